#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AARs that Maven copied to target/aars,
# makes the database asset from its SQL text, and has Debian's aapt make R and target/resources.ap_.
set -euo pipefail
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/aar $T/classes $T/test-classes/com/android/tools $T/assets $T/generated-sources/r

res=() pkgs=()
for aar in $T/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$T/aar/$name
  # test libraries (androidx.test) go on the test class path only
  case $name in androidx.test*) out=$T/test-classes ;; *) out=$T/classes ;; esac
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
    rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      # exit 11: a classes.jar with nothing but META-INF (support-v4 is only a bundle)
      [ ! -f "$jar" ] || unzip -qo "$jar" -d $out -x 'META-INF/*' || [ $? -eq 11 ]
    done
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res+=(-S "$dir/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done

# the shipped database: made anew from its SQL text
db=$T/assets/ECOLOGICAL_DATABASE.db
if [ ! -f $db ] || [ src/main/sql/ECOLOGICAL_DATABASE.sql -nt $db ]; then
  rm -f $db && sqlite3 $db < src/main/sql/ECOLOGICAL_DATABASE.sql
fi

extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -A $T/assets -I $FRAMEWORK -J $T/generated-sources/r --extra-packages "$extra" -F $T/resources.ap_

cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/$T/assets
android_custom_package=soltavio.app.wii.soltavio
PROPS

/*
 * Follows a herbivore sighting from the transect map to its saved rows. online_map refuses the
 * form button until enough fixes arrive, then starts transect_f2 with the position, distance
 * walked and a photo folder path in its extras. transect_f2 takes a GPS-tagged photo and records
 * it in Images_Details, checks its fields in a fixed order, and confirms through AlertDialogs
 * before writing Form2_herbivoreDetails. The walk bearing's default is read from the TBearing
 * shared preferences.
 */
package soltavio.app.wii.soltavio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static soltavio.app.wii.soltavio.NewTransectTest.answerCamera;
import static soltavio.app.wii.soltavio.NewTransectTest.assertToast;
import static soltavio.app.wii.soltavio.NewTransectTest.click;
import static soltavio.app.wii.soltavio.NewTransectTest.pick;
import static soltavio.app.wii.soltavio.NewTransectTest.row;
import static soltavio.app.wii.soltavio.NewTransectTest.type;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.media.ExifInterface;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** The transect's online_map > form button > transect_f2 > Form2_herbivoreDetails, photo in Images_Details. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = NmeaDevice.class)
public class HerbivoreSightingTest {

    /**
     * Computed once per test instance and used in the photo folder, PDate and the image rows.
     */
    final String today = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(new Date());

    @Before
    public void setUp() throws Exception {
        NewTransectTest.forgetFileProviderRoots();
    }

    @Test
    public void transectMapFormButtonSavesASighting() throws Exception {
        // As transect_F1 left it: the transect's bearing.
        RuntimeEnvironment.getApplication().getSharedPreferences("TBearing", 0).edit().putString("Bearing", "45").commit();
        Fixes fixes = new Fixes();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // TrailTyp New comes back as FORMTYPE New on the form intent.
        Intent extras = new Intent().putExtra("Season", "01").putExtra("SID", "01").putExtra("DID", "02").putExtra("RID", "03")
                .putExtra("BID", "04").putExtra("Transect", "3").putExtra("Replicate", "2").putExtra("TDate", today)
                .putExtra("TrailTyp", "New");
        online_map map = Robolectric.buildActivity(online_map.class, extras).setup().get();
        click(map, R.id.btnTrailForm2);
        // With no fixes yet, the form button only shows WaitLatLong.
        assertToast(map, R.string.WaitLatLong);
        assertNull(shadowOf(map).getNextStartedActivity());
        // The fixes advance in two steps of 0.0009 degrees of latitude, roughly 100 m each, which
        // the map shows as 0.199 and passes on as 199.0 metres.
        for (int i = 0; i < 4; i++) fixes.at(12.97160, 77.59460);
        for (int i = 0; i < 3; i++) fixes.at(12.97250, 77.59460);
        for (int i = 0; i < 3; i++) fixes.at(12.97340, 77.59460);
        assertEquals("0.199", ((TextView) map.findViewById(R.id.txtShowDistance)).getText().toString());

        click(map, R.id.btnTrailForm2);
        Intent form = shadowOf(map).getNextStartedActivity();
        assertEquals(transect_f2.class.getName(), form.getComponent().getClassName());
        // The form receives the last fix, the distance in metres with one decimal, and the trail
        // type.
        assertEquals("12.97340|77.59460|199.0|New", form.getStringExtra("Latitude") + "|" + form.getStringExtra("Longitude")
                + "|" + form.getStringExtra("Distance") + "|" + form.getStringExtra("FORMTYPE"));
        String year = today.substring(6);
        // The folder is Ecological/F02, then P_ with the date, then a name built from season 01
        // and the year, the SID, DID, RID and BID as 01020304, and transect 3 with replicate 2 as
        // 32.
        assertTrue(form.getStringExtra("ImPath").endsWith("/Ecological/F02/P_" + today + "/01" + year + "_01020304_32"));
        transect_f2 f = Robolectric.buildActivity(transect_f2.class, form).setup().get();
        Screens.idle();
        EditText latitude = f.findViewById(R.id.Trans2Latitude);
        assertEquals("12.97340", latitude.getText().toString());
        // Latitude is filled from the intent and cannot be edited.
        assertFalse(latitude.isEnabled());
        // The walk bearing defaults to the TBearing value written above.
        assertEquals("45", ((EditText) f.findViewById(R.id.Trans2WalkBearing)).getText().toString());
        pick(f, R.id.Trans2Species, 2);
        pick(f, R.id.Trans2Forest, 1);
        pick(f, R.id.Trans2Terrain, 2);
        type(f, R.id.Trans2TotalAnim, "4");
        type(f, R.id.Trans2Youngseen, "1");
        type(f, R.id.Trans2AnimlBear, "120");
        type(f, R.id.Trans2AngularDist, "35");
        type(f, R.id.Trans2Remark, "near the waterhole");

        click(f, R.id.Trans2Photo);
        File photo = answerCamera(f);
        assertTrue(photo.getName().matches("Transect2_0_\\d{6}\\.jpg"));
        ExifInterface exif = new ExifInterface(photo.getPath());
        // 12.97340 degrees is 12 degrees and 0.9734 × 60 = 58.4 minutes, so the EXIF latitude
        // starts with 12/1,58/1.
        assertTrue(exif.getAttribute(ExifInterface.TAG_GPS_LATITUDE).startsWith("12/1,58/1,"));
        assertEquals("N|E", exif.getAttribute(ExifInterface.TAG_GPS_LATITUDE_REF) + "|" + exif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF));
        // This photo row stores Trail 0 and FormType Transect2.
        assertEquals("01|" + year + "|01|02|03|04|0|3|2|" + today + "|Transect2|" + photo.getName() + "|12.97340|77.59460",
                row(f, "SELECT Season, TYear, SID, DID, RID, BID, Trail, Transect, Replicate, PDate, FormType, ImageID, Latitude, Longitude FROM Images_Details"));
        Screens.png(f, "transect_f2");

        // The walk bearing is still the transect's: a confirmation first ("Edit" goes back, "Continue" goes on).
        click(f, R.id.Trans2Save);
        // Edit closes the confirmation without saving, so Save is clicked again.
        button(AlertDialog.BUTTON_NEGATIVE, "Edit").performClick();
        click(f, R.id.Trans2Save);
        // Continue accepts the unchanged walk bearing and leads to a second dialog, whose Yes
        // saves the row.
        button(AlertDialog.BUTTON_POSITIVE, "Continue").performClick();
        Screens.idle();
        button(AlertDialog.BUTTON_POSITIVE, "Yes").performClick();
        Screens.idle();
        assertToast(f, R.string.saveToast);
        assertTrue(f.isFinishing());
        // Species index 2 is stored as Chital, forest index 1 as 01 and terrain index 2 as 03;
        // this select reads Longitude before Latitude.
        assertEquals("01|" + year + "|01|02|03|04|3|2|Chital|01|03|120|4|1|35|45|near the waterhole|199.0|77.59460|12.97340|" + today,
                row(f, "SELECT Season, TYear, SID, DID, RID, BID, Transect, Replicate, Herbivore_SP, Forest, Terrain, Bearing, Adult_with_young,"
                        + " Young_Seen, Angular_Distance, WalkBearing, Remarks, Distance_mtr, Longitude, Latitude, PDate FROM Form2_herbivoreDetails"));

        // Given a cancelled result, the map keeps its Pause tag and its distance.
        shadowOf(map).receiveResult(form, Activity.RESULT_CANCELED, null);
        assertEquals("Pause", map.findViewById(R.id.btnPaunseResume).getTag());
        assertEquals("0.199", ((TextView) map.findViewById(R.id.txtShowDistance)).getText().toString());
    }

    @Test
    public void saveChecksEachFieldInOrder() throws Exception {
        // A stored empty bearing is shown as "00".
        RuntimeEnvironment.getApplication().getSharedPreferences("TBearing", 0).edit().putString("Bearing", "").commit();
        // /x serves as the photo path because no photo is taken in this test.
        transect_f2 f = sighting("/x").setup().get();
        Screens.idle();
        EditText walk = f.findViewById(R.id.Trans2WalkBearing), animal = f.findViewById(R.id.Trans2AnimlBear);
        assertEquals("00", walk.getText().toString());
        // Each save expects the message for the first field still wrong, in this order: species,
        // forest, terrain, angular distance, walk bearing, animal bearing, total, young seen.
        save(f, R.string.SelSpecies);
        pick(f, R.id.Trans2Species, 1);
        save(f, R.string.SelForest);
        pick(f, R.id.Trans2Forest, 3);
        save(f, R.string.SelTerrain);
        pick(f, R.id.Trans2Terrain, 1);
        save(f, R.string.Toastangulardist);
        type(f, R.id.Trans2AngularDist, "12.5");
        type(f, R.id.Trans2WalkBearing, "");
        save(f, R.string.Toastwalkbearing);
        type(f, R.id.Trans2WalkBearing, "90");
        save(f, R.string.Toastanimalbearing);
        // An animal bearing of 360 gets past the presence check; its range is tested only after
        // every other field passes.
        type(f, R.id.Trans2AnimlBear, "360");
        save(f, R.string.ToasttotalAnimal);
        // A total of 0 is refused the same way as an empty one.
        type(f, R.id.Trans2TotalAnim, "0");
        save(f, R.string.ToasttotalAnimal);
        type(f, R.id.Trans2TotalAnim, "3");
        save(f, R.string.ToastyoungSeen);
        // Young seen greater than the total of 3 is refused with Toasttransect2.
        type(f, R.id.Trans2Youngseen, "4");
        save(f, R.string.Toasttransect2);
        type(f, R.id.Trans2Youngseen, "3");
        // With every other field valid, the animal bearing of 360 is refused with selBearing.
        save(f, R.string.selBearing);
        type(f, R.id.Trans2AnimlBear, "359");
        type(f, R.id.Trans2WalkBearing, "360");
        walk.setFocusable(false);
        animal.setFocusable(false);
        // With a walk bearing of 360 and an animal bearing of 359, the refusal makes the walk
        // field focusable again and leaves the animal field as it was.
        save(f, R.string.selBearing);
        assertTrue(walk.isFocusable());
        assertFalse(animal.isFocusable());
        // No dialog opened during any of the refused saves.
        assertNull(ShadowDialog.getLatestDialog());

        // A walk bearing other than the transect's goes straight to the confirmation; "No" saves nothing.
        type(f, R.id.Trans2WalkBearing, "0");
        click(f, R.id.Trans2Save);
        button(AlertDialog.BUTTON_NEGATIVE, "No").performClick();
        // Because "No" was answered, the table stays empty and the form stays open.
        assertEquals("0", row(f, "SELECT count(*) FROM Form2_herbivoreDetails"));
        assertFalse(f.isFinishing());
    }

    @Test
    public void aBearingThatIsNoNumberIsRefused() throws Exception {
        transect_f2 f = sighting("/x").setup().get();
        Screens.idle();
        pick(f, R.id.Trans2Species, 1);
        pick(f, R.id.Trans2Forest, 3);
        pick(f, R.id.Trans2Terrain, 1);
        type(f, R.id.Trans2AngularDist, "12.5");
        type(f, R.id.Trans2TotalAnim, "3");
        type(f, R.id.Trans2Youngseen, "1");
        type(f, R.id.Trans2WalkBearing, "90");
        // A lone "." in either bearing is refused with selBearing, and no dialog opens.
        type(f, R.id.Trans2AnimlBear, ".");
        save(f, R.string.selBearing);
        type(f, R.id.Trans2AnimlBear, "120");
        type(f, R.id.Trans2WalkBearing, ".");
        save(f, R.string.selBearing);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aPhotoTakenWhileTheScreenIsMadeAgainKeepsItsName() throws Exception {
        // Builds the folder the map would give for today, since photoAcrossRecreation writes the
        // JPEG by mapping the output Uri back under Ecological in external storage.
        File folder = new File(Environment.getExternalStorageDirectory(), "Ecological/F02/P_" + today + "/01" + today.substring(6) + "_01020304_32");
        ActivityController<transect_f2> screen = sighting(folder.getPath()).setup();
        File photo = Form3CTest.photoAcrossRecreation(screen, R.id.Trans2Photo);
        // After recreation, the image row still names the file the camera wrote.
        assertEquals(photo.getName(), row(screen.get(), "SELECT ImageID FROM Images_Details"));
        assertEquals("N", new ExifInterface(photo.getPath()).getAttribute(ExifInterface.TAG_GPS_LATITUDE_REF));
    }

    /** transect_f2 started for a new sighting, with the extras the transect map gives it. */
    static ActivityController<transect_f2> sighting(String imPath) {
        // Uses the extras the map passes, with a fixed position and a distance of 10.0; setup is
        // left to the caller so it can keep the controller for recreation.
        return Robolectric.buildActivity(transect_f2.class, new Intent().putExtra("Season", "01").putExtra("SID", "01")
                .putExtra("DID", "02").putExtra("RID", "03").putExtra("BID", "04").putExtra("Transect", "3").putExtra("Replicate", "2")
                .putExtra("Distance", "10.0").putExtra("Latitude", "12.97340").putExtra("Longitude", "77.59460")
                .putExtra("ImPath", imPath).putExtra("FORMTYPE", "New"));
    }

    static void save(Activity f, int toast) {
        // Toasts are reset first, so the check sees only the toast from this click.
        ShadowToast.reset();
        click(f, R.id.Trans2Save);
        assertToast(f, toast);
    }

    static Button button(int which, String text) {
        // Takes a button from the latest dialog and checks its label, so a test fails if a
        // different dialog is showing.
        Button button = ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which);
        assertEquals(text, button.getText().toString());
        return button;
    }
}

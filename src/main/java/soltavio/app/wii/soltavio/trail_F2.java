/*
 * Collects one trail observation. The launching intent supplies the season, ids, trail name, image
 * folder and coordinates. The species, sign, forest and terrain pickers are filled from
 * DatabaseHelper, and their listeners store database codes in the Selected* fields. A camera shot
 * goes to a temporary file, which onActivityResult shrinks into a named JPEG in the image folder
 * and then stamps with GPS EXIF tags taken from the shown coordinates. The save button checks the
 * four codes, and a confirmation dialog then writes the record and closes the screen, while the
 * temp file, final path and photo counter survive recreation through the saved state.
 */
package soltavio.app.wii.soltavio;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.NoSuchElementException;

public class trail_F2 extends AppCompatActivity {
    /**
     * Copied once from the intent extras in onCreate and passed unchanged to SaveTrail2Details;
     * ImageSavePath is the folder where photos are written.
     */
    String Season,SIDD,DIDD,RIDD,BIDD,Traill,ImageSavePath;
    /**
     * Full path of the JPEG that resizeImage writes and AddExifData tags; set on each camera
     * launch, so it names the most recent shot.
     */
    String SavedImagePath;
    String SelectedSign, SelectedForest, SelectedTerrain;
    /**
     * Shared by all four loaders and replaced by each one, so after onCreate it holds the terrain
     * adapter.
     */
    ArrayAdapter<String> ActionADP;
    String  SelectedSpecies;
    EditText Latitude,Longitude,Remark;
    Button SaveDetails;
    Spinner Species, Sign, Forest, Terrain;
    DatabaseHelper db;
    ImageButton Photgraph;
    /**
     * Request code that ties the result in onActivityResult to the launch in startCameraActivity.
     */
    private static final int CONTENT_REQUEST=1337;
    /**
     * Temporary file the camera app writes into; it stays null until the first launch, and
     * onSaveInstanceState stores photo state only once it is set.
     */
    private File output=null;
    /**
     * Number placed in each image name; it rises by one per camera launch, so two shots in the
     * same second still get different names.
     */
    int imageCount=0;
    String imageName="";
    /**
     * The locale is applied before the layout is inflated so string resources load in the chosen
     * language. Coordinates come from the extras and sit in disabled fields, so the user cannot
     * edit them here. The spinners are loaded after db is created because each loader queries it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLocale();
        setContentView(R.layout.trail_2);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        db=new DatabaseHelper(this);

        Latitude=(EditText)findViewById(R.id.Trail2Lati);
        Longitude=(EditText)findViewById(R.id.Trail2Longi);
        Remark=(EditText)findViewById(R.id.Trail2Remark);
        Latitude.setEnabled(false);
        Longitude.setEnabled(false);

        Intent intent=getIntent();
        Bundle bundle=intent.getExtras();

        Season=bundle.getString("Season");
        SIDD=bundle.getString("SID");
        DIDD=bundle.getString("DID");
        RIDD=bundle.getString("RID");
        BIDD=bundle.getString("BID");
        Traill=bundle.getString("Trail");
        ImageSavePath=bundle.getString("ImPath");

        Latitude.setText(bundle.getString("Latitude"));
        Longitude.setText(bundle.getString("Longitude"));
        // A screen made again while the camera app was open gets back the paths of that photo.
        if (savedInstanceState != null && savedInstanceState.getString("output") != null) {
            output = new File(savedInstanceState.getString("output"));
            SavedImagePath = savedInstanceState.getString("SavedImagePath");
            imageCount = savedInstanceState.getInt("imageCount");
        }

        LoadSpecies();
        LoadSign();
        LoadForest();
        LoadTerrain();
        addListenerOnCameraClick();
        OnSaveListener();

    }

    /**
     * Photo state is written only after a camera launch; onCreate looks for the same "output" key
     * to decide whether to restore it.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (output != null) {
            outState.putString("output", output.getPath());
            outState.putString("SavedImagePath", SavedImagePath);
            outState.putInt("imageCount", imageCount);
        }
    }

    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_main, menu);
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Runs each time the menu is prepared, so the DateT item always shows the current day as
     * dd-MM-yyyy, formatted with a fixed English locale whatever language the app uses.
     */
    public boolean onPrepareOptionsMenu(Menu menu) {
        String currentDateTimeString = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(new Date());
        MenuItem dateMenuItem = menu.findItem(R.id.DateT);
        dateMenuItem.setTitle(currentDateTimeString);  //title can be set dynamically
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Each of the four known ids opens its screen and returns true to mark the click handled; any
     * other id goes to the superclass.
     */
    public boolean onOptionsItemSelected(MenuItem item){

        switch (item.getItemId()){
            case R.id.action_About:
                Intent intent01=new Intent(getApplicationContext(),about_us.class);
                startActivity(intent01);

                break;
            case R.id.AboutApp:
                Intent intent02=new Intent(getApplicationContext(),about_app.class);
                startActivity(intent02);

                break;
            case R.id.sos:
                Intent intent03=new Intent(getApplicationContext(),sos_details.class);
                startActivity(intent03);

                break;
            case R.id.UpdateDataBase:
                Intent intent04=new Intent(getApplicationContext(),updateDatabase.class);
                startActivity(intent04);
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;

    }
//////////////////////////Species Spinner//////////////////////////////
    public void LoadSpecies(){
        // Builds the species list for the SID passed in, with the SelSpecies prompt at position 0
        // so nothing is chosen until the user picks a name. Any exception while loading is printed
        // and skips the rest of the block, including attaching the listener.
        try {
            Species = (Spinner) findViewById(R.id.Trail2Species);

            final List<Patrol_MemberDetails> MemList = db.getallSpecies(SIDD);

            List<String> NewLsit = new ArrayList<String>();

            NewLsit.add(getApplicationContext().getResources().getString(R.string.SelSpecies));

            for (Patrol_MemberDetails Rv : MemList) {

                NewLsit.add(Rv.getSpeciesLIst().toString());

            }

            ActionADP = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_checked, NewLsit);
            ActionADP.setDropDownViewResource(android.R.layout.simple_list_item_checked);
            Species.setAdapter(ActionADP);
            SpeciesSpinnerListener();
        }catch(Exception ex){ex.printStackTrace();}

    }

    public void SpeciesSpinnerListener(){

        Species.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Picking the prompt entry leaves SelectedSpecies unchanged; a real name is turned
                // into the stored value by getAnimalEngName, which the save check then tests
                // against null and "00".
                if (!parent.getItemAtPosition(position).toString().equals(getApplicationContext().getResources().getString(R.string.SelSpecies))) {

                    SelectedSpecies = db.getAnimalEngName("05", parent.getItemAtPosition(position).toString());
                }
            }

            public void onNothingSelected(AdapterView<?> parent) {
                SelectedSpecies = "";

            }

        });

    }

    //////////////////////////////Spinner Sign  ///////////////////////////

    public void LoadSign() {
        // Unlike species, the sign list has no prompt entry, so its first item is a real sign, and
        // the spinner reports that initial selection to the listener, which sets SelectedSign
        // without a user tap.
        try {
            Sign = (Spinner) findViewById(R.id.Trail2Sign);
            final List<track_sign_variables> MemList = db.getallsignsLsit();


            List<String> NewLsit = new ArrayList<>();

            for (track_sign_variables Rv : MemList) {

                NewLsit.add(Rv.getSignsList().toString());

            }

            ActionADP = new ArrayAdapter<>(this, android.R.layout.simple_list_item_checked, NewLsit);
            ActionADP.setDropDownViewResource(android.R.layout.simple_list_item_checked);
            Sign.setAdapter(ActionADP);
            SignSpinnerListener();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    public void SignSpinnerListener() {

        Sign.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {


                    // Stores the id the database returns for the shown sign text; the save check
                    // rejects "00".
                    SelectedSign = db.getSelecSignID(parent.getItemAtPosition(position).toString());

            }

            public void onNothingSelected(AdapterView<?> parent) {


            }

        });

    }

    //////////////////////////////Spinner Forest  ///////////////////////////

    public void LoadForest(){
        // Forest names come from getallForest with no prompt entry; the listener turns the shown
        // name into a code.
        try {
            Forest = (Spinner) findViewById(R.id.Trail2Forest);

            final List<Patrol_MemberDetails> MemList = db.getallForest();

            List<String> NewLsit = new ArrayList<String>();

            for (Patrol_MemberDetails Rv : MemList) {

                NewLsit.add(Rv.getForest().toString());

            }

            ActionADP = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_checked, NewLsit);
            ActionADP.setDropDownViewResource(android.R.layout.simple_list_item_checked);
            Forest.setAdapter(ActionADP);
            SpinnerForest();
        }catch(Exception ex){ex.printStackTrace();}

    }
    public void SpinnerForest(){

        Forest.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {


                    SelectedForest = db.getSelecForest(parent.getItemAtPosition(position).toString());

            }

            public void onNothingSelected(AdapterView<?> parent) {
                // "00" is the value the save check treats as no forest chosen.
                SelectedForest = "00";

            }

        });

    }

    //////////////////////////////Spinner Terrain  ///////////////////////////

    public void LoadTerrain(){
        // Same pattern as the forest list, reading terrain names from getallTerrain.
        try {
            Terrain = (Spinner) findViewById(R.id.Trail2Terrain);

            final List<Patrol_MemberDetails> MemList = db.getallTerrain();

            List<String> NewLsit =new ArrayList<String>();

            for (Patrol_MemberDetails Rv : MemList) {

                NewLsit.add(Rv.getTerrain().toString());

            }

            ActionADP = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_checked, NewLsit);
            ActionADP.setDropDownViewResource(android.R.layout.simple_list_item_checked);
            Terrain.setAdapter(ActionADP);
            SpinnerTerrain();
        }catch(Exception ex){ex.printStackTrace();}

    }
    public void SpinnerTerrain(){

        Terrain.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {


                    SelectedTerrain = db.getSelecTerrain(parent.getItemAtPosition(position).toString());

            }

            public void onNothingSelected(AdapterView<?> parent) {
                // "00" makes the save check report a missing terrain.
                SelectedTerrain = "00";
            }

        });

    }

    ////////////////Camera Button and Insert Image /////////////////////////

    public void addListenerOnCameraClick() {

        // Every click checks the camera permission. Without it, the click only requests it with
        // code 1, handled in onRequestPermissionsResult, and the camera opens on a later click
        // once granted.
        Photgraph = (ImageButton) findViewById(R.id.Trail2Photo);
        Photgraph.setBackgroundResource(R.drawable.camera);

        Photgraph.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                int result = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA);
                if (result != PackageManager.PERMISSION_GRANTED){
                    ActivityCompat.requestPermissions(trail_F2.this,new String[]{Manifest.permission.CAMERA},1);
                }
                else {
                    startCameraActivity();
                }
            }
        });
    }

    public void startCameraActivity(){

        // The final name combines the counter and the current time, e.g. counter 0 at 14:30:05
        // gives Trail2_0_143005.jpg inside ImageSavePath.
        Calendar c = Calendar.getInstance();

        SimpleDateFormat df = new SimpleDateFormat("HHmmss");
        String StartTime = df.format(c.getTime());


        File imagesFolder = new File(ImageSavePath);
        // mkdirs also creates any missing parent folders, so a nested path that does not exist yet
        // is built in one step.
        if(!imagesFolder.exists()){
            imagesFolder.mkdirs();
        }

        imageName="Trail2_"+imageCount+"_"+StartTime+".jpg";
        SavedImagePath=imagesFolder+"/"+imageName;

        // The camera always writes to the fixed name Temp_T.jpg; any old copy is deleted first so
        // the file afterwards holds only this shot.
        output = new File(imagesFolder, "Temp_T.jpg");

        if (output.exists()) {
            output.delete();
        }

        // The camera gets a content URI rather than a file path, and the read and write grant
        // flags added below let that app write into it.
        Uri photoURI = FileProvider.getUriForFile(this,
                "soltavio.app.wii.soltavio.provider",
                output);

        Intent i=new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION |
                Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        i.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);


        startActivityForResult(i,CONTENT_REQUEST );

        // Incremented right after the launch, so the next shot gets a new name whether or not this
        // one is kept.
        ++imageCount;


        MediaScannerConnection.scanFile(this,
                new String[]{imagesFolder.toString()}, null,
                null);

        MediaScannerConnection.scanFile(this,
                new String[]{imageName.toString()}, null,
                null);
    }

    /**
     * Only a successful capture is processed; a cancelled shot writes nothing at SavedImagePath.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode==CONTENT_REQUEST && resultCode==Activity.RESULT_OK) {

            // Resizing must come first because it creates the file at SavedImagePath, and
            // AddExifData skips the tagging when that file does not exist.
            resizeImage();

            AddExifData();
            // Scans the finished, tagged file so the media store indexes it.
            MediaScannerConnection.scanFile(this, new String[]{SavedImagePath}, null, null);
        }
    }

    /**
     * Reads the coordinates back from the disabled text fields and writes them as EXIF GPS
     * rationals: whole degrees, whole minutes, and seconds in thousandths. It does nothing when no
     * photo path has been set yet.
     */
    public void AddExifData() {
        try {
            if (SavedImagePath != null) {

                double latitude = Double.parseDouble(Latitude.getText().toString());
                double longitude = Double.parseDouble(Longitude.getText().toString());

                File f = new File(SavedImagePath);
                if (f.exists()) {

                    ExifInterface exif = new ExifInterface(f.toString());
                    // The parts are worked out from the magnitudes; the hemisphere is set
                    // separately by the REF tags below.
                    double absLat = Math.abs(latitude), absLon = Math.abs(longitude);
                    int num1Lat = (int) Math.floor(absLat);
                    int num2Lat = (int) Math.floor((absLat - num1Lat) * 60);
                    // Example: for 12.3456, degrees are 12 and minutes are floor(0.3456 × 60) =
                    // 20. The rest, 12.3456 − 12.3333 = 0.012267, times 3,600,000 is about 44160,
                    // so the seconds are stored as about 44160/1000, or 44.16 seconds.
                    double num3Lat = (absLat - ((double) num1Lat + ((double) num2Lat / 60))) * 3600000;

                    int num1Lon = (int) Math.floor(absLon);
                    int num2Lon = (int) Math.floor((absLon - num1Lon) * 60);
                    double num3Lon = (absLon - ((double) num1Lon + ((double) num2Lon / 60))) * 3600000;

                    exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE, num1Lat + "/1," + num2Lat + "/1," + num3Lat + "/1000");
                    exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE, num1Lon + "/1," + num2Lon + "/1," + num3Lon + "/1000");

                    // A strictly positive value gives N (E for longitude below); zero and negative
                    // values give S (or W).
                    if (latitude > 0) {
                        exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE_REF, "N");
                    } else {
                        exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE_REF, "S");
                    }

                    if (longitude > 0) {
                        exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF, "E");
                    } else {
                        exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF, "W");
                    }


                    // The tags reach the file only when saveAttributes rewrites it.
                    exif.saveAttributes();
                }
            }
        }catch (IOException e) {
            Log.e("PictureActivity", e.getLocalizedMessage());
        }

    }

    ///////////////////////////onSaveButton //////////////////////////

    private void OnSaveListener() {
        // Checks run in order and stop at the first missing choice, showing one toast for it. The
        // confirmation dialog opens only when species, sign, forest and terrain all hold codes
        // other than "00".
        SaveDetails = (Button)findViewById(R.id.Trail2Save);

        SaveDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (SelectedSpecies == null || SelectedSpecies.equals("00")) {
                    Toast.makeText(trail_F2.this, R.string.SelSpecies, Toast.LENGTH_SHORT).show();
                } else if (SelectedSign.equals("00")) {
                    Toast.makeText(trail_F2.this, R.string.SelSign, Toast.LENGTH_SHORT).show();
                } else if (SelectedForest == null || SelectedForest.equals("00")) {
                    Toast.makeText(trail_F2.this, R.string.SelForest, Toast.LENGTH_SHORT).show();
                } else if (SelectedTerrain == null || SelectedTerrain.equals("00")) {
                    Toast.makeText(trail_F2.this, R.string.SelTerrain, Toast.LENGTH_SHORT).show();
                }else {
                    onSave();
                }
            }
        });
    }

    /**
     * Nothing is saved until Yes is pressed. Yes writes the record with the intent values, the
     * four selected codes, the coordinate texts (longitude passed before latitude) and the trimmed
     * remark, then shows a toast and finishes the screen. No only closes the dialog.
     */
    private void onSave() {


        super.onUserLeaveHint();
        new AlertDialog.Builder(this)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle(R.string.ConfirmationHeader)
                .setMessage(R.string.ConfirmationMessage)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {


                    public void onClick(DialogInterface dialog, int which) {
                        db.SaveTrail2Details(Season,SIDD,DIDD,RIDD,BIDD,Traill,SelectedSpecies,SelectedSign,SelectedForest,SelectedTerrain,Longitude.getText().toString(),Latitude.getText().toString(),Remark.getText().toString().trim());

                        Toast.makeText(trail_F2.this, R.string.saveToast, Toast.LENGTH_LONG).show();
                        finish();


                    }

                }).setNegativeButton("No", null).show();

    }

    /**
     * Decodes the temp photo and scales it to fit a 250 dp square while keeping its aspect ratio.
     * It writes the result as a quality-100 JPEG to SavedImagePath, then frees both bitmaps and
     * deletes the temp file. A photo that cannot be decoded makes decodeFile return null, and the
     * width lookup then ends in NoSuchElementException.
     */
    private void resizeImage() {
        Bitmap bitmap = null;

        try {
            bitmap = BitmapFactory.decodeFile(String.valueOf(output));
        } catch (NullPointerException e) {
            throw new NoSuchElementException("No drawable on given view");
        } catch (ClassCastException e) {
        }

        int width;
        try {
            width = bitmap.getWidth();
        } catch (NullPointerException e) {
            throw new NoSuchElementException("Can't find bitmap on given view/drawable");
        }

        int height = bitmap.getHeight();
        int bounding = dpToPx(250);
        // Determine how much to scale: the dimension requiring less scaling is
        // closer to the its side. This way the image always stays inside your
        // bounding box AND either x/y axis touches it.
        float xScale = ((float) bounding) / width;
        float yScale = ((float) bounding) / height;
        // Example: with density 2 the box is 500 px. A 4000 × 3000 photo gives xScale 0.125 and
        // yScale about 0.167; the smaller value, 0.125, wins, and the result is 500 × 375.
        float scale = (xScale <= yScale) ? xScale : yScale;

        // Create a matrix for the scaling and add the scaling data
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);

        // Create the scaled bitmap and write it to the final image path
        Bitmap scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        File file = new File(SavedImagePath);
        try (FileOutputStream fOut = new FileOutputStream(file)) {
            scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
            fOut.flush();

            // Both bitmaps are recycled only after compress has finished reading the scaled one.
            bitmap.recycle();
            scaledBitmap.recycle();
            if (output.exists()) {
                output.delete();
            }

        } catch (Exception e) {
        }
    }

    /**
     * Converts density-independent pixels to screen pixels, rounded to the nearest pixel; 250 dp
     * at density 1.5 gives 375.
     */
    private int dpToPx(int dp) {
        float density = getApplicationContext().getResources().getDisplayMetrics().density;
        return Math.round((float) dp * density);
    }

    /**
     * Code 1 is the code the camera button requests with. A grant does nothing further here, so
     * the camera opens on the next tap; a refusal, or a cancelled request with empty results,
     * shows a toast.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1:

                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {


                } else {

                    Toast.makeText(getApplicationContext(), "Permission denied to Start Camera", Toast.LENGTH_SHORT).show();
                }
                return;
        }
    }

    /**
     * Reads the language code stored under "counts" in the "Slang" preferences and uses "en" when
     * it is empty. The code is applied both as the process default Locale and to the resources'
     * configuration. Because onCreate calls this before setContentView, the layout and spinner
     * prompt strings load in that language.
     */
    private void setLocale(){

        SharedPreferences sh = getSharedPreferences("Slang", MODE_PRIVATE);
        String languageToLoad = sh.getString("counts","");
        if(languageToLoad.equals(""))
            languageToLoad="en";

        Locale locale = new Locale(languageToLoad);
        Locale.setDefault(locale);

        Configuration config = new Configuration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
    }


}

/*
 * Runs a data-entry form for one animal sighting on a transect walk, either as a new record or as
 * an edit of a stored one, chosen by the FORMTYPE extra. onCreate reads the survey keys from the
 * launching Intent and fills the species, forest and terrain spinners from DatabaseHelper. It then
 * either presets the coordinates and walk bearing or loads the saved row by id. Spinner listeners
 * turn each chosen label into a stored code kept in fields, which the save button checks along
 * with the typed counts and bearings before a confirmation dialog writes everything through
 * SaveTransect2Details. A camera button takes geotagged photos into the supplied folder and logs
 * each one in the database when the camera app returns a result.
 */
package soltavio.app.wii.soltavio;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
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
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class transect_f2 extends AppCompatActivity {
    /**
     * Adapters are kept as fields so the edit path in onCreate can look up spinner positions by
     * label; ActionADP serves the species spinner.
     */
    ArrayAdapter<String> ForestADP, TerrainADP, ActionADP;

    /**
     * SelectedForest holds the code returned for the picked forest label, or "00" when nothing is
     * selected; the three ID strings come from the launching Intent and are passed unchanged to
     * every database write.
     */
    String SelectedForest, DIDD, RIDD, BIDD;

    EditText AnimalBearing, WalkBearing, AngularDistance;

    /**
     * Code for the chosen species as returned by getAnimalEngName; it stays empty until a
     * non-prompt row is picked, and an empty value blocks saving.
     */
    String SelectedSpecies = "";

    EditText TotalAnimal, YoungSeen, Latitude, Longitude, Remark;

    Spinner Forest, Terrain, Species;

    DatabaseHelper db;

    ImageButton Photgraph;

    /**
     * QueryType is "Insert" or "Update" and goes to SaveTransect2Details together with UpdateID,
     * which is set only in edit mode; DistanceMtr is set only for new forms, so it stays null for
     * edits.
     */
    String QueryType, DistanceMtr, Transect, Replicate, SIDD;

    String Season;

    /**
     * Request code that lets onActivityResult recognise the camera's result.
     */
    private static final int CONTENT_REQUEST = 1337;

    private File output = null;

    TextView PhotoText;

    /**
     * Counter embedded in photo file names; it grows after each launch of the camera and is kept
     * across recreation through the saved instance state.
     */
    int imageCount = 0;

    /**
     * SavedImagePath is the full path of the latest photo target, and ImageSavePath is the folder
     * it goes in, which is supplied only for new forms.
     */
    String imageName = "", SavedImagePath, ImageSavePath;

    String SelectedTerrain;

    Button SaveDetails;

    /**
     * TBearing holds the walk bearing stored in preferences for new forms and stays empty for
     * edits; the save check compares the typed walk bearing against it.
     */
    String UpdateID, TBearing = "";

    //This is Life Cycle Method of Android..call as soon as activity starts.
    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs before setContentView so the layout and string lookups use the language picked in
        // preferences.
        setLocale();
        setContentView(R.layout.transect_f2);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        db = new DatabaseHelper(this);

        Latitude = (EditText) findViewById(R.id.Trans2Latitude);

        Longitude = (EditText) findViewById(R.id.Trans2Longitude);

        Remark = (EditText) findViewById(R.id.Trans2Remark);

        TotalAnimal = (EditText) findViewById(R.id.Trans2TotalAnim);

        YoungSeen = (EditText) findViewById(R.id.Trans2Youngseen);

        AnimalBearing = (EditText) findViewById(R.id.Trans2AnimlBear);

        WalkBearing = (EditText) findViewById(R.id.Trans2WalkBearing);

        AngularDistance = (EditText) findViewById(R.id.Trans2AngularDist);

        // Coordinates come from the launching screen and are shown read-only.
        Latitude.setEnabled(false);

        Longitude.setEnabled(false);

        PhotoText = (TextView) findViewById(R.id.textView59);

        Intent intent = getIntent();

        Bundle bundle = intent.getExtras();

        // Every extra is read without a null check on the bundle, so this screen needs an Intent
        // that carries extras.
        Season = bundle.getString("Season");

        SIDD = bundle.getString("SID");

        DIDD = bundle.getString("DID");

        RIDD = bundle.getString("RID");

        BIDD = bundle.getString("BID");

        Transect = bundle.getString("Transect");

        Replicate = bundle.getString("Replicate");

        // A screen made again while the camera app was open gets back the name and path of that
        // photo.
        if (savedInstanceState != null && savedInstanceState.getString("SavedImagePath") != null) {
            SavedImagePath = savedInstanceState.getString("SavedImagePath");
            imageName = savedInstanceState.getString("imageName");
            imageCount = savedInstanceState.getInt("imageCount");
        }

        // The spinners are filled before the edit branch below, which relies on their adapters to
        // find positions for the stored labels.
        LoadSpecies();

        LoadForest();

        LoadTerrain();

        OnSaveListener();

        // Must run before the edit branch, which hides the button assigned here.
        addListenerOnCameraClick();


        // Captures the date, time and year once, so every record and photo from this screen
        // carries the moment it was opened.
        GetDateTime();

        // "New" starts an insert; any other value is taken as the id of the row to edit.
        if (bundle.getString("FORMTYPE").toString().equals("New")) {

            QueryType = "Insert";

            DistanceMtr = bundle.getString("Distance");

            ImageSavePath = bundle.getString("ImPath");

            Latitude.setText(bundle.getString("Latitude"));

            Longitude.setText(bundle.getString("Longitude"));

            SharedPreferences prefs = getSharedPreferences("TBearing", MODE_PRIVATE);

            // Defaults to "0" when no bearing was saved; an empty stored value is shown as "00"
            // instead.
            TBearing = prefs.getString("Bearing", "0");

            if (TBearing.equals(""))
                WalkBearing.setText("00");
            else
                WalkBearing.setText(TBearing);
        } else {
            try {
                QueryType = "Update";
                // Edits cannot add photos, so the camera button and its label are hidden.
                Photgraph.setVisibility(View.GONE);
                PhotoText.setVisibility(View.GONE);

                UpdateID = bundle.getString("FORMTYPE").toString();

                // Row fields arrive in a fixed order: species key, forest, terrain, total, young,
                // animal bearing, walk bearing, angular distance and remark at indexes 0 to 8.
                List<String> EditData = db.GetForm2DataForEdit(UpdateID);

                if (EditData.size() > 0) {
                    // The stored species key is turned into the regional label shown in the
                    // spinner, so its position can be found in ActionADP.
                    String RegionalName = db.getAnimalRegionalName("01','02','06", EditData.get(0).toString());

                    if (RegionalName != "")
                        Species.setSelection(ActionADP.getPosition(RegionalName));

                    Forest.setSelection(ForestADP.getPosition(EditData.get(1).toString()));

                    Terrain.setSelection(TerrainADP.getPosition(EditData.get(2).toString()));

                    TotalAnimal.setText(EditData.get(3).toString());

                    YoungSeen.setText(EditData.get(4).toString());

                    AnimalBearing.setText(EditData.get(5).toString());

                    WalkBearing.setText(EditData.get(6).toString());

                    AngularDistance.setText(EditData.get(7).toString());

                    Remark.setText(EditData.get(8).toString());
                }
            } catch (Exception exx) {
                // Any failure while loading leaves the form partly filled rather than closing the
                // screen.
                exx.printStackTrace();
            }
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only a screen that has started the camera saves its photo state, which matches the check
        // in onCreate.
        if (SavedImagePath != null) {
            outState.putString("SavedImagePath", SavedImagePath);
            outState.putString("imageName", imageName);
            outState.putInt("imageCount", imageCount);
        }
    }

    //OverFlowMenu
    public boolean onCreateOptionsMenu(Menu menu) {

        //Inflating a overflow Menu
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The date menu item shows today's date in day-month-year form, refreshed each time the
        // menu is prepared.
        String date = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(new Date());

        MenuItem miDateTime = menu.findItem(R.id.DateT);
        miDateTime.setTitle(date);

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        boolean clicked;
        // Each known item opens its own screen and reports the click as handled; any other item
        // goes to the default handling.
        switch (item.getItemId()) {

            case R.id.AboutApp: {
                Intent intent01 = new Intent(getApplicationContext(), about_app.class);
                startActivity(intent01);
                clicked = true;
            }
            break;

            case R.id.UpdateDataBase: {
                Intent intent01 = new Intent(getApplicationContext(), updateDatabase.class);
                startActivity(intent01);
                clicked = true;
            }
            break;

            case R.id.action_About: {
                Intent intent01 = new Intent(getApplicationContext(), about_us.class);
                startActivity(intent01);
                clicked = true;
            }
            break;

            case R.id.sos: {
                Intent intent01 = new Intent(getApplicationContext(), sos_details.class);
                startActivity(intent01);
                clicked = true;
            }
            break;
            default:
                clicked = super.onOptionsItemSelected(item);
                break;
        }

        return clicked;
    }

    public void LoadSpecies() {
        try {
            // Spinner element
            Species = (Spinner) findViewById(R.id.Trans2Species);

            // The species offered depend on the survey id and the "Frm2" form key.
            List<Patrol_MemberDetails> MemList = db.getallSpeciesTransect(SIDD, "Frm2");

            List<String> NewLsit = new ArrayList<String>();

            // Position 0 is a localized prompt, which the selection listener skips.
            NewLsit.add(getApplicationContext().getResources().getString(R.string.SelSpecies));

            for (Patrol_MemberDetails Rv : MemList) {
                NewLsit.add(Rv.getSpeciesLIst().toString());
            }
            ActionADP = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_checked, NewLsit);

            ActionADP.setDropDownViewResource(android.R.layout.simple_list_item_checked);

            Species.setAdapter(ActionADP);

            SpeciesSpinnerListener();
        } catch (Exception ex) {

            ex.printStackTrace();
        }

    }

    public void SpeciesSpinnerListener() {
        Species.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Picking the prompt row leaves SelectedSpecies as it was, so an untouched spinner
                // keeps it empty and saving is refused.
                if (parent.getItemAtPosition(position).toString() != getApplicationContext().getResources().getString(R.string.SelSpecies)) {
                    // The displayed label is mapped back to the code that is saved.
                    SelectedSpecies = db.getAnimalEngName("01','02','06", parent.getItemAtPosition(position).toString());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                SelectedSpecies = "";
            }
        });

    }

    public void LoadForest() {
        try {
            // Spinner element
            Forest = (Spinner) findViewById(R.id.Trans2Forest);

            List<Patrol_MemberDetails> MemList = db.getallForest();

            List<String> NewLsit = new ArrayList<String>();

            NewLsit.add(getApplicationContext().getResources().getString(R.string.selForestSpinner));

            for (Patrol_MemberDetails Rv : MemList) {
                NewLsit.add(Rv.getForest().toString());
            }
            ForestADP = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_checked, NewLsit);

            ForestADP.setDropDownViewResource(android.R.layout.simple_list_item_checked);

            Forest.setAdapter(ForestADP);

            SpinnerForest();
        } catch (Exception ex) {

            ex.printStackTrace();
        }

    }

    public void SpinnerForest() {
        Forest.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Every row, the prompt included, is passed to getSelecForest, and the save check
                // compares its result with "00".
                SelectedForest = db.getSelecForest(parent.getItemAtPosition(position).toString());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // This is the same "00" the save check uses to demand a forest.
                SelectedForest = "00";
            }
        });

    }

    public void LoadTerrain() {
        try {
            // Spinner element
            Terrain = (Spinner) findViewById(R.id.Trans2Terrain);

            // Unlike species and forest, no prompt row is added, so the first terrain is selected
            // from the start.
            List<Patrol_MemberDetails> MemList = db.getallTerrain();

            List<String> NewLsit = new ArrayList<String>();

            for (Patrol_MemberDetails Rv : MemList) {
                NewLsit.add(Rv.getTerrain().toString());
            }
            TerrainADP = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_checked, NewLsit);

            TerrainADP.setDropDownViewResource(android.R.layout.simple_list_item_checked);

            Terrain.setAdapter(TerrainADP);

            SpinnerTerrain();
        } catch (Exception ex) {

            ex.printStackTrace();
        }

    }

    public void SpinnerTerrain() {
        Terrain.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                SelectedTerrain = db.getSelecTerrain(parent.getItemAtPosition(position).toString());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                SelectedTerrain = "00";
            }
        });

    }

    public void addListenerOnCameraClick() {

        Photgraph = (ImageButton) findViewById(R.id.Trans2Photo);

        Photgraph.setBackgroundResource(R.drawable.camera);

        Photgraph.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The camera opens only when the CAMERA permission is held; otherwise the system
                // is asked for it and the user has to tap again.
                int result = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA);

                if (result != PackageManager.PERMISSION_GRANTED) {

                    ActivityCompat.requestPermissions(transect_f2.this, new String[]{Manifest.permission.CAMERA}, 1);
                } else {
                    startCameraActivity();
                }
            }
        });
    }

    public void startCameraActivity() {

        Calendar c = Calendar.getInstance();
        // Time to the second keeps names apart across sessions, while imageCount separates shots
        // taken within the same second.
        SimpleDateFormat df = new SimpleDateFormat("HHmmss");
        String StartTime = df.format(c.getTime());

        // The folder is created on first use, including any missing parents.
        File imagesFolder = new File(ImageSavePath);

        if (!imagesFolder.exists()) {
            imagesFolder.mkdirs();
        }

        // With imageCount 2 at 14:05:09 the name becomes Transect2_2_140509.jpg.
        imageName = "Transect2" + "_" + imageCount + "_" + StartTime + ".jpg";
        SavedImagePath = imagesFolder + "/" + imageName;
        output = new File(SavedImagePath);
        // A stale file with the same name is removed so the camera writes a fresh one.
        if (output.exists()) {
            output.delete();
        }

        // The file is shared as a content Uri under the app's FileProvider authority, and the
        // flags let the camera app write to it.
        Uri photoURI = FileProvider.getUriForFile(this,
                "soltavio.app.wii.soltavio.provider",
                output);
        Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        i.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
        startActivityForResult(i, CONTENT_REQUEST);
        // Incremented right after launch, so a cancelled shot still uses up its number.
        imageCount++;

        MediaScannerConnection.scanFile(this, new String[]{imagesFolder.toString()}, null, null);
        MediaScannerConnection.scanFile(this, new String[]{imageName.toString()}, null, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Cancelled or failed captures record nothing; on success the photo is geotagged, indexed
        // and logged under the same survey keys as the form, with "Transect2" as the form name.
        if (requestCode == CONTENT_REQUEST && resultCode == RESULT_OK) {
            AddExifData();
            MediaScannerConnection.scanFile(this, new String[]{SavedImagePath}, null, null);
            db.InserImageDetails(Season, SIDD, DIDD, RIDD, BIDD, "0", Transect, Replicate, "Transect2", imageName, Latitude.getText().toString(), Longitude.getText().toString(), DateTIME_YEAR);
        }
    }

    public void AddExifData() {

        try {
            if (SavedImagePath != null) {
                double latitude, longitude;

                // Coordinates are read back from the read-only fields filled at start.
                latitude = Double.parseDouble(Latitude.getText().toString());
                longitude = Double.parseDouble(Longitude.getText().toString());

                File f = new File(SavedImagePath);
                if (f.exists()) {
                    ExifInterface exif = new ExifInterface(f.toString());

                    // Decimal degrees are split into whole degrees, whole minutes and leftover
                    // seconds scaled by 1000 for EXIF rationals; for 12.345 this gives 12,
                    // floor(0.345*60) = 20, and (12.345 - 12.3333) * 3600000 is about 42000, read
                    // as 42000/1000 = 42 seconds.
                    double absLat = Math.abs(latitude), absLon = Math.abs(longitude);
                    int num1Lat = (int) Math.floor(absLat);
                    int num2Lat = (int) Math.floor((absLat - num1Lat) * 60);
                    double num3Lat = (absLat - ((double) num1Lat + ((double) num2Lat / 60))) * 3600000;

                    int num1Lon = (int) Math.floor(absLon);
                    int num2Lon = (int) Math.floor((absLon - num1Lon) * 60);
                    double num3Lon = (absLon - ((double) num1Lon + ((double) num2Lon / 60))) * 3600000;

                    // Only magnitudes are written here; the hemisphere goes in the reference tags
                    // below.
                    exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE, num1Lat + "/1," + num2Lat + "/1," + num3Lat + "/1000");
                    exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE, num1Lon + "/1," + num2Lon + "/1," + num3Lon + "/1000");

                    // Only a strictly positive value gets N or E, so zero is tagged S or W.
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
                    // The file keeps its old tags until this call rewrites it with the new ones.
                    exif.saveAttributes();

                }
            }
        } catch (IOException e) {
            Log.e("PictureActivity", e.getLocalizedMessage());
        }

    }

    /**
     * Filled by GetDateTime with date, time and year; this initializer runs before onCreate, so
     * the list already exists when onCreate fills it.
     */
    List<String> DateTIME_YEAR = new ArrayList<String>();


    private void OnSaveListener() {
        SaveDetails = (Button) findViewById(R.id.Trans2Save);

        SaveDetails.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                int totalAnimals = 0;

                // The checks run in a fixed order and stop at the first failure, showing one
                // toast: species, forest and terrain, then empty angular distance, walk bearing,
                // animal bearing and total.
                if (SelectedSpecies == "00" || SelectedSpecies == "")
                    Toast.makeText(transect_f2.this, R.string.SelSpecies, Toast.LENGTH_SHORT).show();
                else if (SelectedForest.equals("00"))
                    Toast.makeText(transect_f2.this, R.string.SelForest, Toast.LENGTH_SHORT).show();
                else if (SelectedTerrain.equals("00"))
                    Toast.makeText(transect_f2.this, R.string.SelTerrain, Toast.LENGTH_SHORT).show();
                else if (AngularDistance.getText().toString().equals("")) {
                    Toast.makeText(transect_f2.this, R.string.Toastangulardist, Toast.LENGTH_SHORT).show();
                    AngularDistance.setFocusable(true);
                } else if (WalkBearing.getText().toString().equals("")) {
                    Toast.makeText(transect_f2.this, R.string.Toastwalkbearing, Toast.LENGTH_SHORT).show();
                    WalkBearing.setFocusable(true);
                } else if (AnimalBearing.getText().toString().equals("")) {
                    Toast.makeText(transect_f2.this, R.string.Toastanimalbearing, Toast.LENGTH_SHORT).show();
                    AnimalBearing.setFocusable(true);
                } else if (TotalAnimal.getText().toString().equals("")) {
                    Toast.makeText(transect_f2.this, R.string.ToasttotalAnimal, Toast.LENGTH_SHORT).show();
                    TotalAnimal.setFocusable(true);
                } else {
                    // Numeric checks start only once all the required fields are non-empty.
                    totalAnimals = Integer.valueOf(TotalAnimal.getText().toString());
                    // At least one animal must be recorded.
                    if (totalAnimals < 1) {
                        Toast.makeText(transect_f2.this, R.string.ToasttotalAnimal, Toast.LENGTH_SHORT).show();
                        TotalAnimal.setFocusable(true);
                    } else if (YoungSeen.getText().toString().equals("")) {
                        Toast.makeText(transect_f2.this, R.string.ToastyoungSeen, Toast.LENGTH_SHORT).show();
                        YoungSeen.setFocusable(true);
                    } else if (Integer.valueOf(YoungSeen.getText().toString()) > Integer.valueOf(TotalAnimal.getText().toString())) {
                        Toast.makeText(transect_f2.this, R.string.Toasttransect2, Toast.LENGTH_SHORT).show();
                        YoungSeen.setFocusable(true);
                    } else if (!AnimalBearing.getText().toString().trim().matches("\\d+\\.?\\d*|\\.\\d+") || Double.valueOf(AnimalBearing.getText().toString().trim()) > 359) {
                        Toast.makeText(getApplicationContext(), R.string.selBearing, Toast.LENGTH_LONG).show();
                        AnimalBearing.setFocusable(true);
                    } else if (!WalkBearing.getText().toString().trim().matches("\\d+\\.?\\d*|\\.\\d+") || Double.valueOf(WalkBearing.getText().toString().trim()) > 359) {
                        Toast.makeText(getApplicationContext(), R.string.selBearing, Toast.LENGTH_LONG).show();
                        WalkBearing.setFocusable(true);
                    } else if (TBearing.toString().equals(WalkBearing.getText().toString()))
                        onBearing();
                    else
                        onSave();

                }
            }
        });


    }

    private void onSave() {
        super.onUserLeaveHint();

        // Nothing is written until the user confirms; No only closes the dialog and keeps the
        // form.
        new AlertDialog.Builder(this).setIcon(android.R.drawable.ic_dialog_alert).setTitle(R.string.ConfirmationHeader).setMessage(R.string.ConfirmationMessage).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {


                // QueryType and UpdateID tell the helper whether to insert a new row or update the
                // edited one, and the DateTIME_YEAR list supplies the time stamp captured at
                // start.
                db.SaveTransect2Details(Season, SIDD, DIDD, RIDD, BIDD, Transect, Replicate, SelectedSpecies, SelectedForest, SelectedTerrain, AnimalBearing.getText().toString(), TotalAnimal.getText().toString(), YoungSeen.getText().toString(), AngularDistance.getText().toString(), WalkBearing.getText().toString(), DistanceMtr, Longitude.getText().toString(), Latitude.getText().toString(), Remark.getText().toString().trim(), DateTIME_YEAR, QueryType, UpdateID);

                Toast.makeText(transect_f2.this, R.string.saveToast, Toast.LENGTH_LONG).show();

                // Closing returns to the calling screen once the record is written.
                finish();

            }

        }).setNegativeButton("No", null).show();


    }

    private void onBearing() {
        super.onUserLeaveHint();

        // Continue moves on to the normal save confirmation, so saving then takes two
        // confirmations; Edit leaves the form open for changes.
        new AlertDialog.Builder(this).setIcon(android.R.drawable.ic_dialog_alert).setTitle(R.string.ConfirmationHeader).setMessage(R.string.transect2Alert).setPositiveButton("Continue", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                onSave();
            }

        }).setNegativeButton("Edit", null).show();


    }

    private void GetDateTime() {

        String Mdate = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(new Date());
        // Characters 6 to 9 of a dd-MM-yyyy string are the four-digit year.
        String yeard = Mdate.substring(6, 10);
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss");
        String StartTime = df.format(c.getTime());

        // The order is date, time, year, and both database writes receive the list as it is.
        DateTIME_YEAR.add(Mdate);
        DateTIME_YEAR.add(StartTime);
        DateTIME_YEAR.add(yeard);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 1: {
                // A grant shows nothing and does not start the camera; the next tap then passes
                // the permission check.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                } else {
                    Toast.makeText(getApplicationContext(), "Permission denied to Start Camera", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }


    private void setLocale() {
        SharedPreferences prefs = getSharedPreferences("Slang", MODE_PRIVATE);
        // The language code is stored under "counts", and an empty value falls back to English.
        String lang = prefs.getString("counts", "");
        if(lang.equals(""))
            lang = "en";

        String languageToLoad  = lang;
        Locale locale = new Locale(languageToLoad);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        // Changes both the process default locale and the base context's resources, so later
        // string lookups on this screen use the chosen language.
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
    }
}

/*
 * Runs a form for recording an animal track or sign on a patrol, either as a new entry or as an
 * edit of a stored one, chosen by the FORMTYPE extra. onCreate reads the season and route IDs from
 * the launching intent, MainLoad fills the three spinners from DatabaseHelper and wires their
 * listeners, and the edit branch then preselects stored values. The sign, species and age
 * listeners keep the chosen IDs in SelectedSign and PTR, and the sign choice also decides whether
 * the count fields or the age spinner are shown. Submit checks those IDs, the visible fields and
 * the coordinates before a confirm dialog writes the row. Photos go through the camera app into a
 * file under ImageSavePath, get GPS EXIF tags from the form's coordinates and are logged as image
 * rows.
 */
package soltavio.app.wii.soltavio;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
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

/**
 * Form views and state live in fields because the listeners set up in MainLoad and callbacks such
 * as onActivityResult read them long after onCreate returns.
 */
public class track_signs extends AppCompatActivity {
    ImageButton camera;
    Spinner SpeciesTs ,SignTS,AgeTrack;
    EditText Remarks,lat,Longi, individualNO,male,female,young,unknown;
    /**
     * SelectedSign stays null until the sign spinner reports its first selection; imageName holds
     * the name of the most recent photo, which onActivityResult records.
     */
    String SelectedSign, imageName = "";
    Button adddata;
    track_sign_variables tr = new track_sign_variables();
    /**
     * PTR carries the species type, species ID and track age ID from the spinner listeners to the
     * submit checks and to onSave.
     */
    Patrol_MemberDetails PTR = new Patrol_MemberDetails();
    DatabaseHelper db;

    String SavedImagePath ;
    /**
     * Goes into each photo file name and rises by one per camera launch; it starts again at 0
     * whenever the activity is recreated.
     */
    int imageCount = 0;
    private File output = null;
    /**
     * QueryType is "Insert" or "Update" and is passed to the database on save; UpdateID is only
     * set in edit mode and stays null for a new entry.
     */
    String QueryType,UpdateID,ImageSavePath,Season,SIDD,DIDD,RIDD,BIDD,Traill;

    /**
     * Holds date, time and year in that order, filled once by GetDateTime when the form opens, so
     * rows saved later carry the opening time, not the save time.
     */
    List<String> DateTIME_YEAR = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Load Language Based on the User Selection
        super.onCreate(savedInstanceState);
        // Runs before setContentView so the layout inflated next and the string resources read
        // later use the stored language.
        setLocale();
        //Prohibit Orientation switching
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        //Set the Layout and View
        setContentView(R.layout.track_signs);
        //load Toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // One helper serves the spinner lookups, the edit-mode read and both inserts.
        db = new DatabaseHelper(this);

        //Assign Control Id
        individualLable = (TextView) findViewById(R.id.txtnInduvisualLable);
        txtAgeTrack= (TextView) findViewById(R.id.txtAgeTrack);
        individualNO = (EditText) findViewById(R.id.TxtIndividualNo);
        male = (EditText) findViewById(R.id.txtmaleT);
        female = (EditText) findViewById(R.id.txtfemaleT);
        young= (EditText) findViewById(R.id.txtyoungT);
        unknown = (EditText) findViewById(R.id.txtunknownT);
        Remarks=(EditText) findViewById(R.id.txtRemarksTS);
        lat=(EditText) findViewById(R.id.txtLatitudeTS);
        Longi=(EditText) findViewById(R.id.txtLongitudeTS);
        SpeciesTs = (Spinner) findViewById(R.id.drpspeciesTS);
        SignTS = (Spinner) findViewById(R.id.drpsignTS);
        AgeTrack = (Spinner) findViewById(R.id.drpTrackAge);
        camera = (ImageButton) findViewById(R.id.btncameraTS);
        CameraLable= (TextView)findViewById(R.id.txtvphotoLable);
        // Coordinates cannot be typed; they come from the intent extras for a new entry or from
        // the stored row when editing.
        lat.setEnabled(false);
        Longi.setEnabled(false);

        txtIndividualno = (TextView) findViewById(R.id.txtvSelectIndividuals);
        txtMale = (TextView) findViewById(R.id.textView29);
        txtFemale = (TextView) findViewById(R.id.textView13);
        txtyoung = (TextView) findViewById(R.id.textView27);
        txtUnknown = (TextView) findViewById(R.id.textView26);

        Intent intent = getIntent();
        // The caller must pass extras; with none, bundle is null and every read below throws.
        Bundle bundle = intent.getExtras();
        Season= bundle.getString("Season");
        SIDD = bundle.getString("SID");
        DIDD = bundle.getString("DID");
        RIDD = bundle.getString("RID");
        BIDD = bundle.getString("BID");
        Traill= bundle.getString("Trail");

        // Perform Other Task
        MainLoad();
        //Get the Form Type (New or Edit)
        if (bundle.getString("FORMTYPE").toString().equals("New")){
            QueryType="Insert";
            ImageSavePath =  bundle.getString("ImPath");
            lat.setText(bundle.getString("Latitude"));
            Longi.setText( bundle.getString("Longitude"));
        }else{
            // Edit mode hides the camera button and label, so no new photos are taken here; the
            // stored row is read by fixed positions 2 to 13, and any failure is only printed,
            // leaving the form partly filled.
            try {
                QueryType = "Update";
                camera.setVisibility(View.GONE);
                CameraLable.setVisibility(View.GONE);
                UpdateID = bundle.getString("FORMTYPE").toString();
                List<String> EditData = db.GetSignSurveyDataForEdit(UpdateID);
                lat.setText(EditData.get(2).toString());
                Longi.setText(EditData.get(3).toString());
                // Spinner values are restored by finding the stored display text in each adapter's
                // list.
                SignTS.setSelection(ActionADP.getPosition(EditData.get(4).toString()));
                SpeciesTs.setSelection(SpeciesADP.getPosition(EditData.get(6).toString()));
                individualNO.setText(EditData.get(7).toString());
                male.setText(EditData.get(8).toString());
                female.setText(EditData.get(9).toString());
                young.setText(EditData.get(10).toString());
                unknown.setText(EditData.get(11).toString());
                AgeTrack.setSelection(TrackAge.getPosition(EditData.get(12).toString()));
                Remarks.setText(EditData.get(13).toString());
            }catch (Exception exx){exx.printStackTrace();}
        }
    }
    /**
     * Each loader must run before its listener, since the listener is attached to the spinner the
     * loader has just filled; GetDateTime appends to DateTIME_YEAR, so this method is meant to run
     * once per form.
     */
    public void MainLoad(){
        // Load Sign Actions
        LoadsignsList();
        //Add Sign Listener
        SignsSpinnerListener();
        // Load Animal Species
        LoadSpeciesList();
        // Spacie Spenner Listener
        SpeciesSpinnerListener();
        // Camera Activity
        addListenerOnCameraClick();
        // Submit Button Click
        AddDataListener();
        // Load Age List
        LoadTrackAge();
        // Age Spinner Listener
        TrackAgeSpinnerListener();
        //GetDateAndTime
        GetDateTime();
    }
//Menu Section Started
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return super.onPrepareOptionsMenu(menu);    }
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Runs each time the menu is prepared, so the date item always shows today's date in
        // dd-MM-yyyy.
        String cd = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(new Date());
        // Show today's date in the menu
        MenuItem dateMenuItem = menu.findItem(R.id.DateT);
        dateMenuItem.setTitle(cd);
        return super.onPrepareOptionsMenu(menu);
    }
    /**
     * Each known item opens its own screen and returns true; any other item goes to the default
     * handling.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.AboutApp:
                Intent intent01 = new Intent(getApplicationContext(), about_app.class);
                startActivity(intent01);
                return true;
            case R.id.UpdateDataBase:
                Intent intent001 = new Intent(getApplicationContext(), updateDatabase.class);
                startActivity(intent001);
                return true;
            case R.id.action_About:
                Intent intent = new Intent(getApplicationContext(), about_us.class);
                startActivity(intent);
                return true;
            case R.id.sos:
                Intent intent1 = new Intent(getApplicationContext(), sos_details.class);
                startActivity(intent1);
                return true;

            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }
// Menu Section Ended
    ArrayAdapter<String> ActionADP;
    /**
     * Position 0 is a prompt string, so the real signs start at index 1; if the database read
     * fails the error is logged and the spinner gets no adapter.
     */
    public void LoadsignsList() {
        try{
            // get All Sign Lsit
            List<track_sign_variables> List = db.getallsignsLsit();
            List<String> NewLsit = new ArrayList<String>();
            NewLsit.add(getResources().getString(R.string.selSign));
            for (track_sign_variables tv : List){
                NewLsit.add(tv.getSignsList().toString());
            }
            ActionADP = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_checked, NewLsit);
            ActionADP.setDropDownViewResource(android.R.layout.simple_list_item_checked);
            SignTS.setAdapter(ActionADP);
        }catch (Exception e){
            Log.d("Tracker sign Error",e.toString());
        }
    }
    /**
     * The sign ID is looked up from the shown text, then decides which layout of fields is
     * visible.
     */
    public void SignsSpinnerListener() {
        SignTS.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                SelectedSign= db.getSelecSignID(parentView.getItemAtPosition(position).toString());
                // For ID 00 or 09 both the age spinner and the count fields are hidden, so submit
                // skips both checks.
                if (SelectedSign.toString().equals("00") || SelectedSign.toString().equals("09")){
                    txtAgeTrack.setVisibility(View.GONE);
                    AgeTrack.setVisibility(View.GONE);
                    txtIndividualno.setVisibility(View.GONE);
                    txtMale.setVisibility(View.GONE);
                    txtFemale.setVisibility(View.GONE);
                    txtyoung.setVisibility(View.GONE);
                    txtUnknown.setVisibility(View.GONE);
                    individualNO.setVisibility(View.GONE);
                    male.setVisibility(View.GONE);
                    female.setVisibility(View.GONE);
                    young.setVisibility(View.GONE);
                    unknown.setVisibility(View.GONE);
                }else {
                    // ID 01 shows the individual count fields and hides the age spinner.
                    if (SelectedSign.toString().equals("01")){
                        txtIndividualno.setVisibility(View.VISIBLE);
                        txtMale.setVisibility(View.VISIBLE);
                        txtFemale.setVisibility(View.VISIBLE);
                        txtyoung.setVisibility(View.VISIBLE);
                        txtUnknown.setVisibility(View.VISIBLE);
                        individualNO.setVisibility(View.VISIBLE);
                        male.setVisibility(View.VISIBLE);
                        female.setVisibility(View.VISIBLE);
                        young.setVisibility(View.VISIBLE);
                        unknown.setVisibility(View.VISIBLE);

                        txtAgeTrack.setVisibility(View.GONE);
                        AgeTrack.setVisibility(View.GONE);
                    }else {
                        // Any other ID shows the age spinner and hides the count fields.
                        txtAgeTrack.setVisibility(View.VISIBLE);
                        AgeTrack.setVisibility(View.VISIBLE);
                        txtIndividualno.setVisibility(View.GONE);
                        txtMale.setVisibility(View.GONE);
                        txtFemale.setVisibility(View.GONE);
                        txtyoung.setVisibility(View.GONE);
                        txtUnknown.setVisibility(View.GONE);
                        individualNO.setVisibility(View.GONE);
                        male.setVisibility(View.GONE);
                        female.setVisibility(View.GONE);
                        young.setVisibility(View.GONE);
                        unknown.setVisibility(View.GONE);
                    }
                }
            }
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });
    }

    // For Species
    ArrayAdapter<String> SpeciesADP;
    /**
     * The species list is filtered by the site ID passed in and the fixed value "05".
     */
    public void LoadSpeciesList() {
        try{
            // get All Species List
            List<Patrol_MemberDetails> List = db.getallSpeciesLsit(SIDD,"05");
            List<String> NewLsit = new ArrayList<String>();
            NewLsit.add(getResources().getString(R.string.selAnimal));
            for (Patrol_MemberDetails Rv : List){
                NewLsit.add(Rv.getSpeciesL().toString());
            }
            SpeciesADP = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_checked, NewLsit);
            SpeciesADP.setDropDownViewResource(android.R.layout.simple_list_item_checked);
            SpeciesTs.setAdapter(SpeciesADP);
        }catch (Exception ex){ex.printStackTrace();}
    }
    public void SpeciesSpinnerListener() {
        // Spinner item selection Listener
        SpeciesTs.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // The helper returns a two-item list from the shown text: index 0 becomes the
                // species type and index 1 the species ID, which submit compares against "00" and
                // "000".
                PTR.setSelectedSpieces( parentView.getItemAtPosition(position).toString());
                List<String> IDS=   db.getSeleSpeciesID(PTR);
                PTR.setSpeciesTYPE(IDS.get(0));
                PTR.setSpeciesID(IDS.get(1));
            }
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });
    }

    // For Age
    ArrayAdapter<String> TrackAge;
    TextView txtAgeTrack, individualLable,txtIndividualno,txtMale,txtFemale,txtyoung,txtUnknown,CameraLable;
    public void LoadTrackAge() {
        try{
            // get All Track Age List
            List<Patrol_MemberDetails> List = db.getallTrackAge();
            List<String> NewLsit = new ArrayList<String>();
            NewLsit.add(getResources().getString(R.string.selAnimalAge));
            for (Patrol_MemberDetails Sv : List){
                NewLsit.add(Sv.getTrackAge().toString());
            }
            TrackAge = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_checked, NewLsit);
            TrackAge.setDropDownViewResource(android.R.layout.simple_list_item_checked);
            AgeTrack.setAdapter(TrackAge);
        }catch (Exception e){
            Log.d("Tracker Track Age Error",e.toString());
        }
    }
    public void TrackAgeSpinnerListener() {
        AgeTrack.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // The helper writes the matching age ID into PTR itself; the log reads it back.
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                String select= parentView.getItemAtPosition(position).toString();
                db.getSelecTrackAge(PTR,select);
                Log.d("Tracker TrackAge ID",PTR.getTrackAgeID().toString());
            }
            public void onNothingSelected(AdapterView<?> parentView) {
                // "00" marks no age chosen, the same value submit rejects while the spinner is
                // visible.
                PTR.setTrackAgeID("00");
            }
        });
    }

    //addListener Camera Click
    public void addListenerOnCameraClick() {
        // Set Icon to Image button
        camera.setBackgroundResource(R.drawable.camera);
        camera.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // A photo needs coordinates to tag; only both fields being empty blocks it.
                if (lat.getText().toString().equals("") &&  Longi.getText().toString().equals("")) {
                    Toast.makeText(getApplicationContext(), R.string.ToastGPSTriangulation, Toast.LENGTH_LONG).show();
                }else {
                    // Open the Camera
                    int result = ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.CAMERA);
                    if (result != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(track_signs.this, new String[]{Manifest.permission.CAMERA,}, 1);
                    } else {
                        startCameraActivity();
                    }
                }
            }
        });
    }

    /**
     * The file name joins the running count and the current time, e.g. count 2 at 14:05:09 gives
     * Form1_2_140509.jpg in the ImageSavePath folder, which is created if needed.
     */
    public void startCameraActivity() {
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("HHmmss");
        String StartTime = df.format(c.getTime());
        File imagesFolder = new File(ImageSavePath);
        if (!imagesFolder.exists()){
            imagesFolder.mkdirs();
        }
        imageName= "Form1_"+imageCount+"_"+StartTime+".jpg";
        SavedImagePath = imagesFolder+"/"+imageName;
        output = new File(SavedImagePath);
        // A leftover file with the same name is removed so the camera writes a fresh one.
        if (output.exists()){
            output.delete();
        }
        // Launch the camera, writing the photo to the prepared file
        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera app writes through a FileProvider content URI; the grant flags let it write
        // there, and the authority string must match the provider declared for the app.
        captureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        Uri photoURI = FileProvider.getUriForFile(this,"soltavio.app.wii.soltavio.provider",output);
        captureIntent.putExtra(MediaStore.EXTRA_OUTPUT,photoURI);
        startActivityForResult(captureIntent, CONTENT_REQUEST);
        // Raised right after launch, whether or not a photo is taken, so each launch gets a new
        // name even within the same second.
        imageCount++;
        // This scan covers the folder; the photo itself does not exist until the camera returns.
        MediaScannerConnection.scanFile( this, new String[] {imagesFolder.toString()},null, null );
    }
    private static final int CONTENT_REQUEST = 1337;
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Photo taken: tag it with GPS and record it
        if (requestCode == CONTENT_REQUEST && resultCode == RESULT_OK) {
            AddExifData();
            // The photo exists only now; it is scanned by its full path.
            MediaScannerConnection.scanFile( this, new String[] {SavedImagePath},null, null );
            // The image row links the photo by name to the same route IDs, the current coordinates
            // and the form's opening date and time.
            db.InserImageDetails(Season,SIDD,DIDD,RIDD,BIDD,Traill,"0","0","Form1",imageName,lat.getText().toString(),Longi.getText().toString(),DateTIME_YEAR);
        }
    }
    /**
     * Checks run in a fixed order: sign and species type, species ID, age when shown, counts when
     * shown, then coordinates; the first failure shows its message and nothing is saved.
     */
    public  void  AddDataListener() {
        adddata = (Button) findViewById(R.id.btnSubmitTS);
        adddata.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // A value of "00" here means the placeholder or no match was chosen.
                if (SelectedSign.toString().equals("00") || PTR.getSpeciesTYPE().toString().equals("00")){
                    Toast.makeText(getApplicationContext(), R.string.ToastTrack01, Toast.LENGTH_LONG).show();
                }else {
                    if (PTR.getSpeciesID().toString().equals("000")){
                        Toast.makeText(getApplicationContext(), R.string.ToastTrack02, Toast.LENGTH_LONG).show();
                    }else {
                        // The age must be chosen only while its spinner is visible; when hidden,
                        // the ID is forced to "00" so a value left from an earlier sign choice is
                        // not saved.
                        if (PTR.getTrackAgeID().toString().equals("00") || AgeTrack.getVisibility()!=View.VISIBLE){
                            if (AgeTrack.getVisibility()==View.VISIBLE){
                                Toast.makeText(getApplicationContext(), R.string.ToastTrack03, Toast.LENGTH_LONG).show();
                                return;
                            }else {
                                PTR.setTrackAgeID("00");
                            }
                        }
                        // Count fields are visible only for sign 01; then the total is required
                        // and the parts must add up to it.
                        if (individualNO.getVisibility()== View.VISIBLE){
                            if (individualNO.getText().toString().equals("")){
                                Toast.makeText(getApplicationContext(), R.string.ToastTrack04, Toast.LENGTH_LONG).show();
                            }else {
                                Double m,f,y,u,d;
                                // A blank part counts as 0 and the field is set to "0", so the
                                // saved text is a number rather than empty.
                                if (!male.getText().toString().trim().equals("")){ m = Double.valueOf(male.getText().toString().trim()); }else { m=0.0;male.setText("0"); }
                                if (!female.getText().toString().trim().equals("")){ f = Double.valueOf(female.getText().toString().trim());}else { f=0.0; female.setText("0");}
                                if (!young.getText().toString().trim().equals("")){ y = Double.valueOf(young.getText().toString().trim());}else { y=0.0; young.setText("0");}
                                if (!unknown.getText().toString().trim().equals("")){ u = Double.valueOf(unknown.getText().toString().trim());}else {u=0.0; unknown.setText("0");}
                                // E.g. total 5 with male 2, female blank, young 1 and unknown 2
                                // gives 2+0+1+2 = 5, which matches and goes on to the coordinate
                                // check; a total of 6 would show the mismatch message.
                                d = m+f+y+u;
                                if (Double.valueOf(individualNO.getText().toString().trim()).equals(d)){
                                    if (lat.getText().toString().equals("") &&  Longi.getText().toString().equals("")) { Toast.makeText(getApplicationContext(), R.string.ToastGPSTriangulation, Toast.LENGTH_LONG).show(); }else {
                                        onSave();
                                    }
                                }else {
                                    Toast.makeText(getApplicationContext(), R.string.ToastTrack05, Toast.LENGTH_LONG).show();
                                }
                            }
                        }else {
                            if (lat.getText().toString().equals("") &&  Longi.getText().toString().equals("")){
                                Toast.makeText(getApplicationContext(), R.string.ToastGPSTriangulation, Toast.LENGTH_LONG).show();
                            }else {
                                onSave();
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Nothing is written until the user confirms; "No" just closes the dialog and keeps the form.
     */
    private void onSave() {
        super.onUserLeaveHint() ;
        new AlertDialog.Builder(this)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle(R.string.ConfirmationHeader)
                .setMessage(R.string.ConfirmationMessage)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            // QueryType and UpdateID tell the helper whether this is a new row or
                            // which stored row to change.
                            db.AddTrackSignDetails(Season,SIDD,DIDD,RIDD,BIDD,Traill,SelectedSign,PTR.getSpeciesTYPE().toString(),PTR.getSpeciesID(),individualNO.getText().toString(),male.getText().toString().trim(),female.getText().toString().trim(),young.getText().toString().trim(),unknown.getText().toString().trim(),PTR.getTrackAgeID().toString(),Remarks.getText().toString(),lat.getText().toString(),Longi.getText().toString(),DateTIME_YEAR,QueryType,UpdateID);
                            Toast.makeText(getApplicationContext(), R.string.saveToast, Toast.LENGTH_LONG).show();
                            // Closing the form after a successful write returns to the caller.
                            finish();
                        }catch (Exception e){
                            // On any failure the form stays open with its entries so the user can
                            // try again.
                            Toast.makeText(getApplicationContext(), R.string.ToastAuthentication, Toast.LENGTH_LONG).show();}
                    }
                }).setNegativeButton("No", null).show();
    }

    /**
     * Converts the form's decimal coordinates into EXIF degree, minute and second rationals and
     * writes them, with N/S and E/W refs, into the saved photo; nothing is done if no photo path
     * is set or the file is missing.
     */
    public void AddExifData() {
        try {
            if (SavedImagePath != null) {
                double latitude = Double.parseDouble(lat.getText().toString());
                double longitude = Double.parseDouble(Longi.getText().toString());
                File f= new File(SavedImagePath);
                if (f.exists()) {
                    ExifInterface exif =new ExifInterface(f.toString());
                    // --- Latitude --- (from the absolute value; the ref below gives N or S)
                    double absLat = Math.abs(latitude), absLon = Math.abs(longitude);
                    // Whole degrees come from the floor of the absolute value; whole minutes from
                    // the floor of the remaining fraction times 60.
                    int num1Lat = (int)Math.floor(absLat);
                    int num2Lat = (int)Math.floor((absLat - num1Lat) * 60);
                    // Seconds scaled by 1000, taken from what is left after whole degrees and
                    // minutes, rounded to a whole numerator. Example: 12.51 gives degrees 12, minutes 30
                    // and 36000.0, written as 36000/1000.
                    double num3Lat = (absLat - ((double)num1Lat+((double)num2Lat/60))) * 3600000;
                    // --- Longitude --- (from the absolute value; the ref below gives E or W)
                    int num1Lon = (int)Math.floor(absLon);
                    int num2Lon = (int)Math.floor((absLon - num1Lon) * 60);
                    double num3Lon = (absLon - ((double)num1Lon+((double)num2Lon/60))) * 3600000;
                    // Each coordinate is written as "degrees/1,minutes/1,seconds*1000/1000", so
                    // seconds keep three decimal places.
                    exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE, num1Lat+"/1,"+num2Lat+"/1,"+Math.round(num3Lat)+"/1000");
                    exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE, num1Lon+"/1,"+num2Lon+"/1,"+Math.round(num3Lon)+"/1000");
                    // The sign of the decimal value picks the ref; exactly 0 gets S for latitude
                    // and W for longitude.
                    if (latitude>0) { exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE_REF, "N"); }else { exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE_REF, "S"); }
                    if (longitude>0) { exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF, "E");}else{ exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF, "W");}
                    // Writes the changed tags back into the JPEG file.
                    exif.saveAttributes();
                }
            }
        } catch (IOException e) {
            Log.e("PictureActivity", e.getLocalizedMessage());
        }
    }

    /**
     * Characters 6 to 9 of a dd-MM-yyyy string are the four year digits, so the year entry comes
     * from the same date string.
     */
    private void GetDateTime(){
        String Mdate = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(new Date());
        String yeard = Mdate.substring(6, 10);
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss");
        String StartTime = df.format(c.getTime());

        DateTIME_YEAR.add(Mdate);
        DateTIME_YEAR.add(StartTime);
        DateTIME_YEAR.add(yeard);
    }

    /**
     * On a grant nothing is launched; the camera opens on the next tap of the button, and a denial
     * only shows a message.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        ) {
                }else {
                    Toast.makeText(getApplicationContext(), "Permission denied to Start Camera", Toast.LENGTH_SHORT).show();
                }
                return;
            }
        }
    }
    /**
     * The language code is read from the "Slang" preferences under "counts", falling back to "en"
     * when none is stored, and is applied as the default locale and to the base context's
     * resources.
     */
    private void setLocale() {
        SharedPreferences prefs1 = getSharedPreferences("Slang",MODE_PRIVATE);
        String lang = prefs1.getString("counts","");
        if (lang.equals("")){lang="en";}
        String languageToLoad  = lang;
        Locale locale = new Locale(languageToLoad);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
    }
}

/*
 * Collects one plot's disturbance observations (wood cutting, lopping, bamboo cutting, human
 * trails, people and livestock counts, remarks) and saves them through DatabaseHelper as the
 * Form3B record for the survey keys passed in the launching Intent. onCreate reads those keys,
 * stamps the date and time once, wires the listeners, then asks the database whether a record
 * already exists to choose insert or update mode and prefill the fields. Saving validates the
 * inputs, asks for confirmation, writes the record and, on success, opens form3b2 with the same
 * keys. A camera button captures geotagged photos into ImageSavePath, and each saved photo is
 * logged as its own database row.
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
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.InputFilter;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class form3b extends AppCompatActivity{

    /**
     * Survey keys and location copied from the Intent extras in onCreate; SavedImagePath holds the
     * most recent photo's file path, and QueryType ends up holding "Insert" or "Update".
     */
    String Season,SIDD,DIDD,RIDD,BIDD,Transect,Replicate,PlotNo,PlotValue,Latitude,Longitude,ImageSavePath,SavedImagePath,QueryType;
    /**
     * Code of the bamboo-cutting answer ("1", "2" or "3"); the empty string means nothing is
     * chosen yet, and the save check relies on that.
     */
    String SelectedBamboo = "";
    Button OnSaveDetails;
    EditText WoodCutting, Lopping,HumanTrail,PeopleSeen,LivestockSeen,Remarks;
    RadioGroup Q1RGroup;
    DatabaseHelper db;
    ImageButton Photograph;

    /**
     * Filled once by GetDateTime in the order date, time, year, and passed unchanged to every
     * database write from this screen.
     */
    List<String> DateTIME_YEAR = new ArrayList<String>();
    /**
     * Stored answers for an existing record, in the index order that LoadForUpdate reads.
     */
    List<String> DataforUpdate = new ArrayList<String>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView so the layout is inflated with resources for the saved
        // language.
        setLocale();
        setContentView(R.layout.form3b);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        db = new DatabaseHelper(this);

        WoodCutting = (EditText) findViewById(R.id.frm3bWoodCutt);
        Lopping = (EditText) findViewById(R.id.frm3bLopping);
        HumanTrail = (EditText) findViewById(R.id.frm3bHumanTrail);
        PeopleSeen = (EditText) findViewById(R.id.frm3bPepleSeen);
        LivestockSeen = (EditText) findViewById(R.id.frm3bLivestock);
        Remarks = (EditText) findViewById(R.id.frm3bRemark);
        OnSaveDetails = (Button) findViewById(R.id.frm3bSave);
        Q1RGroup = (RadioGroup) findViewById(R.id.frm3bBambooCutting);
        Photograph = (ImageButton)findViewById(R.id.frm3bCamera);

        // Each count field gets an InputFilterMinMax built with the bounds "0" and "249".
        WoodCutting.setFilters(new InputFilter[]{ new InputFilterMinMax("0", "249")});
        Lopping.setFilters(new InputFilter[]{ new InputFilterMinMax("0", "249")});
        HumanTrail.setFilters(new InputFilter[]{ new InputFilterMinMax("0", "249")});
        PeopleSeen.setFilters(new InputFilter[]{ new InputFilterMinMax("0", "249")});
        LivestockSeen.setFilters(new InputFilter[]{ new InputFilterMinMax("0", "249")});

        Intent intent = getIntent();
        // Every key is read from the extras, so the activity must be started with a Bundle;
        // without one, getExtras returns null and these calls throw.
        Bundle bundle = intent.getExtras();
        Season = bundle.getString("Season");
        SIDD = bundle.getString("SIDD");
        DIDD = bundle.getString("DIDD");
        RIDD = bundle.getString("RIDD");
        BIDD = bundle.getString("BIDD");
        Transect = bundle.getString("Transect");
        Replicate = bundle.getString("Replicate");
        PlotNo = bundle.getString("PlotNo");
        PlotValue = bundle.getString("PlotValue");
        Latitude = bundle.getString("Latitude");
        Longitude = bundle.getString("Longitude");
        ImageSavePath = bundle.getString("ImPath");

        // Stamped at open, so a save or photo made later still carries the time the form was
        // opened.
        GetDateTime();
        OnsaveDetailsClick();
        Q1RadioGroup();

        addListenerOnCameraClick();

        // A returned count of "0" selects insert mode and "1" selects update mode with a prefill;
        // any other value stays in QueryType exactly as returned.
        QueryType = db.CountAllForm("Form3B", Season, SIDD, DIDD, RIDD, BIDD,Transect, Replicate, PlotNo);
        switch (QueryType) {
            case "0":
                QueryType="Insert";
                break;
            case "1":
                QueryType="Update";
                DataforUpdate = db.GetForm3BUpdate(Season, SIDD, DIDD, RIDD, BIDD,Transect, Replicate, PlotNo);
                LoadForUpdate();
                break;
        }
        // A screen recreated while the camera was open gets back the photo onActivityResult names.
        if (savedInstanceState != null) {
            imageName = savedInstanceState.getString("imageName");
            SavedImagePath = savedInstanceState.getString("SavedImagePath");
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("imageName", imageName);
        outState.putString("SavedImagePath", SavedImagePath);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Shows today's date as the title of the DateT menu item each time the menu is prepared.
        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
        String date = df.format(new Date());
        MenuItem dateMenuItem = menu.findItem(R.id.DateT);
        dateMenuItem.setTitle(date);
        return super.onPrepareOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        boolean handled = true;
        int id = item.getItemId();
        // Each known item opens an information or maintenance screen without closing this form;
        // any other item goes to the default handler.
        switch (id) {
            case R.id.action_About:
                Intent intent01 = new Intent(getApplicationContext(), about_us.class);
                startActivity(intent01);
                break;
            case R.id.AboutApp:
                Intent intent02 = new Intent(getApplicationContext(), about_app.class);
                startActivity(intent02);
                break;
            case R.id.UpdateDataBase:
                Intent intent03 = new Intent(getApplicationContext(), updateDatabase.class);
                startActivity(intent03);
                break;
            case R.id.sos:
                Intent intent04 = new Intent(getApplicationContext(), sos_details.class);
                startActivity(intent04);
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }

    private void Q1RadioGroup() {
        // Turns the checked button into the stored code: yes is "1", no is "2" and no data is "3";
        // other ids leave the previous code unchanged.
        Q1RGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.frm3byes:
                        SelectedBamboo = "1";
                        break;
                    case R.id.frm3bNo:
                        SelectedBamboo = "2";
                        break;
                    case R.id.frm3bNodata:
                        SelectedBamboo = "3";
                        break;
                }
            }
        });
    }


    private void OnsaveDetailsClick() {
        OnSaveDetails.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Fields are checked in screen order and only the first problem is reported;
                // Remarks is optional and is never checked.
                if (WoodCutting.getText().toString().trim().equals("")) {
                    Toast.makeText(form3b.this, R.string.frm3bToast1, Toast.LENGTH_SHORT).show();
                } else if (Lopping.getText().toString().trim().equals("")) {
                    Toast.makeText(form3b.this, R.string.frm3bToast2, Toast.LENGTH_SHORT).show();
                } else if (HumanTrail.getText().toString().trim().equals("")) {
                    Toast.makeText(form3b.this, R.string.frm3bToast3, Toast.LENGTH_SHORT).show();
                } else if (PeopleSeen.getText().toString().trim().equals("")) {
                    Toast.makeText(form3b.this, R.string.frm3bToast4, Toast.LENGTH_SHORT).show();
                } else if (LivestockSeen.getText().toString().trim().equals("")) {
                    Toast.makeText(form3b.this, R.string.frm3bToast5, Toast.LENGTH_SHORT).show();
                } else if (SelectedBamboo == "") {
                    Toast.makeText(form3b.this, R.string.frm3bToast7, Toast.LENGTH_SHORT).show();
                } else {
                    onSave();
                }
            }
        });
    }

    /**
     * Nothing is written until the user confirms; choosing No only closes the dialog and leaves
     * the form as it is.
     */
    private void onSave() {
        super.onUserLeaveHint();
        new AlertDialog.Builder(this)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle(R.string.ConfirmationHeader)
                .setMessage(R.string.ConfirmationMessage)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        // QueryType tells the helper whether to insert a new row or update the
                        // existing one for these keys; all text values are trimmed first.
                        String result = db.SaveForm3B1Details(Season, SIDD, DIDD,RIDD, BIDD,Transect, Replicate, PlotNo,PlotValue,Latitude,Longitude,
                                WoodCutting.getText().toString().trim(), Lopping.getText().toString().trim(),SelectedBamboo,HumanTrail.getText().toString().trim(), PeopleSeen.getText().toString().trim(), LivestockSeen.getText().toString().trim(),Remarks.getText().toString().trim(),DateTIME_YEAR,QueryType);
                        // A returned "0" counts as success; only then is the next form opened.
                        if(result.toString().equals("0")){
                            Toast.makeText(form3b.this, R.string.saveToast, Toast.LENGTH_SHORT).show();
                            // The follow-up form receives only the identifying keys, not the plot
                            // value, coordinates or answers.
                            Intent intent = new Intent(form3b.this, form3b2.class);
                            intent.putExtra("Season", Season);
                            intent.putExtra("SIDD", SIDD);
                            intent.putExtra("DIDD", DIDD);
                            intent.putExtra("RIDD", RIDD);
                            intent.putExtra("BIDD", BIDD);
                            intent.putExtra("Transect", Transect);
                            intent.putExtra("Replicate", Replicate);
                            intent.putExtra("PlotNo", PlotNo);
                            startActivity(intent);
                        }
                        // Runs whatever the save returned, so on failure the user goes back to the
                        // previous screen with no toast.
                        finish();
                        //Stop the activity
                    }

                })

                .setNegativeButton("No", null)
                .show();
    }

//*********************************************CAPTURE IMAGE*********************************************//

    private File output = null;
    /**
     * Increases on every camera launch, even a cancelled one, so repeated photos in one session
     * get distinct names.
     */
    int imageCount = 0; //No of images captured
    String imageName = ""; //Used to create image name
    /**
     * Lets onActivityResult recognise results that come from this screen's camera request.
     */
    private static final int CONTENT_REQUEST = 1337; //Image capture = 1337

    public void addListenerOnCameraClick() {

        Photograph.setBackgroundResource(R.drawable.camera);
        Photograph.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // On the first tap without permission only the request is made; the camera opens
                // on a later tap once permission is granted.
                int result = ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.CAMERA);
                //result will be == 0 if allowed or result will be == -1 if not allowed
                if (result != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(form3b.this, new String[]{Manifest.permission.CAMERA}, 1);
                } else {
                    startCameraActivity();

                }
            }
        });
    }

    //Used Open Camera
    public void startCameraActivity() {
        Calendar c = Calendar.getInstance();
        // The HHmmss stamp is added to file names so photos taken in separate sessions, when
        // imageCount starts again at 0, do not collide.
        SimpleDateFormat df = new SimpleDateFormat("HHmmss");
        String StartTime = df.format(c.getTime());

        File imagesFolder = new File(ImageSavePath);
        if (!imagesFolder.exists()) {
            imagesFolder.mkdirs(); //Make new dir if does n't exist
        }

        // For example, plot "P5", the third photo of the session taken at 14:03:07 becomes
        // P53B_2_140307.jpg.
        imageName = PlotNo+"3B" + "_" + imageCount + "_" + StartTime + ".jpg";
        SavedImagePath = imagesFolder + "/" + imageName;
        output = new File(SavedImagePath);
        // A leftover file with the same name is removed so the camera writes a fresh image.
        if (output.exists()) {
            output.delete(); //Delete old file with same name
        }

        // FileProvider needs this authority to match a provider declared in the app manifest; the
        // camera app writes through this content URI.
        Uri photoURI = FileProvider.getUriForFile(this, "soltavio.app.wii.soltavio.provider", output);

        Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Grants the camera app read and write access to the URI for this request.
        i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        i.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
        startActivityForResult(i, CONTENT_REQUEST); //request code: image capture = 1337
        // imageName and SavedImagePath keep pointing at this capture until the next launch, and
        // onActivityResult relies on them.
        imageCount++;
        MediaScannerConnection.scanFile(this, new String[]{imagesFolder.toString()}, null, null);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //Result code is RESULT_OK only if the user captures an Image
        if (requestCode == CONTENT_REQUEST) {

            // A cancelled capture writes nothing, and no database row is added for it.
            if (resultCode == RESULT_OK) {
                AddExifData();
                MediaScannerConnection.scanFile(this, new String[]{SavedImagePath}, null, null);
                // The photo row uses "0" in the sixth position and PlotNo with "3B" added,
                // matching the prefix used in the file name.
                db.InserImageDetails(Season, SIDD, DIDD, RIDD, BIDD, "0", Transect, Replicate, PlotNo + "3B", imageName, Latitude, Longitude,DateTIME_YEAR);
            }
        }
    }

    //Add Longitude and Latitude to image
    public void AddExifData() {
        try {
            if (SavedImagePath != null) {

                //Write Longitude and Latitude to captured image============//
                double latitude = Double.parseDouble(Latitude);
                double longitude = Double.parseDouble(Longitude);
                // Degrees, minutes and seconds are worked out without the sign; the reference
                // below gives the hemisphere.
                double absLat = Math.abs(latitude), absLon = Math.abs(longitude);

                File f = new File(SavedImagePath);
                if (f.exists()) {
                    ExifInterface exif = new ExifInterface(f.toString());

                    // Example: latitude 12.345 gives 12 degrees, floor(0.345 × 60) = 20 minutes,
                    // and (12.345 − 12.3333…) × 3600000 ≈ 42000 thousandths of a second, written
                    // as "12/1,20/1,42000.0/1000".
                    int num1Lat = (int) Math.floor(absLat);
                    int num2Lat = (int) Math.floor((absLat - num1Lat) * 60);
                    double num3Lat = (absLat - ((double) num1Lat + ((double) num2Lat / 60))) * 3600000;

                    int num1Lon = (int) Math.floor(absLon);
                    int num2Lon = (int) Math.floor((absLon - num1Lon) * 60);
                    double num3Lon = (absLon - ((double) num1Lon + ((double) num2Lon / 60))) * 3600000;

                    exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE, num1Lat + "/1," + num2Lat + "/1," + num3Lat + "/1000");
                    exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE, num1Lon + "/1," + num2Lon + "/1," + num3Lon + "/1000");

                    //Latitude
                    if (latitude > 0) {
                        exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE_REF, "N");
                    } else {
                        exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE_REF, "S");
                    }
                    //Longitude
                    if (longitude > 0) {
                        exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF, "E");
                    } else {
                        exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF, "W");
                    }

                    // The new GPS tags are written into the JPEG file itself.
                    exif.saveAttributes();

                }
            }
        } catch (IOException e) {
            // Only I/O errors are caught; the photo stays saved without GPS tags.
            Log.e("PictureActivity", e.getLocalizedMessage());
        }
    }

//********************************Captured Image*********************************************//

    private void GetDateTime(){
        // DateTIME_YEAR must be empty here; calling this again would add a second set of three
        // entries.
        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
        String Mdate = df.format(new Date());
        // In the dd-MM-yyyy pattern, characters 6 to 9 are the four-digit year.
        String yeard = Mdate.substring(6,10);

        Calendar c = Calendar.getInstance();
        SimpleDateFormat df1 = new SimpleDateFormat("HH:mm:ss");
        String StartTime = df1.format(c.getTime());

        DateTIME_YEAR.add(Mdate);
        DateTIME_YEAR.add(StartTime);
        DateTIME_YEAR.add(yeard);
    }

    private void LoadForUpdate(){
        // An empty list leaves the form blank, while QueryType still stays "Update".
        if(DataforUpdate.size()>0){
            WoodCutting.setText(DataforUpdate.get(0).toString());
            Lopping.setText(DataforUpdate.get(1).toString());
            HumanTrail.setText(DataforUpdate.get(2).toString());
            PeopleSeen.setText(DataforUpdate.get(3).toString());
            LivestockSeen.setText(DataforUpdate.get(4).toString());
            Remarks.setText(DataforUpdate.get(6).toString());
            // The bamboo code is stored at index 5, between the livestock count and the remarks.
            String bambooCode = DataforUpdate.get(5).toString();
            if(bambooCode.equals("1")){
                Q1RGroup.check(R.id.frm3byes);
                SelectedBamboo="1";
            }
            else if (bambooCode.equals("2")){
                Q1RGroup.check(R.id.frm3bNo);
                SelectedBamboo="2";
            }
            else{
                Q1RGroup.check(R.id.frm3bNodata);
                SelectedBamboo="3";
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            // Request code 1 is the camera request made in addListenerOnCameraClick.
            case 1: {

                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Camera permission granted
                } else {
                    Toast.makeText(getApplicationContext(), "Permission denied to Start Camera", Toast.LENGTH_SHORT).show();
                }
                return;
            }
        }
    }

    private void setLocale() {
        // The language code is read from the "counts" key of the private "Slang" preferences.
        SharedPreferences prefs = getSharedPreferences("Slang", MODE_PRIVATE);
        String langCode = prefs.getString("counts", "");
        // If no language has been saved, English is used.
        if(langCode.equals("")){langCode = "en";}
        String lang = langCode;

        Locale locale = new Locale(lang);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        // Updates the base context's resources so later resource lookups in this activity use the
        // chosen locale.
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
    }

}

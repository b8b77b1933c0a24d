/*
 * Records one plot's ground-cover percentages and remarks, checks them against the species records
 * in DatabaseHelper, and saves them as one row; it also takes geotagged photos of the plot.
 * onCreate reads the plot identifiers from the launching intent, loads any values already saved,
 * and wires the listeners. On save, the data goes through a chain of checks, then a confirmation
 * dialog, then InsertData. A photo goes from the permission check to startCameraActivity, then
 * onActivityResult, then AddExifData and an image record. DateTIME_YEAR is filled once in onCreate
 * and shared by every later save and image insert.
 */
package soltavio.app.wii.soltavio;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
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
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class frm3c extends AppCompatActivity {
    /**
     * Holds the date as dd-MM-yyyy at index 0, the time as HH:mm:ss at 1 and the four-digit year
     * at 2. GetDateTime captures them once, so every check and save uses the year in force when
     * the screen opened.
     */
    List<String> DateTIME_YEAR = new ArrayList<String>();
    String Season,SIDD, DIDD, RIDD, BIDD, Transect,Replicate, PlotNo,PlotValue,Latitude,Longitude, ImageSavePath;
    DatabaseHelper db;
    Button SaveDetails;
    ImageButton Grass, Herb;
    EditText DryLif,DryGrass,GreenGrass,HerbSmall,Weed,BareGround,Remarks;
    ImageButton Photograph;
    /**
     * Request code that onActivityResult matches to recognise the camera result.
     */
    private static final int CONTENT_REQUEST = 1337;
    private File output = null;
    String imageName="";
    String SavedImagePath;
    /**
     * Goes up by one on each camera launch, so two photos taken within the same second still get
     * different names. It starts again from 0 whenever the activity is recreated.
     */
    int imageCount=0;
    /**
     * Filled from the database in onCreate; UpdateControls reads indices 0 to 6 in the order given
     * here.
     */
    List<String> DataforUpdate = new ArrayList<String>(); // DryLeaf,DryGrass,GreenGrass,HerbSmall,Weed,BareGround,Remarks


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView so that the layout and string resources load in the language
        // stored in preferences.
        setLocale();
        setContentView(R.layout.form3c);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        Grass=(ImageButton) findViewById(R.id.btngrass);
        Herb=(ImageButton) findViewById(R.id.btnherb);
        DryLif=(EditText) findViewById(R.id.frm3cDryLf);
        DryGrass=(EditText) findViewById(R.id.frm3cDryGrass);
        GreenGrass=(EditText) findViewById(R.id.frm3cGreenGrass);
        HerbSmall=(EditText) findViewById(R.id.frm3cHerbSmall);
        Weed=(EditText) findViewById(R.id.frm3cWeed);
        BareGround=(EditText) findViewById(R.id.frm3cBareGround);
        Remarks=(EditText) findViewById(R.id.frm3cRemark);
        SaveDetails=(Button)findViewById(R.id.frm3cSave);
        Photograph=(ImageButton) findViewById(R.id.frm3cCamera);

        // Each percentage field gets an InputFilterMinMax with bounds "0" and "100". The rule that
        // the values add up to 100 is checked only when saving.
        DryLif.setFilters(new InputFilter[]{ new InputFilterMinMax("0", "100") });
        DryGrass.setFilters(new InputFilter[]{ new InputFilterMinMax("0", "100") });
        GreenGrass.setFilters(new InputFilter[]{ new InputFilterMinMax("0", "100") });
        HerbSmall.setFilters(new InputFilter[]{ new InputFilterMinMax("0", "100") });
        Weed.setFilters(new InputFilter[]{ new InputFilterMinMax("0", "100") });
        BareGround.setFilters(new InputFilter[]{ new InputFilterMinMax("0", "100") });

        // db must exist and DateTIME_YEAR must be filled before any click, because the save
        // listener reads both.
        db = new DatabaseHelper(this);
        GetDateTime();
        onButtonClick();
        OnSaveClick();

        addListenerOnCameraClick();

        Intent intent = getIntent();
        // getExtras is used without a null check, so this screen must be launched with a bundle
        // holding all the keys read below.
        Bundle bundle = intent.getExtras();
        Season=bundle.getString("Season"); SIDD=bundle.getString("SIDD"); DIDD=bundle.getString("DIDD"); RIDD=bundle.getString("RIDD"); BIDD = bundle.getString("BIDD");
        Transect=bundle.getString("Transect"); Replicate=bundle.getString("Replicate"); PlotNo=bundle.getString("PlotNo");
        PlotValue=bundle.getString("PlotValue");Latitude=bundle.getString("Latitude");Longitude=bundle.getString("Longitude");
        ImageSavePath=bundle.getString("ImPath");
        // Looks up an existing record by season and plot identifiers only; the year is not part of
        // this lookup.
        DataforUpdate = db.GetForm3CUpdate(Season,SIDD,DIDD,RIDD,BIDD,Transect,Replicate,PlotNo);
        UpdateControls();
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
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return super.onPrepareOptionsMenu(menu);

    }
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Shows today's date as the title of the DateT menu item each time the menu is prepared.
        String date = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(new Date());
        MenuItem dateMenuItem = menu.findItem(R.id.DateT);
        dateMenuItem.setTitle(date);
        return super.onPrepareOptionsMenu(menu);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        // Each known item opens its own screen and reports the event handled; anything else goes
        // to the superclass.
        switch (item.getItemId()){
            case R.id.AboutApp:
                Intent intent01 = new Intent(getApplicationContext(), about_app.class);
                startActivity(intent01);
                result = true;
                break;
            case R.id.UpdateDataBase:
                Intent intent = new Intent(getApplicationContext(), updateDatabase.class);
                startActivity(intent);
                result = true;
                break;
            case R.id.action_About:
                Intent aboutIntent = new Intent(getApplicationContext(), about_us.class);
                startActivity(aboutIntent);
                result = true;
                break;
            case R.id.sos:
                Intent sosIntent = new Intent(getApplicationContext(), sos_details.class);
                startActivity(sosIntent);
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    private void onButtonClick()
    {
        Grass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i;
                // Compares the default locale's display-language name with "English". Any other
                // language opens the dropdown variant of the species screen. The extras use the
                // keys "SID", "DID", "RID" and "BID", not the "SIDD"-style keys this screen reads.
                if(Locale.getDefault().getDisplayLanguage().toString().equals("English"))
                {  i = new Intent(frm3c.this, frm3c_grass.class);  } else
                {  i = new Intent(frm3c.this, frm3c_grass_dropdown.class); }
                i.putExtra("Season",Season); i.putExtra("SID",SIDD); i.putExtra("DID",DIDD); i.putExtra("RID",RIDD); i.putExtra("BID",BIDD); i.putExtra("Transect",Transect);
                i.putExtra("Replicate",Replicate); i.putExtra("PlotNo",PlotNo);
                startActivity(i);
            }
        });
        Herb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i;
                if(Locale.getDefault().getDisplayLanguage().toString().equals("English"))
                {  i = new Intent(frm3c.this, frm3c_Herb.class); } else
                {  i = new Intent(frm3c.this, frm3c_Herb_dropdown.class); }
                i.putExtra("Season",Season); i.putExtra("SID",SIDD); i.putExtra("DID",DIDD); i.putExtra("RID",RIDD); i.putExtra("BID",BIDD); i.putExtra("Transect",Transect);
                i.putExtra("Replicate",Replicate); i.putExtra("PlotNo",PlotNo);
                startActivity(i);
            }
        });
    }

    private void GetDateTime(){
        //DATE FORMAT
        String Mdate = new SimpleDateFormat("dd-MM-yyyy",Locale.ENGLISH).format(new Date());
        // In the dd-MM-yyyy string, characters 6 to 9 are the year, so substring(6,10) gives the
        // four-digit year.
        String yeard=Mdate.substring(6,10);

        //TIME FORMAT
        Calendar c = Calendar.getInstance();
        // The time format uses the default locale, unlike the date format above, which is fixed to
        // English.
        SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss");
        String StartTime = df.format(c.getTime());

        DateTIME_YEAR.add(Mdate); DateTIME_YEAR.add(StartTime); DateTIME_YEAR.add(yeard);
    }
    private void OnSaveClick(){
        SaveDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //CHECK FOR THE GRASS AND HERB DETAILS
                if(db.CheckGrassHerbDetails("Grass_Spp1",Season, DateTIME_YEAR.get(2), SIDD, DIDD, RIDD, BIDD, Transect, Replicate, PlotNo,"1").toString().equals("0"))
                { Toast.makeText(frm3c.this,R.string.frm3cToast8, Toast.LENGTH_SHORT).show(); }
                else if(db.CheckGrassHerbDetails("Herb_Spp1",Season, DateTIME_YEAR.get(2), SIDD, DIDD, RIDD, BIDD, Transect, Replicate, PlotNo,"1").toString().equals("0"))
                { Toast.makeText(frm3c.this,R.string.frm3cToast9, Toast.LENGTH_SHORT).show(); }
                else if(DryLif.getText().toString().trim().equals(""))
                 {  Toast.makeText(frm3c.this,R.string.frm3cToast1,Toast.LENGTH_LONG).show();    }
                else if(DryGrass.getText().toString().trim().equals(""))
                 {  Toast.makeText(frm3c.this,R.string.frm3cToast2,Toast.LENGTH_LONG).show();    }
                else if(GreenGrass.getText().toString().trim().equals(""))
                 {  Toast.makeText(frm3c.this,R.string.frm3cToast3,Toast.LENGTH_LONG).show();    }
                else if(HerbSmall.getText().toString().trim().equals(""))
                 {  Toast.makeText(frm3c.this,R.string.frm3cToast4,Toast.LENGTH_LONG).show();    }
                else if(Weed.getText().toString().trim().equals(""))
                 {  Toast.makeText(frm3c.this,R.string.frm3cToast5,Toast.LENGTH_LONG).show();    }
                else if( BareGround.getText().toString().trim().equals(""))
                 {  Toast.makeText(frm3c.this,R.string.frm3cToast6,Toast.LENGTH_LONG).show();    }
                else
                {
                    //Get Total for Dry Grass, Green Grass, Herb Small, Weed and Bare Ground
                    Double dryGrass = Double.valueOf(DryGrass.getText().toString().trim());
                    // DryLif is not part of the total. Only these five fields must sum to exactly
                    // 100. For example, 20+30+10+15+25 passes, while 20+30+10+15+24 = 99 shows
                    // frm3cToast7.
                    Double greenGrass = Double.valueOf(GreenGrass.getText().toString().trim());
                    Double herbSmallValue = Double.valueOf(HerbSmall.getText().toString().trim());
                    Double weedValue = Double.valueOf(Weed.getText().toString().trim());
                    Double bareGround = Double.valueOf(BareGround.getText().toString().trim());
                    Double TotalValue = (dryGrass + greenGrass + herbSmallValue + weedValue+bareGround);
                    if (TotalValue != 100)
                        {  Toast.makeText(frm3c.this,R.string.frm3cToast7,Toast.LENGTH_LONG).show();    }
                    else
                    {
                        // The mode "2" species checks run only when that cover is present: grass
                        // when dryGrass + greenGrass > 0, herb when herbSmallValue > 0. A result
                        // of "1" blocks the save with the same toast as the earlier check.
                        if(((dryGrass + greenGrass) > 0) && db.CheckGrassHerbDetails("Grass_Spp1",Season, DateTIME_YEAR.get(2), SIDD, DIDD, RIDD, BIDD, Transect, Replicate, PlotNo,"2").toString().equals("1"))
                        {
                            Toast.makeText(frm3c.this,R.string.frm3cToast8, Toast.LENGTH_SHORT).show();
                        }
                        else if((herbSmallValue > 0) && db.CheckGrassHerbDetails("Herb_Spp1",Season, DateTIME_YEAR.get(2), SIDD, DIDD, RIDD, BIDD, Transect, Replicate, PlotNo,"2").toString().equals("1"))
                        {
                            Toast.makeText(frm3c.this,R.string.frm3cToast9, Toast.LENGTH_SHORT).show();
                        }
                        else
                        {
                            onSave();
                        }
                    }

                }
            }
        });

    }

    private void onSave() {


        super.onUserLeaveHint();
        // Nothing is written until the user confirms. "No" closes the dialog and leaves every
        // field as it is.
        new AlertDialog.Builder(this)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle(R.string.ConfirmationHeader)
                .setMessage(R.string.ConfirmationMessage)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int which)
                    {
                        InsertData();
                    }

                })
                .setNegativeButton("No", null)
                .show();

    }

    private void InsertData(){
        // FRM3C_Save reads this list by position, so the order marked in the index comments must
        // not change. Index 1 is the year and index 19 is the full date, both from DateTIME_YEAR.
        List<String> CoverDetails = new ArrayList<String>();
        CoverDetails.add(Season); //0
        CoverDetails.add(DateTIME_YEAR.get(2));  //Year
        CoverDetails.add(SIDD); //2
        CoverDetails.add(DIDD); //3
        CoverDetails.add(RIDD); //4
        CoverDetails.add(BIDD);  //5
        CoverDetails.add(Transect);      //6
        CoverDetails.add(Replicate);     //7
        CoverDetails.add(PlotNo);      //8
        CoverDetails.add(PlotValue);      //9
        CoverDetails.add(Latitude);//10
        CoverDetails.add(Longitude);//11
        CoverDetails.add(DryLif.getText().toString().trim());//12
        CoverDetails.add(DryGrass.getText().toString().trim());//13
        CoverDetails.add(GreenGrass.getText().toString().trim());//14
        CoverDetails.add(HerbSmall.getText().toString().trim());//15
        CoverDetails.add(Weed.getText().toString().trim());//16
        CoverDetails.add(BareGround.getText().toString().trim());//17
        CoverDetails.add(Remarks.getText().toString().trim());//18
        CoverDetails.add(DateTIME_YEAR.get(0));//19

        String result = db.FRM3C_Save(CoverDetails);
        // Only the result "0" counts as success; the activity then closes. Any other result keeps
        // the screen open with the entered values so the user can try again.
        if(result.toString().equals("0"))
        {
            Toast.makeText(this,R.string.SaveDetails,Toast.LENGTH_SHORT).show();
            this.finish(); //Close this current activity

        }
        else
        { Toast.makeText(this,R.string.notsave,Toast.LENGTH_SHORT).show();  }
    }

    public void addListenerOnCameraClick()
    {
        Photograph.setBackgroundResource(R.drawable.camera);
        Photograph.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The permission is checked on every tap. If it is missing, the request is made
                // and the camera does not start; after the user grants it, they must tap again,
                // because onRequestPermissionsResult only reacts to a denial.
                int result = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA);
                if(result != PackageManager.PERMISSION_GRANTED)
                {
                    ActivityCompat.requestPermissions(frm3c.this,new String[]{Manifest.permission.CAMERA},1);
                }
                else
                {
                    startCameraActivity();
                }
            }
        });
    }
    public void startCameraActivity()
    {

        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("HHmmss");
        String StartTime = df.format(c.getTime());
        // ImageSavePath comes from the intent extras; missing folders are created before the file
        // path is built.
        File imagesFolder = new File(ImageSavePath);
        if (!imagesFolder.exists()) {         imagesFolder.mkdirs();     }

        // The name is PlotNo, then "3C_", the counter and HHmmss. For PlotNo "4", count 0 and time
        // 101530, this gives "43C_0_101530.jpg".
        imageName=PlotNo+"3C_"+imageCount+"_"+StartTime+".jpg";
        SavedImagePath=imagesFolder+"/"+imageName;
        output = new File(SavedImagePath);
        // Any old file with the same name is removed, so the camera writes to a fresh file.
        if (output.exists()) {     output.delete();   }
        // The authority string must match the FileProvider declared for the app. The read and
        // write flags let the camera app write through the content URI.
        Uri photoURI = FileProvider.getUriForFile(this, "soltavio.app.wii.soltavio.provider", output);
        Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        i.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
        startActivityForResult(i, CONTENT_REQUEST);
        // The counter goes up after the launch, so imageName and SavedImagePath still name this
        // photo when onActivityResult runs.
        imageCount++;

        // The folder is scanned as soon as the camera starts; the photo once it is returned.
        MediaScannerConnection.scanFile(this, new String[]{imagesFolder.toString()},null,null);

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful capture with this request code tags the file and inserts the image
        // row. A cancelled capture leaves the file path unused and adds no record.
        if (requestCode == CONTENT_REQUEST)
        {
            if (resultCode == Activity.RESULT_OK)
            {
                AddExifData();
                MediaScannerConnection.scanFile(this, new String[]{SavedImagePath},null,null);
                // The plot number is stored with the suffix "3C", and the whole DateTIME_YEAR list
                // goes along with the image details.
                db.InserImageDetails(Season, SIDD, DIDD, RIDD, BIDD, "0", Transect, Replicate, PlotNo+"3C", imageName, Latitude, Longitude,DateTIME_YEAR);
            }
        }
    }
    public void AddExifData()
    {
        try {
            if (SavedImagePath != null) {

                //CONVERT STRING TO DOUBLE
                double latitude=Double.parseDouble(Latitude);
                double longitude=Double.parseDouble(Longitude);
                double absLat = Math.abs(latitude), absLon = Math.abs(longitude);
                File f = new File(SavedImagePath);
                if (f.exists())
                {
                    ExifInterface exif = new ExifInterface(f.toString());
                    // Splits decimal degrees into whole degrees, whole minutes and thousandths of
                    // a second for EXIF rationals. For example, 12.51 gives 12, then
                    // floor(0.51*60) = 30, then (12.51 - 12.5) * 3600000 ≈ 36000, so the value is
                    // written as "12/1,30/1,36000.0…/1000", about 36 seconds. The split works on
                    // the value without its sign; the hemisphere goes into the reference below.
                    int num1Lat = (int) Math.floor(absLat);
                    int num2Lat = (int) Math.floor((absLat - num1Lat) * 60);
                    double num3Lat = (absLat - ((double) num1Lat + ((double) num2Lat / 60))) * 3600000;
                    int num1Lon = (int) Math.floor(absLon);
                    int num2Lon = (int) Math.floor((absLon - num1Lon) * 60);
                    double num3Lon = (absLon - ((double) num1Lon + ((double) num2Lon / 60))) * 3600000;
                    exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE, num1Lat + "/1," + num2Lat + "/1," + num3Lat + "/1000");
                    exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE, num1Lon + "/1," + num2Lon + "/1," + num3Lon + "/1000");
                    // The hemisphere is set separately from the numbers. Only strictly positive
                    // values give N or E, so exactly 0 is written as S or W.
                    if (latitude> 0) { exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE_REF, "N");} else {exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE_REF, "S");}
                    if (longitude > 0) {exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF, "E");} else {exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF, "W");}
                    // saveAttributes writes the tags into the JPEG. An IOException is only logged,
                    // so onActivityResult still inserts the image record.
                    exif.saveAttributes();

                }



            }
        }
        catch (IOException e) {   Log.e("PictureActivity", e.getLocalizedMessage());   }
    }

    private void UpdateControls(){
        // An empty list means nothing has been saved for this plot, and the fields stay blank.
        // Otherwise indices 0 to 6 fill the six percentages and Remarks in order.
        if(DataforUpdate.size() > 0) {
            DryLif.setText(DataforUpdate.get(0).toString());
            DryGrass.setText(DataforUpdate.get(1).toString());
            GreenGrass.setText(DataforUpdate.get(2).toString());
            HerbSmall.setText(DataforUpdate.get(3).toString());
            Weed.setText(DataforUpdate.get(4).toString());
            BareGround.setText(DataforUpdate.get(5).toString());
            Remarks.setText(DataforUpdate.get(6).toString());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode){
            // Request code 1 is the camera request from addListenerOnCameraClick. A grant does
            // nothing here; only a denial shows a toast.
            case 1: if(grantResults.length>0 && grantResults[0]==PackageManager.PERMISSION_GRANTED){ }
            else { Toast.makeText(getApplicationContext(), "Permission denied to Start Camera", Toast.LENGTH_SHORT).show(); }
                break; }
    }

    // To Set or change the Language setting
    private void setLocale() {
        // get lang count shared pref
        SharedPreferences prefs = getSharedPreferences("Slang", Context.MODE_PRIVATE);
        // The language code is stored under "counts" in the "Slang" preferences. If none is
        // stored, the code is "en".
        String lang = prefs.getString("counts", "");

        // send the value to string and checking the lang value
        if (lang.equals("")) {
            lang = "en";
        }
        String languageToLoad = lang;
        Locale locale = new Locale(languageToLoad);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        // Updates the base context's resources and sets the JVM default locale. That default is
        // what the language test in onButtonClick later reads.
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
    }
}

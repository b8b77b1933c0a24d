/*
 * Drives a cascading choice screen: a state spinner filled from the local database leads to
 * division, range and beat spinners, each refilled from DatabaseHelper queries keyed by the IDs
 * that the previous choice left in the shared Contact object. Six checkboxes act as a single
 * choice of trail number 1 to 6. The season code, the year, the four IDs and the trail number are
 * joined into TrailUID, which names a dated photo folder on external storage. For a "New" form the
 * team photo is taken into that folder, and Next confirms, saves the trail and opens
 * member_details. For any other form type, Next finds the saved trail's date and opens edit_form
 * with the existing folder.
 */
package soltavio.app.wii.soltavio;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.hardware.Camera;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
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
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class trail_Details extends AppCompatActivity {

    /**
     * Database access shared by the binding methods and the Next and camera handlers; some
     * listeners build their own local DatabaseHelper, which hides this field inside them.
     */
    DatabaseHelper db;
    /**
     * Carries the selected state, division and range names into the db lookups; getSID, getDID and
     * getRID are read back from it after getStateID, getDivisionID and getRangeID have been given
     * this object.
     */
    Contact contact = new Contact();
    Spinner State, Division, Range, Beat, Trail;
    /**
     * State names in the order getAllContacts returns them; index i matches spinner position i and
     * image i in getAllList. Entries are only appended, so getAllList must run once per activity
     * or the names would repeat.
     */
    List<String> StateLISTData = new ArrayList<String>();
    /**
     * selectedstateindex stays 0 until a state other than the first row is picked, and Next treats
     * 0 as no state. SelectedTrail is 0 until a trail box is checked, then 1 to 6.
     */
    int selectedstateindex = 0, SelectedTrail = 0;
    /**
     * Reused for the division, range and beat adapters; each binding method replaces it with a new
     * adapter.
     */
    ArrayAdapter<String> ADP;
    CheckBox Trail1, Trail2, Trail3, Trail4, Trail5, Trail6;
    TextView textView1, textView2;
    ImageButton photo;
    Button NextButton;
    /**
     * Request code that onActivityResult matches to recognise the camera's result.
     */
    private static final int CONTENT_REQUEST = 1337;
    /**
     * Photo file from the most recent camera launch; null until startCameraActivity reaches the
     * capture step.
     */
    private File output = null;
    /**
     * SIDD, DIDD, RIDD and BIDD are copied in when a beat is chosen and stay null before that.
     * Season is "01" or "02", yeard is the four-digit year, and FORMTYPE comes from the launching
     * intent, with "New" choosing the new-form path.
     */
    String SIDD, DIDD, RIDD, BIDD, Season, yeard, TrailUID, FORMTYPE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView so the layout inflates with strings in the saved language.
        setLocale();
        setContentView(R.layout.trail_details);
        setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        db = new DatabaseHelper(this);
        Trail1 = (CheckBox) findViewById(R.id.checkBox1); Trail2 = (CheckBox) findViewById(R.id.checkBox2); Trail3 = (CheckBox) findViewById(R.id.checkBox3);
        Trail4 = (CheckBox) findViewById(R.id.checkBox4); Trail5 = (CheckBox) findViewById(R.id.checkBox5); Trail6 = (CheckBox) findViewById(R.id.checkBox6);
        textView1 = (TextView)findViewById(R.id.textView12); textView2 = (TextView)findViewById(R.id.textView13);
        NextButton = (Button)findViewById(R.id.button);

        // StateList must run before OnStateSelection because it assigns the State spinner that the
        // listener is attached to; addListenerOnCameraClick assigns photo, which the beat listener
        // later shows.
        StateList();
        OnStateSelection();
        CheckBox1();
        CheckBox2();
        CheckBox3();
        CheckBox4();
        CheckBox5();
        CheckBox6();
        addListenerOnCameraClick();
        addListenerOnNext();
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        Intent intent = getIntent();
        // The launching intent must carry extras with FORMTYPE; the beat listener, Next and back
        // handling all compare it to "New".
        FORMTYPE = intent.getExtras().getString("FORMTYPE");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        // Formatting uses Locale.ENGLISH so the digits stay ASCII whatever language setLocale
        // applied; splitting on "-" gives day, month and year, so for a July date seasondatevl[1]
        // is "07" and month becomes 7.
        String date = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(new Date());
        String[] seasondatevl = date.split("-");
        int month = Integer.parseInt(seasondatevl[1]);

        // Months 4 to 9 give "02" and months 10 to 12 and 1 to 3 give "01": March (3) yields "01",
        // April (4) yields "02", September (9) yields "02". Season is only set here, so it stays
        // null until the menu has been prepared.
        if(month > 3 && month < 10) {
            Season = "02";  // Apr-Sep
        } else {
            Season = "01";  // Oct-Mar
        }

        MenuItem dateMenuItem = menu.findItem(R.id.DateT);
        // The menu item's title shows today's date in the same dd-MM-yyyy form used for photo
        // folders.
        dateMenuItem.setTitle(date);

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        // Each known menu item opens another screen on top of this one without finishing it; any
        // other item goes to the superclass, whose result is returned.
        switch(item.getItemId()) {
            case R.id.sos:
                Intent intent01 = new Intent(getApplicationContext(), sos_details.class);
                startActivity(intent01);
                break;
            case R.id.action_About:
                Intent intent02 = new Intent(getApplicationContext(), about_us.class);
                startActivity(intent02);
                break;
            case R.id.UpdateDataBase:
                Intent intent03 = new Intent(getApplicationContext(), updateDatabase.class);
                startActivity(intent03);
                break;
            case R.id.AboutApp:
                Intent intent04 = new Intent(getApplicationContext(), about_app.class);
                startActivity(intent04);
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }

    private void StateList()
    {
        State = (Spinner) findViewById(R.id.spinnerState);
        // Rows use the custom row layout through MyAdapter, filled with the ListItem objects built
        // below.
        MyAdapter adapter = new MyAdapter(trail_Details.this, R.layout.row, getAllList());
        State.setAdapter(adapter);
    }

    private ArrayList<ListItem> getAllList()
    {
        // Images are matched to state names by position: index 0 is the arrow for the first row
        // and the array has 20 entries, so getAllContacts must return at most 20 names or the loop
        // below reads past the array.
        int[] s_list_view_countries_image = {
                R.drawable.belowarrow, R.drawable.andhra, R.drawable.arunachal, R.drawable.assam, R.drawable.bihar, R.drawable.chattisgarh, R.drawable.jharkhand,
                R.drawable.karnataka, R.drawable.kerala, R.drawable.madhyapradesh, R.drawable.maharashtra, R.drawable.mizoram, R.drawable.odisha, R.drawable.rajasthan,
                R.drawable.tamilnadu, R.drawable.uttarpradesh, R.drawable.uttarakhand, R.drawable.westbengal, R.drawable.goa, R.drawable.telangana};
        ArrayList<ListItem> allList = new ArrayList<ListItem>();

        // The first name returned fills spinner position 0, which OnStateSelection ignores, so
        // that row serves as the prompt.
        List<Contact> list = db.getAllContacts();
        for (Contact cn : list)
        {
            StateLISTData.add(cn.getName());
        }
        for (int i = 0; i < StateLISTData.size(); i++)
        {
            ListItem item = new ListItem();
            // Each row gets its state name, the fixed text "India" and the image at the same
            // index.
            item.setData(StateLISTData.get(i), "India", s_list_view_countries_image[i]);
            allList.add(item);
        }
        return allList;
    }
    private void OnStateSelection()
    {
        State.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is skipped, so the selection the spinner reports when its adapter is
                // first set does nothing and the division list stays empty.
                if(parent.getPositionForView(view) != 0) {
                    selectedstateindex = parent.getPositionForView(view);
                    DatabaseHelper db = new DatabaseHelper(getApplicationContext());
                    // Finds the name at the selected position; the result equals StateLISTData.get
                    // at that position.
                    for (int i = 0; i < StateLISTData.size(); i++) {
                        if (i == parent.getPositionForView(view)) {
                            contact.setSelectedState(StateLISTData.get(i));
                        }
                    }
                    // Must run before DivisionBinding, which reads the state ID from contact to
                    // query divisions.
                    db.getStateID(contact);
                    DivisionBinding();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }
    /**
     * Rebuilds the division list for the current state ID with the RegiDivision prompt at index 0.
     * A new state replaces only this list; the range and beat spinners keep their old entries
     * until a division is chosen again.
     */
    private void DivisionBinding() {
        Division = (Spinner) findViewById(R.id.spinnerDivision);
        if (selectedstateindex != 0) {
            String SID = contact.getSID();
            List<Contact> Dlist = db.getAllDivision(SID);
            List<String> DiviList = new ArrayList<>();
            // The prompt text is what DivisionSelection and Next compare against to detect that no
            // division is chosen.
            DiviList.add(getApplicationContext().getResources().getString(R.string.RegiDivision));

            for (Contact Dv : Dlist) {
                DiviList.add(Dv.getDiscription());
            }
            // The same checked-item layout serves both the closed spinner and its drop-down rows.
            ADP = new ArrayAdapter<>(trail_Details.this, android.R.layout.simple_list_item_checked, DiviList);
            ADP.setDropDownViewResource(android.R.layout.simple_list_item_checked);
            Division.setAdapter(ADP);
            // The listener is attached after the adapter, and the prompt row reported on first
            // layout is ignored by the text check below.
            DivisionSelection();
        }
    }
    private void DivisionSelection() {
        Division.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String selecteditemvl = parent.getItemAtPosition(position).toString();
                // Selection is judged by text, so the prompt row is skipped and any other entry
                // triggers the lookup.
                if (!selecteditemvl.equals(getApplicationContext().getResources().getString(R.string.RegiDivision))) {
                    DatabaseHelper db = new DatabaseHelper(getApplicationContext());
                    contact.setSelectedDivision(parent.getItemAtPosition(position).toString());
                    // Stores the division ID in contact so RangeBinding can query ranges for this
                    // state and division.
                    db.getDivisionID(contact);
                    RangeBinding();
                }
            }
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }
    /**
     * Builds the range list from the current state and division IDs with the RegiRange prompt
     * first; any exception is logged and the spinner is left as it was.
     */
    private void RangeBinding() {
        try {
            Range = (Spinner) findViewById(R.id.spinnerRange);
            String SID = contact.getSID();
            String DID = contact.getDID();
            List<Contact> Rlist = db.getAllRange(SID, DID);
            List<String> RanList = new ArrayList<>();
            RanList.add(getApplicationContext().getResources().getString(R.string.RegiRange));

            for (Contact Rv : Rlist) {
                RanList.add(Rv.getRangeName());
            }
            ADP = new ArrayAdapter<>(trail_Details.this, android.R.layout.simple_list_item_checked, RanList);
            ADP.setDropDownViewResource(android.R.layout.simple_list_item_checked);
            Range.setAdapter(ADP);
            // Attaching the range listener each time the list is rebuilt replaces the previous
            // listener.
            RangeSelection();
        } catch (Exception e) {
            Log.d("LoadRange Error", e.toString());
        }
    }
    private void RangeSelection() {
        try {
            Range.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    String selecteditemvl = parent.getItemAtPosition(position).toString();
                    if (!selecteditemvl.equals(getApplicationContext().getResources().getString(R.string.RegiRange))) {
                        DatabaseHelper db = new DatabaseHelper(getApplicationContext());
                        contact.setSelectedRange(parent.getItemAtPosition(position).toString());
                        // Stores the range ID in contact before BeatBinding reads it.
                        db.getRangeID(contact);
                        BeatBinding();
                    } else {
                        // Choosing the prompt resets only contact's range ID; RIDD, copied when a
                        // beat was chosen, keeps its earlier value.
                        contact.setRID("000");
                    }
                }
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        } catch (Exception e) {
            Log.d("Arun Range Error", e.toString());
        }
    }
    /**
     * Builds the beat list for the current state, division and range IDs with the RegiBeat prompt
     * first, logging any exception.
     */
    private void BeatBinding() {
        try{
            Beat = (Spinner)findViewById(R.id.spinnerBeat);
            String SID = contact.getSID();
            String DID = contact.getDID();
            String RID = contact.getRID();
            List<Contact> Blist = db.getAllBeat(SID,DID,RID);
            List<String> BeatList = new ArrayList<>();
            BeatList.add(getApplicationContext().getResources().getString(R.string.RegiBeat));
            for(Contact Rv : Blist)
            {
                BeatList.add(Rv.getBeatList());
            }
            ADP = new ArrayAdapter<>(trail_Details.this,android.R.layout.simple_list_item_checked,BeatList);
            ADP.setDropDownViewResource(android.R.layout.simple_list_item_checked);
            Beat.setAdapter(ADP);
            // The three IDs are passed by value, so the beat listener uses the IDs that were
            // current when this list was built, even if contact changes later.
            BeatSelection(SID, DID, RID);
        }catch (Exception e){Log.d("LoadBeat Error",e.toString());}
    }
    private void BeatSelection(final String SID, final String DID, final String RID){
        try{
            Beat.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    String selecteditemvl = parent.getItemAtPosition(position).toString();
                    if(!selecteditemvl.equals(getApplicationContext().getResources().getString(R.string.RegiBeat))) {
                        String BeatNa = parent.getItemAtPosition(position).toString();
                        // Looks up the beat ID from the beat name within the captured state,
                        // division and range.
                        BIDD = db.getBeatID(BeatNa, SID, DID, RID);
                        // These fields feed CreateUniqID, CheckPreviousTrail, SaveTrailDetails and
                        // the extras sent on to the next screens.
                        SIDD = SID; DIDD = DID; RIDD = RID;
                        // For a new form the camera button and its two labels become visible once
                        // a beat is chosen; for other form types this method leaves them as they
                        // are.
                        if (FORMTYPE.equals("New")) {
                            photo.setVisibility(View.VISIBLE); textView1.setVisibility(View.VISIBLE); textView2.setVisibility(View.VISIBLE);
                        }
                    }
                }
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        }
        catch (Exception e){
            Log.d("Arun Beat Error",e.toString());
        }
    }


    /**
     * Checking box 1 unchecks the other five, whose listeners then run with isChecked false and do
     * nothing, so the six boxes act as one choice. Unchecking a box by tapping it leaves
     * SelectedTrail at its old value.
     */
    private void CheckBox1() {
        Trail1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    Trail2.setChecked(false); Trail3.setChecked(false); Trail4.setChecked(false); Trail5.setChecked(false); Trail6.setChecked(false);
                    // The ID built here uses whatever IDs are set; before a beat is chosen they
                    // are null and appear as the text "null", so the camera and Next handlers
                    // rebuild it.
                    SelectedTrail = 1; CreateUniqID();
                }
            }
        });
    }
    /**
     * Same single-choice pattern as CheckBox1, setting trail 2.
     */
    private void CheckBox2() {
        Trail2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    Trail1.setChecked(false); Trail3.setChecked(false); Trail4.setChecked(false); Trail5.setChecked(false); Trail6.setChecked(false);
                    SelectedTrail = 2; CreateUniqID();
                }
            }
        });
    }
    private void CheckBox3() {
        Trail3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    Trail1.setChecked(false); Trail2.setChecked(false); Trail4.setChecked(false); Trail5.setChecked(false); Trail6.setChecked(false);
                    SelectedTrail = 3; CreateUniqID();
                }
            }
        });
    }
    private void CheckBox4() {
        Trail4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    Trail1.setChecked(false); Trail2.setChecked(false); Trail3.setChecked(false); Trail5.setChecked(false); Trail6.setChecked(false);
                    SelectedTrail = 4; CreateUniqID();
                }
            }
        });
    }
    private void CheckBox5() {
        Trail5.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    Trail1.setChecked(false); Trail2.setChecked(false); Trail3.setChecked(false); Trail4.setChecked(false); Trail6.setChecked(false);
                    SelectedTrail = 5; CreateUniqID();
                }
            }
        });
    }
    private void CheckBox6() {
        Trail6.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    Trail1.setChecked(false); Trail2.setChecked(false); Trail3.setChecked(false); Trail4.setChecked(false); Trail5.setChecked(false);
                    // Same single-choice pattern, setting trail 6.
                    SelectedTrail = 6; CreateUniqID();
                }
            }
        });
    }

    /**
     * Assigns photo, which BeatSelection and onActivityResult later show and hide.
     */
    public void addListenerOnCameraClick() {
        photo = (ImageButton) findViewById(R.id.imageButton);
        photo.setBackgroundResource(R.drawable.camera);
        photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Permission is checked on every tap; if it is missing the request is made and the
                // camera is not opened, and onRequestPermissionsResult does not open it either, so
                // the user taps again after granting.
                int result = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA);
                if(result != PackageManager.PERMISSION_GRANTED){
                    ActivityCompat.requestPermissions(trail_Details.this, new String[]{Manifest.permission.CAMERA}, 1);
                }else{
                    startCameraActivity();
                }
            }
        });
    }

    public void startCameraActivity() {
        if(SelectedTrail == 0) {
            Toast.makeText(this, R.string.trailToast5, Toast.LENGTH_SHORT).show();
        } else {

            // A non-zero result means this trail number is already recorded for this season and
            // beat, so no photo is taken.
            int Previoustrail = db.CheckPreviousTrail(Season,SIDD,DIDD,RIDD,BIDD,SelectedTrail);

            if(Previoustrail != 0) {
                Toast.makeText(this, R.string.trailToast6, Toast.LENGTH_SHORT).show();
            } else {
                // Rebuilds TrailUID from the current beat IDs so the folder matches the beat now
                // selected.
                CreateUniqID();
                String Mdate = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(new Date());

                // Folder is Ecological/F01/P_<today as dd-MM-yyyy>/<TrailUID>; with Season "02",
                // year yyyy, IDs "01", "03", "005", "12" and trail 4, TrailUID is
                // "02yyyy_010300512_4".
                File imagesFolder = new File(Environment.getExternalStorageDirectory(), "/Ecological/F01" + "/P_" + Mdate + "/" + TrailUID);

                if (!imagesFolder.exists()) {
                    imagesFolder.mkdirs();
                }
                // The file name is fixed, so a retake replaces the same file, and Next checks for
                // exactly this path.
                output = new File(imagesFolder, "Trail_Team.jpg");
                // The authority string must match a FileProvider declared for the app, or
                // getUriForFile throws.
                Uri photoURI = FileProvider.getUriForFile(this, "soltavio.app.wii.soltavio.provider", output);
                Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                // The grant flags let the camera app write the picture through the content URI.
                i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                i.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                i.putExtra("android.intent.extras.CAMERA_FACING", Camera.CameraInfo.CAMERA_FACING_FRONT);
                i.putExtra(MediaStore.ACTION_IMAGE_CAPTURE, 1600 * 768);
                startActivityForResult(i, CONTENT_REQUEST);

                // The scans run right after the camera is launched, before any picture exists, so
                // they only register the folder and the expected file path; the photo is scanned
                // once it is taken.
                MediaScannerConnection.scanFile(this, new String[]{imagesFolder.toString()}, null, null);
                MediaScannerConnection.scanFile(this, new String[]{output.toString()}, null, null);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only a successful capture rescans the file and hides the camera controls; a cancelled
        // capture leaves them visible for another try.
        if (requestCode == CONTENT_REQUEST && resultCode == RESULT_OK) {
            if (output != null) {
                MediaScannerConnection.scanFile(this, new String[]{output.toString()}, null, null);
            }
            photo.setVisibility(View.GONE);
            textView1.setVisibility(View.GONE);
            textView2.setVisibility(View.GONE);
        }

    }

    public void CreateUniqID() {
        // Characters 6 to 9 of dd-MM-yyyy are the four-digit year.
        yeard  = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(new Date()).substring(6, 10);
        // Season, year, the four IDs concatenated with no separator, and the trail number, joined
        // by underscores; null fields are written as the text "null".
        TrailUID = Season + yeard + "_" + SIDD + DIDD + RIDD + BIDD + "_" + SelectedTrail;
    }

    public void addListenerOnNext() {
        NextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order state, division, range, beat and trail, and only the first
                // failure shows its toast.
                if(selectedstateindex == 0) {
                    Toast.makeText(trail_Details.this, R.string.trailToast1, Toast.LENGTH_SHORT).show();
                } else if (Division.getSelectedItem().toString().equals(getApplicationContext().getResources().getString(R.string.RegiDivision))) {
                    Toast.makeText(trail_Details.this, R.string.trailToast2, Toast.LENGTH_SHORT).show();
                } else if (Range.getSelectedItem().toString().equals(getApplicationContext().getResources().getString(R.string.RegiRange))) {
                    Toast.makeText(trail_Details.this, R.string.trailToast3, Toast.LENGTH_SHORT).show();
                } else if (Beat.getSelectedItem().toString().equals(getApplicationContext().getResources().getString(R.string.RegiBeat))) {
                    Toast.makeText(trail_Details.this, R.string.trailToast4, Toast.LENGTH_SHORT).show();
                } else if (SelectedTrail == 0) {
                    Toast.makeText(trail_Details.this, R.string.trailToast5, Toast.LENGTH_SHORT).show();
                } else if(FORMTYPE.equals("New")) {
                    // TrailUID is rebuilt, so a beat changed after the photo needs a new photo.
                    CreateUniqID();
                    String Mdate = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(new Date());
                    // Despite the variable name this is the photo file path, and it uses today's
                    // date, so a photo taken on an earlier day is not found and the team-photo
                    // toast is shown.
                    File imagesFolder = new File(Environment.getExternalStorageDirectory(), "/Ecological/F01/" + "P_" + Mdate + "/" + TrailUID +  "/Trail_Team.jpg");

                    if (!imagesFolder.exists()) {
                        Toast.makeText(getApplicationContext(), R.string.toastpatrolTeamPhoto, Toast.LENGTH_LONG).show();
                    } else {
                        // Rechecks the database just before saving; if the trail is already
                        // recorded, all six boxes are cleared but SelectedTrail keeps its value.
                        int Previoustrail = db.CheckPreviousTrail(Season,SIDD,DIDD,RIDD,BIDD,SelectedTrail);
                        if(Previoustrail == 0) {

                            if(SelectedTrail!=1) {
                                onSave();
                            } else {
                                onSave();
                            }
                        } else {
                            Trail1.setChecked(false); Trail2.setChecked(false); Trail3.setChecked(false); Trail4.setChecked(false); Trail5.setChecked(false); Trail6.setChecked(false);
                            Toast.makeText(trail_Details.this, R.string.trailToast6, Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {

                    // For an existing form the date the trail was saved with replaces today's date
                    // in the folder path, so the folder created that day is located.
                    String GetDate = db.getTrailDate(Season,SIDD,DIDD,RIDD,BIDD,SelectedTrail);

                    if(GetDate !="0") {
                        // TrailUID is rebuilt here too: a trail box ticked before the beat was
                        // chosen left it with null IDs.
                        CreateUniqID();
                        File imagesFolder = new File(Environment.getExternalStorageDirectory(), "/Ecological/F01" + "/P_" + GetDate + "/" + TrailUID);

                        if (imagesFolder.exists()) {

                            // CLEAR_TOP and finish remove this screen, and edit_form receives the
                            // folder path plus the season, year, IDs and trail number as strings.
                            Intent intent = new Intent(trail_Details.this, edit_form.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.putExtra("FILEPATH", String.valueOf(imagesFolder));
                            intent.putExtra("Season", Season); intent.putExtra("TYear", yeard); intent.putExtra("SID", SIDD); intent.putExtra("DID",  DIDD);
                            intent.putExtra("RID", RIDD); intent.putExtra("BID", BIDD); intent.putExtra("Trail", String.valueOf(SelectedTrail));
                            startActivity(intent);
                            finish();
                        } else {
                            Toast.makeText(trail_Details.this, R.string.ToastGPXNotFound, Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(trail_Details.this, R.string.nottrail, Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
    }

    /**
     * Shows a confirmation dialog; Yes saves and moves on, while No only closes the dialog and
     * leaves every selection in place.
     */
    private void onSave(){
        super.onUserLeaveHint();

        new AlertDialog.Builder(this)
                .setIcon(android.R.drawable.ic_dialog_alert).setTitle(R.string.ConfirmationHeader)
                .setMessage(R.string.ConfirmationMessage)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Saves with the same six values that CheckPreviousTrail is queried with.
                        db.SaveTrailDetails(Season,SIDD,DIDD,RIDD,BIDD,SelectedTrail);
                        Toast.makeText(trail_Details.this, R.string.saveToast, Toast.LENGTH_SHORT).show();

                        // member_details receives the season, the four IDs and the trail number as
                        // strings, and this screen is finished.
                        Intent intent = new Intent(trail_Details.this, member_details.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("Season", Season); intent.putExtra("SID", SIDD); intent.putExtra("DID",  DIDD);
                        intent.putExtra("RID", RIDD); intent.putExtra("BID", BIDD); intent.putExtra("Trail", String.valueOf(SelectedTrail));
                        startActivity(intent);
                        finish();
                    }})
                .setNegativeButton("No", null).show();
    }

    @Override
    public void onBackPressed() {
        // A new form stops MyService and returns to the language screen with LangStatus "0"; any
        // other form type returns to clear_olddata.
        if(FORMTYPE.equals("New")) {
            Intent i = new Intent(getApplicationContext(),MyService.class);
            stopService(i);
            Intent intent = new Intent(trail_Details.this, language.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            intent.putExtra("LangStatus", "0");
            startActivity(intent);
            finish();
        } else {
            Intent intent = new Intent(trail_Details.this, clear_olddata.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 1: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // granted: nothing more to do here
                } else {
                    Toast.makeText(getApplicationContext(), "Permission denied to Start Camera", Toast.LENGTH_SHORT).show();
                }
                return;
            }

        }
    }

    /**
     * Reads the language code under "counts" in the "Slang" preferences, falling back to "en" when
     * it is empty, and applies it as the default locale and to the resources' configuration.
     */
    private void setLocale() {
        String lang;
        SharedPreferences prefs = getSharedPreferences("Slang", MODE_PRIVATE);
        lang = prefs.getString("counts", "");
        if (lang.equals("")) {
            lang = "en";
        }

        String languageToLoad = lang;
        Locale locale = new Locale(languageToLoad);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config,
                getBaseContext().getResources().getDisplayMetrics());
    }

}

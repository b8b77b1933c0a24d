/*
 * Collects the first page of a transect survey: a state, division, range and beat picked through
 * cascading spinners, plus weather, forest type, terrain, a transect number 1–8, a replicate 1–8
 * and a compass bearing. Each spinner's selection handler looks up IDs through DatabaseHelper and
 * binds the next spinner, ending with the four location IDs copied into fields. The camera button
 * checks that transect, replicate and beat are set and that no matching record exists. It then
 * captures a team photo into a folder named by a UID built from season, year, IDs, transect and
 * replicate. Next re-validates the inputs and rebuilds that UID to require the photo. After a
 * confirmation dialog it saves the record, keeps the bearing in preferences and opens
 * member_details with the IDs.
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
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The fields are state shared among the listeners. Spinner handlers fill contact and the four
 * ...IDD strings, checkbox and radio handlers fill SelectedTransect and Selectedreplicate, and
 * onPrepareOptionsMenu sets Season. startCameraActivity, CreateUniqID and the Next handler read
 * them.
 */
public class transect_F1 extends AppCompatActivity {

    /**
     * Request code for the capture intent; onActivityResult acts on no other code.
     */
    private static final int CONTENT_REQUEST = 1337;
    /**
     * Division, Range and Beat stay null until DivisionBinding, RangeBinding and BeatBinding first
     * run; State, Weather, Forest and Terrain are bound during onCreate.
     */
    Spinner State, Division, Range, Beat, Weather, Forest, Terrain;
    CheckBox Transect1, Transect2, Transect3, Transect4, Transect5, Transect6, Transect7, Transect8;
    RadioGroup Q1RGroup, TransectGROUP;
    /**
     * This one Contact carries the chosen state, division and range names into the DatabaseHelper
     * lookups, and carries back the SID, DID and RID that the next binding reads.
     */
    Contact contact = new Contact();
    Button NextButton;
    /**
     * Reused by every list binding, so it holds whichever adapter was built last; each spinner
     * keeps its own adapter after setAdapter.
     */
    ArrayAdapter<String> ADP;
    /**
     * Names in getAllContacts order; spinner index i maps to StateLISTData.get(i), which the state
     * selection handler relies on.
     */
    List<String> StateLISTData = new ArrayList<>();
    TextView textView1, textView2;
    /**
     * Zero means no state picked; DivisionBinding does nothing and Next shows trailToast1 while it
     * is zero.
     */
    int selectedstateindex = 0;
    EditText TransectBearing;
    /**
     * SIDD to BIDD are copies of the IDs taken at the moment a beat is chosen; these, not contact,
     * feed the duplicate check, the UID, the save and the next screen. The three Selected strings
     * hold "00" after their spinner reports nothing selected.
     */
    String SIDD, DIDD, RIDD, BIDD, Season, SelectedWeather, SelectedForest, SelectedTerrain;
    ImageButton photo;
    /**
     * Target photo file set in startCameraActivity; onActivityResult scans it only when it is
     * non-null.
     */
    private File output = null;
    String TransectUID;
    /**
     * 0 means no transect chosen; otherwise 1 to 8 from the checkbox listeners.
     */
    int SelectedTransect = 0;
    /**
     * 0 means no replicate chosen; otherwise 1 to 8 from the replicate radio group.
     */
    int Selectedreplicate = 0;
    String FORMTYPE;
    DatabaseHelper db;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The locale must be applied before setContentView so the inflated layout and later
        // R.string lookups use the chosen language.
        setLocale();
        setContentView(R.layout.transect_f1);

        // With the orientation fixed, rotating the device does not recreate the activity, which
        // would otherwise lose unsaved field state such as the chosen IDs and selections.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);  // Disable auto rotation
        // Created before StateList, since getAllList queries it while building the state rows.
        db = new DatabaseHelper(this);

        Transect1 = (CheckBox) findViewById(R.id.checkBox1);
        Transect2 = (CheckBox) findViewById(R.id.checkBox2);
        Transect3 = (CheckBox) findViewById(R.id.checkBox3);
        Transect4 = (CheckBox) findViewById(R.id.checkBox4);
        Transect5 = (CheckBox) findViewById(R.id.checkBox5);
        Transect6 = (CheckBox) findViewById(R.id.checkBox6);
        Transect7 = (CheckBox) findViewById(R.id.checkBox7);
        Transect8 = (CheckBox) findViewById(R.id.checkBox8);
        textView1 = (TextView) findViewById(R.id.textView12);
        textView2 = (TextView) findViewById(R.id.textView13);
        NextButton = (Button) findViewById(R.id.button);

        TransectBearing = (EditText) findViewById(R.id.transectBearing);
        TransectGROUP = (RadioGroup) findViewById(R.id.RDGROUP1);

        // call State List
        StateList();
        // Must follow StateList, which assigns the State spinner this method attaches its listener
        // to.
        OnStateSelection();

        // Transect Check Box function
        CheckBox1();
        // Each CheckBoxN listener unchecks the other seven, so the eight boxes behave as one
        // single-choice group feeding SelectedTransect.
        CheckBox2();
        CheckBox3();
        CheckBox4();
        CheckBox5();
        CheckBox6();
        CheckBox7();
        CheckBox8();
        LoadWeather();
        LoadForest();
        LoadTerrain();
        // Q1RadioGroup's listener shows the photo button that addListenerOnCameraClick assigns
        // below; this order works because the listener runs only on a later user change.
        Q1RadioGroup();
        addListenerOnCameraClick();
        addListenerOnNext();
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

    }
    // Menu
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the menu holding the date item and the about, database update and SOS entries
        // handled in onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Season is assigned nowhere else in the class, so it stays null until the toolbar menu is
        // first prepared and is re-derived from the current date each time the menu is prepared.
        String date = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(new Date());
        // In "dd-MM-yyyy" the middle field is the month, so a month of "07" parses to 7.
        int month = Integer.parseInt(date.split("-")[1]);
        // Months 4 to 9 give "02"; months 1 to 3 and 10 to 12 give "01". Example: month 7 gives
        // "02", month 10 gives "01".
        if(month> 3 && month < 10)
        {
            Season = "02";
        }
        else {
            Season = "01";
        }
        // Shows today's date as the title of the DateT menu item.
        MenuItem dateMenuItem = menu.findItem(R.id.DateT);
        dateMenuItem.setTitle(date);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
///////// Start (Menus of about us and about apps)
        boolean value;
        // Each known item opens its screen and reports the event handled; any other id goes to the
        // superclass.
        switch (item.getItemId()) {
            case R.id.AboutApp:
                Intent intent01 = new Intent(getApplicationContext(), about_app.class);
                startActivity(intent01);
                value = true;
                break;
            case R.id.UpdateDataBase:
                Intent intent05 = new Intent(getApplicationContext(), updateDatabase.class);
                startActivity(intent05);
                value = true;
                break;
            case R.id.action_About:
                Intent intent02 = new Intent(getApplicationContext(), about_us.class);
                startActivity(intent02);
                value = true;
                break;

            case R.id.sos:
                Intent intent03 = new Intent(getApplicationContext(), sos_details.class);
                startActivity(intent03);
                value = true;
                break;
            default:
                value = super.onOptionsItemSelected(item);
                break;

        }

        return value;
    }
    ///////// End (Menus of about us and about apps)
    // State list call here
    private void StateList() {
        // Uses MyAdapter with ListItem rows of name, subtitle and image rather than a plain
        // ArrayAdapter.
        State = (Spinner) findViewById(R.id.spinnerState);
        State.setAdapter(new MyAdapter(this, R.layout.row, getAllList()));
    }
    // Getting state list from here
    private ArrayList<ListItem> getAllList() {
        // Images pair with state names by index, so getAllContacts must return at most these 20
        // rows, or imageIds[i] throws ArrayIndexOutOfBoundsException during onCreate.
        int[] imageIds = {
                R.drawable.belowarrow, R.drawable.andhra, R.drawable.arunachal, R.drawable.assam, R.drawable.bihar,
                R.drawable.chattisgarh, R.drawable.jharkhand, R.drawable.karnataka, R.drawable.kerala, R.drawable.madhyapradesh,
                R.drawable.maharashtra, R.drawable.mizoram, R.drawable.odisha, R.drawable.rajasthan, R.drawable.tamilnadu, R.drawable.uttarpradesh, R.drawable.uttarakhand, R.drawable.westbengal, R.drawable.goa, R.drawable.telangana,

        };
        ArrayList<ListItem> allList = new ArrayList<>();
        List<Contact> list = db.getAllContacts();
        for (Contact cn : list) {
            // The list is appended without being cleared; getAllList runs once per activity, from
            // StateList in onCreate.
            StateLISTData.add(cn.getName());
        }
        for (int i = 0; i < StateLISTData.size(); i++) {
            ListItem item = new ListItem();
            // Every row gets the same constant subtitle "India".
            item.setData(StateLISTData.get(i), "India", imageIds[i]);
            allList.add(item);
        }

        return allList;
    }

    // Binding the State Selected List
    private void OnStateSelection() {
        State.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // getPositionForView(view) stands in for position here. Index 0 is ignored, so
                    // picking the first row neither loads divisions nor resets selectedstateindex
                    // to zero.
                    if (parent.getPositionForView(view) != 0) {
                        selectedstateindex = parent.getPositionForView(view);
                        DatabaseHelper db = new DatabaseHelper(getApplicationContext());
                        // The loop picks the name at the selected index, the same result as
                        // StateLISTData.get(index).
                        for (int i = 0; i < StateLISTData.size(); i++) {
                            if (i == parent.getPositionForView(view)) {
                                contact.setSelectedState(StateLISTData.get(i));
                            }
                        }
                        // getStateID receives contact, and DivisionBinding then reads
                        // contact.getSID(), so this lookup has to store the ID on contact for the
                        // right divisions to load.
                        db.getStateID(contact);
                        DivisionBinding();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }


    //////// Division Load List Start
    // Loading Division List

    private void DivisionBinding() {
        // Setting a new adapter replaces the old division list; the spinner then starts on index
        // 0, the RegiDivision prompt, which DivisionSelection ignores.
        Division = (Spinner) findViewById(R.id.spinnerDivision);
        if (selectedstateindex != 0) {
            String SID= contact.getSID();
            List<Contact> Dlist = db.getAllDivision(SID);
            List<String> DiviList = new ArrayList<>();
            // The prompt sits at index 0. The selection handler compares the chosen text with this
            // string to tell the prompt from a real entry, so a division whose text matched the
            // prompt would be treated as no choice.
            DiviList.add(getApplicationContext().getResources().getString(R.string.RegiDivision));
            for (Contact Dv : Dlist) {
                DiviList.add(Dv.getDiscription());
            }
            ADP = new ArrayAdapter<>(this, android.R.layout.simple_list_item_checked, DiviList);

            ADP.setDropDownViewResource(android.R.layout.simple_list_item_checked);
            Division.setAdapter(ADP);
            // The listener is attached again on each binding; setOnItemSelectedListener replaces
            // the previous one, so only one handler is active.
            DivisionSelection();
        }

    }

    //// Division spinner Item selection.
    private void DivisionSelection() {
        Division.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The prompt row, including the automatic first selection after a new adapter is
                // set, is skipped.
                if (!parent.getItemAtPosition(position).toString().equals(getApplicationContext().getResources().getString(R.string.RegiDivision))) {
                    DatabaseHelper db = new DatabaseHelper(getApplicationContext());
                    contact.setSelectedDivision(parent.getItemAtPosition(position).toString());
                    // getDivisionID must store the DID on contact, since RangeBinding reads it
                    // back with getDID.
                    db.getDivisionID(contact);
                    // Picking a division rebuilds the range list and resets it to its prompt; the
                    // beat spinner keeps its previous list until a range is picked.
                    RangeBinding();

                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }


    ///////// Division List End
    /////// Range load start here

    private void RangeBinding(){
        try {
            Range = (Spinner) findViewById(R.id.spinnerRange);
                // SID and DID are read from contact as they stand when the division is picked.
                String SID= contact.getSID();
                String DID = contact.getDID();
                List<Contact> Rlist = db.getAllRange(SID, DID);
                List<String> RanList = new ArrayList<>();
                RanList.add(getApplicationContext().getResources().getString(R.string.RegiRange));
                for (Contact Rv : Rlist) {
                    RanList.add(Rv.getRangeName());
                }
                ADP = new ArrayAdapter<>(this, android.R.layout.simple_list_item_checked, RanList);
                ADP.setDropDownViewResource(android.R.layout.simple_list_item_checked);
                Range.setAdapter(ADP);
                RangeSelection();

        }
        catch (Exception e) {

            // Failures are only logged, and the range spinner keeps its earlier contents.
            Log.d("LoadRange Error",e.toString());
        }


    }
    // Range List Selection of Item
    private void RangeSelection(){
        try
        {
            Range.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    if(!parent.getItemAtPosition(position).toString().equals(getApplicationContext().getResources().getString(R.string.RegiRange)))
                    {
                        DatabaseHelper db = new DatabaseHelper(getApplicationContext());
                        contact.setSelectedRange(parent.getItemAtPosition(position).toString());
                        // getRangeID must fill the RID on contact that BeatBinding reads.
                        db.getRangeID(contact);
                        BeatBinding();
                    }
                    else{
                        // Choosing the range prompt, including the automatic first selection after
                        // RangeBinding sets an adapter, sets RID to "000"; the beat list and BIDD
                        // are left as they were.
                        contact.setRID("000");
                    }

                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        }
        catch (Exception e)
        {
            Log.d("Sam Range Error",e.toString());
        }

    }

    // ----------Beat Spinner Load
    private void BeatBinding(){
        try {
            Beat = (Spinner) findViewById(R.id.spinnerBeat);
            String SID= contact.getSID();
            String DID = contact.getDID();
            String RID = contact.getRID();
            // These three IDs are passed to BeatSelection as finals, so a beat picked later is
            // resolved with the IDs current when this list was built.
            List<Contact> Blist = db.getAllBeat(SID,DID,RID);
            List<String> BeatList = new ArrayList<>();
            BeatList.add(getApplicationContext().getResources().getString(R.string.RegiBeat));
            for (Contact Rv : Blist) {
                BeatList.add(Rv.getBeatList());
            }
            ADP = new ArrayAdapter<>(this, android.R.layout.simple_list_item_checked, BeatList);
            ADP.setDropDownViewResource(android.R.layout.simple_list_item_checked);
            Beat.setAdapter(ADP);
            BeatSelection(SID,DID,RID);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    /// Beat Selection From the List
    private void BeatSelection(final String SID,final String DID,final String RID){
        try
        {
            Beat.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                    if(!parent.getItemAtPosition(position).toString().equals(getApplicationContext().getResources().getString(R.string.RegiBeat)))
                    {
                        String BeatNa = parent.getItemAtPosition(position).toString();
                        // getBeatID resolves the displayed name within the given SID, DID and RID.
                        BIDD = db.getBeatID(BeatNa,SID,DID,RID);
                        // These four fields are assigned nowhere else; choosing a new state,
                        // division or range leaves them unchanged until another beat is picked
                        // here.
                        SIDD = SID;
                        DIDD = DID;
                        RIDD = RID;
                    }
                }
                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        }
        catch (Exception e)
        {
            Log.d("Sam Beat Error",e.toString());
        }
    }
    /////// Range load end



    ////////// Transect Checkbox and Selection functions
    private void CheckBox1()
    {
        Transect1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Unchecking the other boxes fires their listeners with isChecked false, which do
                // nothing, so no loop occurs. Unchecking this box by hand leaves SelectedTransect
                // at 1.
                if (isChecked) {
                    //checked
                    Transect2.setChecked(false);Transect3.setChecked(false);
                    Transect4.setChecked(false);Transect5.setChecked(false);
                    Transect6.setChecked(false);Transect7.setChecked(false);
                    Transect8.setChecked(false);
                    SelectedTransect =1;
                }
            }
        });
    }


    /**
     * Same pattern as CheckBox1: SelectedTransect always holds the number of the last box checked,
     * not of the box currently checked.
     */
    private void CheckBox2()
    {
        Transect2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    //checked
                    Transect1.setChecked(false);Transect3.setChecked(false);
                    Transect4.setChecked(false);Transect5.setChecked(false);
                    Transect6.setChecked(false);Transect7.setChecked(false);
                    Transect8.setChecked(false);
                    SelectedTransect =2;
                }
            }
        });
    }
    private void CheckBox3()
    {
        Transect3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    //checked
                    Transect1.setChecked(false);Transect2.setChecked(false);
                    Transect4.setChecked(false);Transect5.setChecked(false);
                    Transect6.setChecked(false);Transect7.setChecked(false);
                    Transect8.setChecked(false);
                    SelectedTransect =3;
                }
            }
        });
    }
    private void CheckBox4()
    {
        Transect4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    //checked
                    Transect1.setChecked(false);Transect2.setChecked(false);
                    Transect3.setChecked(false);Transect5.setChecked(false);
                    Transect6.setChecked(false);Transect7.setChecked(false);
                    Transect8.setChecked(false);
                    SelectedTransect =4;
                }
            }
        });
    }
    private void CheckBox5()
    {
        Transect5.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    //checked
                    Transect1.setChecked(false);Transect2.setChecked(false);
                    Transect3.setChecked(false);Transect4.setChecked(false);
                    Transect6.setChecked(false);Transect7.setChecked(false);
                    Transect8.setChecked(false);
                    SelectedTransect =5;
                }
            }
        });
    }
    private void CheckBox6()
    {
        Transect6.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    //checked
                    Transect1.setChecked(false);Transect2.setChecked(false);
                    Transect3.setChecked(false);Transect4.setChecked(false);
                    Transect5.setChecked(false);Transect7.setChecked(false);
                    Transect8.setChecked(false);
                    SelectedTransect =6;
                }
            }
        });
    }
    private void CheckBox7()
    {
        Transect7.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    //checked
                    Transect1.setChecked(false);Transect2.setChecked(false);
                    Transect3.setChecked(false);Transect4.setChecked(false);
                    Transect5.setChecked(false);Transect6.setChecked(false);
                    Transect8.setChecked(false);
                    SelectedTransect =7;
                }
            }
        });
    }
    /**
     * Box 8 gives 8, the top of the range; CreateUniqID appends the number directly, so each value
     * is one digit.
     */
    private void CheckBox8()
    {
        Transect8.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    //checked
                    Transect1.setChecked(false);Transect2.setChecked(false);
                    Transect3.setChecked(false);Transect4.setChecked(false);
                    Transect5.setChecked(false);Transect6.setChecked(false);
                    Transect7.setChecked(false);
                    SelectedTransect =8;
                }
            }
        });
    }
    private void Q1RadioGroup(){
        Q1RGroup = (RadioGroup) findViewById(R.id.TransectGroupBox);
        Q1RGroup.setOnCheckedChangeListener(
                new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId)
                    {

                        // Maps the eight replicate buttons to 1 to 8; any other id, such as -1
                        // when the check is cleared, keeps the previous value.
                        switch (checkedId)
                        {
                            case R.id.replicate1:
                                Selectedreplicate = 1;
                                break;
                            case R.id.replicate2:
                                Selectedreplicate = 2;
                                break;
                            case R.id.replicate3:
                                Selectedreplicate = 3;
                                break;
                            case R.id.replicate4:
                                Selectedreplicate = 4;
                                break;
                            case R.id.replicate5:
                                Selectedreplicate = 5;
                                break;
                            case R.id.replicate6:
                                Selectedreplicate = 6;
                                break;
                            case R.id.replicate7:
                                Selectedreplicate = 7;
                                break;
                            case R.id.replicate8:
                                Selectedreplicate = 8;
                                break;
                            default:
                                break;
                        }

                        // Any replicate change, including a cleared check, shows the camera button
                        // and its captions again, even after onActivityResult has hidden them.
                        photo.setVisibility(View.VISIBLE);
                        textView1.setVisibility(View.VISIBLE);
                        textView2.setVisibility(View.VISIBLE);

                    }
                });


    }

    private void LoadWeather()
    {
        try {

            Weather = (Spinner) findViewById(R.id.Weather);
            // Weather rows come straight from the database with no prompt row, so the spinner
            // starts on the first real entry and SelectedWeather is set from it when the spinner
            // first reports a selection.
            List<Patrol_MemberDetails> MemList = db.getallWeather();
            List<String> NewLsit = new ArrayList<>();

            for(Patrol_MemberDetails Rv: MemList)
            {
                NewLsit.add(Rv.getWeather().toString());
            }

            ADP = new ArrayAdapter<>(this,android.R.layout.simple_list_item_checked,NewLsit);
            ADP.setDropDownViewResource(android.R.layout.simple_list_item_checked);
            Weather.setAdapter(ADP);
            WeatherListener();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }
    private void WeatherListener()
    {
        Weather.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // getSelectWeather turns the displayed text into the stored code that is saved
                // with the record.
                SelectedWeather = db.getSelectWeather(parent.getItemAtPosition(position).toString());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // "00" is the value the Next handler rejects with SelWeather.
                SelectedWeather = "00";

            }
        });
    }

    // ---- Forest List------
    private void LoadForest()
    {
        try {
            Forest = (Spinner) findViewById(R.id.tranF1_Forest);
            List<Patrol_MemberDetails> MemList = db.getallForest();
            List<String> NewLsit = new ArrayList<>();
            // Unlike weather and terrain, forest has a prompt at index 0; SelectedForest then
            // holds whatever getSelecForest returns for the prompt text.
            NewLsit.add(getApplicationContext().getResources().getString(R.string.selForestSpinner));
            for(Patrol_MemberDetails Rv: MemList)
            {
                NewLsit.add(Rv.getForest().toString());
            }

            ADP = new ArrayAdapter<>(this,android.R.layout.simple_list_item_checked,NewLsit);
            ADP.setDropDownViewResource(android.R.layout.simple_list_item_checked);
            Forest.setAdapter(ADP);
            SpinnerForest();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    // ---- Forest Select
    private void SpinnerForest()
    {
        Forest.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                SelectedForest = db.getSelecForest(parent.getItemAtPosition(position).toString());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // "00" is the value the Next handler rejects with SelForest.
                SelectedForest = "00";

            }
        });
    }


// ------ Terrain List Function

    private void LoadTerrain()
    {
        try {
            Terrain = (Spinner) findViewById(R.id.tranF1_Terrain);
            // Terrain has no prompt row, and the Next handler does not check SelectedTerrain, so
            // it is saved as looked up.
            List<Patrol_MemberDetails> MemList = db.getallTerrain();
            List<String> NewLsit = new ArrayList<>();

            for(Patrol_MemberDetails Rv: MemList)
            {
                NewLsit.add(Rv.getTerrain().toString());
            }

            ADP = new ArrayAdapter<>(this,android.R.layout.simple_list_item_checked,NewLsit);
            ADP.setDropDownViewResource(android.R.layout.simple_list_item_checked);
            Terrain.setAdapter(ADP);
            SpinnerTerrain();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }
    private void SpinnerTerrain()
    {
        Terrain.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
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

    ////// camera start
    private void addListenerOnCameraClick() {
        photo = (ImageButton) findViewById(R.id.imageButton);
        photo.setBackgroundResource(R.drawable.camera);
        photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The camera is opened only when CAMERA permission is already held; otherwise it
                // is requested instead.
                int result = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA);
                if(result != PackageManager.PERMISSION_GRANTED)
                {
                    // Request code 1 is handled in onRequestPermissionsResult; a grant there does
                    // not open the camera, so the user taps the button again.
                    ActivityCompat.requestPermissions(transect_F1.this, new String[]{Manifest.permission.CAMERA}, 1);
                }
                else {
                    startCameraActivity();
                }


            }
        });


    }

    private void startCameraActivity() {

        // The transect, the replicate and the beat feed both the duplicate check and the UID, so
        // all must be chosen first. The location IDs stay null until a beat is chosen.
        if (SelectedTransect == 0)
        {
            Toast.makeText(this,R.string.Seltransect,Toast.LENGTH_SHORT).show();
        }
        else if(Selectedreplicate==0)
        {
            Toast.makeText(this,R.string.SelRepli,Toast.LENGTH_SHORT).show();
        }
        else if(BIDD == null)
        {
            Toast.makeText(this,R.string.trailToast4,Toast.LENGTH_SHORT).show();
        }
        else {
            // CheckPreviousTransect returns a count for this season, location, transect and
            // replicate; any non-zero count blocks the photo.
            int previousTransects = db.CheckPreviousTransect(Season,SIDD, DIDD, RIDD, BIDD, SelectedTransect, Selectedreplicate);

           if (previousTransects != 0)
            {
                Toast.makeText(getApplicationContext(),R.string.TransectAlready,Toast.LENGTH_LONG).show();
            }
            else {
               // The UID must be built before the folder path below uses it.
               CreateUniqID();
                //---------Folder for the team photo
                String Mdate = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(new Date());
                // The path is external storage /Ecological/F02/P_<dd-MM-yyyy>/<TransectUID>. The
                // Next handler builds it again from that day's date, so a photo taken on an
                // earlier day is not found.
                File imagesFolder = new File(Environment.getExternalStorageDirectory(), "/Ecological/F02/P_"+Mdate+"/"+TransectUID);

                if (!imagesFolder.exists()) {
                    imagesFolder.mkdirs();
                }

                // A retake with the same choices on the same day writes to the same
                // Transect_Team.jpg.
                output = new File(imagesFolder, "Transect_Team.jpg");
                // The authority string must match a FileProvider declared for this app, or
                // getUriForFile throws IllegalArgumentException.
                Uri photoURI = FileProvider.getUriForFile(this, "soltavio.app.wii.soltavio.provider", output);


                Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The grant flags let the camera app write the picture through the content URI.
                i.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                i.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                i.putExtra("android.intent.extras.CAMERA_FACING", Camera.CameraInfo.CAMERA_FACING_FRONT);
                i.putExtra(MediaStore.ACTION_IMAGE_CAPTURE, 1280 * 960);
                // The result comes back in onActivityResult under CONTENT_REQUEST.
                startActivityForResult(i, CONTENT_REQUEST);

                // These scans run right after the camera starts, before the file exists, so they
                // cover only what is already on disk; the photo is scanned once it is taken.
                MediaScannerConnection.scanFile(this, new String[]{imagesFolder
                        .toString()}, null, null);

                MediaScannerConnection.scanFile(this, new String[]{output
                        .toString()}, null, null);
            }
        }


    }

    // Called when the return of capture
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled capture skips the block below, leaving the camera button visible for another
        // try.
        if (requestCode == CONTENT_REQUEST) {
            // After a successful capture the camera button is hidden and the transect group is
            // disabled. Next rebuilds the UID, so a replicate or beat changed later needs a new
            // photo.
            if (resultCode == RESULT_OK) {

                // Scanning the new jpg makes it visible to gallery apps.
                if (output != null) {
                    MediaScannerConnection.scanFile(this, new String[]{output.toString()}, null, null);
                }
                photo.setVisibility(ImageButton.GONE);
                textView1.setVisibility(ImageButton.GONE);
                textView2.setVisibility(ImageButton.GONE);

                // This disables the children of RDGROUP1, which is TransectGROUP: the transect
                // checkboxes. The replicate group TransectGroupBox stays enabled.
                for (int i = 0; i < TransectGROUP.getChildCount(); i++) {
                    TransectGROUP.getChildAt(i).setEnabled(false);

                }

            }
        }
    }

    // -----Creating TransectUID
    public void CreateUniqID()
    {
        // Characters 6 to 10 of "dd-MM-yyyy" are the four-digit year.
        String yeard = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(new Date()).substring(6,10);
        // Example: Season "02", year "2024", IDs "01","03","002","05", transect 4 and replicate 2
        // give "022024_010300205_42". The fields are joined with no separator, so their fixed
        // widths come from the database values. Next rebuilds it from the current choices, so a
        // photo taken for other choices is not found.
        TransectUID = Season+yeard + "_" + SIDD + DIDD +
                RIDD + BIDD + "_" + SelectedTransect + Selectedreplicate;

    }
    /////////Transect functions end


    ////////&&&&& NEXT Button Start
    public void addListenerOnNext() {
        NextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Checks run in this order and stop at the first failure, each with its own toast.
                if (selectedstateindex == 0) {
                    Toast.makeText(transect_F1.this, R.string.trailToast1,
                            Toast.LENGTH_SHORT).show();
                } else if (Division.getSelectedItem().toString().equals(getApplicationContext().getResources().getString(R.string.RegiDivision))) {
                    Toast.makeText(transect_F1.this, R.string.trailToast2,
                            Toast.LENGTH_SHORT).show();
                } else if (Range.getSelectedItem().toString().equals(getApplicationContext().getResources().getString(R.string.RegiRange))) {
                    Toast.makeText(transect_F1.this, R.string.trailToast3,
                            Toast.LENGTH_SHORT).show();
                } else if (Beat.getSelectedItem().toString().equals(getApplicationContext().getResources().getString(R.string.RegiBeat))) {
                    Toast.makeText(transect_F1.this, R.string.trailToast4,
                            Toast.LENGTH_SHORT).show();
                }
                else if (SelectedForest.equals("00"))
                {
                    Toast.makeText(transect_F1.this, R.string.SelForest,
                            Toast.LENGTH_SHORT).show();
                }
                else if (SelectedWeather.equals("00"))
                {
                    Toast.makeText(transect_F1.this, R.string.SelWeather,
                            Toast.LENGTH_SHORT).show();
                }
                else if (SelectedTransect == 0) {
                    Toast.makeText(transect_F1.this, R.string.Seltransect,
                            Toast.LENGTH_SHORT).show();
                }
                else if(Selectedreplicate == 0)
                {
                    Toast.makeText(transect_F1.this, R.string.SelRepli,
                            Toast.LENGTH_SHORT).show();
                }
                else if (TransectBearing.getText().toString().equals("")) {

                    Toast.makeText(getApplicationContext(), R.string.selBearing02, Toast.LENGTH_LONG).show();

                }
                else if (!TransectBearing.getText().toString().trim().matches("\\d+\\.?\\d*|\\.\\d+") || Double.valueOf(TransectBearing.getText().toString().trim()) > 359)
                {
                    Toast.makeText(getApplicationContext(), R.string.selBearing, Toast.LENGTH_LONG).show();
                }
                else {

                    CreateUniqID();
                    String Mdate = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(new Date());
                    // Unlike the folder in startCameraActivity, this path ends in the photo file,
                    // so exists() tests whether the team photo was taken for the current choices.
                    File imagesFolder = new File(Environment.getExternalStorageDirectory(), "/Ecological/F02/P_"+Mdate+"/"+TransectUID+"/Transect_Team.jpg");

                    if (!imagesFolder.exists())
                    {
                        Toast.makeText(getApplicationContext(),R.string.toastpatrolTeamPhoto,Toast.LENGTH_LONG).show();
                    }

                    else {
                        // The duplicate check runs again at save time, after the photo step.
                        int previousTransects = db.CheckPreviousTransect(Season,SIDD, DIDD, RIDD, BIDD, SelectedTransect, Selectedreplicate);

                        if (previousTransects == 0) {

                            if(Selectedreplicate == 1)
                            {
                                onSave();

                            }
                            else
                            {
                                onSave();
                            }
                        }
                        else {
                            Toast.makeText(getApplicationContext(), R.string.TransectAlready, Toast.LENGTH_LONG).show();
                        }

                    }

                }

            }
        });
    }

    ////////&&&&& Next Button End
    ////////&&& Save Functions

    private void onSave() {
        super.onUserLeaveHint();
        // Nothing is saved until "Yes" is pressed; "No" just closes the dialog.
        new AlertDialog.Builder(this)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle(R.string.ConfirmationHeader)
                .setMessage(R.string.ConfirmationMessage)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();

                        // commit writes synchronously, so the bearing is stored under
                        // "TBearing"/"Bearing" before member_details starts.
                        SharedPreferences bearingPrefs = getSharedPreferences("TBearing", MODE_PRIVATE);
                        SharedPreferences.Editor edit = bearingPrefs.edit();
                        edit.putString("Bearing", TransectBearing.getText().toString());
                        edit.commit();

                        // Saves the form values; the photo already sits in the UID folder.
                        db.SaveTransectF1Details(Season,SIDD, DIDD, RIDD, BIDD, SelectedTransect, Selectedreplicate, TransectBearing.getText().toString(), SelectedWeather,
                                SelectedForest, SelectedTerrain);
                        Toast.makeText(transect_F1.this, R.string.saveToast, Toast.LENGTH_SHORT).show();
                        // The next screen gets the season and the four IDs with transect and
                        // replicate as strings, plus a Trail value of "0".
                        Intent intent = new Intent(transect_F1.this, member_details.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("Season",Season);
                        intent.putExtra("SID", SIDD);
                        intent.putExtra("DID", DIDD);
                        intent.putExtra("RID", RIDD);
                        intent.putExtra("BID", BIDD);
                        intent.putExtra("Trail", "0");
                        intent.putExtra("Transect", String.valueOf(SelectedTransect));
                        intent.putExtra("Replicate", String.valueOf(Selectedreplicate));
                        startActivity(intent);
                        // finish() removes this form, so Back from the next screen does not return
                        // to it.
                        finish();

                    }})
                .setNegativeButton("No", null)
                .show();
    }

    ///// Runtime permission Function
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        switch (requestCode) {
            case 1:
                // On a grant nothing else happens; the camera opens on the next tap.
                if(grantResults.length > 0 && grantResults[0] ==  PackageManager.PERMISSION_GRANTED)
                {
                }
                else
                {
                    Toast.makeText(getApplicationContext(), "Permission denied to Start Camera", Toast.LENGTH_SHORT).show();

                }
                break;

            default:

                break;
        }

    }

    ///// Runtime permission Function End

    // Load Language function

    private void setLocale() {

        // The language code is read from preferences "Slang" under key "counts"; a missing or
        // empty value falls back to "en".
        SharedPreferences shareprefs = getSharedPreferences("Slang", MODE_PRIVATE);
        String lang = shareprefs.getString("counts", "");

        if (lang.equals("")) {
            lang = "en";
        }
        String languageToLoad = lang;
        Locale locale = new Locale(languageToLoad);
        // setDefault changes the process-wide default locale; the date formats in this class pass
        // Locale.ENGLISH, so the dd-MM-yyyy text they split and parse stays in ASCII digits
        // whatever language is chosen.
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        // Applies the locale to the base context's resources, which layout inflation and getString
        // use afterwards.
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());

    }
}

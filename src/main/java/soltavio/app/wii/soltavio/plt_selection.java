/*
 * Lets the user narrow a location through four chained spinners (state, division, range, beat),
 * then pick a transect and, in edit mode, a replicate. It then opens the next screen that the
 * FORMTYPE extra calls for. Each spinner's handler stores the chosen name on the shared contact
 * object and asks the database helper for its ID. It then fills the next spinner, so the spinners
 * must be chosen in order. The beat handler copies the current IDs into SIDD, DIDD, RIDD and BIDD,
 * which the next button, LoadLastTransectDetails and CreateUniqueID all read. Season is assigned
 * only in onPrepareOptionsMenu, so the values passed on depend on the menu having been prepared
 * first.
 */
package soltavio.app.wii.soltavio;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Environment;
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

public class plt_selection extends AppCompatActivity {
    DatabaseHelper db;
    TextView textView,ReplicateText;
    RadioGroup radioGroup,replicategroup;
    Spinner State, Division,Range,Beat;
    CheckBox Transect1,Transect2,Transect3,Transect4,Transect5,Transect6,Transect7,Transect8;
    ArrayAdapter<String> ADP;
    /**
     * Shared holder that carries the selected state, division and range names and the IDs read
     * back from them (getSID, getDID, getRID) from one spinner handler to the next binding method.
     */
    Contact contact = new Contact();
    /**
     * State names in database order, filled only by getAllList. Because the state spinner rows are
     * built from the same list in the same pass, a spinner position can be used directly as an
     * index here.
     */
    List<String> StateLISTData = new ArrayList<String>();
    /**
     * SIDD, DIDD, RIDD and BIDD are copied only when a real beat row is chosen; TransectUID and
     * yeard are filled only by CreateUniqueID.
     */
    String FORMTYPE,Season,BIDD,SIDD,DIDD,RIDD,TransectUID,yeard;
    /**
     * Zero means nothing chosen: state row 0 is the placeholder, and transect and replicate use 1
     * to 8 for the eight boxes or radio buttons.
     */
    int selectedstateindex =0,SelectedTransect=0,Selectedreplicate=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applied before setContentView so that the layout, spinner placeholders and toasts are
        // resolved in the stored language.
        setLocale();
        setContentView(R.layout.plt_selection);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        db = new DatabaseHelper(this);
        State = (Spinner) findViewById(R.id.spinnerState);
        Division = (Spinner) findViewById(R.id.spinnerDivision);
        Range = (Spinner) findViewById(R.id.spinnerRange);
        Beat = (Spinner) findViewById(R.id.spinnerBeat);
        Transect1 = (CheckBox) findViewById(R.id.checkBox1);
        Transect2 = (CheckBox) findViewById(R.id.checkBox2);
        Transect3 = (CheckBox) findViewById(R.id.checkBox3);
        Transect4 = (CheckBox) findViewById(R.id.checkBox4);
        Transect5 = (CheckBox) findViewById(R.id.checkBox5);
        Transect6 = (CheckBox) findViewById(R.id.checkBox6);
        Transect7 = (CheckBox) findViewById(R.id.checkBox7);
        Transect8 = (CheckBox) findViewById(R.id.checkBox8);
        radioGroup  = (RadioGroup)findViewById(R.id.transectgroup);
        textView    = (TextView) findViewById(R.id.textView10);
        ReplicateText    = (TextView) findViewById(R.id.textView75);
        replicategroup = (RadioGroup) findViewById(R.id.ReplicateGroupBox);

        // Only the state spinner is filled here; division, range and beat receive adapters only
        // when their parent spinner gets a real selection.
        State.setAdapter(new MyAdapter(this, R.layout.row, getAllList()));
        SpinnerListener();
        CheckBoxListener();
        OnClickListener();
        ReplicateRadioGroup();
        //Get Intent
        Intent intent = getIntent();
        // The extra is read without a default, so every caller must supply FORMTYPE.
        FORMTYPE = intent.getExtras().getString("FORMTYPE");
        // FORM5 hides both the transect and the replicate controls, Edit shows both, and any other
        // value shows the transects but hides the replicates; the next button's branches follow
        // the same three cases.
        if(FORMTYPE.equals("FORM5")){
            radioGroup.setVisibility(View.GONE);
            textView.setVisibility(View.GONE);
            replicategroup.setVisibility(View.GONE);
            ReplicateText.setVisibility(View.GONE);
        }else if(FORMTYPE.equals("Edit")){
            radioGroup.setVisibility(View.VISIBLE);
            textView.setVisibility(View.VISIBLE);
            replicategroup.setVisibility(View.VISIBLE);
            ReplicateText.setVisibility(View.VISIBLE);
        }else{
            replicategroup.setVisibility(View.GONE);
            ReplicateText.setVisibility(View.GONE);
        }
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Recomputed each time the menu is prepared, so both the date shown in the menu title and
        // Season follow the current day.
        String date = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(new Date());

        // Months April to September count as season "02"
        int month = Integer.parseInt(date.split("-")[1]);
        // The bounds are exclusive: month 3 gives "01", month 4 gives "02", month 9 gives "02" and
        // month 10 gives "01".
        if (month > 3 && month < 10){
            Season = "02";
        }else{
            Season = "01";
        }
        MenuItem dateMenuItem = menu.findItem(R.id.DateT);
        dateMenuItem.setTitle(date);
        return super.onPrepareOptionsMenu(menu);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Stays true for the four menu items handled here; any other item is passed to the
        // superclass, and its answer is returned.
        boolean ReValue = true;
        switch (item.getItemId()) {

            case R.id.AboutApp:
                Intent intent01 = new Intent(getApplicationContext(), about_app.class);
                startActivity(intent01);
                break;
            case R.id.UpdateDataBase:
                Intent intent001 = new Intent(getApplicationContext(), updateDatabase.class);
                startActivity(intent001);
                break;
            case R.id.action_About:
                Intent intent1 = new Intent(getApplicationContext(), about_us.class);
                startActivity(intent1);
                break;
            case R.id.sos:
                Intent sos = new Intent(getApplicationContext(), sos_details.class);
                startActivity(sos);
                break;
            default:
                ReValue = super.onOptionsItemSelected(item);
                break;
        }
        return ReValue;
    }

    /**
     * Builds one ListItem per state row returned by getAllContacts, each with the fixed text
     * "India" and the icon at the same index. With two database rows, for example, the items get
     * belowarrow and andhra in that order.
     */
    private ArrayList<ListItem> getAllList(){
        // The icons are matched to database rows by index. Row 0 is expected to be the
        // placeholder. If there are more database rows than images, stateIcons[i] throws
        // ArrayIndexOutOfBoundsException.
        int[] stateIcons = {R.drawable.belowarrow, R.drawable.andhra, R.drawable.arunachal, R.drawable.assam, R.drawable.bihar,
                R.drawable.chattisgarh, R.drawable.jharkhand, R.drawable.karnataka, R.drawable.kerala, R.drawable.madhyapradesh
                , R.drawable.maharashtra, R.drawable.mizoram, R.drawable.odisha, R.drawable.rajasthan, R.drawable.tamilnadu
                , R.drawable.uttarpradesh, R.drawable.uttarakhand, R.drawable.westbengal,R.drawable.goa,R.drawable.telangana
        };
        ListItem li ;
        ArrayList<ListItem> allList = new ArrayList<ListItem>();
        List<Contact> list = db.getAllContacts();
        for (Contact cn : list) {
            StateLISTData.add(cn.getName());
        }
        // Names are added to StateLISTData first and then read back by index, so row i of the
        // spinner, StateLISTData.get(i) and stateIcons[i] all describe the same state.
        for(int i=0; i<StateLISTData.size(); i++){
            li = new ListItem();
            li.setData(StateLISTData.get(i),"India",stateIcons[i]);
            allList.add(li);
        }
        return allList;
    }

    /**
     * Runs only after a real state is chosen. It reads the state ID from contact, so the state
     * handler must call getStateID before calling this method.
     */
    private void DivisionBinding(){
        if(selectedstateindex!=0) {
            String SID;
            SID     = contact.getSID();//get State ID
            List<Contact> Dlist = db.getAllDivision(SID);
            List<String> DiviList = new ArrayList<>();
            // Row 0 is the placeholder string. The division handler and the next button both
            // compare against this same resource string, so it must stay identical in all three
            // places.
            DiviList.add(getApplicationContext().getResources().getString(R.string.RegiDivision));
            for (Contact Dv : Dlist) {
                DiviList.add(Dv.getDiscription());
            }
            // ADP is a single shared field that each binding method replaces. The spinner keeps
            // its own adapter, so the field only holds the most recently built one.
            ADP = new ArrayAdapter<String>(plt_selection.this, android.R.layout.simple_list_item_checked, DiviList);
            ADP.setDropDownViewResource(android.R.layout.simple_list_item_checked);
            Division.setAdapter(ADP);
        }
    }

    /**
     * Fills the range spinner from the state and division IDs on contact, with the RegiRange
     * placeholder first. Any failure is logged, and the spinner keeps whatever adapter it had
     * before.
     */
    private void RangeBinding(){
        try {
            Range = (Spinner) findViewById(R.id.spinnerRange);
            String SID, DID;
            SID = contact.getSID();//get State ID
            DID = contact.getDID();
            List<Contact> Rlist = db.getAllRange(SID, DID);
            List<String> RanList = new ArrayList<>();
            RanList.add(getApplicationContext().getResources().getString(R.string.RegiRange));
            for (Contact Rv : Rlist) {
                RanList.add(Rv.getRangeName());
            }
            ADP = new ArrayAdapter<String>(plt_selection.this, android.R.layout.simple_list_item_checked, RanList);
            ADP.setDropDownViewResource(android.R.layout.simple_list_item_checked);
            Range.setAdapter(ADP);
        }catch (Exception e){
            Log.d("LoadRange Error",e.toString());
        }
    }

    /**
     * Fills the beat spinner for the current state, division and range IDs, then installs the beat
     * listener with those same IDs captured.
     */
    private void BeatBinding(){
        try {
            Beat = (Spinner) findViewById(R.id.spinnerBeat);
            String SID, DID, RID;
            SID = contact.getSID();
            DID = contact.getDID();
            RID = contact.getRID();
            List<Contact> Blist = db.getAllBeat(SID, DID, RID);
            List<String> BeatList = new ArrayList<>();
            BeatList.add(getApplicationContext().getResources().getString(R.string.RegiBeat));
            for (Contact Rv : Blist) {
                BeatList.add(Rv.getBeatList());
            }
            ADP = new ArrayAdapter<String>(plt_selection.this, android.R.layout.simple_list_item_checked, BeatList);
            ADP.setDropDownViewResource(android.R.layout.simple_list_item_checked);
            Beat.setAdapter(ADP);
            // The listener is replaced on every range selection, so the IDs it later copies into
            // SIDD, DIDD and RIDD are those in effect when this beat list was built.
            BeatSelection(SID, DID, RID);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void SpinnerListener() {
        State.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, final View view, int position, long id) {
                try {
                    // Row 0 is the placeholder and is ignored, so selectedstateindex keeps its
                    // previous value; on first display it stays 0 and the next button asks for a
                    // state.
                    if(parent.getPositionForView(view)!=0){
                        selectedstateindex = parent.getPositionForView(view);
                        // This local helper shadows the activity's db field for the rest of the
                        // handler.
                        DatabaseHelper db = new DatabaseHelper(getApplicationContext());
                        // Picks the name at the selected position: position 3, for example, stores
                        // StateLISTData.get(3), the fourth database row.
                        for (int i=0; i<StateLISTData.size(); i++){
                            if(i==parent.getPositionForView(view)){
                                contact.setSelectedState(StateLISTData.get(i));
                            }
                        }
                        // Must run before DivisionBinding, which reads the state ID back from
                        // contact to query divisions.
                        db.getStateID(contact);
                        DivisionBinding();
                    }
                }catch(Exception ex){
                    ex.printStackTrace();
                }
            }
            public void onNothingSelected(AdapterView<?> parent) {    }
        });

        Division.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The placeholder row is skipped, as the next button's check skips it.
                if(!parent.getItemAtPosition(position).toString().equals(getApplicationContext().getResources().getString(R.string.RegiDivision))){
                    DatabaseHelper db = new DatabaseHelper(getApplicationContext());
                    // Stores the chosen division name so that getDivisionID can resolve it;
                    // RangeBinding then reads the resulting ID from contact.
                    contact.setSelectedDivision(parent.getItemAtPosition(position).toString());
                    db.getDivisionID(contact);
                    RangeBinding();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        Range.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // A real range name is resolved to its ID and loads the beats; choosing the
                // placeholder instead sets contact's range ID to "000".
                if(!parent.getItemAtPosition(position).toString().equals(getApplicationContext().getResources().getString(R.string.RegiRange))) {
                    DatabaseHelper db = new DatabaseHelper(getApplicationContext());
                    contact.setSelectedRange(parent.getItemAtPosition(position).toString());
                    db.getRangeID(contact);
                    BeatBinding();
                }else {
                    // This does not touch RIDD or the beat listener's captured IDs. The next
                    // button still blocks while the range placeholder is selected.
                    contact.setRID("000");
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) { }
        });
    }

    /**
     * The IDs are passed in as finals, so every beat choice is resolved against the range that was
     * current when the listener was installed.
     */
    private void BeatSelection(final String SID, final String DID, final String RID) {
        try {
            Beat.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Choosing the placeholder leaves BIDD and the other copied IDs at their
                    // previous values. The next button separately blocks while the beat
                    // placeholder is selected.
                    if (!parent.getItemAtPosition(position).toString().equals(getApplicationContext().getResources().getString(R.string.RegiBeat))) {
                        String BeatNa = parent.getItemAtPosition(position).toString();
                        // The beat is looked up by its displayed name together with the three
                        // parent IDs, and the four values are copied together so they always come
                        // from one selection.
                        BIDD = db.getBeatID(BeatNa, SID, DID, RID);
                        SIDD = SID;
                        DIDD = DID;
                        RIDD = RID;
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        }catch(Exception e ){
            Log.d("Alex Beat Error",e.toString());
        }
    }

    private void CheckBoxListener(){
        // The eight boxes act as a single choice. SelectedTransect must be assigned after the
        // setChecked(false) calls, because each call can fire the other box's listener, which sets
        // SelectedTransect to 0. Checking box 3 while box 1 is on runs box 1's listener (0) and
        // then sets 3.
        Transect1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Unchecking a box resets SelectedTransect to 0. Checking another box unchecks this
                // one first and then records its own number.
                if (isChecked) {
                    Transect2.setChecked(false);
                    Transect3.setChecked(false);
                    Transect4.setChecked(false);
                    Transect5.setChecked(false);
                    Transect6.setChecked(false);
                    Transect7.setChecked(false);
                    Transect8.setChecked(false);
                    SelectedTransect = 1;
                } else {
                    SelectedTransect = 0;
                }
            }
        });
        Transect2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    Transect1.setChecked(false);
                    Transect3.setChecked(false);
                    Transect4.setChecked(false);
                    Transect5.setChecked(false);
                    Transect6.setChecked(false);
                    Transect7.setChecked(false);
                    Transect8.setChecked(false);
                    SelectedTransect = 2;
                } else {
                    SelectedTransect = 0;
                }
            }
        });
        Transect3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    Transect1.setChecked(false);
                    Transect2.setChecked(false);
                    Transect4.setChecked(false);
                    Transect5.setChecked(false);
                    Transect6.setChecked(false);
                    Transect7.setChecked(false);
                    Transect8.setChecked(false);
                    SelectedTransect = 3;
                } else {
                    SelectedTransect = 0;
                }
            }
        });
        Transect4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    Transect1.setChecked(false);
                    Transect2.setChecked(false);
                    Transect3.setChecked(false);
                    Transect5.setChecked(false);
                    Transect6.setChecked(false);
                    Transect7.setChecked(false);
                    Transect8.setChecked(false);
                    SelectedTransect = 4;
                } else {
                    SelectedTransect = 0;
                }
            }
        });
        Transect5.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    Transect1.setChecked(false);
                    Transect2.setChecked(false);
                    Transect3.setChecked(false);
                    Transect4.setChecked(false);
                    Transect6.setChecked(false);
                    Transect7.setChecked(false);
                    Transect8.setChecked(false);
                    SelectedTransect = 5;
                } else {
                    SelectedTransect = 0;
                }
            }
        });

        Transect6.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    Transect1.setChecked(false);
                    Transect2.setChecked(false);
                    Transect3.setChecked(false);
                    Transect4.setChecked(false);
                    Transect5.setChecked(false);
                    Transect7.setChecked(false);
                    Transect8.setChecked(false);
                    SelectedTransect = 6;
                } else {
                    SelectedTransect = 0;
                }
            }
        });


        Transect7.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    Transect1.setChecked(false);
                    Transect2.setChecked(false);
                    Transect3.setChecked(false);
                    Transect4.setChecked(false);
                    Transect5.setChecked(false);
                    Transect6.setChecked(false);
                    Transect8.setChecked(false);
                    SelectedTransect = 7;
                } else {
                    SelectedTransect = 0;
                }
            }
        });


        Transect8.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    Transect1.setChecked(false);
                    Transect2.setChecked(false);
                    Transect3.setChecked(false);
                    Transect4.setChecked(false);
                    Transect5.setChecked(false);
                    Transect6.setChecked(false);
                    Transect7.setChecked(false);
                    SelectedTransect = 8;
                } else {
                    SelectedTransect = 0;
                }
            }
        });
    }

    /**
     * Maps the checked radio button to a replicate number from 1 to 8. Any other ID matches no
     * case and leaves Selectedreplicate unchanged.
     */
    private void ReplicateRadioGroup(){
        replicategroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId){
                    case R.id.replicate1:
                        Selectedreplicate =1;
                        break;
                    case R.id.replicate2:
                        Selectedreplicate =2;
                        break;
                    case R.id.replicate3:
                        Selectedreplicate =3;
                        break;
                    case R.id.replicate4:
                        Selectedreplicate =4;
                        break;
                    case R.id.replicate5:
                        Selectedreplicate =5;
                        break;
                    case R.id.replicate6:
                        Selectedreplicate =6;
                        break;
                    case R.id.replicate7:
                        Selectedreplicate =7;
                        break;
                    case R.id.replicate8:
                        Selectedreplicate =8;
                        break;

                }
                // Next rebuilds TransectUID too, so a transect or beat changed after the replicate
                // is picked still counts.
                CreateUniqueID();
            }
        });
    }
    /**
     * Reached from the next button when a transect is chosen and FORMTYPE is neither
     * FORM5-without-transect nor Edit. A result whose string form is "0" sends the user home with
     * a toast; any other result opens plt_details for the chosen season, location and transect.
     */
    private void LoadLastTransectDetails()
    {
        if(db.CheckTransectEXIST(Season, SIDD, DIDD, RIDD, BIDD,SelectedTransect).toString().equals("0")){
            Toast.makeText(plt_selection.this, R.string.transectnotfound, Toast.LENGTH_LONG).show();
            Intent myIntent = new Intent(plt_selection.this, home.class);
            // CLEAR_TOP removes the activities above an existing home instance, and finish closes
            // this screen either way, so back does not return here.
            myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(myIntent);
            finish();
        }else{
            Intent myIntent = new Intent(plt_selection.this, plt_details.class);
            myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            myIntent.putExtra("Season", Season);
            myIntent.putExtra("SID", SIDD);
            myIntent.putExtra("DID", DIDD);
            myIntent.putExtra("RID", RIDD);
            myIntent.putExtra("BID", BIDD);
            // The transect is passed as a String, as are the IDs, so the receiver reads every
            // extra with getString.
            myIntent.putExtra("Transect", String.valueOf(SelectedTransect));
            plt_selection.this.startActivity(myIntent);
            finish();
        }
    }

    /**
     * The next button checks its conditions in a fixed order: state, division, range, beat,
     * transect, then replicate in edit mode. Only the first check that fails shows its toast.
     */
    private void OnClickListener(){

        Button button = (Button) findViewById(R.id.buttonnext);
        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Division, Range and Beat are compared against their placeholder strings, so a
                // real row must be selected in each before any screen opens.
                if(selectedstateindex==0){
                    Toast.makeText(plt_selection.this, R.string.trailToast1, Toast.LENGTH_SHORT).show();
                }else if(Division.getSelectedItem().toString().equals(getApplicationContext().getResources().getString(R.string.RegiDivision))){
                    Toast.makeText(plt_selection.this, R.string.trailToast2, Toast.LENGTH_SHORT).show();
                } else if(Range.getSelectedItem().toString().equals(getApplicationContext().getResources().getString(R.string.RegiRange))){
                    Toast.makeText(plt_selection.this, R.string.trailToast3, Toast.LENGTH_SHORT).show();
                }else if(Beat.getSelectedItem().toString().equals(getApplicationContext().getResources().getString(R.string.RegiBeat))){
                    Toast.makeText(plt_selection.this, R.string.trailToast4, Toast.LENGTH_SHORT).show();
                }else if(SelectedTransect==0){
                    if(FORMTYPE.equals("FORM5")) {
                        Intent intent = new Intent(plt_selection.this, form5.class);
                        intent.putExtra("Season", Season);
                        intent.putExtra("SIDD", SIDD);
                        intent.putExtra("DIDD", DIDD);
                        intent.putExtra("RIDD", RIDD);
                        intent.putExtra("BIDD", BIDD);
                        plt_selection.this.startActivity(intent);
                        plt_selection.this.finish();
                    }else {
                        Toast.makeText(plt_selection.this, R.string.Seltransect, Toast.LENGTH_SHORT).show();
                    }
                } else if(FORMTYPE.equals("Edit")){
                    // Edit mode also needs a replicate, because the stored transect date is looked
                    // up per transect and replicate.
                    if(Selectedreplicate==0){
                        Toast.makeText(plt_selection.this, R.string.SelRepli, Toast.LENGTH_SHORT).show();
                    }else{
                        // The returned date string becomes part of the folder path below, and a
                        // result equal to "" is treated as no stored transect.
                        String GetDate = db.getTransectDate(Season, SIDD, DIDD, RIDD, BIDD,String.valueOf(SelectedTransect), String.valueOf(Selectedreplicate));
                        if(GetDate!="")
                        {
                            // Rebuilt here so that TransectUID and yeard reflect the current
                            // season, IDs, transect and replicate, not the values from when the
                            // replicate was last picked.
                            CreateUniqueID();
                            // Editing is allowed only if the folder external
                            // storage/Ecological/F02/P_<stored date>/<TransectUID> exists; its
                            // full path is handed to edit_form.
                            File imagesFolder = new File(Environment.getExternalStorageDirectory(), "/Ecological/F02" + "/P_" + GetDate + "/" + TransectUID);
                            if(imagesFolder.exists()){
                                Intent intent = new Intent(plt_selection.this, edit_form.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                intent.putExtra("FILEPATH", String.valueOf(imagesFolder));
                                intent.putExtra("Season", Season);
                                // yeard is set by the CreateUniqueID call just above, so it is the
                                // current year in four digits.
                                intent.putExtra("TYear", yeard);
                                intent.putExtra("SID", SIDD);
                                intent.putExtra("DID", DIDD);
                                intent.putExtra("RID", RIDD);
                                intent.putExtra("BID", BIDD);
                                intent.putExtra("Trail", "0");
                                intent.putExtra("Transect", String.valueOf(SelectedTransect));
                                intent.putExtra("Replicate", String.valueOf(Selectedreplicate));
                                plt_selection.this.startActivity(intent);
                                plt_selection.this.finish();
                            }else{
                                Toast.makeText(plt_selection.this, R.string.ToastGPXNotFound, Toast.LENGTH_LONG).show();
                            }
                        }else{
                            Toast.makeText(plt_selection.this, R.string.notexistTransect, Toast.LENGTH_LONG).show();
                        }
                    }
                }else {
                    // Any remaining case, a chosen transect outside Edit mode, checks that a
                    // transect record exists before opening its details.
                    LoadLastTransectDetails();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        Intent i = new Intent(getApplicationContext(),MyService.class);
        stopService(i);
        Intent intent = new Intent(plt_selection.this, language.class);
        intent.putExtra("LangStatus","0");
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
        finish();
    }

    /**
     * The year is characters 6 to 9 of the "dd-MM-yyyy" string, which is exactly the four-digit
     * year. The IDs are joined without separators. With Season "02", SIDD "05", DIDD "12", RIDD
     * "003", BIDD "017", transect 4 and replicate 2, the ID is "02" + year + "_0512003017_42".
     */
    public void CreateUniqueID(){
        yeard = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(new Date()).substring(6,10);
        // Transect and replicate are each 0 to 8, so the last part is always two digits, the
        // transect followed by the replicate.
        TransectUID = Season+yeard+"_"+SIDD+DIDD+RIDD+BIDD+"_"+SelectedTransect+Selectedreplicate;
    }
    /**
     * Reads the language code stored under key "counts" in the "Slang" preferences and uses "en"
     * if nothing is stored. It then sets it as the default Locale and applies it to the base
     * context's resources.
     */
    private void setLocale() {
        SharedPreferences ReturnPref = getSharedPreferences("Slang", MODE_PRIVATE);
        String lang = ReturnPref.getString("counts", "");
        if(lang.equals("")) lang = "en";
        String languageToLoad = lang;
        Locale locale = new Locale(languageToLoad);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
    }
}

/*
 * Runs a trail survey form with four questions and their follow-ups, checks the answers and saves
 * them as one row through DatabaseHelper after the user confirms. onCreate applies the stored
 * language, binds the views and wires every listener; the listeners then keep the answers in
 * String fields as the user types, picks and checks. All four date fields share one Calendar and
 * one date-set listener, and SelectedDateTextbox tells that listener which field to fill. The Next
 * button validates those fields in question order, fills defaults and placeholders, and opens a
 * confirmation dialog whose Yes button writes the record and finishes with RESULT_OK.
 */
package soltavio.app.wii.soltavio;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.Toast;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class trail_question extends AppCompatActivity {
    /**
     * Shared by both sign spinners: Q4Signs replaces the Q2Signs adapter here, but each spinner
     * keeps the adapter it was given.
     */
    ArrayAdapter<String> ADP;
    /**
     * "1" to "4" names the date field the picker result goes to; it stays "" until a date field is
     * first tapped.
     */
    String SelectedDateTextbox = "";
    EditText TQ1Date,TQ2Date,TQ3Date,TQ4Date,TQ1CUb,TQ1Age,TQ3CUb,TQ3Age,TQ5Tiger,TQ5Lepord
            ,TQ5Dhole,TQ5Other,TQ6Remarks;
    CheckBox Q1Check1,Q1Check2,Q1Check3,Q1Check4;
    CheckBox Q3Check1,Q3Check2,Q3Check3,Q3Check4;
    RadioGroup Q1RGroup,Q3RGroup;
    /**
     * Hold the label text of the checked box in each check box group, or "" when none is checked.
     */
    String SelectedCheck_Q1 ="",SelectedCheck_Q3 = "";
    /**
     * "Yes", "No" or "" (not answered yet), set by the radio group listeners and checked by the
     * Next button.
     */
    String SelectedRadio_Q1 = "",SelectedRadio_Q3 = "";
    /**
     * "00" until the matching spinner reports a selection; otherwise the ID that db.getSelecSignID
     * returns for the chosen text.
     */
    String Q2S_Sign = "00",Q4S_Sign = "00";
    TableRow TQ1Row,TQ3Row;
    Button NextButton;
    LinearLayout Qu2,Qu4;
    /**
     * Snapshot of the answers, filled only by the Next button and read by the Yes button of the
     * confirmation dialog.
     */
    String Q1S_Date,Q1S_Seen,Q1S_Cub,Q1S_Age,Q2S_Date,Q3S_Date,Q3S_Seen,Q3S_Cub,Q3S_Age,Q4S_Date,SelectedTrail;
    /**
     * One calendar for all four date pickers, so each dialog opens on the last date picked in any
     * field.
     */
    Calendar myCalendar;
    DatabaseHelper db;
    Spinner Q2Sign, Q4Sign;
    /**
     * Season and the four IDs come from the launching intent's extras and are written with the
     * record.
     */
    String Season,SIDD,DIDD,RIDD,BIDD;

    /**
     * Binds the views, then reads the identifying extras that onSave later stores.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView so the layout is inflated with strings in the saved
        // language.
        setLocale();
        setContentView(R.layout.trail_questions);
        myCalendar = Calendar.getInstance();
        db = new DatabaseHelper(this);
        TQ1CUb = (EditText) findViewById(R.id.tQ1cub);
        TQ1Age = (EditText) findViewById(R.id.tQ1Age);
        TQ3CUb = (EditText) findViewById(R.id.tQ3cub);
        TQ3Age = (EditText) findViewById(R.id.tQ3Age);
        TQ5Tiger = (EditText) findViewById(R.id.tQ5Tiger);
        TQ5Lepord = (EditText) findViewById(R.id.tQ5Lep);
        TQ5Dhole = (EditText) findViewById(R.id.tQ5Dhole);
        TQ5Other = (EditText) findViewById(R.id.tQ5Other);
        TQ6Remarks = (EditText) findViewById(R.id.tQ6Remark);
        TQ1Row = (TableRow) findViewById(R.id.TQ1TableRow);
        TQ3Row = (TableRow) findViewById(R.id.TQ3TableRow);
        Qu2 = (LinearLayout) findViewById(R.id.layoutQ2);
        Qu4 = (LinearLayout) findViewById(R.id.layoutQ4);
        // Listeners wired here and in NestButton only fire after onCreate returns, so views found
        // in a later setup method are assigned by the time a listener uses them.
        AllFunctions();
        NestButton();
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        Intent intent = getIntent();
        Bundle b = intent.getExtras();
        Season = b.getString("Season");
        SIDD = b.getString("SID");
        DIDD = b.getString("DID");
        RIDD = b.getString("RID");
        BIDD = b.getString("BID");

        // Each record saved from this screen uses the fixed trail number "1".
        SelectedTrail = "1";
    }
    private void AllFunctions(){
        Q1Date();
        Q2Date();
        Q3Date();
        Q4Date();
        Q2Signs();
        Q4Signs();
        Q1CheckBox1();
        Q1CheckBox2();
        Q1CheckBox3();
        Q1CheckBox4();
        Q3CheckBox1();
        Q3CheckBox2();
        Q3CheckBox3();
        Q3CheckBox4();
        Q1RadioGroup();
        Q3RadioGroup();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Puts today's date, formatted dd-MM-yyyy with English digits, in the title of the DateT menu
     * item each time the menu is prepared.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu)
    {
        String date = new SimpleDateFormat("dd-MM-yyyy", java.util.Locale.ENGLISH).format(new Date());
        MenuItem dateMenuItem = menu.findItem(R.id.DateT);
        dateMenuItem.setTitle(date);
        return super.onPrepareOptionsMenu(menu);
    }
    /**
     * Each of the four known items starts its screen and returns true; any other item goes to the
     * superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent01;
        boolean returnVal = true;
        switch (item.getItemId()) {
            case R.id.AboutApp:
                intent01 = new Intent(getApplicationContext(), about_app.class);
                startActivity(intent01);
                break;
            case R.id.action_About:
                intent01 = new Intent(getApplicationContext(), about_us.class);
                startActivity(intent01);
                break;
            case R.id.UpdateDataBase:
                intent01 = new Intent(getApplicationContext(), updateDatabase.class);
                startActivity(intent01);
                break;
            case R.id.sos:
                intent01 = new Intent(getApplicationContext(), sos_details.class);
                startActivity(intent01);
                break;
            default:
                returnVal = super.onOptionsItemSelected(item);
                break;
        }
        return returnVal;
    }


    /**
     * TYPE_NULL keeps the soft keyboard away, so text only reaches this field through the date
     * picker.
     */
    private void Q1Date(){
        TQ1Date = (EditText) findViewById(R.id.tQ1Date);
        TQ1Date.setInputType(InputType.TYPE_NULL);
        TQ1Date.setTextIsSelectable(true);
        TQ1Date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the dialog on the shared calendar's current date.
                new DatePickerDialog(trail_question.this, dateSetListener, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
                // Set after show(), which still comes before the user picks a date, so updateLabel
                // sees "1".
                SelectedDateTextbox = "1";
            }
        });
    }
    /**
     * Same as Q1Date for the question 2 date field, tagged "2".
     */
    private void Q2Date(){
        TQ2Date = (EditText) findViewById(R.id.tQ2Date);
        TQ2Date.setInputType(InputType.TYPE_NULL);
        TQ2Date.setTextIsSelectable(true);
        TQ2Date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DatePickerDialog(trail_question.this, dateSetListener, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
                SelectedDateTextbox = "2";
            }
        });
    }
    /**
     * Same as Q1Date for the question 3 date field, tagged "3".
     */
    private void Q3Date(){
        TQ3Date = (EditText) findViewById(R.id.tQ3Date);
        TQ3Date.setInputType(InputType.TYPE_NULL);
        TQ3Date.setTextIsSelectable(true);
        TQ3Date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DatePickerDialog(trail_question.this, dateSetListener, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
                SelectedDateTextbox = "3";
            }
        });
    }
    /**
     * Same as Q1Date for the question 4 date field, tagged "4".
     */
    private void Q4Date(){
        TQ4Date = (EditText) findViewById(R.id.tQ4Date);
        TQ4Date.setInputType(InputType.TYPE_NULL);
        TQ4Date.setTextIsSelectable(true);
        TQ4Date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DatePickerDialog(trail_question.this, dateSetListener, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
                SelectedDateTextbox = "4";
            }
        });
    }
    /**
     * Stores the picked day in the shared calendar, then lets updateLabel route it to the field
     * named by SelectedDateTextbox.
     */
    DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            myCalendar.set(Calendar.YEAR, year);
            myCalendar.set(Calendar.MONTH, monthOfYear);
            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            updateLabel();
        }
    };
    /**
     * Writes the picked date into the field that opened the picker, or clears that field and shows
     * a toast when the date is after today.
     */
    private void updateLabel() {

        String myFormat = "dd-MM-yyyy";
        Date today = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.ENGLISH);
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH);
        // yyyyMMdd gives a number whose year digits outrank month and day, so a larger number is a
        // later day; a picked day in the same month but one day later than today comes out exactly
        // 1 higher.
        Double Toda = Double.valueOf(sdf2.format(today));


        // With "" (no field tapped yet) no branch matches and nothing is written.
        if(SelectedDateTextbox.equals("1")){
            Double pickedDay = Double.valueOf(sdf2.format(myCalendar.getTime()));
            // Equal numbers mean today, which is accepted.
            if(pickedDay>Toda) {
                Toast.makeText(this, R.string.trailQ1Toast12, Toast.LENGTH_SHORT).show();
                TQ1Date.setText("");
            }
            else {
                TQ1Date.setText(sdf.format(myCalendar.getTime()));
            }
        }
        else if(SelectedDateTextbox.equals("2")) {
            Double pickedDay = Double.valueOf(sdf2.format(myCalendar.getTime()));
            if(pickedDay>Toda) {
                Toast.makeText(this, R.string.trailQ1Toast12, Toast.LENGTH_SHORT).show();
                TQ2Date.setText("");
            }
            else {
                TQ2Date.setText(sdf.format(myCalendar.getTime()));
            }
        }else if(SelectedDateTextbox.equals("3")){
            Double pickedDay = Double.valueOf(sdf2.format(myCalendar.getTime()));
            if(pickedDay>Toda) {
                Toast.makeText(this, R.string.trailQ1Toast12, Toast.LENGTH_SHORT).show();
                TQ3Date.setText("");
            }
            else {
                TQ3Date.setText(sdf.format(myCalendar.getTime()));
            }
        }else if(SelectedDateTextbox.equals("4")) {
            Double pickedDay = Double.valueOf(sdf2.format(myCalendar.getTime()));
            if (pickedDay > Toda) {
                Toast.makeText(this, R.string.trailQ1Toast12, Toast.LENGTH_SHORT).show();
                TQ4Date.setText("");
            }else{
                TQ4Date.setText(sdf.format(myCalendar.getTime()));
            }
        }
    }

    /**
     * Fills the question 2 spinner from db.getallsignsLsit, then attaches its listener.
     */
    private void Q2Signs(){
        Q2Sign = (Spinner) findViewById(R.id.tQ2spinner);
        List<track_sign_variables> Slist = db.getallsignsLsit();
        List<String> SignList = new ArrayList<String>();
        // The prompt text sits at position 0, so each database sign appears one position later
        // than in Slist.
        SignList.add(getResources().getString(R.string.selSign));
        for (track_sign_variables Dv : Slist) {
            SignList.add(Dv.getSignsList().toString());
        }
        ADP = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_checked, SignList);
        ADP.setDropDownViewResource(android.R.layout.simple_list_item_checked);
        Q2Sign.setAdapter(ADP);
        Q2Signs_Listener();
    }
    private void Q2Signs_Listener(){
        Q2Sign.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Looks up the ID by the shown text, so the prompt entry at position 0 is also
                // passed to getSelecSignID.
                Q2S_Sign = db.getSelecSignID(parent.getItemAtPosition(position).toString());
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Same as Q2Signs for the question 4 spinner.
     */
    private void Q4Signs(){
        Q4Sign = (Spinner) findViewById(R.id.tQ4spinner);
        List<track_sign_variables> Slist = db.getallsignsLsit();
        List<String> SignList = new ArrayList<String>();
        SignList.add(getResources().getString(R.string.selSign));
        for (track_sign_variables Dv : Slist) {
            SignList.add(Dv.getSignsList().toString());
        }
        ADP = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_checked, SignList);
        ADP.setDropDownViewResource(android.R.layout.simple_list_item_checked);
        Q4Sign.setAdapter(ADP);
        Q4Signs_Listener();
    }
    private void Q4Signs_Listener(){
        Q4Sign.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Same text-to-ID lookup as the question 2 listener.
                Q4S_Sign = db.getSelecSignID(parent.getItemAtPosition(position).toString());
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }


    /**
     * The four Q1 boxes act as one single-choice group: checking one unchecks the other three and
     * stores its label.
     */
    private void Q1CheckBox1(){
        Q1Check1 = (CheckBox)findViewById(R.id.tQ1ch1);
        Q1Check1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Unchecking the box of the current answer clears SelectedCheck_Q1, so the Next
                // button asks again when every box is unchecked.
                if(isChecked){
                    // Each setChecked(false) runs that box's own listener; if box 2 was checked,
                    // SelectedCheck_Q1 is "Pugmark", its listener clears it to "", and the next
                    // lines set "Seen by Staff".
                    Q1Check2.setChecked(false);
                    Q1Check3.setChecked(false);
                    Q1Check4.setChecked(false);
                    SelectedCheck_Q1= "Seen by Staff";
                } else if(SelectedCheck_Q1.equals("Seen by Staff")){
                    SelectedCheck_Q1= "";
                }
            }
        });
    }
    /**
     * Second Q1 box, storing "Pugmark" when checked.
     */
    private void Q1CheckBox2(){
        Q1Check2 = (CheckBox)findViewById(R.id.tQ1ch2);
        Q1Check2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    Q1Check1.setChecked(false);
                    Q1Check3.setChecked(false);
                    Q1Check4.setChecked(false);
                    SelectedCheck_Q1= "Pugmark";
                } else if(SelectedCheck_Q1.equals("Pugmark")){
                    SelectedCheck_Q1= "";
                }
            }
        });
    }
    /**
     * Third Q1 box, storing "Reported by Locals" when checked.
     */
    private void Q1CheckBox3(){
        Q1Check3 = (CheckBox)findViewById(R.id.tQ1ch3);
        Q1Check3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    Q1Check1.setChecked(false);
                    Q1Check2.setChecked(false);
                    Q1Check4.setChecked(false);
                    SelectedCheck_Q1= "Reported by Locals";
                } else if(SelectedCheck_Q1.equals("Reported by Locals")){
                    SelectedCheck_Q1= "";
                }
            }
        });
    }
    /**
     * Fourth Q1 box, storing "Seen by Officials" when checked.
     */
    private void Q1CheckBox4(){
        Q1Check4 = (CheckBox)findViewById(R.id.tQ1ch4);
        Q1Check4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    Q1Check1.setChecked(false);
                    Q1Check2.setChecked(false);
                    Q1Check3.setChecked(false);
                    SelectedCheck_Q1= "Seen by Officials";
                } else if(SelectedCheck_Q1.equals("Seen by Officials")){
                    SelectedCheck_Q1= "";
                }
            }
        });
    }

    /**
     * The Q3 boxes follow the same single-choice rule as the Q1 boxes, writing to
     * SelectedCheck_Q3.
     */
    private void Q3CheckBox1(){
        Q3Check1 = (CheckBox)findViewById(R.id.tQ3ch1);
        Q3Check1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    Q3Check2.setChecked(false);
                    Q3Check3.setChecked(false);
                    Q3Check4.setChecked(false);
                    SelectedCheck_Q3= "Seen by Staff";
                } else if(SelectedCheck_Q3.equals("Seen by Staff")){
                    SelectedCheck_Q3= "";
                }
            }
        });
    }
    /**
     * Second Q3 box, storing "Pugmark" when checked.
     */
    private void Q3CheckBox2(){
        Q3Check2 = (CheckBox)findViewById(R.id.tQ3ch2);
        Q3Check2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    Q3Check1.setChecked(false);
                    Q3Check3.setChecked(false);
                    Q3Check4.setChecked(false);
                    SelectedCheck_Q3= "Pugmark";
                } else if(SelectedCheck_Q3.equals("Pugmark")){
                    SelectedCheck_Q3= "";
                }
            }
        });
    }
    /**
     * Third Q3 box, storing "Reported by Locals" when checked.
     */
    private void Q3CheckBox3(){
        Q3Check3 = (CheckBox)findViewById(R.id.tQ3ch3);
        Q3Check3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    Q3Check1.setChecked(false);
                    Q3Check2.setChecked(false);
                    Q3Check4.setChecked(false);
                    SelectedCheck_Q3= "Reported by Locals";
                } else if(SelectedCheck_Q3.equals("Reported by Locals")){
                    SelectedCheck_Q3= "";
                }
            }
        });
    }
    /**
     * Fourth Q3 box, storing "Seen by Officials" when checked.
     */
    private void Q3CheckBox4(){
        Q3Check4 = (CheckBox)findViewById(R.id.tQ3ch4);
        Q3Check4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    Q3Check1.setChecked(false);
                    Q3Check2.setChecked(false);
                    Q3Check3.setChecked(false);
                    SelectedCheck_Q3= "Seen by Officials";
                } else if(SelectedCheck_Q3.equals("Seen by Officials")){
                    SelectedCheck_Q3= "";
                }
            }
        });
    }


    /**
     * Records the Q1 answer and switches the form: "No" disables the Q1 details and shows question
     * 2, "Yes" does the reverse.
     */
    private void Q1RadioGroup(){
        Q1RGroup = (RadioGroup)findViewById(R.id.tq1RadioGroup);
        Q1RGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId){
                    case R.id.tQ1No:
                        SelectedRadio_Q1 = "No";
                        // Disabling leaves any text or check already entered in place; the Next
                        // button replaces those values with -999 when the answer is "No".
                        TQ1Date.setEnabled(false);
                        TQ1CUb.setEnabled(false);
                        TQ1Age.setEnabled(false);
                        Q1Check1.setEnabled(false);
                        Q1Check2.setEnabled(false);
                        Q1Check3.setEnabled(false);
                        Q1Check4.setEnabled(false);
                        // Question 2 is shown only while Q1 is answered "No".
                        Qu2.setVisibility(View.VISIBLE);
                        break;
                    case R.id.tQ1Yes:
                        SelectedRadio_Q1 = "Yes";
                        TQ1Date.setEnabled(true);
                        TQ1CUb.setEnabled(true);
                        TQ1Age.setEnabled(true);
                        Q1Check1.setEnabled(true);
                        Q1Check2.setEnabled(true);
                        Q1Check3.setEnabled(true);
                        Q1Check4.setEnabled(true);
                        Qu2.setVisibility(View.GONE);
                        break;
                }

            }
        });
    }
    /**
     * Same switching for Q3, with question 4 shown only while Q3 is answered "No".
     */
    private void Q3RadioGroup(){
        Q3RGroup = (RadioGroup)findViewById(R.id.tq3RadioGroup);
        Q3RGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId){
                    case R.id.tQ3No:
                        SelectedRadio_Q3 = "No";
                        TQ3Date.setEnabled(false);
                        TQ3CUb.setEnabled(false);
                        TQ3Age.setEnabled(false);
                        Q3Check1.setEnabled(false);
                        Q3Check2.setEnabled(false);
                        Q3Check3.setEnabled(false);
                        Q3Check4.setEnabled(false);
                        Qu4.setVisibility(View.VISIBLE);
                        break;
                    case R.id.tQ3Yes:
                        SelectedRadio_Q3 = "Yes";
                        TQ3Date.setEnabled(true);
                        TQ3CUb.setEnabled(true);
                        TQ3Age.setEnabled(true);
                        Q3Check1.setEnabled(true);
                        Q3Check2.setEnabled(true);
                        Q3Check3.setEnabled(true);
                        Q3Check4.setEnabled(true);
                        Qu4.setVisibility(View.GONE);
                        break;
                }
            }
        });
    }

    /**
     * Validates the answers in question order, stopping at the first gap with a toast, then fills
     * the snapshot fields and asks for confirmation.
     */
    private void NestButton(){
        NextButton = (Button)findViewById(R.id.tQ_nextB);
        NextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sighting dates older than one year are rejected
                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.YEAR, -1);
                Date LastYear = calendar.getTime();
                // Has no explicit locale, so it formats and parses with the default locale that
                // setLocale set.
                DateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
                String LastY = dateFormat.format(LastYear);
                if (SelectedRadio_Q1 != ""){
                    if(SelectedRadio_Q1 == "Yes"){
                        if(TQ1Date.getText().toString().equals("")){
                            Toast.makeText(trail_question.this, R.string.q1Date, Toast.LENGTH_SHORT).show();
                            return;
                        }else{
                            try {
                                Date pickedDate = dateFormat.parse(TQ1Date.getText().toString());
                                // Formatting and parsing the cutoff drops the time of day, so both
                                // dates compare as midnight of their day.
                                Date LastYeaar = dateFormat.parse(LastY);
                                // before() is strict, so a date exactly one year back from today
                                // passes and the day before it is rejected.
                                if(pickedDate.before(LastYeaar)) {
                                    Toast.makeText(getApplicationContext(), R.string.lessdate, Toast.LENGTH_SHORT).show();
                                    return;
                                }else {
                                    Q1S_Date = TQ1Date.getText().toString();
                                }
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            // A "Yes" answer needs one of the four check boxes as its source.
                            if(SelectedCheck_Q1 == ""){
                                Toast.makeText(trail_question.this, R.string.q1Seen, Toast.LENGTH_SHORT).show();
                                return;
                            }else {
                                Q1S_Seen = SelectedCheck_Q1;
                                // Cub and age are stored as typed, including empty text.
                                Q1S_Cub = TQ1CUb.getText().toString();
                                Q1S_Age = TQ1Age.getText().toString();
                            }
                        }
                    }else {
                        // -999 fills the four Q1 detail values when Q1 is "No".
                        Q1S_Date = "-999";
                        Q1S_Seen = "-999";
                        Q1S_Cub = "-999";
                        Q1S_Age = "-999";
                    }
                    if(Q2S_Sign.equals("00")){
                    }
                    // Question 2 is read whatever Q1's answer is; an empty date becomes today.
                    if(TQ2Date.getText().toString().equals("")){
                        Q2S_Date = new SimpleDateFormat("dd-MM-yyyy", java.util.Locale.ENGLISH).format(new Date());
                    }else
                        Q2S_Date = TQ2Date.getText().toString();
                    // Question 3 is checked only after question 1 has passed.
                    if(SelectedRadio_Q3 != ""){
                        if(SelectedRadio_Q3 == "Yes"){
                            if(TQ3Date.getText().toString().equals("")){
                                Toast.makeText(trail_question.this, R.string.q3Date, Toast.LENGTH_SHORT).show();
                                return;
                            }else{
                                try {
                                    Date pickedDate = dateFormat.parse(TQ3Date.getText().toString());
                                    Date LastYeaar = dateFormat.parse(LastY);
                                    if(pickedDate.before(LastYeaar)) {
                                        Toast.makeText(getApplicationContext(), R.string.lessdate, Toast.LENGTH_SHORT).show();
                                        return;
                                    }else {
                                        Q3S_Date = TQ3Date.getText().toString();
                                    }
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                if(SelectedCheck_Q3 == ""){
                                    Toast.makeText(trail_question.this, R.string.q3Seen, Toast.LENGTH_SHORT).show();
                                    return;
                                }else {
                                    Q3S_Seen = SelectedCheck_Q3;
                                    Q3S_Cub = TQ3CUb.getText().toString();
                                    Q3S_Age = TQ3Age.getText().toString();
                                }
                            }
                        }else {
                            // -999 fills the four Q3 detail values when Q3 is "No".
                            Q3S_Date = "-999";
                            Q3S_Seen = "-999";
                            Q3S_Cub = "-999";
                            Q3S_Age = "-999";
                        }
                        if(Q4S_Sign.equals("00")){
                        }
                        // An empty question 4 date becomes today, as for question 2.
                        if(TQ4Date.getText().toString().equals("")){
                            Q4S_Date = new SimpleDateFormat("dd-MM-yyyy", java.util.Locale.ENGLISH).format(new Date());
                        }else{
                            Q4S_Date = TQ4Date.getText().toString();
                        }
                        // Blank counts are written back into the fields as "0", so they stay 0 if
                        // the user declines the dialog and edits again.
                        if(TQ5Tiger.getText().toString().equals("")){
                            TQ5Tiger.setText("0");
                        }
                        if(TQ5Lepord.getText().toString().equals("")){
                            TQ5Lepord.setText("0");
                        }
                        if(TQ5Dhole.getText().toString().equals("")){
                            TQ5Dhole.setText("0");
                        }
                        if(TQ5Other.getText().toString().equals("")){
                            TQ5Other.setText("0");
                        }
                        // Nothing is saved until the user confirms in the dialog.
                        onSave();
                    }else {
                        // Reached when Q3 has no answer.
                        Toast.makeText(trail_question.this, R.string.q3fill, Toast.LENGTH_SHORT).show();
                    }
                }else {
                    // Reached when Q1 has no answer.
                    Toast.makeText(trail_question.this, R.string.q1fill, Toast.LENGTH_SHORT).show();
                }
            }});
    }

    /**
     * Shows a Yes/No dialog; No only closes it, leaving the form and the snapshot values as they
     * are for another try.
     */
    private void onSave() {
        super.onUserLeaveHint();
        new AlertDialog.Builder(this)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle(R.string.ConfirmationHeader)
                .setMessage(R.string.ConfirmationMessage)

                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Count and remark fields are read here when Yes is pressed; everything
                        // else comes from the snapshot taken by the Next button.
                        db.SaveTrailQuestion(Season,SIDD, DIDD, RIDD, BIDD, SelectedTrail, SelectedRadio_Q1,Q1S_Date,Q1S_Seen,
                                Q1S_Cub, Q1S_Age, Q2S_Sign, Q2S_Date,SelectedRadio_Q3, Q3S_Date,Q3S_Seen, Q3S_Cub, Q3S_Age, Q4S_Sign,
                                Q4S_Date, TQ5Tiger.getText().toString(), TQ5Lepord.getText().toString(), TQ5Dhole.getText().toString(),
                                TQ5Other.getText().toString(), TQ6Remarks.getText().toString());
                        Toast.makeText(trail_question.this, R.string.saveToast, Toast.LENGTH_SHORT).show();
                        Intent returnIntent = new Intent();
                        // An empty result intent with RESULT_OK tells the caller a record was
                        // saved before this screen closes.
                        setResult(Activity.RESULT_OK, returnIntent);
                        finish();
                    }
                })
                .setNegativeButton("No", null)
                .show();
    }

    /**
     * Applies the language code stored under "counts" in the "Slang" preferences to this
     * activity's resources and to the default locale.
     */
    private void setLocale() {
        SharedPreferences preferences = getSharedPreferences("Slang", MODE_PRIVATE);
        String languageToLoad = preferences.getString("counts", "");
        if(languageToLoad.equals(""))
        {
            // Falls back to English when no language has been stored.
            languageToLoad = "en";
        }
        Locale locale = new Locale(languageToLoad);
        // Setting the default also changes locale-less formatters, such as the date format used by
        // the Next button.
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        // The new Configuration carries only the locale, and it updates the base context's
        // resources in place.
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
    }
}

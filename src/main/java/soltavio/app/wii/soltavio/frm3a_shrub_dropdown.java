/*
 * Collects up to ten shrub species, each with a count, for one plot and saves them through
 * DatabaseHelper. The plot is identified by season, year, site and plot keys passed in the
 * launching intent. onCreate fills every spinner from one shared species list, attaches the
 * listeners and buttons, then asks the database whether a record exists. If one exists, the stored
 * names and counts are loaded into the rows and the later save is an update; otherwise it is an
 * insert. Each spinner listener turns the shown common name into a scientific name kept in a
 * SelectedShrub field, and the save path validates and writes those fields rather than the
 * spinners.
 */
package soltavio.app.wii.soltavio;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Row state lives in plain fields that onCreate rebuilds from the intent extras and the database.
 */
public class frm3a_shrub_dropdown extends Activity {
    /**
     * Species pickers for rows 1 to 10. All of them share the adapter ActionADP, so a given
     * position means the same species in every row, and position 0 is the prompt.
     */
    Spinner ShrubSpecie1,ShrubSpecie2,ShrubSpecie3,ShrubSpecie4,ShrubSpecie5,
            ShrubSpecie6,ShrubSpecie7,ShrubSpecie8,ShrubSpecie9,ShrubSpecie10;
    /**
     * Count inputs paired by number with the spinners. In onCreate each one gets an
     * InputFilterMinMax built with bounds 0 and 100.
     */
    EditText ShrubNumber1,ShrubNumber2,ShrubNumber3,ShrubNumber4,ShrubNumber5,
            ShrubNumber6,ShrubNumber7,ShrubNumber8,ShrubNumber9,ShrubNumber10;
    Button SaveShrubDetails,cancelButton;
    /**
     * Built once in ShrubSpecieLoad. LoadForUpdate uses it to map a common name back to a spinner
     * position, so it must exist before LoadForUpdate runs.
     */
    ArrayAdapter<String> ActionADP;
    /**
     * Season through PlotNo form the record key: they are read from the intent extras and sent, in
     * this order, as the first nine entries of every save. After onCreate, QueryType holds Insert
     * or Update, or the raw value from GetQueryType when that value is neither "0" nor "1".
     */
    String Season,TYear,SID,DID,RID,BID,Transect,Replicate,PlotNo,QueryType;
    DatabaseHelper db;
    /**
     * Scientific name chosen in each row, or "" when the row's spinner shows the prompt. Save
     * validation and InsertData read these fields, not the spinners.
     */
    String SelectedShrub1 ="",SelectedShrub2 ="",SelectedShrub3 ="",SelectedShrub4 ="",SelectedShrub5 ="",
            SelectedShrub6 ="",SelectedShrub7 ="",SelectedShrub8 ="",SelectedShrub9 ="",SelectedShrub10 ="";
    /**
     * Stored record used for an update. Indices 0 to 9 are the scientific names for rows 1 to 10,
     * and indices 10 to 19 are their counts, as LoadForUpdate reads them.
     */
    List<String> DataforUpdate =new ArrayList<String>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView so that the layout and every string looked up afterwards
        // resolve in the stored language.
        setLocale();
        // A window feature must be requested before content is set, so this call has to stay above
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.form3a_shrub_dropdown);
        // Touching outside the window does not close the form; only Cancel or a successful save
        // finishes it.
        this.setFinishOnTouchOutside(false);
        // One helper instance serves every lookup, listener callback and save in this activity.
        db=new DatabaseHelper(this);
        ShrubSpecie1 =(Spinner)findViewById(R.id.spinner1);
        ShrubSpecie2 =(Spinner)findViewById(R.id.spinner2);
        ShrubSpecie3 =(Spinner)findViewById(R.id.spinner3);
        ShrubSpecie4 =(Spinner)findViewById(R.id.spinner4);
        ShrubSpecie5 =(Spinner)findViewById(R.id.spinner5);
        ShrubSpecie6 =(Spinner)findViewById(R.id.spinner6);
        ShrubSpecie7 =(Spinner)findViewById(R.id.spinner7);
        ShrubSpecie8 =(Spinner)findViewById(R.id.spinner8);
        ShrubSpecie9 =(Spinner)findViewById(R.id.spinner9);
        ShrubSpecie10=(Spinner)findViewById(R.id.spinner10);
        ShrubNumber1=(EditText)findViewById(R.id.Snumber1);
        ShrubNumber2=(EditText)findViewById(R.id.Snumber2);
        ShrubNumber3=(EditText)findViewById(R.id.Snumber3);
        ShrubNumber4=(EditText)findViewById(R.id.Snumber4);
        ShrubNumber5=(EditText)findViewById(R.id.Snumber5);
        ShrubNumber6=(EditText)findViewById(R.id.Snumber6);
        ShrubNumber7=(EditText)findViewById(R.id.Snumber7);
        ShrubNumber8=(EditText)findViewById(R.id.Snumber8);
        ShrubNumber9=(EditText)findViewById(R.id.Snumber9);
        ShrubNumber10=(EditText)findViewById(R.id.Snumber10);
        cancelButton=(Button)findViewById(R.id.shrubcancel);
        SaveShrubDetails=(Button)findViewById(R.id.shrubsave);
        // Each count field gets its own filter instance with bounds 0 and 100. The save path
        // separately checks that the sum of all counts does not exceed 100.
        ShrubNumber1.setFilters(new InputFilter[]{new InputFilterMinMax(0,100)});
        ShrubNumber2.setFilters(new InputFilter[]{new InputFilterMinMax(0,100)});
        ShrubNumber3.setFilters(new InputFilter[]{new InputFilterMinMax(0,100)});
        ShrubNumber4.setFilters(new InputFilter[]{new InputFilterMinMax(0,100)});
        ShrubNumber5.setFilters(new InputFilter[]{new InputFilterMinMax(0,100)});
        ShrubNumber6.setFilters(new InputFilter[]{new InputFilterMinMax(0,100)});
        ShrubNumber7.setFilters(new InputFilter[]{new InputFilterMinMax(0,100)});
        ShrubNumber8.setFilters(new InputFilter[]{new InputFilterMinMax(0,100)});
        ShrubNumber9.setFilters(new InputFilter[]{new InputFilterMinMax(0,100)});
        ShrubNumber10.setFilters(new InputFilter[]{new InputFilterMinMax(0,100)});
        Intent intent = getIntent();
        // The extras are required. Without them bundle is null, the first getString call throws,
        // and onCreate ends.
        Bundle bundle=intent.getExtras();
        Season=bundle.getString("Season");
        TYear=bundle.getString("TYear");
        SID=bundle.getString("SID");
        DID=bundle.getString("DID");
        RID=bundle.getString("RID");
        BID=bundle.getString("BID");
        Transect=bundle.getString("Transect");
        Replicate=bundle.getString("Replicate");
        PlotNo=bundle.getString("PlotNo");
        // Order matters here. The adapter must be set before LoadForUpdate looks up positions in
        // it, and the listeners and buttons are wired before any stored record is loaded.
        ShrubSpecieLoad();
        ShrubListener();
        OnButtonClick();
        // The same nine key values that will be saved identify the record here. A result of "0"
        // means no record exists yet and "1" means one does.
        QueryType= db.GetQueryType(Season,TYear,SID,DID,RID,BID,Transect,Replicate,PlotNo);
        switch(QueryType){
            case "0":
                // An insert starts from the blank form, and DataforUpdate stays the empty list
                // created with the field.
                QueryType="Insert";
                break;
            case "1":
                QueryType="Update";
                // Only the update branch reads the stored record, which must come back in the
                // name-then-count layout that LoadForUpdate expects.
                DataforUpdate=db.GetForm3AShrubUpdate(Season,TYear,SID,DID,RID,BID,Transect,Replicate,PlotNo);
                LoadForUpdate();
                break;
        }
    }
    /**
     * Builds one list: the localized selSpe prompt at index 0, followed by each entry returned by
     * getSpecies for Shrub_Master and SID. It then binds that list to all ten spinners. Any
     * exception is printed and swallowed, so the form still opens.
     */
    private void ShrubSpecieLoad() {
        try {
            List<Patrol_MemberDetails> MemList = db.getSpecies("Shrub_Master",SID);
            List<String> NewLsit = new ArrayList<>();
            // The prompt sits at position 0. That is why setSelection(0) in EnableControls resets
            // a row, and why every listener compares against this same string.
            NewLsit.add(getApplicationContext().getResources().getString(R.string.selSpe));
            for (Patrol_MemberDetails Rv : MemList) {
                // Each entry shows the name from getSelecetedSpecies. The listeners later map this
                // text back to a scientific name through getScientificName.
                NewLsit.add(Rv.getSelecetedSpecies().toString());
            }
            // One adapter object is shared by all ten rows rather than creating one per row, so
            // positions and items stay identical across the rows.
            ActionADP = new ArrayAdapter<>(this, android.R.layout.select_dialog_item, NewLsit);
            ActionADP.setDropDownViewResource(android.R.layout.select_dialog_item);
            ShrubSpecie1.setAdapter(ActionADP);
            ShrubSpecie2.setAdapter(ActionADP);
            ShrubSpecie3.setAdapter(ActionADP);
            ShrubSpecie4.setAdapter(ActionADP);
            ShrubSpecie5.setAdapter(ActionADP);
            ShrubSpecie6.setAdapter(ActionADP);
            ShrubSpecie7.setAdapter(ActionADP);
            ShrubSpecie8.setAdapter(ActionADP);
            ShrubSpecie9.setAdapter(ActionADP);
            ShrubSpecie10.setAdapter(ActionADP);
        } catch (Exception ex) {
            // A failure here leaves the spinners without this list; the exception is only printed.
            ex.printStackTrace();
        }
    }
    /**
     * Gives each spinner a listener that stores the scientific name of the chosen species in the
     * matching SelectedShrub field, or "" for the prompt or for no selection. Only row 1 also
     * calls EnableControls, because that row decides whether the other rows can be used.
     */
    private void ShrubListener() {
        ShrubSpecie1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Matching is by displayed text. Any item other than the prompt is looked up by
                // its common name in Shrub_Master.
                if (!parent.getItemAtPosition(position).toString().equals(getApplicationContext().getResources().getString(R.string.selSpe))) {
                    // Example: picking a shrub in row 1 stores its scientific name here. If that
                    // name is No_Species, EnableControls then resets rows 2 to 10 to the prompt
                    // and disables them.
                    SelectedShrub1 = db.getScientificName(parent.getItemAtPosition(position).toString(), "Shrub_Master");
                    EnableControls();
                } else {
                    // Returning row 1 to the prompt clears its name but does not re-enable or
                    // disable any other control.
                    SelectedShrub1 = "";
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // No selection is treated the same as the prompt.
                SelectedShrub1 = "";
            }
        });
        ShrubSpecie2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Rows 2 to 10 repeat the row 1 rule without touching any other control.
                if (!parent.getItemAtPosition(position).toString().equals(getApplicationContext().getResources().getString(R.string.selSpe))) {
                    SelectedShrub2= db.getScientificName(parent.getItemAtPosition(position).toString(), "Shrub_Master");
                } else {
                    SelectedShrub2 = "";
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                SelectedShrub2 = "";
            }
        });
        ShrubSpecie3.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (!parent.getItemAtPosition(position).toString().equals(getApplicationContext().getResources().getString(R.string.selSpe))) {
                    SelectedShrub3 = db.getScientificName(parent.getItemAtPosition(position).toString(), "Shrub_Master");
                } else {
                    SelectedShrub3 = "";
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                SelectedShrub3 = "";
            }
        });
        ShrubSpecie4.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (!parent.getItemAtPosition(position).toString().equals(getApplicationContext().getResources().getString(R.string.selSpe))) {
                    SelectedShrub4 = db.getScientificName(parent.getItemAtPosition(position).toString(), "Shrub_Master");
                } else {
                    SelectedShrub4 = "";
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                SelectedShrub4= "";
            }
        });
        ShrubSpecie5.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (!parent.getItemAtPosition(position).toString().equals(getApplicationContext().getResources().getString(R.string.selSpe))) {
                    SelectedShrub5 = db.getScientificName(parent.getItemAtPosition(position).toString(), "Shrub_Master");
                } else {
                    SelectedShrub5 = "";
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                SelectedShrub5 = "";
            }
        });
        ShrubSpecie6.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (!parent.getItemAtPosition(position).toString().equals(getApplicationContext().getResources().getString(R.string.selSpe))) {
                    SelectedShrub6 = db.getScientificName(parent.getItemAtPosition(position).toString(), "Shrub_Master");
                } else {
                    SelectedShrub6 = "";
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                SelectedShrub6 = "";
            }
        });

        ShrubSpecie7.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (!parent.getItemAtPosition(position).toString().equals(getApplicationContext().getResources().getString(R.string.selSpe))) {
                    SelectedShrub7= db.getScientificName(parent.getItemAtPosition(position).toString(), "Shrub_Master");
                } else {
                    SelectedShrub7= "";
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                SelectedShrub7 = "";
            }
        });
        ShrubSpecie8.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (!parent.getItemAtPosition(position).toString().equals(getApplicationContext().getResources().getString(R.string.selSpe))) {
                    SelectedShrub8= db.getScientificName(parent.getItemAtPosition(position).toString(), "Shrub_Master");
                } else {
                    SelectedShrub8= "";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                SelectedShrub8 = "";
            }
        });
        ShrubSpecie9.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (!parent.getItemAtPosition(position).toString().equals(getApplicationContext().getResources().getString(R.string.selSpe))) {
                    SelectedShrub9= db.getScientificName(parent.getItemAtPosition(position).toString(),"Shrub_Master");
                } else {
                    SelectedShrub9= "";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                SelectedShrub9 = "";
            }
        });
        // Row 10 is the last row, and its value is the first one checked in the save path after
        // row 1.
        ShrubSpecie10.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (!parent.getItemAtPosition(position).toString().equals(getApplicationContext().getResources().getString(R.string.selSpe))) {
                    SelectedShrub10= db.getScientificName(parent.getItemAtPosition(position).toString(), "Shrub_Master");
                } else {
                    SelectedShrub10= "";
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                SelectedShrub10 = "";
            }
        });
    }
    /**
     * Wires Cancel to close without saving, and Save to validate all rows and call InsertData once
     * every check passes. Each failed check shows a toast and returns, so nothing is written and
     * the form stays open with its entries.
     */
    private void OnButtonClick() {
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the form without writing anything. Any entries made since opening are
                // dropped.
                finish();
            }
        });
        SaveShrubDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //ShrubSpecie1//
                if(!ShrubSpecie1.getSelectedItem().toString().equals(getApplicationContext().getResources().getString(R.string.selSpe))){
                    // Row 1 shows a species but its stored name is still blank, so the user is
                    // asked to choose a shrub.
                    if(SelectedShrub1 ==""){
                        Toast.makeText(frm3a_shrub_dropdown.this, R.string.selShrub, Toast.LENGTH_LONG).show();
                    }else if (!SelectedShrub1.equals("No_Species") && (ShrubNumber1.getText().toString().trim().equals("") || Integer.valueOf(ShrubNumber1.getText().toString().trim()) <= 0)) {
                        String toastText = getApplicationContext().getResources().getString(R.string.speciesnumber) + " 1";
                        Toast.makeText(frm3a_shrub_dropdown.this, toastText, Toast.LENGTH_LONG).show();
                    }else {
                        //ShrubSpecie10//
                        if (!ShrubSpecie10.getSelectedItem().toString().equals(getApplicationContext().getResources().getString(R.string.selSpe))) {
                            // The checks apply only when a name is actually stored for this row; a
                            // spinner showing a species with no stored name passes through
                            // unchecked.
                            if (SelectedShrub10!="") {
                                if (ShrubNumber10.getText().toString().trim().equals("")) {
                                    String toastText = getApplicationContext().getResources().getString(R.string.speciesnumber)+" 10";
                                    Toast.makeText(frm3a_shrub_dropdown.this, toastText, Toast.LENGTH_LONG).show();
                                    return;
                                }
                                // Row 9 must hold a species whenever row 10 does. Example: species
                                // in rows 1 to 8 and row 10 fail here, with the selShrub message
                                // followed by 9.
                                if (SelectedShrub9 =="") {
                                    String toastText = getApplicationContext().getResources().getString(R.string.selShrub)+" 9";
                                    Toast.makeText(frm3a_shrub_dropdown.this, toastText, Toast.LENGTH_LONG).show();
                                    return;
                                }
                            }
                        } else {
                            // A row left at the prompt is cleared again so that a stale name
                            // cannot reach the repeat check or the saved list.
                            SelectedShrub10 = "";
                        }
                        //ShrubSpecie9//
                        if (!ShrubSpecie9.getSelectedItem().toString().equals(getApplicationContext().getResources().getString(R.string.selSpe))) {
                            // Same rule for row 9, which depends on row 8.
                            if (SelectedShrub9 !="") {
                                if (ShrubNumber9.getText().toString().trim().equals("")) {
                                    String toastText = getApplicationContext().getResources().getString(R.string.speciesnumber)+" 9";
                                    Toast.makeText(frm3a_shrub_dropdown.this, toastText, Toast.LENGTH_LONG).show();
                                    return;
                                }
                                if (SelectedShrub8 =="") {
                                    String toastText = getApplicationContext().getResources().getString(R.string.selShrub)+" 8";
                                    Toast.makeText(frm3a_shrub_dropdown.this, toastText, Toast.LENGTH_LONG).show();
                                    return;
                                }
                            }
                        } else {
                            SelectedShrub9 = "";
                        }
                        //ShrubSpecie8//
                        if (!ShrubSpecie8.getSelectedItem().toString().equals(getApplicationContext().getResources().getString(R.string.selSpe))) {
                            // Same rule for row 8, which depends on row 7.
                            if (SelectedShrub8 != "") {
                                if (ShrubNumber8.getText().toString().trim().equals("")) {
                                    String toastText = getApplicationContext().getResources().getString(R.string.speciesnumber)+" 8";
                                    Toast.makeText(frm3a_shrub_dropdown.this, toastText, Toast.LENGTH_LONG).show();
                                    return;
                                }
                                if (SelectedShrub7 == "") {
                                    String toastText = getApplicationContext().getResources().getString(R.string.selShrub)+" 7";
                                    Toast.makeText(frm3a_shrub_dropdown.this, toastText, Toast.LENGTH_LONG).show();
                                    return;
                                }
                            }
                        } else {
                            SelectedShrub8 = "";
                        }
                        //ShrubSpecie7//
                        if (!ShrubSpecie7.getSelectedItem().toString().equals(getApplicationContext().getResources().getString(R.string.selSpe))) {
                            // Same rule for row 7, which depends on row 6.
                            if (SelectedShrub7 != "") {
                                if (ShrubNumber7.getText().toString().trim().equals("")) {
                                    String toastText = getApplicationContext().getResources().getString(R.string.speciesnumber)+" 7";
                                    Toast.makeText(frm3a_shrub_dropdown.this, toastText, Toast.LENGTH_LONG).show();
                                    return;
                                }
                                if (SelectedShrub6 =="") {
                                    String toastText = getApplicationContext().getResources().getString(R.string.selShrub)+" 6";
                                    Toast.makeText(frm3a_shrub_dropdown.this, toastText, Toast.LENGTH_LONG).show();
                                    return;
                                }
                            }
                        } else {
                            SelectedShrub7 = "";
                        }//ShrubSpecie6//
                        if (!ShrubSpecie6.getSelectedItem().toString().equals(getApplicationContext().getResources().getString(R.string.selSpe))) {
                            // Same rule for row 6, which depends on row 5.
                            if (SelectedShrub6 != "") {
                                if (ShrubNumber6.getText().toString().trim().equals("")) {
                                    String toastText = getApplicationContext().getResources().getString(R.string.speciesnumber)+" 6";
                                    Toast.makeText(frm3a_shrub_dropdown.this, toastText, Toast.LENGTH_LONG).show();
                                    return;
                                }
                                if (SelectedShrub5 == "") {
                                    String toastText = getApplicationContext().getResources().getString(R.string.selShrub)+" 5";
                                    Toast.makeText(frm3a_shrub_dropdown.this, toastText, Toast.LENGTH_LONG).show();
                                    return;
                                }
                            }
                        } else {
                            SelectedShrub6 = "";
                        }//ShrubSpecie5//
                        if (!ShrubSpecie5.getSelectedItem().toString().equals(getApplicationContext().getResources().getString(R.string.selSpe))) {
                            // Same rule for row 5, which depends on row 4.
                            if (SelectedShrub5 != "") {
                                if (ShrubNumber5.getText().toString().trim().equals("")) {
                                    String toastText = getApplicationContext().getResources().getString(R.string.speciesnumber)+" 5";
                                    Toast.makeText(frm3a_shrub_dropdown.this, toastText, Toast.LENGTH_LONG).show();
                                    return;
                                }
                                if (SelectedShrub4 == "") {
                                    String toastText = getApplicationContext().getResources().getString(R.string.selShrub)+" 4";
                                    Toast.makeText(frm3a_shrub_dropdown.this, toastText, Toast.LENGTH_LONG).show();
                                    return;
                                }
                            }
                        } else {
                            SelectedShrub5 = "";
                        }//ShrubSpecie4//
                        if (!ShrubSpecie4.getSelectedItem().toString().equals(getApplicationContext().getResources().getString(R.string.selSpe))) {
                            // Same rule for row 4, which depends on row 3.
                            if (SelectedShrub4 != "") {
                                if (ShrubNumber4.getText().toString().trim().equals("")) {
                                    String toastText = getApplicationContext().getResources().getString(R.string.speciesnumber)+" 4";
                                    Toast.makeText(frm3a_shrub_dropdown.this, toastText, Toast.LENGTH_LONG).show();
                                    return;
                                }
                                if (SelectedShrub3 == "") {
                                    // Rows 3 and 2 use their own message resources here, instead
                                    // of appending the row number to selShrub.
                                    Toast.makeText(frm3a_shrub_dropdown.this, R.string.selShru3, Toast.LENGTH_LONG).show();
                                    return;
                                }
                            }
                        } else {
                            SelectedShrub4 = "";
                        }//ShrubSpecie3//
                        // Same rule for row 3, which depends on row 2. Example: species in rows 1
                        // and 3 with row 2 blank fail here with selShru2.
                        if(!ShrubSpecie3.getSelectedItem().toString().equals(getApplicationContext().getResources().getString(R.string.selSpe))){
                            if(SelectedShrub3 != ""){
                                if(ShrubNumber3.getText().toString().trim().equals("")){
                                    String toastText = getApplicationContext().getResources().getString(R.string.speciesnumber)+" 3";
                                    Toast.makeText(frm3a_shrub_dropdown.this, toastText, Toast.LENGTH_LONG).show();
                                    return;
                                }
                                if(SelectedShrub2 ==""){
                                    Toast.makeText(frm3a_shrub_dropdown.this, R.string.selShru2, Toast.LENGTH_LONG).show();
                                    return;
                                }
                            }
                        }else{
                            SelectedShrub3="";
                        }//ShrubSpecie2//
                        // Row 2 has no check on the row above it, because row 1 was already
                        // required to hold a species.
                        if (!ShrubSpecie2.getSelectedItem().toString().equals(getApplicationContext().getResources().getString(R.string.selSpe))) {
                            if (SelectedShrub2 != "") {
                                if (ShrubNumber2.getText().toString().trim().equals("")) {
                                    String toastText = getApplicationContext().getResources().getString(R.string.speciesnumber)+" 2";
                                    Toast.makeText(frm3a_shrub_dropdown.this, toastText,Toast.LENGTH_LONG).show();
                                    return;
                                }
                            }
                        } else {
                            SelectedShrub2 = "";
                        }
                            // Collects the non-blank names of all ten rows, in row order, to look
                            // for repeats.
                            List<String> Repetition = new ArrayList<>();
                            if (SelectedShrub1 != "") { Repetition.add(SelectedShrub1.toString()); }
                            if (SelectedShrub2 != "") { Repetition.add(SelectedShrub2.toString()); }
                            if (SelectedShrub3 != "") { Repetition.add(SelectedShrub3.toString()); }
                            if (SelectedShrub4 != "") { Repetition.add(SelectedShrub4.toString()); }
                            if (SelectedShrub5 != "") { Repetition.add(SelectedShrub5.toString()); }
                            if (SelectedShrub6 != "") { Repetition.add(SelectedShrub6.toString()); }
                            if (SelectedShrub7 != "") { Repetition.add(SelectedShrub7.toString()); }
                            if (SelectedShrub8 != "") { Repetition.add(SelectedShrub8.toString()); }
                            if (SelectedShrub9 != "") { Repetition.add(SelectedShrub9.toString()); }
                            if (SelectedShrub10 != "") { Repetition.add(SelectedShrub10.toString()); }
                            int duplicate = 0;
                            Set<String> set = new HashSet<>();
                            for (String name : Repetition) {
                                // Set.add returns false for a name already present, so each repeat
                                // adds one. Example: rows holding A, B, A give two successful adds
                                // and one failure, so duplicate = 1 and the save is refused.
                                if (!set.add(name)) {
                                    duplicate++;
                                }
                            }
                            if (duplicate > 0) {
                                // Two rows with the same scientific name stop the save, even when
                                // their counts differ.
                                Toast.makeText(frm3a_shrub_dropdown.this, R.string.ShrubRepetition, Toast.LENGTH_LONG).show();
                                return;
                            } else {
                                // Java fills a new int array with 0, so any slot not given a
                                // parsed count adds nothing to the total, and a blank field counts
                                // as 0.
                                int [] List_int = new int[11];
                                if (!ShrubNumber1.getText().toString().trim().equals("")) {
                                    List_int[0]=Integer.valueOf(ShrubNumber1.getText().toString().trim());
                                }else{
                                    List_int[0]=0;
                                }
                                if (!ShrubNumber2.getText().toString().trim().equals("")) {
                                    List_int[1]=Integer.valueOf(ShrubNumber2.getText().toString().trim());
                                }else{
                                    List_int[1]=0;
                                }
                                if (!ShrubNumber3.getText().toString().trim().equals("")) {
                                    List_int[2]=Integer.valueOf(ShrubNumber3.getText().toString().trim());
                                }else{
                                    List_int[3]=0;
                                }
                                if (!ShrubNumber4.getText().toString().trim().equals("")) {
                                    List_int[3]=Integer.valueOf(ShrubNumber4.getText().toString().trim());
                                }else{
                                    List_int[4]=0;
                                }
                                if (!ShrubNumber5.getText().toString().trim().equals("")) {
                                    List_int[4]=Integer.valueOf(ShrubNumber5.getText().toString().trim());
                                }else{
                                    List_int[5]=0;
                                }
                                if (!ShrubNumber6.getText().toString().trim().equals("")) {
                                    List_int[5]=Integer.valueOf(ShrubNumber6.getText().toString().trim());
                                }else{
                                    List_int[6]=0;
                                }
                                if (!ShrubNumber7.getText().toString().trim().equals("")) {
                                    List_int[6]=Integer.valueOf(ShrubNumber7.getText().toString().trim());
                                }else{
                                    List_int[7]=0;
                                }
                                if (!ShrubNumber8.getText().toString().trim().equals("")) {
                                    List_int[7]=Integer.valueOf(ShrubNumber8.getText().toString().trim());
                                }else{
                                    List_int[8]=0;
                                }
                                if (!ShrubNumber9.getText().toString().trim().equals("")) {
                                    List_int[8]=Integer.valueOf(ShrubNumber9.getText().toString().trim());
                                }else{
                                    List_int[9]=0;
                                }
                                if (!ShrubNumber10.getText().toString().trim().equals("")) {
                                    List_int[9]=Integer.valueOf(ShrubNumber10.getText().toString().trim());
                                }else{
                                    List_int[10]=0;
                                }
                                // Example: counts 30, 40 and 40 in rows 1 to 3 give tot = 110,
                                // which exceeds the limit.
                                int tot=0;
                                for(int i=0;i<List_int.length;i++){
                                    tot+=List_int[i];
                                }
                                // The limit is skipped when row 1 equals the localized no_specie
                                // string. Otherwise a total over 100 stops the save, while a total
                                // of exactly 100 passes.
                                if((!SelectedShrub1.equals(getApplicationContext().getResources().getString(R.string.no_specie)) && tot>100)){
                                    Toast.makeText(frm3a_shrub_dropdown.this, R.string.toastshrub100, Toast.LENGTH_LONG).show();
                                    return;
                                }else{
                                    // Reached only when the row checks, the repeat check and the
                                    // total check have all passed.
                                    InsertData();
                                }
                            }
                        }
                    }else{
                        // Row 1 shows the prompt, so its name is cleared and nothing else is
                        // checked.
                        SelectedShrub1="";
                        Toast.makeText(frm3a_shrub_dropdown.this, R.string.selShrub, Toast.LENGTH_LONG).show();
                    }
                }
        });
    }

    /**
     * Sends one flat list of 29 strings in fixed positions: the keys at 0 to 8, the scientific
     * names at 9 to 18, and the trimmed count text at 19 to 28. Names for unused rows are blank,
     * and count text may be blank. db.FRM3A_Shrub receives the list together with QueryType, so
     * adding or moving an entry shifts every later index that the database side reads.
     */
    private void InsertData() {
        List<String> ShrubDetails =new ArrayList<String>();
        ShrubDetails.add(Season.toString());                                                                    //0//
        ShrubDetails.add(TYear.toString());                                                                     //1//
        ShrubDetails.add(SID.toString());                                                                       //2//
        ShrubDetails.add(DID.toString());                                                                       //3//
        ShrubDetails.add(RID.toString());                                                                       //4//
        ShrubDetails.add(BID.toString());                                                                       //5//
        ShrubDetails.add(Transect.toString());                                                                  //6//
        ShrubDetails.add(Replicate.toString());                                                                 //7//
        ShrubDetails.add(PlotNo.toString());                                                                    //8//
        // Rows cleared during validation or by EnableControls are sent as "", keeping the list at
        // a fixed length.
        ShrubDetails.add(SelectedShrub1.toString());                                                            //9//
        ShrubDetails.add(SelectedShrub2.toString());                                                            //10//
        ShrubDetails.add(SelectedShrub3.toString());                                                            //11//
        ShrubDetails.add(SelectedShrub4.toString());                                                            //12//
        ShrubDetails.add(SelectedShrub5.toString());                                                            //13//
        ShrubDetails.add(SelectedShrub6.toString());                                                            //14//
        ShrubDetails.add(SelectedShrub7.toString());                                                            //15//
        ShrubDetails.add(SelectedShrub8.toString());                                                            //16//
        ShrubDetails.add(SelectedShrub9.toString());                                                            //17//
        ShrubDetails.add(SelectedShrub10.toString());                                                            //18//
        // Counts go as the text typed, not as the parsed numbers used for the total, so a blank
        // field is sent as "".
        ShrubDetails.add(ShrubNumber1.getText().toString().trim());                                             //19//
        ShrubDetails.add(ShrubNumber2.getText().toString().trim());                                             //20//
        ShrubDetails.add(ShrubNumber3.getText().toString().trim());                                             //21//
        ShrubDetails.add(ShrubNumber4.getText().toString().trim());                                             //22//
        ShrubDetails.add(ShrubNumber5.getText().toString().trim());                                             //23//
        ShrubDetails.add(ShrubNumber6.getText().toString().trim());                                             //24//
        ShrubDetails.add(ShrubNumber7.getText().toString().trim());                                             //25//
        ShrubDetails.add(ShrubNumber8.getText().toString().trim());                                             //26//
        ShrubDetails.add(ShrubNumber9.getText().toString().trim());                                             //27//
        ShrubDetails.add(ShrubNumber10.getText().toString().trim());                                            //28//


        // A result of "0" is taken as success: the form confirms and then closes.
        String result=db.FRM3A_Shrub(ShrubDetails,QueryType);
        if(result.toString().equals("0")){
            Toast.makeText(this, R.string.SaveDetails, Toast.LENGTH_SHORT).show();
            finish();
        }else{
            // Any other result keeps the form open with the entered values, so the user can try
            // again.
            Toast.makeText(this, R.string.notsave, Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Fills the rows from DataforUpdate for an existing record. Each stored scientific name is
     * turned back into its common name with getCommonName, whose position in the shared adapter
     * selects the spinner item. The name itself goes straight into the SelectedShrub field. An
     * empty list leaves the form blank; a non-empty one must hold at least 20 entries.
     */
    private void LoadForUpdate(){
        if (DataforUpdate.size()>0){
            if(!DataforUpdate.get(0).toString().equals("")) {
                // ArrayAdapter.getPosition compares items with equals, so the common name returned
                // must match the spinner text exactly.
                ShrubSpecie1.setSelection(ActionADP.getPosition(db.getCommonName(DataforUpdate.get(0).toString(),"Shrub_Master",SID)));
                SelectedShrub1 =DataforUpdate.get(0).toString().trim();
                // Row 1 is restored first and EnableControls runs at once, so a stored No_Species
                // locks the other rows. The stored counts set further down then replace the zeros
                // that EnableControls writes.
                EnableControls();
            }if(!DataforUpdate.get(1).toString().equals("")) {
                ShrubSpecie2.setSelection(ActionADP.getPosition(db.getCommonName(DataforUpdate.get(1).toString(),"Shrub_Master",SID)));
                SelectedShrub2 =DataforUpdate.get(1).toString().trim();
            }if(!DataforUpdate.get(2).toString().equals("")) {
                ShrubSpecie3.setSelection(ActionADP.getPosition(db.getCommonName(DataforUpdate.get(2).toString(),"Shrub_Master",SID)));
                SelectedShrub3 =DataforUpdate.get(2).toString().trim();
            }
            // Rows 2 to 10 are filled only where the stored name is non-blank; blank rows stay at
            // the prompt.
            if(!DataforUpdate.get(3).toString().equals("")) {
                ShrubSpecie4.setSelection(ActionADP.getPosition(db.getCommonName(DataforUpdate.get(3).toString(),"Shrub_Master",SID)));
                SelectedShrub4 =DataforUpdate.get(3).toString().trim();
            }
            if(!DataforUpdate.get(4).toString().equals("")) {
                ShrubSpecie5.setSelection(ActionADP.getPosition(db.getCommonName(DataforUpdate.get(4).toString(),"Shrub_Master",SID)));
                SelectedShrub5 =DataforUpdate.get(4).toString().trim();
            }
            if(!DataforUpdate.get(5).toString().equals("")) {
                ShrubSpecie6.setSelection(ActionADP.getPosition(db.getCommonName(DataforUpdate.get(5).toString(),"Shrub_Master",SID)));
                SelectedShrub6 =DataforUpdate.get(5).toString().trim();
            }
            if(!DataforUpdate.get(6).toString().equals("")) {
                ShrubSpecie7.setSelection(ActionADP.getPosition(db.getCommonName(DataforUpdate.get(6).toString(),"Shrub_Master",SID)));
                SelectedShrub7 =DataforUpdate.get(6).toString().trim();
            }
            if(!DataforUpdate.get(7).toString().equals("")) {
                ShrubSpecie8.setSelection(ActionADP.getPosition(db.getCommonName(DataforUpdate.get(7).toString(),"Shrub_Master",SID)));
                SelectedShrub8 =DataforUpdate.get(7).toString().trim();
            }
            if(!DataforUpdate.get(8).toString().equals("")) {
                ShrubSpecie9.setSelection(ActionADP.getPosition(db.getCommonName(DataforUpdate.get(8).toString(),"Shrub_Master",SID)));
                SelectedShrub9 =DataforUpdate.get(8).toString().trim();
            }
            if(!DataforUpdate.get(9).toString().equals("")) {
                ShrubSpecie10.setSelection(ActionADP.getPosition(db.getCommonName(DataforUpdate.get(9).toString(),"Shrub_Master",SID)));
                SelectedShrub10 =DataforUpdate.get(9).toString().trim();
            }
            // Counts come back as the stored text, from indices 10 to 19 for rows 1 to 10.
            ShrubNumber1.setText(DataforUpdate.get(10).toString());
            ShrubNumber2.setText(DataforUpdate.get(11).toString());
            ShrubNumber3.setText(DataforUpdate.get(12).toString());
            ShrubNumber4.setText(DataforUpdate.get(13).toString());
            ShrubNumber5.setText(DataforUpdate.get(14).toString());
            ShrubNumber6.setText(DataforUpdate.get(15).toString());
            ShrubNumber7.setText(DataforUpdate.get(16).toString());
            ShrubNumber8.setText(DataforUpdate.get(17).toString());
            ShrubNumber9.setText(DataforUpdate.get(18).toString());
            ShrubNumber10.setText(DataforUpdate.get(19).toString());
        }
    }
    /**
     * Turns rows 2 to 10 and all count fields off or on, depending on whether row 1 holds
     * No_Species. It is called from the row 1 listener and from LoadForUpdate.
     */
    private void EnableControls() {
        // The test uses the literal No_Species against the name stored after the scientific-name
        // lookup, not against the spinner text.
        if(SelectedShrub1.equals("No_Species")){
            // Blanking the fields and moving the spinners to position 0, the prompt, leaves rows 2
            // to 10 empty, so the save path sends blanks for them.
            SelectedShrub2 ="";SelectedShrub3 ="";SelectedShrub4 ="";SelectedShrub5 ="";SelectedShrub6 ="";
            SelectedShrub7 ="";SelectedShrub8 ="";SelectedShrub9 ="";SelectedShrub10 ="";
            ShrubSpecie2.setSelection(0);ShrubSpecie3.setSelection(0);ShrubSpecie4.setSelection(0);ShrubSpecie5.setSelection(0);ShrubSpecie6.setSelection(0);
            ShrubSpecie7.setSelection(0);ShrubSpecie8.setSelection(0);ShrubSpecie9.setSelection(0);ShrubSpecie10.setSelection(0);

            ShrubSpecie2.setEnabled(false);ShrubSpecie3.setEnabled(false);ShrubSpecie4.setEnabled(false);
            ShrubSpecie5.setEnabled(false);ShrubSpecie6.setEnabled(false);ShrubSpecie7.setEnabled(false);
            ShrubSpecie8.setEnabled(false);ShrubSpecie9.setEnabled(false);ShrubSpecie10.setEnabled(false);

            // Row 1's count is disabled too, and every count becomes "0", since the row 1 check
            // asks No_Species for no count.
            ShrubNumber1.setEnabled(false);ShrubNumber2.setEnabled(false);ShrubNumber3.setEnabled(false);
            ShrubNumber4.setEnabled(false);ShrubNumber5.setEnabled(false);ShrubNumber6.setEnabled(false);
            ShrubNumber7.setEnabled(false);ShrubNumber8.setEnabled(false);ShrubNumber9.setEnabled(false);
            ShrubNumber10.setEnabled(false);
            ShrubNumber1.setText("0");ShrubNumber2.setText("0");ShrubNumber3.setText("0");ShrubNumber4.setText("0");
            ShrubNumber5.setText("0");ShrubNumber6.setText("0");ShrubNumber7.setText("0");ShrubNumber8.setText("0");
            ShrubNumber9.setText("0");ShrubNumber10.setText("0");
        }
        else{
            // Any other row 1 species re-enables everything but leaves existing selections and
            // counts as they are. Zeros written by an earlier No_Species choice stay until the
            // user edits them.
            ShrubSpecie2.setEnabled(true);ShrubSpecie3.setEnabled(true);ShrubSpecie4.setEnabled(true);
            ShrubSpecie5.setEnabled(true);ShrubSpecie6.setEnabled(true);ShrubSpecie7.setEnabled(true);
            ShrubSpecie8.setEnabled(true);ShrubSpecie9.setEnabled(true);ShrubSpecie10.setEnabled(true);
            ShrubNumber1.setEnabled(true);ShrubNumber2.setEnabled(true);ShrubNumber3.setEnabled(true);
            ShrubNumber4.setEnabled(true);ShrubNumber5.setEnabled(true);ShrubNumber6.setEnabled(true);
            ShrubNumber7.setEnabled(true);ShrubNumber8.setEnabled(true);ShrubNumber9.setEnabled(true);
            ShrubNumber10.setEnabled(true);
        }
    }
    /**
     * Reads the language code stored under the key counts in the private preferences file Slang,
     * makes it the default Locale, and applies it to this activity's resources.
     */
    private void setLocale() {
        SharedPreferences pref = getSharedPreferences("Slang", Context.MODE_PRIVATE);
        String lang = pref.getString("counts", "");
        // A missing or empty stored value falls back to en.
        if(lang.equals("")){
            lang="en";
        }
        String languageToLoad  = lang;
        Locale locale = new Locale(languageToLoad);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        // updateConfiguration changes the base context's resources in place, which is why this
        // method runs before any layout inflation or string lookup in onCreate.
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
    }
}

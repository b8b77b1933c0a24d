/*
 * Records up to three herb species for one survey plot, keyed by a season and seven location
 * values from the launching intent, using spinners instead of typed entry. All three spinners
 * share one list whose first entry is a placeholder and whose other entries are common names. A
 * selection listener converts each choice to a scientific name, and picking the placeholder or
 * nothing empties that slot. A database flag chooses insert or update, and an update preselects
 * the saved species. Save applies slot-order and duplicate checks, then sends a fixed-order list
 * to the database and closes on success.
 */
package soltavio.app.wii.soltavio;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class frm3c_Herb_dropdown extends Activity {
    Spinner HerbSpecie1,HerbSpecie2,HerbSpecie3;
    ArrayAdapter<String> ActionADP;
    /**
     * Scientific names per slot, set only by the spinner listeners, EnableControls and
     * LoadForUpdate; an empty string means no species.
     */
    String SelectedHerb1="",SelectedHerb2="",SelectedHerb3="";
    Button cancelButton,SaveHerbDetails;
    String Season = "";
    DatabaseHelper db;
    String SID,DID,RID,BID,Transect,PlotNo,Replicate;
    /**
     * Starts as the database flag and becomes "Insert" or "Update" for FRM3C_Herb; other flag
     * values pass through as they are.
     */
    String QueryType;
    List<String> DataforUpdate = new ArrayList<>();
    /**
     * Index 0 is the date, 1 the time, 2 the four-digit year; only the year is saved.
     */
    List<String> DateTIME_YEAR = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applied before setContentView so the layout and the placeholder text use the saved
        // language.
        setLocale();
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.form3c_herb_dropdown);
        this.setFinishOnTouchOutside(false);
        db = new DatabaseHelper(this);
        HerbSpecie1 = (Spinner) findViewById(R.id.spinner1);
        HerbSpecie2 = (Spinner) findViewById(R.id.spinner2);
        HerbSpecie3 = (Spinner) findViewById(R.id.spinner3);
        cancelButton = (Button) findViewById(R.id.weedcancel);
        SaveHerbDetails = (Button) findViewById(R.id.weedsave);
        Intent intentReceiveseason = getIntent();
        Bundle bundleRecieve = intentReceiveseason.getExtras();
        Season = bundleRecieve.getString("Season");
        SID = bundleRecieve.getString("SID");
        DID = bundleRecieve.getString("DID");
        RID = bundleRecieve.getString("RID");
        BID = bundleRecieve.getString("BID");
        Transect = bundleRecieve.getString("Transect");
        Replicate = bundleRecieve.getString("Replicate");
        PlotNo = bundleRecieve.getString("PlotNo");
        // The adapter must exist before LoadForUpdate looks up positions in it, and GetDateTime
        // must run before any save reads the year.
        HerbSpecieLoad();
        HerbListener();
        OnButtonClick();
        GetDateTime();
        // An empty Season closes the form before any database lookup.
        if (Season.toString().equals("")) {
            Toast.makeText(this, "Action Not Possible", Toast.LENGTH_LONG).show();
            this.finish();
            return;
        }
        QueryType = db.GetQueryTypeForGrass(Season, SID, DID, RID, BID, Transect, Replicate, PlotNo);
        // "0" means no saved row for these keys, "1" means one exists.
        switch (QueryType) {
            case "0":
                QueryType = "Insert";
                break;
            case "1":
                QueryType = "Update";
                DataforUpdate = db.GetForm3CHerbUpdate(Season, SID, DID, RID, BID, Transect, Replicate, PlotNo);
                LoadForUpdate();
                break;
        }
    }

    private void HerbSpecieLoad() {
        try {
            List<Patrol_MemberDetails> MemList = db.getSpecies("Herb_Master",SID);
            List<String> NewLsit = new ArrayList<>();
            // The placeholder sits at position 0, so each species is one position higher than in
            // the getSpecies list and position 0 stands for no species.
            NewLsit.add(getApplicationContext().getResources().getString(R.string.selSpe));
            for (Patrol_MemberDetails Rv : MemList) {
                NewLsit.add(Rv.getSelecetedSpecies().toString());
            }
            // One adapter serves all three spinners, so every slot offers the same entries.
            ActionADP = new ArrayAdapter<String>(this, android.R.layout.select_dialog_item, NewLsit);
            ActionADP.setDropDownViewResource(android.R.layout.select_dialog_item);
            HerbSpecie1.setAdapter(ActionADP);
            HerbSpecie2.setAdapter(ActionADP);
            HerbSpecie3.setAdapter(ActionADP);
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    public void HerbListener() {

        // A choice is treated as empty by comparing its text with the placeholder string, fetched
        // again on each call; any other text is converted through getScientificName. Only slot 1
        // calls EnableControls, since only it can lock the others.
        HerbSpecie1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (!parent.getItemAtPosition(position).toString().equals(getApplicationContext().getResources().getString(R.string.selSpe))) {
                    SelectedHerb1 = db.getScientificName(parent.getItemAtPosition(position).toString(),"Herb_Master");
                    EnableControls();
                }else { SelectedHerb1="";}

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // With nothing selected the slot counts as empty.
                SelectedHerb1="";
            }
        });

        HerbSpecie2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (!parent.getItemAtPosition(position).toString().equals(getApplicationContext().getResources().getString(R.string.selSpe))) {
                    SelectedHerb2 = db.getScientificName(parent.getItemAtPosition(position).toString(),"Herb_Master");
                }else { SelectedHerb2="";}
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                SelectedHerb2="";
            }
        });

        HerbSpecie3.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (!parent.getItemAtPosition(position).toString().equals(getApplicationContext().getResources().getString(R.string.selSpe))) {
                    SelectedHerb3 = db.getScientificName(parent.getItemAtPosition(position).toString(),"Herb_Master");
                }else { SelectedHerb3="";}

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                SelectedHerb3="";
            }
        });

    }

    private void OnButtonClick() {
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        SaveHerbDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same ordered checks as the typed form: slot 1 required, slot 3 needs slot 2,
                // slot 3 unlike slots 1 and 2, slot 2 unlike slot 1. No text check comes first,
                // since the listeners already empty a slot when the placeholder is chosen.
                if(SelectedHerb1.equals(""))
                {
                    String toast = frm3c_Herb_dropdown.this.getApplicationContext().getResources().getString(R.string.frm3cToast9);
                    toast += " 1";
                    Toast.makeText(frm3c_Herb_dropdown.this, toast, Toast.LENGTH_LONG).show();
                }
                else if(!SelectedHerb3.equals("") && SelectedHerb2.equals("")){
                    String toast = frm3c_Herb_dropdown.this.getApplicationContext().getResources().getString(R.string.frm3cToast9);
                    toast += " 2";
                    Toast.makeText(frm3c_Herb_dropdown.this, toast, Toast.LENGTH_LONG).show();
                }
                else if(!SelectedHerb3.equals("") && (SelectedHerb3.toString().equals(SelectedHerb2.toString()) || SelectedHerb3.toString().equals(SelectedHerb1.toString()))){
                    Toast.makeText(frm3c_Herb_dropdown.this, R.string.frm3cToast11, Toast.LENGTH_LONG).show();
                }else if(!SelectedHerb2.equals("") && SelectedHerb2.toString().equals(SelectedHerb1.toString())){
                    Toast.makeText(frm3c_Herb_dropdown.this, R.string.frm3cToast11, Toast.LENGTH_LONG).show();
                }else{
                    InsertData();
                }
            }
        });
    }

    /**
     * Row order is fixed for FRM3C_Herb: season, year, the seven plot keys, then the three
     * scientific names, empty where unused.
     */
    private void InsertData() {
        List<String> HerbDetails = new ArrayList<String>();
        HerbDetails.add(Season);
        HerbDetails.add(DateTIME_YEAR.get(2));
        HerbDetails.add(SID);
        HerbDetails.add(DID);
        HerbDetails.add(RID);
        HerbDetails.add(BID);
        HerbDetails.add(Transect);
        HerbDetails.add(Replicate);
        HerbDetails.add(PlotNo);
        HerbDetails.add(SelectedHerb1.toString());
        HerbDetails.add(SelectedHerb2.toString());
        HerbDetails.add(SelectedHerb3.toString());
        String result = db.FRM3C_Herb(HerbDetails,QueryType);
        // Only "0" counts as saved and closes the form; other results leave it open for another
        // try.
        if(result.toString().equals("0")){
            Toast.makeText(frm3c_Herb_dropdown.this,R.string.SaveDetails, Toast.LENGTH_SHORT).show();
            this.finish();
        }else{
            Toast.makeText(frm3c_Herb_dropdown.this,R.string.notsave, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * For an update, selects each saved species by finding its common name's position in the
     * shared adapter, then sets the slot directly to the trimmed saved scientific name. A
     * non-empty list must hold at least three entries.
     */
    private void LoadForUpdate() {
        if(DataforUpdate.size()!=0) {
            if(!DataforUpdate.get(0).toString().equals("")){
                HerbSpecie1.setSelection(ActionADP.getPosition(db.getCommonName(DataforUpdate.get(0).toString(),"Herb_Master",SID)));
                SelectedHerb1 = DataforUpdate.get(0).toString().trim();
                // Called right after slot 1 is set, so a saved first species decides whether slots
                // 2 and 3 are usable.
                EnableControls();
            }
            if(!DataforUpdate.get(1).toString().equals("")){
                HerbSpecie2.setSelection(ActionADP.getPosition(db.getCommonName(DataforUpdate.get(1).toString(),"Herb_Master",SID)));
                SelectedHerb2 = DataforUpdate.get(1).toString().trim();
            }
            if(!DataforUpdate.get(2).toString().equals("")){
                HerbSpecie3.setSelection(ActionADP.getPosition(db.getCommonName(DataforUpdate.get(2).toString(),"Herb_Master",SID)));
                SelectedHerb3 = DataforUpdate.get(2).toString().trim();
            }
        }
    }

    /**
     * In dd-MM-yyyy the year is characters 6 to 9, which substring(6, 10) returns; Locale.ENGLISH
     * keeps that layout under any default locale.
     */
    private void GetDateTime() {
        SimpleDateFormat sd = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
        String Mdate = sd.format(new Date());
        String yeard = Mdate.substring(6, 10);
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss");
        String StartTime = df.format(c.getTime());
        DateTIME_YEAR.add(Mdate);
        DateTIME_YEAR.add(StartTime);
        DateTIME_YEAR.add(yeard);
    }

    // "No_Species" as first herb clears and locks the other two selections
    private void EnableControls(){
        // The stored values are cleared and the spinners turned back to the placeholder, so
        // spinners enabled again show what would be saved.
        if(SelectedHerb1.equals("No_Species")){
            SelectedHerb2="";SelectedHerb3="";
            HerbSpecie2.setSelection(0);HerbSpecie3.setSelection(0);
            HerbSpecie2.setEnabled(false);HerbSpecie3.setEnabled(false);
        }else{
            // Any species other than "No_Species" makes slots 2 and 3 selectable again, still at
            // the placeholder if they were locked.
            HerbSpecie2.setEnabled(true);HerbSpecie3.setEnabled(true);
        }
    }

    /**
     * Reads the language code under "counts" in the "Slang" preferences, falling back to "en", and
     * sets it as the default locale and on the base context's resources; only resources loaded
     * afterwards use it.
     */
    private void setLocale() {
        SharedPreferences prefs = getSharedPreferences("Slang", Activity.MODE_PRIVATE);
        String languageToLoad  = prefs.getString("counts", ""); // your language
        if(languageToLoad.equals("")){languageToLoad="en";}
        Locale locale = new Locale(languageToLoad);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config,getBaseContext().getResources().getDisplayMetrics());

    }
}

/*
 * Collects up to three herb species for one survey plot, keyed by a season plus seven location
 * values taken from the launching intent's extras. Three autocomplete fields share one adapter of
 * common names from the species table for SID. Choosing a suggestion looks up its scientific name
 * and keeps it in a parallel string, which is what gets saved. After setup, a database flag
 * decides whether saving inserts a new row or updates an existing one; for an update the fields
 * are prefilled. Save checks slot order and duplicates, then hands a fixed-order list to the
 * database and closes on success.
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
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class frm3c_Herb extends Activity {
    AutoCompleteTextView HerbSpecie1,HerbSpecie2,HerbSpecie3;
    ArrayAdapter<String> ActionADP;
    /**
     * Scientific names for the three slots, not the displayed common names; an empty string means
     * the slot holds no species.
     */
    String SelectedHerb1="",SelectedHerb2="",SelectedHerb3="";
    Button cancelButton,SaveHerbDetails;
    String Season = "";
    DatabaseHelper db;
    /**
     * Plot keys copied once from the intent extras and passed unchanged to every database call and
     * to the saved row.
     */
    String SID,DID,RID,BID,Transect,PlotNo,Replicate;
    /**
     * Starts as the database flag, then becomes "Insert" or "Update" and is passed to FRM3C_Herb
     * on save; any other flag value is passed through as it is.
     */
    String QueryType;
    /**
     * For an update, holds the saved scientific names for slots 1, 2 and 3 at indexes 0, 1 and 2.
     */
    List<String> DataforUpdate = new ArrayList<String>();
    /**
     * Filled by GetDateTime: index 0 is the date as dd-MM-yyyy, 1 the time as HH:mm:ss, 2 the
     * four-digit year; only index 2 reaches the saved row.
     */
    List<String> DateTIME_YEAR = new ArrayList<String>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The locale is applied before setContentView so strings in the inflated layout use the
        // saved language.
        setLocale();
        // requestWindowFeature has to run before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.form3c_herb);
        // Keeps a tap outside the window from closing the form and dropping the entries.
        this.setFinishOnTouchOutside(false);
        db = new DatabaseHelper(this);
        HerbSpecie1 = (AutoCompleteTextView) findViewById(R.id.autocomp1);
        HerbSpecie2 = (AutoCompleteTextView) findViewById(R.id.autocomp2);
        HerbSpecie3 = (AutoCompleteTextView) findViewById(R.id.autocomp3);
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
        // Adapters, listeners and the date are set up before the Season check. HerbSpecieLoad has
        // to run before LoadForUpdate fills the fields, and GetDateTime before any save, since
        // InsertData reads its year.
        HerbSpecieLoad();
        HerbListener();
        OnButtonClick();
        GetDateTime();
        // An empty Season ends the activity; the return skips the database lookup below.
        if (Season.toString().equals("")) {
            Toast.makeText(this, "Action Not Possible", Toast.LENGTH_LONG).show();
            this.finish();
            return;
        }
        QueryType = db.GetQueryTypeForGrass(Season, SID, DID, RID, BID, Transect, Replicate, PlotNo);

        // "0" means no saved row exists for these keys, "1" means one does.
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

    /**
     * Builds the suggestion list from the getSpecies rows, one common name each, in the order
     * returned. If anything throws, the trace is printed and the fields are left without
     * suggestions.
     */
    private void HerbSpecieLoad() {
        try {
            List<Patrol_MemberDetails> MemList = db.getSpecies("Herb_Master",SID);
            List<String> NewLsit = new ArrayList<String>();
            for (Patrol_MemberDetails Rv : MemList) {
                NewLsit.add(Rv.getSelecetedSpecies().toString());
            }

            // One adapter serves all three fields, so every slot offers the same names.
            ActionADP = new ArrayAdapter<String>(this, android.R.layout.select_dialog_item, NewLsit);
            ActionADP.setDropDownViewResource(android.R.layout.select_dialog_item);
            HerbSpecie1.setAdapter(ActionADP);
            HerbSpecie2.setAdapter(ActionADP);
            HerbSpecie3.setAdapter(ActionADP);

            // A threshold of 1 shows suggestions from the first typed character.
            HerbSpecie1.setThreshold(1);
            HerbSpecie2.setThreshold(1);
            HerbSpecie3.setThreshold(1);
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Each field's click listener turns the picked common name into a scientific name for its
     * slot. The pick is checked against the adapter entries; with no exact match the field is
     * cleared and a warning shown. An empty pick changes nothing.
     */
    public void HerbListener() {
        HerbSpecie1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String str = parent.getItemAtPosition(position).toString();
                if(!str.equals(""))
                {
                    ListAdapter lst = HerbSpecie1.getAdapter();
                    for (int i = 0; i < lst.getCount(); i++) {
                        String temp = lst.getItem(i).toString();
                        if (str.compareTo(temp) == 0) {
                            // Only the first slot calls EnableControls, because only its value can
                            // lock the other two.
                            SelectedHerb1 = db.getScientificName(str,"Herb_Master");
                            EnableControls();
                            return;
                        }
                    }
                    // Clearing the text makes the save handler reset this slot.
                    HerbSpecie1.setText("");
                    Toast.makeText(frm3c_Herb.this, R.string.wrongSpe, Toast.LENGTH_LONG).show();
                }
            }
        });

        HerbSpecie2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String str = parent.getItemAtPosition(position).toString();
                if(!str.equals(""))
                {
                    ListAdapter lst = HerbSpecie2.getAdapter();
                    for (int i = 0; i < lst.getCount(); i++) {
                        String temp = lst.getItem(i).toString();
                        if (str.compareTo(temp) == 0) {
                            // Picks in slots 2 and 3 never change which fields are enabled.
                            SelectedHerb2 = db.getScientificName(str,"Herb_Master");
                            return;
                        }
                    }
                    HerbSpecie2.setText("");
                    Toast.makeText(frm3c_Herb.this, R.string.wrongSpe, Toast.LENGTH_LONG).show();
                }
            }
        });

        HerbSpecie3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String str = parent.getItemAtPosition(position).toString();
                if(!str.equals(""))
                {
                    ListAdapter lst = HerbSpecie3.getAdapter();
                    for (int i = 0; i < lst.getCount(); i++) {
                        String temp = lst.getItem(i).toString();
                        if (str.compareTo(temp) == 0) {
                            SelectedHerb3 = db.getScientificName(str,"Herb_Master");
                            return;
                        }
                    }
                    HerbSpecie3.setText("");
                    Toast.makeText(frm3c_Herb.this, R.string.wrongSpe, Toast.LENGTH_LONG).show();
                }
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
                // Only empty text resets a slot; text edited without picking a suggestion keeps
                // the last picked name.
                if(HerbSpecie1.getText().toString().equals("")){SelectedHerb1="";}
                if(HerbSpecie2.getText().toString().equals("")){SelectedHerb2="";}
                if(HerbSpecie3.getText().toString().equals("")){SelectedHerb3="";}

                // Checks run in order and stop at the first failure: slot 1 is required, slot 3
                // needs slot 2, slot 3 must differ from slots 1 and 2, and slot 2 must differ from
                // slot 1. For example, slot 1 A, slot 2 empty, slot 3 B shows the slot-2 message;
                // A, B, A shows the duplicate message.
                if(SelectedHerb1.equals(""))
                {
                    String toast = frm3c_Herb.this.getApplicationContext().getResources().getString(R.string.frm3cToast9);
                    // The slot number is appended so one message string serves both missing-slot
                    // cases.
                    toast += " 1";
                    Toast.makeText(frm3c_Herb.this, toast, Toast.LENGTH_LONG).show();
                }
                else if(!SelectedHerb3.equals("") && SelectedHerb2.equals("")){
                    String toast = frm3c_Herb.this.getApplicationContext().getResources().getString(R.string.frm3cToast9);
                    toast += " 2";
                    Toast.makeText(frm3c_Herb.this, toast, Toast.LENGTH_LONG).show();
                    }
                else if(!SelectedHerb3.equals("") && (SelectedHerb3.toString().equals(SelectedHerb2.toString()) || SelectedHerb3.toString().equals(SelectedHerb1.toString()))){
                    Toast.makeText(frm3c_Herb.this, R.string.frm3cToast11, Toast.LENGTH_LONG).show();
                }else if(!SelectedHerb2.equals("") && SelectedHerb2.toString().equals(SelectedHerb1.toString())){
                    Toast.makeText(frm3c_Herb.this, R.string.frm3cToast11, Toast.LENGTH_LONG).show();
                }else{
                    InsertData();
                }
            }
        });
    }

    /**
     * Builds the row by position for FRM3C_Herb: season, year, SID, DID, RID, BID, Transect,
     * Replicate, PlotNo, then the three scientific names, with empty strings for unused slots. A
     * result of "0" reports success and closes; any other result keeps the form open so the user
     * can try again.
     */
    private void InsertData() {
        List<String> HerbDetails = new ArrayList<String>();
        HerbDetails.add(Season);
        // The year is the one captured when the activity was created, not at save time.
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
        if(result.toString().equals("0")){
            Toast.makeText(frm3c_Herb.this,R.string.SaveDetails, Toast.LENGTH_SHORT).show();
            this.finish();
        }else{
            Toast.makeText(frm3c_Herb.this,R.string.notsave, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Prefills the fields for an update; a non-empty list must hold at least three entries. Each
     * field shows the common name from getCommonName, while the slot keeps the trimmed scientific
     * name so the save checks compare stored values.
     */
    private void LoadForUpdate() {
        if(DataforUpdate.size()!=0) {
            if(!DataforUpdate.get(0).toString().equals("")){
                HerbSpecie1.setText(db.getCommonName(DataforUpdate.get(0).toString(),"Herb_Master",SID));
                SelectedHerb1 = DataforUpdate.get(0).toString().trim();
                // Runs right after slot 1 is set, so the enabled state of slots 2 and 3 follows
                // the saved first species.
                EnableControls();
            }
            if(!DataforUpdate.get(1).toString().equals("")){
                HerbSpecie2.setText(db.getCommonName(DataforUpdate.get(1).toString(),"Herb_Master",SID));
                SelectedHerb2 = DataforUpdate.get(1).toString().trim();
            }
            if(!DataforUpdate.get(2).toString().equals("")){
                HerbSpecie3.setText(db.getCommonName(DataforUpdate.get(2).toString(),"Herb_Master",SID));
                SelectedHerb3 = DataforUpdate.get(2).toString().trim();
            }
        }
    }

    /**
     * In dd-MM-yyyy the year occupies characters 6 to 9, so substring(6, 10) returns the
     * four-digit year. Locale.ENGLISH keeps that layout with Western digits whatever default
     * locale setLocale has set.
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

    // "No_Species" as first herb clears and locks the other two fields
    private void EnableControls(){
        // SelectedHerb1 must already hold the new value. Choosing any other species re-enables
        // slots 2 and 3 but leaves them empty.
        if(SelectedHerb1.equals("No_Species")){
            SelectedHerb2="";SelectedHerb3="";
            HerbSpecie2.setText("");HerbSpecie3.setText("");
            HerbSpecie2.setEnabled(false);HerbSpecie3.setEnabled(false);
        }else{
            HerbSpecie2.setEnabled(true);HerbSpecie3.setEnabled(true);
        }
    }

    /**
     * Reads the language code stored under "counts" in the "Slang" preferences, defaulting to
     * "en", and applies it both as the JVM default locale and to the base context's resource
     * configuration. Only resources loaded afterwards use it.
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

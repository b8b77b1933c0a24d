/*
 * Collects up to three weed species and a count for each for one plot, saving them as one record
 * keyed by nine strings from the launching Intent. onCreate binds the views and fills all three
 * spinners from one shared species adapter. It then wires the listeners and asks the database
 * whether a record already exists, which chooses insert or update mode. In update mode the stored
 * names and counts are pushed back into the widgets. Spinner listeners turn each shown name into a
 * scientific name held in the SelectedWeed fields, which the save handler checks before InsertData
 * writes them.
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
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class frm3a_weed_dropdown extends Activity {
    /**
     * Each spinner pairs positionally with the count field of the same number; slot 1 is
     * mandatory, slots 2 and 3 are optional.
     */
    Spinner WeedSpecie1, WeedSpecie2, WeedSpecie3;
    EditText WeedNumber1, WeedNumber2, WeedNumber3;
    Button cancelButton;
    Button SaveWeedDetails;
    /**
     * One adapter shared by all three spinners, so the same position means the same species in
     * each; LoadForUpdate relies on it for position lookups.
     */
    ArrayAdapter<String> ActionADP;
    /**
     * Hold the scientific name chosen for each slot, with "" meaning no species is selected in
     * that slot.
     */
    String SelectedWeed1 = "";
    String SelectedWeed2 = "";
    String SelectedWeed3 = "";
    /**
     * Filled only in update mode: indices 0 to 2 are stored scientific names, 3 to 5 the stored
     * count texts.
     */
    List<String> DataforUpdate = new ArrayList<>();

    DatabaseHelper db;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The locale is applied before the layout is inflated so its strings resolve in the saved
        // language.
        setLocale();
        // Android requires window features to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.form3a_weed_dropdown);
        // Keeps a stray tap outside the window from closing the form and dropping unsaved entries.
        this.setFinishOnTouchOutside(false);
        db = new DatabaseHelper(this);
        WeedSpecie1 = (Spinner) findViewById(R.id.spinner1);
        WeedSpecie2 = (Spinner) findViewById(R.id.spinner2);
        WeedSpecie3 = (Spinner) findViewById(R.id.spinner3);

        WeedNumber1 = (EditText) findViewById(R.id.Wnumber1);
        WeedNumber2 = (EditText) findViewById(R.id.Wnumber2);
        WeedNumber3 = (EditText) findViewById(R.id.Wnumber3);

        cancelButton = (Button) findViewById(R.id.weedcancel);
        SaveWeedDetails = (Button) findViewById(R.id.weedsave);

        Intent intent = getIntent();
        // The Intent is expected to carry extras with all nine keys below; they are passed on
        // unchanged as the record key to every database call.
        Bundle bundle = intent.getExtras();

        Season = bundle.getString("Season");
        TYear = bundle.getString("TYear");
        SID = bundle.getString("SID");
        DID = bundle.getString("DID");
        RID = bundle.getString("RID");
        BID = bundle.getString("BID");
        Transect = bundle.getString("Transect");
        Replicate = bundle.getString("Replicate");
        PlotNo = bundle.getString("PlotNo");

        // The adapter must exist before LoadForUpdate runs, because that method looks up positions
        // in it.
        WeedSpecieLoad();
        WeedListener();
        OnButtonClick();
        // The switch maps "0" to Insert and "1" to Update; any other value is left as returned and
        // later handed to FRM3A_Weed as is.
        QueryType = db.GetQueryType(Season, TYear, SID, DID, RID, BID, Transect, Replicate, PlotNo);

        switch (QueryType) {
            case "0":
                QueryType = "Insert";
                break;
            case "1":
                QueryType = "Update";
                DataforUpdate = db.GetForm3AWeedUpdate(Season, TYear, SID, DID, RID, BID, Transect, Replicate, PlotNo);
                LoadForUpdate();
                break;
            default:
                break;
        }
    }

    /**
     * Position 0 is always the placeholder prompt, followed by the names of the Weed_Master
     * species for this site; EnableControls resets spinners to that position. On an exception the
     * spinners are left without an adapter.
     */
    private void WeedSpecieLoad() {
        try {
            List<Patrol_MemberDetails> MemList = db.getSpecies("Weed_Master", SID);
            List<String> NewLsit = new ArrayList<String>();
            NewLsit.add(getApplicationContext().getResources().getString(R.string.selSpe));
            for (Patrol_MemberDetails Rv : MemList) {
                // These display names are mapped back to scientific names by getScientificName
                // when picked.
                NewLsit.add(Rv.getSelecetedSpecies().toString());
            }

            ActionADP = new ArrayAdapter<String>(this, android.R.layout.select_dialog_item, NewLsit);
            ActionADP.setDropDownViewResource(android.R.layout.select_dialog_item);

            WeedSpecie1.setAdapter(ActionADP);
            WeedSpecie2.setAdapter(ActionADP);
            WeedSpecie3.setAdapter(ActionADP);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void WeedListener() {
        WeedSpecie1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Picking the placeholder prompt clears the slot instead of looking up a name.
                if (!parent.getItemAtPosition(position).toString().equals(getApplicationContext().getResources().getString(R.string.selSpe)))
                {
                    SelectedWeed1 = db.getScientificName(parent.getItemAtPosition(position).toString(), "Weed_Master");
                    // Only the first spinner drives EnableControls, and only on a real pick;
                    // returning to the placeholder leaves the other inputs in their current
                    // enabled state.
                    EnableControls();
                }
                else
                {
                    SelectedWeed1 = "";
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                SelectedWeed1 = "";
            }
        });

        WeedSpecie2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (!parent.getItemAtPosition(position).toString().equals(getApplicationContext().getResources().getString(R.string.selSpe)))
                {
                    SelectedWeed2 = db.getScientificName(parent.getItemAtPosition(position).toString(), "Weed_Master");
                }
                else
                {
                    SelectedWeed2 = "";
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                SelectedWeed2 = "";
            }
        });

        WeedSpecie3.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (!parent.getItemAtPosition(position).toString().equals(getApplicationContext().getResources().getString(R.string.selSpe)))
                {
                    SelectedWeed3 = db.getScientificName(parent.getItemAtPosition(position).toString(), "Weed_Master");
                }
                else
                {
                    SelectedWeed3 = "";
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                SelectedWeed3 = "";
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


        SaveWeedDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Checks run in a fixed order and stop at the first failure with a toast: slot 1
                // chosen, count 1 positive, counts for slots 2 and 3, slot 2 before slot 3, no
                // repeated species, total limit. Only then is InsertData called.
                if (!WeedSpecie1.getSelectedItem().toString().equals(getApplicationContext().getResources().getString(R.string.selSpe))) {
                    if (SelectedWeed1 == "") {
                        String toastText = getApplicationContext().getResources().getString(R.string.selWeed) + " 1";
                        Toast.makeText(frm3a_weed_dropdown.this, toastText, Toast.LENGTH_LONG).show();
                        return;
                    }

                } else {
                    SelectedWeed1 = "";
                    String toastText = getApplicationContext().getResources().getString(R.string.selWeed) + " 1";
                    Toast.makeText(frm3a_weed_dropdown.this, toastText, Toast.LENGTH_LONG).show();
                    return;
                }

                // A "No_Species" first pick skips the count check, since EnableControls has
                // disabled and zeroed the counts.
                if (SelectedWeed1.equals("No_Species")) {
                } else {
                    // A blank or non-positive count fails; for example "0" in the first field
                    // shows the species-number message followed by " 1".
                    if (WeedNumber1.getText().toString().trim().equals("") || Integer.valueOf(WeedNumber1.getText().toString().trim()) <= 0) {
                        String toastText = getApplicationContext().getResources().getString(R.string.speciesnumber) + " 1";
                        Toast.makeText(frm3a_weed_dropdown.this, toastText, Toast.LENGTH_LONG).show();
                        return;
                    }
                }

                if (!WeedSpecie2.getSelectedItem().toString().equals(getApplicationContext().getResources().getString(R.string.selSpe))) {
                    // When the spinner shows a species but no scientific name is held, the count
                    // for this slot is not checked.
                    if (SelectedWeed2 == "") {

                    } else if (WeedNumber2.getText().toString().trim().equals("") || Integer.valueOf(WeedNumber2.getText().toString().trim()) <= 0) {
                        String toastText = getApplicationContext().getResources().getString(R.string.speciesnumber) + " 2";
                        Toast.makeText(frm3a_weed_dropdown.this, toastText, Toast.LENGTH_LONG).show();
                        return;
                    }

                } else {
                    // Resetting to "" makes sure a name from an earlier pick is not saved once the
                    // spinner is back on the placeholder.
                    SelectedWeed2 = "";

                }

                if (!WeedSpecie3.getSelectedItem().toString().equals(getApplicationContext().getResources().getString(R.string.selSpe))) {
                    if (SelectedWeed3 == "") {

                    } else if (SelectedWeed2 == "") {
                        String toastText = getApplicationContext().getResources().getString(R.string.selWeed) + " 2";
                        Toast.makeText(frm3a_weed_dropdown.this, toastText, Toast.LENGTH_LONG).show();
                        return;
                    } else if (WeedNumber3.getText().toString().trim().equals("") || Integer.valueOf(WeedNumber3.getText().toString().trim()) <= 0) {
                        String toastText = getApplicationContext().getResources().getString(R.string.speciesnumber) + " 3";
                        Toast.makeText(frm3a_weed_dropdown.this, toastText, Toast.LENGTH_LONG).show();
                        return;
                    }

                } else {
                    SelectedWeed3 = "";
                }

                // Empty slots are skipped, so two unused slots never count as a repeat; slot 3 is
                // compared with both others, slot 2 with slot 1.
                if (SelectedWeed3 == "") {

                } else if (SelectedWeed3.toString().equals((SelectedWeed2).toString()) || SelectedWeed3.toString().equals((SelectedWeed1).toString())) {
                    Toast.makeText(frm3a_weed_dropdown.this, R.string.WeedRepetition, Toast.LENGTH_LONG).show();
                    return;
                }

                if (SelectedWeed2 == "") {

                } else if (SelectedWeed2.toString().equals((SelectedWeed1).toString())) {
                    Toast.makeText(frm3a_weed_dropdown.this, R.string.WeedRepetition, Toast.LENGTH_LONG).show();
                    return;
                }

                // Blank count fields count as zero. For example 40, 35 and 30 sum to 105, which
                // exceeds 100 and blocks the save, while 40, 35 and 25 sum to exactly 100 and
                // pass.
                int counts[]=new int[4];
                if(!WeedNumber1.getText().toString().trim().equals(""))
                {
                    counts[0]=Integer.valueOf(WeedNumber1.getText().toString().trim());
                }
                else
                {
                    counts[0]=0;
                }

                if(!WeedNumber2.getText().toString().trim().equals(""))
                {
                    counts[1]=Integer.valueOf(WeedNumber2.getText().toString().trim());
                }
                else
                {
                    counts[1]=0;
                }

                if(!WeedNumber3.getText().toString().trim().equals(""))
                {
                    counts[2]=Integer.valueOf(WeedNumber3.getText().toString().trim());
                }
                else
                {
                    counts[3]=0;
                }

                int total=0;
                for (int a=0;a<counts.length;a++)
                {
                    total=total+counts[a];
                }

                // The 100 limit is skipped when the first selection equals the no-species resource
                // string.
                if(!SelectedWeed1.equals(getApplicationContext().getResources().getString(R.string.no_specie)))
                {
                    if(total>100)
                    {
                        Toast.makeText(frm3a_weed_dropdown.this,R.string.toastshrub100, Toast.LENGTH_LONG).show();
                        return;
                    }
                }

                InsertData();
            }
        });
    }

    /**
     * Sends 15 strings in a fixed order (nine key values, three scientific names, three trimmed
     * count texts); the order must match what FRM3A_Weed reads. A result of "0" counts as success
     * and closes the form, and any other result keeps it open for another try.
     */
    private void InsertData() {
        List<String> WeedDetails = new ArrayList<String>();
        WeedDetails.add(Season.toString());
        WeedDetails.add(TYear.toString());
        WeedDetails.add(SID.toString());
        WeedDetails.add(DID.toString());
        WeedDetails.add(RID.toString());
        WeedDetails.add(BID.toString());
        WeedDetails.add(Transect.toString());
        WeedDetails.add(Replicate.toString());
        WeedDetails.add(PlotNo.toString());
        WeedDetails.add(SelectedWeed1.toString());
        WeedDetails.add(SelectedWeed2.toString());
        WeedDetails.add(SelectedWeed3.toString());
        WeedDetails.add(WeedNumber1.getText().toString().trim());
        WeedDetails.add(WeedNumber2.getText().toString().trim());
        WeedDetails.add(WeedNumber3.getText().toString().trim());

        String result = db.FRM3A_Weed(WeedDetails, QueryType);
        if (result.toString().equals("0")) {
            Toast.makeText(this, R.string.SaveDetails, Toast.LENGTH_SHORT).show();
            finish();
        } else {
            Toast.makeText(this, R.string.notsave, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Stored scientific names are mapped to common names with getCommonName so the spinner
     * positions can be found. SelectedWeed fields are set directly, so a save works even before
     * any listener fires. An empty stored name leaves that spinner on the placeholder.
     */
    private void LoadForUpdate() {

        if (DataforUpdate.size() > 0) {
            if (!DataforUpdate.get(0).toString().equals("")) {
                WeedSpecie1.setSelection(ActionADP.getPosition(db.getCommonName(DataforUpdate.get(0).toString(), "Weed_Master", SID)));
                SelectedWeed1 = DataforUpdate.get(0).toString().trim();
                // Runs before the counts are restored, so a saved "No_Species" record opens with
                // the other inputs disabled, while the stored counts below overwrite the zeros
                // EnableControls writes.
                EnableControls();
            }
            if (!DataforUpdate.get(1).toString().equals("")) {
                WeedSpecie2.setSelection(ActionADP.getPosition(db.getCommonName(DataforUpdate.get(1).toString(), "Weed_Master", SID)));
                SelectedWeed2 = DataforUpdate.get(1).toString().trim();
            }

            if (!DataforUpdate.get(2).toString().equals("")) {
                WeedSpecie3.setSelection(ActionADP.getPosition(db.getCommonName(DataforUpdate.get(2).toString(), "Weed_Master", SID)));
                SelectedWeed3 = DataforUpdate.get(2).toString().trim();
            }
            WeedNumber1.setText(DataforUpdate.get(3).toString());
            WeedNumber2.setText(DataforUpdate.get(4).toString());
            WeedNumber3.setText(DataforUpdate.get(5).toString());

        }
    }

    /**
     * A "No_Species" first pick clears slots 2 and 3, puts their spinners back on the placeholder
     * at position 0, and locks all count fields at "0"; any other species enables every input
     * again.
     */
    private void EnableControls() {
        if (SelectedWeed1.equals("No_Species")) {
            SelectedWeed2 = "";
            SelectedWeed3 = "";
            WeedSpecie2.setSelection(0);
            WeedSpecie3.setSelection(0);
            WeedSpecie2.setEnabled(false);
            WeedSpecie3.setEnabled(false);
            WeedNumber1.setEnabled(false);
            WeedNumber2.setEnabled(false);
            WeedNumber3.setEnabled(false);
            WeedNumber1.setText("0");
            WeedNumber2.setText("0");
            WeedNumber3.setText("0");
        } else {
            WeedSpecie2.setEnabled(true);
            WeedSpecie3.setEnabled(true);
            WeedNumber1.setEnabled(true);
            WeedNumber2.setEnabled(true);
            WeedNumber3.setEnabled(true);
        }
    }

    /**
     * Reads the language code saved under key "counts" in the "Slang" preferences, falling back to
     * "en" when none is stored, and applies it to the default locale and the base context's
     * resources.
     */
    private void setLocale() {
        String lang = "";
        SharedPreferences settings = getSharedPreferences(
                "Slang", MODE_PRIVATE);
        lang = settings.getString("counts", "");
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

    /**
     * The nine values from the Intent form the record key. QueryType holds "Insert" or "Update"
     * once onCreate has mapped the database answer.
     */
    String Season, TYear, SID, DID, RID, BID, Transect, Replicate, PlotNo, QueryType;
}

/*
 * Collects up to ten shrub species, each with a count, for one plot, and saves them through
 * DatabaseHelper. The nine plot keys come from the launching Intent. onCreate asks GetQueryType
 * whether a row already exists, and on "1" it preloads the saved names and counts. Picking a
 * suggestion stores that species' scientific name in the matching SelectedShrub field, while the
 * box itself shows the picked text. Those fields are shared by the item listeners, LoadForUpdate,
 * EnableControls and the save handler. Save checks every slot, duplicates and the count total
 * before InsertData sends a 29-item list to FRM3A_Shrub.
 */
package soltavio.app.wii.soltavio;

import android.annotation.SuppressLint;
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
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Slot N is spread over the same-numbered ShrubSpecieN, ShrubNumberN and SelectedShrubN members.
 * Changing a slot therefore means touching its listener, its save checks, the Repetition list, the
 * counts block, InsertData, LoadForUpdate and EnableControls together.
 */
public class frm3a_shrub extends Activity {
    /**
     * Created in onCreate before anything else uses it. Species lookups, name conversions, the
     * insert-or-update check and the save all go through this one helper.
     */
    DatabaseHelper db;

    /**
     * cancelButton closes without saving; SaveShrubDetails runs the full validation before
     * anything is written.
     */
    Button cancelButton, SaveShrubDetails;

    /**
     * Species input boxes. Each shows suggestions from ActionADP, and its text is the readable
     * name rather than the stored scientific name.
     */
    AutoCompleteTextView ShrubSpecie1, ShrubSpecie2, ShrubSpecie3, ShrubSpecie4, ShrubSpecie5, ShrubSpecie6, ShrubSpecie7, ShrubSpecie8, ShrubSpecie9, ShrubSpecie10;
    /**
     * Count fields for slots 1 to 10. onCreate limits each one with InputFilterMinMax(0, 100).
     */
    EditText ShrubNumber1, ShrubNumber2, ShrubNumber3, ShrubNumber4, ShrubNumber5, ShrubNumber6, ShrubNumber7, ShrubNumber8, ShrubNumber9, ShrubNumber10;

    /**
     * Scientific name chosen for each slot, with "" meaning nothing chosen. They are set by the
     * item listeners and LoadForUpdate and cleared by EnableControls and by save when a box is
     * empty. InsertData writes them in slot order.
     */
    String SelectedShrub1 = "", SelectedShrub2 = "", SelectedShrub3 = "", SelectedShrub4 = "", SelectedShrub5 = "", SelectedShrub6 = "", SelectedShrub7 = "", SelectedShrub8 = "", SelectedShrub9 = "", SelectedShrub10 = "";
    /**
     * One adapter instance, built in ShrubSpecieLoad and set on all ten species boxes.
     */
    ArrayAdapter<String> ActionADP;

    /**
     * Plot key read from the Intent extras. It is passed unchanged to GetQueryType and
     * GetForm3AShrubUpdate, and it forms the first nine items of the list sent to FRM3A_Shrub.
     */
    String Season, TYear, SID, DID, RID, BID, Transect, Replicate, PlotNo;

    /**
     * Holds the raw code from GetQueryType first. The switch in onCreate then replaces "0" with
     * "Insert" and "1" with "Update"; any other code stays as returned and is passed on to
     * FRM3A_Shrub as is.
     */
    String QueryType;
    /**
     * Saved row used in update mode. LoadForUpdate reads species at indexes 0 to 9 and counts at
     * 10 to 19, so a non-empty list must hold at least 20 items. In insert mode it stays empty.
     */
    List<String> DataforUpdate = new ArrayList<>();
    /**
     * The order of steps matters here. The locale is set before the layout is inflated so the
     * screen's strings use the saved language. Views are bound before ShrubSpecieLoad attaches
     * adapters to them, and the listeners exist before any saved row is loaded.
     */
    @SuppressLint("ResourceType")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // call language
        setLocale();
        // Android requires window features to be requested before setContentView; reversing these
        // two calls makes the framework throw.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.form3a_shrub);
        // A touch outside the window does not finish the activity, so entered values are not lost
        // by a stray tap.
        this.setFinishOnTouchOutside(false);


        db = new DatabaseHelper(this);



        ShrubSpecie1 = (AutoCompleteTextView) findViewById(R.id.autocomp1);
        ShrubSpecie2 = (AutoCompleteTextView) findViewById(R.id.autocomp2);
        ShrubSpecie3 = (AutoCompleteTextView) findViewById(R.id.autocomp3);
        ShrubSpecie4 = (AutoCompleteTextView) findViewById(R.id.autocomp4);
        ShrubSpecie5 = (AutoCompleteTextView) findViewById(R.id.autocomp5);
        ShrubSpecie6 = (AutoCompleteTextView) findViewById(R.id.autocomp6);
        ShrubSpecie7 = (AutoCompleteTextView) findViewById(R.id.autocomp7);
        ShrubSpecie8 = (AutoCompleteTextView) findViewById(R.id.autocomp8);
        ShrubSpecie9 = (AutoCompleteTextView) findViewById(R.id.autocomp9);
        ShrubSpecie10 = (AutoCompleteTextView) findViewById(R.id.autocomp10);
        ShrubNumber1 = (EditText) findViewById(R.id.Snumber1);
        ShrubNumber2 = (EditText) findViewById(R.id.Snumber2);
        ShrubNumber3 = (EditText) findViewById(R.id.Snumber3);
        ShrubNumber4 = (EditText) findViewById(R.id.Snumber4);
        ShrubNumber5 = (EditText) findViewById(R.id.Snumber5);
        ShrubNumber6 = (EditText) findViewById(R.id.Snumber6);
        ShrubNumber7 = (EditText) findViewById(R.id.Snumber7);
        ShrubNumber8 = (EditText) findViewById(R.id.Snumber8);
        ShrubNumber9 = (EditText) findViewById(R.id.Snumber9);
        ShrubNumber10 = (EditText) findViewById(R.id.Snumber10);


        cancelButton = (Button) findViewById(R.id.shrubcancel);
        SaveShrubDetails = (Button) findViewById(R.id.shrubsave);


        // make instance of input filter min max class
        ShrubNumber1.setFilters(new InputFilter[]{new InputFilterMinMax(0, 100)});
        // Each field gets its own filter limiting a single count to 0..100. Ten counts can still
        // add up to more than 100, which the save handler checks separately.
        ShrubNumber2.setFilters(new InputFilter[]{new InputFilterMinMax(0, 100)});
        ShrubNumber3.setFilters(new InputFilter[]{new InputFilterMinMax(0, 100)});
        ShrubNumber4.setFilters(new InputFilter[]{new InputFilterMinMax(0, 100)});
        ShrubNumber5.setFilters(new InputFilter[]{new InputFilterMinMax(0, 100)});
        ShrubNumber6.setFilters(new InputFilter[]{new InputFilterMinMax(0, 100)});
        ShrubNumber7.setFilters(new InputFilter[]{new InputFilterMinMax(0, 100)});
        ShrubNumber8.setFilters(new InputFilter[]{new InputFilterMinMax(0, 100)});
        ShrubNumber9.setFilters(new InputFilter[]{new InputFilterMinMax(0, 100)});
        ShrubNumber10.setFilters(new InputFilter[]{new InputFilterMinMax(0, 100)});

        // Get data from Intent
        Intent intent = getIntent();
        // All nine keys are required. InsertData calls toString on each value, and the same values
        // are used as lookup keys by the database calls below.
        Bundle extras = intent.getExtras();

        Season = extras.getString("Season");
        TYear = extras.getString("TYear");
        SID = extras.getString("SID");
        DID = extras.getString("DID");
        RID = extras.getString("RID");
        BID = extras.getString("BID");
        Transect = extras.getString("Transect");
        Replicate = extras.getString("Replicate");
        PlotNo = extras.getString("PlotNo");

        // load function
        ShrubSpecieLoad();
        // ShrubListener and OnButtonClick only register handlers; nothing runs until the user
        // picks a suggestion or presses a button.
        ShrubListener();
        OnButtonClick();

        // check insert or update
        QueryType = db.GetQueryType(Season, TYear, SID, DID, RID, BID, Transect, Replicate, PlotNo);

        // GetQueryType reports whether this plot key already has a saved shrub row. For example, a
        // fresh plot returns "0" and the form stays blank in insert mode. A plot saved before
        // returns "1", and its values are fetched and shown.
        switch (QueryType) {
            case "0":
                QueryType = "Insert";
                break;
            case "1":
                QueryType = "Update";
                // DataforUpdate must be filled before LoadForUpdate runs, because LoadForUpdate
                // reads it by fixed index.
                DataforUpdate = db.GetForm3AShrubUpdate(Season, TYear, SID, DID, RID, BID, Transect, Replicate, PlotNo);
                LoadForUpdate();
                break;
            default:
                break;
        }

    }

    // load shrub specie

    private void ShrubSpecieLoad() {
        // The list starts with the localized selSpe prompt, followed by one entry per species row
        // from getSpecies. Because the prompt is an ordinary adapter item, it can also appear
        // among the suggestions. Any exception here is printed and swallowed, so the form still
        // opens, just without suggestions.
        try {
            // The species list is read from the Shrub_Master table, with SID passed along as the
            // filter argument.
            List<Patrol_MemberDetails> MemList = db.getSpecies("Shrub_Master", SID);
            List<String> NewLsit = new ArrayList<>();

            NewLsit.add(getApplicationContext().getResources().getString(R.string.selSpe));

            for (Patrol_MemberDetails Rv : MemList) {
                NewLsit.add(Rv.getSelecetedSpecies().toString());
            }

            // Every species box shares this single adapter, so all ten offer the same species
            // list.
            ActionADP = new ArrayAdapter<String>(this, android.R.layout.select_dialog_item, NewLsit);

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

            // set threshold

            ShrubSpecie1.setThreshold(1);
            // With a threshold of 1, suggestions appear as soon as one character is typed in any
            // of the ten boxes.
            ShrubSpecie2.setThreshold(1);
            ShrubSpecie3.setThreshold(1);
            ShrubSpecie4.setThreshold(1);
            ShrubSpecie5.setThreshold(1);
            ShrubSpecie6.setThreshold(1);
            ShrubSpecie7.setThreshold(1);
            ShrubSpecie8.setThreshold(1);
            ShrubSpecie9.setThreshold(1);
            ShrubSpecie10.setThreshold(1);


        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // Listener for autocomplete text

    private void ShrubListener() {
        // Every slot's listener follows the same pattern. It takes the picked item and confirms it
        // by an exact string match against the adapter items. It then stores the scientific name
        // from getScientificName in that slot's SelectedShrub field. When no item matches, the
        // text is cleared and a wrongSpe toast is shown.
        ShrubSpecie1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The picked item is read from the parent view at the clicked position, which
                // reflects the currently filtered suggestions.
                String str = parent.getItemAtPosition(position).toString();

                // An empty item does nothing, leaving both the text and SelectedShrub1 as they
                // were.
                if (!str.equals("")) {
                    // get the adapter
                    ListAdapter listAdapter = ShrubSpecie1.getAdapter();
                    // This is a linear scan over the items the adapter currently reports.
                    // compareTo is case sensitive, so "abc" does not match "Abc".
                    for (int i = 0; i < listAdapter.getCount(); i++) {
                        String temp = listAdapter.getItem(i).toString();
                        if (str.compareTo(temp) == 0) {
                            // Only slot 1 calls EnableControls. Its choice decides whether slots 2
                            // to 10 and all count fields stay usable.
                            SelectedShrub1 = db.getScientificName(str, "Shrub_Master");
                            EnableControls();
                            return;
                        }
                    }
                    // When nothing matches, the box is emptied but SelectedShrub1 keeps any
                    // earlier value. Save copes with this because it rejects a slot whose stored
                    // name no longer matches its text.
                    ShrubSpecie1.setText("");
                    Toast.makeText(frm3a_shrub.this, R.string.wrongSpe, Toast.LENGTH_LONG).show();
                }
            }
        });

        // Slots 2 to 10 repeat the slot 1 logic, except that they never call EnableControls.
        ShrubSpecie2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String str = parent.getItemAtPosition(position).toString();

                if (!str.equals("")) {
                    // get the adapter
                    ListAdapter listAdapter = ShrubSpecie2.getAdapter();
                    for (int i = 0; i < listAdapter.getCount(); i++) {
                        String temp = listAdapter.getItem(i).toString();
                        if (str.compareTo(temp) == 0) {
                            // This is the value saved and compared later; the box text itself is
                            // only used to look the scientific name up again on save.
                            SelectedShrub2 = db.getScientificName(str, "Shrub_Master");
                            return;
                        }
                    }
                    ShrubSpecie2.setText("");
                    Toast.makeText(frm3a_shrub.this, R.string.wrongSpe, Toast.LENGTH_LONG).show();
                }
            }
        });

        // Slot 3 follows the same pattern and writes SelectedShrub3.
        ShrubSpecie3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String str = parent.getItemAtPosition(position).toString();

                if (!str.equals("")) {
                    // get the adapter
                    ListAdapter listAdapter = ShrubSpecie3.getAdapter();
                    for (int i = 0; i < listAdapter.getCount(); i++) {
                        String temp = listAdapter.getItem(i).toString();
                        if (str.compareTo(temp) == 0) {
                            SelectedShrub3 = db.getScientificName(str, "Shrub_Master");
                            return;
                        }
                    }
                    ShrubSpecie3.setText("");
                    Toast.makeText(frm3a_shrub.this, R.string.wrongSpe, Toast.LENGTH_LONG).show();
                }
            }
        });
        // Slot 4 follows the same pattern and writes SelectedShrub4.
        ShrubSpecie4.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String str = parent.getItemAtPosition(position).toString();

                if (!str.equals("")) {
                    // get the adapter
                    ListAdapter listAdapter = ShrubSpecie4.getAdapter();
                    for (int i = 0; i < listAdapter.getCount(); i++) {
                        String temp = listAdapter.getItem(i).toString();
                        if (str.compareTo(temp) == 0) {
                            SelectedShrub4 = db.getScientificName(str, "Shrub_Master");
                            return;
                        }
                    }
                    ShrubSpecie4.setText("");
                    Toast.makeText(frm3a_shrub.this, R.string.wrongSpe, Toast.LENGTH_LONG).show();
                }
            }
        });

        // Slot 5 follows the same pattern and writes SelectedShrub5.
        ShrubSpecie5.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String str = parent.getItemAtPosition(position).toString();

                if (!str.equals("")) {
                    // get the adapter
                    ListAdapter listAdapter = ShrubSpecie5.getAdapter();
                    for (int i = 0; i < listAdapter.getCount(); i++) {
                        String temp = listAdapter.getItem(i).toString();
                        if (str.compareTo(temp) == 0) {
                            SelectedShrub5 = db.getScientificName(str, "Shrub_Master");
                            return;
                        }
                    }
                    ShrubSpecie5.setText("");
                    Toast.makeText(frm3a_shrub.this, R.string.wrongSpe, Toast.LENGTH_LONG).show();
                }
            }
        });
        // Slot 6 follows the same pattern and writes SelectedShrub6.
        ShrubSpecie6.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String str = parent.getItemAtPosition(position).toString();

                if (!str.equals("")) {
                    // get the adapter
                    ListAdapter listAdapter = ShrubSpecie6.getAdapter();
                    for (int i = 0; i < listAdapter.getCount(); i++) {
                        String temp = listAdapter.getItem(i).toString();
                        if (str.compareTo(temp) == 0) {
                            SelectedShrub6 = db.getScientificName(str, "Shrub_Master");
                            return;
                        }
                    }
                    ShrubSpecie6.setText("");
                    Toast.makeText(frm3a_shrub.this, R.string.wrongSpe, Toast.LENGTH_LONG).show();
                }
            }
        });
        // Slot 7 follows the same pattern and writes SelectedShrub7.
        ShrubSpecie7.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String str = parent.getItemAtPosition(position).toString();

                if (!str.equals("")) {
                    // get the adapter
                    ListAdapter listAdapter = ShrubSpecie7.getAdapter();
                    for (int i = 0; i < listAdapter.getCount(); i++) {
                        String temp = listAdapter.getItem(i).toString();
                        if (str.compareTo(temp) == 0) {
                            SelectedShrub7 = db.getScientificName(str, "Shrub_Master");
                            return;
                        }
                    }
                    ShrubSpecie7.setText("");
                    Toast.makeText(frm3a_shrub.this, R.string.wrongSpe, Toast.LENGTH_LONG).show();
                }
            }
        });
        // Slot 8 follows the same pattern and writes SelectedShrub8.
        ShrubSpecie8.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String str = parent.getItemAtPosition(position).toString();

                if (!str.equals("")) {
                    // get the adapter
                    ListAdapter listAdapter = ShrubSpecie8.getAdapter();
                    for (int i = 0; i < listAdapter.getCount(); i++) {
                        String temp = listAdapter.getItem(i).toString();
                        if (str.compareTo(temp) == 0) {
                            SelectedShrub8 = db.getScientificName(str, "Shrub_Master");
                            return;
                        }
                    }
                    ShrubSpecie8.setText("");
                    Toast.makeText(frm3a_shrub.this, R.string.wrongSpe, Toast.LENGTH_LONG).show();
                }
            }
        });
        // Slot 9 follows the same pattern and writes SelectedShrub9.
        ShrubSpecie9.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String str = parent.getItemAtPosition(position).toString();

                if (!str.equals("")) {
                    // get the adapter
                    ListAdapter listAdapter = ShrubSpecie9.getAdapter();
                    for (int i = 0; i < listAdapter.getCount(); i++) {
                        String temp = listAdapter.getItem(i).toString();
                        if (str.compareTo(temp) == 0) {
                            SelectedShrub9 = db.getScientificName(str, "Shrub_Master");
                            return;
                        }
                    }
                    ShrubSpecie9.setText("");
                    Toast.makeText(frm3a_shrub.this, R.string.wrongSpe, Toast.LENGTH_LONG).show();
                }
            }
        });
        // Slot 10 follows the same pattern and writes SelectedShrub10.
        ShrubSpecie10.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String str = parent.getItemAtPosition(position).toString();

                if (!str.equals("")) {
                    // get the adapter
                    ListAdapter listAdapter = ShrubSpecie10.getAdapter();
                    for (int i = 0; i < listAdapter.getCount(); i++) {
                        String temp = listAdapter.getItem(i).toString();
                        if (str.compareTo(temp) == 0) {
                            SelectedShrub10 = db.getScientificName(str, "Shrub_Master");
                            return;
                        }
                    }
                    ShrubSpecie10.setText("");
                    Toast.makeText(frm3a_shrub.this, R.string.wrongSpe, Toast.LENGTH_LONG).show();
                }
            }
        });

    }

    // button click

    private void OnButtonClick() {

        // cancel button click
        cancelButton.setOnClickListener(new View.OnClickListener() {
            // Cancel only finishes the activity; nothing typed is written to the database.
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Shrub Save button click
        SaveShrubDetails.setOnClickListener(new View.OnClickListener() {
            // The save handler runs its checks in a fixed order: slot 1, then slots 10 down to 2,
            // then duplicates, then the count total. Each failed check shows a toast and stops
            // before InsertData, so the database is untouched.
            @Override
            public void onClick(View v) {
                String toastText;
                // Shrub 1 Validation

                if (!ShrubSpecie1.getText().toString().equals("")) {
                    // The stored name must be set and must equal the scientific name looked up
                    // from the box's current text. For example, a user picks a species and then
                    // edits the text. The fresh lookup no longer equals SelectedShrub1, so the
                    // selShrub toast appears and nothing is saved.
                    if (SelectedShrub1 == "" || !SelectedShrub1.equals(db.getScientificName(ShrubSpecie1.getText().toString(), "Shrub_Master"))) {
                        Toast.makeText(frm3a_shrub.this, R.string.selShrub, Toast.LENGTH_LONG).show();
                        return;
                    } else if (!SelectedShrub1.equals("No_Species")) {
                        // Unless slot 1 holds No_Species, its count must be non-blank and above
                        // zero. For example, "0" fails with the speciesnumber text plus " 1", and
                        // "12" passes.
                        if (ShrubNumber1.getText().toString().trim().equals("") || Integer.valueOf(ShrubNumber1.getText().toString().trim()) <= 0) {
                            toastText = getApplicationContext().getResources().getString(R.string.speciesnumber) + " 1";

                            Toast.makeText(frm3a_shrub.this, toastText, Toast.LENGTH_LONG).show();
                            return;
                        }
                    }
                } else {
                    // Slot 1 can never be empty on save. The stale name is cleared and the user is
                    // told to pick a species.
                    SelectedShrub1 = "";
                    Toast.makeText(frm3a_shrub.this, R.string.selShrub, Toast.LENGTH_LONG).show();
                    return;
                }

                // Slots are checked from 10 down to 2. Each filled slot must name the species
                // picked for it and needs a count above zero, and the slot before it must also be
                // selected. This keeps entries contiguous from slot 1. For example, filling slots 1
                // and 3 but leaving slot 2 empty is rejected at slot 3.
                if (!ShrubSpecie10.getText().toString().equals("")) {
                    // The same stored-name check as slot 1 runs here, and the toast names the slot
                    // number.
                    if (SelectedShrub10 == "" || !SelectedShrub10.equals(db.getScientificName(ShrubSpecie10.getText().toString(), "Shrub_Master"))) {
                        Toast.makeText(frm3a_shrub.this, getApplicationContext().getResources().getString(R.string.selShrub) + " 10", Toast.LENGTH_LONG).show();
                        return;
                    }
                    // Once the check above passes, SelectedShrub10 is non-empty. This block
                    // therefore runs for every filled slot 10 and applies the count and
                    // previous-slot rules.
                    if (SelectedShrub10 != "") {
                        // The count follows the same rule as slot 1: it must be non-blank and
                        // greater than zero.
                        if (ShrubNumber10.getText().toString().trim().equals("") || Integer.valueOf(ShrubNumber10.getText().toString().trim()) <= 0) {
                            toastText = getApplicationContext().getResources().getString(R.string.speciesnumber) + " 10";
                            Toast.makeText(frm3a_shrub.this, toastText, Toast.LENGTH_LONG).show();
                            return;
                        }

                        // shrub 9 must be selected
                        if (SelectedShrub9 == "" || ShrubSpecie9.getText().toString().equals("")) {
                            // The previous slot must have both a stored name and visible text.
                            // Each later slot repeats this, so a filled slot N needs slot N-1
                            // filled too.
                            toastText = getApplicationContext().getResources().getString(R.string.selShrub) + " 9";
                            Toast.makeText(frm3a_shrub.this, toastText, Toast.LENGTH_LONG).show();
                            return;
                        }
                    }
                } else {
                    // Clearing the stored name for an empty box keeps an earlier pick out of the
                    // duplicate check and out of the saved list.
                    SelectedShrub10 = "";
                }

                if (!ShrubSpecie9.getText().toString().equals("")) {
                    // Slot 9 repeats the slot 10 checks: stored name against a fresh lookup, count
                    // above zero, and slot 8 filled.
                    if (SelectedShrub9 == "" || !SelectedShrub9.equals(db.getScientificName(ShrubSpecie9.getText().toString(), "Shrub_Master"))) {
                        Toast.makeText(frm3a_shrub.this, getApplicationContext().getResources().getString(R.string.selShrub) + " 9", Toast.LENGTH_LONG).show();
                        return;
                    }
                    if (SelectedShrub9 != "") {
                        if (ShrubNumber9.getText().toString().trim().equals("") || Integer.valueOf(ShrubNumber9.getText().toString().trim()) <= 0) {
                            toastText = getApplicationContext().getResources().getString(R.string.speciesnumber) + " 9";
                            Toast.makeText(frm3a_shrub.this, toastText, Toast.LENGTH_LONG).show();
                            return;
                        }

                        // shrub 8 must be selected
                        if (SelectedShrub8 == "" || ShrubSpecie8.getText().toString().equals("")) {
                            toastText = getApplicationContext().getResources().getString(R.string.selShrub) + " 8";
                            Toast.makeText(frm3a_shrub.this, toastText, Toast.LENGTH_LONG).show();
                            return;
                        }
                    }
                } else {
                    // Slots 9 down to 2 likewise reset an empty slot's stored name, for the same
                    // reason as slot 10.
                    SelectedShrub9 = "";
                }

                if (!ShrubSpecie8.getText().toString().equals("")) {
                    // Slot 8 uses the same checks and requires slot 7 to be filled.
                    if (SelectedShrub8 == "" || !SelectedShrub8.equals(db.getScientificName(ShrubSpecie8.getText().toString(), "Shrub_Master"))) {
                        Toast.makeText(frm3a_shrub.this, getApplicationContext().getResources().getString(R.string.selShrub) + " 8", Toast.LENGTH_LONG).show();
                        return;
                    }
                    if (SelectedShrub8 != "") {
                        if (ShrubNumber8.getText().toString().trim().equals("") || Integer.valueOf(ShrubNumber8.getText().toString().trim()) <= 0) {
                            toastText = getApplicationContext().getResources().getString(R.string.speciesnumber) + " 8";
                            Toast.makeText(frm3a_shrub.this, toastText, Toast.LENGTH_LONG).show();
                            return;
                        }

                        // shrub 7 must be selected
                        if (SelectedShrub7 == "" || ShrubSpecie7.getText().toString().equals("")) {
                            toastText = getApplicationContext().getResources().getString(R.string.selShrub) + " 7";
                            Toast.makeText(frm3a_shrub.this, toastText, Toast.LENGTH_LONG).show();
                            return;
                        }
                    }
                } else {
                    SelectedShrub8 = "";
                }

                if (!ShrubSpecie7.getText().toString().equals("")) {
                    // Slot 7 uses the same checks and requires slot 6 to be filled.
                    if (SelectedShrub7 == "" || !SelectedShrub7.equals(db.getScientificName(ShrubSpecie7.getText().toString(), "Shrub_Master"))) {
                        Toast.makeText(frm3a_shrub.this, getApplicationContext().getResources().getString(R.string.selShrub) + " 7", Toast.LENGTH_LONG).show();
                        return;
                    }
                    if (SelectedShrub7 != "") {
                        if (ShrubNumber7.getText().toString().trim().equals("") || Integer.valueOf(ShrubNumber7.getText().toString().trim()) <= 0) {
                            toastText = getApplicationContext().getResources().getString(R.string.speciesnumber) + " 7";
                            Toast.makeText(frm3a_shrub.this, toastText, Toast.LENGTH_LONG).show();
                            return;
                        }

                        // shrub 6 must be selected
                        if (SelectedShrub6 == "" || ShrubSpecie6.getText().toString().equals("")) {
                            toastText = getApplicationContext().getResources().getString(R.string.selShrub) + " 6";
                            Toast.makeText(frm3a_shrub.this, toastText, Toast.LENGTH_LONG).show();
                            return;
                        }
                    }
                } else {
                    SelectedShrub7 = "";
                }

                if (!ShrubSpecie6.getText().toString().equals("")) {
                    // Slot 6 uses the same checks and requires slot 5 to be filled.
                    if (SelectedShrub6 == "" || !SelectedShrub6.equals(db.getScientificName(ShrubSpecie6.getText().toString(), "Shrub_Master"))) {
                        Toast.makeText(frm3a_shrub.this, getApplicationContext().getResources().getString(R.string.selShrub) + " 6", Toast.LENGTH_LONG).show();
                        return;
                    }
                    if (SelectedShrub6 != "") {

                        if (ShrubNumber6.getText().toString().trim().equals("") || Integer.valueOf(ShrubNumber6.getText().toString().trim()) <= 0) {
                            toastText = getApplicationContext().getResources().getString(R.string.speciesnumber) + " 6";
                            Toast.makeText(frm3a_shrub.this, toastText, Toast.LENGTH_LONG).show();
                            return;
                        }

                        // shrub 5 must be selected
                        if (SelectedShrub5 == "" || ShrubSpecie5.getText().toString().equals("")) {
                            toastText = getApplicationContext().getResources().getString(R.string.selShrub) + " 5";
                            Toast.makeText(frm3a_shrub.this, toastText, Toast.LENGTH_LONG).show();
                            return;
                        }
                    }
                } else {
                    SelectedShrub6 = "";
                }

                if (!ShrubSpecie5.getText().toString().equals("")) {
                    // Slot 5 uses the same checks and requires slot 4 to be filled.
                    if (SelectedShrub5 == "" || !SelectedShrub5.equals(db.getScientificName(ShrubSpecie5.getText().toString(), "Shrub_Master"))) {
                        Toast.makeText(frm3a_shrub.this, getApplicationContext().getResources().getString(R.string.selShrub) + " 5", Toast.LENGTH_LONG).show();
                        return;
                    }
                    if (SelectedShrub5 != "") {
                        if (ShrubNumber5.getText().toString().trim().equals("") || Integer.valueOf(ShrubNumber5.getText().toString().trim()) <= 0) {
                            toastText = getApplicationContext().getResources().getString(R.string.speciesnumber) + " 5";
                            Toast.makeText(frm3a_shrub.this, toastText, Toast.LENGTH_LONG).show();
                            return;
                        }

                        // shrub 4 must be selected
                        if (SelectedShrub4 == "" || ShrubSpecie4.getText().toString().equals("")) {
                            toastText = getApplicationContext().getResources().getString(R.string.selShrub) + " 4";
                            Toast.makeText(frm3a_shrub.this, toastText, Toast.LENGTH_LONG).show();
                            return;
                        }
                    }
                } else {
                    SelectedShrub5 = "";
                }

                if (!ShrubSpecie4.getText().toString().equals("")) {
                    // Slot 4 uses the same checks and requires slot 3 to be filled.
                    if (SelectedShrub4 == "" || !SelectedShrub4.equals(db.getScientificName(ShrubSpecie4.getText().toString(), "Shrub_Master"))) {
                        Toast.makeText(frm3a_shrub.this, getApplicationContext().getResources().getString(R.string.selShrub) + " 4", Toast.LENGTH_LONG).show();
                        return;
                    }
                    if (SelectedShrub4 != "") {

                        if (ShrubNumber4.getText().toString().trim().equals("") || Integer.valueOf(ShrubNumber4.getText().toString().trim()) <= 0) {
                            toastText = getApplicationContext().getResources().getString(R.string.speciesnumber) + " 4";
                            Toast.makeText(frm3a_shrub.this, toastText, Toast.LENGTH_LONG).show();
                            return;
                        }

                        // shrub 3 must be selected
                        if (SelectedShrub3 == "" || ShrubSpecie3.getText().toString().equals("")) {
                            // The toast here uses its own string resource, selShru3, instead of
                            // selShrub plus " 3".
                            Toast.makeText(frm3a_shrub.this, R.string.selShru3, Toast.LENGTH_LONG).show();
                            return;
                        }
                    }
                } else {
                    SelectedShrub4 = "";
                }

                if (!ShrubSpecie3.getText().toString().equals("")) {
                    if (SelectedShrub3 == "" || !SelectedShrub3.equals(db.getScientificName(ShrubSpecie3.getText().toString(), "Shrub_Master"))) {
                        Toast.makeText(frm3a_shrub.this, getApplicationContext().getResources().getString(R.string.selShrub) + " 3", Toast.LENGTH_LONG).show();
                        return;
                    }
                    if (SelectedShrub3 != "") {
                        if (ShrubNumber3.getText().toString().trim().equals("") || Integer.valueOf(ShrubNumber3.getText().toString().trim()) <= 0) {
                            toastText = getApplicationContext().getResources().getString(R.string.speciesnumber) + " 3";
                            Toast.makeText(frm3a_shrub.this, toastText, Toast.LENGTH_LONG).show();
                            return;
                        }

                        // shrub 2 must be selected
                        if (SelectedShrub2 == "" || ShrubSpecie2.getText().toString().equals("")) {
                            // Like slot 4, the message uses a dedicated resource, selShru2.
                            Toast.makeText(frm3a_shrub.this, R.string.selShru2, Toast.LENGTH_LONG).show();
                            return;
                        }
                    }
                } else {
                    SelectedShrub3 = "";
                }

                if (!ShrubSpecie2.getText().toString().equals("")) {
                    // Slot 2 has no previous-slot check because slot 1 was already required to be
                    // non-empty at the top of the handler.
                    if (SelectedShrub2 == "" || !SelectedShrub2.equals(db.getScientificName(ShrubSpecie2.getText().toString(), "Shrub_Master"))) {
                        Toast.makeText(frm3a_shrub.this, getApplicationContext().getResources().getString(R.string.selShrub) + " 2", Toast.LENGTH_LONG).show();
                        return;
                    }
                    if (SelectedShrub2 != "") {
                        if (ShrubNumber2.getText().toString().trim().equals("") || Integer.valueOf(ShrubNumber2.getText().toString().trim()) <= 0) {
                            toastText = getApplicationContext().getResources().getString(R.string.speciesnumber);
                            toastText += " 2";
                            Toast.makeText(frm3a_shrub.this, toastText, Toast.LENGTH_LONG).show();
                            return;
                        }
                    }
                } else {
                    SelectedShrub2 = "";
                }

                // Collects the non-empty stored names in slot order. By this point an empty box's
                // name has been reset to "", so only filled slots contribute.
                List<String> Repetition = new ArrayList<String>();
                if (SelectedShrub1 != "") {
                    Repetition.add(SelectedShrub1.toString());
                }
                if (SelectedShrub2 != "") {
                    Repetition.add(SelectedShrub2.toString());
                }
                if (SelectedShrub3 != "") {
                    Repetition.add(SelectedShrub3.toString());
                }
                if (SelectedShrub4 != "") {
                    Repetition.add(SelectedShrub4.toString());
                }
                if (SelectedShrub5 != "") {
                    Repetition.add(SelectedShrub5.toString());
                }
                if (SelectedShrub6 != "") {
                    Repetition.add(SelectedShrub6.toString());
                }
                if (SelectedShrub7 != "") {
                    Repetition.add(SelectedShrub7.toString());
                }
                if (SelectedShrub8 != "") {
                    Repetition.add(SelectedShrub8.toString());
                }
                if (SelectedShrub9 != "") {
                    Repetition.add(SelectedShrub9.toString());
                }
                if (SelectedShrub10 != "") {
                    Repetition.add(SelectedShrub10.toString());
                }

                // Validate Shrub Repetition

                int duplicate = 0;
                // HashSet.add returns false when the value is already present, so duplicate counts
                // every repeat. For example, [A, B, A] gives 1, the ShrubRepetition toast appears,
                // and nothing is saved.
                Set<String> set = new HashSet<>();

                for (String str : Repetition) {
                    if (!set.add(str)) {
                        duplicate++;
                    }
                }

                if (duplicate > 0) {
                    Toast.makeText(frm3a_shrub.this, R.string.ShrubRepetition, Toast.LENGTH_LONG).show();
                } else {
                    // Java zero-fills a new int array, so a slot left blank adds nothing to the
                    // total.
                    int[] counts = new int[11];

                    if (!ShrubNumber1.getText().toString().trim().equals("")) {
                        // The trimmed text is parsed with Integer.valueOf; only blank text is
                        // skipped before parsing.
                        counts[0] = Integer.valueOf(ShrubNumber1.getText().toString().trim());
                    } else {
                        counts[0] = 0;
                    }

                    if (!ShrubNumber2.getText().toString().trim().equals("")) {
                        counts[1] = Integer.valueOf(ShrubNumber2.getText().toString().trim());
                    } else {
                        counts[1] = 0;
                    }

                    if (!ShrubNumber3.getText().toString().trim().equals("")) {
                        counts[2] = Integer.valueOf(ShrubNumber3.getText().toString().trim());
                    } else {
                        counts[3] = 0;
                    }

                    if (!ShrubNumber4.getText().toString().trim().equals("")) {
                        counts[3] = Integer.valueOf(ShrubNumber4.getText().toString().trim());
                    } else {
                        counts[4] = 0;
                    }

                    if (!ShrubNumber5.getText().toString().trim().equals("")) {
                        counts[4] = Integer.valueOf(ShrubNumber5.getText().toString().trim());
                    } else {
                        counts[5] = 0;
                    }
                    if (!ShrubNumber6.getText().toString().trim().equals("")) {
                        counts[5] = Integer.valueOf(ShrubNumber6.getText().toString().trim());
                    } else {
                        counts[6] = 0;
                    }

                    if (!ShrubNumber7.getText().toString().trim().equals("")) {
                        counts[6] = Integer.valueOf(ShrubNumber7.getText().toString().trim());
                    } else {
                        counts[7] = 0;
                    }
                    if (!ShrubNumber8.getText().toString().trim().equals("")) {
                        counts[7] = Integer.valueOf(ShrubNumber8.getText().toString().trim());
                    } else {
                        counts[8] = 0;
                    }
                    if (!ShrubNumber9.getText().toString().trim().equals("")) {
                        counts[8] = Integer.valueOf(ShrubNumber9.getText().toString().trim());
                    } else {
                        counts[9] = 0;
                    }
                    if (!ShrubNumber10.getText().toString().trim().equals("")) {
                        counts[9] = Integer.valueOf(ShrubNumber10.getText().toString().trim());
                    } else {
                        counts[10] = 0;
                    }

                    // check the addition

                    int total = 0;
                    // Every element of counts is added up. For example, counts of 60 and 50 give a
                    // total of 110, which exceeds 100 and blocks the save.
                    for (int a = 0; a < counts.length; a++) {
                        total = total + counts[a];
                    }


                    // SelectedShrub1 is compared with the localized no_specie string. When they
                    // are equal, the 100 limit is not applied and the data is saved directly.
                    if (SelectedShrub1.equals(getApplicationContext().getResources().getString(R.string.no_specie))) {
                        InsertData();
                    } else {
                        // When the first slot names a real species, the summed counts may not
                        // exceed 100. A total of exactly 100 is still allowed.
                        if (total > 100) {
                            Toast.makeText(frm3a_shrub.this, R.string.toastshrub100, Toast.LENGTH_LONG).show();
                        } else {
                            InsertData();
                        }
                    }

                }


            }
        });

    }

    /**
     * Builds the record in a fixed order: the nine plot keys, the ten stored scientific names,
     * then the ten trimmed count texts, 29 items in all. Each item's meaning is its position, so
     * inserting or moving an entry shifts everything after it. The list goes to FRM3A_Shrub along
     * with QueryType.
     */
    private void InsertData() {

        // insert shrub details
        List<String> ShrubDetails = new ArrayList<String>();

        ShrubDetails.add(Season.toString());
        ShrubDetails.add(TYear.toString());
        ShrubDetails.add(SID.toString());
        ShrubDetails.add(DID.toString());
        ShrubDetails.add(RID.toString());
        ShrubDetails.add(BID.toString());
        ShrubDetails.add(Transect.toString());
        ShrubDetails.add(Replicate.toString());
        ShrubDetails.add(PlotNo.toString());
        // Empty slots go in as "", so the list always keeps ten species positions.
        ShrubDetails.add(SelectedShrub1.toString());
        ShrubDetails.add(SelectedShrub2.toString());
        ShrubDetails.add(SelectedShrub3.toString());
        ShrubDetails.add(SelectedShrub4.toString());
        ShrubDetails.add(SelectedShrub5.toString());
        ShrubDetails.add(SelectedShrub6.toString());
        ShrubDetails.add(SelectedShrub7.toString());
        ShrubDetails.add(SelectedShrub8.toString());
        ShrubDetails.add(SelectedShrub9.toString());
        ShrubDetails.add(SelectedShrub10.toString());

        // Counts are sent as the raw trimmed text, so a blank field stays "" rather than "0".
        ShrubDetails.add(ShrubNumber1.getText().toString().trim());
        ShrubDetails.add(ShrubNumber2.getText().toString().trim());
        ShrubDetails.add(ShrubNumber3.getText().toString().trim());
        ShrubDetails.add(ShrubNumber4.getText().toString().trim());
        ShrubDetails.add(ShrubNumber5.getText().toString().trim());
        ShrubDetails.add(ShrubNumber6.getText().toString().trim());
        ShrubDetails.add(ShrubNumber7.getText().toString().trim());
        ShrubDetails.add(ShrubNumber8.getText().toString().trim());
        ShrubDetails.add(ShrubNumber9.getText().toString().trim());
        ShrubDetails.add(ShrubNumber10.getText().toString().trim());

        // FRM3A_Shrub receives QueryType, which decides between insert and update; its result is
        // read only as a string code.
        String result = db.FRM3A_Shrub(ShrubDetails, QueryType);

        // "0" means success: a SaveDetails toast appears and the form closes. Any other result
        // shows notsave and leaves the form open so the user can try again.
        if (result.toString().equals("0")) {
            Toast.makeText(this, R.string.SaveDetails, Toast.LENGTH_SHORT).show();
            finish();
        } else {
            Toast.makeText(this, R.string.notsave, Toast.LENGTH_SHORT).show();
        }
    }

    // load data if details exist

    private void LoadForUpdate() {
        // An empty DataforUpdate leaves the form blank. Each non-empty saved species is shown by
        // its common name from getCommonName and kept as its trimmed scientific name in the slot's
        // field. On save, that shown text must convert back through getScientificName to the same
        // value, or the slot is rejected.
        if (DataforUpdate.size() > 0) {
            if (!DataforUpdate.get(0).toString().equals("")) {
                // The box shows the name returned by getCommonName for the stored scientific name,
                // filtered by Shrub_Master and SID as in ShrubSpecieLoad.
                ShrubSpecie1.setText(db.getCommonName(DataforUpdate.get(0).toString(), "Shrub_Master", SID));

                SelectedShrub1 = DataforUpdate.get(0).toString().trim();

                // EnableControls runs once slot 1 is restored. If slot 1 is No_Species, it clears
                // slots 2 to 10 and writes "0" into every count. The saved counts set at the end
                // of this method then replace those zeros, but the fields stay disabled.
                EnableControls();
            }

            // Slots 2 to 10 are restored the same way as slot 1, except that EnableControls is not
            // called again.
            if (!DataforUpdate.get(1).toString().equals("")) {
                ShrubSpecie2.setText(db.getCommonName(DataforUpdate.get(1).toString(), "Shrub_Master", SID));

                SelectedShrub2 = DataforUpdate.get(1).toString().trim();
            }

            if (!DataforUpdate.get(2).toString().equals("")) {
                ShrubSpecie3.setText(db.getCommonName(DataforUpdate.get(2).toString(), "Shrub_Master", SID));

                SelectedShrub3 = DataforUpdate.get(2).toString().trim();
            }

            if (!DataforUpdate.get(3).toString().equals("")) {
                ShrubSpecie4.setText(db.getCommonName(DataforUpdate.get(3).toString(), "Shrub_Master", SID));

                SelectedShrub4 = DataforUpdate.get(3).toString().trim();
            }

            if (!DataforUpdate.get(4).toString().equals("")) {
                ShrubSpecie5.setText(db.getCommonName(DataforUpdate.get(4).toString(), "Shrub_Master", SID));

                SelectedShrub5 = DataforUpdate.get(4).toString().trim();
            }

            if (!DataforUpdate.get(5).toString().equals("")) {
                ShrubSpecie6.setText(db.getCommonName(DataforUpdate.get(5).toString(), "Shrub_Master", SID));

                SelectedShrub6 = DataforUpdate.get(5).toString().trim();
            }

            if (!DataforUpdate.get(6).toString().equals("")) {
                ShrubSpecie7.setText(db.getCommonName(DataforUpdate.get(6).toString(), "Shrub_Master", SID));

                SelectedShrub7 = DataforUpdate.get(6).toString().trim();
            }

            if (!DataforUpdate.get(7).toString().equals("")) {
                ShrubSpecie8.setText(db.getCommonName(DataforUpdate.get(7).toString(), "Shrub_Master", SID));

                SelectedShrub8 = DataforUpdate.get(7).toString().trim();
            }

            if (!DataforUpdate.get(8).toString().equals("")) {
                ShrubSpecie9.setText(db.getCommonName(DataforUpdate.get(8).toString(), "Shrub_Master", SID));

                SelectedShrub9 = DataforUpdate.get(8).toString().trim();
            }

            if (!DataforUpdate.get(9).toString().equals("")) {
                ShrubSpecie10.setText(db.getCommonName(DataforUpdate.get(9).toString(), "Shrub_Master", SID));

                SelectedShrub10 = DataforUpdate.get(9).toString().trim();
            }

            // Counts come back from indexes 10 to 19 as plain text, with no check of their content
            // here.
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

    // Enable Controls

    private void EnableControls() {
        // Choosing No_Species for slot 1 locks the rest of the form. The stored names and text of
        // slots 2 to 10 are cleared, those boxes are disabled, and every count is disabled and set
        // to "0". On save, slots 2 to 10 are then empty, slot 1 skips its count check, and the
        // total is 0.
        if (SelectedShrub1.equals("No_Species")) {
            SelectedShrub2 = "";
            SelectedShrub3 = "";
            SelectedShrub4 = "";
            SelectedShrub5 = "";
            SelectedShrub6 = "";
            SelectedShrub7 = "";
            SelectedShrub8 = "";
            SelectedShrub9 = "";
            SelectedShrub10 = "";

            ShrubSpecie2.setText("");
            ShrubSpecie3.setText("");
            ShrubSpecie4.setText("");
            ShrubSpecie5.setText("");
            ShrubSpecie6.setText("");
            ShrubSpecie7.setText("");
            ShrubSpecie8.setText("");
            ShrubSpecie9.setText("");
            ShrubSpecie10.setText("");

            ShrubSpecie2.setEnabled(false);
            ShrubSpecie3.setEnabled(false);
            ShrubSpecie4.setEnabled(false);
            ShrubSpecie5.setEnabled(false);
            ShrubSpecie6.setEnabled(false);
            ShrubSpecie7.setEnabled(false);
            ShrubSpecie8.setEnabled(false);
            ShrubSpecie9.setEnabled(false);
            ShrubSpecie10.setEnabled(false);

            ShrubNumber1.setEnabled(false);
            ShrubNumber2.setEnabled(false);
            ShrubNumber3.setEnabled(false);
            ShrubNumber4.setEnabled(false);
            ShrubNumber5.setEnabled(false);
            ShrubNumber6.setEnabled(false);
            ShrubNumber7.setEnabled(false);
            ShrubNumber8.setEnabled(false);
            ShrubNumber9.setEnabled(false);
            ShrubNumber10.setEnabled(false);

            // With every count at "0", the save handler parses zeros, so the total stays 0 for a
            // no-species entry.
            ShrubNumber1.setText("0");
            ShrubNumber2.setText("0");
            ShrubNumber3.setText("0");
            ShrubNumber4.setText("0");
            ShrubNumber5.setText("0");
            ShrubNumber6.setText("0");
            ShrubNumber7.setText("0");
            ShrubNumber8.setText("0");
            ShrubNumber9.setText("0");
            ShrubNumber10.setText("0");

        } else {
            // Any other slot 1 choice re-enables every box and count field. Text cleared by an
            // earlier No_Species choice is not restored.
            ShrubSpecie2.setEnabled(true);
            ShrubSpecie3.setEnabled(true);
            ShrubSpecie4.setEnabled(true);
            ShrubSpecie5.setEnabled(true);
            ShrubSpecie6.setEnabled(true);
            ShrubSpecie7.setEnabled(true);
            ShrubSpecie8.setEnabled(true);
            ShrubSpecie9.setEnabled(true);
            ShrubSpecie10.setEnabled(true);

            ShrubNumber1.setEnabled(true);
            ShrubNumber2.setEnabled(true);
            ShrubNumber3.setEnabled(true);
            ShrubNumber4.setEnabled(true);
            ShrubNumber5.setEnabled(true);
            ShrubNumber6.setEnabled(true);
            ShrubNumber7.setEnabled(true);
            ShrubNumber8.setEnabled(true);
            ShrubNumber9.setEnabled(true);
            ShrubNumber10.setEnabled(true);
        }
    }

    // set Locale
    private void setLocale() {

        // The language code comes from the "counts" key in the private "Slang" preferences, and an
        // empty value falls back to "en". It becomes both the JVM default locale and the base
        // context's resource locale, so getString calls and the layout inflated after this use
        // that language.
        String lang;

        SharedPreferences shared = this.getSharedPreferences("Slang", Context.MODE_PRIVATE);
        lang = (shared.getString("counts", ""));
        // A missing key also yields "" because of the default passed to getString, so it falls
        // back to "en" too.
        if (lang.equals("")) {
            lang = "en";
        }
        String languageToLoad = lang;

        Locale locale = new Locale(languageToLoad);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        // Only the locale is set on a fresh Configuration before it is applied to the base
        // context's resources with the current display metrics.
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
    }

}

/*
 * Collects up to ten tree species, each with a count, for one plot identified by nine values
 * passed in the launching intent, and stores them through DatabaseHelper. onCreate applies the
 * saved language, binds the ten species boxes and ten count fields, fills every box from one
 * shared suggestion list and wires the listeners. It then asks db.GetQueryType whether the plot is
 * new or already saved and, for a saved plot, preloads the stored values. Picking a suggestion
 * stores a looked-up value in the matching SelectedTree field, and these ten fields, not the box
 * text, are what gets saved. The save handler checks that each filled box still matches its stored
 * pick, that each has a positive count and that filled slots run without gaps from slot 1. It then
 * rejects repeated species before InsertData sends one 29-item list to db.FRM3A_Tree.
 */
package soltavio.app.wii.soltavio;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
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
 * Activity built around ten parallel slots: slot N uses TreeSpecieN for the name, SelectedTreeN
 * for the value that is saved and TreeNumberN for the count, and most methods repeat the same
 * steps for each slot by number.
 */
public class frm3a_tree extends Activity {

    /**
     * Species entry boxes for slots 1 to 10; their text is whatever the user typed or picked, and
     * it is checked against the matching SelectedTree value when saving.
     */
    AutoCompleteTextView
            TreeSpecie1,
            TreeSpecie2,
            TreeSpecie3,
            TreeSpecie4,
            TreeSpecie5,
            TreeSpecie6,
            TreeSpecie7,
            TreeSpecie8,
            TreeSpecie9,
            TreeSpecie10;

    /**
     * Value stored for each slot when a suggestion is picked or saved data is loaded; "" means the
     * slot has no pick. InsertData writes these values, so a name that was typed but never picked
     * from the list has nothing to save.
     */
    String SelectedTree1 = "";
    String SelectedTree2 = "";
    String SelectedTree3 = "";
    String SelectedTree4 = "";
    String SelectedTree5 = "";
    String SelectedTree6 = "";
    String SelectedTree7 = "";
    String SelectedTree8 = "";
    String SelectedTree9 = "";
    String SelectedTree10 = "";


    /**
     * Count fields for slots 1 to 10; the save handler requires a trimmed whole number above zero
     * in each filled slot, except slot 1 when its value is "No_Species".
     */
    EditText
            TreeNumber1,
            TreeNumber2,
            TreeNumber3,
            TreeNumber4,
            TreeNumber5,
            TreeNumber6,
            TreeNumber7,
            TreeNumber8,
            TreeNumber9,
            TreeNumber10;


    Button cancelButton, TreeSaveButton;

    /**
     * One adapter shared by all ten boxes, built once in TreeSpecieLoad from the species list for
     * SID.
     */
    ArrayAdapter<String> ActionADP;

    /**
     * The first nine are copied from the intent extras in onCreate; the same nine, in this order,
     * go to GetQueryType and GetForm3ATreeUpdate and head the list InsertData saves.
     */
    String Season, TYear, SID, DID, RID, BID, Transect, Replicate, PlotNo, UID = "";
    DatabaseHelper db;
    /**
     * Set from the GetQueryType answer in onCreate and passed unchanged to db.FRM3A_Tree, so one
     * save path serves both new and already saved plots.
     */
    String QueryType;
    /**
     * Twenty stored values for an already saved plot: items 0 to 9 are the species values for
     * slots 1 to 10 and items 10 to 19 their counts. Starts empty and is filled only in the update
     * case.
     */
    List<String> DataforUpdate = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //language code
        setLocale();

        // Window features must be requested before setContentView adds content, so this call has
        // to stay ahead of the next line; the language applied just above also governs the layout
        // inflated there.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.form3a_tree);
        // Keeps the form open when the user touches outside its window, so a stray tap does not
        // drop entered data.
        this.setFinishOnTouchOutside(false);
        // Created before any lookup below; TreeSpecieLoad, the listeners, the save handler and
        // InsertData all query through this one helper.
        db = new DatabaseHelper(this);

        TreeSpecie1 = (AutoCompleteTextView) findViewById(R.id.autocomp1);
        TreeSpecie2 = (AutoCompleteTextView) findViewById(R.id.autocomp2);
        TreeSpecie3 = (AutoCompleteTextView) findViewById(R.id.autocomp3);
        TreeSpecie4 = (AutoCompleteTextView) findViewById(R.id.autocomp4);
        TreeSpecie5 = (AutoCompleteTextView) findViewById(R.id.autocomp5);
        TreeSpecie6 = (AutoCompleteTextView) findViewById(R.id.autocomp6);
        TreeSpecie7 = (AutoCompleteTextView) findViewById(R.id.autocomp7);
        TreeSpecie8 = (AutoCompleteTextView) findViewById(R.id.autocomp8);
        TreeSpecie9 = (AutoCompleteTextView) findViewById(R.id.autocomp9);
        TreeSpecie10 = (AutoCompleteTextView) findViewById(R.id.autocomp10);

        TreeNumber1 = (EditText) findViewById(R.id.Tnumber1);
        TreeNumber2 = (EditText) findViewById(R.id.Tnumber2);
        TreeNumber3 = (EditText) findViewById(R.id.Tnumber3);
        TreeNumber4 = (EditText) findViewById(R.id.Tnumber4);
        TreeNumber5 = (EditText) findViewById(R.id.Tnumber5);
        TreeNumber6 = (EditText) findViewById(R.id.Tnumber6);
        TreeNumber7 = (EditText) findViewById(R.id.Tnumber7);
        TreeNumber8 = (EditText) findViewById(R.id.Tnumber8);
        TreeNumber9 = (EditText) findViewById(R.id.Tnumber9);
        TreeNumber10 = (EditText) findViewById(R.id.Tnumber10);


        cancelButton = (Button) findViewById(R.id.treecancel);
        TreeSaveButton = (Button) findViewById(R.id.treesave);

        // The launching intent must carry extras holding these nine keys; getExtras returns null
        // when there are none, and the first getString would then fail.
        Intent intent = getIntent();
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
        // Adapters are attached here, before the listeners and before any saved data is loaded, so
        // a loaded plot opens with working suggestions.
        TreeSpecieLoad();

        // method for species selection listener
        TreeListener();

        // method for button click
        OnButtonClick();

        // A "0" answer leads to an insert, and a "1" answer loads the stored values and leads to
        // an update. Any other answer is left as it is and passed on to FRM3A_Tree unchanged.
        QueryType = db.GetQueryType(Season, TYear, SID, DID, RID, BID, Transect, Replicate, PlotNo);
        switch (QueryType) {
            case "0":
                QueryType = "Insert";
                break;
            case "1":
                QueryType = "Update";
                // Loads after the listeners are set. setText does not fire the item-click
                // listeners, so LoadForUpdate sets the SelectedTree fields directly.
                DataforUpdate = db.GetForm3ATreeUpdate(Season, TYear, SID, DID, RID, BID, Transect, Replicate, PlotNo);
                LoadForUpdate();
                break;
        }


    }


    /**
     * Reads the species list for SID from the "Tree_Master" source and attaches one suggestion
     * adapter to all ten boxes. If anything throws, the stack trace is printed and the boxes are
     * left without suggestions, while the form still opens.
     */
    private void TreeSpecieLoad() {
        try {
            List<Patrol_MemberDetails> MemList = db.getSpecies("Tree_Master", SID);
            List<String> NewLsit = new ArrayList<>();
            for (final Patrol_MemberDetails Rv : MemList) {
                // Each entry is the text from getSelecetedSpecies, which is what the user sees and
                // picks, and what the listeners later pass to getScientificName.
                NewLsit.add(Rv.getSelecetedSpecies().toString());
            }
            // select_dialog_item is a platform layout used here for both the rows and the
            // dropdown. Sharing one adapter means every box offers the same list.
            ActionADP = new ArrayAdapter<>(this, android.R.layout.select_dialog_item, NewLsit);
            ActionADP.setDropDownViewResource(android.R.layout.select_dialog_item);
            TreeSpecie1.setAdapter(ActionADP);
            TreeSpecie2.setAdapter(ActionADP);
            TreeSpecie3.setAdapter(ActionADP);
            TreeSpecie4.setAdapter(ActionADP);
            TreeSpecie5.setAdapter(ActionADP);
            TreeSpecie6.setAdapter(ActionADP);
            TreeSpecie7.setAdapter(ActionADP);
            TreeSpecie8.setAdapter(ActionADP);
            TreeSpecie9.setAdapter(ActionADP);
            TreeSpecie10.setAdapter(ActionADP);

            // A threshold of 1 opens the suggestion list after the first typed character, instead
            // of the default of two.
            TreeSpecie1.setThreshold(1);
            TreeSpecie2.setThreshold(1);
            TreeSpecie3.setThreshold(1);
            TreeSpecie4.setThreshold(1);
            TreeSpecie5.setThreshold(1);
            TreeSpecie6.setThreshold(1);
            TreeSpecie7.setThreshold(1);
            TreeSpecie8.setThreshold(1);
            TreeSpecie9.setThreshold(1);
            TreeSpecie10.setThreshold(1);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Sets the same pick handler on each of the ten boxes. Only slot 1's handler also calls
     * EnableControls, since that method reads SelectedTree1 alone to decide whether the other
     * slots are usable.
     */
    private void TreeListener() {
        TreeSpecie1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Text of the picked row, read from the dropdown that raised the event.
                String str = parent.getItemAtPosition(position).toString();
                // An empty row text does nothing, leaving SelectedTree1 as it was.
                if (!str.equals("")) {
                    ListAdapter listAdapter = TreeSpecie1.getAdapter();
                    // Confirms the picked text is an entry of the box's adapter by exact string
                    // comparison; compareTo returns 0 only for equal strings.
                    for (int i = 0; i < listAdapter.getCount(); i++) {
                        String temp = listAdapter.getItem(i).toString();
                        if (str.compareTo(temp) == 0) {
                            // Stores the looked-up value for the picked name, lets EnableControls
                            // enable or clear the other slots based on it, and returns so the
                            // error path below is skipped.
                            SelectedTree1 = db.getScientificName(str, "Tree_Master");
                            EnableControls();
                            return;

                        }
                    }
                    // Reached only when no adapter entry equals a non-empty picked text: the box
                    // is cleared and an error toast is shown, while SelectedTree1 keeps any
                    // earlier value.
                    TreeSpecie1.setText("");
                    Toast.makeText(frm3a_tree.this, R.string.wrongSpe, Toast.LENGTH_LONG).show();
                }
            }
        });

        // Slots 2 to 10 use the same steps as slot 1 but without EnableControls, and each writes
        // only its own SelectedTree field.
        TreeSpecie2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String str = parent.getItemAtPosition(position).toString();
                if (!str.equals("")) {
                    ListAdapter listAdapter = TreeSpecie2.getAdapter();
                    for (int i = 0; i < listAdapter.getCount(); i++) {
                        String temp = listAdapter.getItem(i).toString();
                        if (str.compareTo(temp) == 0) {
                            SelectedTree2 = db.getScientificName(str, "Tree_Master");
                            return;
                        }
                    }
                    TreeSpecie2.setText("");
                    Toast.makeText(frm3a_tree.this, R.string.wrongSpe, Toast.LENGTH_LONG).show();
                }
            }
        });

        TreeSpecie3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String str = parent.getItemAtPosition(position).toString();

                if (!str.equals("")) {
                    ListAdapter listAdapter = TreeSpecie3.getAdapter();
                    for (int i = 0; i < listAdapter.getCount(); i++) {
                        String temp = listAdapter.getItem(i).toString();
                        if (str.compareTo(temp) == 0) {
                            SelectedTree3 = db.getScientificName(str, "Tree_Master");
                            return;
                        }
                    }
                    TreeSpecie3.setText("");
                    Toast.makeText(frm3a_tree.this, R.string.wrongSpe, Toast.LENGTH_LONG).show();
                }
            }
        });

        TreeSpecie4.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String str = parent.getItemAtPosition(position).toString();
                if (!str.equals("")) {
                    ListAdapter listAdapter = TreeSpecie4.getAdapter();
                    for (int i = 0; i < listAdapter.getCount(); i++) {
                        String temp = listAdapter.getItem(i).toString();
                        if (str.compareTo(temp) == 0) {
                            SelectedTree4 = db.getScientificName(str, "Tree_Master");
                            return;
                        }
                    }
                    TreeSpecie4.setText("");
                    Toast.makeText(frm3a_tree.this, R.string.wrongSpe, Toast.LENGTH_LONG).show();
                }
            }
        });

        TreeSpecie5.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String str = parent.getItemAtPosition(position).toString();
                if (!str.equals("")) {
                    ListAdapter listAdapter = TreeSpecie5.getAdapter();
                    for (int i = 0; i < listAdapter.getCount(); i++) {
                        String temp = listAdapter.getItem(i).toString();
                        if (str.compareTo(temp) == 0) {
                            SelectedTree5 = db.getScientificName(str, "Tree_Master");
                            return;
                        }
                    }
                    TreeSpecie5.setText("");
                    Toast.makeText(frm3a_tree.this, R.string.wrongSpe, Toast.LENGTH_LONG).show();
                }
            }
        });

        TreeSpecie6.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String str = parent.getItemAtPosition(position).toString();
                if (!str.equals("")) {
                    ListAdapter listAdapter = TreeSpecie6.getAdapter();
                    for (int i = 0; i < listAdapter.getCount(); i++) {
                        String temp = listAdapter.getItem(i).toString();
                        if (str.compareTo(temp) == 0) {
                            SelectedTree6 = db.getScientificName(str, "Tree_Master");
                            return;
                        }
                    }
                    TreeSpecie6.setText("");
                    Toast.makeText(frm3a_tree.this, R.string.wrongSpe, Toast.LENGTH_LONG).show();
                }
            }
        });
        TreeSpecie7.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String str = parent.getItemAtPosition(position).toString();
                if (!str.equals("")) {
                    ListAdapter listAdapter = TreeSpecie7.getAdapter();
                    for (int i = 0; i < listAdapter.getCount(); i++) {
                        String temp = listAdapter.getItem(i).toString();
                        if (str.compareTo(temp) == 0) {
                            SelectedTree7 = db.getScientificName(str, "Tree_Master");
                            return;
                        }
                    }
                    TreeSpecie7.setText("");
                    Toast.makeText(frm3a_tree.this, R.string.wrongSpe, Toast.LENGTH_LONG).show();
                }
            }
        });

        TreeSpecie8.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String str = parent.getItemAtPosition(position).toString();
                if (!str.equals("")) {
                    ListAdapter listAdapter = TreeSpecie8.getAdapter();
                    for (int i = 0; i < listAdapter.getCount(); i++) {
                        String temp = listAdapter.getItem(i).toString();
                        if (str.compareTo(temp) == 0) {
                            SelectedTree8 = db.getScientificName(str, "Tree_Master");
                            return;
                        }
                    }
                    TreeSpecie8.setText("");
                    Toast.makeText(frm3a_tree.this, R.string.wrongSpe, Toast.LENGTH_LONG).show();
                }
            }
        });

        TreeSpecie9.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String str = parent.getItemAtPosition(position).toString();
                if (!str.equals("")) {
                    ListAdapter listAdapter = TreeSpecie9.getAdapter();
                    for (int i = 0; i < listAdapter.getCount(); i++) {
                        String temp = listAdapter.getItem(i).toString();
                        if (str.compareTo(temp) == 0) {
                            SelectedTree9 = db.getScientificName(str, "Tree_Master");
                            return;
                        }
                    }
                    TreeSpecie9.setText("");
                    Toast.makeText(frm3a_tree.this, R.string.wrongSpe, Toast.LENGTH_LONG).show();
                }
            }
        });

        TreeSpecie10.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                String str = parent.getItemAtPosition(position).toString();
                if (!str.equals("")) {
                    ListAdapter listAdapter = TreeSpecie10.getAdapter();
                    for (int i = 0; i < listAdapter.getCount(); i++) {
                        String temp = listAdapter.getItem(i).toString();
                        if (str.compareTo(temp) == 0) {
                            SelectedTree10 = db.getScientificName(str, "Tree_Master");
                            return;
                        }
                    }
                    // As in the other slots, a failed match clears only this box's text and leaves
                    // SelectedTree10 untouched. The save handler then resets SelectedTree10
                    // because the box text is empty.
                    TreeSpecie10.setText("");
                    Toast.makeText(frm3a_tree.this, R.string.wrongSpe, Toast.LENGTH_LONG).show();

                }
            }
        });

    }

    /**
     * Wires the two buttons: cancel closes the form, and save validates the entries and then hands
     * off to InsertData.
     */
    private void OnButtonClick() {


        cancelButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes without writing anything, so values already entered are discarded.
                finish();

            }
        });

        // Each check stops at its first failure with a toast and returns, so nothing is saved
        // until every check passes. Slot 1 is checked first, then slots 10 down to 2, and the
        // duplicate check runs only after all of them.
        TreeSaveButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {


                // Slot 1 is mandatory. Empty text clears its selection and blocks the save. Text
                // with no picked species, or edited after the pick, also blocks the save.
                if (!TreeSpecie1.getText().toString().equals("")) {
                    // The stored value must equal the lookup of the current text, which catches a
                    // box edited after its pick. For example, picking a name stores its value; if
                    // the text is then changed to another name whose lookup differs, the save
                    // stops here.
                    if (SelectedTree1 == "" || !SelectedTree1.equals(db.getScientificName(TreeSpecie1.getText().toString(), "Tree_Master"))) {
                        Toast.makeText(frm3a_tree.this, R.string.selTree, Toast.LENGTH_LONG).show();
                        return;
                    } else {
                        // A count is required unless the stored value is "No_Species". Trimmed
                        // text "" fails, "0" or "-2" fails because it is not above zero, and "3"
                        // passes.
                        if ((!SelectedTree1.equals("No_Species")) && (TreeNumber1.getText().toString().trim().equals("") || Integer.valueOf(TreeNumber1.getText().toString().trim()) <= 0)) {
                            // Appends the slot number to the localized message so the user knows
                            // which count to fix, for example the message followed by " 1".
                            String toastText = getApplicationContext().getResources().getString(R.string.speciesnumber) + " 1";
                            Toast.makeText(frm3a_tree.this, toastText, Toast.LENGTH_LONG).show();
                            return;
                        }

                    }
                } else {
                    SelectedTree1 = "";
                    Toast.makeText(frm3a_tree.this, R.string.selTree, Toast.LENGTH_LONG).show();
                    return;
                }

                // text must name the species picked for it from the list
                if (!TreeSpecie10.getText().toString().equals("")) {
                    if (SelectedTree10 == "" || !SelectedTree10.equals(db.getScientificName(TreeSpecie10.getText().toString(), "Tree_Master"))) {
                        Toast.makeText(frm3a_tree.this, getApplicationContext().getResources().getString(R.string.selTree) + " 10", Toast.LENGTH_LONG).show();
                        return;
                    }
                    // After the match check above, a filled slot 10 needs a positive count, as
                    // slot 1 does but with no "No_Species" exception.
                    if (SelectedTree10 != "") {
                        if (TreeNumber10.getText().toString().trim().equals("") || Integer.valueOf(TreeNumber10.getText().toString().trim()) <= 0) {
                            String toastText = getApplicationContext().getResources().getString(R.string.speciesnumber) + " 10";
                            Toast.makeText(frm3a_tree.this, toastText, Toast.LENGTH_LONG).show();
                            return;
                        }
                        // Slots must be filled without gaps, so a species in slot 10 requires slot
                        // 9 to have both a pick and text. For example, slots 1, 2 and 10 filled
                        // with 3 to 9 empty stops here with a message naming slot 9.
                        if (SelectedTree9 == "" || TreeSpecie9.getText().toString().equals("")) {
                            String toastText = getApplicationContext().getResources().getString(R.string.selTree) + " 9";
                            Toast.makeText(frm3a_tree.this, toastText, Toast.LENGTH_LONG).show();
                            return;
                        }
                    }
                } else
                    SelectedTree10 = "";

                // Slots 9 down to 2 repeat slot 10's checks. Each empty box also resets its
                // SelectedTree field, so InsertData writes "" for it and the duplicate check skips
                // it instead of keeping an earlier pick.
                if (!TreeSpecie9.getText().toString().equals("")) {
                    if (SelectedTree9 == "" || !SelectedTree9.equals(db.getScientificName(TreeSpecie9.getText().toString(), "Tree_Master"))) {
                        Toast.makeText(frm3a_tree.this, getApplicationContext().getResources().getString(R.string.selTree) + " 9", Toast.LENGTH_LONG).show();
                        return;
                    }
                    if (SelectedTree9 != "") {
                        if (TreeNumber9.getText().toString().trim().equals("") || Integer.valueOf(TreeNumber9.getText().toString().trim()) <= 0) {
                            String toastText = getApplicationContext().getResources().getString(R.string.speciesnumber) + " 9";
                            Toast.makeText(frm3a_tree.this, toastText, Toast.LENGTH_LONG).show();
                            return;
                        }
                        // Because the checks run from slot 10 downward, the highest gap is
                        // reported first. For example, with slots 1, 2, 4 and 6 filled, the slot 6
                        // check reports slot 5 before slot 3 is ever examined.
                        if (SelectedTree8 == "" || TreeSpecie8.getText().toString().equals("")) {
                            String toastText = getApplicationContext().getResources().getString(R.string.selTree) + " 8";

                            Toast.makeText(frm3a_tree.this, toastText, Toast.LENGTH_LONG).show();
                            return;
                        }
                    }
                } else
                    SelectedTree9 = "";

                if (!TreeSpecie8.getText().toString().equals("")) {
                    if (SelectedTree8 == "" || !SelectedTree8.equals(db.getScientificName(TreeSpecie8.getText().toString(), "Tree_Master"))) {
                        Toast.makeText(frm3a_tree.this, getApplicationContext().getResources().getString(R.string.selTree) + " 8", Toast.LENGTH_LONG).show();
                        return;
                    }
                    if (SelectedTree8 != "") {
                        if (TreeNumber8.getText().toString().trim().equals("") || Integer.valueOf(TreeNumber8.getText().toString().trim()) <= 0) {
                            String toastText = getApplicationContext().getResources().getString(R.string.speciesnumber) + " 8";
                            Toast.makeText(frm3a_tree.this, toastText, Toast.LENGTH_LONG).show();
                            return;
                        }
                        if (SelectedTree7 == "" || TreeSpecie7.getText().toString().equals("")) {
                            String toastText = getApplicationContext().getResources().getString(R.string.selTree) + " 7";
                            Toast.makeText(frm3a_tree.this, toastText, Toast.LENGTH_LONG).show();
                            return;
                        }
                    }
                } else
                    SelectedTree8 = "";

                if (!TreeSpecie7.getText().toString().equals("")) {
                    if (SelectedTree7 == "" || !SelectedTree7.equals(db.getScientificName(TreeSpecie7.getText().toString(), "Tree_Master"))) {
                        Toast.makeText(frm3a_tree.this, getApplicationContext().getResources().getString(R.string.selTree) + " 7", Toast.LENGTH_LONG).show();
                        return;
                    }
                    if (SelectedTree7 != "") {
                        if (TreeNumber7.getText().toString().trim().equals("") || Integer.valueOf(TreeNumber7.getText().toString().trim()) <= 0) {
                            String toastText = getApplicationContext().getResources().getString(R.string.speciesnumber) + " 7";
                            Toast.makeText(frm3a_tree.this, toastText, Toast.LENGTH_LONG).show();
                            return;
                        }
                        if (SelectedTree6 == "" || TreeSpecie6.getText().toString().equals("")) {
                            String toastText = getApplicationContext().getResources().getString(R.string.selTree) + " 6";
                            Toast.makeText(frm3a_tree.this, toastText, Toast.LENGTH_LONG).show();
                            return;
                        }
                    }
                } else
                    SelectedTree7 = "";

                if (!TreeSpecie6.getText().toString().equals("")) {
                    if (SelectedTree6 == "" || !SelectedTree6.equals(db.getScientificName(TreeSpecie6.getText().toString(), "Tree_Master"))) {
                        Toast.makeText(frm3a_tree.this, getApplicationContext().getResources().getString(R.string.selTree) + " 6", Toast.LENGTH_LONG).show();
                        return;
                    }
                    if (SelectedTree6 != "") {
                        if (TreeNumber6.getText().toString().trim().equals("") || Integer.valueOf(TreeNumber6.getText().toString().trim()) <= 0) {
                            String toastText = getApplicationContext().getResources().getString(R.string.speciesnumber) + " 6";
                            Toast.makeText(frm3a_tree.this, toastText, Toast.LENGTH_LONG).show();
                            return;
                        }
                        if (SelectedTree5 == "" || TreeSpecie5.getText().toString().equals("")) {
                            String toastText = getApplicationContext().getResources().getString(R.string.selTree) + " 5";

                            Toast.makeText(frm3a_tree.this, toastText, Toast.LENGTH_LONG).show();
                            return;
                        }
                    }
                } else
                    SelectedTree6 = "";

                if (!TreeSpecie5.getText().toString().equals("")) {
                    if (SelectedTree5 == "" || !SelectedTree5.equals(db.getScientificName(TreeSpecie5.getText().toString(), "Tree_Master"))) {
                        Toast.makeText(frm3a_tree.this, getApplicationContext().getResources().getString(R.string.selTree) + " 5", Toast.LENGTH_LONG).show();
                        return;
                    }
                    if (SelectedTree5 != "") {
                        if (TreeNumber5.getText().toString().trim().equals("") || Integer.valueOf(TreeNumber5.getText().toString().trim()) <= 0) {
                            String toastText = getApplicationContext().getResources().getString(R.string.speciesnumber) + " 5";
                            Toast.makeText(frm3a_tree.this, toastText, Toast.LENGTH_LONG).show();
                            return;
                        }
                        if (SelectedTree4 == "" || TreeSpecie4.getText().toString().equals("")) {
                            String toastText = getApplicationContext().getResources().getString(R.string.selTree) + " 4";
                            Toast.makeText(frm3a_tree.this, toastText, Toast.LENGTH_LONG).show();
                            return;
                        }
                    }
                } else
                    SelectedTree5 = "";

                if (!TreeSpecie4.getText().toString().equals("")) {
                    if (SelectedTree4 == "" || !SelectedTree4.equals(db.getScientificName(TreeSpecie4.getText().toString(), "Tree_Master"))) {
                        Toast.makeText(frm3a_tree.this, getApplicationContext().getResources().getString(R.string.selTree) + " 4", Toast.LENGTH_LONG).show();
                        return;
                    }
                    if (SelectedTree4 != "") {
                        if (TreeNumber4.getText().toString().trim().equals("") || Integer.valueOf(TreeNumber4.getText().toString().trim()) <= 0) {
                            String toastText = getApplicationContext().getResources().getString(R.string.speciesnumber) + " 4";
                            Toast.makeText(frm3a_tree.this, toastText, Toast.LENGTH_LONG).show();
                            return;
                        }
                        if (SelectedTree3 == "" || TreeSpecie3.getText().toString().equals("")) {
                            // Slots 3 and 2 use their own messages, selTree3 and selTree2, instead
                            // of a number appended to selTree.
                            Toast.makeText(frm3a_tree.this, R.string.selTree3, Toast.LENGTH_LONG).show();
                            return;
                        }
                    }
                } else
                    SelectedTree4 = "";

                if (!TreeSpecie3.getText().toString().equals("")) {
                    if (SelectedTree3 == "" || !SelectedTree3.equals(db.getScientificName(TreeSpecie3.getText().toString(), "Tree_Master"))) {
                        Toast.makeText(frm3a_tree.this, getApplicationContext().getResources().getString(R.string.selTree) + " 3", Toast.LENGTH_LONG).show();
                        return;
                    }
                    if (SelectedTree3 != "") {
                        if (TreeNumber3.getText().toString().trim().equals("") || Integer.valueOf(TreeNumber3.getText().toString().trim()) <= 0) {
                            String toastText = getApplicationContext().getResources().getString(R.string.speciesnumber) + " 3";
                            Toast.makeText(frm3a_tree.this, toastText, Toast.LENGTH_LONG).show();
                            return;
                        }
                        if (SelectedTree2 == "" || TreeSpecie2.getText().toString().equals("")) {
                            Toast.makeText(frm3a_tree.this, R.string.selTree2, Toast.LENGTH_LONG).show();
                            return;
                        }
                    }
                } else
                    SelectedTree3 = "";

                if (!TreeSpecie2.getText().toString().equals("")) {
                    if (SelectedTree2 == "" || !SelectedTree2.equals(db.getScientificName(TreeSpecie2.getText().toString(), "Tree_Master"))) {
                        Toast.makeText(frm3a_tree.this, getApplicationContext().getResources().getString(R.string.selTree) + " 2", Toast.LENGTH_LONG).show();
                        return;
                    }
                    // Slot 2 has no check on the slot before it, because slot 1 has already been
                    // required to be filled and matched.
                    if (SelectedTree2 != "") {
                        if (TreeNumber2.getText().toString().trim().equals("") || Integer.valueOf(TreeNumber2.getText().toString().trim()) <= 0) {
                            String toastText = getApplicationContext().getResources().getString(R.string.speciesnumber) + " 2";
                            Toast.makeText(frm3a_tree.this, toastText, Toast.LENGTH_LONG).show();
                            return;
                        }
                    }
                } else
                    SelectedTree2 = "";

                // Gathers the non-empty stored values in slot order. Empty slots are left out so
                // that several blank slots do not count as repeats.
                List<String> Repetition = new ArrayList<>();

                if (SelectedTree1 != "")
                    Repetition.add(SelectedTree1.toString());
                if (SelectedTree2 != "")
                    Repetition.add(SelectedTree2.toString());
                if (SelectedTree3 != "")
                    Repetition.add(SelectedTree3.toString());
                if (SelectedTree4 != "")
                    Repetition.add(SelectedTree4.toString());
                if (SelectedTree5 != "")
                    Repetition.add(SelectedTree5.toString());
                if (SelectedTree6 != "")
                    Repetition.add(SelectedTree6.toString());
                if (SelectedTree7 != "")
                    Repetition.add(SelectedTree7.toString());
                if (SelectedTree8 != "")
                    Repetition.add(SelectedTree8.toString());
                if (SelectedTree9 != "")
                    Repetition.add(SelectedTree9.toString());
                if (SelectedTree10 != "")
                    Repetition.add(SelectedTree10.toString());

                {
                    // HashSet.add returns false when the value is already present, so each repeat
                    // adds one to the count. For example, the values A, B, A give a count of 1 and
                    // block the save.
                    Set<String> uniqueElements = new HashSet<String>();
                    int dupElemCount = 0;
                    for (final String str : Repetition) {
                        if (!uniqueElements.add(str)) {
                            dupElemCount++;
                        }
                    }
                    // Any repeat blocks the save with a single message, and the form stays open so
                    // the user can change a slot.
                    if (dupElemCount > 0) {
                        Toast.makeText(frm3a_tree.this, R.string.TreeRepetition, Toast.LENGTH_LONG).show();
                    } else
                        InsertData();

                }
            }
        });


    }

    /**
     * Builds the saved row as a flat list whose positions matter: items 0 to 8 are the nine keys,
     * 9 to 18 the stored values of slots 1 to 10, and 19 to 28 their trimmed count texts. Empty
     * slots keep their place with "" or whatever count text remains, so the list has 29 items
     * every time.
     */
    private void InsertData() {

        List<String> TreeDetails = new ArrayList<>();

        TreeDetails.add(Season.toString());
        TreeDetails.add(TYear.toString());
        TreeDetails.add(SID.toString());
        TreeDetails.add(DID.toString());
        TreeDetails.add(RID.toString());
        TreeDetails.add(BID.toString());
        TreeDetails.add(Transect.toString());
        TreeDetails.add(Replicate.toString());
        TreeDetails.add(PlotNo.toString());

        TreeDetails.add(SelectedTree1.toString());
        TreeDetails.add(SelectedTree2.toString());
        TreeDetails.add(SelectedTree3.toString());
        TreeDetails.add(SelectedTree4.toString());
        TreeDetails.add(SelectedTree5.toString());
        TreeDetails.add(SelectedTree6.toString());
        TreeDetails.add(SelectedTree7.toString());
        TreeDetails.add(SelectedTree8.toString());
        TreeDetails.add(SelectedTree9.toString());
        TreeDetails.add(SelectedTree10.toString());

        TreeDetails.add(TreeNumber1.getText().toString().trim());
        TreeDetails.add(TreeNumber2.getText().toString().trim());
        TreeDetails.add(TreeNumber3.getText().toString().trim());
        TreeDetails.add(TreeNumber4.getText().toString().trim());
        TreeDetails.add(TreeNumber5.getText().toString().trim());
        TreeDetails.add(TreeNumber6.getText().toString().trim());
        TreeDetails.add(TreeNumber7.getText().toString().trim());
        TreeDetails.add(TreeNumber8.getText().toString().trim());
        TreeDetails.add(TreeNumber9.getText().toString().trim());
        TreeDetails.add(TreeNumber10.getText().toString().trim());

        // QueryType, set in onCreate, is passed with the list, and the returned string is the only
        // outcome this method reads.
        String result = db.FRM3A_Tree(TreeDetails, QueryType);

        // A result of "0" counts as success: the user is told the data was saved, and the form
        // closes, returning to the screen that opened it.
        if (result.toString().equals("0")) {
            Toast.makeText(frm3a_tree.this, R.string.SaveDetails, Toast.LENGTH_SHORT).show();
            finish();
        } else {
            // Any other result keeps the form open with its entries, so the user can try saving
            // again.
            Toast.makeText(frm3a_tree.this, R.string.notsave, Toast.LENGTH_SHORT).show();

        }

    }

    /**
     * Fills the form from DataforUpdate. Each non-empty stored value is shown through
     * db.getCommonName and also kept, trimmed, as that slot's SelectedTree value. An unchanged
     * form therefore passes the save check only if getScientificName maps the shown name back to
     * that same value.
     */
    private void LoadForUpdate() {
        // An empty list leaves the form blank. A non-empty one is read at indices 0 to 19, so it
        // must hold at least 20 items.
        if (DataforUpdate.size() > 0) {

            if (!DataforUpdate.get(0).toString().equals("")) {
                TreeSpecie1.setText(db.getCommonName(DataforUpdate.get(0).toString(), "Tree_Master", SID));
                SelectedTree1 = DataforUpdate.get(0).toString().trim();
                // Runs right after slot 1 is loaded, before slots 2 to 10, so stored values for
                // those slots are written after any clearing EnableControls does.
                EnableControls();
            }
            if (!DataforUpdate.get(1).toString().equals("")) {
                TreeSpecie2.setText(db.getCommonName(DataforUpdate.get(1).toString(), "Tree_Master", SID));
                SelectedTree2 = DataforUpdate.get(1).toString().trim();
            }
            if (!DataforUpdate.get(2).toString().equals("")) {
                TreeSpecie3.setText(db.getCommonName(DataforUpdate.get(2).toString(), "Tree_Master", SID));
                SelectedTree3 = DataforUpdate.get(2).toString().trim();
            }
            if (!DataforUpdate.get(3).toString().equals("")) {
                TreeSpecie4.setText(db.getCommonName(DataforUpdate.get(3).toString(), "Tree_Master", SID));
                SelectedTree4 = DataforUpdate.get(3).toString().trim();
            }
            if (!DataforUpdate.get(4).toString().equals("")) {
                TreeSpecie5.setText(db.getCommonName(DataforUpdate.get(4).toString(), "Tree_Master", SID));
                SelectedTree5 = DataforUpdate.get(4).toString().trim();
            }
            if (!DataforUpdate.get(5).toString().equals("")) {
                TreeSpecie6.setText(db.getCommonName(DataforUpdate.get(5).toString(), "Tree_Master", SID));
                SelectedTree6 = DataforUpdate.get(5).toString().trim();
            }
            if (!DataforUpdate.get(6).toString().equals("")) {
                TreeSpecie7.setText(db.getCommonName(DataforUpdate.get(6).toString(), "Tree_Master", SID));
                SelectedTree7 = DataforUpdate.get(6).toString().trim();
            }
            if (!DataforUpdate.get(7).toString().equals("")) {
                TreeSpecie8.setText(db.getCommonName(DataforUpdate.get(7).toString(), "Tree_Master", SID));
                SelectedTree8 = DataforUpdate.get(7).toString().trim();
            }
            if (!DataforUpdate.get(8).toString().equals("")) {
                TreeSpecie9.setText(db.getCommonName(DataforUpdate.get(8).toString(), "Tree_Master", SID));
                SelectedTree9 = DataforUpdate.get(8).toString().trim();
            }
            if (!DataforUpdate.get(9).toString().equals("")) {
                TreeSpecie10.setText(db.getCommonName(DataforUpdate.get(9).toString(), "Tree_Master", SID));
                SelectedTree10 = DataforUpdate.get(9).toString().trim();
            }


            // Counts are written last and unconditionally, so they replace any "0" texts
            // EnableControls set; an empty stored count leaves its field empty.
            TreeNumber1.setText((DataforUpdate.get(10).toString()));
            TreeNumber2.setText((DataforUpdate.get(11).toString()));
            TreeNumber3.setText((DataforUpdate.get(12).toString()));
            TreeNumber4.setText((DataforUpdate.get(13).toString()));
            TreeNumber5.setText((DataforUpdate.get(14).toString()));
            TreeNumber6.setText((DataforUpdate.get(15).toString()));
            TreeNumber7.setText((DataforUpdate.get(16).toString()));
            TreeNumber8.setText((DataforUpdate.get(17).toString()));
            TreeNumber9.setText((DataforUpdate.get(18).toString()));
            TreeNumber10.setText((DataforUpdate.get(19).toString()));

        }
    }


    /**
     * Makes the form follow slot 1. When SelectedTree1 equals the no_specie string, slots 2 to 10
     * are cleared and locked and every count reads "0"; otherwise those boxes and all counts are
     * enabled again. Runs after each matched slot 1 pick and when saved data is loaded.
     */
    private void EnableControls() {


        // Compares with the localized no_specie resource, so whether it matches depends on the
        // language applied by setLocale.
        if (SelectedTree1.equals(getApplicationContext().getResources().getString(R.string.no_specie))) {
            // Both the stored values and the box text are cleared, so the save handler finds these
            // slots empty and the duplicate check skips them.
            SelectedTree2 = "";
            SelectedTree3 = "";
            SelectedTree4 = "";
            SelectedTree5 = "";
            SelectedTree6 = "";
            SelectedTree7 = "";
            SelectedTree8 = "";
            SelectedTree9 = "";
            SelectedTree10 = "";


            TreeSpecie2.setText("");
            TreeSpecie3.setText("");
            TreeSpecie4.setText("");
            TreeSpecie5.setText("");
            TreeSpecie6.setText("");
            TreeSpecie7.setText("");
            TreeSpecie8.setText("");
            TreeSpecie9.setText("");
            TreeSpecie10.setText("");
            // Locked boxes cannot be typed into until a later slot 1 pick takes the else branch
            // below.
            TreeSpecie2.setEnabled(false);
            TreeSpecie3.setEnabled(false);
            TreeSpecie4.setEnabled(false);
            TreeSpecie5.setEnabled(false);
            TreeSpecie6.setEnabled(false);
            TreeSpecie7.setEnabled(false);
            TreeSpecie8.setEnabled(false);
            TreeSpecie9.setEnabled(false);
            TreeSpecie10.setEnabled(false);

            // The count for slot 1 is locked along with the others.
            TreeNumber1.setEnabled(false);
            TreeNumber2.setEnabled(false);
            TreeNumber3.setEnabled(false);
            TreeNumber4.setEnabled(false);
            TreeNumber5.setEnabled(false);
            TreeNumber6.setEnabled(false);
            TreeNumber7.setEnabled(false);
            TreeNumber8.setEnabled(false);
            TreeNumber9.setEnabled(false);
            TreeNumber10.setEnabled(false);

            // Every count is filled with "0", so the locked fields show zero instead of being
            // blank.
            TreeNumber1.setText("0");
            TreeNumber2.setText("0");
            TreeNumber3.setText("0");
            TreeNumber4.setText("0");
            TreeNumber5.setText("0");
            TreeNumber6.setText("0");
            TreeNumber7.setText("0");
            TreeNumber8.setText("0");
            TreeNumber9.setText("0");
            TreeNumber10.setText("0");

            return;

        } else {
            // Re-enables everything the branch above locked but does not restore cleared text.
            // Switching slot 1 away from no_specie therefore leaves slots 2 to 10 empty and the
            // counts at "0".
            TreeSpecie2.setEnabled(true);
            TreeSpecie3.setEnabled(true);
            TreeSpecie4.setEnabled(true);
            TreeSpecie5.setEnabled(true);
            TreeSpecie6.setEnabled(true);
            TreeSpecie7.setEnabled(true);
            TreeSpecie8.setEnabled(true);
            TreeSpecie9.setEnabled(true);
            TreeSpecie10.setEnabled(true);

            TreeNumber1.setEnabled(true);
            TreeNumber2.setEnabled(true);
            TreeNumber3.setEnabled(true);
            TreeNumber4.setEnabled(true);
            TreeNumber5.setEnabled(true);
            TreeNumber6.setEnabled(true);
            TreeNumber7.setEnabled(true);
            TreeNumber8.setEnabled(true);
            TreeNumber9.setEnabled(true);
            TreeNumber10.setEnabled(true);
        }


    }

    /**
     * Applies the language stored under the key "counts" in the "Slang" preferences to this
     * activity's resources. onCreate calls it before setContentView so the layout and later toasts
     * use that language.
     */
    private void setLocale() {
        SharedPreferences prefs = getSharedPreferences("Slang",
                Context.MODE_PRIVATE);
        // A missing or empty stored value falls back to "en".
        String s = prefs.getString("counts", "");
        if (s.equals("")) {
            s = "en";
        }
        String languageToLoad = s;
        Locale locale = new Locale(languageToLoad);
        // Sets the process default locale as well as the resource configuration, so
        // Locale-dependent formatting elsewhere in the process also uses it.
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        // Writes the chosen locale into the base context's resources, so later getString calls and
        // layout inflation resolve strings in that language.
        getBaseContext().getResources().updateConfiguration(config,
                getBaseContext().getResources().getDisplayMetrics());


    }


}

/*
 * Collects up to ten species-and-count rows plus one yes/no answer for a single plot record keyed
 * by the Intent extras, then saves them through DatabaseHelper. onCreate reads the key values,
 * fills every spinner from one shared adapter and wires the listeners. It then asks the database
 * whether a Form4 record exists for that key and, if so, switches to update mode and prefills the
 * widgets. Spinner listeners keep the SelectedAnimal fields in step with the choices, and clicking
 * a count box opens a number-picker dialog. The save button runs a chain of checks before
 * InsertData builds a positional list for FRM4_Save. The key strings, SelectedAnimal fields,
 * Question1YN and QueryType are the state these steps share.
 */
package soltavio.app.wii.soltavio;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Form state lives in plain numbered fields rather than arrays, so row N always means SpecieN,
 * PCountN and SelectedAnimalN together. A change to one row has to be repeated in its listener,
 * its validation blocks, InsertData and LoadForUpdate.
 */
public class frm4_test extends AppCompatActivity {
    /**
     * Created in onCreate and used by every lookup and by the save; all database reads and writes
     * in this class go through this one instance.
     */
    DatabaseHelper db;
    /**
     * One adapter backs all ten spinners and is built in SpecieLoad. LoadForUpdate relies on it to
     * turn a stored name into a spinner position through getPosition, so it must be filled before
     * the prefill runs.
     */
    ArrayAdapter<String> ActionADP;
    /**
     * Each SelectedAnimalN holds the value returned by db.getAnimalEngName for spinner N, or ""
     * while the prompt entry is shown. InsertData saves these values, not the spinner text.
     */
    String SelectedAnimal1 = "", SelectedAnimal2 = "", SelectedAnimal3 = "", SelectedAnimal4 = "", SelectedAnimal5 = "", SelectedAnimal6 = "", SelectedAnimal7 = "";
    /**
     * Season through PlotNo come from the Intent and form the record key passed to CountAllForm,
     * GetForm4Update and the saved list. Question1YN stays "" until a radio button is checked, and
     * that blocks saving. QueryType becomes "Insert" or "Update" in onCreate.
     */
    String SelectedAnimal8 = "", SelectedAnimal9 = "", SelectedAnimal10 = "", Season, SIDD, DIDD, RIDD, BIDD, Transect, Replicate, PlotNo, Question1YN = "", QueryType, Latitude, Longitud;
    /**
     * Assigned only in update mode. LoadForUpdate reads positions 0 to 9 as stored species, 10 to
     * 19 as counts and 20 as the yes/no answer, so the list must hold at least 21 entries.
     */
    List<String> DataforUpdate = new ArrayList<>();
    EditText PCount1, PCount2, PCount3, PCount4, PCount5, PCount6, PCount7, PCount8, PCount9, PCount10;
    Spinner Specie1, Specie2, Specie3, Specie4, Specie5, Specie6, Specie7, Specie8, Specie9, Specie10;
    /**
     * Last value confirmed in the picker dialog, kept as text; it is overwritten on every confirm
     * and used only to fill the chosen box.
     */
    String NumperPickerValue = "0";
    RadioGroup GroupYN;
    Button cancelButton, SaveDetails;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applied before setContentView so the layout and the SelSpecies prompt string are
        // resolved in the stored language; calling it after inflation would leave the first screen
        // in the previous locale.
        setLocale();
        setContentView(R.layout.form4_test);
        // Keeps the activity open when the user touches outside its window, so a stray tap does
        // not discard what has been entered.
        setFinishOnTouchOutside(false);
        db = new DatabaseHelper(this);
        Specie1 = (Spinner) findViewById(R.id.spinner2);
        Specie2 = (Spinner) findViewById(R.id.spinner3);
        Specie3 = (Spinner) findViewById(R.id.spinner4);
        Specie4 = (Spinner) findViewById(R.id.spinner5);
        Specie5 = (Spinner) findViewById(R.id.spinner6);
        Specie6 = (Spinner) findViewById(R.id.spinner7);
        Specie7 = (Spinner) findViewById(R.id.spinner8);
        Specie8 = (Spinner) findViewById(R.id.spinner9);
        Specie9 = (Spinner) findViewById(R.id.spinner10);
        Specie10 = (Spinner) findViewById(R.id.spinner11);
        PCount1 = (EditText) findViewById(R.id.Tnumber2);
        PCount2 = (EditText) findViewById(R.id.Tnumber3);
        PCount3 = (EditText) findViewById(R.id.Tnumber4);
        PCount4 = (EditText) findViewById(R.id.Tnumber5);
        PCount5 = (EditText) findViewById(R.id.Tnumber6);
        PCount6 = (EditText) findViewById(R.id.Tnumber7);
        PCount7 = (EditText) findViewById(R.id.Tnumber8);
        PCount8 = (EditText) findViewById(R.id.Tnumber9);
        PCount9 = (EditText) findViewById(R.id.Tnumber10);
        PCount10 = (EditText) findViewById(R.id.Tnumber11);
        cancelButton = (Button) findViewById(R.id.treecancel);
        SaveDetails = (Button) findViewById(R.id.treesave);
        GroupYN = (RadioGroup) findViewById(R.id.frm4groupYN);

        Intent intent = getIntent();
        // Expects the starting Intent to carry these extras; the bundle is read without a null
        // check.
        Bundle bundle = intent.getExtras();
        Season = bundle.getString("Season");
        SIDD = bundle.getString("SIDD");
        DIDD = bundle.getString("DIDD");
        RIDD = bundle.getString("RIDD");
        BIDD = bundle.getString("BIDD");
        Transect = bundle.getString("Transect");
        Replicate = bundle.getString("Replicate");
        PlotNo = bundle.getString("PlotNo");
        Latitude = bundle.getString("Latitude");
        // The Intent key is "Longitude" while the field is named Longitud.
        Longitud = bundle.getString("Longitude");
        // Order matters here. The adapter must exist before LoadForUpdate looks up positions, and
        // the listeners and radio handler are attached before the prefill, so its setSelection and
        // check calls also pass through them.
        SpecieLoad();
        OnSpeciesClick();
        OnEditTextClick();
        OnButtonClick();
        Q1RadioGroup();
        // The string returned by CountAllForm for the full key decides the mode. "0" means a new
        // record is inserted; "1" means a record exists, so it is fetched and shown for editing.
        QueryType = db.CountAllForm("Form4", Season, SIDD, DIDD, RIDD, BIDD, Transect, Replicate, PlotNo);
        switch (QueryType) {
            case "0":
                QueryType = "Insert";
                break;
            case "1":
                QueryType = "Update";
                // Loads the stored record in the layout described for DataforUpdate before
                // LoadForUpdate pushes it into the widgets.
                DataforUpdate = db.GetForm4Update(Season, SIDD, DIDD, RIDD, BIDD, Transect, Replicate, PlotNo);
                LoadForUpdate();
                break;
        }
    }

    /**
     * Builds the spinner entries. Position 0 is the localized SelSpecies prompt, which every check
     * in this class treats as "no species"; it is followed by the toString of each getSpeciesLIst
     * value returned for SIDD and "Frm4".
     */
    private void SpecieLoad() {
        try {
            List<Patrol_MemberDetails> MemList = db.getallSpeciesTransect(SIDD, "Frm4");
            List<String> NewLsit = new ArrayList<>();
            NewLsit.add(getApplicationContext().getResources().getString(R.string.SelSpecies));
            for (Patrol_MemberDetails Rv : MemList) {
                NewLsit.add(Rv.getSpeciesLIst().toString());
            }
            // simple_list_item_checked is used for both the closed view and the dropdown. Because
            // the same adapter object backs all ten spinners, a given name has the same position
            // in every row.
            ActionADP = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_checked, NewLsit);
            ActionADP.setDropDownViewResource(android.R.layout.simple_list_item_checked);
            Specie1.setAdapter(ActionADP);
            Specie2.setAdapter(ActionADP);
            Specie3.setAdapter(ActionADP);
            Specie4.setAdapter(ActionADP);
            Specie5.setAdapter(ActionADP);
            Specie6.setAdapter(ActionADP);
            Specie7.setAdapter(ActionADP);
            Specie8.setAdapter(ActionADP);
            Specie9.setAdapter(ActionADP);
            Specie10.setAdapter(ActionADP);
        } catch (Exception ex) {
            // If the query throws, the exception is only printed, and ActionADP and the spinner
            // adapters stay unset.
            ex.printStackTrace();
        }
    }

    /**
     * Each spinner gets its own listener that writes to the matching SelectedAnimal field; the ten
     * blocks differ only in that pairing.
     */
    private void OnSpeciesClick() {
        Specie1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The prompt is recognized by its text, not by position 0, so this comparison must
                // use the same localized string resource that SpecieLoad inserted.
                if (!parent.getItemAtPosition(position).toString().equals(getApplicationContext().getResources().getString(R.string.SelSpecies))) {
                    // Converts the displayed name into the value that is saved, calling
                    // db.getAnimalEngName with a fixed first argument. LoadForUpdate passes the
                    // same literal to getAnimalRegionalName for the reverse mapping, so the two
                    // must change together.
                    SelectedAnimal1 = db.getAnimalEngName("01','02','06", parent.getItemAtPosition(position).toString());
                } else {
                    SelectedAnimal1 = "";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // Having nothing selected is treated like the prompt, so the row saves an empty
                // species.
                SelectedAnimal1 = "";
            }
        });

        Specie2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Same rule as row 1: the prompt clears SelectedAnimal2, and any other entry is
                // looked up with the same literal argument.
                if (!parent.getItemAtPosition(position).toString().equals(getApplicationContext().getResources().getString(R.string.SelSpecies))) {
                    SelectedAnimal2 = db.getAnimalEngName("01','02','06", parent.getItemAtPosition(position).toString());
                } else {
                    SelectedAnimal2 = "";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                SelectedAnimal2 = "";
            }
        });
        Specie3.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (!parent.getItemAtPosition(position).toString().equals(getApplicationContext().getResources().getString(R.string.SelSpecies))) {
                    SelectedAnimal3 = db.getAnimalEngName("01','02','06", parent.getItemAtPosition(position).toString());
                } else {
                    SelectedAnimal3 = "";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                SelectedAnimal3 = "";
            }
        });
        Specie4.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (!parent.getItemAtPosition(position).toString().equals(getApplicationContext().getResources().getString(R.string.SelSpecies))) {
                    SelectedAnimal4 = db.getAnimalEngName("01','02','06", parent.getItemAtPosition(position).toString());
                } else {
                    SelectedAnimal4 = "";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                SelectedAnimal4 = "";
            }
        });
        Specie5.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (!parent.getItemAtPosition(position).toString().equals(getApplicationContext().getResources().getString(R.string.SelSpecies))) {
                    SelectedAnimal5 = db.getAnimalEngName("01','02','06", parent.getItemAtPosition(position).toString());
                } else {
                    SelectedAnimal5 = "";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                SelectedAnimal5 = "";
            }
        });
        Specie6.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (!parent.getItemAtPosition(position).toString().equals(getApplicationContext().getResources().getString(R.string.SelSpecies))) {
                    SelectedAnimal6 = db.getAnimalEngName("01','02','06", parent.getItemAtPosition(position).toString());
                } else {
                    SelectedAnimal6 = "";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                SelectedAnimal6 = "";
            }
        });
        Specie7.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (!parent.getItemAtPosition(position).toString().equals(getApplicationContext().getResources().getString(R.string.SelSpecies))) {
                    SelectedAnimal7 = db.getAnimalEngName("01','02','06", parent.getItemAtPosition(position).toString());
                } else {
                    SelectedAnimal7 = "";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                SelectedAnimal7 = "";
            }
        });
        Specie8.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (!parent.getItemAtPosition(position).toString().equals(getApplicationContext().getResources().getString(R.string.SelSpecies))) {
                    SelectedAnimal8 = db.getAnimalEngName("01','02','06", parent.getItemAtPosition(position).toString());
                } else {
                    SelectedAnimal8 = "";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                SelectedAnimal8 = "";
            }
        });
        Specie9.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (!parent.getItemAtPosition(position).toString().equals(getApplicationContext().getResources().getString(R.string.SelSpecies))) {
                    SelectedAnimal9 = db.getAnimalEngName("01','02','06", parent.getItemAtPosition(position).toString());
                } else {
                    SelectedAnimal9 = "";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                SelectedAnimal9 = "";
            }
        });
        // Row 10 is the last row. Validation in the save handler starts from this row and works
        // upward.
        Specie10.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (!parent.getItemAtPosition(position).toString().equals(getApplicationContext().getResources().getString(R.string.SelSpecies))) {
                    SelectedAnimal10 = db.getAnimalEngName("01','02','06", parent.getItemAtPosition(position).toString());
                } else {
                    SelectedAnimal10 = "";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                SelectedAnimal10 = "";
            }
        });
    }

    /**
     * Every count box opens the picker dialog on click and passes its own row number, so the
     * dialog knows which box to fill.
     */
    private void OnEditTextClick() {
        PCount1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OnNumberPicker(1);
            }
        });
        PCount2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OnNumberPicker(2);
            }
        });
        PCount3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OnNumberPicker(3);
            }
        });
        PCount4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OnNumberPicker(4);
            }
        });
        PCount5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OnNumberPicker(5);
            }
        });
        PCount6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OnNumberPicker(6);
            }
        });
        PCount7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OnNumberPicker(7);
            }
        });
        PCount8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OnNumberPicker(8);
            }
        });
        PCount9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OnNumberPicker(9);
            }
        });
        PCount10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OnNumberPicker(10);
            }
        });
    }

    /**
     * Builds a fresh dialog on each click. The row number is captured in the final parameter and
     * routed through the switch when the confirm button is pressed.
     */
    private void OnNumberPicker(final int Editboxid) {
        final Dialog d = new Dialog(this);
        d.setContentView(R.layout.number_picker);
        final NumberPicker numberpicker = (NumberPicker) d.findViewById(R.id.numberPicker1);
        numberpicker.setMinValue(0);
        // Limits values set through the picker to 0..999, so they are always whole, non-negative
        // numbers the save checks can parse.
        numberpicker.setMaxValue(999);
        Button button = (Button) d.findViewById(R.id.button2);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the wheel at confirm time, not when the dialog opened, so the position
                // showing when the button is pressed is the value used.
                NumperPickerValue = String.valueOf(numberpicker.getValue());
                switch (Editboxid) {
                    case 1:
                        PCount1.setText(NumperPickerValue);
                        break;
                    case 2:
                        PCount2.setText(NumperPickerValue);
                        break;
                    case 3:
                        PCount3.setText(NumperPickerValue);
                        break;
                    case 4:
                        PCount4.setText(NumperPickerValue);
                        break;
                    case 5:
                        PCount5.setText(NumperPickerValue);
                        break;
                    case 6:
                        PCount6.setText(NumperPickerValue);
                        break;
                    case 7:
                        PCount7.setText(NumperPickerValue);
                        break;
                    case 8:
                        PCount8.setText(NumperPickerValue);
                        break;
                    case 9:
                        PCount9.setText(NumperPickerValue);
                        break;
                    case 10:
                        PCount10.setText(NumperPickerValue);
                        break;
                }
                // The dialog is dismissed after the write. An Editboxid outside 1..10 writes
                // nothing but still dismisses it.
                d.dismiss();
            }
        });
        d.show();

    }

    /**
     * Maps the two radio buttons to the literal strings "Yes" and "No" in Question1YN. InsertData
     * saves those exact strings, and LoadForUpdate compares against them.
     */
    private void Q1RadioGroup() {
        GroupYN.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.radioButton:
                        Question1YN = "Yes";
                        break;
                    case R.id.radioButton2:
                        Question1YN = "No";
                        break;
                }
            }
        });
    }

    /**
     * Cancel finishes without saving. Save runs its checks in a fixed order and stops at the first
     * failure, with a toast that usually names the row.
     */
    private void OnButtonClick() {
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        SaveDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Row 1 with a species needs a count that is neither empty nor the literal text
                // "0"; this check compares strings rather than parsing.
                if (!Specie1.getSelectedItem().toString().equals(getApplicationContext().getResources().getString(R.string.SelSpecies))) {
                    if (PCount1.getText().toString().equals("") || PCount1.getText().toString().equals("0")) {
                        Toast.makeText(frm4_test.this, R.string.pltcounttext, Toast.LENGTH_LONG).show();
                        return;
                    }
                }
                // Rows 10 down to 3 each apply two rules when a species is chosen: the count must
                // parse to more than zero, and the row above must also have a species, so filled
                // rows form an unbroken run upward. For example, species in rows 1, 2 and 4 but
                // not 3 stops in the row 4 block with ToastTrack02 followed by " 3".
                if (!Specie10.getSelectedItem().toString().equals(getApplicationContext().getResources().getString(R.string.SelSpecies))) {

                    // The empty test runs first, so Integer.valueOf only sees non-empty text; trim
                    // drops surrounding spaces before parsing.
                    if (PCount10.getText().toString().trim().equals("") || Integer.valueOf(PCount10.getText().toString().trim()) <= 0) {
                        String message = getApplicationContext().getResources().getString(R.string.pltcounttext) + " " + "10";
                        Toast.makeText(frm4_test.this, message, Toast.LENGTH_LONG).show();
                        return;
                    }
                    if (Specie9.getSelectedItem().toString().equals(getApplicationContext().getResources().getString(R.string.SelSpecies))) {

                        // The message appends the number of the row that is missing its species,
                        // which is the row above the one being checked.
                        String message = getApplicationContext().getResources().getString(R.string.ToastTrack02) + " " + "9";
                        Toast.makeText(frm4_test.this, message, Toast.LENGTH_LONG).show();
                        return;
                    }

                }
                // Each of these blocks repeats the row 10 pattern one row higher: its own count
                // first, then the species of the row above.
                if (!Specie9.getSelectedItem().toString().equals(getApplicationContext().getResources().getString(R.string.SelSpecies))) {
                    if (PCount9.getText().toString().trim().equals("") || Integer.valueOf(PCount9.getText().toString().trim()) <= 0) {
                        String message = getApplicationContext().getResources().getString(R.string.pltcounttext) + " " + "9";
                        Toast.makeText(frm4_test.this, message, Toast.LENGTH_LONG).show();
                        return;
                    }
                    if (Specie8.getSelectedItem().toString().equals(getApplicationContext().getResources().getString(R.string.SelSpecies))) {

                        String message = getApplicationContext().getResources().getString(R.string.ToastTrack02) + " " + "8";
                        Toast.makeText(frm4_test.this, message, Toast.LENGTH_LONG).show();
                        return;
                    }


                }
                if (!Specie8.getSelectedItem().toString().equals(getApplicationContext().getResources().getString(R.string.SelSpecies))) {
                    if (PCount8.getText().toString().trim().equals("") || Integer.valueOf(PCount8.getText().toString().trim()) <= 0) {
                        String message = getApplicationContext().getResources().getString(R.string.pltcounttext) + " " + "8";
                        Toast.makeText(frm4_test.this, message, Toast.LENGTH_LONG).show();
                        return;
                    }
                    if (Specie7.getSelectedItem().toString().equals(getApplicationContext().getResources().getString(R.string.SelSpecies))) {

                        String message = getApplicationContext().getResources().getString(R.string.ToastTrack02) + " " + "7";
                        Toast.makeText(frm4_test.this, message, Toast.LENGTH_LONG).show();
                        return;
                    }

                }
                if (!Specie7.getSelectedItem().toString().equals(getApplicationContext().getResources().getString(R.string.SelSpecies))) {
                    if (PCount7.getText().toString().trim().equals("") || Integer.valueOf(PCount7.getText().toString().trim()) <= 0) {
                        String message = getApplicationContext().getResources().getString(R.string.pltcounttext) + " " + "7";
                        Toast.makeText(frm4_test.this, message, Toast.LENGTH_LONG).show();
                        return;
                    }
                    if (Specie6.getSelectedItem().toString().equals(getApplicationContext().getResources().getString(R.string.SelSpecies))) {

                        String message = getApplicationContext().getResources().getString(R.string.ToastTrack02) + " " + "6";
                        Toast.makeText(frm4_test.this, message, Toast.LENGTH_LONG).show();
                        return;
                    }

                }
                if (!Specie6.getSelectedItem().toString().equals(getApplicationContext().getResources().getString(R.string.SelSpecies))) {
                    if (PCount6.getText().toString().trim().equals("") || Integer.valueOf(PCount6.getText().toString().trim()) <= 0) {
                        String message = getApplicationContext().getResources().getString(R.string.pltcounttext) + " " + "6";
                        Toast.makeText(frm4_test.this, message, Toast.LENGTH_LONG).show();
                        return;
                    }
                    if (Specie5.getSelectedItem().toString().equals(getApplicationContext().getResources().getString(R.string.SelSpecies))) {

                        String message = getApplicationContext().getResources().getString(R.string.ToastTrack02) + " " + "5";
                        Toast.makeText(frm4_test.this, message, Toast.LENGTH_LONG).show();
                        return;
                    }

                }
                if (!Specie5.getSelectedItem().toString().equals(getApplicationContext().getResources().getString(R.string.SelSpecies))) {
                    if (PCount5.getText().toString().trim().equals("") || Integer.valueOf(PCount5.getText().toString().trim()) <= 0) {
                        String message = getApplicationContext().getResources().getString(R.string.pltcounttext) + " " + "5";
                        Toast.makeText(frm4_test.this, message, Toast.LENGTH_LONG).show();
                        return;
                    }
                    if (Specie4.getSelectedItem().toString().equals(getApplicationContext().getResources().getString(R.string.SelSpecies))) {

                        String message = getApplicationContext().getResources().getString(R.string.ToastTrack02) + " " + "4";
                        Toast.makeText(frm4_test.this, message, Toast.LENGTH_LONG).show();
                        return;
                    }

                }
                if (!Specie4.getSelectedItem().toString().equals(getApplicationContext().getResources().getString(R.string.SelSpecies))) {
                    if (PCount4.getText().toString().trim().equals("") || Integer.valueOf(PCount4.getText().toString().trim()) <= 0) {
                        String message = getApplicationContext().getResources().getString(R.string.pltcounttext) + " " + "4";
                        Toast.makeText(frm4_test.this, message, Toast.LENGTH_LONG).show();
                        return;
                    }
                    if (Specie3.getSelectedItem().toString().equals(getApplicationContext().getResources().getString(R.string.SelSpecies))) {

                        String message = getApplicationContext().getResources().getString(R.string.ToastTrack02) + " " + "3";
                        Toast.makeText(frm4_test.this, message, Toast.LENGTH_LONG).show();
                        return;
                    }

                }
                // Row 3 is the last block with both rules; row 2 is handled separately below.
                if (!Specie3.getSelectedItem().toString().equals(getApplicationContext().getResources().getString(R.string.SelSpecies))) {
                    if (PCount3.getText().toString().trim().equals("") || Integer.valueOf(PCount3.getText().toString().trim()) <= 0) {
                        String message = getApplicationContext().getResources().getString(R.string.pltcounttext) + " " + "3";
                        Toast.makeText(frm4_test.this, message, Toast.LENGTH_LONG).show();
                        return;
                    }
                    if (Specie2.getSelectedItem().toString().equals(getApplicationContext().getResources().getString(R.string.SelSpecies))) {

                        String message = getApplicationContext().getResources().getString(R.string.ToastTrack02) + " " + "2";
                        Toast.makeText(frm4_test.this, message, Toast.LENGTH_LONG).show();
                        return;
                    }

                }
                // Row 2 uses the same textual empty-or-"0" test as row 1, then needs a species in
                // row 1. When either fails, the toast is shown and the else branch, which holds all
                // remaining checks and the save, is skipped.
                if (!Specie2.getSelectedItem().toString().equals(getApplicationContext().getResources().getString(R.string.SelSpecies))
                        && (PCount2.getText().toString().equals("") || PCount2.getText().toString().equals("0"))) {
                    String message = getApplicationContext().getResources().getString(R.string.pltcounttext) + " " + "2";
                    Toast.makeText(frm4_test.this, message, Toast.LENGTH_LONG).show();
                } else if (!Specie2.getSelectedItem().toString().equals(getApplicationContext().getResources().getString(R.string.SelSpecies))
                        && Specie1.getSelectedItem().toString().equals(getApplicationContext().getResources().getString(R.string.SelSpecies))) {
                    String message = getApplicationContext().getResources().getString(R.string.ToastTrack02) + " " + "1";
                    Toast.makeText(frm4_test.this, message, Toast.LENGTH_LONG).show();
                } else {
                    // This is a second pass over all ten rows. Chosen names are collected for the
                    // duplicate check, and a row left on the prompt must not carry a positive
                    // count. For example, row 5 with no species but a count of 3 stops with
                    // wrongPallet followed by " 5".
                    List<String> Repetition = new ArrayList<>();
                    if (!Specie1.getSelectedItem().toString().equals(getApplicationContext().getResources().getString(R.string.SelSpecies))) {
                        // Repetition holds the displayed spinner text, so duplicates are detected
                        // by shown name rather than by the SelectedAnimal value.
                        Repetition.add(Specie1.getSelectedItem().toString());
                    } else {
                        if (!PCount1.getText().toString().equals("")) {
                            // A row without a species may keep a count of 0 or an empty box; only
                            // a value above zero stops the save, and the 0 is saved as is.
                            float val = Float.valueOf(PCount1.getText().toString());
                            if (val > 0) {
                                String message = getApplicationContext().getResources().getString(R.string.wrongPallet) + " 1";
                                Toast.makeText(frm4_test.this, message, Toast.LENGTH_LONG).show();
                                return;
                            }
                        }
                    }

                    if (!Specie2.getSelectedItem().toString().equals(getApplicationContext().getResources().getString(R.string.SelSpecies)))
                        Repetition.add(Specie2.getSelectedItem().toString());
                    else {
                        if (!PCount2.getText().toString().equals("")) {
                            float val = Float.valueOf(PCount2.getText().toString());
                            if (val > 0) {
                                String message = getApplicationContext().getResources().getString(R.string.wrongPallet) + " 2";
                                Toast.makeText(frm4_test.this, message, Toast.LENGTH_LONG).show();
                                return;
                            }
                        }
                    }

                    if (!Specie3.getSelectedItem().toString().equals(getApplicationContext().getResources().getString(R.string.SelSpecies)))
                        Repetition.add(Specie3.getSelectedItem().toString());
                    else {
                        if (!PCount3.getText().toString().equals("")) {
                            float val = Float.valueOf(PCount3.getText().toString());
                            if (val > 0) {
                                String message = getApplicationContext().getResources().getString(R.string.wrongPallet) + " 3";
                                Toast.makeText(frm4_test.this, message, Toast.LENGTH_LONG).show();
                                return;
                            }
                        }
                    }

                    if (!Specie4.getSelectedItem().toString().equals(getApplicationContext().getResources().getString(R.string.SelSpecies)))
                        Repetition.add(Specie4.getSelectedItem().toString());
                    else {
                        if (!PCount4.getText().toString().equals("")) {
                            float val = Float.valueOf(PCount4.getText().toString());
                            if (val > 0) {
                                String message = getApplicationContext().getResources().getString(R.string.wrongPallet) + " 4";
                                Toast.makeText(frm4_test.this, message, Toast.LENGTH_LONG).show();
                                return;
                            }
                        }
                    }

                    if (!Specie5.getSelectedItem().toString().equals(getApplicationContext().getResources().getString(R.string.SelSpecies)))
                        Repetition.add(Specie5.getSelectedItem().toString());
                    else {
                        if (!PCount5.getText().toString().equals("")) {
                            float val = Float.valueOf(PCount5.getText().toString());
                            if (val > 0) {
                                String message = getApplicationContext().getResources().getString(R.string.wrongPallet) + " 5";
                                Toast.makeText(frm4_test.this, message, Toast.LENGTH_LONG).show();
                                return;
                            }
                        }
                    }


                    if (!Specie6.getSelectedItem().toString().equals(getApplicationContext().getResources().getString(R.string.SelSpecies)))
                        Repetition.add(Specie6.getSelectedItem().toString());
                    else {
                        if (!PCount6.getText().toString().equals("")) {
                            float val = Float.valueOf(PCount6.getText().toString());
                            if (val > 0) {
                                String message = getApplicationContext().getResources().getString(R.string.wrongPallet) + " 6";
                                Toast.makeText(frm4_test.this, message, Toast.LENGTH_LONG).show();
                                return;
                            }
                        }
                    }


                    if (!Specie7.getSelectedItem().toString().equals(getApplicationContext().getResources().getString(R.string.SelSpecies)))
                        Repetition.add(Specie7.getSelectedItem().toString());
                    else {
                        if (!PCount7.getText().toString().equals("")) {
                            float val = Float.valueOf(PCount7.getText().toString());
                            if (val > 0) {
                                String message = getApplicationContext().getResources().getString(R.string.wrongPallet) + " 7";
                                Toast.makeText(frm4_test.this, message, Toast.LENGTH_LONG).show();
                                return;
                            }
                        }
                    }


                    if (!Specie8.getSelectedItem().toString().equals(getApplicationContext().getResources().getString(R.string.SelSpecies)))
                        Repetition.add(Specie8.getSelectedItem().toString());
                    else {
                        if (!PCount8.getText().toString().equals("")) {
                            float val = Float.valueOf(PCount8.getText().toString());
                            if (val > 0) {
                                String message = getApplicationContext().getResources().getString(R.string.wrongPallet) + " 8";
                                Toast.makeText(frm4_test.this, message, Toast.LENGTH_LONG).show();
                                return;
                            }
                        }
                    }


                    if (!Specie9.getSelectedItem().toString().equals(getApplicationContext().getResources().getString(R.string.SelSpecies)))
                        Repetition.add(Specie9.getSelectedItem().toString());
                    else {
                        if (!PCount9.getText().toString().equals("")) {
                            float val = Float.valueOf(PCount9.getText().toString());
                            if (val > 0) {
                                String message = getApplicationContext().getResources().getString(R.string.wrongPallet) + " 9";
                                Toast.makeText(frm4_test.this, message, Toast.LENGTH_LONG).show();
                                return;
                            }
                        }
                    }


                    // Row 10 closes the second pass. After it, Repetition holds the name of every
                    // row with a species, in row order.
                    if (!Specie10.getSelectedItem().toString().equals(getApplicationContext().getResources().getString(R.string.SelSpecies)))
                        Repetition.add(Specie10.getSelectedItem().toString());
                    else {
                        if (!PCount10.getText().toString().equals("")) {
                            float val = Float.valueOf(PCount10.getText().toString());
                            if (val > 0) {
                                String message = getApplicationContext().getResources().getString(R.string.wrongPallet) + " 10";
                                Toast.makeText(frm4_test.this, message, Toast.LENGTH_LONG).show();
                                return;
                            }
                        }
                    }

                    // The yes/no answer is required. Without it, form4Toast is shown and nothing
                    // is saved.
                    if (Question1YN.equals("")) {
                        Toast.makeText(frm4_test.this, R.string.form4Toast, Toast.LENGTH_LONG).show();
                    } else {
                        // HashSet.add returns false for a name already present, so duplicate
                        // counts repeats. For example, names A, B, A give duplicate = 1 and the
                        // save is blocked with AnimalRepetition.
                        int duplicate = 0;
                        Set<String> set = new HashSet<>();
                        for (String name : Repetition) {
                            if (!set.add(name)) {
                                duplicate++;
                            }
                        }
                        if (duplicate > 0)
                            Toast.makeText(frm4_test.this, R.string.AnimalRepetition, Toast.LENGTH_LONG).show();
                        else {
                            // Reached only when every check above has passed.
                            InsertData();
                        }
                    }
                }
            }
        });
    }

    /**
     * Builds the positional list handed to FRM4_Save together with QueryType, which selects insert
     * or update.
     */
    private void InsertData() {
        // Locale.ENGLISH fixes the digits and layout of the date whatever default setLocale chose,
        // so the substring positions below stay valid.
        String Mdate = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(new Date());
        // In the dd-MM-yyyy form, day and month take two characters each, each followed by a dash.
        // That makes indexes 6 to 9 exactly the four year digits.
        String yeard = Mdate.substring(6, 10);
        // The order is Season, the year, the seven key values, ten species/count pairs, then the
        // answer, latitude, longitude and the full date, 33 entries in all. Moving any add changes
        // what FRM4_Save receives at each position.
        List<String> adata = new ArrayList<>();
        adata.add(Season);
        adata.add(yeard);
        adata.add(SIDD);
        adata.add(DIDD);
        adata.add(RIDD);
        adata.add(BIDD);
        adata.add(Transect);
        adata.add(Replicate);
        adata.add(PlotNo);
        // Species come from the SelectedAnimal fields, which hold the getAnimalEngName result,
        // while counts are taken straight from the box text. An empty box is therefore saved as an
        // empty string.
        adata.add(SelectedAnimal1.toString());
        adata.add(PCount1.getText().toString());
        adata.add(SelectedAnimal2.toString());
        adata.add(PCount2.getText().toString());
        adata.add(SelectedAnimal3.toString());
        adata.add(PCount3.getText().toString());
        adata.add(SelectedAnimal4.toString());
        adata.add(PCount4.getText().toString());
        adata.add(SelectedAnimal5.toString());
        adata.add(PCount5.getText().toString());
        adata.add(SelectedAnimal6.toString());
        adata.add(PCount6.getText().toString());
        adata.add(SelectedAnimal7.toString());
        adata.add(PCount7.getText().toString());
        adata.add(SelectedAnimal8.toString());
        adata.add(PCount8.getText().toString());
        adata.add(SelectedAnimal9.toString());
        adata.add(PCount9.getText().toString());
        adata.add(SelectedAnimal10.toString());
        adata.add(PCount10.getText().toString());
        adata.add(Question1YN);
        adata.add(Latitude);
        adata.add(Longitud);
        adata.add(Mdate);
        // A return of "0" means success, and the activity closes. Any other value shows notsave
        // and keeps the form open with its entries, so the user can press Save again.
        String result = db.FRM4_Save(adata, QueryType);
        if (result.toString().equals("0")) {
            Toast.makeText(this, R.string.SaveDetails, Toast.LENGTH_SHORT).show();
            finish();
        } else {
            Toast.makeText(this, R.string.notsave, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fills the form from DataforUpdate. An empty species entry leaves that spinner on the prompt
     * and its SelectedAnimal field at "".
     */
    private void LoadForUpdate() {
        if (!DataforUpdate.get(0).toString().equals("")) {
            // The stored value is turned back into a displayed name with getAnimalRegionalName and
            // then into an adapter position. The name must match an adapter entry exactly for
            // getPosition to find it.
            Specie1.setSelection(ActionADP.getPosition(db.getAnimalRegionalName("01','02','06", DataforUpdate.get(0).toString())));
            // The field is set directly, trimmed, so it holds the stored value without waiting for
            // the spinner's listener to rerun the forward lookup.
            SelectedAnimal1 = DataforUpdate.get(0).toString().trim();
        }

        if (!DataforUpdate.get(1).toString().equals("")) {
            Specie2.setSelection(ActionADP.getPosition(db.getAnimalRegionalName("01','02','06", DataforUpdate.get(1).toString())));
            SelectedAnimal2 = DataforUpdate.get(1).toString().trim();
        }
        if (!DataforUpdate.get(2).toString().equals("")) {
            Specie3.setSelection(ActionADP.getPosition(db.getAnimalRegionalName("01','02','06", DataforUpdate.get(2).toString())));
            SelectedAnimal3 = DataforUpdate.get(2).toString().trim();
        }
        if (!DataforUpdate.get(3).toString().equals("")) {
            Specie4.setSelection(ActionADP.getPosition(db.getAnimalRegionalName("01','02','06", DataforUpdate.get(3).toString())));
            SelectedAnimal4 = DataforUpdate.get(3).toString().trim();
        }
        if (!DataforUpdate.get(4).toString().equals("")) {
            Specie5.setSelection(ActionADP.getPosition(db.getAnimalRegionalName("01','02','06", DataforUpdate.get(4).toString())));
            SelectedAnimal5 = DataforUpdate.get(4).toString().trim();
        }
        if (!DataforUpdate.get(5).toString().equals("")) {
            Specie6.setSelection(ActionADP.getPosition(db.getAnimalRegionalName("01','02','06", DataforUpdate.get(5).toString())));
            SelectedAnimal6 = DataforUpdate.get(5).toString().trim();
        }
        if (!DataforUpdate.get(6).toString().equals("")) {
            Specie7.setSelection(ActionADP.getPosition(db.getAnimalRegionalName("01','02','06", DataforUpdate.get(6).toString())));
            SelectedAnimal7 = DataforUpdate.get(6).toString().trim();
        }
        if (!DataforUpdate.get(7).toString().equals("")) {
            Specie8.setSelection(ActionADP.getPosition(db.getAnimalRegionalName("01','02','06", DataforUpdate.get(7).toString())));
            SelectedAnimal8 = DataforUpdate.get(7).toString().trim();
        }
        if (!DataforUpdate.get(8).toString().equals("")) {
            Specie9.setSelection(ActionADP.getPosition(db.getAnimalRegionalName("01','02','06", DataforUpdate.get(8).toString())));
            SelectedAnimal9 = DataforUpdate.get(8).toString().trim();
        }
        if (!DataforUpdate.get(9).toString().equals("")) {
            Specie10.setSelection(ActionADP.getPosition(db.getAnimalRegionalName("01','02','06", DataforUpdate.get(9).toString())));
            SelectedAnimal10 = DataforUpdate.get(9).toString().trim();
        }
        // Counts are copied to the boxes in row order, as stored and without checks.
        PCount1.setText(DataforUpdate.get(10).toString());
        PCount2.setText(DataforUpdate.get(11).toString());
        PCount3.setText(DataforUpdate.get(12).toString());
        PCount4.setText(DataforUpdate.get(13).toString());
        PCount5.setText(DataforUpdate.get(14).toString());
        PCount6.setText(DataforUpdate.get(15).toString());
        PCount7.setText(DataforUpdate.get(16).toString());
        PCount8.setText(DataforUpdate.get(17).toString());
        PCount9.setText(DataforUpdate.get(18).toString());
        PCount10.setText(DataforUpdate.get(19).toString());

        // An empty answer leaves both buttons unchecked and Question1YN at "", so the save asks
        // for it. Any non-empty value other than "Yes" checks the No button.
        if (!DataforUpdate.get(20).toString().equals("")) {
            if (DataforUpdate.get(20).toString().equals("Yes")) {
                // check notifies the listener set in Q1RadioGroup, which also sets Question1YN;
                // the explicit assignment keeps the field right without relying on that.
                GroupYN.check(R.id.radioButton);
                Question1YN = "Yes";
            } else {
                GroupYN.check(R.id.radioButton2);
                Question1YN = "No";
            }
        }

    }

    /**
     * Reads the language code stored under "counts" in the private "Slang" preferences, defaulting
     * to "en" when none is stored. It applies the code as the process default locale and to this
     * activity's resource configuration.
     */
    private void setLocale() {
        SharedPreferences prefs = getSharedPreferences("Slang", MODE_PRIVATE);
        String lang = prefs.getString("counts", "");
        if (lang.equals(""))
            lang = "en";
        String languageToLoad = lang;
        Locale locale = new Locale(languageToLoad);
        // This changes the default for the whole process, not only this screen. InsertData passes
        // Locale.ENGLISH explicitly and is not affected.
        Locale.setDefault(locale);
        // The fresh Configuration carries only the locale and is applied to the base context's
        // resources before the layout is inflated.
        Configuration config = new Configuration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config,
                getBaseContext().getResources().getDisplayMetrics());
    }
}

package soltavio.app.wii.soltavio;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Data-entry screen for one vulture sighting. It collects species, forest, activity, two yes/no
 * answers and free-text counts, then stores them with the IDs passed in by the caller and returns
 * to the language screen.
 */
public class form5 extends AppCompatActivity{

    Spinner Species,
            Forest;

    DatabaseHelper db;
    /**
     * Shared by both loaders, so after onCreate it refers to the forest adapter, not the species
     * one; each spinner keeps its own reference through setAdapter.
     */
    ArrayAdapter<String> ActionADP;
    CheckBox ChkFlying,
             ChkRoosting,
             ChkFeeding;

    RadioGroup Q1Group,
               Q2Group;

    EditText OnTree,
             OnCliff,
             Remark,
             ObserverName,
             VultureNumber;

    Button SaveDetails;
    /**
     * Defaults matter on save: an empty SelectedSpecies blocks saving, an empty SelectedActivity
     * is turned into "4", and the two answers start as "No" to match the disabled tree and cliff
     * fields.
     */
    String  SelectedSpecies="",
            SelectedActivity="",
            SelectedForest="",
            SelectedQ1="No",
            SelectedQ2="No",

            Season,
            Transect,
            SIDD,
            DIDD,
            RIDD,
            BIDD;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView so the layout and string resources inflate in the stored
        // language rather than the device default.
        setLocale();
        setContentView(R.layout.form5);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        db=new DatabaseHelper(this);
        Species=findViewById(R.id.frm5species);
        Forest=findViewById(R.id.frm5forest);

        OnTree=findViewById(R.id.frm5OnTree);
        OnCliff=findViewById(R.id.frm5OnCliff);

        Remark=findViewById(R.id.frm5Remark);
        ObserverName=findViewById(R.id.frm5observer);
        VultureNumber=findViewById(R.id.frm5vultureNo);

        ChkFlying=findViewById(R.id.frm5chk1);
        ChkRoosting=findViewById(R.id.frm5chk2);
        ChkFeeding=findViewById(R.id.frm5chk3);

        Q1Group=findViewById(R.id.frm5Q1Yes);
        Q2Group=findViewById(R.id.frm5Q2Yes);
        SaveDetails=findViewById(R.id.frm5save);

        // Tree and cliff counts start disabled because SelectedQ2 starts as "No"; only the second
        // radio group's Yes button enables them.
        OnTree.setEnabled(false);
        OnCliff.setEnabled(false);

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();

        // These extras are never read here except to pass them unchanged into
        // SaveForm5Details; Transect comes only from plt_details, which counts Form5 rows by it.
        Season= bundle.getString("Season");
        Transect= bundle.getString("Transect");
        SIDD= bundle.getString("SIDD");

        DIDD= bundle.getString("DIDD");
        RIDD= bundle.getString("RIDD");
        BIDD= bundle.getString("BIDD");

        // Each loader attaches its selection listener itself after filling the adapter, so
        // selection handling exists only if loading succeeds.
        LoadSpecies();
        LoadForest();
        CheckBox1();
        CheckBox2();
        CheckBox3();

        Q1RadioGroup();
        Q2RadioGroup();

        OnSaveListener();

    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The date is formatted with Locale.ENGLISH so digits and separators stay in the
        // dd-MM-yyyy form whatever language setLocale chose.
        String date = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(new Date());

        MenuItem dateMenuItem = menu.findItem(R.id.DateT);
        dateMenuItem.setTitle(date);

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        // Each known item opens its screen on top of this form without finishing it, so returning
        // from those screens keeps the entries typed so far.
        switch (item.getItemId())
        {

            case R.id.AboutApp:

                Intent intent01=new Intent(getApplicationContext(),about_app.class);
                startActivity(intent01);
                result=true;
                break;

            case R.id.UpdateDataBase:

                Intent intent10=new Intent(getApplicationContext(),updateDatabase.class);
                startActivity(intent10);
                result=true;
                break;

            case R.id.action_About:
                Intent intent=new Intent(getApplicationContext(),about_us.class);
                startActivity(intent);
                result=true;
                break;

            case R.id.sos:

                Intent intent03=new Intent(getApplicationContext(), sos_details.class);
                startActivity(intent03);

                result=true;
                break;

            default:
                result = super.onOptionsItemSelected(item);
                break;

        }
        return result;
    }


    public void LoadSpecies() {

        try
        {
            List<Patrol_MemberDetails> MemList = db.getallVultureList();
            List<String> NewLsit=new ArrayList<>();
            // The localized prompt is placed at position 0, ahead of every species from the
            // database, so the list always has at least one entry even when the table is empty.
            NewLsit.add(getApplicationContext().getResources().getString(R.string.SelSpeciesType));
            for (Patrol_MemberDetails Rv:MemList)
            {
                NewLsit.add(Rv.getSpeciesLIst().toString());
            }

            // Any failure while reading the database is only printed, leaving the spinner without
            // an adapter and SelectedSpecies empty, which the save check then rejects.
            ActionADP = new ArrayAdapter<String>(this,android.R.layout.simple_list_item_checked,NewLsit);
            ActionADP.setDropDownViewResource(android.R.layout.simple_list_item_checked);
            Species.setAdapter(ActionADP);
            SpeciesSpinnerListener();
        }
        catch (Exception es)
        {
            es.printStackTrace();
        }



    }

    public void SpeciesSpinnerListener()
    {
        Species.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {

                // Picking the prompt row clears SelectedSpecies; any other row stores the value
                // that getAnimalEngName returns for "02" and the displayed text, not the displayed
                // text itself.
                if (!adapterView.getItemAtPosition(position).toString().equals(getApplicationContext().getResources().getString(R.string.SelSpeciesType))) {
                    SelectedSpecies = db.getAnimalEngName("02", adapterView.getItemAtPosition(position).toString());
                } else {
                    SelectedSpecies = "";
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                SelectedSpecies="";
            }
        });
    }

    public void LoadForest() {

        try
        {
            List<Patrol_MemberDetails> MemList = db.getallForest();
            List<String> NewLsit=new ArrayList<>();
            // Same layout as the species list: the forest prompt sits at position 0 and each
            // database forest follows in query order.
            NewLsit.add(getApplicationContext().getResources().getString(R.string.selForestSpinner));
            for (Patrol_MemberDetails Rv:MemList)
            {
                NewLsit.add(Rv.getForest().toString());
            }

            ActionADP = new ArrayAdapter<String>(this,android.R.layout.simple_list_item_checked,NewLsit);
            ActionADP.setDropDownViewResource(android.R.layout.simple_list_item_checked);
            Forest.setAdapter(ActionADP);
            SpinnerForest();
        }
        catch (Exception es)
        {
            es.printStackTrace();
        }



    }

    public void SpinnerForest()
    {
        Forest.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {

                // Every selection, including the prompt row, is looked up through getSelecForest,
                // so what the save check sees comes from that lookup.
                SelectedForest=db.getSelecForest(adapterView.getItemAtPosition(position).toString());

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                // "00" is the marker the save handler tests to ask the user to choose a forest.
                SelectedForest="00";
            }
        });
    }

    /**
     * The three activity checkboxes behave like one radio group: checking one unchecks the other
     * two and records its code, 1 for flying, 2 for roosting and 3 for feeding.
     */
    private void CheckBox1()
    {
        ChkFlying.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

                if(isChecked)
                {
                    // Unchecking the others fires their listeners with isChecked false, and those ignore
                    // it, so the codes never overwrite each other and the calls do not loop.
                    ChkRoosting.setChecked(false);
                    ChkFeeding.setChecked(false);

                    SelectedActivity="1";
                }
            }
        });

    }
    private void CheckBox2()
    {
        ChkRoosting.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

                if(isChecked)
                {
                    ChkFlying.setChecked(false);
                    ChkFeeding.setChecked(false);

                    SelectedActivity="2";
                }
            }
        });
    }

    private void CheckBox3()
    {
        ChkFeeding.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

                if(isChecked)
                {
                    ChkRoosting.setChecked(false);
                    ChkFlying.setChecked(false);

                    SelectedActivity="3";
                }
            }
        });
    }

    private void Q1RadioGroup()
    {
        Q1Group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {

                // Only the two known button IDs change SelectedQ1; any other ID, such as -1 when
                // the group is cleared, leaves the last value.
                switch (checkedId)
                {
                    case R.id.rrm3bQ1No:
                        SelectedQ1="No";
                        break;
                    case R.id.rrm3bQ1Yes:
                        SelectedQ1="Yes";
                        break;
                }
            }
        });
    }
    private void Q2RadioGroup()
    {
       Q2Group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
           @Override
           public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {

               switch (checkedId)
               {
                   // Yes opens the tree and cliff count fields for entry but does not clear what
                   // they hold.
                   case R.id.radioButton3:
                       SelectedQ2="Yes";
                       OnTree.setEnabled(true);
                       OnCliff.setEnabled(true);

                       break;
                   case R.id.radioButton4:
                       SelectedQ2="No";
                       // No forces both counts to "0" before disabling them, so the saved row
                       // holds zeros instead of stale numbers typed while Yes was selected.
                       OnTree.setText("0");
                       OnCliff.setText("0");
                       OnTree.setEnabled(false);
                       OnCliff.setEnabled(false);
                       break;
               }
           }
       });


    }

    private void OnSaveListener()
    {
        SaveDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Checks run in a fixed order: species, then forest, observer name and vulture
                // number, and only the first failing one is reported with a toast.
                if(SelectedSpecies.equals(""))
                {
                    Toast.makeText(form5.this, R.string.selSpe, Toast.LENGTH_SHORT).show();
                }
                else
                {
                    // No activity ticked: record it as "4"
                    if (SelectedActivity=="")
                    {
                        // This default is stored before the remaining checks, so it stays "4" even
                        // if a later check fails and the user then retries.
                        SelectedActivity="4";
                    }

                    if (SelectedForest.equals("00"))
                    {
                        Toast.makeText(form5.this, R.string.SelForest, Toast.LENGTH_SHORT).show();
                    }
                    else if (ObserverName.getText().toString().equals(""))
                    {
                        Toast.makeText(form5.this, R.string.selObserver, Toast.LENGTH_SHORT).show();
                    }

                    else if (VultureNumber.getText().toString().equals(""))
                    {
                        Toast.makeText(form5.this, R.string.vulnumber, Toast.LENGTH_SHORT).show();
                    }
                    else if (Float.valueOf(VultureNumber.getText().toString())==0)
                    {
                        Toast.makeText(form5.this, R.string.vulnumber, Toast.LENGTH_SHORT).show();
                    }
                    else
                    {
                        onSave();
                    }
                }


            }
        });
    }


    /**
     * Nothing is written until the user confirms. "No" passes a null listener, so the dialog just
     * closes and the form keeps its values.
     */
    private void onSave()
    {
        super.onUserLeaveHint();
        new AlertDialog.Builder(this)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle(R.string.ConfirmationHeader)
                .setMessage(R.string.ConfirmationMessage)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Text fields are trimmed before saving. The tree and cliff values are the
                        // "0" set by the No answer or whatever the user typed after choosing Yes.
                        db.SaveForm5Details(Season,SIDD,DIDD,RIDD,BIDD,Transect,SelectedSpecies,SelectedForest,SelectedActivity,VultureNumber.getText().toString().trim()
                                ,ObserverName.getText().toString().trim(),Remark.getText().toString().trim(),SelectedQ1,SelectedQ2,OnTree.getText().toString().trim(),OnCliff.getText().toString().trim());
                        Toast.makeText(form5.this,R.string.saveToast,Toast.LENGTH_LONG).show();

                        // After the row is stored, MyService is stopped, so a sighting saved here
                        // ends that service for the session.
                        Intent i=new Intent(getApplicationContext(),MyService.class);
                        stopService(i);

                        // The language screen is opened with LangStatus "0" and no transition
                        // animation. finish removes this form so Back cannot return to a record
                        // that was already saved.
                        Intent intent=new Intent(form5.this,language.class);
                        intent.putExtra("LangStatus","0");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        startActivity(intent);
                        finish();
                    }

                })
                .setNegativeButton("No", null)
                .show();
    }

    private void setLocale() {

        // Reads the language code stored under "counts" in the private "Slang" preferences; an
        // empty or missing value falls back to English.
        SharedPreferences pref=this.getSharedPreferences("Slang",Context.MODE_PRIVATE);
        String languageToLoad =pref.getString("counts", "");
        if(languageToLoad.equals(""))
        {
            languageToLoad="en";
        }

        Locale locale = new Locale(languageToLoad);
        // Locale.setDefault changes the default for the whole process, not just this screen, so
        // the date formatting elsewhere stays English only because it passes its locale
        // explicitly.
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        // Updating the base context's resources is what makes the later setContentView and
        // getString calls use the chosen language.
        getBaseContext().getResources().updateConfiguration(config,getBaseContext().getResources().getDisplayMetrics());
    }

}

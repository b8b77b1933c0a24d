/*
 * Collects the second part of a form 3B record, three Yes/No questions with detail fields, for one
 * plot and saves it through DatabaseHelper. The plot key (Season, SIDD, DIDD, RIDD, BIDD,
 * Transect, Replicate, PlotNo) arrives as Intent extras and is used both to fetch any stored
 * answers for pre-filling and to save. Radio listeners show or hide each question's detail panel
 * and keep the Question*YN flags in step. The save button gathers each answered section into the
 * Selected* fields, checks the NTFP rules, then asks for confirmation before writing and closing.
 */
package soltavio.app.wii.soltavio;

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
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class form3b2 extends AppCompatActivity {


    RadioGroup GroupQ1;
    RadioGroup GroupQ2;
    RadioGroup GroupQ3;
    Button SaveDetails;
    LinearLayout Q1Details;
    LinearLayout Q2Details;
    LinearLayout Q3Details;
    DatabaseHelper db;
    EditText HowMany;
    EditText HumanPopulation;
    EditText Cattle;
    EditText Goat;
    EditText OtherLivestock;
    EditText NTFP1;
    EditText NTFP2;
    EditText NTFP3;
    EditText NTFP4;
    EditText NTFPRate;
    EditText Past1Year;
    EditText Past2Year;
    EditText Past3Year;

    /**
     * Start as "No", so a question the user never answers is saved as "No" and all its values fall
     * back to "-999" at save time.
     */
    String Question1YN = "No";
    String Question2YN = "No";
    String Question3YN = "No";

    // "-999" marks a value that was not entered
    String SelectedHowMany;
    String SelectedHumanPopulation;
    String SelectedCattle;
    String SelectedGoat;
    String SelectedOtherLivestock;
    String SelectedNTFP1;
    String SelectedNTFP2;
    String SelectedNTFP3;
    String SelectedNTFP4;
    String SelectedNTFPRate;
    String SelectedPast1Year;
    String SelectedPast2Year;
    String SelectedPast3Year;


    /**
     * Plot key copied from the Intent extras in onCreate and passed unchanged to both
     * GetForm3B2Update and SaveForm3B2Details.
     */
    String Season;
    String SIDD;
    String DIDD;
    String RIDD;
    String BIDD;
    String Transect;
    String Replicate;
    String PlotNo;


    /**
     * Stored answers by position, as LoadForUpdate reads them: 0 is the question 1 answer, 1 to 5
     * its five counts, 6 the question 2 answer, 7 to 11 the four NTFP entries and the rate, and
     * 12 to 14 the three past-year values; empty when nothing is stored.
     */
    List<String> DataforUpdate = new ArrayList<>();
    private Boolean exit = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Runs before setContentView so the layout is inflated with strings from the saved
        // language.
        setLocale();
        setContentView(R.layout.form3b2);
        db = new DatabaseHelper(this);

        HowMany = (EditText)findViewById(R.id.frm3bHowMany);
        HumanPopulation = (EditText)findViewById(R.id.frm3bHumanPop);
        Cattle = (EditText)findViewById(R.id.frm3bCattle);
        Goat = (EditText)findViewById(R.id.frm3bGoat);
        OtherLivestock = (EditText)findViewById(R.id.frm3bOther);
        NTFP1 = (EditText)findViewById(R.id.frm3bNTPF1);
        NTFP2 = (EditText)findViewById(R.id.frm3bNTPF2);
        NTFP3 = (EditText)findViewById(R.id.frm3bNTPF3);
        NTFP4 = (EditText)findViewById(R.id.frm3bNTPF4);
        NTFPRate = (EditText)findViewById(R.id.frm3bNTFPrate);
        Past1Year = (EditText)findViewById(R.id.frm3bPast1);
        Past2Year = (EditText)findViewById(R.id.frm3bPast2);
        Past3Year = (EditText)findViewById(R.id.frm3bPast3);



        GroupQ1 = (RadioGroup)findViewById(R.id.frm3bQ1Yes);
        GroupQ2 = (RadioGroup)findViewById(R.id.frm3bQ2Yes);
        GroupQ3 = (RadioGroup)findViewById(R.id.frm3bQ3Yes);
        SaveDetails = (Button)findViewById(R.id.frm3bSaveSecond);

        Q1Details = (LinearLayout)findViewById(R.id.frm3bQ1details);
        Q2Details = (LinearLayout)findViewById(R.id.frm3bQ2details);
        Q3Details = (LinearLayout)findViewById(R.id.frm3bQ3details);

        // Each detail panel stays hidden until its question is answered "Yes", either by the user
        // or by LoadForUpdate.
        Q1Details.setVisibility(View.GONE);
        Q2Details.setVisibility(View.GONE);
        Q3Details.setVisibility(View.GONE);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        Intent intent = getIntent();
        // The launching Intent must carry extras; every key field is read from this bundle without
        // a check.
        Bundle bundle = intent.getExtras();
        Season = bundle.getString("Season");
        SIDD = bundle.getString("SIDD");
        DIDD = bundle.getString("DIDD");
        RIDD = bundle.getString("RIDD");
        BIDD = bundle.getString("BIDD");
        Transect = bundle.getString("Transect");
        Replicate = bundle.getString("Replicate");
        PlotNo = bundle.getString("PlotNo");


        // Listeners are attached before LoadForUpdate, so its GroupQ1, GroupQ2 and GroupQ3.check
        // calls also fire these listeners.
        Q1RadioGroup();
        Q2RadioGroup();
        Q3RadioGroup();
        OnSaveDetailsClick();

        this.onBackPressed();

        // Looks up a stored record for this plot key so an existing entry is shown for editing
        // instead of a blank form.
        DataforUpdate = db.GetForm3B2Update(Season,SIDD,DIDD,RIDD,BIDD,Transect,Replicate,PlotNo);
        LoadForUpdate();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Rebuilt every time the menu is prepared, so the DateT item always shows today's date as
        // two-digit day, two-digit month and four-digit year.
        String trueDate = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(new Date());
        MenuItem dateMenuItem = menu.findItem(R.id.DateT);
        dateMenuItem.setTitle(trueDate);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // True for the four screens handled here; any other item is passed to the superclass and
        // its result returned.
        boolean flag = true;
        switch(item.getItemId()){

            case R.id.AboutApp:
            {
                Intent intent01 = new Intent(getApplicationContext(), about_app.class);
                startActivity(intent01);
                break;
            }
            case R.id.UpdateDataBase:
            {
                Intent intent01 = new Intent(getApplicationContext(), updateDatabase.class);
                startActivity(intent01);
                break;
            }

            case R.id.action_About:{
                Intent intent01 = new Intent(getApplicationContext(), about_us.class);
                startActivity(intent01);
                break;
            }
            case R.id.sos:{
                Intent intent01 = new Intent(getApplicationContext(), sos_details.class);
                startActivity(intent01);
                break;
            }
            default:
                flag = super.onOptionsItemSelected(item);
                break;
        }

        return flag;
    }


    /**
     * Choosing "No" also resets the five question 1 values to "-999", so hidden fields do not keep
     * stale numbers.
     */
    private void Q1RadioGroup(){
        GroupQ1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId){
                    case R.id.rrm3bQ1Yes:
                        Question1YN = "Yes";
                        Q1Details.setVisibility(View.VISIBLE);
                        break;
                    case R.id.rrm3bQ1No:
                        Q1Details.setVisibility(View.GONE);
                        Question1YN = "No";
                        SelectedHowMany = "-999";
                        SelectedHumanPopulation = "-999";
                        SelectedCattle = "-999";
                        SelectedGoat = "-999";
                        SelectedOtherLivestock = "-999";
                        break;
                }
            }
        });

    }

    /**
     * Same pattern as question 1, resetting the four NTFP entries and the rate to "-999" on "No".
     */
    private void Q2RadioGroup(){
        GroupQ2.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId){
                    case R.id.rrm3bQ2Yes:
                        Question2YN = "Yes";
                        Q2Details.setVisibility(View.VISIBLE);
                        break;
                    case R.id.rrm3bQ2No:
                        Question2YN = "No";
                        Q2Details.setVisibility(View.GONE);
                        SelectedNTFP1 = "-999";
                        SelectedNTFP2 = "-999";
                        SelectedNTFP3 = "-999";
                        SelectedNTFP4 = "-999";
                        SelectedNTFPRate = "-999";
                        break;
                }
            }
        });

    }

    /**
     * Unlike the other two, "No" leaves the past-year values alone; the save handler sets them to
     * "-999" whenever Question3YN is not "Yes".
     */
    private void Q3RadioGroup(){
        GroupQ3.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId){
                    case R.id.rrm3bQ3Yes:
                        Question3YN = "Yes";
                        Q3Details.setVisibility(View.VISIBLE);
                        break;
                    case R.id.rrm3bQ3No:
                        Question3YN = "No";
                        Q3Details.setVisibility(View.GONE);
                        break;
                }
            }
        });

    }


    private void OnSaveDetailsClick(){

        SaveDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // A blank count writes "0" back into the box but stores "-999"; for example, an
                // empty Goat field shows 0 on screen while SelectedGoat becomes "-999".
                if(Question1YN == "Yes"){
                    if(HowMany.getText().toString().trim().equals("")){
                        HowMany.setText("0");
                        SelectedHowMany = "-999";
                    } else{
                        SelectedHowMany = HowMany.getText().toString().trim();
                    }

                    if(HumanPopulation.getText().toString().trim().equals("")){
                        HumanPopulation.setText("0");
                        SelectedHumanPopulation = "-999";
                    } else {
                        SelectedHumanPopulation = HumanPopulation.getText().toString().trim();
                    }

                    if(Cattle.getText().toString().trim().equals("")){
                        Cattle.setText("0");
                        SelectedCattle = "-999";
                    } else {
                        SelectedCattle = Cattle.getText().toString().trim();
                    }

                    if(Goat.getText().toString().trim().equals("")){
                        Goat.setText("0");
                        SelectedGoat = "-999";
                    } else {
                        SelectedGoat = Goat.getText().toString().trim();
                    }

                    if(OtherLivestock.getText().toString().trim().equals("")){
                        OtherLivestock.setText("0");
                        SelectedOtherLivestock = "-999";
                    } else{
                        SelectedOtherLivestock = OtherLivestock.getText().toString().trim();
                    }
                } else{
                    SelectedHowMany = "-999";
                    SelectedHumanPopulation = "-999";
                    SelectedCattle = "-999";
                    SelectedGoat = "-999";
                    SelectedOtherLivestock = "-999";
                }


                // The four NTFP entries are stored as typed, with blanks as "-999", before the
                // rule that at least one must be filled is checked.
                if(Question2YN == "Yes"){
                    if(NTFP1.getText().toString().trim().equals("")){
                        SelectedNTFP1 = "-999";
                    } else{
                        SelectedNTFP1 = NTFP1.getText().toString().trim();
                    }

                    if(NTFP2.getText().toString().trim().equals("")){
                        SelectedNTFP2 = "-999";
                    }else{
                        SelectedNTFP2 = NTFP2.getText().toString().trim();
                    }

                    if(NTFP3.getText().toString().trim().equals("")){
                        SelectedNTFP3 = "-999";
                    } else{
                        SelectedNTFP3 = NTFP3.getText().toString().trim();
                    }

                    if(NTFP4.getText().toString().trim().equals("")){
                        SelectedNTFP4 = "-999";
                    } else {
                        SelectedNTFP4 = NTFP4.getText().toString().trim();
                    }
                    // At least one NTFP entry is required when question 2 is answered "Yes"
                    if(SelectedNTFP1 == "-999" && SelectedNTFP2 == "-999" && SelectedNTFP3 == "-999" && SelectedNTFP4 == "-999"){
                        Toast.makeText(form3b2.this,R.string.ntfpcollec,Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        // A blank rate is allowed and stored as "-999"; the rate is only read once
                        // at least one NTFP entry is present.
                        if(NTFPRate.getText().toString().trim().equals("")){
                            SelectedNTFPRate = "-999";
                        } else{
                            Double SelectedNTFPRate1;
                            // The rate is parsed as a number only for the limit check and saved as
                            // the typed text: "4" passes and is stored as "4", while "4.5" is
                            // above 4, shows a toast and stops the save, as does text that is no
                            // number, such as a lone ".".
                            try {
                                SelectedNTFPRate1 = Double.valueOf(NTFPRate.getText().toString().trim());
                            } catch (NumberFormatException e) {
                                Toast.makeText(form3b2.this, R.string.frm3b2Toast1, Toast.LENGTH_SHORT).show();
                                return;
                            }
                            if(SelectedNTFPRate1 > 4){
                                Toast.makeText(form3b2.this, R.string.frm3b2Toast1, Toast.LENGTH_SHORT).show();
                                return;
                            }else{
                                SelectedNTFPRate = NTFPRate.getText().toString().trim();
                            }
                        }
                    }
                } else {
                    SelectedNTFP1 = "-999";
                    SelectedNTFP2 = "-999";
                    SelectedNTFP3 = "-999";
                    SelectedNTFP4 = "-999";
                    SelectedNTFPRate = "-999";
                }


                // The three past-year values follow the same rule: typed text is kept and a blank
                // becomes "-999", with no range check.
                if(Question3YN == "Yes"){
                    if(Past1Year.getText().toString().trim().equals("")){
                        SelectedPast1Year = "-999";
                    } else {
                        SelectedPast1Year = Past1Year.getText().toString().trim();
                    }

                    if(Past2Year.getText().toString().trim().equals("")){
                        SelectedPast2Year = "-999";
                    } else{
                        SelectedPast2Year = Past2Year.getText().toString().trim();
                    }

                    if(Past3Year.getText().toString().trim().equals("")){
                        SelectedPast3Year = "-999";
                    } else{
                        SelectedPast3Year = Past3Year.getText().toString().trim();
                    }
                }
                else{
                    SelectedPast1Year = "-999";
                    SelectedPast2Year = "-999";
                    SelectedPast3Year = "-999";
                }
                // Reached only when the NTFP checks pass; the early returns above leave the dialog
                // unopened and nothing saved.
                onSave();

            }
        });

    }

    /**
     * Nothing is written until the user confirms; "No" closes the dialog and leaves the form as it
     * was.
     */
    private void onSave() {
        super.onUserLeaveHint();
        new AlertDialog.Builder(form3b2.this)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle(R.string.ConfirmationHeader)
                .setMessage(R.string.ConfirmationMessage)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Question3YN is not among the arguments; only the question 1 and 2 flags
                        // and the Selected* values are saved next to the plot key.
                        db.SaveForm3B2Details(Season,SIDD,DIDD,RIDD,BIDD,Transect,Replicate,PlotNo,Question1YN,Question2YN,SelectedHowMany,SelectedHumanPopulation,SelectedCattle,SelectedGoat,SelectedOtherLivestock,SelectedNTFP1,SelectedNTFP2,SelectedNTFP3,SelectedNTFP4,SelectedNTFPRate,SelectedPast1Year,SelectedPast2Year,SelectedPast3Year);
                        Toast.makeText(form3b2.this,R.string.saveToast,Toast.LENGTH_SHORT).show();
                        // Closes this screen once the save call returns, so the user goes back to
                        // the screen that opened it.
                        finish();
                    }
                })
                .setNegativeButton("No", null)
                .show();
    }

    // Back navigation is disabled on this screen
    public void onBackPressed() {
        if (exit) {

        }
    }
    /**
     * Fills the form from a stored record: a stored "Yes" checks the matching radio button, shows
     * its panel and copies the values into the text boxes.
     */
    private void LoadForUpdate(){
        if(DataforUpdate.size() > 0){
            if(DataforUpdate.get(0).toString().equals("Yes")){
                GroupQ1.check(R.id.rrm3bQ1Yes);
                Question1YN = "Yes";
                Q1Details.setVisibility(View.VISIBLE);

                HowMany.setText(DataforUpdate.get(1).toString());
                HumanPopulation.setText(DataforUpdate.get(2).toString());
                Cattle.setText(DataforUpdate.get(3).toString());
                Goat.setText(DataforUpdate.get(4).toString());
                OtherLivestock.setText(DataforUpdate.get(5).toString());

            }
            // Question 2 uses positions 6 to 11.
            if(DataforUpdate.get(6).toString().equals("Yes")){
                GroupQ2.check(R.id.rrm3bQ2Yes);
                Question2YN = "Yes";
                Q2Details.setVisibility(View.VISIBLE);
                NTFP1.setText(DataforUpdate.get(7).toString());
                NTFP2.setText(DataforUpdate.get(8).toString());
                NTFP3.setText(DataforUpdate.get(9).toString());
                NTFP4.setText(DataforUpdate.get(10).toString());
                NTFPRate.setText(DataforUpdate.get(11).toString());
            }
            // Question 3 has no stored answer: a past-year value other than "" or "-999" means
            // "Yes", so the values are shown again and a later save keeps them.
            for (int i = 12; i < 15; i++) {
                if (!DataforUpdate.get(i).equals("") && !DataforUpdate.get(i).equals("-999")) {
                    GroupQ3.check(R.id.rrm3bQ3Yes);
                    Past1Year.setText(DataforUpdate.get(12));
                    Past2Year.setText(DataforUpdate.get(13));
                    Past3Year.setText(DataforUpdate.get(14));
                    break;
                }
            }

        }
    }
    /**
     * Reads the language code from the "counts" key in the "Slang" preferences, uses "en" when it
     * is empty, and applies it as both the default Locale and the resource configuration.
     */
    private void setLocale(){
        SharedPreferences pref = getSharedPreferences("Slang", MODE_PRIVATE);
        String languageToLoad = pref.getString("counts","");
        if(languageToLoad.equals(""))
            languageToLoad = "en";
        Locale locale = new Locale(languageToLoad);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
    }
}

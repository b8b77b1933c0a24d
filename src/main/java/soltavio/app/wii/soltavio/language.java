/*
 * Lets the user pick the app language from a list of names in their own scripts, or goes straight
 * to the home screen when a choice is already saved. onCreate reads the "LangStatus" extra, and
 * when it is "0", loadData checks the "Slang" preferences and opens home if a code is stored
 * there. Otherwise a single-choice list is shown. Tapping a row shows a progress dialog and waits
 * one second on a worker thread; SetLanguage then turns the name into a two-letter code, stores it
 * under "counts" and opens home. The field lang is shared by these steps: it holds the tapped name
 * first and the code afterwards.
 */
package soltavio.app.wii.soltavio;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

public class language extends AppCompatActivity {
    /**
     * member instant variable
     */
    ListView listView;
    DatabaseHelper db;
    /**
     * The order here is the order shown on screen, and each entry must match one of the names
     * tested in SetLanguage, or lang keeps the display name and that is what gets stored.
     */
    String[] languageNames = new String[]{
            "অসমীয়া","বাংলা","English","हिन्दी","ಕನ್ನಡ","മലയാളം","मराठी","ଓଡ଼ିଆ","தமிழ்","తెలుగు"
    };
    /**
     * "0" marks "no language saved": loadData passes it as the default when reading the
     * preference, and any other value counts as a saved choice.
     */
    String Languagestatus,lang="0";
    ProgressDialog progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language);
        listView = (ListView)findViewById(R.id.listView);
        db = new DatabaseHelper(this);

        /*
        get language status
         */
        Intent intent = getIntent();
        // getExtras() is used without a null check, so the starting Intent must carry
        // "LangStatus"; only "0" runs the saved-language check, and any other value always shows
        // the list.
        Languagestatus = intent.getExtras().getString("LangStatus");
        if(Languagestatus.equals("0"))
            loadData();
        /*
        method calling
         */
        ListItemListener();
    }
    /**
     *  For List  Item LIstener
     */
    private void ListItemListener() {
        // Provide list values in press able button
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                this, android.R.layout.simple_list_item_single_choice, languageNames);
        // Set The Adapter
        listView.setAdapter(adapter);
        // We Register for Event
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The item text is the native language name taken from languageNames.
                String itemValue = (String) listView.getItemAtPosition(position);

                lang = itemValue.toString();
                // The dialog is shown on the UI thread before the worker starts. The worker
                // dismisses it after SetLanguage returns, whether or not an exception was caught.
                progress = ProgressDialog.show(language.this, "","Loading...");
                new Thread() {
                    public void run() {
                        try{
                            sleep(1000);
                            // SetLanguage receives the tapped name and overwrites lang with the
                            // code, e.g. tapping "English" leaves lang as "en".
                            SetLanguage(lang);
                        }
                        catch (Exception e) {
                            e.printStackTrace();
                        }
                        progress.dismiss();
                    }
                }.start();
            }
        });
    }
    /**
     * Maps the selected language name to its code, stores it and opens home
     */
    private void SetLanguage(String SelectedLanguage) {
        // Each branch tests a different name from languageNames, so the order of the checks does not
        // change the result.
        if(SelectedLanguage=="অসমীয়া"){
            lang = "as";
        }if(SelectedLanguage=="বাংলা"){
            lang = "bn";
        }if(SelectedLanguage=="English"){
            lang = "en";
        }if(SelectedLanguage=="हिन्दी"){
            lang = "hi";
        }if(SelectedLanguage=="ಕನ್ನಡ"){
            lang = "kn";
        }if(SelectedLanguage=="മലയാളം"){
            lang = "ml";
        }if(SelectedLanguage=="मराठी"){
            lang = "mr";
        }if(SelectedLanguage=="ଓଡ଼ିଆ"){
            lang = "or";
        }if(SelectedLanguage=="தமிழ்"){
            lang = "ta";
        }if(SelectedLanguage=="తెలుగు"){
            lang = "te";
        }
        // This is the same file and key that loadData and the setLocale methods of other screens
        // read; commit() writes synchronously, so the value is stored before home starts.
        SharedPreferences LanguageSettings = getSharedPreferences("Slang", MODE_PRIVATE);
        SharedPreferences.Editor edit = LanguageSettings.edit();
        edit.putString("counts", lang);
        edit.commit();

        Intent myIntent =new Intent(language.this, home.class);
        // CLEAR_TOP closes any activities above an existing home instance, and finish() removes
        // this picker from the back stack.
        myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(myIntent);
        finish();
    }
    /**
     *  For Shared Data Access
     */
    private void loadData() {
        SharedPreferences sp = getSharedPreferences("Slang", MODE_PRIVATE);
        // If nothing was saved, the current lang ("0") comes back as the default and the list
        // stays on screen.
        lang = sp.getString("counts", lang);
        if(!lang.equals("0")){
            Intent myIntent =new Intent(language.this, home.class);
            myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(myIntent);
            finish();
        }
    }
}

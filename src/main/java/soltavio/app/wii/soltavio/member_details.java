/*
 * Records the patrol team for a survey. The user picks a member and a designation from two
 * spinners, types a phone number and saves one row per member, then moves on to the map screen.
 * Location and route values arrive as Intent extras (Season, SID, DID, RID, BID, Trail, and
 * optionally Transect and Replicate) and are passed on unchanged to the database and the next
 * screen. Whether Transect is present decides which save method and which extras are used. Names
 * saved during this screen's life are kept in SelectedMemberNames, so they are greyed out and
 * refused if picked again.
 */
package soltavio.app.wii.soltavio;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class member_details extends AppCompatActivity {

    /**
     *  Class level variable
     */
    Spinner Designation,Membername;
    EditText Phone;
    Button SaveButton,NextButoon,button;
    DatabaseHelper db;
    ArrayAdapter<String> ActionADP;
    /**
     * SelectedName null means no member is chosen, and SelectedDesi "00" means no designation; the
     * Save button refuses both. Transect stays null when its extra is absent, which selects the
     * trail path in onSave and MessageOnNext.
     */
    String SelectedName,Season,SelectedDesi="00",SIDD,DIDD,RIDD,BIDD,Traill,Transect,Replicate;
    /**
     * Held only in memory, so reopening this screen starts with an empty list.
     */
    List<String> SelectedMemberNames = new ArrayList<String>();
    private Boolean exit = false;
    // on Creation
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView so the layout is inflated with strings for the saved
        // language.
        setLocale();
        setContentView(R.layout.team_detail);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);// Attaching the layout to the toolbar object
        setSupportActionBar(toolbar);// Setting toolbar as the ActionBar with setSupportActionBar() call
        /*
        Class level object Allocation
         */
        db = new DatabaseHelper(this);
        Phone = (EditText) findViewById(R.id.MPhone);
        /*
        Method call
         */
        AddNewMemeber();
        // The spinners are filled before the extras are read below; the extras are only used
        // later, when Save or Next is confirmed.
        LoadMemberName();
        LoadDesignationList();
        OnSaveListener();
        OnNextListener();
        onBackPressed();

        /*
        get the parameters passed in the intent
         */
        Intent i = getIntent();
        Bundle bundle = i.getExtras();
        Season = bundle.getString("Season");
        SIDD = bundle.getString("SID");
        DIDD = bundle.getString("DID");
        RIDD = bundle.getString("RID");
        BIDD = bundle.getString("BID");
        Traill = bundle.getString("Trail");
        // Transect and Replicate are read together only when Transect is present; otherwise both
        // stay null.
        if(bundle.containsKey("Transect")) {
            Transect = bundle.getString("Transect");
            Replicate = bundle.getString("Replicate");
        }
    }

    // Menu Layout

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The date item's title is filled in by onPrepareOptionsMenu, which runs each time the
        // menu is about to be shown.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return super.onPrepareOptionsMenu(menu);
    }

    // show the current date in the menu
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        // Locale.ENGLISH keeps this format independent of the app language set in setLocale.
        String date = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(new Date());
        MenuItem dateMenuItem = menu.findItem(R.id.DateT);
        dateMenuItem.setTitle(date);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Items not matched below go to the superclass, and its result is returned; the four known
        // items are always reported as handled.
        boolean handled = true;
        Intent intent01;
        switch (item.getItemId()) {
            case R.id.AboutApp:
                intent01 = new Intent(getApplicationContext(), about_app.class);
                startActivity(intent01);
                break;
            case R.id.UpdateDataBase:
                intent01 = new Intent(getApplicationContext(), updateDatabase.class);
                startActivity(intent01);
                break;
            case R.id.action_About:
                intent01 = new Intent(getApplicationContext(), about_us.class);
                startActivity(intent01);
                break;
            case R.id.sos:
                intent01 = new Intent(getApplicationContext(), sos_details.class);
                startActivity(intent01);
                break;
            default:
                handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    /**
     *  Add new member button onClick listener for new Dialog Box
     */
    private void AddNewMemeber() {
        button = (Button) findViewById(R.id.addnewMember);
        button.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){

                AlertDialog.Builder alert = new AlertDialog.Builder(member_details.this);
                alert.setTitle(getApplicationContext().getResources().getString(R.string.DialogN));
                alert.setMessage(getApplicationContext().getResources().getString(R.string.DialogN2));
                // The typed name is read from this field only when OK is pressed; it is final so
                // the listener inside can reach it.
                final EditText input = new EditText(member_details.this);

                alert.setView(input);
                alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {

                        String srt = input.getEditableText().toString();
                        /*
                        check Member exists
                         */
                        int Check = db.CheckMemberName(srt.toString().trim());
                        // A result of 0 means no member with this trimmed name exists. Only then
                        // is the name added and the spinner reloaded; an empty name is refused.
                        if(srt.trim().equals(""))
                            Toast.makeText(member_details.this, R.string.DialogN2, Toast.LENGTH_LONG).show();
                        else if(Check==0) {
                            // The trimmed name is both checked and stored, so "  abc " and "abc"
                            // count as the same member.
                            db.AddNewMember(srt.toString().trim());
                            Toast.makeText(member_details.this, R.string.memberToast2, Toast.LENGTH_LONG).show();
                            // Rebuilding the spinner makes the new name appear; it also resets
                            // SelectedName to null, so a name must be picked again.
                            LoadMemberName();
                        }else
                            Toast.makeText(member_details.this, R.string.memberToast1, Toast.LENGTH_LONG).show();
                    }
                });

                alert.setNegativeButton("CANCEL",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int whichButton) {
                                dialog.cancel();
                            }
                        });

                final AlertDialog alertDialog = alert.create();
                alertDialog.show();
            }
        });
    }

    /**
     * Menber name Load method
     */
    public void LoadMemberName() {
        try {
            // The list comes back at its hint, so no name is chosen any more.
            SelectedName = null;
            Membername = (Spinner) findViewById(R.id.MName);
            List<Patrol_MemberDetails> MemList = db.getallMembernameLsit();
            final List<String> NewLsit = new ArrayList<String>();
            // add member here
            NewLsit.add(getApplicationContext().getResources().getString(R.string.SelectMemeber));
            for (Patrol_MemberDetails Rv : MemList) {
                NewLsit.add(Rv.getMembernameList().toString());
            }

            final ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String> (this, android.R.layout.simple_list_item_checked,NewLsit){
                @Override
                public boolean isEnabled(int position) {
                    if (position == 0)// Disable the first item from Spinner; it is used as a hint
                    {
                        return false;
                    } else {
                        return true;
                    }
                }
                @Override
                public boolean areAllItemsEnabled(){
                    // Returning false tells the list that some rows are disabled, so isEnabled is
                    // checked for each row.
                    return false;
                }
                @Override
                public View getDropDownView(int position, View convertView, ViewGroup parent) {
                    View v = convertView;

                    // Reuses a recycled row view when one is given; otherwise spinnerrow is
                    // inflated, and it must contain the spinnerTarget TextView.
                    if (v == null) {
                            LayoutInflater vi = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                            v = vi.inflate(R.layout.spinnerrow, null);
                    }

                    TextView tv = (TextView) v.findViewById(R.id.spinnerTarget);
                    tv.setText(NewLsit.get(position));
                    // members already saved are greyed out
                    if (SelectedMemberNames.contains(tv.getText())){
                           tv.setBackgroundColor(Color.GRAY);
                    }else{
                            tv.setBackgroundColor(Color.TRANSPARENT);
                    }
                    return v;

                }
            };
            Membername.setAdapter(spinnerAdapter);
            // Called on every reload; each call replaces the listener set before.
            MembernameSpinnerListener();
        }catch(Exception ex){
            ex.printStackTrace();
        }
    }
    /**
     *  spinner list short on selected item
     */
    public void MembernameSpinnerListener(){
        Membername.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent,
                                       View view, int position, long id) {
                // A selection of the hint row is ignored and leaves SelectedName as it was.
                if(!parent.getItemAtPosition(position).toString().equals(getApplicationContext().getResources().getString(R.string.SelectMemeber))){
                    SelectedName = parent.getItemAtPosition(position).toString();
                    ((TextView) parent.getChildAt(0)).setTextColor(Color.WHITE);
                    // Picking a name already saved here shows a warning and reloads the list. That
                    // puts the spinner back on the hint and clears SelectedName, so Save will
                    // refuse until another member is chosen.
                    if (SelectedMemberNames.contains(SelectedName)){
                        Toast.makeText(member_details.this, R.string.memberToast6, Toast.LENGTH_LONG).show();
                        LoadMemberName();
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }
    /*
    laod desiganation from the databasehelper
     */
    public void LoadDesignationList() {
        try {
            Designation = (Spinner) findViewById(R.id.MDesignation);
            List<Patrol_MemberDetails> desiList = db.getallDesignationLsit();
            List<String> NewLsit = new ArrayList<String>();
            // add desination here
            NewLsit.add(getResources().getString(R.string.selDesi));
            for (Patrol_MemberDetails Rv : desiList) {
                // Designation labels follow the hint at position 0, in database order.
                NewLsit.add(Rv.getDesignationList().toString());
            }
            this.ActionADP = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_checked, NewLsit);
            this.ActionADP.setDropDownViewResource(android.R.layout.simple_list_item_checked);
            Designation.setAdapter(ActionADP);
            DesignationSpinnerListener();
        }catch(Exception ex){
            ex.printStackTrace();
        }
    }
    /**
     * Spinner selection listerie
     */
    public void DesignationSpinnerListener(){
       Designation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
           @Override
           public void onItemSelected(AdapterView<?> parent,
                                      View view, int position, long id) {
               // Every selection, including the hint row, is looked up; SelectedDesi holds
               // whatever ID getDesignationID returns for that label.
               SelectedDesi= db.getDesignationID(parent.getItemAtPosition(position).toString());
           }
           @Override
           public void onNothingSelected(AdapterView<?> parent) {
               // Back to "00", the "not chosen" value tested by the Save button.
               SelectedDesi = "00";

           }
       });
    }
    /**
     * Save Listener
     */
    private void OnSaveListener() {
        SaveButton = (Button) findViewById(R.id.MSave);
        SaveButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                // Save the data to the DB
                if(SelectedName == null) {
                    Toast.makeText(member_details.this, R.string.memberToast3, Toast.LENGTH_LONG).show();

                }else if(SelectedDesi.equals("00")) {
                    Toast.makeText(member_details.this, R.string.memberToast4, Toast.LENGTH_LONG).show();
                }else if(Phone.getText().toString().equals("")) {
                    Toast.makeText(member_details.this, R.string.memberToast5, Toast.LENGTH_LONG).show();
                }else{
                    onSave();
                }
            }
        });
    }

    /**
     * function for save parenteres
     */
    private void onSave() {

        super.onUserLeaveHint();

        new android.support.v7.app.AlertDialog.Builder(this)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle(R.string.ConfirmationHeader)
                .setMessage(R.string.ConfirmationMessage)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A non-null Transect sends the row through the transect variant together
                        // with Replicate; otherwise the Trail value is stored.
                        if(Transect!=null){
                            db.AddMemberDetailsTransect(Season, SIDD, DIDD, RIDD, BIDD, Transect, Replicate, SelectedName, SelectedDesi, Phone.getText().toString());
                        }else {
                        db.AddMemberDetails(Season, SIDD, DIDD, RIDD, BIDD, Traill, SelectedName, SelectedDesi, Phone.getText().toString());
                        }
                        // Added before the reload below, so the rebuilt member list greys this
                        // name out.
                        SelectedMemberNames.add(SelectedName);
                        Toast.makeText(member_details.this, R.string.saveToast, Toast.LENGTH_LONG).show();
                        // Both spinners go back to their hint rows and the phone field is cleared,
                        // ready for the next member; SelectedName becomes null again.
                        LoadMemberName();
                        LoadDesignationList();
                        Phone.setText("");
                        // Made visible after each confirmed save.
                        NextButoon.setVisibility(View.VISIBLE);
                    }})
                .setNegativeButton("No", null).show();

    }

    /**
     *  For Next Button
     */
    private void MessageOnNext() {

        super.onUserLeaveHint();
        new android.support.v7.app.AlertDialog.Builder(this)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle(R.string.ConfirmationHeader)
                .setMessage(R.string.MConform)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                       // Both branches pass the same location extras, today's date and "TrailTyp"
                       // "New"; they differ only in whether Transect and Replicate or Trail is
                       // sent.
                       if(Transect!=null) {
                           String Mdate = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(new Date());
                           Intent intent3 = new Intent(member_details.this, Map_option.class);
                           intent3.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                           intent3.putExtra("Season", Season);
                           intent3.putExtra("SID", SIDD);
                           intent3.putExtra("DID", DIDD);
                           intent3.putExtra("RID", RIDD);
                           intent3.putExtra("BID", BIDD);
                           intent3.putExtra("Transect", Transect);
                           intent3.putExtra("Replicate", Replicate);
                           intent3.putExtra("DDate", Mdate);
                           intent3.putExtra("TrailTyp", "New");
                           startActivity(intent3);
                           // finish() removes this screen, so Back from the map screen does not
                           // return here.
                           finish();
                       }else {
                           String Mdate = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(new Date());
                           Intent intent3 = new Intent(member_details.this, Map_option.class);
                           intent3.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                           intent3.putExtra("Season", Season);
                           intent3.putExtra("SID", SIDD);
                           intent3.putExtra("DID", DIDD);
                           intent3.putExtra("RID", RIDD);
                           intent3.putExtra("BID", BIDD);
                           intent3.putExtra("Trail", Traill);
                           intent3.putExtra("DDate", Mdate);
                           intent3.putExtra("TrailTyp", "New");
                           startActivity(intent3);
                           finish();
                       }
                    }
                })
                .setNegativeButton("No", null).show();

    }

    private void OnNextListener() {
        NextButoon = (Button) findViewById(R.id.MNext);
        NextButoon.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
              MessageOnNext();

            }
        });
    }
    // back navigation does nothing on this screen
    @Override
    public void onBackPressed() {
        if (exit) {

        } else {

        }

    }

    /**
     * language resource based on the saved language preference
     */
    private void setLocale() {

        SharedPreferences sp = getSharedPreferences("Slang", MODE_PRIVATE);
        // An empty default means no code is saved yet, and English is used; language.java stores
        // codes such as "bn" under this key.
        String languageToLoad = sp.getString("counts", "");

        if(languageToLoad.equals(""))
            languageToLoad = "en";

        Locale locale = new Locale(languageToLoad);
        // Also sets the JVM default locale, so formatting that relies on the default locale
        // follows the chosen language too.
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());

    }
}

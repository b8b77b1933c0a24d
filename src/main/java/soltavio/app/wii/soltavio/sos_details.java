/*
 * Edits four emergency contacts, each a name and a phone number, stored through DatabaseHelper.
 * onCreate applies the saved language, binds the eight fields and attaches the Save listener. When
 * ReturnCount reports "1", the stored contacts are loaded into the fields and the button text
 * changes to the update label. Pressing the button trims all eight fields and passes them with
 * Uniq_ID to SeveSOSNo without validation, then always shows the success toast. The options menu
 * matches the other screens, except that the sos item takes no action here.
 */
package soltavio.app.wii.soltavio;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class sos_details extends AppCompatActivity {
    // Class level variable
    EditText PhoneOne,PhoneTwo,PhoneThree,PhoneFour,PersonOne,PersonTwo,PersonThree,PersonFour;
    Button btnSave;
    DatabaseHelper db;
    /**
     * Uniq_ID stays "00" in this class and is the ID sent with every save.
     */
    String Uniq_ID = "00",DefaultUSER = "Non",prefix;
    // initialisation
    @Override
    protected void  onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setLocale();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.sos_details);
        /*
        class level object allocation
         */
        PhoneOne = (EditText) findViewById(R.id.PersonOnePhone);
        PhoneTwo = (EditText) findViewById(R.id.PersonTwoPhone);
        PhoneThree = (EditText) findViewById(R.id.PersonThreePhone);
        PhoneFour = (EditText) findViewById(R.id.PersonFourPhone);
        PersonOne = (EditText) findViewById(R.id.PersonOneName);
        PersonTwo = (EditText) findViewById(R.id.PersonTwoName);
        PersonThree = (EditText) findViewById(R.id.PersonThreeName);
        PersonFour = (EditText) findViewById(R.id.PersonFourName);
        btnSave = (Button) findViewById(R.id.btnPersonDetails);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);// Attaching the layout to the toolbar object
        setSupportActionBar(toolbar);// Setting toolbar as the ActionBar with setSupportActionBar() call
       /*
       Method call
        */
        db =  new DatabaseHelper(this);
        // The listener reads the fields only at click time, so values loaded afterwards by
        // getOldData are what it saves if left unchanged.
        SaveDetails();
       /*
       get the old data
        */
        String count = db.ReturnCount();
        // Only the exact string "1" loads the old data; any other count, such as "0" or "2",
        // leaves the fields empty and the button text from the layout.
        if(count.toString().equals("1"))
            getOldData();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return super.onPrepareOptionsMenu(menu);
    }
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        String date = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(new Date());
        MenuItem dateMenuItem = menu.findItem(R.id.DateT);
        dateMenuItem.setTitle(date);
        return super.onPrepareOptionsMenu(menu);
    }
    /*
    On Selection method
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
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
                intent01 = new Intent(getApplicationContext(), about_us.class);  startActivity(intent01);
                break;
            // Reported as handled but takes no action on this screen.
            case R.id.sos:
                break;
            default:
                handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }
    /**
     *  Get the old data from the database
     */
    public void getOldData() {
        // The count is checked again, so calling getOldData on its own still sets the right button
        // text.
        String count = db.ReturnCount();
        if(count.toString().equals("1")){
            btnSave.setText(R.string.updatedetails);
            // OldData must return at least eight values: names at positions 0 to 3, then phones at
            // 4 to 7 in the same person order; fewer values throw IndexOutOfBoundsException, and
            // String.valueOf shows a null entry as "null".
            List<String> sosContacts = db.OldData();
            PersonOne.setText(String.valueOf(sosContacts.get(0)));
            PersonTwo.setText(String.valueOf(sosContacts.get(1)));
            PersonThree.setText(String.valueOf(sosContacts.get(2)));
            PersonFour.setText(String.valueOf(sosContacts.get(3)));
            PhoneOne.setText(String.valueOf(sosContacts.get(4)));
            PhoneTwo.setText(String.valueOf(sosContacts.get(5)));
            PhoneThree.setText(String.valueOf(sosContacts.get(6)));
            PhoneFour.setText(String.valueOf(sosContacts.get(7)));

        }else {
            btnSave.setText(R.string.SaveDetails);
        }
    }
    /*
    save method
     */
    public void SaveDetails(){
        btnSave.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v){
                // Each value is trimmed, so a field holding only spaces is saved as an empty
                // string.
                String PPhone1 = PhoneOne.getText().toString().trim();
                String  PPhone2 = PhoneTwo.getText().toString().trim();
                String  PPhone3 =PhoneThree.getText().toString().trim();
                String  PPhone4 =PhoneFour.getText().toString().trim();
                String PName1 = PersonOne.getText().toString().trim();
                String  PName2 = PersonTwo.getText().toString().trim();
                String  PName3 =PersonThree.getText().toString().trim();
                String  PName4 =PersonFour.getText().toString().trim();
                String UID = Uniq_ID;
                db.SeveSOSNo(PName1,PName2,PName3,PName4,PPhone1,PPhone2,PPhone3,PPhone4,UID);
                Toast.makeText(getApplicationContext(),R.string.sostoast2,Toast.LENGTH_LONG).show();
            }
        });
    }

    private void setLocale() {
        SharedPreferences sp = getSharedPreferences("Slang", MODE_PRIVATE);
        String languageToLoad = sp.getString("counts", "");
        // Falls back to English until language.java has stored a code under "counts".
        if(languageToLoad.equals(""))
            languageToLoad = "en";
        Locale locale = new Locale(languageToLoad);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());

    }
}

/*
 * Lets the user choose between an online map and an offline tile file, and passes the trip details
 * it received on to whichever map screen opens. onCreate applies the saved language, reads the
 * incoming extras into fields, warns when no location provider is on, wires both buttons and
 * builds a file picker. The online button starts online_map directly. The offline button opens the
 * picker, whose listener accepts only an existing .mbtiles file and passes its path to
 * checkBaseMap, which starts Offline_map. Both paths send the same extras, clear activities above
 * the target and finish this screen.
 */
package soltavio.app.wii.soltavio;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.github.angads25.filepicker.controller.DialogSelectionListener;
import com.github.angads25.filepicker.model.DialogConfigs;
import com.github.angads25.filepicker.model.DialogProperties;
import com.github.angads25.filepicker.view.FilePickerDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Map_option extends AppCompatActivity {
    Button online,offline;
    /**
     * Trip details copied from the launching intent; Traill and Transect are alternatives, and
     * DistanceA is set only when TrailType is Continue.
     */
    String Season, SIDD,DIDD,RIDD,BIDD,TrailType,DistanceA,Traill,Date,Transect,Replicate;
    FilePickerDialog dialog;
    DialogProperties properties = new DialogProperties();
    private Boolean exit = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView so the layout inflates with strings for the saved language.
        setLocale();
        setContentView(R.layout.map_option);

        Intent intent = getIntent();
        // getExtras must return a bundle and TrailTyp must be present, since both are dereferenced
        // without a null check.
        Bundle bundle = intent.getExtras();
        Season = bundle.getString("Season");
        SIDD = bundle.getString("SID");
        DIDD = bundle.getString("DID");
        RIDD = bundle.getString("RID");
        BIDD = bundle.getString("BID");
        // Trail wins when both keys are present; Transect and Replicate are read only when Trail
        // is absent, so at most one branch runs.
        if(bundle.containsKey("Trail")){
            Traill= bundle.getString("Trail");
        }
       else if(bundle.containsKey("Transect")){
            Transect= bundle.getString("Transect");
            Replicate= bundle.getString("Replicate");
        }
        // The date arrives under DDate and is passed to the map screens under TDate.
        Date = bundle.getString("DDate");
        TrailType = bundle.getString("TrailTyp");
        if(TrailType.equals("Continue"))
        {
            DistanceA=bundle.getString("Distance") ;
        }
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The buttons are wired before the picker dialog exists. This works because clicks are
        // handled only after onCreate returns, by which time the dialog field is assigned.
        checkGps2();
        OnlineMap();
        OfflineMap();
        onBackPressed();

        // The picker allows one file, starts at /mnt and lists every extension because extensions
        // is null, so the listener below filters by suffix instead.
        properties.selection_mode= DialogConfigs.SINGLE_MODE;
        properties.selection_type= DialogConfigs.FILE_SELECT;
        properties.root = new File("/mnt");
        properties.error_dir = new File("/mnt");
        properties.offset = new File("/mnt");
        properties.extensions = null;
        dialog = new FilePickerDialog(Map_option.this,properties);
        dialog.setTitle(getResources().getString(R.string.selecteFile));
        dialog.setDialogSelectionListener(new DialogSelectionListener() {
            @Override
            public void onSelectedFilePaths(String[] files) {
                // files is the array of the paths of files selected by the Application User.
                if (files.length != 0) {
                    File file = new File(files[0]);
                    if (file.exists()) {
                        if(!files[0].endsWith(".mbtiles")){
                            Toast.makeText(getApplicationContext(), R.string.wrongfile, Toast.LENGTH_LONG).show();
                        }else {
                            checkBaseMap(files[0].toString());
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), R.string.wrongfile, Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return super.onPrepareOptionsMenu(menu);

    }
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Runs each time the menu is prepared. The DateT item shows the current day as two-digit
        // day, two-digit month and four-digit year joined by hyphens, in English form whatever
        // language is chosen.
        String todaysDate = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(new Date());
        MenuItem dateMenuItem = menu.findItem(R.id.DateT);
        dateMenuItem.setTitle(todaysDate);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        // Each handled item opens its screen and returns true; any other id, including Home/Up,
        // falls to the superclass.
        switch (id){
            case R.id.sos:
                Intent intent01 = new Intent(getApplicationContext(), sos_details.class);
                startActivity(intent01);
                break;

            case R.id.action_About:
                Intent intent2 = new Intent(getApplicationContext(), about_us.class);
                startActivity(intent2);
                break;
            case R.id.UpdateDataBase:
                Intent intent3 = new Intent(getApplicationContext(), updateDatabase.class);
                startActivity(intent3);
                break;
            case R.id.AboutApp:
                Intent intent = new Intent(getApplicationContext(), about_app.class);
                startActivity(intent);
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }
    public void OnlineMap(){
        online = (Button) findViewById(R.id.btnOnlineMap);
        online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    online.setText("Loading....");
                    online.setTextColor(Color.YELLOW);
                    Intent i = new Intent(Map_option.this, online_map.class);

                    // CLEAR_TOP removes activities above an existing online_map in the task, and
                    // finish drops this chooser so back does not return to it.
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    i.putExtra("Season", Season);
                    i.putExtra("SID", SIDD);
                    i.putExtra("DID",DIDD);
                    i.putExtra("RID",RIDD);
                    i.putExtra("BID",BIDD);
                    if(Traill!=null)
                    {
                        i.putExtra("Trail", Traill);
                    }
                    else if(Transect!=null)
                    {
                        i.putExtra("Transect", Transect);
                        i.putExtra("Replicate", Replicate);
                    }

                    i.putExtra("TDate", Date);
                    i.putExtra("TrailTyp",TrailType);
                    // Distance is passed on only for a Continue trip, matching when DistanceA was
                    // read.
                    if(TrailType.equals("Continue"))
                    {
                       i.putExtra("Distance", DistanceA);
                    }

                    startActivity(i);
                    finish();
                } catch (Exception ex) {

                    Toast.makeText(getApplicationContext(), ex.toString(), Toast.LENGTH_LONG).show();
                }

            }
        });
    }
    public void OfflineMap(){
        offline = (Button) findViewById(R.id.btnOfflineMap);
        offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    dialog.show();
                } catch (Exception ex) {

                    Toast.makeText(getApplicationContext(), ex.toString(), Toast.LENGTH_LONG).show();
                }
            }
        });

    }
    public void checkGps2() {
        LocationManager lm = null;
        boolean gps_enabled = false, network_enabled = false;
        if (lm == null)
            lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Each provider check is wrapped on its own, so an exception leaves that flag false and
        // the other check still runs. The prompt appears only when both GPS and network providers
        // are off.
        try {
            gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception ex) {
            //do nothing...
        }
        try {
            network_enabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception ex) {
            //do nothing...
        }

        if (!gps_enabled && !network_enabled) {
            // notify user
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setMessage(getApplicationContext().getResources().getString(R.string.gpsenable));
            // Ok opens the system location settings; the dialog has no other button, and nothing
            // here rechecks the providers afterwards.
            dialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                // on pressing Ok, open the location settings
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivity(intent);
                }
            });

            AlertDialog alert = dialog.create();
            alert.show();


        }
    }
    public void checkBaseMap(String Fname){
        File f = new File(Fname);
        // The path is checked again here, so a file removed after it was picked gets the
        // ToastMapOption message instead of opening the map.
        if(f.exists()){
            offline.setText("Loading....");
            offline.setTextColor(Color.YELLOW);
            Intent intent = new Intent(Map_option.this, Offline_map.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("Season", Season);
            intent.putExtra("SID", SIDD);
            intent.putExtra("DID",DIDD);
            intent.putExtra("RID",RIDD);
            intent.putExtra("BID", BIDD);
            if(Traill!=null)
            {
                intent.putExtra("Trail", Traill);
            }
            else if(Transect!=null)
            {
                intent.putExtra("Transect", Transect);
                intent.putExtra("Replicate", Replicate);
            }
            intent.putExtra("TDate", Date);
            intent.putExtra("TrailTyp", TrailType);
            // MFile carries the chosen .mbtiles path, the one extra the offline screen gets that
            // the online one does not.
            intent.putExtra("MFile", Fname);

            if(TrailType.equals("Continue"))
            {
                intent.putExtra("Distance", DistanceA);
            }

            startActivity(intent);
            finish();
        }else {
                Toast.makeText(getApplicationContext(), getString(R.string.ToastMapOption), Toast.LENGTH_LONG).show();

        }
    }
    @Override
    public void onBackPressed(){

        // exit is never set true in this class, so back presses, including the one called from
        // onCreate, leave this screen open.
        if (exit) {
            moveTaskToBack(true);
        }

    }
    private void setLocale() {
        SharedPreferences prefs = getSharedPreferences("Slang", MODE_PRIVATE);
        // The language code is read from the Slang preferences under the counts key, and an empty
        // value falls back to en.
        String languageToLoad  = prefs.getString("counts", ""); // empty if no language has been saved
        if(languageToLoad.equals("")){
            languageToLoad = "en";
        }
        Locale locale = new Locale(languageToLoad);
        // setDefault changes the process-wide default locale, and updateConfiguration rewrites the
        // base context's resources so later string lookups in this activity use the new language.
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
    }

}

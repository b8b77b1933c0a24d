/*
 * Runs one plot's vegetation form: it collects shrub and weed abundance, canopy cover, forest
 * type, terrain and a remark, opens tree, shrub and weed entry screens, takes geotagged photos,
 * and saves the plot record. onCreate reads the plot keys from the launching Intent, loads any
 * saved record from DatabaseHelper, fills each spinner, preselects the stored values and then
 * attaches listeners that write the chosen codes into the Selected* fields. The save button checks
 * the temporary tree, shrub and weed entries against those fields through CheckTempData, then asks
 * for confirmation before calling FRM3ASAVEDETAILS. Photos go through the system camera into a
 * FileProvider URI; on success the GPS position is written into EXIF and the image is recorded in
 * the database.
 */
package soltavio.app.wii.soltavio;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.media.ExifInterface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class frm3a extends AppCompatActivity {
    /**
     * Name of the most recent photo file; onActivityResult stores this value, so it must still
     * hold the name set by the latest startCameraActivity call.
     */
    String imageName = "";
    /**
     * Per-session photo counter put into file names; it rises on every camera launch, whether or
     * not a photo is kept, and restarts at 0 when the activity is recreated.
     */
    int imageCount = 0;
    /**
     * Reused by every spinner loader, so after onCreate it holds whichever adapter was built last;
     * each loader reads its own adapter right after creating it.
     */
    ArrayAdapter<String> ActionADP;
    private static final int CONTENT_REQUEST = 1337; //onActivityResult request
    /**
     * ImageSavePath is the folder passed in the "ImPath" extra; SavedImagePath is the full path of
     * the current photo, which AddExifData opens after the camera returns.
     */
    String SavedImagePath, ImageSavePath;
    private File output = null;

    //Declare Class
    DatabaseHelper db;

    //UI Objects
    ImageButton Photograph;
    EditText Remark;
    Button SaveDetails;

    //Spinner Objects
    Spinner ShrubAbundance, WeedAbundance, CanopyCoverd, ForestType, TerrainType;
    /**
     * Values the save step sends to the database: abundance holds the spinner text, canopy holds
     * an ID looked up from the shown name, forest and terrain hold codes from the database, and
     * "00" marks no forest or terrain choice.
     */
    String SelectedShrubAboundance, SelectedWeedAboundance, SelectedCanopy, SelectedForest, SelectedTerrain;
    ImageButton BtnTree,BtnShrub,BtnWeed;

    //String
    String Season, SIDD, DIDD, RIDD, BIDD, Transect, Replicate, PlotNo,PlotValue, Longitude, Latitude;
    /**
     * Saved values for this plot, by position: 0 shrub abundance, 1 weed abundance, 2 canopy, 3
     * forest, 4 terrain, 5 remark. An empty list means nothing is stored yet, and every reader
     * checks size() first.
     */
    List<String> DataforUpdate = new ArrayList<String>();

    //Date, time and year
    List<String> DateTIME_YEAR = new ArrayList<String>();
    /**
     * Setup order matters: the locale must be applied before the layout is inflated, and
     * DataforUpdate must be loaded before the spinner loaders, which use it to preselect stored
     * values.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Applied before setContentView so the layout and its strings come from resources for the
        // saved language.
        setLocale();
        setContentView(R.layout.form3a);
        Toolbar myToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);

        db = new DatabaseHelper(this);
        BtnTree = findViewById(R.id.btnTree);
        BtnShrub = findViewById(R.id.btnShrubimg);
        BtnWeed = findViewById(R.id.btnweed);
        Photograph = findViewById(R.id.frm3aCamera);
        ShrubAbundance = findViewById(R.id.shrubAbundance);
        WeedAbundance = findViewById(R.id.weedAbundance);
        CanopyCoverd = findViewById(R.id.Canopy);
        ForestType = findViewById(R.id.forest);
        TerrainType = findViewById(R.id.terrain);
        SaveDetails = findViewById(R.id.frm3aSave);
        Remark = findViewById(R.id.remark);

        Intent intent = getIntent();
        // All plot keys come from the launching Intent; if it has no extras, getExtras returns
        // null and the next line throws.
        Bundle bundle = intent.getExtras();
        Season = bundle.getString("Season");
        SIDD = bundle.getString("SIDD");
        DIDD = bundle.getString("DIDD");
        RIDD = bundle.getString("RIDD");
        BIDD = bundle.getString("BIDD");
        Transect = bundle.getString("Transect");
        Replicate = bundle.getString("Replicate");
        PlotNo = bundle.getString("PlotNo");
        PlotValue = bundle.getString("PlotValue");
        Latitude = bundle.getString("Latitude");
        Longitude = bundle.getString("Longitude");
        ImageSavePath=bundle.getString("ImPath");
        // Recreated while the camera app was open: the photo's name and path come back.
        if (savedInstanceState != null) {
            imageName = savedInstanceState.getString("imageName");
            SavedImagePath = savedInstanceState.getString("SavedImagePath");
        }

        // Looked up with the same key fields later used for saving, so reopening a saved plot
        // shows its stored values.
        DataforUpdate = db.GetForm3AUpdate(Season, SIDD, DIDD, RIDD, BIDD, Transect, Replicate, PlotNo);

        //Call all the spinner
        GetDateTime();
        // GetDateTime has just filled DateTIME_YEAR; the click handlers read index 2 (the year)
        // from it, so it must run before any of them fire.
        onButoonClick();
        AbundanceLoad();
        CanopyLoad();
        LoadForest();
        LoadTerrain();
        addListenerOnCameraClick();

        // Index 5 is the remark; an empty stored remark leaves the box blank.
        if (DataforUpdate.size() > 0) {
            if (!DataforUpdate.get(5).toString().equals("")) {
                Remark.setText(DataforUpdate.get(5).toString().trim());
            }
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Recomputed each time the menu is prepared, so the title of the DateT item always shows the
     * current day as dd-MM-yyyy.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        String date = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(new Date());
        MenuItem dateMenuItem = menu.findItem(R.id.DateT);
        dateMenuItem.setTitle(date);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The four listed items start their screens and report the event as handled; all other
        // items go to the superclass.
        boolean flag = true;
        switch (item.getItemId()) {
            case R.id.sos:
                Intent intent99 = new Intent(getApplicationContext(), sos_details.class);
                startActivity(intent99);
                break;
            case R.id.action_About:
                Intent intent001 = new Intent(getApplicationContext(), about_us.class);
                startActivity(intent001);
                break;

            case R.id.AboutApp:
                Intent intent01 = new Intent(getApplicationContext(), about_app.class);
                startActivity(intent01);
                break;
            case R.id.UpdateDataBase:
                Intent intent = new Intent(getApplicationContext(), updateDatabase.class);
                startActivity(intent);
                break;
            default:
                flag = super.onOptionsItemSelected(item);
        }
        return flag;
    }

    //on button click buttons
    private void onButoonClick() {
        BtnTree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent ;
                // The display language is named in the default locale that setLocale installed, so
                // it reads "English" only when the saved language is English; any other saved
                // language opens the dropdown variant of the screen.
                String getLanguage=Locale.getDefault().getDisplayLanguage().toString();
                if(getLanguage.equals("English")) {
                    intent = new Intent(frm3a.this, frm3a_tree.class);
                }else{
                    intent = new Intent(frm3a.this, frm3a_tree_dropdown.class);
                }
                intent.putExtra("Season", Season);
                // Child screens get the four-digit year from DateTIME_YEAR plus the plot keys
                // under shorter names (SID, DID and so on) than the ones this screen received.
                intent.putExtra("TYear", DateTIME_YEAR.get(2));
                intent.putExtra("SID", SIDD);
                intent.putExtra("DID", DIDD);
                intent.putExtra("RID", RIDD);
                intent.putExtra("BID", BIDD);
                intent.putExtra("Transect", Transect);
                intent.putExtra("Replicate", Replicate);
                intent.putExtra("PlotNo",PlotNo);

                startActivity(intent);
            }
        });

        BtnShrub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent ;
                String getLanguage=Locale.getDefault().getDisplayLanguage().toString();
                if(getLanguage.equals("English")) {
                    intent = new Intent(frm3a.this, frm3a_shrub.class);
                }else{
                    intent = new Intent(frm3a.this, frm3a_shrub_dropdown.class);
                }
                intent.putExtra("Season", Season);
                intent.putExtra("TYear", DateTIME_YEAR.get(2));
                intent.putExtra("SID", SIDD);
                intent.putExtra("DID", DIDD);
                intent.putExtra("RID", RIDD);
                intent.putExtra("BID", BIDD);
                intent.putExtra("Transect", Transect);
                intent.putExtra("Replicate", Replicate);
                intent.putExtra("PlotNo",PlotNo);

                startActivity(intent);
            }
        });


        BtnWeed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent ;
                String getLanguage=Locale.getDefault().getDisplayLanguage().toString();
                if(getLanguage.equals("English")) {
                    intent = new Intent(frm3a.this, frm3a_weed.class);
                }else{
                    intent = new Intent(frm3a.this, frm3a_weed_dropdown.class);
                }
                intent.putExtra("Season", Season);
                intent.putExtra("TYear", DateTIME_YEAR.get(2));
                intent.putExtra("SID", SIDD);
                intent.putExtra("DID", DIDD);
                intent.putExtra("RID", RIDD);
                intent.putExtra("BID", BIDD);
                intent.putExtra("Transect", Transect);
                intent.putExtra("Replicate", Replicate);
                intent.putExtra("PlotNo",PlotNo);
                startActivity(intent);
            }
        });


        // Validation runs in a fixed order and stops at the first failing rule with a toast. Tree,
        // shrub and weed first entries must exist, then each abundance or canopy choice is checked
        // against the temporary data, then forest and terrain, and only then does the confirm
        // dialog appear.
        SaveDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A result of "0" from CheckTempData for the first species field is treated as
                // "nothing entered yet" for that group.
                if (db.CheckTempData(Season, DateTIME_YEAR.get(2).toString(), SIDD, DIDD , RIDD, BIDD,Transect, Replicate , PlotNo, "TreeSpecie1","1").toString().equals("0")) {
                    Toast.makeText(frm3a.this, R.string.treeEnter, Toast.LENGTH_SHORT).show();
                } else if (db.CheckTempData(Season, DateTIME_YEAR.get(2).toString(), SIDD, DIDD , RIDD, BIDD,Transect, Replicate , PlotNo, "ShrubSpecie1","1").toString().equals("0")) {
                    Toast.makeText(frm3a.this, R.string.shrubenter, Toast.LENGTH_SHORT).show();
                } else if (db.CheckTempData(Season, DateTIME_YEAR.get(2).toString(), SIDD, DIDD , RIDD, BIDD,Transect, Replicate , PlotNo, "WeedSpecie1","1").toString().equals("0")) {
                    Toast.makeText(frm3a.this, R.string.weedEnter, Toast.LENGTH_SHORT).show();
                }else if (SelectedShrubAboundance == "") {
                    Toast.makeText(frm3a.this,R.string.selshrubAb, Toast.LENGTH_LONG).show();
                } else {
                    // The mode passed to CheckTempData depends on the choice: an abundance other
                    // than "0" checks ShrubNumber1 with "1", and "0" checks it with "2". Any
                    // result other than "0" blocks the save and returns at once, with no further
                    // checks.
                    if (!SelectedShrubAboundance.equals("0"))
                    {
                        if (!db.CheckTempData(Season, DateTIME_YEAR.get(2).toString(), SIDD, DIDD , RIDD, BIDD,Transect, Replicate , PlotNo, "ShrubNumber1","1").toString().equals("0")) {
                            Toast.makeText(frm3a.this, R.string.shrubenter, Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }else {
                        if (!db.CheckTempData(Season, DateTIME_YEAR.get(2).toString(), SIDD, DIDD , RIDD, BIDD,Transect, Replicate , PlotNo, "ShrubNumber1","2").toString().equals("0")) {
                            Toast.makeText(frm3a.this, R.string.shrubenter, Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                    // Weed abundance follows the same two-mode rule as shrubs, using WeedNumber1.
                    if (SelectedWeedAboundance == "") {
                        Toast.makeText(frm3a.this,R.string.selWeedAb, Toast.LENGTH_LONG).show();
                    } else {
                        if (!SelectedWeedAboundance.equals("0"))
                        {
                            if (!db.CheckTempData(Season, DateTIME_YEAR.get(2).toString(), SIDD, DIDD , RIDD, BIDD,Transect, Replicate , PlotNo, "WeedNumber1","1").toString().equals("0")) {
                                Toast.makeText(frm3a.this, R.string.weedEnter, Toast.LENGTH_SHORT).show();
                                return;
                            }
                        }else {
                            if (!db.CheckTempData(Season, DateTIME_YEAR.get(2).toString(), SIDD, DIDD , RIDD, BIDD,Transect, Replicate , PlotNo, "WeedNumber1","2").toString().equals("0")) {
                                Toast.makeText(frm3a.this, R.string.weedEnter, Toast.LENGTH_SHORT).show();
                                return;
                            }
                        }
                        if (SelectedCanopy == "") {
                            Toast.makeText(frm3a.this,R.string.selCanopy, Toast.LENGTH_LONG).show();
                        } else {
                                // For canopy the value that switches the mode is the ID "1"
                                // instead of "0"; TreeNumber1 is checked with "1" otherwise and
                                // with "2" when the ID is "1".
                                if (!SelectedCanopy.equals("1"))
                                {
                                    if (!db.CheckTempData(Season, DateTIME_YEAR.get(2).toString(), SIDD, DIDD , RIDD, BIDD,Transect, Replicate , PlotNo, "TreeNumber1","1").toString().equals("0")) {
                                        Toast.makeText(frm3a.this, R.string.treeEnter, Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                }else {
                                    if (!db.CheckTempData(Season, DateTIME_YEAR.get(2).toString(), SIDD, DIDD , RIDD, BIDD,Transect, Replicate , PlotNo, "TreeNumber1","2").toString().equals("0")) {
                                        Toast.makeText(frm3a.this, R.string.treeEnter, Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                }
                                // "00" is the not-chosen code for forest and terrain. If no forest
                                // is stored and the listener never fires, SelectedForest is still
                                // null and the equals call throws.
                                if (SelectedForest.equals("00")) {
                                    Toast.makeText(frm3a.this, R.string.SelForest, Toast.LENGTH_LONG).show();
                                } else if (SelectedTerrain.equals("00")) {
                                    Toast.makeText(frm3a.this, R.string.SelTerrain, Toast.LENGTH_LONG).show();
                                } else {
                                    // Reached only when every check above has passed; the record
                                    // is written only after the user confirms the dialog.
                                    SaveData();
                                }
                        }
                    }
                }
            }
        });
    }

    //Shrub and weed Abundance
    private void AbundanceLoad() {
        // The placeholder string sits at position 0, followed by each abundance value from the
        // database; the listeners compare against that same placeholder string to tell "nothing
        // chosen" from a real choice.
        try {
            List<Patrol_MemberDetails> MemList = db.getAbundance();
            List<String> NewLsit = new ArrayList<String>();
            NewLsit.add(getApplicationContext().getResources().getString(R.string.selaboundance));
            for (Patrol_MemberDetails Rv : MemList) {
                NewLsit.add(Rv.getSelecetedSpecies().toString());
            }

            ActionADP = new ArrayAdapter<String>(this,
                    android.R.layout.simple_list_item_checked, NewLsit);
            ActionADP
                    .setDropDownViewResource(android.R.layout.simple_list_item_checked);
            ShrubAbundance.setAdapter(ActionADP);
            // Both abundance spinners share one adapter, so they always list the same choices.
            WeedAbundance.setAdapter(ActionADP);

            // getPosition returns -1 if the stored text is not in the list; the field is still set
            // from the stored value, so a save keeps it.
            if (DataforUpdate.size() > 0) {
                if (!DataforUpdate.get(0).toString().equals("")) {
                    ShrubAbundance.setSelection(ActionADP.getPosition(DataforUpdate.get(0)));
                    SelectedShrubAboundance = DataforUpdate.get(0).toString().trim();
                }
                if (!DataforUpdate.get(1).toString().equals("")) {
                    WeedAbundance.setSelection(ActionADP.getPosition(DataforUpdate.get(1)));
                    SelectedWeedAboundance = DataforUpdate.get(1).toString().trim();
                }
            }

            // Listeners are attached after the stored selection is applied; Android still reports
            // the spinner's current selection once after layout, which sets the field again from
            // the shown item.
            ShrubAbundanceListener();
            WeedAbundanceListener();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void ShrubAbundanceListener() {
        ShrubAbundance.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent,
                                       View view, int position, long id) {
                // Stores the shown text itself, trimmed nowhere, as the abundance value; choosing
                // the placeholder clears it to "".
                if (!parent.getItemAtPosition(position).toString().equals(getApplicationContext().getResources().getString(R.string.selaboundance))) {
                    SelectedShrubAboundance = parent.getItemAtPosition(position).toString();
                } else {
                    SelectedShrubAboundance = "";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                SelectedShrubAboundance = "";
            }

        });
    }

    public void WeedAbundanceListener() {
        WeedAbundance.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent,
                                       View view, int position, long id) {
                // Same rule as the shrub listener, writing SelectedWeedAboundance instead.
                if (!parent.getItemAtPosition(position).toString().equals(getApplicationContext().getResources().getString(R.string.selaboundance))) {
                    SelectedWeedAboundance = parent.getItemAtPosition(position).toString();
                } else {
                    SelectedWeedAboundance = "";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                SelectedWeedAboundance = "";
            }

        });
    }


    //Canopy Cover
    private void CanopyLoad() {
        try {
            List<Patrol_MemberDetails> MemList = db.getCanopy();
            List<String> NewLsit = new ArrayList<String>();
            NewLsit.add(getApplicationContext().getResources().getString(R.string.selCanopy));
            for (Patrol_MemberDetails Rv : MemList) {
                NewLsit.add(Rv.getSelecetedSpecies().toString());
            }

            ActionADP = new ArrayAdapter<String>(this,
                    android.R.layout.simple_list_item_checked, NewLsit);
            ActionADP
                    .setDropDownViewResource(android.R.layout.simple_list_item_checked);
            CanopyCoverd.setAdapter(ActionADP);

            // Index 2 holds a canopy ID. getConopyID is called with "Canopy","ID" here to get the
            // shown name for getPosition, and with "ID","Canopy" in the listener to turn a shown
            // name back into an ID.
            if (DataforUpdate.size() > 0) {
                if (!DataforUpdate.get(2).toString().equals("")) {
                    CanopyCoverd.setSelection(ActionADP.getPosition(db.getConopyID(DataforUpdate.get(2).toString(), "Canopy", "ID")));
                    SelectedCanopy = DataforUpdate.get(2).toString().trim();
                }
            }

            CanopyListener();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void CanopyListener() {
        CanopyCoverd.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent,
                                       View view, int position, long id) {
                if (!parent.getItemAtPosition(position).toString().equals(getApplicationContext().getResources().getString(R.string.selCanopy))) {
                    // Converts the chosen name to its ID, so SelectedCanopy always holds an ID,
                    // matching what the load step restores.
                    SelectedCanopy = db.getConopyID(parent.getItemAtPosition(position).toString(), "ID", "Canopy");
                } else {
                    SelectedCanopy = "";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                SelectedCanopy = "";
            }

        });
    }

    //Forest type
    private void LoadForest()
    {
        // The forest list starts with a placeholder, and the stored code at index 3 is turned back
        // into its display name through getSelectedName on the L018_ForestType table before the
        // position lookup.
        try {
            List<Patrol_MemberDetails> MemList = db.getallForest();
            List<String> NewLsit = new ArrayList<String>();
            NewLsit.add(getApplicationContext().getResources().getString(R.string.selForestSpinner));
            for (Patrol_MemberDetails Rv : MemList) {
                NewLsit.add(Rv.getForest().toString());
            }

            ActionADP = new ArrayAdapter<String>(this,
                    android.R.layout.simple_list_item_checked, NewLsit);
            ActionADP
                    .setDropDownViewResource(android.R.layout.simple_list_item_checked);
            ForestType.setAdapter(ActionADP);

            if (DataforUpdate.size() > 0) {
                if (!DataforUpdate.get(3).toString().equals("")) {
                    ForestType.setSelection(ActionADP.getPosition(db.getSelectedName("L018_ForestType",DataforUpdate.get(3).toString())));
                    SelectedForest = DataforUpdate.get(3).toString().trim();
                }
            }
            SpinnerForest();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void SpinnerForest() {
        ForestType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Every selection, the placeholder included, goes through getSelecForest, whose
                // result is what the save step compares with "00".
                SelectedForest = db.getSelecForest(parent.getItemAtPosition(position).toString());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                SelectedForest = "00";
            }
        });
    }

    //Terrain Spinner
    private void LoadTerrain()
    {
        try {
            // Unlike the other spinners, terrain has no placeholder row, so the first terrain from
            // the database is shown and reported as selected until the user changes it.
            List<Patrol_MemberDetails> MemList = db.getallTerrain();
            List<String> NewLsit = new ArrayList<String>();
            for (Patrol_MemberDetails Rv : MemList) {
                NewLsit.add(Rv.getTerrain().toString());
            }
            ActionADP = new ArrayAdapter<String>(this,android.R.layout.simple_list_item_checked, NewLsit);
            ActionADP.setDropDownViewResource(android.R.layout.simple_list_item_checked);
            TerrainType.setAdapter(ActionADP);

            if (DataforUpdate.size() > 0) {
                if (!DataforUpdate.get(4).toString().equals("")) {
                    // The stored terrain code at index 4 is mapped to its name through the
                    // L017_TerrainType table before finding its position.
                    TerrainType.setSelection(ActionADP.getPosition(db.getSelectedName("L017_TerrainType",DataforUpdate.get(4).toString())));
                    SelectedTerrain = DataforUpdate.get(4).toString().trim();
                }
            }
            SpinnerTerrain();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void SpinnerTerrain() {
        TerrainType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The shown terrain name is converted to its stored code; this result is what the
                // save step compares with "00".
                SelectedTerrain = db.getSelecTerrain(parent.getItemAtPosition(position).toString());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                SelectedTerrain ="00";
            }
        });
    }

    //Camera Call
    public void addListenerOnCameraClick() {
        // The camera opens only when the CAMERA permission is already granted; otherwise the first
        // tap only asks for it with request code 1.
        Photograph.setBackgroundResource(R.drawable.camera);
        Photograph.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int result = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA);
                if (result != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(frm3a.this, new String[]{Manifest.permission.CAMERA}, 1);
                } else {
                    startCameraActivity();
                }
            }
        });
    }

    public void startCameraActivity() {
        Calendar c = Calendar.getInstance();
        // The time of day, as HHmmss, keeps names unique between photos taken in the same session.
        SimpleDateFormat df = new SimpleDateFormat("HHmmss");
        String StartTime = df.format(c.getTime());

        File imagesFolder = new File(ImageSavePath);
        if (!imagesFolder.exists()) {
            imagesFolder.mkdirs();
        }
        // For example, PlotNo "5", counter 0 and time 143015 give "53A_0_143015.jpg" inside
        // ImageSavePath.
        imageName =  PlotNo + "3A_"+ imageCount  + "_" + StartTime + ".jpg";
        SavedImagePath = imagesFolder + "/" + imageName;
        output = new File(SavedImagePath);
        // An older file with the same name is removed so the camera writes a fresh file.
        if (output.exists()) {
            output.delete();
        }

        // The authority must match a FileProvider declared for the app; the content URI lets the
        // camera app write the file without direct file access.
        Uri photoURI = FileProvider.getUriForFile(frm3a.this, "soltavio.app.wii.soltavio.provider", output);

        Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        i.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);

        // The counter rises as soon as the camera is launched, so a cancelled capture still uses
        // up a number.
        startActivityForResult(i, CONTENT_REQUEST);
        imageCount = imageCount + 1;

        MediaScannerConnection.scanFile(frm3a.this,
                new String[]{imagesFolder.toString()},
                null,
                null);

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("imageName", imageName);
        outState.putString("SavedImagePath", SavedImagePath);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful capture for CONTENT_REQUEST is geotagged and recorded; a cancelled one
        // leaves the empty target file unrecorded.
        if (requestCode == CONTENT_REQUEST && resultCode == RESULT_OK) {
            AddExifData();
            MediaScannerConnection.scanFile(frm3a.this,
                    new String[]{SavedImagePath},
                    null,
                    null);
            // Uses the plot key with "3A" appended and the latest imageName, plus the date, time
            // and year list from GetDateTime.
            db.InserImageDetails(Season, SIDD, DIDD, RIDD, BIDD, "0", Transect, Replicate, PlotNo+"3A", imageName,Latitude,Longitude,DateTIME_YEAR);
        }
    }

    public void AddExifData() {
        try {
            if (SavedImagePath != null) {
                // The coordinates come from the Intent as strings; a value that does not parse
                // throws NumberFormatException, which the IOException handler does not catch.
                double latitude = Double.parseDouble(Latitude);
                double longitude = Double.parseDouble(Longitude);

                File f = new File(SavedImagePath);
                if (f.exists()) {
                    ExifInterface exif = new ExifInterface(
                            f.toString());
                    // Decimal degrees, without their sign, are split into degrees, whole minutes
                    // and seconds times 1000 for the EXIF rational format. For 12.51: degrees 12,
                    // minutes floor(0.51 × 60) = 30, remainder 0.01° × 3600000 ≈ 36000, written
                    // as seconds over 1000, which is about 36 seconds.
                    double absLat = Math.abs(latitude), absLon = Math.abs(longitude);
                    int num1Lat = (int) Math.floor(absLat);
                    int num2Lat = (int) Math.floor((absLat - num1Lat) * 60);
                    double num3Lat = (absLat - ((double) num1Lat + ((double) num2Lat / 60))) * 3600000;
                    int num1Lon = (int) Math.floor(absLon);
                    int num2Lon = (int) Math.floor((absLon - num1Lon) * 60);
                    double num3Lon = (absLon - ((double) num1Lon + ((double) num2Lon / 60))) * 3600000;
                    exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE, num1Lat + "/1," + num2Lat + "/1," + num3Lat + "/1000");
                    exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE, num1Lon + "/1," + num2Lon + "/1," + num3Lon + "/1000");

                    // The sign sets the hemisphere: positive gives N or E, and zero or negative
                    // gives S or W.
                    if (latitude > 0) {
                        exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE_REF, "N");
                    } else {
                        exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE_REF, "S");

                    }
                    if (longitude > 0) {
                        exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF, "E");
                    } else {
                        exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF, "W");
                    }
                    exif.saveAttributes();
                }
            }
        } catch (IOException e) {
            Log.e("PictureActivity", e.getLocalizedMessage());
        }
    }

    /**
     * Fills DateTIME_YEAR as [date dd-MM-yyyy, time HH:mm:ss, year]. substring(6, 10) takes the
     * four year digits that follow the second dash.
     */
    private void GetDateTime() {
        String Mdate = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(new Date());
        String yeard = Mdate.substring(6, 10);
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss");
        String StartTime = df.format(c.getTime());

        DateTIME_YEAR.add(Mdate);
        DateTIME_YEAR.add(StartTime);
        DateTIME_YEAR.add(yeard);
    }

    private void SaveData() {
        super.onUserLeaveHint();
        // "No" has no listener and only closes the dialog; nothing is written unless "Yes" is
        // pressed.
        new AlertDialog.Builder(this)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle(R.string.ConfirmationHeader)
                .setMessage(R.string.ConfirmationMessage)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which)
                    {

                        // Sends the plot keys, the year, the coordinates, the five selected codes,
                        // the trimmed remark, and the date and time captured in GetDateTime when
                        // the screen opened.
                        String Result = db.FRM3ASAVEDETAILS(Season, DateTIME_YEAR.get(2).toString(), SIDD, DIDD , RIDD, BIDD,Transect, Replicate ,PlotNo,PlotValue,Latitude,Longitude,SelectedCanopy, SelectedShrubAboundance, SelectedWeedAboundance,SelectedForest,SelectedTerrain,Remark.getText().toString().trim(),DateTIME_YEAR.get(0).toString(),DateTIME_YEAR.get(1).toString());
                        // "0" from FRM3ASAVEDETAILS means saved, and the screen closes; any other
                        // result keeps the form open so the user can retry.
                        if (Result.equals("0")) {
                            Toast.makeText(frm3a.this,R.string.saveToast, Toast.LENGTH_LONG).show();
                            finish();
                        } else {
                            Toast.makeText(frm3a.this,R.string.notsave, Toast.LENGTH_LONG).show();
                        }
                    }
                })
                .setNegativeButton("No", null)
                .show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 1:
                // On grant nothing more runs here, so the user taps the camera button again; on
                // denial a toast explains why the camera did not open.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                } else {
                    Toast.makeText(getApplicationContext(), "Permission denied to Start Camera", Toast.LENGTH_SHORT).show();
                }
                return;
        }

    }

    private void setLocale(){
        SharedPreferences mSettingrs = getSharedPreferences("Slang", MODE_PRIVATE);
        // The language code is saved under "counts" in the "Slang" preferences; if none is saved,
        // "en" is used.
        String languageToLoad = mSettingrs.getString("counts", "");
        if(languageToLoad.equals(""))
        {
            languageToLoad="en";
        }
        // Changing the process-wide default locale also changes what getDisplayLanguage returns in
        // the click handlers, which decides which species screens open.
        Locale locale = new Locale(languageToLoad);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config,
                getBaseContext().getResources().getDisplayMetrics());
    }
}

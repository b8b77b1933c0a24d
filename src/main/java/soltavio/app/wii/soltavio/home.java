/*
 * Home screen of the app: it restores the chosen language, runs a chain of permission requests,
 * and wires each button either to open another screen or to run a backup. Denied permissions are
 * counted in PermissionCount. Most buttons check that the count is zero before they start
 * MyService (if it is not already running) and move on. Otherwise they show a toast and restart
 * the permission chain with READ_CONTACTS. The backup button opens a progress dialog driven by a
 * worker thread that polls doSomeTasks. On its third step, the Ecological folder and the database
 * file are copied into ECOLOGICAL_Back on external storage.
 */
package soltavio.app.wii.soltavio;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;
import java.util.List;
import java.util.Locale;

import test.jinesh.easypermissionslib.EasyPermission;

/**
 * Receives per-permission outcomes through EasyPermission.OnPermissionResult, and each button's
 * behaviour is decided by the count those outcomes build up.
 */
public class home extends AppCompatActivity implements EasyPermission.OnPermissionResult {
    /**
     * Counter shared by successive doSomeTasks calls so each call resumes where the last stopped;
     * ProgressBar resets it to zero before every backup run.
     */
    private long progressCount = 0;
    Button strt, exit, Conti, backup,ContinueTransect,ChngLan,ReRegistration,PlotDetail,Form5Details,ClearOldData;
    /**
     * Written by the backup worker thread and read by the runnable it posts to progressBarHandler,
     * so the dialog shows the latest step.
     */
    private int progressBarStatus = 0;
    ProgressDialog progress,progressBar;
    DatabaseHelper db;
    /**
     * Language code read from the Slang preferences in loadLanguage; starts empty, which is also
     * the fallback when nothing is stored.
     */
    String lang= "";
    /**
     * Created during field initialisation on the thread that builds the activity, so runnables
     * posted to it run there rather than on the backup thread.
     */
    private Handler progressBarHandler = new Handler();
    Locale myLocale;
    EasyPermission easyPermission;
    /**
     * Number of permissions denied since the last READ_CONTACTS result; zero means every gated
     * button may proceed.
     */
    int PermissionCount=0;

    /**
     * Builds the screen, starts the permission chain, attaches all click listeners and then
     * applies the saved language.
     */
    @Override
    protected void onCreate(Bundle Appstate) {
        super.onCreate(Appstate);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.home);

        strt = (Button) findViewById(R.id.btnStart);
        exit = (Button) findViewById(R.id.btnExit);
        Conti = (Button) findViewById(R.id.btnContinue);
        backup = (Button) findViewById(R.id.btnBackup);
        ContinueTransect = (Button) findViewById(R.id.btnContiTransect);
        ChngLan = (Button) findViewById(R.id.btnchangeLang);
        ReRegistration = (Button) findViewById(R.id.btnReRegistration);
        PlotDetail = (Button) findViewById(R.id.btnPlot);
        Form5Details = (Button) findViewById(R.id.btnfrom5);
        ClearOldData = (Button) findViewById(R.id.btnClearOld);
        db = new DatabaseHelper(this);
        easyPermission = new EasyPermission();
        // READ_CONTACTS is the first link of the chain: its result in onPermissionResult resets
        // the denial count and requests the other ten permissions.
        easyPermission.requestPermission(this, Manifest.permission.READ_CONTACTS);
        NewPatrolstart();
        ContinuePatrol();
        Registration();
        Backup();
        ContinueTransect();
        Exit();
        ChangeLanguageClick();
        PlotDetail();
        // Must run after the buttons are looked up, because changeLang calls updateTexts, which
        // writes to every button field.
        loadLocale();
        From5DetailsFunction();
        ClearOldFunction();
        // Applies lang to the resource configuration once more, this time without the empty-string
        // check that changeLang performs.
        myLocale = new Locale(lang);

        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.setLocale(myLocale);
        res.updateConfiguration(conf, dm);
    }

    /**
     * Reloads every button label from string resources, so the labels follow whichever locale
     * changeLang just installed.
     */
    private void updateTexts() {
        strt.setText(R.string.homeSF1);
        Conti.setText(R.string.homeCF1);
        ReRegistration.setText(R.string.homeSF2);
        backup.setText(R.string.HomeBackup);
        exit.setText(R.string.homeExit);
        ContinueTransect.setText(R.string.homeCF2);
        ChngLan.setText(R.string.HomeLang);
        PlotDetail.setText(R.string.HomeClearOld);
        Form5Details.setText(R.string.form5);
        ClearOldData.setText(R.string.clearold);

    }

    /**
     * Stores the code under "Language" in CommonPrefs; commit writes synchronously, so the next
     * loadLocale sees the new value.
     */
    private void saveLocale(String lang)
    {
        String langPref = "Language";
        SharedPreferences prefs = getSharedPreferences("CommonPrefs", Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(langPref, lang);
        editor.commit();
    }

    /**
     * Applies the CommonPrefs language first, then reads the Slang value into lang and applies
     * that. When both are set, the Slang one wins, because changeLang saves it back into
     * CommonPrefs.
     */
    private void loadLocale()
    {
        String langPref = "Language";
        SharedPreferences prefs = getSharedPreferences("CommonPrefs", Activity.MODE_PRIVATE);
        String language = prefs.getString(langPref, "");
        changeLang(language);
        loadLanguage();
        changeLang(lang);
    }
    /**
     * A stored value of "0" sends the user to the language screen with LangStatus "0" and finishes
     * this activity. If nothing is stored, lang keeps its current value.
     */
    private void loadLanguage() {
        SharedPreferences sp = getSharedPreferences("Slang", MODE_PRIVATE);
        lang = sp.getString("counts", lang);
        if (lang.equals("0")) {
            Intent intent = new Intent(home.this, language.class);
            intent.putExtra("LangStatus", "0");
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(intent);
            finish();
        }

    }

    /**
     * Sets the default locale and the base context's resource configuration to the given code,
     * saves it, and refreshes the labels.
     */
    public void changeLang(String lang)
    {
        // An empty code leaves the locale, the preferences and the labels untouched.
        if (lang.equalsIgnoreCase(""))
            return;
        myLocale = new Locale(lang);
        saveLocale(lang);
        Locale.setDefault(myLocale);
        android.content.res.Configuration config = new android.content.res.Configuration();
        config.locale = myLocale;
        getBaseContext().getResources().updateConfiguration(config,getBaseContext().getResources().getDisplayMetrics());
        updateTexts();

    }

    //----- Create Events in Home Form ----
    private void NewPatrolstart() {
        // Starts a new record on trail_Details with FORMTYPE "New". finish removes home from the
        // back stack, so returning needs a fresh start of this screen.
        strt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PermissionCount==0)
                {
                    StartService();
                    Intent intent = new Intent(home.this, trail_Details.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("FORMTYPE", "New");
                    startActivity(intent);
                    finish();
                }
                else
                {
                    Toast.makeText(home.this, R.string.permissiondenite, Toast.LENGTH_SHORT).show();
                    easyPermission.requestPermission(home.this, Manifest.permission.READ_CONTACTS);
                }

            }
        });


    }
    /**
     * Resumes the open trail stored in the database by passing its saved values as extras to
     * Map_option.
     */
    private void ContinuePatrol(){
        Conti.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PermissionCount==0)
                {
                    StartService();
                    // Entries are read by position: 0 distance, 1 season, 2 to 5 the SID, DID, RID
                    // and BID values, 6 trail, 7 date. A non-empty list therefore needs at least
                    // eight entries.
                    List<String> TrailDetails = db.getGPXDetails("Trail");
                    // An empty list ends the click without a toast or navigation.
                    if(TrailDetails.size()>0){
                        String openTrail = TrailDetails.get(6);
                        // A null trail entry means nothing is open, so the user gets the
                        // notexitTrail toast instead of the map screen.
                        if(openTrail != null) {
                            Intent intent = new Intent(home.this, Map_option.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.putExtra("Season", TrailDetails.get(1).toString());
                            intent.putExtra("SID", TrailDetails.get(2).toString());
                            intent.putExtra("DID", TrailDetails.get(3).toString());
                            intent.putExtra("RID", TrailDetails.get(4).toString());
                            intent.putExtra("BID", TrailDetails.get(5).toString());
                            intent.putExtra("Trail", TrailDetails.get(6).toString());
                            intent.putExtra("DDate", TrailDetails.get(7).toString());
                            intent.putExtra("TrailTyp", "Continue");
                            intent.putExtra("Distance", TrailDetails.get(0).toString());
                            startActivity(intent);
                            finish();
                        }else{
                            Toast.makeText(home.this, R.string.notexitTrail, Toast.LENGTH_SHORT).show();
                            easyPermission.requestPermission(home.this, Manifest.permission.READ_CONTACTS);
                        }
                    }
                }
                else
                {
                    Toast.makeText(home.this, R.string.permissiondenite, Toast.LENGTH_SHORT).show();
                    easyPermission.requestPermission(home.this, Manifest.permission.READ_CONTACTS);
                }
            }

        });

        }
    /**
     * Same flow as ContinuePatrol but for the "Transect" record, which adds transect and replicate
     * values and sends no "Trail" extra.
     */
    private void ContinueTransect(){
        ContinueTransect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (PermissionCount==0) {
                    StartService();
                    // Needs at least ten entries when non-empty: index 8 is the transect and index
                    // 9 the replicate. The other indices match the trail list.
                    List<String> TrailDetails = db.getGPXDetails("Transect");
                    if (TrailDetails.size() > 0) {
                        String openTransect = TrailDetails.get(8);
                        // A null transect entry shows the notexistTransect toast and keeps the
                        // user on the home screen.
                        if (openTransect != null) {
                            Intent intent = new Intent(home.this, Map_option.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.putExtra("Season", TrailDetails.get(1).toString());
                            intent.putExtra("SID", TrailDetails.get(2).toString());
                            intent.putExtra("DID", TrailDetails.get(3).toString());
                            intent.putExtra("RID", TrailDetails.get(4).toString());
                            intent.putExtra("BID", TrailDetails.get(5).toString());
                            intent.putExtra("DDate", TrailDetails.get(7).toString());
                            intent.putExtra("TrailTyp", "Continue");
                            intent.putExtra("Distance", TrailDetails.get(0).toString());
                            intent.putExtra("Transect", TrailDetails.get(8).toString());
                            intent.putExtra("Replicate", TrailDetails.get(9).toString());
                            startActivity(intent);
                            finish();
                        } else {
                            Toast.makeText(home.this, R.string.notexistTransect, Toast.LENGTH_SHORT).show();
                            easyPermission.requestPermission(home.this, Manifest.permission.READ_CONTACTS);
                        }
                    }
                }
                else
                {
                    Toast.makeText(home.this, R.string.permissiondenite, Toast.LENGTH_SHORT).show();
                    easyPermission.requestPermission(home.this, Manifest.permission.READ_CONTACTS);
                }
            }
        });

    }
    /**
     * Opens the language screen with LangStatus "1". loadLanguage sends "0" instead, which is the
     * only difference between the two ways of reaching that screen.
     */
    private void ChangeLanguageClick(){
        // No permission check here, unlike the gated buttons.
        ChngLan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(home.this, language.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("LangStatus","1");
                startActivity(intent);
                finish();
            }
        });
    }
    /**
     * Opens plt_selection with FORMTYPE "PLOT"; From5DetailsFunction opens the same screen and
     * differs only by sending "FORM5".
     */
    private void PlotDetail(){
        PlotDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PermissionCount==0){
                    StartService();
                    Intent intent = new Intent(home.this, plt_selection.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("FORMTYPE","PLOT");
                    startActivity(intent);
                    finish();
                } else{

                    Toast.makeText(home.this, R.string.permissiondenite, Toast.LENGTH_SHORT).show();
                    easyPermission.requestPermission(home.this, Manifest.permission.READ_CONTACTS);
                }


            }
        });
    }
    /**
     * Gated like the other form buttons; plt_selection receives FORMTYPE "FORM5".
     */
    private void From5DetailsFunction() {
        Form5Details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PermissionCount==0) {
                    StartService();
                    Intent intent = new Intent(home.this, plt_selection.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("FORMTYPE","FORM5");
                    startActivity(intent);
                    finish();
                } else
                {
                    Toast.makeText(home.this, R.string.permissiondenite, Toast.LENGTH_SHORT).show();
                    easyPermission.requestPermission(home.this, Manifest.permission.READ_CONTACTS);
                }
            }
        });
    }
    /**
     * Opens clear_olddata without checking PermissionCount or starting MyService.
     */
    private void ClearOldFunction(){
        ClearOldData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(home.this, clear_olddata.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });
    }
    /**
     * Backup runs only when no permission has been denied; it neither starts MyService nor leaves
     * this screen.
     */
    private void Backup() {
        backup.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (PermissionCount ==0){
                    ProgressBar();
                } else {

                    Toast.makeText(home.this, R.string.permissiondenite, Toast.LENGTH_SHORT).show();
                    easyPermission.requestPermission(home.this, Manifest.permission.READ_CONTACTS);
                }
            }
        });
    }
    //----- Copy the Database and pictures into the backup folder ----
    private void BakupDatabase() {
        try {
            // The target folder is created first, so exportDatabse finds an existing directory
            // when it checks canWrite.
            File folderpath = new File(Environment.getExternalStorageDirectory(), "/ECOLOGICAL_Back/");
            if (!folderpath.exists()) {
                folderpath.mkdirs();
            }
            File inputfile = new File(Environment.getExternalStorageDirectory(), "/Ecological/");
            // BakupDatabase is called from doSomeTasks on the backup thread, so toasts are posted
            // to the UI thread with runOnUiThread.
            if (!inputfile.exists()) {
                runOnUiThread(() -> Toast.makeText(home.this, R.string.ToastNothingBackup, Toast.LENGTH_LONG).show());
            } else {
                // The database is exported only when the Ecological folder exists; without it,
                // neither the pictures nor the database are copied.
                home.copyDirectoryOneLocationToAnotherLocation(inputfile, folderpath);
                exportDatabse("ECOLOGICAL_DATABASE.db");
            }
            // Asks the media scanner to index the backup folder, so the copied files become
            // visible to other apps and to file browsers over USB.
            MediaScannerConnection.scanFile(home.this, new String[]{folderpath.toString()}, null, null);
        } catch (Exception ex) {
            ex.printStackTrace();
            // Any exception from the copy is printed and shown to the user as a long toast with
            // its text.
            runOnUiThread(() -> Toast.makeText(home.this, ex.toString(), Toast.LENGTH_LONG).show());
        }
    }
    /**
     * Recursively mirrors a file or directory tree: directories are recreated and walked, and
     * files are copied byte for byte.
     */
    public static void copyDirectoryOneLocationToAnotherLocation(File sourceLocation, File targetLocation)
            throws IOException {
        if (sourceLocation.isDirectory()) {

            // Only one level is created here, because each parent directory was already made by
            // the caller or by an earlier level of this recursion.
            if (!targetLocation.exists()) {
                targetLocation.mkdir();
            }

            String[] children = sourceLocation.list();
            // Each child name from list is joined to both the source and the target path, so the
            // copy keeps the same relative layout.
            for (int i=0; i<sourceLocation.listFiles().length;i++) {
                home.copyDirectoryOneLocationToAnotherLocation(new File(sourceLocation, children[i]),new File(targetLocation, children[i]));
            }
        } else {

            InputStream in = new FileInputStream(sourceLocation);
            OutputStream out = new FileOutputStream(targetLocation);
            try {
                // Copies in 1024-byte chunks; read returns -1 at end of file, which ends the loop.
                byte[] buf = new byte[1024];
                int len;
                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }
            } finally {
                in.close();
                out.close();
            }
        }
    }
    /**
     * Copies the named database file into ECOLOGICAL_Back, always under the fixed name
     * ECOLOGICAL_DATABASE.db; the argument only chooses the source.
     */
    public void exportDatabse(String databaseName) {
        try {
            File sd = new File(Environment.getExternalStorageDirectory(), "/ECOLOGICAL_Back/");
            // If the folder is not writable, the method returns silently without a toast.
            if (sd.canWrite()) {
                String backupDBPath = "ECOLOGICAL_DATABASE.db";
                // The app's own database file, where DatabaseHelper keeps it.
                File currentDB = getDatabasePath(databaseName);
                File backupDB = new File(sd, backupDBPath);

                if (currentDB.exists()) {
                    FileChannel src = new FileInputStream(currentDB).getChannel();
                    FileChannel dst = new FileOutputStream(backupDB).getChannel();
                    try {
                        // Transfers the whole source from position 0 through src.size() in one
                        // channel call.
                        dst.transferFrom(src, 0, src.size());
                    } finally {
                        src.close();
                        dst.close();
                    }
                }
                // The completion toast appears whenever the folder is writable, even if the source
                // database file did not exist.
                runOnUiThread(() -> Toast.makeText(home.this, R.string.ToastCompBackup, Toast.LENGTH_LONG).show());
            }
        } catch (Exception e) {
            runOnUiThread(() -> Toast.makeText(home.this, e.toString(), Toast.LENGTH_LONG).show());
        }
    }
    //----- Create Functions for Button Click ----
    public void Registration() {
        // Opens transect_F1 after starting MyService; it is gated on PermissionCount like the
        // other form buttons.
        ReRegistration.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PermissionCount == 0) {
                    StartService();
                    Intent intent = new Intent(home.this, transect_F1.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                } else {

                    Toast.makeText(home.this, R.string.permissiondenite, Toast.LENGTH_SHORT).show();
                    easyPermission.requestPermission(home.this, Manifest.permission.READ_CONTACTS);
                }

            }
        });
    }
    /**
     * Stops MyService before ending this app's own process, so the service is not left running
     * after exit.
     */
    public void Exit() {
        exit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent i  = new Intent(getApplicationContext(), MyService.class);
                stopService(i);
                int pid = android.os.Process.myPid();
                android.os.Process.killProcess(pid);
                home.this.finish();
                System.exit(0);
            }
        });
    }

    //----- Create a Progress Dailog ----
    public void ProgressBar() {
        // Cancelable dialog with a horizontal bar from 0 to 100, matching the percentages
        // doSomeTasks returns.
        progressBar = new ProgressDialog(home.this);
        progressBar.setCancelable(true);
        progressBar.setMessage(getApplicationContext().getResources().getString(R.string.Backup)+"......");
        progressBar.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressBar.setProgress(0);
        progressBar.setMax(100);
        progressBar.show();
        // Resetting both counters lets a second backup start again from step 10 instead of
        // returning 100 at once.
        progressCount = 0;
        progressBarStatus = 0;
        // The work runs off the UI thread; only the progress updates are posted back through
        // progressBarHandler.
        new Thread(new Runnable() {
            public void run() {
                // Ten passes in all: 10, 20, …, 90 and then 100. With a one-second sleep each, the
                // bar takes about ten seconds plus the time the backup takes at step 30.
                while (progressBarStatus < 100) {
                    progressBarStatus = doSomeTasks();
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    // progressBarStatus is read when the runnable runs, so the bar shows the value
                    // current at that moment.
                    progressBarHandler.post(new Runnable() {
                        public void run() {
                            progressBar.setProgress(progressBarStatus);
                        }
                    });
                }
                if (progressBarStatus >= 100) {
                    try {
                        // Holds the full bar on screen for two more seconds before the dialog
                        // closes.
                        Thread.sleep(2000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    progressBar.dismiss();

                }
            }
        }).start();
    }

    //----- Step the Progress Dailog; the backup runs at 30% ----
    public int doSomeTasks() {
        // Each call resumes counting from where the previous call stopped, because progressCount is a
        // field. A call runs until the counter reaches the next multiple of 100000 and returns
        // that step as a percentage. Successive calls return 10, 20, 30 and so on up to 90. The
        // tenth call passes 1000000, which matches no branch, leaves the loop at 1000001 and
        // returns 100.
        while (progressCount <= 1000000L) {

            progressCount++;

            if (progressCount == 100000) {
                return 10;
            } else if (progressCount == 200000) {
                return 20;
            } else if (progressCount == 300000) {
                // Runs synchronously on the worker thread, so this call returns 30 only after
                // every file has been copied, and the bar stays at 20 until then.
                BakupDatabase();
                return 30;
            } else if (progressCount == 400000) {
                return 40;
            } else if (progressCount == 500000) {
                return 50;
            } else if (progressCount == 600000) {
                return 60;
            }
            else if (progressCount == 700000) {
                return 70;
            }
            else if (progressCount == 800000) {
                return 80;
            }
            else if (progressCount == 900000) {
                return 90;
            }

        }
        return 100;
    }

    /**
     * Forwards the system's answer to easyPermission; per-permission outcomes then arrive in
     * onPermissionResult through the interface this class implements.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        easyPermission.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Each non-READ_CONTACTS denial raises PermissionCount by one, and grants leave it as it is.
     * Example: if the camera and SMS requests are denied, the count is 2, and any gated button
     * shows a toast and asks for READ_CONTACTS again.
     */
    @Override
    public void onPermissionResult(String permission, boolean isGranted) {
        switch (permission) {

            case Manifest.permission.READ_CONTACTS:
                // Resetting here starts a fresh count for the round of requests below, so only
                // denials from the latest round block the buttons.
                PermissionCount = 0;
                // Both branches request the same ten permissions, so the chain continues whether
                // READ_CONTACTS was granted or not.
                if (isGranted) {
                    easyPermission.requestPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);
                    easyPermission.requestPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    easyPermission.requestPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
                    easyPermission.requestPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
                    easyPermission.requestPermission(this, Manifest.permission.VIBRATE);
                    easyPermission.requestPermission(this, Manifest.permission.ACCESS_WIFI_STATE);
                    easyPermission.requestPermission(this, Manifest.permission.ACCESS_NETWORK_STATE);
                    easyPermission.requestPermission(this, Manifest.permission.INTERNET);
                    easyPermission.requestPermission(this, Manifest.permission.CAMERA);
                    easyPermission.requestPermission(this, Manifest.permission.SEND_SMS);
                } else {
                    easyPermission.requestPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);
                    easyPermission.requestPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    easyPermission.requestPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
                    easyPermission.requestPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
                    easyPermission.requestPermission(this, Manifest.permission.VIBRATE);
                    easyPermission.requestPermission(this, Manifest.permission.ACCESS_WIFI_STATE);
                    easyPermission.requestPermission(this, Manifest.permission.ACCESS_NETWORK_STATE);
                    easyPermission.requestPermission(this, Manifest.permission.INTERNET);
                    easyPermission.requestPermission(this, Manifest.permission.CAMERA);
                    easyPermission.requestPermission(this, Manifest.permission.SEND_SMS);
                }
                break;

            case Manifest.permission.ACCESS_COARSE_LOCATION:
            {
                if (isGranted) {

                } else {
                    Toast.makeText(home.this, R.string.permissiondenite, Toast.LENGTH_SHORT).show();
                    PermissionCount =PermissionCount +1;
                }
                break;
            }
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
            {
                if (isGranted) {

                } else {
                    Toast.makeText(home.this, R.string.permissiondenite, Toast.LENGTH_SHORT).show();
                    PermissionCount =PermissionCount +1;
                }
                break;
            }
            case Manifest.permission.ACCESS_FINE_LOCATION:
            {
                if (isGranted) {

                } else {
                    Toast.makeText(home.this, R.string.permissiondenite, Toast.LENGTH_SHORT).show();
                    PermissionCount =PermissionCount +1;
                }
                break;
            }
            case Manifest.permission.READ_EXTERNAL_STORAGE:
            {
                if (isGranted) {

                } else {
                    Toast.makeText(home.this, R.string.permissiondenite, Toast.LENGTH_SHORT).show();
                    PermissionCount =PermissionCount +1;
                }
                break;
            }
            case Manifest.permission.VIBRATE:
            {
                if (isGranted) {

                } else {
                    Toast.makeText(home.this, R.string.permissiondenite, Toast.LENGTH_SHORT).show();
                    PermissionCount =PermissionCount +1;
                }
                break;
            }
            case Manifest.permission.ACCESS_WIFI_STATE:
            {
                if (isGranted) {

                } else {
                    Toast.makeText(home.this, R.string.permissiondenite, Toast.LENGTH_SHORT).show();
                    PermissionCount =PermissionCount +1;
                }
                break;
            }
            case Manifest.permission.ACCESS_NETWORK_STATE:
            {
                if (isGranted) {

                } else {
                    Toast.makeText(home.this, R.string.permissiondenite, Toast.LENGTH_SHORT).show();
                    PermissionCount =PermissionCount +1;
                }
                break;
            }
            case Manifest.permission.INTERNET:
            {
                if (isGranted) {

                } else {
                    Toast.makeText(home.this, R.string.permissiondenite, Toast.LENGTH_SHORT).show();
                    PermissionCount =PermissionCount +1;
                }
                break;
            }
            case Manifest.permission.CAMERA:
            {
                if (isGranted) {

                } else {
                    Toast.makeText(home.this, R.string.permissiondenite, Toast.LENGTH_SHORT).show();
                    PermissionCount =PermissionCount +1;
                }
                break;
            }
            case Manifest.permission.SEND_SMS:
            {
                if (isGranted) {

                } else {
                    Toast.makeText(home.this, R.string.permissiondenite, Toast.LENGTH_SHORT).show();
                    PermissionCount =PermissionCount +1;
                }
                break;
            }

            // Results for any other permission are ignored and do not change the count.
            default:
                break;
        }
    }
    /**
     * Starts MyService only when no permission is denied and the service is not already running;
     * otherwise it restarts the permission chain.
     */
    private void StartService()
    {
        if (PermissionCount ==0) {

            if (PermissionCount == 0) {
                // Checking first prevents a second startService call for a service that is already
                // running.
                boolean status = isServiceRunning();
                if(!status) {
                    Intent i = new Intent(getApplicationContext(), MyService.class);
                    startService(i);
                }
            }
        }
        else
        {
            Toast.makeText(home.this, R.string.permissiondenite, Toast.LENGTH_SHORT).show();
            easyPermission.requestPermission(home.this, Manifest.permission.READ_CONTACTS);
        }
    }
    /**
     * Matches running services by the fully qualified class name of MyService and returns true on
     * the first match.
     */
    private boolean isServiceRunning() {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for every running service, so the search is not cut short by a
        // limit.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if ("soltavio.app.wii.soltavio.MyService".equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

}

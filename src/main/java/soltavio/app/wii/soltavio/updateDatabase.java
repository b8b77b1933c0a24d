/*
 * Lets the user pick a .db file from under /mnt and copies its division, range and beat rows into
 * the app's own database. onCreate fixes the locale, configures a single-file picker and wires the
 * button to show it. The picker's listener checks the chosen path and starts an UpdateDatabase
 * task. That task reads the picked file through mydb_helper, hands each table's rows to the
 * DatabaseHelper in three fixed sections, and reports percentages to lblMessage. While the task
 * runs the window ignores touches; when it ends the activity shows a message and finishes.
 */
package soltavio.app.wii.soltavio;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.github.angads25.filepicker.controller.DialogSelectionListener;
import com.github.angads25.filepicker.model.DialogConfigs;
import com.github.angads25.filepicker.model.DialogProperties;
import com.github.angads25.filepicker.view.FilePickerDialog;

import java.io.File;
import java.util.List;
import java.util.Locale;

import soltavio.app.wii.soltavio.update_database_class.CustomDatatable;
import soltavio.app.wii.soltavio.update_database_class.mydb_helper;

public class updateDatabase extends Activity{

    Button button;
    /**
     * Picker settings, filled in onCreate before the dialog is built from them.
     */
    DialogProperties properties=new DialogProperties();
    /**
     * Reader for the picked file; it is assigned on the background thread each time a task runs.
     */
    mydb_helper Tempdatabase;
    DatabaseHelper db;
    /**
     * Progress panel, hidden until a task starts in onPreExecute.
     */
    LinearLayout linearLayout;
    TextView lblMessage;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.update_database);
        setLocale();
        // One file at a time, with browsing rooted at /mnt and falling back there. A null
        // extension filter shows every file, so the .db check happens later in the listener.
        properties.selection_mode = DialogConfigs.SINGLE_MODE;
        properties.selection_type = DialogConfigs.FILE_SELECT;
        properties.root = new File("/mnt");
        properties.error_dir = new File("/mnt");
        properties.offset = new File("/mnt");
        properties.extensions = null;
        final FilePickerDialog dialog = new FilePickerDialog(updateDatabase.this,properties);
        dialog.setTitle(getResources().getString(R.string.selecteFile));
        db=new DatabaseHelper(this);

        linearLayout=(LinearLayout) findViewById(R.id.lrProgress);
        linearLayout.setVisibility(View.GONE);
        lblMessage=(TextView) findViewById(R.id.lblProgressUpdate);

        button=(Button) findViewById(R.id.DBbutton2);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.show();
            }
        });

        dialog.setDialogSelectionListener(new DialogSelectionListener() {
            @Override
            public void onSelectedFilePaths(String[] files) {
                // An empty selection does nothing. Otherwise only the first path is used, and a
                // missing file or a name not ending exactly in ".db" (so "data.DB" is rejected)
                // only shows a toast.
                if (files.length != 0) {
                    File f=new File(files[0]);
                    if(f.exists()){
                       if (!files[0].endsWith(".db")) {
                           Toast.makeText(getApplicationContext(),R.string.wrongfile, Toast.LENGTH_LONG).show();
                       }
                       else{
                           UpdateDatabase task = new UpdateDatabase();
                           // Only the first element reaches doInBackground; the two nulls are
                           // never read.
                           task.execute(new String[]{files[0].toString(), null, null});
                       }
                   }
                   else{
                       Toast.makeText(getApplicationContext(),R.string.wrongfile, Toast.LENGTH_LONG).show();
                   }
                }
            }
        });
    }

    private void setLocale() {

        // The language code is stored under "Slang"/"counts" by the language screen, and a missing
        // or empty value falls back to "en". The code becomes the JVM default locale and the base
        // context's resource configuration, so strings fetched afterwards through getResources follow it.
        SharedPreferences prefs = getSharedPreferences("Slang", MODE_PRIVATE);
        String lang=prefs.getString("counts","");
        if(lang.equals("")){
            lang="en";
        }

        String languageToLoad  =lang; // your language
        Locale locale = new Locale(languageToLoad);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config,
                getBaseContext().getResources().getDisplayMetrics());
    }

    private class UpdateDatabase extends AsyncTask<String, String, String> {

        /**
         * Runs three sections in order: division, range, beat. A section runs only if the picked
         * file returned rows for it. It first passes the table name and the file's distinct SID
         * values to DeleteOldRecord, then hands rows one by one to the matching Update method.
         * With 4 rows the percentages shown are 0, 25, 50 and 75, because i stays below the size.
         * A cancel ends the current loop after its row, but the later sections still run.
         */
        @Override
        protected String doInBackground(String... filePath) {
            Tempdatabase=new mydb_helper(updateDatabase.this,filePath[0].toString());

            List<CustomDatatable.CustomDatatableDivision> Dlist=Tempdatabase.getAllDivision();

            if(Dlist.size()>0) {
                publishProgress(getResources().getString(R.string.updateDivision));
                db.DeleteOldRecord("DIVISION_MASTER",Tempdatabase.DistinctStateId("DIVISION_MASTER"));
                for (int i = 0; i < Dlist.size(); i++) {
                    int progress = (int) ((i / (float) Dlist.size()) * 100);
                    publishProgress(getResources().getString(R.string.updateDivision) + progress + "%");
                    db.UpdateDivision(Dlist.get(i));
                    if (isCancelled()) {
                        break;
                    }
                }
            }

            List<CustomDatatable.CustomDatatableRange> Rlist=Tempdatabase.getAllRange();
            if(Rlist.size()>0) {
                publishProgress(getResources().getString(R.string.rangeUpdate));
                db.DeleteOldRecord("RANGE_MASTER",Tempdatabase.DistinctStateId("RANGE_MASTER"));
                for (int i = 0; i < Rlist.size(); i++) {
                    int progress = (int) ((i / (float) Rlist.size()) * 100);
                    publishProgress(getResources().getString(R.string.rangeUpdate) + progress + "%");
                    db.UpdateRange(Rlist.get(i));
                    if (isCancelled()) {
                        break;
                    }
                }
            }

            List<CustomDatatable.CustomDatatableBeat> Blist=Tempdatabase.getAllBeat();
            if(Blist.size()>0) {
                publishProgress(getResources().getString(R.string.beatUpdate));
                db.DeleteOldRecord("BEAT_MASTER",Tempdatabase.DistinctStateId("BEAT_MASTER"));
                for (int i = 0; i < Blist.size(); i++) {
                    int progress = (int) ((i / (float) Blist.size()) * 100);
                    publishProgress(getResources().getString(R.string.beatUpdate) + progress + "%");
                    db.UpdateBeat(Blist.get(i));
                    if (isCancelled()) {
                        break;
                    }
                }
            }
            // No result is produced; onPostExecute does not read its argument.
            return null;

        }

        @Override
        protected void onProgressUpdate(String... item) {
            // Runs on the UI thread, so the label can be changed here; each call replaces the
            // previous message.
            lblMessage.setTextColor(Color.GREEN);
            lblMessage.setText(item[0]);
        }

        @Override
        protected void onPreExecute() {
            // Blocks touches on the whole window so no second file can be picked while the copy
            // runs; onPostExecute clears the flag.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            linearLayout.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPostExecute(String result) {
            lblMessage.setText(getResources().getString(R.string.updateMessage));
            lblMessage.setTextColor(Color.BLUE);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            Toast.makeText(getApplicationContext(),R.string.updateMessage, Toast.LENGTH_LONG).show();
            // The activity closes after every completed run, even when all three sections were
            // skipped.
            updateDatabase.this.finish();
        }
    }
}

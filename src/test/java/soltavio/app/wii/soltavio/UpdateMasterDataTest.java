/*
 * Tests the master-data import screen. Each test builds a SQLite file under /mnt with a fresh name
 * and picks it through the file-picker dialog. runToEnd then steps the main looper until the
 * screen finishes, collecting each progress label shown. Results are read from the app's
 * DIVISION_MASTER, RANGE_MASTER and BEAT_MASTER, and @After removes the files.
 */
package soltavio.app.wii.soltavio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.github.angads25.filepicker.model.FileListItem;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** Menu > update > a .db picked under /mnt replaces the division, range and beat rows of its states. */
@RunWith(RobolectricTestRunner.class)
public class UpdateMasterDataTest {
    /**
     * nanoTime gives each test instance its own file name, so files left by another run do not
     * clash.
     */
    final String name = "master" + System.nanoTime();
    /**
     * The .db and the .txt share a base name, so the picker shows both side by side.
     */
    final File db = new File("/mnt/" + name + ".db"), txt = new File("/mnt/" + name + ".txt");

    @After
    public void removeFiles() {
        db.delete();
        txt.delete();
        // SQLite can leave a -journal file beside the database.
        new File(db.getPath() + "-journal").delete();
    }

    /** A master file for state 01, with the 'All' rows the import leaves out. */
    void makeDb(boolean allTables) {
        // The file is created with plain SQLite, not through the app.
        SQLiteDatabase m = SQLiteDatabase.openOrCreateDatabase(db, null);
        // The closing parenthesis ends each CREATE TABLE that appends this column list.
        String langs = "Eng TEXT, Hin TEXT, Ban TEXT, Ass TEXT, Ori TEXT, Kan TEXT, Tel TEXT, Tam TEXT, Mal TEXT, Mar TEXT)";
        m.execSQL("CREATE TABLE DIVISION_MASTER (SID TEXT, DID TEXT, Division TEXT, " + langs);
        // State 01 gets two divisions, each with an English and a Hindi name.
        m.execSQL("INSERT INTO DIVISION_MASTER (SID,DID,Division,Eng,Hin) VALUES ('01','01','Nellore','Nellore','नेल्लोर'),('01','02','Giddalur','Giddalur','गिद्दलूर')");
        if (allTables) {
            m.execSQL("CREATE TABLE RANGE_MASTER (SID TEXT, DID TEXT, RID TEXT, Range TEXT, " + langs);
            // The 'All' range is left out on import: the expected ranges are Rapur;Cumbum;Kisli.
            m.execSQL("INSERT INTO RANGE_MASTER (SID,DID,RID,Range,Eng) VALUES ('01','01','01','All','All'),('01','01','02','Rapur','Rapur'),('01','02','03','Cumbum','Cumbum')");
            m.execSQL("CREATE TABLE BEAT_MASTER (SID TEXT, DID TEXT, RID TEXT, BID TEXT, BEAT_NAME TEXT, " + langs);
            // The 'ALL' beat is left out on import too; only Venkatagiri joins Mukki.
            m.execSQL("INSERT INTO BEAT_MASTER (SID,DID,RID,BID,BEAT_NAME,Eng) VALUES ('01','01','02','01','ALL','ALL'),('01','01','02','02','Venkatagiri','Venkatagiri')");
        }
        m.close();
    }

    /** Opens the picker with the screen's button and picks the file in its list. */
    static void pick(updateDatabase u, String file) {
        u.findViewById(R.id.DBbutton2).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ListView list = d.findViewById(com.github.angads25.filepicker.R.id.fileList);
        for (int i = 0; i < list.getCount(); i++) {
            // Clicks each list entry whose file name matches, using its position as both position
            // and id.
            if (((FileListItem) list.getItemAtPosition(i)).getFilename().equals(file)) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
            }
        }
        // The select button confirms the marked file.
        d.findViewById(com.github.angads25.filepicker.R.id.select).performClick();
    }

    /** Lets the import run, stepping the UI thread; returns the progress texts shown. */
    static List<String> runToEnd(updateDatabase u) throws InterruptedException {
        List<String> shown = new ArrayList<>();
        TextView label = u.findViewById(R.id.lblProgressUpdate);
        // Runs up to 2000 steps, stopping once the screen finishes; steps on an idle looper sleep
        // 10 ms, about 20 seconds at most.
        for (int n = 0; n < 2000 && !u.isFinishing(); n++) {
            if (shadowOf(Looper.getMainLooper()).isIdle()) Thread.sleep(10);
            else shadowOf(Looper.getMainLooper()).runOneTask();
            // Each distinct label text is recorded once, in the order first seen.
            if (!shown.contains(label.getText().toString())) shown.add(label.getText().toString());
        }
        return shown;
    }

    static String rows(String sql) {
        Cursor c = new DatabaseHelper(RuntimeEnvironment.getApplication()).getReadableDatabase().rawQuery(sql, null);
        StringBuilder b = new StringBuilder();
        while (c.moveToNext()) b.append(c.getString(0)).append(';');
        c.close();
        return b.toString();
    }

    @Test
    public void pickedDbReplacesTheMasterRowsOfItsStates() throws Exception {
        makeDb(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        // The import screen is reached as a user would, from the trail screen's menu.
        trail_Details t = StartPermissionsTest.trailScreen();
        shadowOf(t).clickMenuItem(R.id.UpdateDataBase);
        updateDatabase u = Robolectric.buildActivity(updateDatabase.class, shadowOf(t).getNextStartedActivity()).setup().get();
        pick(u, db.getName());
        List<String> shown = runToEnd(u);
        // The file has two division rows, and 50% is among the labels shown.
        assertTrue(shown.toString(), shown.contains(u.getString(R.string.updateDivision) + "50%"));
        assertTrue(shown.toString(), shown.contains(u.getString(R.string.beatUpdate) + "0%"));
        assertEquals(u.getString(R.string.updateMessage), ((TextView) u.findViewById(R.id.lblProgressUpdate)).getText().toString());
        assertEquals(u.getString(R.string.updateMessage), ShadowToast.getTextOfLatestToast());
        assertTrue(u.isFinishing());
        // State 01's divisions are replaced; Kanha, a row of another state, stays.
        assertEquals("Nellore;Giddalur;Kanha;", rows("SELECT Division FROM DIVISION_MASTER ORDER BY SID, DID"));
        // The language columns are copied with the names; here the Hindi one is checked.
        assertEquals("नेल्लोर;", rows("SELECT Hin FROM DIVISION_MASTER WHERE SID='01' AND DID='01'"));
        assertEquals("Rapur;Cumbum;Kisli;", rows("SELECT Range FROM RANGE_MASTER ORDER BY SID, RID"));
        assertEquals("Venkatagiri;Mukki;", rows("SELECT BEAT_NAME FROM BEAT_MASTER ORDER BY SID"));
    }

    @Test
    public void wrongFileIsRefusedAndAFileWithOneTableUpdatesOnlyThatTable() throws Exception {
        // Stores "ta" under "counts" in the "Slang" preferences, where the screen reads its
        // language.
        RuntimeEnvironment.getApplication().getSharedPreferences("Slang", 0).edit().putString("counts", "ta").commit();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        updateDatabase u = Robolectric.buildActivity(updateDatabase.class).setup().get();
        // The screen follows the language stored by the language screen.
        assertEquals("ta", Locale.getDefault().getLanguage());
        // The ranges before any import, kept for the comparison at the end.
        String ranges = rows("SELECT Range FROM RANGE_MASTER ORDER BY SID, RID");
        // An empty .txt file, which the screen refuses.
        new FileOutputStream(txt).close();
        pick(u, txt.getName());
        assertEquals(u.getString(R.string.wrongfile), ShadowToast.getTextOfLatestToast());
        assertFalse(u.isFinishing());
        // After the refusal the screen stays open and the divisions are unchanged.
        assertEquals("Atmakur;Markapur;Kanha;", rows("SELECT Division FROM DIVISION_MASTER ORDER BY SID, DID"));

        // This file holds only DIVISION_MASTER, so the divisions change while the ranges match the
        // earlier snapshot.
        makeDb(false);
        pick(u, db.getName());
        runToEnd(u);
        assertTrue(u.isFinishing());
        assertEquals("Nellore;Giddalur;Kanha;", rows("SELECT Division FROM DIVISION_MASTER ORDER BY SID, DID"));
        assertEquals(ranges, rows("SELECT Range FROM RANGE_MASTER ORDER BY SID, RID"));
    }
}

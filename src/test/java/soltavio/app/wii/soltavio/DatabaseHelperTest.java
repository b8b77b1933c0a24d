/*
 * Checks DatabaseHelper against the database shipped with the app. The states list starts with a
 * prompt row followed by the states. With SQLite set to write-ahead logging, a first helper reads
 * and saves a trail row, and a second helper then finds that row in Form1.
 */
package soltavio.app.wii.soltavio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSQLiteConnection;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {

    @Test
    public void copiesTheShippedDatabaseAndReadsTheStates() {
        List<Contact> states = new DatabaseHelper(RuntimeEnvironment.getApplication()).getAllContacts();
        assertEquals("Select State", states.get(0).getName());
        assertEquals("Andhra Pradesh", states.get(1).getName());
        // Uses bounds rather than an exact count: more rows than the prompt and the first state,
        // and at most 20.
        assertTrue(states.size() > 2 && states.size() <= 20);
    }

    /** A device keeps a write-ahead log beside the database: the first start reads and saves in the copied one. */
    @Test
    public void theFirstStartWithAWriteAheadLogWorksOnTheCopiedDatabase() {
        // Set before the first helper is built, so the copy and the first open both happen under
        // WAL.
        ShadowSQLiteConnection.setDefaultJournalMode("WAL");
        DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());
        assertEquals("Andhra Pradesh", db.getAllContacts().get(1).getName());
        db.SaveTrailDetails("01", "01", "01", "02", "03", 2);
        // A separate, freshly built helper reads Form1, so the saved row must be in the database
        // file both helpers open; Trail_No 2 is the last argument passed to the save.
        Cursor c = new DatabaseHelper(RuntimeEnvironment.getApplication()).getReadableDatabase().rawQuery("SELECT Trail_No FROM Form1", null);
        assertTrue(c.moveToFirst());
        assertEquals("2", c.getString(0));
        c.close();
    }
}

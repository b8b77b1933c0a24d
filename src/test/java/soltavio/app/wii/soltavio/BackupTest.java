/*
 * Each test starts home with permissions granted through StartPermissionsTest, clicks Backup and
 * polls until the progress dialog closes. The first test builds a trail folder with a GPX file and
 * a 3000-byte photo, then expects byte-equal copies and a readable database copy. The second has
 * no Ecological folder and expects the nothing-to-back-up toast and an empty target folder.
 */
package soltavio.app.wii.soltavio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** Home > Backup copies the Ecological folder and the database into ECOLOGICAL_Back. */
@RunWith(RobolectricTestRunner.class)
public class BackupTest {
    /**
     * In the second test, back.list() would return null if the folder were missing. That test
     * therefore also requires Backup to create ECOLOGICAL_Back even when nothing is copied.
     */
    final File ext = Environment.getExternalStorageDirectory(), back = new File(ext, "ECOLOGICAL_Back");

    /** Clicks Backup and waits the run out (about twelve seconds), as the progress dialog shows it. */
    static Dialog backup(home h) throws InterruptedException {
        h.findViewById(R.id.btnBackup).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof ProgressDialog && d.isShowing());
        // Polls at most 300 times at 100 ms, a cap of 30 seconds. Each pass runs the main looper
        // so that posted progress updates and the dismissal are handled.
        for (int n = 0; n < 300 && d.isShowing(); n++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // One more idle after the loop lets anything posted with the dismissal, such as the final
        // toast, run before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
        return d;
    }

    @Test
    public void backupCopiesTheEcologicalFolderAndTheDatabase() throws Exception {
        home h = StartPermissionsTest.grantedHome();
        File trail = new File(ext, "Ecological/F01/P_05-01-2025/T1");
        trail.mkdirs();
        Files.write(new File(trail, "GPXFILE.gpx").toPath(), "<gpx/>".getBytes());
        Files.write(new File(trail, "Trail_Team.jpg").toPath(), new byte[3000]);
        Dialog d = backup(h);
        assertEquals(100, ((ProgressDialog) d).getProgress());
        assertFalse(d.isShowing());
        assertEquals(h.getString(R.string.ToastCompBackup), ShadowToast.getTextOfLatestToast());
        File copy = new File(back, "F01/P_05-01-2025/T1");
        assertArrayEquals("<gpx/>".getBytes(), Files.readAllBytes(new File(copy, "GPXFILE.gpx").toPath()));
        assertEquals(3000, new File(copy, "Trail_Team.jpg").length());
        SQLiteDatabase saved = SQLiteDatabase.openDatabase(new File(back, "ECOLOGICAL_DATABASE.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        // More than two STATE_MASTER rows shows that the copy holds the shipped data and not an
        // empty database.
        assertTrue(saved.rawQuery("SELECT SID FROM STATE_MASTER", null).getCount() > 2);
        saved.close();
    }

    @Test
    public void withoutTheEcologicalFolderItSaysThereIsNothingToBackUp() throws Exception {
        home h = StartPermissionsTest.grantedHome();
        backup(h);
        assertEquals(h.getString(R.string.ToastNothingBackup), ShadowToast.getTextOfLatestToast());
        assertEquals(0, back.list().length);
    }
}

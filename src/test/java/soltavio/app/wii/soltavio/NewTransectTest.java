/*
 * Covers transect_F1, reached from home's re-registration button. There the user picks the area,
 * weather, forest and terrain, ticks one transect box, picks a replicate, types a bearing and
 * takes a team photo; Next then saves a Form2 row and opens member_details. Local helpers drive
 * the screen: area selects state 1, division 2, range 1 and beat 1; answerCamera acts as the
 * camera by writing a JPEG where EXTRA_OUTPUT points and returning RESULT_OK; row reads a one-row
 * query as a "|"-joined string. The tests check the order of refusal toasts, bad bearings,
 * transect and replicate pairs already saved, and a new photo after the replicate changes. setUp
 * clears FileProvider's static root cache before each test.
 */
package soltavio.app.wii.soltavio;

import static soltavio.app.wii.soltavio.Screens.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

/** Home > transect_F1 (area, transect, replicate, weather, forest, terrain, bearing, team photo) > Form2 > member_details. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NewTransectTest {

    @Before
    public void setUp() throws Exception {
        // Without clearing, FileProvider would keep the roots read in an earlier test and build
        // camera URIs for that test's storage folder, not this one.
        forgetFileProviderRoots();
    }

    @Test
    public void homeTransectButtonSavesForm2AndOpensMemberDetails() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.SEND_SMS);
        home h = Robolectric.buildActivity(home.class).setup().get();
        // The re-registration button on home is the entry to transect_F1.
        h.findViewById(R.id.btnReRegistration).performClick();
        Intent next = shadowOf(h).getNextStartedActivity();
        assertEquals(transect_F1.class.getName(), next.getComponent().getClassName());
        transect_F1 f = Robolectric.buildActivity(transect_F1.class, next).setup().get();
        area(f);
        // Spinner positions 3, 1 and 2 come back in Form2 as Weather 04, Trans_FType 01 and
        // Trans_TType 03.
        pick(f, R.id.Weather, 3);
        pick(f, R.id.tranF1_Forest, 1);
        pick(f, R.id.tranF1_Terrain, 2);
        // Ticking checkBox3 after checkBox5 leaves only checkBox3 ticked, so one transect is
        // chosen at a time, and transect 3 is what gets saved.
        click(f, R.id.checkBox5);
        click(f, R.id.checkBox3);
        assertFalse(((CheckBox) f.findViewById(R.id.checkBox5)).isChecked());
        click(f, R.id.replicate2);
        // A bearing of 400 is refused with selBearing; 45 then passes, and the next refusal is
        // only about the missing photo.
        type(f, R.id.transectBearing, "400");
        click(f, R.id.button);
        assertToast(f, R.string.selBearing);
        type(f, R.id.transectBearing, "45");
        click(f, R.id.button);
        assertToast(f, R.string.toastpatrolTeamPhoto);

        click(f, R.id.imageButton);
        // The photo goes to Transect_Team.jpg, and the image button hides once the camera answers
        // OK.
        File team = answerCamera(f);
        assertEquals("Transect_Team.jpg", team.getName());
        assertEquals(View.GONE, f.findViewById(R.id.imageButton).getVisibility());
        Screens.png(f, "transect_F1");
        click(f, R.id.button);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();

        assertToast(f, R.string.saveToast);
        // The accepted bearing is also kept in the TBearing shared preferences under the key
        // Bearing.
        assertEquals("45", f.getSharedPreferences("TBearing", 0).getString("Bearing", null));
        String year = new SimpleDateFormat("yyyy", Locale.ENGLISH).format(new Date());
        Intent member = shadowOf(f).getNextStartedActivity();
        assertEquals(member_details.class.getName(), member.getComponent().getClassName());
        String season = member.getStringExtra("Season");
        int month = Integer.parseInt(new SimpleDateFormat("MM", Locale.ENGLISH).format(new Date()));
        // Season follows the current month: April through September gives "02", every other month
        // "01".
        assertEquals(month > 3 && month < 10 ? "02" : "01", season);
        assertEquals(season + "|" + year + "|01|02|03|04|3|2|04|45|01|03",
                row(f, "SELECT Season, TYear, SID, DID, RID, BID, Transect, Replicate, Weather, Trans_bearing, Trans_FType, Trans_TType FROM Form2"));
        // A transect passes Trail as "0", along with transect 3 and replicate 2.
        assertEquals("01|02|03|04|0|3|2", member.getStringExtra("SID") + "|" + member.getStringExtra("DID") + "|" + member.getStringExtra("RID")
                + "|" + member.getStringExtra("BID") + "|" + member.getStringExtra("Trail") + "|" + member.getStringExtra("Transect") + "|" + member.getStringExtra("Replicate"));
        // Folder = season + year + "_" + IDs 01020304 + "_" + transect 3 + replicate 2, giving
        // "_01020304_32".
        assertEquals(season + year + "_01020304_32", team.getParentFile().getName());
        assertTrue(f.isFinishing());
    }

    @Test
    public void nextAndCameraCheckEachValueInOrder() throws Exception {
        // No permissions are granted in this test, so the first camera press meets the permission
        // path.
        transect_F1 f = Robolectric.buildActivity(transect_F1.class).setup().get();
        idle();
        click(f, R.id.button);
        assertToast(f, R.string.trailToast1);
        // Picking a state at position 2 still leaves the division missing, so Next gives
        // trailToast2; the state is then reset to position 1 for the area used below.
        pick(f, R.id.spinnerState, 2);
        click(f, R.id.button);
        assertToast(f, R.string.trailToast2);
        pick(f, R.id.spinnerState, 1);
        pick(f, R.id.spinnerDivision, 2);
        click(f, R.id.button);
        assertToast(f, R.string.trailToast3);
        pick(f, R.id.spinnerRange, 1);
        click(f, R.id.button);
        assertToast(f, R.string.trailToast4);
        pick(f, R.id.spinnerBeat, 1);
        click(f, R.id.button);
        // After the beat, the forest type is checked before the transect.
        assertToast(f, R.string.SelForest);
        pick(f, R.id.tranF1_Forest, 1);
        click(f, R.id.button);
        assertToast(f, R.string.Seltransect);
        click(f, R.id.replicate1);
        click(f, R.id.imageButton);
        // Request code 1 with CAMERA denied must show the refusal toast and start nothing.
        f.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Permission denied to Start Camera", ShadowToast.getTextOfLatestToast());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // With the permission granted, the camera button goes on to the value checks and refuses
        // the missing transect.
        click(f, R.id.imageButton);
        assertToast(f, R.string.Seltransect);
        click(f, R.id.checkBox8);
        click(f, R.id.button);
        // An empty bearing gives selBearing02, a toast distinct from the selBearing used for
        // invalid values.
        assertToast(f, R.string.selBearing02);
        // 359 is accepted, so the last refusal is the missing photo.
        type(f, R.id.transectBearing, "359");
        click(f, R.id.button);
        assertToast(f, R.string.toastpatrolTeamPhoto);
    }

    @Test
    public void aSavedTransectAndReplicateAreRefused() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        transect_F1 f = Robolectric.buildActivity(transect_F1.class).setup().get();
        area(f);
        pick(f, R.id.tranF1_Forest, 2);
        DatabaseHelper db = new DatabaseHelper(f);
        // Transect 8, replicate 2 is written straight into Form2 for this season and area, before
        // the photo.
        db.SaveTransectF1Details(f.Season, "01", "02", "03", "04", 8, 2, "10", "01", "01", "01");
        click(f, R.id.checkBox8);
        click(f, R.id.replicate2);
        click(f, R.id.imageButton);
        assertToast(f, R.string.TransectAlready);
        // The refused camera press starts no activity for a result.
        assertNull(shadowOf(f).getNextStartedActivityForResult());
        click(f, R.id.replicate1);
        type(f, R.id.transectBearing, "0");
        click(f, R.id.imageButton);
        // Replicate 1 was still free at this point, so the camera runs and its photo is written.
        answerCamera(f);
        // Transect 8, replicate 1 is saved by another record after the photo: Next refuses it too.
        db.SaveTransectF1Details(f.Season, "01", "02", "03", "04", 8, 1, "10", "01", "01", "01");
        click(f, R.id.button);
        assertToast(f, R.string.TransectAlready);
        // No confirmation dialog appears, so the refusal comes before anything is saved.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aReplicateChangedAfterThePhotoAsksForItsOwnPhoto() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        transect_F1 f = Robolectric.buildActivity(transect_F1.class).setup().get();
        area(f);
        pick(f, R.id.tranF1_Forest, 1);
        click(f, R.id.checkBox3);
        click(f, R.id.replicate2);
        type(f, R.id.transectBearing, "45");
        click(f, R.id.imageButton);
        answerCamera(f);
        // The photo was taken for replicate 2; switching to replicate 3 makes Next ask for a photo
        // again without opening the dialog.
        click(f, R.id.replicate3);
        click(f, R.id.button);
        assertToast(f, R.string.toastpatrolTeamPhoto);
        assertNull(ShadowDialog.getLatestDialog());
        click(f, R.id.imageButton);
        // The new photo goes to the replicate 3 folder, "_01020304_33".
        assertEquals(f.Season + new SimpleDateFormat("yyyy", Locale.ENGLISH).format(new Date()) + "_01020304_33", answerCamera(f).getParentFile().getName());
        click(f, R.id.button);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // Only one Form2 row exists, and it carries transect 3 with the changed replicate 3.
        assertEquals("3|3", row(f, "SELECT Transect, Replicate FROM Form2"));
    }

    @Test
    public void theCameraWaitsForTheBeat() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        transect_F1 f = Robolectric.buildActivity(transect_F1.class).setup().get();
        idle();
        pick(f, R.id.spinnerState, 1);
        pick(f, R.id.spinnerDivision, 2);
        pick(f, R.id.spinnerRange, 1);
        click(f, R.id.checkBox3);
        click(f, R.id.replicate2);
        click(f, R.id.imageButton);
        // Transect and replicate are set, but the camera still refuses with trailToast4 until a
        // beat is picked.
        assertToast(f, R.string.trailToast4);
        assertNull(shadowOf(f).getNextStartedActivityForResult());
        pick(f, R.id.spinnerBeat, 1);
        click(f, R.id.imageButton);
        // Once the beat is picked, the photo lands in the folder for transect 3, replicate 2.
        assertTrue(answerCamera(f).getParent().endsWith("_01020304_32"));
    }

    @Test
    public void aBearingThatIsNoNumberOrBelowZeroIsRefused() throws Exception {
        transect_F1 f = Robolectric.buildActivity(transect_F1.class).setup().get();
        area(f);
        pick(f, R.id.tranF1_Forest, 1);
        click(f, R.id.checkBox3);
        click(f, R.id.replicate2);
        // "." and "-" are not numbers and "-5" is below zero; each must give selBearing.
        for (String bearing : new String[]{".", "-", "-5"}) {
            // Toasts are cleared each pass, so the assertion sees this bearing's toast and not one
            // left over from the previous pass.
            ShadowToast.reset();
            type(f, R.id.transectBearing, bearing);
            click(f, R.id.button);
            assertToast(f, R.string.selBearing);
        }
    }

    /** FileProvider keeps the roots it has read in a static map, while each Robolectric test has its own external storage folder. */
    static void forgetFileProviderRoots() throws Exception {
        // sCache is a private static field, so it is reached by reflection and read with a null
        // instance.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** Andhra Pradesh > Markapur > Yerragondapalem > Palutla: IDs 01, 02, 03, 04. */
    static void area(Activity a) {
        // Pending main-looper work is run first, before the spinners are picked.
        idle();
        pick(a, R.id.spinnerState, 1);
        pick(a, R.id.spinnerDivision, 2);
        pick(a, R.id.spinnerRange, 1);
        pick(a, R.id.spinnerBeat, 1);
    }

    /** The camera app: writes a small JPEG where EXTRA_OUTPUT points (external storage's Ecological/ folder) and answers OK. */
    static File answerCamera(Activity a) throws Exception {
        Intent camera = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The URI path begins with "/ecological"; that prefix is swapped for external storage's
        // Ecological folder, so "/ecological/x.jpg" becomes <external>/Ecological/x.jpg.
        File file = new File(Environment.getExternalStorageDirectory(), "Ecological" + out.getPath().substring("/ecological".length()));
        try (FileOutputStream stream = new FileOutputStream(file)) {
            // An 8×8 bitmap compressed as JPEG at quality 80 gives the file real image bytes.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, stream);
        }
        // The result carries no data Intent; the app must find the photo at the EXTRA_OUTPUT
        // location it chose itself.
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, null);
        return file;
    }

    static String row(Activity a, String sql) {
        Cursor c = new DatabaseHelper(a).getReadableDatabase().rawQuery(sql, null);
        // The query must return exactly one row, so a duplicate or missing save fails here.
        assertEquals(1, c.getCount());
        c.moveToFirst();
        StringBuilder out = new StringBuilder(c.getString(0));
        for (int i = 1; i < c.getColumnCount(); i++) out.append('|').append(c.getString(i));
        c.close();
        return out.toString();
    }

    static void assertToast(Activity a, int id) {
        assertEquals(a.getString(id), ShadowToast.getTextOfLatestToast());
    }

    static void pick(Activity a, int id, int position) {
        ((Spinner) a.findViewById(id)).setSelection(position, false);
        idle();
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Idling after the click runs posted work, so toasts, dialogs and started activities are
        // in place for the assertions that follow.
        idle();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

}

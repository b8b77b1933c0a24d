/*
 * Covers the old-data screen reached from home: editing a saved trail or transect on edit_form's
 * map, opening a sign or sighting form from a marker's info window and saving it, and clearing the
 * data. Each test builds the real screens with Robolectric and moves from one to the next through
 * the intent each one started, using next. It then checks toasts, map contents and rows read back
 * through DatabaseHelper. Trails and transects are seeded through the same DatabaseHelper save
 * calls the forms use, plus a GPX track written under external storage. Seeding needs the Season
 * field of the selection screen, so it runs after that screen is built.
 */
package soltavio.app.wii.soltavio;

import static soltavio.app.wii.soltavio.Screens.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;

import org.junit.After;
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** Old data: home > clear old data > edit a trail or a transect on edit_form's map, or clear the old data. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OldDataTest {
    /**
     * Formatted once as dd-MM-yyyy, so index 6 onward is the four-digit year; both values feed the
     * track folder names and the seeded rows.
     */
    static final String DATE = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(new Date());
    static final String YEAR = DATE.substring(6);
    /**
     * Rebuilt in setUp for each test and used only for seeding; row opens its own helper for
     * reads.
     */
    DatabaseHelper db;

    @Before
    public void setUp() {
        // The shadow's setSelection calls the listener with a null row view; the state listeners need the real one.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        // All that home's permission chain asks, so that no permission request is started.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.VIBRATE,
                Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.INTERNET,
                Manifest.permission.CAMERA, Manifest.permission.SEND_SMS);
        db = new DatabaseHelper(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        // System properties are process-wide, so this one is cleared to keep other test classes on
        // the shadow's default spinner behaviour.
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }


    /**
     * Takes the intent the screen last started, loads its class by name, builds it through setup,
     * then idles so its posted work has run; a NullPointerException here means nothing was
     * started.
     */
    static Activity next(Activity from) throws Exception {
        Intent i = shadowOf(from).getNextStartedActivity();
        Activity a = Robolectric.buildActivity(Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class), i).setup().get();
        idle();
        return a;
    }

    /** clear_olddata as home opens it. */
    static Activity oldData() throws Exception {
        // Built after setUp has granted every permission, so the button leads straight on to the
        // next screen.
        Activity home = Robolectric.buildActivity(home.class).setup().get();
        home.findViewById(R.id.btnClearOld).performClick();
        return next(home);
    }

    /** Andhra Pradesh > Atmakur > Atmakur > Nallakaluva: IDs 01 01 01 01. */
    static void pickArea(Activity a) {
        // Sets position 1 in each of the four spinners, in order, idling after each so work posted
        // by one selection has run before the next spinner is set.
        for (int id : new int[] {R.id.spinnerState, R.id.spinnerDivision, R.id.spinnerRange, R.id.spinnerBeat}) {
            ((Spinner) a.findViewById(id)).setSelection(1);
            idle();
        }
    }

    static void check(Activity a, int id) {
        ((CheckBox) a.findViewById(id)).setChecked(true);
    }

    /**
     * Clicks a button of the newest dialog, then idles so the click's follow-up work, such as a
     * save and its toast, has run before the test checks it.
     */
    static void answer(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        idle();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static String str(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /**
     * Returns whatever the callback stored before getMapAsync returned, so it yields null if the
     * map was not handed over synchronously.
     */
    static GoogleMap map(Activity a) {
        final GoogleMap[] m = new GoogleMap[1];
        ((SupportMapFragment) ((FragmentActivity) a).getSupportFragmentManager().findFragmentById(R.id.map))
                .getMapAsync(new OnMapReadyCallback() {
                    public void onMapReady(GoogleMap g) { m[0] = g; }
                });
        return m[0];
    }

    /**
     * Reads only the first row and returns its columns as strings; an empty result gives an empty
     * list, not nulls.
     */
    List<String> row(String sql, String... args) {
        Cursor c = new DatabaseHelper(RuntimeEnvironment.getApplication()).getReadableDatabase().rawQuery(sql, args);
        List<String> out = new ArrayList<>();
        if (c.moveToFirst()) for (int k = 0; k < c.getColumnCount(); k++) out.add(c.getString(k));
        c.close();
        return out;
    }

    /**
     * Writes a three-point GPX track, from 15.876, 78.581 to 15.8772, 78.5833, under
     * Ecological/<folder>/P_<DATE>/<uid>; mkdirs tolerates an existing folder, so it can be called
     * again for the same uid.
     */
    static File track(String folder, String uid) throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "Ecological/" + folder + "/P_" + DATE + "/" + uid);
        dir.mkdirs();
        ArrayList<LatLong> points = new ArrayList<>(Arrays.asList(new LatLong(15.876, 78.581, "T1"),
                new LatLong(15.8765, 78.5821, "T2"), new LatLong(15.8772, 78.5833, "T3")));
        new gpxcreater().writePath(new File(dir, "GPXFILE.gpx"), "GPXFILE", points);
        return dir;
    }

    /** Trails 2 (with its track and two signs) and 3 (a sign, no folder) of beat 01, saved as the forms save them. */
    void seedTrails(String season) throws Exception {
        List<String> when = Arrays.asList(DATE, "08:10:00", YEAR);
        // Trails 2 and 3 on the same beat; only trail 2 gets a track folder below.
        db.SaveTrailDetails(season, "01", "01", "01", "01", 2);
        db.SaveTrailDetails(season, "01", "01", "01", "01", 3);
        db.AddTrackSignDetails(season, "01", "01", "01", "01", "2", "02", "05", "001", "", "0", "0", "0", "0", "01", "pugmark", "15.8765", "78.5821", when, "Insert", null);
        // Sign 002 counts 3 individuals split 1, 1, 1 and 0. The edit test breaks that sum by
        // typing 4, then mends it with an unknown of 1.
        db.AddTrackSignDetails(season, "01", "01", "01", "01", "2", "01", "05", "002", "3", "1", "1", "1", "0", "00", "family", "15.8770", "78.5830", when, "Insert", null);
        // Trail 3's sign lies away from trail 2's track, and the trail 2 map must not show it.
        db.AddTrackSignDetails(season, "01", "01", "01", "01", "3", "03", "05", "003", "", "0", "0", "0", "0", "02", "scat", "15.9000", "78.6000", when, "Insert", null);
        // With season "01" the folder is 01<year>_01010101_2, which the edit flow finds for the
        // area picked by pickArea and trail 2.
        track("F01", season + YEAR + "_01010101_2");
        db.SaveTrackDistance(season, "01", "01", "01", "01", "2", "08:50:00", "0.275", 78.581, 15.876);
    }

    /** Transect 3 replicate 1 of beat 01 with its track and two herbivore sightings. */
    void seedTransect(String season) throws Exception {
        List<String> when = Arrays.asList(DATE, "08:10:00", YEAR);
        db.SaveTransectF1Details(season, "01", "01", "01", "01", 3, 1, "45", "01", "01", "02");
        // Chital records 6 animals with 2 young, which the transect test reads back from its form
        // and then edits.
        db.SaveTransect2Details(season, "01", "01", "01", "01", "3", "1", "Chital", "01", "02", "120", "6", "2", "30", "45", "150.0", "78.5821", "15.8765", "herd", when, "Insert", null);
        db.SaveTransect2Details(season, "01", "01", "01", "01", "3", "1", "Gaur", "02", "03", "200", "2", "0", "15", "45", "420.0", "78.5833", "15.8772", "pair", when, "Insert", null);
        // Kept under F02 rather than F01; the transect test's single polyline comes from this
        // file.
        track("F02", season + YEAR + "_01010101_31");
    }

    @Test
    public void editATrailOnItsMapAndSaveASign() throws Exception {
        Activity old = oldData();
        old.findViewById(R.id.oldEditTrail).performClick();
        trail_Details trail = (trail_Details) next(old);
        // Seeding waits for this screen so that it can use the season the screen holds.
        seedTrails(trail.Season);
        check(trail, R.id.checkBox2);          // ticked before the beat: the folder must still be found
        pickArea(trail);
        trail.NextButton.performClick();

        Activity map = next(trail);
        assertEquals(edit_form.class, map.getClass());
        assertEquals(str(R.string.ToastLoad), toast());
        GoogleMap gm = map(map);
        // The three points written by track.
        assertEquals(3, gm.getPolylines().get(0).getPoints().size());
        assertEquals(2, gm.getMarkers().size());   // trail 3's sign is not on trail 2's map
        // Index 1 is the second of trail 2's two signs, the one seeded with 3 individuals.
        Marker sighting = gm.getMarkers().get(1);
        assertEquals("Sign Survey", sighting.getTitle());
        assertTrue(sighting.getSnippet().startsWith("Sign : Direct Sighting, Species : Leopard, ID"));

        // The listener is invoked directly with the marker, as a tap on its info window would
        // invoke it.
        gm.getOnInfoWindowClickListener().onInfoWindowClick(sighting);
        Activity form = next(map);
        assertEquals(track_signs.class, form.getClass());
        assertEquals("3", ((EditText) form.findViewById(R.id.TxtIndividualNo)).getText().toString());
        // Editing an existing sign hides the camera button.
        assertEquals(View.GONE, form.findViewById(R.id.btncameraTS).getVisibility());
        ((EditText) form.findViewById(R.id.TxtIndividualNo)).setText("4");
        form.findViewById(R.id.btnSubmitTS).performClick();
        assertEquals(str(R.string.ToastTrack05), toast());       // 1+1+1+0 is not 4
        ((EditText) form.findViewById(R.id.txtunknownT)).setText("1");
        form.findViewById(R.id.btnSubmitTS).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);

        assertEquals(str(R.string.saveToast), toast());
        assertTrue(form.isFinishing());
        // The row Id is the snippet text after its last "ID", so the check reads back the very
        // sign that was edited.
        String id = sighting.getSnippet().substring(sighting.getSnippet().lastIndexOf("ID") + 2);
        // The last column counts all signs: still 3 means the save updated the row instead of
        // adding one.
        assertEquals(Arrays.asList("4", "1", "00", "family", "3"), row("SELECT No_of_Individuals, Unknown, TrackAge, Remark,"
                + " (SELECT count(*) FROM Form1_Signs) FROM Form1_Signs WHERE Id = ?", id));
    }

    @Test
    public void editATransectOnItsMapAndSaveASighting() throws Exception {
        Activity old = oldData();
        old.findViewById(R.id.oldEditTransect).performClick();
        plt_selection select = (plt_selection) next(old);
        seedTransect(select.Season);
        ((RadioButton) select.findViewById(R.id.replicate1)).setChecked(true);  // replicate before area and transect
        pickArea(select);
        check(select, R.id.checkBox3);
        select.findViewById(R.id.buttonnext).performClick();

        Activity map = next(select);
        assertEquals(edit_form.class, map.getClass());
        GoogleMap gm = map(map);
        assertEquals(1, gm.getPolylines().size());
        assertEquals(2, gm.getMarkers().size());
        // Index 0 is the Chital sighting, the first one seeded.
        Marker chital = gm.getMarkers().get(0);
        assertEquals("Form 2", chital.getTitle());
        assertTrue(chital.getSnippet().startsWith("Species : Chital, Animal Seen : 6, ID"));

        gm.getOnInfoWindowClickListener().onInfoWindowClick(chital);
        Activity form = next(map);
        assertEquals(transect_f2.class, form.getClass());
        EditText young = (EditText) form.findViewById(R.id.Trans2Youngseen);
        assertEquals("2", young.getText().toString());
        young.setText("9");
        form.findViewById(R.id.Trans2Save).performClick();
        assertEquals(str(R.string.Toasttransect2), toast());     // more young than animals
        // 3 young against 6 animals passes the check.
        young.setText("3");
        form.findViewById(R.id.Trans2Save).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);

        assertEquals(str(R.string.saveToast), toast());
        // Ordered by Id, the first transect 3 row is still Chital, now with 3 young and with
        // forest, terrain and distance unchanged.
        assertEquals(Arrays.asList("Chital", "01", "02", "6", "3", "150.0"), row("SELECT Herbivore_SP, Forest, Terrain,"
                + " Adult_with_young, Young_Seen, Distance_mtr FROM Form2_herbivoreDetails WHERE Transect = '3' ORDER BY Id"));
    }

    @Test
    public void aTrailWhoseTrackHasNoPointsStillOpensItsSignsFromTheMarkers() throws Exception {
        Activity old = oldData();
        old.findViewById(R.id.oldEditTrail).performClick();
        trail_Details trail = (trail_Details) next(old);
        seedTrails(trail.Season);
        // as the map's first autosave leaves it, before any fix
        new gpxcreater().writePath(new File(track("F01", trail.Season + YEAR + "_01010101_2"), "GPXFILE.gpx"), "GPXFILE", new ArrayList<LatLong>());
        check(trail, R.id.checkBox2);
        pickArea(trail);
        trail.NextButton.performClick();

        Activity map = next(trail);
        // The empty track only gives NoTrack; both markers are still placed, and clicking one
        // still opens its form.
        assertEquals(str(R.string.NoTrack), toast());
        GoogleMap gm = map(map);
        assertEquals(2, gm.getMarkers().size());
        gm.getOnInfoWindowClickListener().onInfoWindowClick(gm.getMarkers().get(1));
        assertEquals(track_signs.class, next(map).getClass());
    }

    @Test
    public void clearOldDataAfterItsConfirmationBringsBackTheShippedDatabase() throws Exception {
        // Seeded before any screen is built, with season "01" given directly.
        seedTrails("01");
        Activity old = oldData();
        old.findViewById(R.id.oldClear).performClick();
        // Declining keeps both trails in Form1.
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("2", row("SELECT count(*) FROM Form1").get(0));

        old.findViewById(R.id.oldClear).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(str(R.string.oldClearDone), toast());
        // Form1 and Form1_Signs are empty again, while STATE_MASTER holds its 20 shipped rows.
        assertEquals(Arrays.asList("0", "0", "20"), row("SELECT (SELECT count(*) FROM Form1),"
                + " (SELECT count(*) FROM Form1_Signs), (SELECT count(*) FROM STATE_MASTER)"));
    }

    @Test
    public void trailEditRefusesATrailNotSavedOrWithoutItsFolderAndBackGoesToOldData() throws Exception {
        Activity old = oldData();
        old.findViewById(R.id.oldEditTrail).performClick();
        trail_Details trail = (trail_Details) next(old);
        seedTrails(trail.Season);
        // The test ticks no trail checkbox before the first Next.
        pickArea(trail);
        assertEquals(View.GONE, trail.findViewById(R.id.imageButton).getVisibility());  // no team photo when editing
        trail.NextButton.performClick();
        assertEquals(str(R.string.trailToast5), toast());
        check(trail, R.id.checkBox4);
        trail.NextButton.performClick();
        assertEquals(str(R.string.nottrail), toast());
        check(trail, R.id.checkBox3);
        trail.NextButton.performClick();
        assertEquals(str(R.string.ToastGPXNotFound), toast());
        // None of the three refusals started a screen.
        assertNull(shadowOf(trail).getNextStartedActivity());

        trail.onBackPressed();
        // Back from the edit flow starts clear_olddata.
        assertEquals(clear_olddata.class.getName(), shadowOf(trail).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void transectEditAsksForAReplicateAndRefusesOneNotSavedOrWithoutItsFolder() throws Exception {
        Intent edit = new Intent().putExtra("FORMTYPE", "Edit");
        // Opened directly with the FORMTYPE extra instead of through home and old data.
        plt_selection select = Robolectric.buildActivity(plt_selection.class, edit).setup().get();
        idle();
        seedTransect(select.Season);
        // Transect 4, replicate 1 is saved, but track is never called for it, so it has no folder.
        db.SaveTransectF1Details(select.Season, "01", "01", "01", "01", 4, 1, "90", "01", "01", "01");
        pickArea(select);
        check(select, R.id.checkBox3);
        select.findViewById(R.id.buttonnext).performClick();
        // No replicate is chosen yet, so the first Next asks for one.
        assertEquals(str(R.string.SelRepli), toast());
        ((RadioButton) select.findViewById(R.id.replicate2)).setChecked(true);
        select.findViewById(R.id.buttonnext).performClick();
        // Only replicate 1 of transect 3 was seeded, so replicate 2 is refused.
        assertEquals(str(R.string.notexistTransect), toast());
        check(select, R.id.checkBox4);
        ((RadioButton) select.findViewById(R.id.replicate1)).setChecked(true);
        select.findViewById(R.id.buttonnext).performClick();
        assertEquals(str(R.string.ToastGPXNotFound), toast());
        assertNull(shadowOf(select).getNextStartedActivity());
    }

    @Test
    public void editFormWithoutATrackFileOrLocationPermissionOpensNoForm() throws Exception {
        // A trail 5 folder whose GPX file is removed at once, so edit_form gets a folder but no
        // track.
        File dir = track("F01", "012000_01010101_5");
        new File(dir, "GPXFILE.gpx").delete();
        // The extras given to edit_form for a trail: folder path, season, year, the four area IDs
        // and the trail number.
        Intent intent = new Intent().putExtra("FILEPATH", dir.getPath()).putExtra("Season", "01").putExtra("TYear", YEAR)
                .putExtra("SID", "01").putExtra("DID", "01").putExtra("RID", "01").putExtra("BID", "01").putExtra("Trail", "5");
        GoogleMap gm = map(Robolectric.buildActivity(edit_form.class, intent).setup().get());
        assertEquals(str(R.string.NoTrack), toast());            // after "track file not found": no camera move
        assertNotNull(gm.getOnInfoWindowClickListener());        // but a marker's info window still opens its form

        // With location denied, edit_form stops at the permission toast and draws no track.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        gm = map(Robolectric.buildActivity(edit_form.class, intent).setup().get());
        assertEquals(str(R.string.ToastRunTimePermission), toast());
        assertTrue(gm.getPolylines().isEmpty());
    }
}

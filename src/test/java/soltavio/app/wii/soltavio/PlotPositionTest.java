/*
 * Robolectric tests for the plot screens: they go from home through plt_selection to plt_details,
 * feed GPS fixes through Fixes or the shadow LocationManager, and check when the indicator turns
 * to Record, what a saved position writes to Form2_PLT, and when saving or opening a form is
 * refused. The static helpers chain in order: transect seeds the database, selection picks the
 * beat on plt_selection, details ticks a transect and follows to plt_details, and choose taps a
 * tile and hands the CountrycodeActivity answer back. pick, choose and yes idle the main looper
 * after their clicks so posted work has run before the next assertion.
 */
package soltavio.app.wii.soltavio;

import static soltavio.app.wii.soltavio.Screens.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationManager;
import android.support.v7.app.AlertDialog;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Home > Plot > plt_selection > plt_details, a fix stream, a tile > CountrycodeActivity > save position. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = NmeaDevice.class)
public class PlotPositionTest {

    /**
     * Transect n maps to index n - 1, so details can turn a 1-based transect number into its
     * checkbox.
     */
    static final int[] TRANSECTS = {R.id.checkBox1, R.id.checkBox2, R.id.checkBox3, R.id.checkBox4,
            R.id.checkBox5, R.id.checkBox6, R.id.checkBox7, R.id.checkBox8};

    /** The Season plt_selection works out from today's month. */
    static String season() {
        // Reads today's month as a number, 1 to 12.
        int month = Integer.parseInt(new SimpleDateFormat("MM", Locale.ENGLISH).format(new Date()));
        // Only months 4 to 9 give "02"; for example March (3) and October (10) both give "01".
        return month > 3 && month < 10 ? "02" : "01";
    }

    /** A saved transect of beat Siddhapuram (Andhra Pradesh 01 > Atmakur 01 > Atmakur 01 > 02), as transect_F1 saves it. */
    static DatabaseHelper transect(int transect) {
        DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());
        // The codes "01", "01", "01", "02" are the SID, DID, RID and BID that the plot row saved
        // later is expected to carry, so the spinner picks in selection must lead to this same
        // beat.
        db.SaveTransectF1Details(season(), "01", "01", "01", "02", transect, 1, "45", "01", "01", "01");
        return db;
    }


    /**
     * Idles after setting the position so any posted selection callbacks run before the next
     * spinner is picked or read.
     */
    static void pick(Activity activity, int spinner, int position) {
        ((Spinner) activity.findViewById(spinner)).setSelection(position);
        idle();
    }

    static <T extends Activity> T follow(Activity from, Class<T> screen) {
        // Takes the intent off the started queue, so a second follow from the same screen sees the
        // next one; if nothing was started, next is null and the test fails on it.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // Builds the target screen with the very intent that was started, so its extras arrive as
        // the app sent them.
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /** home (its permissions granted, English stored) > homeButton > plt_selection with Siddhapuram picked. */
    static plt_selection selection(int homeButton) {
        // Grants every permission before home is built, so home does not start the request chain
        // that StartPermissionsTest plays through.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.VIBRATE, Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.INTERNET, Manifest.permission.CAMERA, Manifest.permission.SEND_SMS);
        // commit writes synchronously, so the value is stored before home is created and reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("Slang", Context.MODE_PRIVATE).edit().putString("counts", "en").commit();
        home h = Robolectric.buildActivity(home.class).setup().get();
        h.findViewById(homeButton).performClick();
        plt_selection sel = follow(h, plt_selection.class);
        pick(sel, R.id.spinnerState, 1);
        pick(sel, R.id.spinnerDivision, 1);
        pick(sel, R.id.spinnerRange, 1);
        // These four positions must lead to the codes transect() saves; otherwise plt_selection
        // finds no saved transect.
        pick(sel, R.id.spinnerBeat, 2);
        return sel;
    }

    static plt_details details(int transect) {
        plt_selection sel = selection(R.id.btnPlot);
        // The transect number is 1-based; 3 ticks TRANSECTS[2].
        sel.findViewById(TRANSECTS[transect - 1]).performClick();
        sel.findViewById(R.id.buttonnext).performClick();
        return follow(sel, plt_details.class);
    }

    static String tag(plt_details details) {
        // The indicator's state is read from its view tag, as "Record" or "NotRecord".
        return details.findViewById(R.id.indicator).getTag().toString();
    }

    /** Seven good fixes: three to settle, three to average (the first average only seeds), one more turns it to Record. */
    static void record(Fixes fixes, plt_details details, double lat, double lon) {
        // Checking before each fix proves the indicator stays NotRecord through the first six
        // fixes and turns only after the seventh; each fix moves 0.0001 degrees, so 15.8501 gives
        // 15.8501 up to 15.8507.
        for (int i = 0; i < 7; i++) {
            assertEquals("NotRecord", tag(details));
            fixes.at(lat + i * 0.0001, lon + i * 0.0001);
        }
        assertEquals("Record", tag(details));
    }

    static void savePosition(plt_details details, int tile) {
        choose(details, tile, R.id.chooserSavePosition);
    }

    /** Taps a tile, picks a chooser button and hands the chooser's answer back. */
    static void choose(plt_details details, int tile, int button) {
        details.findViewById(tile).performClick();
        // The tile must start CountrycodeActivity; its result is then delivered to plt_details by
        // hand, because Robolectric does not return results between activities by itself.
        Intent chooserIntent = shadowOf(details).getNextStartedActivity();
        assertEquals(CountrycodeActivity.class.getName(), chooserIntent.getComponent().getClassName());
        CountrycodeActivity chooser = Robolectric.buildActivity(CountrycodeActivity.class, chooserIntent).setup().get();
        chooser.findViewById(button).performClick();
        shadowOf(details).receiveResult(chooserIntent, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        idle();
    }

    static void yes() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static String rows(DatabaseHelper db, String query) {
        // Joins each row's columns with "|" and ends each row with ";", so two rows of (a, b) give
        // "a|b;a|b;", and no rows give "".
        StringBuilder out = new StringBuilder();
        try (Cursor c = db.getReadableDatabase().rawQuery(query, null)) {
            while (c.moveToNext()) {
                for (int i = 0; i < c.getColumnCount(); i++) out.append(i == 0 ? "" : "|").append(c.getString(i));
                out.append(";");
            }
        }
        return out.toString();
    }

    @Test
    public void plotPositionIsSavedOnceFromATileAndHalfFillsIt() throws Exception {
        Fixes fixes = new Fixes();
        DatabaseHelper db = transect(3);
        plt_selection sel = selection(R.id.btnPlot);
        // With no transect ticked, next stays on plt_selection and only shows the Seltransect
        // toast.
        sel.findViewById(R.id.buttonnext).performClick();
        assertEquals(sel.getString(R.string.Seltransect), toast());
        sel.findViewById(R.id.checkBox3).performClick();
        Screens.png(sel, "plt_selection");
        sel.findViewById(R.id.buttonnext).performClick();
        plt_details details = follow(sel, plt_details.class);

        // Saving before any fix is refused with the WaitLatLong toast.
        savePosition(details, R.id.plt5);
        assertEquals(details.getString(R.string.WaitLatLong), toast());
        record(fixes, details, 15.8501, 78.7401);
        // The live fix (the seventh) in degrees, minutes, seconds.
        assertEquals("15° 51' 2.6\"", ((TextView) details.findViewById(R.id.pltLat)).getText().toString());
        savePosition(details, R.id.plt5);
        yes();
        assertEquals(details.getString(R.string.saveToast), toast());
        Screens.png(details, "plt_details_saved");
        // Averaged position: fixes 4 to 6 of the stream.
        String year = new SimpleDateFormat("yyyy", Locale.ENGLISH).format(new Date());
        // Fixes 4 to 6 have latitudes 15.8504, 15.8505 and 15.8506, which average to 15.8505, and
        // longitude works the same way to 78.7405; tile plt5 is stored as Plot-5, and rounding to
        // nine places in SQL keeps floating-point noise out of the string compare.
        assertEquals(season() + "|" + year + "|01|01|01|02|3|1|Plot-5|2000|Yes|15.8505|78.7405;",
                rows(db, "SELECT Season, TYear, SID, DID, RID, BID, Transect, Replicate, Plot_No, Plot_Val, Sample,"
                        + " round(Latitude, 9), round(Longitude, 9) FROM Form2_PLT"));
        // After a save, the tile's background becomes the half_filled drawable.
        assertEquals(R.drawable.half_filled, shadowOf(details.findViewById(R.id.plt5).getBackground()).getCreatedFromResId());

        // A second save on the same plot only toasts pltAlready, and the row count stays at one.
        savePosition(details, R.id.plt5);
        assertEquals(details.getString(R.string.pltAlready), toast());
        assertEquals("1;", rows(db, "SELECT count(*) FROM Form2_PLT"));
    }

    @Test
    public void transectWithoutForm2RowIsRefused() {
        transect(3);
        plt_selection sel = selection(R.id.btnPlot);
        // Transect 3 is saved but 4 is ticked, so plt_selection shows transectnotfound and goes
        // back to home.
        sel.findViewById(R.id.checkBox4).performClick();
        sel.findViewById(R.id.buttonnext).performClick();
        assertEquals(sel.getString(R.string.transectnotfound), toast());
        follow(sel, home.class);

        // Another beat's transect 3 has no Form2 row either; plt_details itself turns back too.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), plt_details.class).putExtra("Season", season())
                .putExtra("SID", "01").putExtra("DID", "01").putExtra("RID", "01").putExtra("BID", "01").putExtra("Transect", "3");
        // Built straight from an intent for beat 01, which has no saved transect, so plt_details
        // itself shows transectnotfound and returns to home.
        plt_details details = Robolectric.buildActivity(plt_details.class, intent).setup().get();
        assertEquals(details.getString(R.string.transectnotfound), toast());
        follow(details, home.class);
    }

    /** GPS fixes without NMEA sentences. */
    static void fixes(int count, float accuracy) {
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // Each fix steps latitude by 0.0001 at a fixed longitude with the given accuracy, and
        // idles so the location listener runs before the next one.
        for (int i = 0; i < count; i++) {
            Location location = new Location(LocationManager.GPS_PROVIDER);
            location.setLatitude(15.85 + i * 0.0001);
            location.setLongitude(78.74);
            location.setAccuracy(accuracy);
            location.setTime(System.currentTimeMillis());
            shadowOf(manager).simulateLocation(location);
            idle();
        }
    }

    @Test
    public void poorFixesNeverTurnTheIndicatorToRecordAndUnsavedPlotsOpenNoForm() {
        new Fixes();
        transect(3);
        plt_details details = details(3);
        // No NMEA: the DOPs stay unknown (99.9).
        fixes(9, 5);
        assertEquals("NotRecord", tag(details));
        // Good DOPs but an accuracy of 25 m.
        NmeaDevice.send("$GPGSA,A,3,04,05,,09,12,,,24,,,,,1.5,1.0,1.1*3A\r\n");
        fixes(9, 25);
        assertEquals("NotRecord", tag(details));
        // With the indicator still NotRecord, saving shows WaitLatLong and opens no confirm
        // dialog.
        savePosition(details, R.id.plt0);
        assertEquals(details.getString(R.string.WaitLatLong), toast());
        assertNull(ShadowDialog.getLatestDialog());
        // No form opens for a plot without a saved position.
        choose(details, R.id.plt0, R.id.chooserForm3A);
        assertEquals(details.getString(R.string.plotMissing), toast());
        assertNull(shadowOf(details).getNextStartedActivity());
    }

    @Test
    public void screenPausedAndResumedTakesEachFixOnceAndLeavesNoNmeaListenerWhenClosed() {
        Fixes fixes = new Fixes();
        transect(3);
        // Opens plt_details for beat 02, transect 3, which transect(3) saved, without going
        // through the screens before it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), plt_details.class).putExtra("Season", season())
                .putExtra("SID", "01").putExtra("DID", "01").putExtra("RID", "01").putExtra("BID", "02").putExtra("Transect", "3");
        // Counts the NMEA listeners registered before the screen exists, to compare once it is
        // destroyed.
        int before = NmeaDevice.listeners.size();
        ActivityController<plt_details> screen = Robolectric.buildActivity(plt_details.class, intent).setup();
        // If the pause and resume left two listeners, each fix would be counted twice and Record
        // would come before the seventh fix, which fails record's check.
        screen.pause().resume();
        record(fixes, screen.get(), 15.8501, 78.7401);
        screen.pause().stop().destroy();
        // An equal count means destroying the screen removed every NMEA listener it added.
        assertEquals(before, NmeaDevice.listeners.size());
    }
}

/*
 * Checks Home's Continue buttons under Robolectric with native graphics and the NmeaDevice shadow.
 * A patrol is first recorded on the online map with simulated fixes and left with Exit. Continue
 * then leads through Map_option to a new online_map, which must redraw the saved track and show
 * the same km. The trail test also walks further and checks that the GPX file and the temp track
 * row grow and keep the newer data. The transect test first checks that Continue Transect leaves
 * Home open before any transect exists.
 */
package soltavio.app.wii.soltavio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Polyline;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Locale;

/** Home's Continue buttons reopen an open trail or transect with its track and distance. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = NmeaDevice.class)
public class ContinuePatrolTest {

    /**
     * Application context, used to look up string resources for the toast check.
     */
    final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void continueTrailReloadsTrackAndKmThenRecordsOn() throws Exception {
        Fixes fixes = new Fixes();
        String km = recordAndExit(fixes, MapRun.patrol("Trail", "2"));
        // The path places MapRun.TODAY in the patrol folder name, and its part from index 6 on in
        // the track folder name, where the recorded GPX file is read.
        File gpx = new File(Environment.getExternalStorageDirectory(),
                "Ecological/F01/P_" + MapRun.TODAY + "/02" + MapRun.TODAY.substring(6) + "_01010101_2/GPXFILE.gpx");
        // Number of trkpt elements after the first exit: the reloaded polyline must match it and
        // the later writes must exceed it.
        int saved = points(gpx);
        // Runs ten simulated minutes of delayed main-looper work before Home is rebuilt.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));

        home home = Robolectric.buildActivity(home.class).setup().get();
        home.findViewById(R.id.btnContinue).performClick();
        Map_option option = MapRun.next(home, Map_option.class).get();
        assertEquals(km, option.getIntent().getStringExtra("Distance"));
        option.findViewById(R.id.btnOnlineMap).performClick();
        ActivityController<online_map> controller = MapRun.next(option, online_map.class);
        online_map map = controller.get();
        // The first polyline is the reloaded track, expected in blue with as many points as the
        // file.
        Polyline track = MapRun.map(map).getPolylines().get(0);
        assertTrue(ShadowToast.showedToast(app.getString(R.string.ToastLoad)));
        assertEquals(saved, track.getPoints().size());
        assertEquals(Color.BLUE, track.getColor());
        assertEquals(km, MapRun.text(map, R.id.txtShowDistance));
        // The metre view shows the km value times 1000 with two decimals; for example, km "0.35"
        // must appear as "350.00". Locale.ENGLISH keeps the decimal separator a dot.
        assertEquals(String.format(Locale.ENGLISH, "%.2f", Double.parseDouble(km) * 1000), MapRun.text(map, R.id.OnlineDistancemtr));
        Screens.png(map, "continued_trail_map");

        // Walks on with fixes from index 20 up to 27, beyond where the recorded patrol stopped.
        MapRun.walk(fixes, 20, 27);
        String more = MapRun.text(map, R.id.txtShowDistance);
        // The shown distance must have grown by more than 0.09 km, that is over 90 m.
        assertTrue(Double.parseDouble(more) > Double.parseDouble(km) + 0.09);
        map.findViewById(R.id.btnExit).performClick();
        MapRun.yes();
        controller.pause().stop().destroy();
        // After Exit and destroy, the file holds more points than the first save did.
        assertTrue(points(gpx) > saved);
        // the first map is gone; its 15-minute autosave must not write its older track back
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(6));
        assertTrue(points(gpx) > saved);
        // The first row of the temp track table must hold the latest distance shown, not the value
        // from the first map.
        assertEquals(more, MapRun.rows("SELECT Distance FROM android_temp_saveTrack").get(0));
    }

    @Test
    public void continueTransectReloadsTheTransectTrack() throws Exception {
        home home = Robolectric.buildActivity(home.class).setup().get();
        home.findViewById(R.id.btnContiTransect).performClick();
        // With no transect recorded yet, the button leaves Home open.
        assertFalse(home.isFinishing());

        Fixes fixes = new Fixes();
        String km = recordAndExit(fixes, MapRun.patrol("Transect", "3", "Replicate", "2"));
        home = Robolectric.buildActivity(home.class).setup().get();
        home.findViewById(R.id.btnContiTransect).performClick();
        Map_option option = MapRun.next(home, Map_option.class).get();
        option.findViewById(R.id.btnOnlineMap).performClick();
        online_map map = MapRun.next(option, online_map.class).get();
        assertEquals(km, MapRun.text(map, R.id.txtShowDistance));
        // More than five points shows that a track was reloaded from the ten recorded fixes.
        assertTrue(MapRun.map(map).getPolylines().get(0).getPoints().size() > 5);
    }

    /** A new patrol from Map_option, walked for ten fixes and left with Exit; returns the km it showed. */
    static String recordAndExit(Fixes fixes, Intent patrol) {
        ActivityController<online_map> controller = MapRun.onlineMap(patrol);
        MapRun.walk(fixes, 0, 10);
        String km = MapRun.text(controller.get(), R.id.txtShowDistance);
        controller.get().findViewById(R.id.btnExit).performClick();
        MapRun.yes();
        // Ends the map's lifecycle, so a later Continue starts from what was saved rather than
        // from a live map.
        controller.pause().stop().destroy();
        return km;
    }

    static int points(File gpx) throws Exception {
        // Splitting on "<trkpt " yields one more piece than there are points, hence the minus 1;
        // for example, ten points give eleven pieces.
        return new String(Files.readAllBytes(gpx.toPath())).split("<trkpt ").length - 1;
    }
}

/*
 * Robolectric tests for online_map patrol recording: MapRun opens the map for a trail or transect
 * patrol and walks simulated fixes, and the tests check the distance shown, pausing and resuming,
 * the GPX file and database rows written on save, exit to home, a recreated map, and the accuracy
 * and DOP gate fed through NmeaDevice. Each test seeds its own rows and Fixes before opening the
 * map, so the map finds them when it starts.
 */
package soltavio.app.wii.soltavio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.os.Looper;

import com.google.android.gms.maps.GoogleMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

/** Record a patrol on the map, pause and resume, save, exit. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = NmeaDevice.class)
public class RecordPatrolTest {

    final Context app = RuntimeEnvironment.getApplication();
    /**
     * YEAR is TODAY from its seventh character on; it goes into each expected PUID.
     */
    static final String YEAR = MapRun.TODAY.substring(6);

    @Test
    public void trailIsRecordedPausedResumedSavedAndLeftForHome() throws Exception {
        app.getSharedPreferences("Slang", 0).edit().putString("counts", "en").commit();
        // Seeds trail 2 with season "02" and four "01" codes; the PUID asserted after saving is
        // built from these values.
        new DatabaseHelper(app).SaveTrailDetails("02", "01", "01", "01", "01", 2);
        Fixes fixes = new Fixes();
        online_map map = MapRun.onlineMap(MapRun.patrol("Trail", "2")).get();
        GoogleMap google = MapRun.map(map);

        map.findViewById(R.id.btnTrailForm2).performClick();
        // Before any fix arrives, this button only shows the WaitLatLong toast.
        assertEquals(app.getString(R.string.WaitLatLong), ShadowToast.getTextOfLatestToast());

        MapRun.walk(fixes, 0, 10);
        String km = MapRun.text(map, R.id.txtShowDistance);
        // Walking fixes 0 to 10 covers about 0.195 km, within 0.01 km.
        assertEquals(0.195, Double.parseDouble(km), 0.01);
        assertTrue(Double.parseDouble(MapRun.text(map, R.id.OnlineDistancemtr)) > 190);
        assertTrue(google.getPolylines().size() > 3);

        // Pausing needs the confirm dialog answered; fixes walked while paused leave the distance
        // text as it was.
        map.findViewById(R.id.btnPaunseResume).performClick();
        MapRun.yes();
        assertEquals(app.getString(R.string.ToastOnPause), ShadowToast.getTextOfLatestToast());
        MapRun.walk(fixes, 10, 13);
        assertEquals(km, MapRun.text(map, R.id.txtShowDistance));

        map.findViewById(R.id.btnPaunseResume).performClick();
        MapRun.yes();
        assertEquals(app.getString(R.string.ToastOnresume), ShadowToast.getTextOfLatestToast());
        // After resuming, fixes 13 to 19 add distance, taking it past 0.4 km.
        MapRun.walk(fixes, 13, 19);
        km = MapRun.text(map, R.id.txtShowDistance);
        assertTrue(Double.parseDouble(km) > 0.4);
        Screens.png(map, "trail_map");

        map.findViewById(R.id.btnSaveTrack).performClick();
        assertEquals(app.getString(R.string.ToastOnsave), ShadowToast.getTextOfLatestToast());
        // Built as season "02" + YEAR + "_" + the four "01" codes + "_" + trail 2, matching the
        // seeded row.
        String puid = "02" + YEAR + "_01010101_2";
        String gpx = new String(Files.readAllBytes(new File(Environment.getExternalStorageDirectory(),
                "Ecological/F01/P_" + MapRun.TODAY + "/" + puid + "/GPXFILE.gpx").toPath()));
        // split gives one more piece than there are trkpt tags, so more than ten pieces means at
        // least ten track points.
        assertTrue(gpx.split("<trkpt ").length > 10);
        assertEquals(puid + "|" + km + "|Trail|2", MapRun.rows("SELECT PUID, Distance, User, Trail FROM android_temp_saveTrack").get(0));
        List<String> form1 = MapRun.rows("SELECT Total_length, Start_Latitude, Start_Longitude, End_time FROM Form1");
        // Start coordinates 12.9722, 77.5946 are the first walked fix; the saved total length
        // equals the distance shown.
        assertTrue(form1.get(0), form1.get(0).startsWith(km + "|12.9722|77.5946|"));
        assertTrue(gpx.contains("<trkpt lat=\"12.9722\" lon=\"77.5946\""));

        map.findViewById(R.id.btnExit).performClick();
        MapRun.yes();
        // Exit, once confirmed, finishes the map and opens language with LangStatus "0", which
        // then leads to home.
        assertTrue(map.isFinishing());
        language language = MapRun.next(map, language.class).get();
        assertEquals("0", language.getIntent().getStringExtra("LangStatus"));
        MapRun.next(language, home.class);
    }

    @Test
    public void transectSaveWritesItsF02TrackAndForm2Walk() throws Exception {
        new DatabaseHelper(app).SaveTransectF1Details("02", "01", "01", "01", "01", 3, 2, "45", "01", "01", "01");
        Fixes fixes = new Fixes();
        online_map map = MapRun.onlineMap(MapRun.patrol("Transect", "3", "Replicate", "2")).get();
        MapRun.walk(fixes, 0, 10);
        map.findViewById(R.id.btnSaveTrack).performClick();

        String km = MapRun.text(map, R.id.txtShowDistance);
        assertTrue(new File(Environment.getExternalStorageDirectory(),
                "Ecological/F02/P_" + MapRun.TODAY + "/02" + YEAR + "_01010101_32/GPXFILE.gpx").exists());
        assertEquals("Transect|3|2|" + km, MapRun.rows("SELECT User, Transect, Replicate, Distance FROM android_temp_saveTrack").get(0));
        // Form2's walk is the distance shown; its end latitude 12.974 is the last fix of the walk.
        assertEquals(km + "|12.9722|77.5946|12.974|77.5946",
                MapRun.rows("SELECT Walk, Start_Latitude, Start_Longitude, End_Latitude, End_Longitude FROM Form2").get(0));
    }

    /** The map recreated on a configuration change: the screen gone no longer writes the patrol's track. */
    @Test
    public void aRecreatedMapLeavesTheTrackToTheScreenShown() throws Exception {
        Fixes fixes = new Fixes();
        ActivityController<online_map> controller = MapRun.onlineMap(MapRun.patrol("Trail", "2"));
        MapRun.walk(fixes, 0, 10);
        // The walk goes on in the new instance; after exit, sixteen minutes of looper time must
        // leave the GPX file byte for byte the same.
        controller.recreate();
        MapRun.walk(fixes, 10, 16);
        controller.get().findViewById(R.id.btnExit).performClick();
        MapRun.yes();
        File gpx = new File(Environment.getExternalStorageDirectory(), "Ecological/F01/P_" + MapRun.TODAY + "/02" + YEAR + "_01010101_2/GPXFILE.gpx");
        String track = new String(Files.readAllBytes(gpx.toPath()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(16));
        assertEquals(track, new String(Files.readAllBytes(gpx.toPath())));
    }

    /** Only a fix under 20 m with PDOP and HDOP under 2.25 (from the NMEA feed, any talker) enters the track. */
    @Test
    public void fixesFailingTheAccuracyOrDopGateAreNotRecorded() {
        new Fixes();
        online_map map = MapRun.onlineMap(MapRun.patrol("Trail", "3")).get();
        // a receiver without a fix sends empty DOP fields
        for (int k = 0; k < 8; k++) fix("$GPGSA,A,1,,,,,,,,,,,,,,,*1E", 12.96 + k * 0.001, 5);
        for (int k = 0; k < 8; k++) fix("$GPGSA,A,3,04,05,,09,12,,,24,,,,,1.5,1.0,1.1*3A", 12.97 + k * 0.001, 25);
        for (int k = 0; k < 8; k++) fix("$GPGSA,A,3,04,05,,09,12,,,24,,,,,3.0,1.0,1.1*3A", 12.98 + k * 0.001, 5);
        for (int k = 0; k < 8; k++) fix("$GPGSA,A,3,04,05,,09,12,,,24,,,,,1.5,2.5,1.1*3A", 12.99 + k * 0.001, 5);
        assertEquals("0.000", MapRun.text(map, R.id.txtShowDistance));
        // A GNGSA talker with PDOP 2.0, HDOP 1.2 and accuracy 5 m passes, so these eight fixes add
        // more than 0.2 km.
        for (int k = 0; k < 8; k++) fix("$GNGSA,A,3,04,05,,09,12,,,24,,,,,2.0,1.2,1.1*3A", 13.0 + k * 0.001, 5);
        assertTrue(Double.parseDouble(MapRun.text(map, R.id.txtShowDistance)) > 0.2);
    }

    void fix(String nmea, double latitude, float accuracy) {
        // The sentence goes out before the location, so its DOPs are already known when the fix is
        // judged.
        NmeaDevice.send(nmea + "\r\n");
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(77.5946);
        location.setAccuracy(accuracy);
        location.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        shadowOf(Looper.getMainLooper()).idle();
    }
}

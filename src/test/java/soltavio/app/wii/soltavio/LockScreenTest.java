/*
 * Runs the map screen with NmeaDevice as the LocationManager shadow, which keeps the app's NMEA
 * listeners, while MapRun.walk feeds positions through Fixes. The lock screen is opened over the
 * map. The first test checks three things: the map keeps adding distance while it is paused and
 * stopped behind the lock, back does nothing, and only a swipe reaching near the right end of the
 * swipe button finishes the lock. The second counts the GPX points saved before and after a lock
 * cycle. The swipe helper builds down, move and up events at fractions of the view's width.
 */
package soltavio.app.wii.soltavio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/** The lock screen over the map ignores back, closes on a swipe, and the map keeps recording. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = NmeaDevice.class)
public class LockScreenTest {

    @Test
    public void lockKeepsRecordingAndOnlyAFullSwipeCloses() throws Exception {
        Fixes fixes = new Fixes();
        ActivityController<online_map> map = MapRun.onlineMap(MapRun.patrol("Trail", "1"));
        // Steps 0 to 6 give seven positions about 33 m apart, which sets the baseline distance
        // read next.
        MapRun.walk(fixes, 0, 7);
        double before = Double.parseDouble(MapRun.text(map.get(), R.id.txtShowDistance));

        map.get().findViewById(R.id.btnlock).performClick();
        LockScreen lock = MapRun.next(map.get(), LockScreen.class).get();
        // The map activity is paused and stopped, as it would be behind the lock, before more
        // positions arrive.
        map.pause().stop();
        Screens.png(lock, "lock_screen");
        MapRun.walk(fixes, 7, 13);
        // Steps 7 to 12 add six more positions, about 200 m in all, so the shown distance must
        // rise by more than 0.15 even though the map is stopped.
        assertTrue(Double.parseDouble(MapRun.text(map.get(), R.id.txtShowDistance)) > before + 0.15);

        lock.onBackPressed();
        assertFalse(lock.isFinishing());
        View swipe = lock.findViewById(R.id.swipe_btn);
        // A swipe from 10% to 50% of the width is too short, so the lock must stay open.
        swipe(swipe, 0.1f, 0.5f);
        assertFalse(lock.isFinishing());
        // The same swipe carried to 95% of the width is far enough to finish the lock.
        swipe(swipe, 0.1f, 0.95f);
        assertTrue(lock.isFinishing());
        map.restart().resume();
        assertEquals("Pause", map.get().findViewById(R.id.btnPaunseResume).getTag());
    }

    @Test
    public void eachFixAddsOnePointAcrossTheLockScreen() throws Exception {
        Fixes fixes = new Fixes();
        ActivityController<online_map> map = MapRun.onlineMap(MapRun.patrol("Trail", "1"));
        // TODAY is dd-MM-yyyy, so substring(6) is the four-digit year; the folder joins season 02,
        // that year, area 01010101 and trail 1.
        File gpx = new File(Environment.getExternalStorageDirectory(),
                "Ecological/F01/P_" + MapRun.TODAY + "/02" + MapRun.TODAY.substring(6) + "_01010101_1/GPXFILE.gpx");
        MapRun.walk(fixes, 0, 7);
        map.get().findViewById(R.id.btnSaveTrack).performClick();
        // The point count saved after the first seven positions is the base for the final
        // comparison.
        int saved = ContinuePatrolTest.points(gpx);

        map.get().findViewById(R.id.btnlock).performClick();
        map.pause().stop();
        MapRun.walk(fixes, 7, 10);
        map.restart().resume();
        MapRun.walk(fixes, 10, 13);
        map.get().findViewById(R.id.btnSaveTrack).performClick();
        // Three positions arrive while locked and three after resume, so the GPX must gain exactly
        // six points, with none lost or doubled across the lock.
        assertEquals(saved + 6, ContinuePatrolTest.points(gpx));
    }

    /**
     * from and to are fractions of the view's width; the move lands halfway between them, all
     * events sit at y = 10, and they are spaced 100 ms apart.
     */
    static void swipe(View view, float from, float to) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, view.getWidth() * from, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, view.getWidth() * (from + to) / 2, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, view.getWidth() * to, 10, 0));
    }
}

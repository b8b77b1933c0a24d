/*
 * Drives the map screen's KML button through Robolectric, feeding the file picker three files
 * written under /mnt: a KML document with one point and one three-vertex line, the same document
 * under a .gpx name, and a .kml name holding plain text. Each refused file must show its own toast
 * and leave the GoogleMap with no markers or polylines. Only the real KML then adds a titled
 * marker and a polyline. The at helper turns each LatLng into a "lat,lng" string so positions
 * compare as text, and the finally block deletes all three files whatever the outcome.
 */
package soltavio.app.wii.soltavio;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

/** The map's KML button picks a .kml file and puts its placemarks on the map. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class KmlOverlayTest {

    @Test
    public void kmlPointAndLineGoOnTheMapAndOtherFilesAreRefused() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Read-storage permission is granted before the map screen is built, so the picker flow
        // below runs with it already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // All three files sit in /mnt, where MapRun.pick says the picker opens, so each can be
        // chosen by its bare file name.
        File kml = new File("/mnt/beat.kml");
        File notKml = new File("/mnt/notes.kml");
        // This file holds the same KML text as beat.kml, so its refusal can come only from the
        // .gpx name and not from the contents.
        File other = new File("/mnt/beat.gpx");
        try {
            // KML orders coordinates as longitude,latitude[,altitude], so 77.60,12.98,0 is
            // expected back on the map as latitude 12.98, longitude 77.6.
            String doc = "<?xml version=\"1.0\"?><kml xmlns=\"http://www.opengis.net/kml/2.2\"><Document>"
                    + "<Placemark><name>Water hole</name><Point><coordinates>77.60,12.98,0</coordinates></Point></Placemark>"
                    + "<Placemark><name>Fire line</name><LineString><coordinates>77.59,12.97 77.60,12.98 77.61,12.99</coordinates>"
                    + "</LineString></Placemark></Document></kml>";
            Files.write(kml.toPath(), doc.getBytes());
            Files.write(other.toPath(), doc.getBytes());
            Files.write(notKml.toPath(), "water hole near the fire line".getBytes());
            // MapRun.patrol reads its arguments as key/value pairs, so this adds the extra Trail =
            // 5 to the fixed area extras.
            online_map map = MapRun.onlineMap(MapRun.patrol("Trail", "5")).get();
            // MapRun.map returns a non-null map only if getMapAsync calls back before it returns,
            // and every map assertion below depends on that.
            GoogleMap google = MapRun.map(map);

            map.findViewById(R.id.btnKml).performClick();
            MapRun.pick(other.getName());
            assertEquals(app.getString(R.string.wrongfile), ShadowToast.getTextOfLatestToast());
            map.findViewById(R.id.btnKml).performClick();
            MapRun.pick(notKml.getName());
            assertEquals(app.getString(R.string.kmlfilenot), ShadowToast.getTextOfLatestToast());
            // Markers and polylines are summed so that a single check shows neither refused file
            // put anything on the map.
            assertEquals(0, google.getMarkers().size() + google.getPolylines().size());

            map.findViewById(R.id.btnKml).performClick();
            MapRun.pick(kml.getName());
            // Index 0 is the Point placemark because the map was still empty before this pick; its
            // name becomes the marker title.
            Marker point = google.getMarkers().get(0);
            assertEquals("Water hole", point.getTitle());
            assertEquals("12.98,77.6", at(point.getPosition()));
            List<LatLng> line = google.getPolylines().get(0).getPoints();
            assertEquals("12.97,77.59 12.98,77.6 12.99,77.61", at(line.get(0)) + " " + at(line.get(1)) + " " + at(line.get(2)));
        } finally {
            kml.delete();
            notKml.delete();
            other.delete();
        }
    }

    /**
     * Joins latitude and then longitude with a comma, using Java's default double text, so
     * LatLng(12.97, 77.59) gives "12.97,77.59" and 77.60 prints as 77.6.
     */
    static String at(LatLng point) {
        return point.latitude + "," + point.longitude;
    }
}

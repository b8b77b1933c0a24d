/*
 * Drives the offline map path under Robolectric with NmeaDevice as a shadow. A throwaway SQLite
 * file holds a tiles table, and a plain text file sits beside it. Picking the text file must only
 * raise the wrongfile toast and start nothing. Picking the tiles file must start Offline_map with
 * its path in the MFile extra, a blank base map and a tile overlay that serves the stored blobs. A
 * walk through MapRun must then show a distance and save a GPX file, and the finally block deletes
 * both files even when an assertion fails.
 */
package soltavio.app.wii.soltavio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.TileProvider;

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

/** Map_option's picker opens Offline_map on a .mbtiles file, whose tiles become the base map. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = NmeaDevice.class)
public class OfflineMapTest {

    @Test
    public void mbtilesFileIsTheBaseMapOfARecordedPatrol() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        File tiles = new File("/mnt/forest.mbtiles");
        File text = new File("/mnt/forest.txt");
        try {
            // openOrCreateDatabase creates the file itself; only the tiles table with its four
            // columns is added to it.
            SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(tiles, null);
            db.execSQL("CREATE TABLE tiles (zoom_level INTEGER, tile_column INTEGER, tile_row INTEGER, tile_data BLOB)");
            // Zoom 1, column 0 holds both row 0 and row 1, so a missing or wrong row flip would
            // swap the two blobs; the zoom 4 tile checks the flip at a larger grid.
            db.execSQL("INSERT INTO tiles VALUES (1, 0, 1, X'0A01'), (1, 0, 0, X'0A02'), (4, 11, 9, X'0B03')");
            db.close();
            // A file without the tiles extension, so the picker is expected to refuse it.
            Files.write(text.toPath(), "not tiles".getBytes());
            Fixes fixes = new Fixes();
            Map_option option = Robolectric.buildActivity(Map_option.class, MapRun.patrol("Trail", "4")).setup().get();

            option.findViewById(R.id.btnOfflineMap).performClick();
            MapRun.pick(text.getName());
            assertEquals(RuntimeEnvironment.getApplication().getString(R.string.wrongfile), ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(option).getNextStartedActivity());

            option.findViewById(R.id.btnOfflineMap).performClick();
            MapRun.pick(tiles.getName());
            ActivityController<Offline_map> controller = MapRun.next(option, Offline_map.class);
            assertEquals(tiles.getPath(), controller.get().getIntent().getStringExtra("MFile"));
            GoogleMap map = MapRun.map(controller.get());
            assertEquals(GoogleMap.MAP_TYPE_NONE, map.getMapType());
            TileProvider provider = map.getTileOverlays().get(0).getTileProvider();
            // the map counts rows from the north, the file from the south
            assertArrayEquals(new byte[]{10, 1}, provider.getTile(0, 0, 1).data);
            assertArrayEquals(new byte[]{10, 2}, provider.getTile(0, 1, 1).data);
            // Flip: map y = 2^zoom - 1 - file row. At zoom 4, file row 9 becomes 15 - 9 = 6; at
            // zoom 1, file row 1 becomes 1 - 1 = 0.
            assertArrayEquals(new byte[]{11, 3}, provider.getTile(11, 6, 4).data);
            // Column 1 has no stored row at zoom 1, so the provider answers NO_TILE rather than
            // null.
            assertSame(TileProvider.NO_TILE, provider.getTile(1, 1, 1));

            MapRun.walk(fixes, 0, 10);
            assertTrue(Double.parseDouble(MapRun.text(controller.get(), R.id.txtShowDistance)) > 0.19);
            controller.get().findViewById(R.id.btnSaveTrack).performClick();
            // The folder joins the prefix 02, the tail of MapRun.TODAY from index 6, the area IDs
            // 01010101 and trail 4 from MapRun.patrol; more than 500 bytes shows that the walk's
            // points were written.
            assertTrue(new File(Environment.getExternalStorageDirectory(), "Ecological/F01/P_" + MapRun.TODAY + "/02"
                    + MapRun.TODAY.substring(6) + "_01010101_4/GPXFILE.gpx").length() > 500);
            Screens.png(controller.get(), "offline_map");
            controller.pause().stop().destroy();
        } finally {
            tiles.delete();
            text.delete();
        }
    }
}

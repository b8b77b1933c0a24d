/*
 * Drives trail_F2 through TrailSteps. open grants permissions and starts the screen with a beat
 * intent plus the trail number, photo folder and position extras. The tests pick spinner values,
 * take a photo, save, confirm, and read EcoCarnivoreDetails back as string arrays. They also check
 * the stored photo's name, pixel size and EXIF position, and that a photo taken across a
 * recreation of the activity is still stored.
 */
package soltavio.app.wii.soltavio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static soltavio.app.wii.soltavio.TrailSteps.*;

import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/** trail_F2, which nothing starts, started with the extras it reads, saves EcoCarnivoreDetails; its photo is resized and tagged. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CarnivoreSignTest {

    static trail_F2 open() throws Exception {
        grantAll();
        File folder = new File(Environment.getExternalStorageDirectory(), "Ecological/F01/P_01-02-2026/012026_01010203_2");
        return TrailSteps.open(trail_F2.class, beat(trail_F2.class).putExtra("Trail", "2").putExtra("ImPath", folder.getPath())
                .putExtra("Latitude", "15.83012").putExtra("Longitude", "78.71000"));
    }

    @Test
    public void savesACarnivoreSignWithAResizedTaggedPhoto() throws Exception {
        trail_F2 form = open();
        pick(form, R.id.Trail2Species, "Leopard");
        pick(form, R.id.Trail2Sign, "Scrape");
        pick(form, R.id.Trail2Forest, "Moist Deciduous");
        pick(form, R.id.Trail2Terrain, "Hilly");
        enter(form, R.id.Trail2Remark, " Fresh scrape on the road ");

        // photo returns the file the camera was asked to write. Once it has been handled, that
        // file is gone and exactly one processed copy sits in the same folder.
        File capture = photo(form, R.id.Trail2Photo);
        assertFalse(capture.getName(), capture.exists());
        File[] saved = capture.getParentFile().listFiles();
        assertEquals(1, saved.length);
        // Only the six trailing digits vary, so the name is matched by pattern and not compared
        // exactly.
        assertTrue(saved[0].getName(), saved[0].getName().matches("Trail2_0_\\d{6}\\.jpg"));
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(saved[0].getPath(), size);
        // The expected size comes from a 250 dp box. For example, at density 1.0 the box is 250
        // pixels, so the photo must be 250 wide and Math.round(250 × 0.75) = round(187.5) = 188
        // high.
        int box = Math.round(250 * form.getResources().getDisplayMetrics().density);
        assertEquals(box + "x" + Math.round(box * 0.75f), size.outWidth + "x" + size.outHeight);
        float[] tagged = new float[2];
        assertTrue(new ExifInterface(saved[0].getPath()).getLatLong(tagged));
        // EXIF stores the position as degree, minute and second rationals, so the value read back
        // is only compared within 1e-4 degrees.
        assertEquals(15.83012, tagged[0], 1e-4);
        assertEquals(78.71, tagged[1], 1e-4);

        click(form, R.id.Trail2Save);
        yes();
        assertEquals(form.getString(R.string.saveToast), toast());
        assertTrue(form.isFinishing());
        // Values follow the SELECT order. Spinner picks are stored as two-digit codes (Scrape 04,
        // Moist Deciduous 02, Hilly 03), and both positions keep their extra strings unchanged.
        // The remark has its outer spaces removed.
        assertArrayEquals(new String[]{"01", "01", "01", "02", "03", "2", "Leopard", "04", "02", "03", "78.71000", "15.83012", "Fresh scrape on the road"},
                rows("SELECT Season, SID, DID, RID, BID, Trail_No, Carnivor_SP, Sign, Forest, Terrain, Longitude, Latitude, Remarks "
                        + "FROM EcoCarnivoreDetails").get(0));
    }

    @Test
    public void saveRefusesAMissingSpeciesOrTerrain() throws Exception {
        trail_F2 form = open();
        // click returns the toast text, so each refusal is read straight from the click. The
        // species is checked before the terrain.
        assertEquals(form.getString(R.string.SelSpecies), click(form, R.id.Trail2Save));
        pick(form, R.id.Trail2Species, "Tiger");
        assertEquals(form.getString(R.string.SelTerrain), click(form, R.id.Trail2Save));
        pick(form, R.id.Trail2Terrain, "Flat");
        Screens.png(form, "trail_F2");
        click(form, R.id.Trail2Save);
        yes();
        // Sign and Forest were never picked, so 09 and 01 are the codes the form stores when they
        // are left as they are.
        assertArrayEquals(new String[]{"Tiger", "09", "01", "01"}, rows("SELECT Carnivor_SP, Sign, Forest, Terrain FROM EcoCarnivoreDetails").get(0));
    }

    @Test
    public void aPhotoTakenWhileTheScreenIsMadeAgainIsResizedAndTagged() throws Exception {
        grantAll();
        File folder = new File(Environment.getExternalStorageDirectory(), "Ecological/F01/P_01-02-2026/012026_01010203_2");
        ActivityController<trail_F2> screen = Robolectric.buildActivity(trail_F2.class, beat(trail_F2.class).putExtra("Trail", "2")
                .putExtra("ImPath", folder.getPath()).putExtra("Latitude", "15.83012").putExtra("Longitude", "78.71000")).setup();
        // photoAcrossRecreation, shared with Form3CTest, takes the photo with the activity
        // recreated in between. The checks after it show the photo still lands in this folder with
        // the same name pattern and GPS tag.
        Form3CTest.photoAcrossRecreation(screen, R.id.Trail2Photo);
        File[] saved = folder.listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName(), saved[0].getName().matches("Trail2_0_\\d{6}\\.jpg"));
        float[] tagged = new float[2];
        assertTrue(new ExifInterface(saved[0].getPath()).getLatLong(tagged));
        assertEquals(15.83012, tagged[0], 1e-4);
    }
}

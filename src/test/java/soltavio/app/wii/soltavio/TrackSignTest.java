/*
 * Drives the sign and sighting form opened from an online trail map, using TrailSteps helpers and
 * the NmeaDevice shadow to feed GPS fixes. One test fills a direct sighting and adds a photo. It
 * checks the photo's EXIF position and its Images_Details row, then the saved Form1_Signs row, and
 * sends a result back to the map. The other test walks the refusal toasts in the order the form
 * checks its fields.
 */
package soltavio.app.wii.soltavio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static soltavio.app.wii.soltavio.TrailSteps.*;

import android.app.Activity;
import android.media.ExifInterface;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/** Trail map > form > track_signs saves Form1_Signs; its photo gets GPS EXIF and an Images_Details row. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = NmeaDevice.class)
public class TrackSignTest {

    /**
     * getNextStartedActivity consumes the intent the map's form button started, so each call needs
     * a fresh click before it.
     */
    static track_signs openFromMap(online_map map) {
        map.findViewById(R.id.btnTrailForm2).performClick();
        return open(track_signs.class, shadowOf(map).getNextStartedActivity());
    }

    /**
     * Fills the total, male, female and young boxes in that order; an empty string leaves a box
     * blank.
     */
    static void counts(track_signs form, String total, String male, String female, String young) {
        enter(form, R.id.TxtIndividualNo, total);
        enter(form, R.id.txtmaleT, male);
        enter(form, R.id.txtfemaleT, female);
        enter(form, R.id.txtyoungT, young);
    }

    @Test
    public void formButtonSavesASightingWithATaggedPhoto() throws Exception {
        // trailMap feeds latitudes 15.8300 to 15.8305. All six share the prefix "15.830", so the
        // check holds whichever fix the form took. The longitude is fixed at 78.71, shown with
        // five decimals.
        online_map map = trailMap("2");
        track_signs form = openFromMap(map);
        String lat = text(form, R.id.txtLatitudeTS);
        assertTrue(lat, lat.startsWith("15.830"));
        assertEquals("78.71000", text(form, R.id.txtLongitudeTS));

        pick(form, R.id.drpsignTS, "Direct Sighting");
        assertEquals(View.VISIBLE, form.findViewById(R.id.TxtIndividualNo).getVisibility());
        assertEquals(View.GONE, form.findViewById(R.id.drpTrackAge).getVisibility());
        pick(form, R.id.drpspeciesTS, "Tiger");
        counts(form, "3", "1", "1", "");
        // With young left blank the submit is refused with ToastTrack05 and nothing is saved, so
        // the counts are entered again below with young set to 1.
        assertEquals(form.getString(R.string.ToastTrack05), click(form, R.id.btnSubmitTS));
        counts(form, "3", "1", "1", "1");
        enter(form, R.id.txtRemarksTS, "Tigress with cub");

        // The photo must land in the map's ImagePath folder.
        File picture = photo(form, R.id.btncameraTS);
        assertEquals(map.ImagePath, picture.getParent());
        float[] tagged = new float[2];
        assertTrue(new ExifInterface(picture.getPath()).getLatLong(tagged));
        // EXIF keeps GPS positions as degree, minute and second rationals, so the read-back is
        // compared within 1e-4 degrees.
        assertEquals(Double.parseDouble(lat), tagged[0], 1e-4);
        assertEquals(78.71, tagged[1], 1e-4);
        // The image row carries the trail, the form type "Form1", the file name, and the same
        // latitude and longitude text the form showed.
        assertArrayEquals(new String[]{"2", "Form1", picture.getName(), lat, "78.71000"},
                rows("SELECT Trail, FormType, ImageID, Latitude, Longitude FROM Images_Details").get(0));
        Screens.png(form, "track_signs");

        click(form, R.id.btnSubmitTS);
        yes();
        assertEquals(form.getString(R.string.saveToast), toast());
        assertTrue(form.isFinishing());
        // Choices are stored as codes, not names: "Direct Sighting" gives SignType "01" and Tiger
        // gives "05"/"001". TrackAge is "00" because the age field was hidden. The 78.71 longitude
        // is kept as the text "78.71000".
        assertArrayEquals(new String[]{"2", "01", "05", "001", "3", "1", "1", "1", "0", "00", "Tigress with cub", lat, "78.71000", "TRACK"},
                rows("SELECT Trail, SignType, SpeciesType, Specie, No_of_Individuals, Male, Female, Young, Unknown, TrackAge, Remark, "
                        + "Latitude, Longitude, Type FROM Form1_Signs").get(0));
        // Back on the map, recording goes on.
        shadowOf(map).receiveResult(form.getIntent(), Activity.RESULT_CANCELED, null);
        // The button's tag is still "Pause" after RESULT_CANCELED, so closing the form did not
        // stop recording.
        assertEquals("Pause", map.findViewById(R.id.btnPaunseResume).getTag());
    }

    @Test
    public void refusesWhatTheChosenSignAsksAndIsMissing() throws Exception {
        track_signs form = openFromMap(trailMap("3"));
        // With nothing chosen, and again with only a sign, the refusal is ToastTrack01; once a
        // species is chosen the missing count gives ToastTrack04.
        assertEquals(form.getString(R.string.ToastTrack01), click(form, R.id.btnSubmitTS));
        pick(form, R.id.drpsignTS, "Direct Sighting");
        assertEquals(form.getString(R.string.ToastTrack01), click(form, R.id.btnSubmitTS));
        pick(form, R.id.drpspeciesTS, "Chital");
        assertEquals(form.getString(R.string.ToastTrack04), click(form, R.id.btnSubmitTS));

        // Switching to Scat shows the track age and hides the count, so the check moves to the age
        // (ToastTrack03).
        pick(form, R.id.drpsignTS, "Scat");
        assertEquals(View.VISIBLE, form.findViewById(R.id.drpTrackAge).getVisibility());
        assertEquals(View.GONE, form.findViewById(R.id.TxtIndividualNo).getVisibility());
        assertEquals(form.getString(R.string.ToastTrack03), click(form, R.id.btnSubmitTS));
        pick(form, R.id.drpTrackAge, "Recent (2 to 7 days)");
        click(form, R.id.btnSubmitTS);
        yes();
        // Scat is stored as "03", Chital as "01"/"003" and the recent age as "02".
        assertArrayEquals(new String[]{"3", "03", "01", "003", "02"}, rows("SELECT Trail, SignType, SpeciesType, Specie, TrackAge FROM Form1_Signs").get(0));
    }
}

/*
 * Walks the new-trail flow from home's Start button into trail_Details, using the TrailSteps
 * helpers to pick spinner entries, tick a trail box, take the team photo and confirm dialogs. The
 * first test checks the state, division, range and beat cascade, the saved Form1 row, the photo's
 * folder and the extras handed to member_details. The second presses Next at each stage to check
 * that refusals come in order, including trails already saved this year. The third shows that
 * changing the beat after the photo brings the photo button back, and that the new photo is filed
 * under the new beat.
 */
package soltavio.app.wii.soltavio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static soltavio.app.wii.soltavio.TrailSteps.*;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Home > Start > trail_Details (state > division > range > beat, trail, team photo) > Form1 > member_details. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NewPatrolTrailTest {

    /**
     * Shared start for every test: Start on home must launch MyService and trail_Details, and the
     * form is then opened from the activity intent that home started.
     */
    static trail_Details startFromHome() throws Exception {
        grantAll();
        home home = Robolectric.buildActivity(home.class).setup().get();
        home.findViewById(R.id.btnStart).performClick();
        assertEquals(MyService.class.getName(), shadowOf(home).getNextStartedService().getComponent().getClassName());
        return open(trail_Details.class, shadowOf(home).getNextStartedActivity());
    }

    /** Picks the entry and returns what the next list then offers. */
    static List<String> pickThen(trail_Details form, int id, String text, int next) {
        pick(form, id, text);
        Spinner spinner = form.findViewById(next);
        List<String> out = new ArrayList<>();
        // Position 0 is left out, so the returned list holds only the entries after the first one.
        for (int i = 1; i < spinner.getCount(); i++) out.add(spinner.getItemAtPosition(i).toString());
        return out;
    }

    @Test
    public void startSavesTheTrailAndOpensTheTeam() throws Exception {
        trail_Details form = startFromHome();
        assertEquals(View.GONE, form.findViewById(R.id.imageButton).getVisibility());
        // Each pick narrows the next list: Andhra Pradesh offers two divisions, Atmakur division
        // offers two ranges, and Bairluty range offers only the Nagaluty beat.
        assertEquals(List.of("Atmakur", "Markapur"), pickThen(form, R.id.spinnerState, "Andhra Pradesh", R.id.spinnerDivision));
        assertEquals(List.of("Atmakur", "Bairluty"), pickThen(form, R.id.spinnerDivision, "Atmakur", R.id.spinnerRange));
        assertEquals(List.of("Nagaluty"), pickThen(form, R.id.spinnerRange, "Bairluty", R.id.spinnerBeat));
        pick(form, R.id.spinnerBeat, "Nagaluty");
        // checkBox2 chooses trail 2, which shows up below as Trail_No 2 and as the _2 ending of
        // the photo folder.
        form.findViewById(R.id.checkBox2).performClick();
        File teamPhoto = photo(form, R.id.imageButton);
        // The image button starts hidden and is hidden again once the photo is taken, so its
        // visibility alone shows the photo was accepted.
        assertEquals(View.GONE, form.findViewById(R.id.imageButton).getVisibility());
        Screens.png(form, "trail_details");
        click(form, R.id.button);
        yes();

        assertEquals(form.getString(R.string.saveToast), toast());
        String year = today().substring(6);
        // Folder name = season + year + "_" + the four area IDs + "_" + trail; Andhra Pradesh 01,
        // Atmakur 01, Bairluty 02 and Nagaluty 03 with trail 2 give "_01010203_2".
        assertEquals(new File(Environment.getExternalStorageDirectory(), "Ecological/F01/P_" + today() + "/" + form.Season + year + "_01010203_2/Trail_Team.jpg"), teamPhoto);
        // The Form1 row records the same IDs, trail 2, today's date and a total length of 0.0.
        assertArrayEquals(new String[]{form.Season, year, "01", "01", "02", "03", "2", today(), "0.0"},
                rows("SELECT Season, TYear, SID, DID, RID, BID, Trail_No, TDate, Total_length FROM Form1").get(0));
        Intent members = shadowOf(form).getNextStartedActivity();
        assertEquals(member_details.class.getName(), members.getComponent().getClassName());
        // extras joins the named extras with spaces, so the area IDs and trail reach
        // member_details unchanged.
        assertEquals(form.Season + " 01 01 02 03 2", extras(members, "Season", "SID", "DID", "RID", "BID", "Trail"));
    }

    @Test
    public void eachMissingChoiceAndATrailSavedThisYearAreRefused() throws Exception {
        trail_Details form = startFromHome();
        // With nothing picked, Next reports the first missing level; each later pick moves the
        // refusal one level on, from trailToast1 to trailToast4.
        assertEquals(form.getString(R.string.trailToast1), click(form, R.id.button));
        pick(form, R.id.spinnerState, "Andhra Pradesh");
        assertEquals(form.getString(R.string.trailToast2), click(form, R.id.button));
        pick(form, R.id.spinnerDivision, "Atmakur");
        assertEquals(form.getString(R.string.trailToast3), click(form, R.id.button));
        pick(form, R.id.spinnerRange, "Bairluty");
        assertEquals(form.getString(R.string.trailToast4), click(form, R.id.button));
        pick(form, R.id.spinnerBeat, "Nagaluty");
        // Once the beat is set but no trail box is ticked, Next and the camera button give the
        // same trailToast5.
        assertEquals(form.getString(R.string.trailToast5), click(form, R.id.button));
        assertEquals(form.getString(R.string.trailToast5), click(form, R.id.imageButton));
        form.findViewById(R.id.checkBox3).performClick();
        // A ticked trail without a team photo is refused with the photo toast.
        assertEquals(form.getString(R.string.toastpatrolTeamPhoto), click(form, R.id.button));

        // Trail 4 was walked this year: no photo. Trail 3 has its photo, then gets saved: Next refuses it and clears the boxes.
        DatabaseHelper db = new DatabaseHelper(form);
        // Trail 4 is written straight into the database for this year and area, with no photo, so
        // it counts as already walked.
        db.SaveTrailDetails(form.Season, "01", "01", "02", "03", 4);
        form.findViewById(R.id.checkBox4).performClick();
        // The camera refuses an already saved trail, and the next assertion confirms that no
        // activity was started for it.
        assertEquals(form.getString(R.string.trailToast6), click(form, R.id.imageButton));
        assertNull(shadowOf(form).getNextStartedActivity());
        form.findViewById(R.id.checkBox3).performClick();
        photo(form, R.id.imageButton);
        db.SaveTrailDetails(form.Season, "01", "01", "02", "03", 3);
        // Trail 3 passed the camera check before it was saved, so Next must check again; it
        // refuses and clears checkBox3.
        assertEquals(form.getString(R.string.trailToast6), click(form, R.id.button));
        assertFalse(((CheckBox) form.findViewById(R.id.checkBox3)).isChecked());
        // Only the two rows written directly exist, so the refused Next saved nothing.
        assertEquals(2, rows("SELECT ID FROM Form1").size());
    }

    @Test
    public void aBeatChangedAfterThePhotoAsksForItsOwnPhoto() throws Exception {
        trail_Details form = startFromHome();
        pick(form, R.id.spinnerState, "Andhra Pradesh");
        pick(form, R.id.spinnerDivision, "Atmakur");
        pick(form, R.id.spinnerRange, "Atmakur");
        pick(form, R.id.spinnerBeat, "Nallakaluva");
        form.findViewById(R.id.checkBox2).performClick();
        photo(form, R.id.imageButton);
        // The photo was taken for Nallakaluva; switching to Siddhapuram makes it stale, so Next
        // asks again and the image button reappears.
        pick(form, R.id.spinnerBeat, "Siddhapuram");
        assertEquals(form.getString(R.string.toastpatrolTeamPhoto), click(form, R.id.button));
        assertEquals(View.VISIBLE, form.findViewById(R.id.imageButton).getVisibility());
        // Siddhapuram is beat 02 under Atmakur range 01, so the new photo's folder ends
        // "_01010102_2".
        assertEquals(form.Season + today().substring(6) + "_01010102_2", photo(form, R.id.imageButton).getParentFile().getName());
        click(form, R.id.button);
        yes();
        // The saved row carries the changed beat 02 and trail 2.
        assertArrayEquals(new String[]{"02", "2"}, rows("SELECT BID, Trail_No FROM Form1").get(0));
    }
}

/*
 * Drives the vulture sighting form from two entry points. One is home through plt_selection, where
 * the transect group is hidden. The other is the form5 button on plt_details, which opens the form
 * only while a position is being recorded and only once per recording. Tests pick spinner items by
 * position, type text, save through a yes confirmation and read Form5 rows back with
 * PlotPositionTest.rows, which joins columns with "|" and ends each row with ";".
 */
package soltavio.app.wii.soltavio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static soltavio.app.wii.soltavio.PlotPositionTest.details;
import static soltavio.app.wii.soltavio.PlotPositionTest.follow;
import static soltavio.app.wii.soltavio.PlotPositionTest.pick;
import static soltavio.app.wii.soltavio.PlotPositionTest.record;
import static soltavio.app.wii.soltavio.PlotPositionTest.rows;
import static soltavio.app.wii.soltavio.PlotPositionTest.selection;
import static soltavio.app.wii.soltavio.PlotPositionTest.toast;
import static soltavio.app.wii.soltavio.PlotPositionTest.transect;
import static soltavio.app.wii.soltavio.PlotPositionTest.yes;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Form 5 from home through plt_selection without a transect, and from plt_details for its transect. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = NmeaDevice.class)
public class Form5Test {

    /**
     * Lists the columns for the full-row check; Transect comes back as null on the home path,
     * which chooses no transect.
     */
    static final String COLUMNS = "SELECT Season, SID, DID, RID, BID, Transect, Species, Forest_Type, Activity, VNumber,"
            + " Observer_Name, V_Death, V_Nest, Nest_Trees, Nest_Cliff, Remarks, Date_P FROM Form5";

    static void type(form5 form, int id, String text) {
        ((TextView) form.findViewById(id)).setText(text);
    }

    @Test
    public void homeForm5SavesASightingAndReturnsHome() throws Exception {
        DatabaseHelper db = transect(1);
        plt_selection sel = selection(R.id.btnfrom5);
        // From home the transect group is hidden, so no transect is chosen.
        assertEquals(View.GONE, sel.findViewById(R.id.transectgroup).getVisibility());
        sel.findViewById(R.id.buttonnext).performClick();
        form5 form = follow(sel, form5.class);

        // Species index 2 is stored as Indian Vulture and forest index 1 as 01.
        pick(form, R.id.frm5species, 2);
        pick(form, R.id.frm5forest, 1);
        form.findViewById(R.id.frm5chk1).performClick();
        form.findViewById(R.id.frm5chk2).performClick();
        // The two checkboxes and radioButton3 end up as V_Death No, V_Nest Yes and Activity 2 in
        // the row below.
        form.findViewById(R.id.radioButton3).performClick();
        type(form, R.id.frm5OnTree, "2");
        type(form, R.id.frm5OnCliff, "1");
        type(form, R.id.frm5vultureNo, "6");
        form.findViewById(R.id.frm5save).performClick();
        // Without an observer name the save is refused before any confirmation.
        assertEquals(form.getString(R.string.selObserver), toast());
        type(form, R.id.frm5observer, "R. Kumar");
        type(form, R.id.frm5Remark, "near a carcass");
        Screens.png(form, "form5");
        form.findViewById(R.id.frm5save).performClick();
        yes();
        assertEquals(form.getString(R.string.saveToast), toast());

        // Date_P is today's date in dd-MM-yyyy, so the expected row is built at run time.
        String today = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(new Date());
        assertEquals(PlotPositionTest.season() + "|01|01|01|02|null|Indian Vulture|01|2|6|R. Kumar|No|Yes|2|1|near a carcass|"
                + today + ";", rows(db, COLUMNS));
        // After saving, the form stops MyService and returns to home through language.
        assertEquals(MyService.class.getName(), shadowOf(form).getNextStoppedService().getComponent().getClassName());
        language lang = follow(form, language.class);
        follow(lang, home.class);
    }

    @Test
    public void pltDetailsOpensForm5OnceRecordingAndRefusesASecond() {
        Fixes fixes = new Fixes();
        DatabaseHelper db = transect(4);
        plt_details details = details(4);
        // Before recording starts, the form5 button opens nothing.
        details.findViewById(R.id.form5).performClick();
        assertNull(shadowOf(details).getNextStartedActivity());

        record(fixes, details, 15.85, 78.74);
        details.findViewById(R.id.form5).performClick();
        form5 form = follow(details, form5.class);
        pick(form, R.id.frm5species, 1);
        pick(form, R.id.frm5forest, 3); // Plantation: the list is in name order
        type(form, R.id.frm5observer, "A. Das");
        type(form, R.id.frm5vultureNo, "2");
        form.findViewById(R.id.frm5save).performClick();
        yes();
        // On this path Transect is 4, taken from the plot, and empty nest counts are stored as 0.
        assertEquals("4|White-rumped Vulture|04|4|0|0;", rows(db, "SELECT Transect, Species, Forest_Type, Activity, Nest_Trees, Nest_Cliff FROM Form5"));
        follow(follow(form, language.class), home.class);

        // One Form 5 has already been saved for this recording, so a second click shows pltToast
        // and opens nothing.
        details.findViewById(R.id.form5).performClick();
        assertEquals(details.getString(R.string.pltToast), toast());
        assertNull(shadowOf(details).getNextStartedActivity());
    }

    @Test
    public void form5RefusesNoSpeciesOrTheSpeciesPromptAgainForestObserverOrNumber() {
        // The form is built directly with the SIDD-style extras it reads, so this test needs
        // neither home nor plt_details.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), form5.class).putExtra("Season", "01")
                .putExtra("SIDD", "09").putExtra("DIDD", "01").putExtra("RIDD", "01").putExtra("BIDD", "01");
        form5 form = Robolectric.buildActivity(form5.class, intent).setup().get();
        View save = form.findViewById(R.id.frm5save);
        save.performClick();
        assertEquals(form.getString(R.string.selSpe), toast());
        pick(form, R.id.frm5species, 1);
        save.performClick();
        assertEquals(form.getString(R.string.SelForest), toast());
        // Index 0 is the species prompt and is refused the same way as no species.
        pick(form, R.id.frm5species, 0);
        save.performClick();
        assertEquals(form.getString(R.string.selSpe), toast());
        pick(form, R.id.frm5species, 1);
        pick(form, R.id.frm5forest, 2);
        save.performClick();
        assertEquals(form.getString(R.string.selObserver), toast());
        type(form, R.id.frm5observer, "A. Das");
        save.performClick();
        assertEquals(form.getString(R.string.vulnumber), toast());
        // A vulture number of 0 is refused the same way as an empty one.
        type(form, R.id.frm5vultureNo, "0");
        save.performClick();
        assertEquals(form.getString(R.string.vulnumber), toast());
        // None of the refused saves wrote a row.
        assertEquals("0;", rows(new DatabaseHelper(form), "SELECT count(*) FROM Form5"));
    }
}

/*
 * Uses PlotPositionTest's helpers to set up through transect(2) and open plt_details through
 * details(2), then reads the master tables back with rows. The first test adds one species through
 * each bottom-bar item and checks all five tables. The second checks two empty-field refusals and
 * a duplicate refusal, then counts that a single row was stored.
 */
package soltavio.app.wii.soltavio;

import static soltavio.app.wii.soltavio.Screens.idle;
import static org.junit.Assert.assertEquals;
import static soltavio.app.wii.soltavio.PlotPositionTest.details;
import static soltavio.app.wii.soltavio.PlotPositionTest.rows;
import static soltavio.app.wii.soltavio.PlotPositionTest.toast;
import static soltavio.app.wii.soltavio.PlotPositionTest.transect;

import android.app.AlertDialog;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** plt_details' bottom bar adds a species (State "027") to a master list. */
@RunWith(RobolectricTestRunner.class)
public class AddSpeciesTest {

    /**
     * Clicks a bottom-bar item and idles so its dialog is showing, then fills both fields of the
     * latest dialog and presses its positive button. The second idle lets the save and its toast
     * run before the caller asserts.
     */
    static void add(plt_details details, int item, String common, String scientific) {
        details.findViewById(item).performClick();
        idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.CommanName)).setText(common);
        ((EditText) dialog.findViewById(R.id.Scientific)).setText(scientific);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void bottomBarAddsASpeciesToEachMasterList() {
        DatabaseHelper db = transect(2);
        plt_details details = details(2);
        add(details, R.id.plt_bottom_tree, "Sal", "Shorea robusta");
        // Checked once, after the first add only. The later adds are checked together through the
        // rows collected below.
        assertEquals(details.getString(R.string.saveToast), toast());
        add(details, R.id.plt_bottom_shrub, "Karonda", "Carissa carandas");
        add(details, R.id.plt_bottom_herb, "Bhringraj", "Eclipta prostrata");
        add(details, R.id.plt_bottom_grass, "Kans", "Saccharum spontaneum");
        add(details, R.id.plt_bottom_weed, "Gokhru", "Xanthium strumarium");
        // Each rows call returns every row as its columns joined by a bar and ended by a
        // semicolon, as the expected string shows. Adding the five tables in order therefore gives
        // one string to compare.
        String added = "";
        for (String table : new String[]{"Tree", "Shrub", "Herb", "Grass", "Weed"}) {
            added += rows(db, "SELECT Common_name, Scientific_name FROM " + table + "_Master WHERE State = '027'");
        }
        assertEquals("Sal|Shorea robusta;Karonda|Carissa carandas;Bhringraj|Eclipta prostrata;"
                + "Kans|Saccharum spontaneum;Gokhru|Xanthium strumarium;", added);
    }

    @Test
    public void emptyFieldsAndASpeciesAlreadyThereAreRefused() {
        DatabaseHelper db = transect(2);
        plt_details details = details(2);
        add(details, R.id.plt_bottom_herb, "", "Eclipta prostrata");
        assertEquals(details.getString(R.string.NotEmpty), toast());
        // A name of only spaces gets the same NotEmpty refusal as the empty common name above.
        add(details, R.id.plt_bottom_herb, "Bhringraj", "  ");
        assertEquals(details.getString(R.string.NotEmpty), toast());
        add(details, R.id.plt_bottom_herb, "Bhringraj", "Eclipta prostrata");
        // The second identical add is refused with memberToast6. The count below confirms that
        // only the first add was stored.
        add(details, R.id.plt_bottom_herb, "Bhringraj", "Eclipta prostrata");
        assertEquals(details.getString(R.string.memberToast6), toast());
        assertEquals("1;", rows(db, "SELECT count(*) FROM Herb_Master WHERE State = '027'"));
    }
}

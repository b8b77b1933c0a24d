/*
 * Exercises Form 3A under Robolectric through the PlotForms helpers. A plot is saved, its 3A sheet
 * is opened, and the tree, shrub and weed species forms are filled and saved before the sheet
 * itself. English runs use autocomplete forms that store scientific names for the picked common
 * names, while Hindi runs get dropdown variants. Checks read back the Form3A and Images_Details
 * rows, the photo's EXIF position and the reopened screens. Other tests step through the refusal
 * toasts and the order of the sheet's required spinners, and cover a photo taken across activity
 * recreation.
 */
package soltavio.app.wii.soltavio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static soltavio.app.wii.soltavio.PlotForms.*;


import android.app.Activity;
import android.content.ContentValues;
import android.media.ExifInterface;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.Arrays;

/** Form 3A of a saved plot with its tree, shrub and weed forms and its photo. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Form3ATest {

    @Test
    public void englishSavesSpeciesSheetAndPhotoAndShowsThemAgain() throws Exception {
        plt_details plot = savedPlot(3);
        Activity sheet = form(plot, 3, R.id.chooserForm3A);
        Activity trees = open(sheet, R.id.btnTree);
        assertEquals(frm3a_tree.class, trees.getClass());
        // The prefix "Te" is typed and "Teak" chosen from the suggestions; the rows below show it
        // stored as "Tectona grandis".
        pick(trees, R.id.autocomp1, "Te", "Teak");
        type(trees, R.id.Tnumber1, "4");
        pick(trees, R.id.autocomp2, "M", "Mahua");
        type(trees, R.id.Tnumber2, "2");
        click(trees, R.id.treesave);
        Activity shrubs = open(sheet, R.id.btnShrubimg);
        assertEquals(frm3a_shrub.class, shrubs.getClass());
        pick(shrubs, R.id.autocomp1, "Ku", "Kurchi");
        type(shrubs, R.id.Snumber1, "60");
        pick(shrubs, R.id.autocomp2, "D", "Dhawai");
        type(shrubs, R.id.Snumber2, "30");
        click(shrubs, R.id.shrubsave);
        Activity weeds = open(sheet, R.id.btnweed);
        assertEquals(frm3a_weed.class, weeds.getClass());
        pick(weeds, R.id.autocomp1, "No", "No_Species");
        click(weeds, R.id.weedsave);
        // Each species form closes once its save passes.
        assertTrue(trees.isFinishing() && shrubs.isFinishing() && weeds.isFinishing());

        // Spinners are selected by their shown label; the stored codes are checked further down.
        select(sheet, R.id.shrubAbundance, "2");
        select(sheet, R.id.weedAbundance, "0");
        select(sheet, R.id.Canopy, "26-50 %");
        select(sheet, R.id.forest, "Moist Deciduous");
        select(sheet, R.id.terrain, "Hilly");
        type(sheet, R.id.remark, " Near the nala ");
        File jpg = TrailSteps.photo(sheet, R.id.frm3aCamera);
        click(sheet, R.id.frm3aSave);
        confirm(true);
        assertEquals(sheet.getString(R.string.saveToast), toast());
        assertTrue(sheet.isFinishing());

        // The unused third tree slot is stored as empty strings for both name and count.
        assertEquals(Arrays.asList("Tectona grandis", "4", "Madhuca longifolia", "2", "", ""),
                saved("Form3A", "TreeSpecie1", "TreeNumber1", "TreeSpecie2", "TreeNumber2", "TreeSpecie3", "TreeNumber3"));
        // Common names are saved as scientific ones; for example, Kurchi becomes Holarrhena
        // pubescens. No_Species in the first weed slot stores a count of "0" and leaves
        // WeedSpecie2 empty.
        assertEquals(Arrays.asList("Holarrhena pubescens", "60", "Woodfordia fruticosa", "30", "No_Species", "0", ""),
                saved("Form3A", "ShrubSpecie1", "ShrubNumber1", "ShrubSpecie2", "ShrubNumber2", "WeedSpecie1", "WeedNumber1",
                        "WeedSpecie2"));
        // Spinner labels are stored as codes: "26-50 %" becomes 3, "Moist Deciduous" 02 and
        // "Hilly" 03. The remark is stored trimmed, and Sample reads Yes once the sheet is saved.
        assertEquals(Arrays.asList("2", "0", "3", "02", "03", "Near the nala", "Yes", "1200", "12.5"), saved("Form3A",
                "Shrub_Abundance", "Weed_Abundance", "Canopy_Cover", "Forest_Type", "Terrain_Type", "Remarks", "Sample", "Plot_Val",
                "Latitude"));
        assertEquals(jpg.getName(), saved("Images_Details", "ImageID").get(0));
        // FormType joins "Plot-", the plot number and "3A", so plot 3 gives "Plot-33A".
        assertEquals("Plot-33A", saved("Images_Details", "FormType").get(0));
        float[] position = new float[2];
        // The photo's EXIF position must read 12.5 and 77.6 within 1e-4, the same latitude as the
        // saved row.
        assertTrue(new ExifInterface(jpg.getPath()).getLatLong(position));
        assertEquals(12.5, position[0], 1e-4);
        assertEquals(77.6, position[1], 1e-4);

        // Leaves the sheet for the plot screen, so the chooser opens a fresh sheet built from the
        // stored row.
        back(plot, sheet);
        Activity again = form(plot, 3, R.id.chooserForm3A);
        png(again, "form3a");
        // The reopened sheet turns the stored codes back into their labels and shows the trimmed
        // remark.
        assertTrue(shows(again, "2", "0", "26-50 %", "Moist Deciduous", "Hilly", "Near the nala"));
    }

    @Test
    public void anotherLanguageGetsTheDropdownFormsInItsNames() throws Exception {
        // With "hi" stored, the species forms open as their _dropdown variants listing Hindi
        // names.
        language("hi");
        plt_details plot = savedPlot(4);
        Activity sheet = form(plot, 4, R.id.chooserForm3A);
        Activity trees = open(sheet, R.id.btnTree);
        assertEquals(frm3a_tree_dropdown.class, trees.getClass());
        select(trees, R.id.spinner1, "सागौन");
        type(trees, R.id.Tnumber1, "3");
        select(trees, R.id.spinner2, "तेंदू");
        type(trees, R.id.Tnumber2, "2");
        click(trees, R.id.treesave);
        Activity shrubs = open(sheet, R.id.btnShrubimg);
        assertEquals(frm3a_shrub_dropdown.class, shrubs.getClass());
        select(shrubs, R.id.spinner1, "No_Species");
        // No_Species in the first dropdown disables the second one.
        assertFalse(shrubs.findViewById(R.id.spinner2).isEnabled());
        click(shrubs, R.id.shrubsave);
        Activity weeds = open(sheet, R.id.btnweed);
        assertEquals(frm3a_weed_dropdown.class, weeds.getClass());
        select(weeds, R.id.spinner1, "लैंटाना");
        type(weeds, R.id.Wnumber1, "70");
        click(weeds, R.id.weedsave);
        assertTrue(trees.isFinishing() && shrubs.isFinishing() && weeds.isFinishing());

        // Hindi picks store the same scientific names as English ones; for example, सागौन is saved
        // as Tectona grandis.
        assertEquals(Arrays.asList("Tectona grandis", "Diospyros melanoxylon", "No_Species", "0", "Lantana camara", "70"),
                saved("Form3A", "TreeSpecie1", "TreeSpecie2", "ShrubSpecie1", "ShrubNumber10", "WeedSpecie1", "WeedNumber1"));
        Activity again = form(plot, 4, R.id.chooserForm3A);
        // Reopened, the dropdown tree form selects the stored species again by their Hindi names.
        assertTrue(shows(open(again, R.id.btnTree), "सागौन", "तेंदू"));
    }

    @Test
    public void speciesFormsRefuseEmptyFirstSlotMissingCountsRepeatsGapsAndOver100() throws Exception {
        plt_details plot = savedPlot(5);
        Activity sheet = form(plot, 5, R.id.chooserForm3A);
        Activity trees = open(sheet, R.id.btnTree);
        // An empty first slot is the first thing refused.
        click(trees, R.id.treesave);
        assertEquals(sheet.getString(R.string.selTree), toast());
        pick(trees, R.id.autocomp1, "Te", "Teak");
        click(trees, R.id.treesave);
        // A species without a count is refused, and the toast appends the slot number, here " 1".
        assertEquals(sheet.getString(R.string.speciesnumber) + " 1", toast());
        type(trees, R.id.Tnumber1, "4");
        pick(trees, R.id.autocomp3, "M", "Mahua");
        type(trees, R.id.Tnumber3, "1");
        click(trees, R.id.treesave);
        // Slot 3 filled while slot 2 is empty counts as a gap and is refused with selTree2.
        assertEquals(sheet.getString(R.string.selTree2), toast());
        pick(trees, R.id.autocomp2, "Te", "Teak");
        type(trees, R.id.Tnumber2, "2");
        click(trees, R.id.treesave);
        // Teak in slot 2 repeats slot 1 and is refused.
        assertEquals(sheet.getString(R.string.TreeRepetition), toast());
        // No_Species in the first slot empties and locks the others and sets every count to 0.
        pick(trees, R.id.autocomp1, "No", "No_Species");
        assertFalse(trees.findViewById(R.id.autocomp2).isEnabled());
        assertEquals("0", ((android.widget.EditText) trees.findViewById(R.id.Tnumber3)).getText().toString());
        click(trees, R.id.treesave);
        assertTrue(trees.isFinishing());
        // The slots emptied by No_Species are saved as "" with a count of "0".
        assertEquals(Arrays.asList("No_Species", "0", "", "0"),
                saved("Form3A", "TreeSpecie1", "TreeNumber1", "TreeSpecie3", "TreeNumber3"));

        Activity shrubs = open(sheet, R.id.btnShrubimg);
        pick(shrubs, R.id.autocomp1, "Ku", "Kurchi");
        type(shrubs, R.id.Snumber1, "60");
        pick(shrubs, R.id.autocomp2, "D", "Dhawai");
        type(shrubs, R.id.Snumber2, "50");
        click(shrubs, R.id.shrubsave);
        // Shrub counts of 60 + 50 = 110 exceed 100 and are refused, whereas 60 + 30 passed in the
        // first test.
        assertEquals(sheet.getString(R.string.toastshrub100), toast());

        Activity weeds = open(sheet, R.id.btnweed);
        pick(weeds, R.id.autocomp1, "La", "Lantana");
        type(weeds, R.id.Wnumber1, "70");
        pick(weeds, R.id.autocomp3, "P", "Parthenium");
        type(weeds, R.id.Wnumber3, "20");
        click(weeds, R.id.weedsave);
        // Weeds in slots 1 and 3 add up to only 90, but the empty slot 2 between them is refused
        // and named.
        assertEquals(sheet.getString(R.string.selWeed) + " 2", toast());
        assertFalse(shrubs.isFinishing() || weeds.isFinishing());
        // The tree save created the row, but the refused shrub form left ShrubSpecie1 null.
        assertNull(saved("Form3A", "ShrubSpecie1").get(0));
    }

    @Test
    public void sheetRefusesUntilAbundanceCanopyForestAndTerrainAgreeWithTheSpecies() throws Exception {
        plt_details plot = savedPlot(6);
        Activity sheet = form(plot, 6, R.id.chooserForm3A);
        // On an empty sheet, the missing tree data is refused before any spinner is checked.
        click(sheet, R.id.frm3aSave);
        assertEquals(sheet.getString(R.string.treeEnter), toast());
        // The species part as the three forms leave it: trees counted, no shrubs, weeds at 10 %.
        ContentValues species = plotRow(6);
        // Without Sample the row stays unsaved, which the null check after the declined confirm
        // relies on.
        species.remove("Sample");
        String[] columns = {"TreeSpecie1", "Tectona grandis", "TreeNumber1", "4", "ShrubSpecie1", "No_Species",
                "ShrubNumber1", "0", "WeedSpecie1", "Lantana camara", "WeedNumber1", "10"};
        // columns holds name and value pairs, so the loop steps by two.
        for (int i = 0; i < columns.length; i += 2) species.put(columns[i], columns[i + 1]);
        db().getWritableDatabase().insert("Form3A", null, species);

        // Each step: a spinner and its choice, then the toast Save gives.
        Object[][] steps = {{0, "", R.string.selshrubAb}, {R.id.shrubAbundance, "2", R.string.shrubenter},
                {R.id.shrubAbundance, "0", R.string.selWeedAb}, {R.id.weedAbundance, "0", R.string.weedEnter},
                {R.id.weedAbundance, "1", R.string.selCanopy}, {R.id.Canopy, "0 %", R.string.treeEnter},
                {R.id.Canopy, "51-75 %", R.string.SelForest}, {R.id.forest, "Thorn Forest", R.string.SelTerrain}};
        // A spinner id of 0 means Save is pressed with no selection. The steps show which choices
        // conflict with the species part: shrub abundance 2 with no shrubs gives shrubenter, weed
        // abundance 0 with weeds present gives weedEnter, and canopy "0 %" with trees counted
        // gives treeEnter.
        for (Object[] step : steps) {
            if ((int) step[0] != 0) select(sheet, (int) step[0], (String) step[1]);
            click(sheet, R.id.frm3aSave);
            assertEquals(sheet.getString((int) step[2]), toast());
        }
        select(sheet, R.id.terrain, "Valley");
        click(sheet, R.id.frm3aSave);
        // Declining the confirm dialog stores nothing.
        confirm(false);
        assertNull(saved("Form3A", "Sample").get(0));
        click(sheet, R.id.frm3aSave);
        confirm(true);
        // "51-75 %" is stored as 4, Thorn Forest as 03 and Valley as 04.
        assertEquals(Arrays.asList("Yes", "4", "03", "04"), saved("Form3A",
                "Sample", "Canopy_Cover", "Forest_Type", "Terrain_Type"));
    }

    @Test
    public void namesThatNoPickBacksAreRefused() throws Exception {
        Activity sheet = form(savedPlot(7), 7, R.id.chooserForm3A);
        // Trees: slot 2 erased before a filled slot 3, then a name typed in slot 2 without a pick.
        Activity trees = open(sheet, R.id.btnTree);
        pick(trees, R.id.autocomp1, "Te", "Teak");
        type(trees, R.id.Tnumber1, "4");
        pick(trees, R.id.autocomp2, "M", "Mahua");
        type(trees, R.id.Tnumber2, "2");
        pick(trees, R.id.autocomp3, "Ten", "Tendu");
        type(trees, R.id.Tnumber3, "1");
        // Clearing slot 2 while slot 3 stays filled leaves a gap.
        type(trees, R.id.autocomp2, "");
        refused(trees, R.id.treesave, sheet.getString(R.string.selTree2));
        // A refused form stays open, so a fresh one is opened for the next case.
        trees = open(sheet, R.id.btnTree);
        pick(trees, R.id.autocomp1, "Te", "Teak");
        type(trees, R.id.Tnumber1, "4");
        type(trees, R.id.autocomp2, "Sal");
        type(trees, R.id.Tnumber2, "2");
        // A name typed without a pick is refused with selTree plus its slot number.
        refused(trees, R.id.treesave, sheet.getString(R.string.selTree) + " 2");
        // Shrubs and weeds: a picked name edited by hand, then a weed typed without a pick.
        Activity shrubs = open(sheet, R.id.btnShrubimg);
        pick(shrubs, R.id.autocomp1, "Ku", "Kurchi");
        type(shrubs, R.id.Snumber1, "60");
        // Editing a picked name by hand makes it count as unpicked.
        type(shrubs, R.id.autocomp1, "Karonda");
        refused(shrubs, R.id.shrubsave, sheet.getString(R.string.selShrub));
        Activity weeds = open(sheet, R.id.btnweed);
        pick(weeds, R.id.autocomp1, "La", "Lantana");
        type(weeds, R.id.Wnumber1, "70");
        type(weeds, R.id.autocomp1, "Gokhru");
        refused(weeds, R.id.weedsave, sheet.getString(R.string.selWeed) + " 1");
        weeds = open(sheet, R.id.btnweed);
        pick(weeds, R.id.autocomp1, "La", "Lantana");
        type(weeds, R.id.Wnumber1, "70");
        type(weeds, R.id.autocomp2, "Gokhru");
        type(weeds, R.id.Wnumber2, "10");
        // The same unpicked-name refusal in slot 2 names slot 2.
        refused(weeds, R.id.weedsave, sheet.getString(R.string.selWeed) + " 2");
    }

    /** Save gives this toast, and the form stays open. */
    private static void refused(Activity form, int save, String expected) {
        click(form, save);
        assertEquals(expected, toast());
        assertFalse(form.isFinishing());
    }

    @Test
    public void noSpeciesInTheFirstDropdownTurnsTheOthersBackToThePrompt() {
        language("hi");
        plt_details plot = savedPlot(8);
        Activity trees = open(form(plot, 8, R.id.chooserForm3A), R.id.btnTree);
        select(trees, R.id.spinner1, "सागौन");
        select(trees, R.id.spinner2, "तेंदू");
        // Choosing No_Species and then a real species again must reset the second dropdown to the
        // prompt, rather than keep तेंदू.
        select(trees, R.id.spinner1, "No_Species");
        select(trees, R.id.spinner1, "महुआ");
        assertEquals(trees.getString(R.string.selSpe), ((Spinner) trees.findViewById(R.id.spinner2)).getSelectedItem());
    }

    @Test
    public void photoIsRecordedWhenTheSheetWasRecreatedWhileTheCameraWasOpen() throws Exception {
        Activity sheet = form(savedPlot(9), 9, R.id.chooserForm3A);
        // The helper takes a freshly built sheet controller and the camera button id, and returns
        // the photo file it produced.
        File jpg = Form3CTest.photoAcrossRecreation(Robolectric.buildActivity(frm3a.class, sheet.getIntent()).setup(), R.id.frm3aCamera);
        assertEquals(jpg.getName(), saved("Images_Details", "ImageID").get(0));
    }
}

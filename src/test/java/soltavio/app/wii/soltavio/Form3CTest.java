/*
 * Drives Form 3C of a saved plot under Robolectric. Each test opens the form from the plot's
 * chooser, fills the grass and herb pickers and the six ground-cover fields, then checks toasts,
 * whether screens finish, and the values read back from the database. The picker screen behind the
 * grass and herb buttons depends on the language: English opens autocomplete screens and Hindi
 * opens spinner dropdowns. photoAcrossRecreation is also used by HerbivoreSightingTest for its own
 * camera button.
 */
package soltavio.app.wii.soltavio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static soltavio.app.wii.soltavio.PlotForms.*;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

/** Form 3C of a saved plot with its grass and herb forms. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Form3CTest {

    /**
     * Ids of the six ground-cover fields in the order cover fills them; the saved values land in
     * Dry_Lf_litter, Dry_Grass, Green_grass, Herb_Small_Plant, Weeds and Bare_Ground in this same
     * order.
     */
    static final int[] COVER = {R.id.frm3cDryLf, R.id.frm3cDryGrass, R.id.frm3cGreenGrass, R.id.frm3cHerbSmall, R.id.frm3cWeed,
            R.id.frm3cBareGround};

    /**
     * Types the i-th percent into COVER[i]. Fewer than six values leave the later fields
     * untouched, and more than six throws ArrayIndexOutOfBoundsException.
     */
    static void cover(Activity sheet, String... percents) {
        for (int i = 0; i < percents.length; i++) type(sheet, COVER[i], percents[i]);
    }

    /** The camera button, the screen destroyed and made again from its saved state, then the camera app's photo. */
    static File photoAcrossRecreation(ActivityController<? extends Activity> screen, int cameraButton) throws Exception {
        NewTransectTest.forgetFileProviderRoots();
        // The permission is granted before the click, because the very next started activity is
        // read as the camera intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        click(screen.get(), cameraButton);
        Intent camera = shadowOf(screen.get()).getNextStartedActivity();
        Uri uri = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Maps the output Uri back to a file under external storage. A path such as
        // /ecological/F02/x.jpg becomes Ecological/F02/x.jpg, with the lower-case first segment
        // swapped for the folder name.
        File file = new File(Environment.getExternalStorageDirectory(), "Ecological" + uri.getPath().substring("/ecological".length()));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Writes a 400 by 300 JPEG at quality 90 where the camera app would, before the screen
            // is rebuilt.
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The activity is destroyed and rebuilt from its saved state before the result arrives, so
        // the new instance must still know which file the camera was writing to.
        screen.recreate();
        // The result carries no data Intent, so the rebuilt screen can find the photo only through
        // what it saved.
        shadowOf(screen.get()).receiveResult(camera, Activity.RESULT_OK, null);
        // Runs queued main-looper work so the tagging and the Images_Details row are in place
        // before the caller checks them.
        Screens.idle();
        return file;
    }

    @Test
    public void aPhotoTakenWhileTheScreenIsRecreatedIsTaggedAndRecorded() throws Exception {
        Activity sheet = form(savedPlot(9), 9, R.id.chooserForm3C);
        // The chooser's intent is reused to build a separate frm3c screen whose controller can be
        // recreated.
        File jpg = photoAcrossRecreation(Robolectric.buildActivity(frm3c.class, sheet.getIntent()).setup(), R.id.frm3cCamera);
        // FormType joins the plot number and the form name: plot 9 and form 3C give Plot-93C.
        assertEquals(Arrays.asList(jpg.getName(), "Plot-93C"), saved("Images_Details", "ImageID", "FormType"));
        // getLatLong returns true only when the JPEG carries GPS tags, so this checks that the
        // photo was tagged with a position.
        assertTrue(new ExifInterface(jpg.getPath()).getLatLong(new float[2]));
    }

    @Test
    public void dropdownsTurnedBackFromNoSpeciesShowWhatIsSaved() {
        // In Hindi the grass and herb buttons open the spinner pickers instead of the autocomplete
        // ones.
        language("hi");
        plt_details plot = savedPlot(9);
        Activity sheet = form(plot, 9, R.id.chooserForm3C);
        String[][] names = {{"खस", "कांस", "दूब"}, {"बला", "चकवड़", "चिरचिटा"}};
        int[] buttons = {R.id.btngrass, R.id.btnherb};
        for (int n = 0; n < 2; n++) {
            Activity picker = open(sheet, buttons[n]);
            select(picker, R.id.spinner2, names[n][1]);
            select(picker, R.id.spinner3, names[n][2]);
            // After No_Species and then a species again in the first spinner, spinners 2 and 3
            // must fall back to the selSpe prompt instead of keeping the names picked earlier.
            select(picker, R.id.spinner1, "No_Species");
            select(picker, R.id.spinner1, names[n][0]);
            assertEquals(picker.getString(R.string.selSpe), ((Spinner) picker.findViewById(R.id.spinner2)).getSelectedItem());
            assertEquals(picker.getString(R.string.selSpe), ((Spinner) picker.findViewById(R.id.spinner3)).getSelectedItem());
            click(picker, R.id.weedsave);
        }
        // Saving each picker writes into Form3C even though the sheet itself is never saved here.
        // Only the first slot of each kind is kept, the reset slots are empty strings, and the
        // Hindi names are stored as scientific names.
        assertEquals(Arrays.asList("Chrysopogon zizanioides", "", "", "Sida cordifolia", "", ""), saved("Form3C", "Grass_Spp1",
                "Grass_Spp2", "Grass_Spp3", "Herb_Spp1", "Herb_Spp2", "Herb_Spp3"));
    }

    @Test
    public void englishSavesGrassHerbsAndGroundCoverAndShowsThemAgain() throws Exception {
        plt_details plot = savedPlot(6);
        Activity sheet = form(plot, 6, R.id.chooserForm3C);
        Activity grass = open(sheet, R.id.btngrass);
        assertEquals(frm3c_grass.class, grass.getClass());
        // pick types a prefix and then chooses a suggestion; the common names end up stored as
        // scientific names, as the row below shows.
        pick(grass, R.id.autocomp1, "D", "Doob");
        pick(grass, R.id.autocomp2, "Ka", "Kans");
        click(grass, R.id.weedsave);
        Activity herbs = open(sheet, R.id.btnherb);
        assertEquals(frm3c_Herb.class, herbs.getClass());
        // No_Species is accepted as a herb entry and is stored unchanged in Herb_Spp1.
        pick(herbs, R.id.autocomp1, "No", "No_Species");
        click(herbs, R.id.weedsave);
        assertTrue(grass.isFinishing() && herbs.isFinishing());
        // Without dry leaf litter the other five make 20+30+0+15+35 = 100; the 40 of dry leaf
        // litter sits outside that total in every accepted case here.
        cover(sheet, "40", "20", "30", "0", "15", "35");
        type(sheet, R.id.frm3cRemark, "burnt patch");
        click(sheet, R.id.frm3cSave);
        // The save asks for confirmation; answering yes writes the row and finishes the sheet.
        confirm(true);
        assertEquals(sheet.getString(R.string.SaveDetails), toast());
        assertTrue(sheet.isFinishing());
        // Sample turns Yes only on a completed sheet save; the refusal test checks that it stays
        // null.
        assertEquals(Arrays.asList("Cynodon dactylon", "Saccharum spontaneum", "", "No_Species", "40", "20", "30", "0", "15", "35",
                "burnt patch", "Yes", "2400"), saved("Form3C", "Grass_Spp1", "Grass_Spp2", "Grass_Spp3", "Herb_Spp1",
                "Dry_Lf_litter", "Dry_Grass", "Green_grass", "Herb_Small_Plant", "Weeds", "Bare_Ground", "Remark", "Sample", "Plot_Val"));

        // Returning to the plot and opening Form 3C again must load the stored values back into
        // the fields.
        back(plot, sheet);
        Activity again = form(plot, 6, R.id.chooserForm3C);
        png(again, "form3c");
        assertTrue(shows(again, "40", "35", "burnt patch"));
    }

    @Test
    public void anotherLanguageGetsTheDropdownPickersInItsNames() throws Exception {
        language("hi");
        plt_details plot = savedPlot(7);
        Activity sheet = form(plot, 7, R.id.chooserForm3C);
        Activity grass = open(sheet, R.id.btngrass);
        assertEquals(frm3c_grass_dropdown.class, grass.getClass());
        select(grass, R.id.spinner1, "खस");
        select(grass, R.id.spinner2, "कांस");
        click(grass, R.id.weedsave);
        Activity herbs = open(sheet, R.id.btnherb);
        assertEquals(frm3c_Herb_dropdown.class, herbs.getClass());
        select(herbs, R.id.spinner1, "बला");
        select(herbs, R.id.spinner2, "चकवड़");
        click(herbs, R.id.weedsave);
        // Here 20+30+10+15+25 also make 100, with the dry leaf litter of 5 left out.
        cover(sheet, "5", "20", "30", "10", "15", "25");
        click(sheet, R.id.frm3cSave);
        confirm(true);
        // Herb_Small_Plant of 10 passes because herb species are named, unlike the refusal test,
        // where No_Species with 10 is refused.
        assertEquals(Arrays.asList("Chrysopogon zizanioides", "Saccharum spontaneum", "Sida cordifolia", "Senna tora", "10"),
                saved("Form3C", "Grass_Spp1", "Grass_Spp2", "Herb_Spp1", "Herb_Spp2", "Herb_Small_Plant"));
        Activity again = form(plot, 7, R.id.chooserForm3C);
        // On reopening, the herb picker shows the stored scientific names again in their Hindi
        // form.
        assertTrue(shows(open(again, R.id.btnherb), "बला", "चकवड़"));
    }

    @Test
    public void formsRefuseMissingOrRepeatedSpeciesEmptyCoverTotalsOtherThan100AndCoverWithoutSpecies() throws Exception {
        plt_details plot = savedPlot(8);
        Activity sheet = form(plot, 8, R.id.chooserForm3C);
        // With nothing picked, the sheet refuses first with frm3cToast8.
        click(sheet, R.id.frm3cSave);
        assertEquals(sheet.getString(R.string.frm3cToast8), toast());
        Activity grass = open(sheet, R.id.btngrass);
        // The picker appends the slot number, so an empty first slot gives frm3cToast8 followed by
        // " 1".
        click(grass, R.id.weedsave);
        assertEquals(sheet.getString(R.string.frm3cToast8) + " 1", toast());
        pick(grass, R.id.autocomp1, "D", "Doob");
        // Slots 1 and 3 filled with slot 2 empty is a gap, reported for slot 2.
        pick(grass, R.id.autocomp3, "Kh", "Khus");
        click(grass, R.id.weedsave);
        assertEquals(sheet.getString(R.string.frm3cToast8) + " 2", toast());
        // The same species in two slots gives frm3cToast10 instead.
        pick(grass, R.id.autocomp2, "D", "Doob");
        click(grass, R.id.weedsave);
        assertEquals(sheet.getString(R.string.frm3cToast10), toast());
        pick(grass, R.id.autocomp2, "Ka", "Kans");
        click(grass, R.id.weedsave);
        assertTrue(grass.isFinishing());
        click(sheet, R.id.frm3cSave);
        // Grass is saved but herbs are still unset, so the sheet refuses with frm3cToast9.
        assertEquals(sheet.getString(R.string.frm3cToast9), toast());
        Activity herbs = open(sheet, R.id.btnherb);
        pick(herbs, R.id.autocomp1, "No", "No_Species");
        click(herbs, R.id.weedsave);

        click(sheet, R.id.frm3cSave);
        // Blank cover fields give frm3cToast1.
        assertEquals(sheet.getString(R.string.frm3cToast1), toast());
        // Without dry leaf litter these sum to 85, so the total is refused with frm3cToast7.
        cover(sheet, "40", "20", "30", "10", "15", "10");
        click(sheet, R.id.frm3cSave);
        assertEquals(sheet.getString(R.string.frm3cToast7), toast());
        // Bare ground of 25 brings the five to 100, and the refusal becomes frm3cToast9 because
        // Herb_Small_Plant is 10 while the herbs are No_Species.
        type(sheet, R.id.frm3cBareGround, "25");
        click(sheet, R.id.frm3cSave);
        assertEquals(sheet.getString(R.string.frm3cToast9), toast());
        assertFalse(sheet.isFinishing());
        // Sample is still null, so none of the sheet saves went through.
        assertEquals(null, saved("Form3C", "Sample").get(0));
    }
}

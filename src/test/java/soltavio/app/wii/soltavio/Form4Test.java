/*
 * Drives Form 4 of a saved plot. Animal species are chosen in spinner rows, each with a count
 * beside it, and a radio button answers the sheep and goat question; a save either shows a refusal
 * toast or writes a Form4 row and finishes. The tests also check the plot's Form 4 tile, which
 * stays half filled until Form3A, Form3B, Form3C and Form4 rows all exist. formsSaved inserts the
 * other rows directly, so only Form 4 goes through its screen.
 */
package soltavio.app.wii.soltavio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static soltavio.app.wii.soltavio.PlotForms.*;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;

/** Form 4 of a saved plot, and its tile turning complete once Forms 3A, 3B, 3C and 4 are saved. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Form4Test {

    /** Forms 3A, 3B and 3C saved for plot n (their own tests save them through their screens). */
    static void formsSaved(int n, String... tables) {
        // Each table gets the same plotRow(n) values, and the tile test shows this is enough for
        // the form to count as saved.
        for (String table : tables) db().getWritableDatabase().insert(table, null, plotRow(n));
    }

    @Test
    public void form4SavesAnimalsAndTheTileTurnsComplete() throws Exception {
        plt_details plot = savedPlot(8);
        formsSaved(8, "Form3A", "Form3B", "Form3C");
        Activity form = form(plot, 8, R.id.chooserForm4);
        assertEquals(frm4_test.class, form.getClass());
        select(form, R.id.spinner2, "Sambar");
        count(form, R.id.Tnumber2, 3);
        select(form, R.id.spinner3, "Indian Peafowl");
        count(form, R.id.Tnumber3, 2);
        // radioButton2 stores No in Sheep_Goat; radioButton in the other test stores Yes.
        click(form, R.id.radioButton2);
        png(form, "form4");
        // Before Form 4 is saved, the tile is half filled even though the other three forms are
        // present.
        assertEquals(R.drawable.half_filled, tileBackground(plot, 8));
        click(form, R.id.treesave);
        assertEquals(form.getString(R.string.SaveDetails), toast());
        assertTrue(form.isFinishing());
        // Row 3, left on its prompt, is saved as an empty name.
        assertEquals(Arrays.asList("Sambar", "3", "Indian Peafowl", "2", "", "No", "Yes", "12.5", "77.6"), saved("Form4",
                "Ani_1Name", "Ani_1Count", "Ani_2Name", "Ani_2Count", "Ani_3Name", "Sheep_Goat", "Sample", "Latitude", "Longitude"));
        back(plot, form);
        // With all four rows present, the tile switches to buttonsecond once the screen returns to
        // the plot.
        assertEquals(R.drawable.buttonsecond, tileBackground(plot, 8));
        png(plot, "plt_details_complete");

        Activity again = form(plot, 8, R.id.chooserForm4);
        assertTrue(shows(again, "Sambar", "3", "Indian Peafowl", "2"));
    }

    @Test
    public void formRefusesMissingCountsGapsStrayCountsRepeatsAndNoAnswerAndTheTileWaitsForEveryForm() throws Exception {
        plt_details plot = savedPlot(9);
        formsSaved(9, "Form3A", "Form3B");
        Activity form = form(plot, 9, R.id.chooserForm4);
        // A missing count in row 1 shows this text alone; in row 2 the text is followed by " 2".
        String counted = form.getString(R.string.pltcounttext);
        select(form, R.id.spinner2, "Gaur");
        click(form, R.id.treesave);
        assertEquals(counted, toast());
        count(form, R.id.Tnumber2, 1);
        select(form, R.id.spinner3, "Chital");
        click(form, R.id.treesave);
        assertEquals(counted + " 2", toast());
        // spinner5 is row 4. Because row 3 is still on its prompt, the save reports a gap with
        // ToastTrack02 followed by " 3".
        select(form, R.id.spinner5, "Wild Pig");
        count(form, R.id.Tnumber5, 4);
        click(form, R.id.treesave);
        assertEquals(form.getString(R.string.ToastTrack02) + " 3", toast());
        // Putting row 4 back on the prompt leaves its count of 4, which is refused with
        // wrongPallet " 4" as a count without a species.
        select(form, R.id.spinner5, form.getString(R.string.SelSpecies));
        count(form, R.id.Tnumber3, 6);
        click(form, R.id.treesave);
        assertEquals(form.getString(R.string.wrongPallet) + " 4", toast());
        // A zero count clears that error; the next refusal, form4Toast, is for the unanswered
        // sheep and goat question.
        count(form, R.id.Tnumber5, 0);
        click(form, R.id.treesave);
        assertEquals(form.getString(R.string.form4Toast), toast());
        click(form, R.id.radioButton);
        // Gaur in both row 1 and row 2 is refused with AnimalRepetition.
        select(form, R.id.spinner3, "Gaur");
        click(form, R.id.treesave);
        assertEquals(form.getString(R.string.AnimalRepetition), toast());
        assertFalse(form.isFinishing());
        select(form, R.id.spinner3, "Chital");
        click(form, R.id.treesave);
        assertEquals(Arrays.asList("Gaur", "1", "Chital", "6", "Yes"), saved("Form4", "Ani_1Name", "Ani_1Count", "Ani_2Name",
                "Ani_2Count", "Sheep_Goat"));
        back(plot, form);
        // There is no Form3C row for this plot, so the tile stays half filled after Form 4 is
        // saved.
        assertEquals(R.drawable.half_filled, tileBackground(plot, 9));
    }

    @Test
    public void aSpeciesInRow2WithRow1LeftOnThePromptIsRefused() {
        plt_details plot = savedPlot(10);
        Activity form = form(plot, 10, R.id.chooserForm4);
        // Chital with a count in row 2 while row 1 is on its prompt is reported as a gap at row 1.
        select(form, R.id.spinner3, "Chital");
        count(form, R.id.Tnumber3, 2);
        click(form, R.id.radioButton2);
        click(form, R.id.treesave);
        assertEquals(form.getString(R.string.ToastTrack02) + " 1", toast());
        assertFalse(form.isFinishing());
    }
}

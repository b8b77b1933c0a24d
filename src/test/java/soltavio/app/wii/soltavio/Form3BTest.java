/*
 * Exercises Form 3B and its second page, form3b2, for a saved plot through the PlotForms helpers.
 * A confirmed save of the first page's counts leads to the second page. The tests check the stored
 * Form3B columns, including -999 for fields left empty, and that a reopened form shows and keeps
 * its answers. They also step through the order of refusal toasts and cover a photo taken across
 * activity recreation.
 */
package soltavio.app.wii.soltavio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static soltavio.app.wii.soltavio.PlotForms.*;

import android.app.Activity;
import android.media.ExifInterface;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.Arrays;

/** Form 3B and its second page (form3b2) of a saved plot. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Form3BTest {

    @Test
    public void bothPagesSaveAndTheirAnswersComeBackAndStayOnASecondSave() throws Exception {
        plt_details plot = savedPlot(5);
        Activity first = form(plot, 5, R.id.chooserForm3B);
        // counts and boxes line up by index.
        String[] counts = {"12", "25", "1", "0", "249"};
        int[] boxes = {R.id.frm3bWoodCutt, R.id.frm3bLopping, R.id.frm3bHumanTrail, R.id.frm3bPepleSeen, R.id.frm3bLivestock};
        for (int i = 0; i < boxes.length; i++) type(first, boxes[i], counts[i]);
        type(first, R.id.frm3bRemark, "cut stumps");
        // The No answer is stored as 2 in Grass_Bamboo_Cutting.
        click(first, R.id.frm3bNo);
        click(first, R.id.frm3bSave);
        confirm(true);
        assertEquals(first.getString(R.string.saveToast), toast());
        // Gets the activity that the saved first page started.
        Activity second = next(first);
        assertEquals(form3b2.class, second.getClass());
        click(second, R.id.rrm3bQ1Yes);
        type(second, R.id.frm3bHowMany, "3");
        type(second, R.id.frm3bHumanPop, "40");
        type(second, R.id.frm3bCattle, "25");
        click(second, R.id.rrm3bQ2Yes);
        type(second, R.id.frm3bNTPF1, "Mahua flowers");
        type(second, R.id.frm3bNTFPrate, "3");
        click(second, R.id.rrm3bQ3Yes);
        type(second, R.id.frm3bPast1, "2");
        type(second, R.id.frm3bPast3, "1");
        click(second, R.id.frm3bSaveSecond);
        confirm(true);
        assertTrue(first.isFinishing() && second.isFinishing());
        String[] columns = {"Wood_Cutting", "Looping", "Grass_Bamboo_Cutting", "Livestock_Seen", "Remarks", "Sample", "Human_Sett",
                "Human_SettCount", "Human_Pop", "Goat_Pop", "NTFP", "NTFP_Name1", "NTFP_Name2", "NTFP_Rate", "OneYear", "TwoYear",
                "ThreeYear"};
        // Fields left empty on the second page are stored as -999, for example Goat_Pop,
        // NTFP_Name2 and TwoYear.
        String[] answers = {"12", "25", "2", "249", "cut stumps", "Yes", "Yes", "3", "40", "-999", "Yes", "Mahua flowers", "-999",
                "3", "2", "-999", "1"};
        assertEquals(Arrays.asList(answers), saved("Form3B", columns));

        // Opened again, both pages show the answers; saving them unchanged keeps every one.
        back(plot, first);
        Activity firstAgain = form(plot, 5, R.id.chooserForm3B);
        assertTrue(shows(firstAgain, "12", "249", "cut stumps"));
        click(firstAgain, R.id.frm3bSave);
        confirm(true);
        Activity secondAgain = next(firstAgain);
        png(secondAgain, "form3b2_again");
        assertTrue(shows(secondAgain, "40", "Mahua flowers", "Past 1 year", "2", "1"));
        click(secondAgain, R.id.frm3bSaveSecond);
        confirm(true);
        // A second, unchanged save leaves every column as before, the -999 values included.
        assertEquals(Arrays.asList(answers), saved("Form3B", columns));
    }

    @Test
    public void pagesRefuseEmptyCountsNoAnswerNoNtfpAndARateAbove4OrNoNumber() throws Exception {
        plt_details plot = savedPlot(6);
        Activity first = form(plot, 6, R.id.chooserForm3B);
        click(first, R.id.frm3bSave);
        assertEquals(first.getString(R.string.frm3bToast1), toast());
        EditText lopping = first.findViewById(R.id.frm3bLopping);
        lopping.setText("25");
        // The box rejects the extra digit: appending "0" to "25" still leaves "25".
        lopping.append("0");
        assertEquals("25", lopping.getText().toString());
        for (int box : new int[]{R.id.frm3bWoodCutt, R.id.frm3bHumanTrail, R.id.frm3bPepleSeen}) type(first, box, "0");
        click(first, R.id.frm3bSave);
        // With the other counts filled in, the empty livestock box is refused next.
        assertEquals(first.getString(R.string.frm3bToast5), toast());
        type(first, R.id.frm3bLivestock, "4");
        click(first, R.id.frm3bSave);
        // Once the counts are complete, the yes or no answer is still required.
        assertEquals(first.getString(R.string.frm3bToast7), toast());
        click(first, R.id.frm3byes);
        click(first, R.id.frm3bSave);
        confirm(true);
        // The Yes button stores 1, where No stored 2 in the first test.
        assertEquals("1", saved("Form3B", "Grass_Bamboo_Cutting").get(0));

        Activity second = next(first);
        click(second, R.id.rrm3bQ2Yes);
        click(second, R.id.frm3bSaveSecond);
        // Answering Yes to NTFP with no name entered is refused.
        assertEquals(first.getString(R.string.ntfpcollec), toast());
        type(second, R.id.frm3bNTPF2, "Honey");
        // A lone "." and a rate of 4.5 are both refused with frm3b2Toast1, while an empty rate is
        // accepted and saved as -999.
        type(second, R.id.frm3bNTFPrate, ".");
        click(second, R.id.frm3bSaveSecond);
        assertEquals(first.getString(R.string.frm3b2Toast1), toast());
        type(second, R.id.frm3bNTFPrate, "4.5");
        click(second, R.id.frm3bSaveSecond);
        assertEquals(first.getString(R.string.frm3b2Toast1), toast());
        type(second, R.id.frm3bNTFPrate, "");
        // Settlement No stores "No" with the settlement count as -999.
        click(second, R.id.rrm3bQ1No);
        click(second, R.id.frm3bSaveSecond);
        confirm(true);
        // Only the second name box was filled, so Honey lands in NTFP_Name2 and NTFP_Name1 is
        // -999.
        assertEquals(Arrays.asList("No", "-999", "-999", "Yes", "-999", "Honey", "-999", "-999"), saved("Form3B",
                "Human_Sett", "Human_SettCount", "Other_Pop", "NTFP", "NTFP_Name1", "NTFP_Name2", "NTFP_Rate", "OneYear"));
    }

    @Test
    public void aPhotoTakenWhileTheScreenIsRecreatedIsTaggedAndRecorded() throws Exception {
        Activity first = form(savedPlot(7), 7, R.id.chooserForm3B);
        File jpg = Form3CTest.photoAcrossRecreation(Robolectric.buildActivity(form3b.class, first.getIntent()).setup(), R.id.frm3bCamera);
        // For plot 7 the FormType reads "Plot-73B": the plot number followed by 3B.
        assertEquals(Arrays.asList(jpg.getName(), "Plot-73B"), saved("Images_Details", "ImageID", "FormType"));
        assertTrue(new ExifInterface(jpg.getPath()).getLatLong(new float[2]));
    }
}

/*
 * Exercises the questionnaire reached from trail 1's online map. trailOneMap saves trail details
 * for the same area that TrailSteps.beat passes, then opens the map. date() drives the
 * DatePickerDialog and returns the text the form should show. The first test answers each question
 * and checks the Form1 row, then checks the button is hidden on the returning map and on a new
 * one. The second walks each refusal and the one-year date window.
 */
package soltavio.app.wii.soltavio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static soltavio.app.wii.soltavio.TrailSteps.*;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/** Trail 1's map > question > trail_question updates the trail's Form1 row; the map then hides the button. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = NmeaDevice.class)
public class TrailQuestionTest {

    /** Trail 1 was started today; its map's question button opens the form. */
    static trail_question openFromMap(online_map map) {
        // The question button on the map starts the form; its intent is consumed by
        // getNextStartedActivity.
        map.findViewById(R.id.trailQOnline).performClick();
        return open(trail_question.class, shadowOf(map).getNextStartedActivity());
    }

    static online_map trailOneMap() throws Exception {
        // Season "01" and codes "01", "01", "02", "03" match the extras beat() puts on the map's
        // intent, so the saved record belongs to the area the map opens.
        new DatabaseHelper(RuntimeEnvironment.getApplication()).SaveTrailDetails("01", "01", "01", "02", "03", 1);
        return trailMap("1");
    }

    /** Taps the date box and sets its picker to today plus this many days; returns that date as shown. */
    static String date(Activity form, int box, int days) {
        // The tap on the box opens the picker, which then is the latest dialog.
        form.findViewById(box).performClick();
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, days);
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        yes();
        // Formatted as two-digit day, two-digit month and four-digit year with English digits, as
        // the form shows the date.
        return new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(day.getTime());
    }

    @Test
    public void answersUpdateTrailOneAndTheMapHidesTheButton() throws Exception {
        online_map map = trailOneMap();
        // Before answering, the question button is on the map.
        assertEquals(View.VISIBLE, map.findViewById(R.id.trailQOnline).getVisibility());
        trail_question form = openFromMap(map);
        form.findViewById(R.id.tQ1Yes).performClick();
        // Twenty days back lies inside the last year, so the date is kept.
        String seen = date(form, R.id.tQ1Date, -20);
        form.findViewById(R.id.tQ1ch2).performClick();
        enter(form, R.id.tQ1cub, "2");
        enter(form, R.id.tQ1Age, "6 months");
        form.findViewById(R.id.tQ3No).performClick();
        // Answering No to question 3 opens question 4.
        assertEquals(View.VISIBLE, form.findViewById(R.id.layoutQ4).getVisibility());
        pick(form, R.id.tQ4spinner, "Scat");
        String scat = date(form, R.id.tQ4Date, -3);
        enter(form, R.id.tQ5Tiger, "1");
        enter(form, R.id.tQ5Dhole, "4");
        enter(form, R.id.tQ6Remark, "Villagers report a tigress");
        Screens.png(form, "trail_question");
        click(form, R.id.tQ_nextB);
        yes();

        assertEquals(form.getString(R.string.saveToast), toast());
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        // Question 3 was answered No, so its date and cubs are stored as "-999". Question 2 holds
        // "00" and today's date. Blank counts for leopard and other are stored as "0".
        assertArrayEquals(new String[]{"Yes", seen, "Pugmark", "2", "6 months", "00", today(), "No", "-999", "-999", "03", scat,
                        "1", "0", "4", "0", "Villagers report a tigress"},
                rows("SELECT One_yes, One_DataTime, One_seenstaf, One_Cubs, One_Age, Two_Conclusion, Two_Datetime, Three_Yes, Three_Date, "
                        + "Three_Cubs, Four_Concl, Four_Date, Five_Tigers, Five_Leop, Five_Dhole, Five_Other, Six_Comments FROM Form1").get(0));
        // Only a RESULT_OK back from the form hides the button on this map.
        shadowOf(map).receiveResult(form.getIntent(), Activity.RESULT_OK, null);
        assertEquals(View.GONE, map.findViewById(R.id.trailQOnline).getVisibility());
        // A newly opened map for trail 1 hides it too, so the answered state is kept outside the
        // activity.
        assertEquals(View.GONE, trailMap("1").findViewById(R.id.trailQOnline).getVisibility());
    }

    @Test
    public void nextRefusesUnansweredQuestionsAndDatesOutOfTheLastYear() throws Exception {
        trail_question form = openFromMap(trailOneMap());
        assertEquals(form.getString(R.string.q1fill), click(form, R.id.tQ_nextB));
        form.findViewById(R.id.tQ1Yes).performClick();
        assertEquals(form.getString(R.string.q1Date), click(form, R.id.tQ_nextB));
        // One day ahead is refused at once with trailQ1Toast12 and the box is cleared, not kept
        // for Next to check.
        date(form, R.id.tQ1Date, 1);
        assertEquals(form.getString(R.string.trailQ1Toast12), toast());
        assertEquals("", text(form, R.id.tQ1Date));
        Calendar yearBack = Calendar.getInstance();
        yearBack.add(Calendar.YEAR, -1);
        // This gives the day offset to the same date last year, such as -365, or -366 across a
        // leap day; rounding absorbs a one-hour daylight-saving shift.
        int days = (int) Math.round((yearBack.getTimeInMillis() - System.currentTimeMillis()) / 86400000.0);
        // One day older than a year is refused at Next with lessdate; exactly one year back
        // passes, and Next moves on to who saw it.
        date(form, R.id.tQ1Date, days - 1);
        assertEquals(form.getString(R.string.lessdate), click(form, R.id.tQ_nextB));
        date(form, R.id.tQ1Date, days);
        assertEquals(form.getString(R.string.q1Seen), click(form, R.id.tQ_nextB));
        form.findViewById(R.id.tQ1ch4).performClick();
        assertEquals(form.getString(R.string.q3fill), click(form, R.id.tQ_nextB));
        form.findViewById(R.id.tQ3Yes).performClick();
        assertEquals(form.getString(R.string.q3Date), click(form, R.id.tQ_nextB));
        // Today's date is accepted for question 3.
        date(form, R.id.tQ3Date, 0);
        assertEquals(form.getString(R.string.q3Seen), click(form, R.id.tQ_nextB));

        // No to question 1: its details are saved as -999 and question 2 opens.
        form.findViewById(R.id.tQ1No).performClick();
        assertEquals(View.VISIBLE, form.findViewById(R.id.layoutQ2).getVisibility());
        // After answering who saw it for question 3, the form saves. Leaving the tiger count blank
        // stores "0".
        form.findViewById(R.id.tQ3ch1).performClick();
        click(form, R.id.tQ_nextB);
        yes();
        assertArrayEquals(new String[]{"No", "-999", "-999", "Yes", "Seen by Staff", "0"},
                rows("SELECT One_yes, One_DataTime, One_seenstaf, Three_Yes, Three_seenstaf, Five_Tigers FROM Form1").get(0));
    }
}

/*
 * Drives the language picker under Robolectric. One test opens it from Home, picks the fourth of
 * ten listed languages and follows the app back to Home and on to the trail details screen,
 * checking the stored code and the Hindi state names. The other starts the picker with LangStatus
 * "0" and checks two cases: with nothing stored it stays open, and once a code is stored it hands
 * straight over to Home.
 */
package soltavio.app.wii.soltavio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Home > Change language > a pick is stored under Slang/counts and the master lists read its column. */
@RunWith(RobolectricTestRunner.class)
public class ChangeLanguageTest {

    @Test
    public void pickedLanguageIsStoredAndTheStateListReadsItsColumn() throws Exception {
        Intent i = StartPermissionsTest.click(StartPermissionsTest.grantedHome(), R.id.btnchangeLang);
        language l = Robolectric.buildActivity(language.class, i).setup().get();
        ListView list = l.findViewById(R.id.listView);
        assertEquals(10, list.getCount());
        assertEquals("हिन्दी", list.getItemAtPosition(3));
        // performItemClick takes the row view, its position and its id, and position 3 is the
        // Hindi entry asserted just above.
        list.performItemClick(list.getChildAt(3), 3, 3);
        // The pick is applied on a worker thread after a one-second pause.
        Intent next = null;
        // Polls up to 100 times at 100 ms, about ten seconds in all. Each pass drains the main
        // looper so the start of Home posted from the worker can run. The loop stops as soon as a
        // started activity appears.
        for (int n = 0; n < 100 && next == null; n++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(l).getNextStartedActivity();
        }
        // The stored value is the code "hi", not the label shown in the list.
        assertEquals("hi", l.getSharedPreferences("Slang", 0).getString("counts", null));
        assertEquals(home.class.getName(), next.getComponent().getClassName());
        assertTrue(l.isFinishing());

        home h = Robolectric.buildActivity(home.class, next).setup().get();
        trail_Details t = Robolectric.buildActivity(trail_Details.class, StartPermissionsTest.click(h, R.id.btnStart)).setup().get();
        Spinner states = t.findViewById(R.id.spinnerState);
        // Item 0 is the prompt row and item 1 the first state, both read in Hindi after the pick.
        assertEquals("राज्य चुनें", ((ListItem) states.getItemAtPosition(0)).getName());
        assertEquals("आंध्र प्रदेश", ((ListItem) states.getItemAtPosition(1)).getName());
    }

    @Test
    public void statusZeroOpensThePickerOnlyWhileNoLanguageIsStored() {
        Intent zero = new Intent(RuntimeEnvironment.getApplication(), language.class).putExtra("LangStatus", "0");
        language l = Robolectric.buildActivity(language.class, zero).setup().get();
        assertFalse(l.isFinishing());
        assertNull(shadowOf(l).getNextStartedActivity());
        // commit writes synchronously, so the second build below already sees the stored code.
        l.getSharedPreferences("Slang", 0).edit().putString("counts", "ta").commit();
        l = Robolectric.buildActivity(language.class, zero).setup().get();
        assertTrue(l.isFinishing());
        assertEquals(home.class.getName(), shadowOf(l).getNextStartedActivity().getComponent().getClassName());
    }
}

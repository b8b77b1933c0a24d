/*
 * Robolectric test for the SOS contacts screen: it opens sos_details from the member screen's SOS
 * menu, enters four names and numbers, checks the save toast and the single SOS_Number row, then
 * reopens the screen to check it shows the saved values under the update label and that editing
 * one number updates that same row. Input and reading go through the TrailSteps helpers open,
 * enter, click, text and rows.
 */
package soltavio.app.wii.soltavio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static soltavio.app.wii.soltavio.TrailSteps.*;

import android.content.Intent;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Menu SOS > sos_details saves four names and numbers in SOS_Number; reopened, it shows them to update. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SosContactsTest {

    /**
     * Name and phone alternate per person, in the same order as the columns of the query below.
     */
    static final int[] FIELDS = {R.id.PersonOneName, R.id.PersonOnePhone, R.id.PersonTwoName, R.id.PersonTwoPhone,
            R.id.PersonThreeName, R.id.PersonThreePhone, R.id.PersonFourName, R.id.PersonFourPhone};

    @Test
    public void savesFourContactsAndShowsThemAgainForUpdate() throws Exception {
        member_details members = PatrolTeamTest.team(false);
        shadowOf(members).clickMenuItem(R.id.sos);
        Intent intent = shadowOf(members).getNextStartedActivity();
        sos_details screen = open(sos_details.class, intent);
        assertEquals(screen.getString(R.string.SaveDetails), ((Button) screen.findViewById(R.id.btnPersonDetails)).getText().toString());
        // The fourth phone is typed with spaces around it, to check that saving trims it.
        String[] contacts = {"Range Office", "9800000001", "Anil Verma", "9800000002", "Police", "100", "Hospital", " 108 "};
        for (int i = 0; i < FIELDS.length; i++) enter(screen, FIELDS[i], contacts[i]);
        assertEquals(screen.getString(R.string.sostoast2), click(screen, R.id.btnPersonDetails));
        // The saved number is "108", so the expected values are brought in line before comparing.
        contacts[7] = "108";
        assertArrayEquals(contacts, rows("SELECT PersonOneName, PersonOneNo, PersonTwoName, PersonTwoNo, PersonThreeName, "
                + "PersonThreeNo, PersonFourName, PersonFourNo FROM SOS_Number").get(0));

        // Reopened with the same intent, the screen finds the stored row and offers an update.
        sos_details again = open(sos_details.class, intent);
        Screens.png(again, "sos_details");
        assertEquals(again.getString(R.string.updatedetails), ((Button) again.findViewById(R.id.btnPersonDetails)).getText().toString());
        for (int i = 0; i < FIELDS.length; i++) assertEquals(contacts[i], text(again, FIELDS[i]));
        enter(again, R.id.PersonThreePhone, "112");
        click(again, R.id.btnPersonDetails);
        // Updating keeps one row instead of adding a second.
        assertEquals(1, rows("SELECT ID FROM SOS_Number").size());
        assertEquals("112", rows("SELECT PersonThreeNo FROM SOS_Number").get(0)[0]);
    }
}

/*
 * Checks the team screen reached from a trail or a transect. A new name is added through a text
 * dialog, members are picked with a designation and phone and saved, and Next goes to Map_option
 * with the beat and trail or transect extras. The helpers wrap TrailSteps calls; a null argument
 * to save leaves that field as it is. Trail members land in EcoMemberDetail and transect members
 * in Form2_MemberDetails, which the tests read back with rows.
 */
package soltavio.app.wii.soltavio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static soltavio.app.wii.soltavio.TrailSteps.*;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;


/** member_details adds a name, saves members with designation and phone, Next > Map_option. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PatrolTeamTest {

    /** member_details as trail_Details (trail 2) or transect_F1 (transect 3, replicate 1) opens it. */
    static member_details team(boolean transect) {
        // Trail "0" marks the transect case, which also carries transect 3 and replicate 1.
        Intent intent = beat(member_details.class).putExtra("Trail", transect ? "0" : "2");
        if (transect) intent.putExtra("Transect", "3").putExtra("Replicate", "1");
        return open(member_details.class, intent);
    }

    /** Picks what is given, types the phone, taps Save (and Yes): the toast. */
    static String save(member_details screen, String name, String designation, String phone) {
        if (name != null) pick(screen, R.id.MName, name);
        if (designation != null) pick(screen, R.id.MDesignation, designation);
        enter(screen, R.id.MPhone, phone);
        // A non-null result from click is the refusal toast, and then no confirmation is answered.
        String refused = click(screen, R.id.MSave);
        if (refused != null) return refused;
        yes();
        return toast();
    }

    static Intent next(member_details screen) {
        click(screen, R.id.MNext);
        yes();
        Intent map = shadowOf(screen).getNextStartedActivity();
        assertEquals(Map_option.class.getName(), map.getComponent().getClassName());
        return map;
    }

    @Test
    public void addsAMemberSavesTheTeamAndGoesToTheMap() throws Exception {
        member_details screen = team(false);
        // Next stays hidden until a member is saved.
        assertEquals(View.GONE, screen.findViewById(R.id.MNext).getVisibility());
        click(screen, R.id.addnewMember);
        // The padded name is later offered as Anil Verma, without the spaces.
        type(" Anil Verma ");
        yes();
        assertEquals(screen.getString(R.string.memberToast2), toast());
        assertEquals(screen.getString(R.string.saveToast), save(screen, "Anil Verma", "Forester", "9876543210"));
        assertEquals(screen.getString(R.string.saveToast), save(screen, "Lakshmi Devi", "Forest Guard", "9123456780"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.MNext).getVisibility());
        Screens.png(screen, "member_details");
        assertEquals(2, rows("SELECT ID FROM EcoMemberDetail").size());
        // Forester is stored as designation code 02; the area IDs 01, 01, 02 and 03 come from
        // TrailSteps.beat.
        assertArrayEquals(new String[]{"01", "01", "01", "02", "03", "2", "Anil Verma", "02", "9876543210"},
                rows("SELECT Season, SID, DID, RID, BID, Trail_No, PName, Designation, Phone FROM EcoMemberDetail ORDER BY ID").get(0));

        Intent map = next(screen);
        // A trail gives TrailTyp New and no Transect extra, hence the null.
        assertEquals("01 01 01 02 03 2 New null " + today(),
                extras(map, "Season", "SID", "DID", "RID", "BID", "Trail", "TrailTyp", "Transect", "DDate"));
    }

    @Test
    public void refusesAKnownNameAndAMissingNameDesignationOrPhone() {
        member_details screen = team(true);
        click(screen, R.id.addnewMember);
        type("Ramesh Kumar");
        yes();
        assertEquals(screen.getString(R.string.memberToast1), toast());
        // The refused name is not added a second time.
        assertEquals(1, rows("SELECT ID FROM L020_MemberName WHERE Description = 'Ramesh Kumar'").size());

        assertEquals(screen.getString(R.string.memberToast3), save(screen, null, null, "9876543210"));
        assertEquals(screen.getString(R.string.memberToast4), save(screen, "Suresh Naik", null, "9876543210"));
        assertEquals(screen.getString(R.string.memberToast5), save(screen, null, "Volunteer", ""));
        // Suresh Naik and Volunteer are still chosen from the refused attempts, so the phone alone
        // completes the save.
        assertEquals(screen.getString(R.string.saveToast), save(screen, null, null, "9876543210"));
        // Back at the hints, the saved member is no longer chosen: Save does not store him twice.
        assertEquals(screen.getString(R.string.memberToast3), save(screen, null, "Volunteer", "9000000000"));
        assertEquals(1, rows("SELECT ID FROM Form2_MemberDetails").size());
        // Volunteer is stored as designation code 04.
        assertArrayEquals(new String[]{"3", "1", "Suresh Naik", "04"},
                rows("SELECT Transect, Replicate, PName, Designation FROM Form2_MemberDetails").get(0));
        assertEquals(0, rows("SELECT ID FROM EcoMemberDetail").size());
        // A transect's Next carries Transect and Replicate but no Trail.
        assertEquals("3 1 null", extras(next(screen), "Transect", "Replicate", "Trail"));
    }
}

package soltavio.app.wii.soltavio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {

    @Test
    public void copiesTheShippedDatabaseAndReadsTheStates() {
        List<Contact> states = new DatabaseHelper(RuntimeEnvironment.getApplication()).getAllContacts();
        assertEquals("Select State", states.get(0).getName());
        assertEquals("Andhra Pradesh", states.get(1).getName());
        assertTrue(states.size() > 2 && states.size() <= 20);
    }
}

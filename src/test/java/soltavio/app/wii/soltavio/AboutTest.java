/*
 * Opens the menu of a trail_Details screen built by StartPermissionsTest. It takes each started
 * intent and builds the target activity from it, then checks that the title string is among the
 * texts of the whole window.
 */
package soltavio.app.wii.soltavio;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The menu's two about items open about_app and about_us. */
@RunWith(RobolectricTestRunner.class)
public class AboutTest {

    @Test
    public void menuAboutItemsOpenTheAboutScreens() {
        trail_Details t = StartPermissionsTest.trailScreen();
        shadowOf(t).clickMenuItem(R.id.AboutApp);
        // getNextStartedActivity removes the intent from the queue, so the second click's intent
        // is the next one read below.
        Intent i = shadowOf(t).getNextStartedActivity();
        Activity app = Robolectric.buildActivity(about_app.class, i).setup().get();
        assertTrue(Screens.texts(app.getWindow().getDecorView()).contains(app.getString(R.string.aboutAppTitle)));
        shadowOf(t).clickMenuItem(R.id.action_About);
        Activity us = Robolectric.buildActivity(about_us.class, shadowOf(t).getNextStartedActivity()).setup().get();
        assertTrue(Screens.texts(us.getWindow().getDecorView()).contains(us.getString(R.string.aboutUsTitle)));
    }
}

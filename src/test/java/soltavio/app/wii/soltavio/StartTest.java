/*
 * Resolves the launcher activity the way the platform does for a MAIN/LAUNCHER intent in this
 * app's package, then builds it through create, start and resume. It then checks that the running
 * Application is an ErrorReporting and that the launched screen is home. It saves a screenshot
 * through Screens and checks that two home strings are among the texts on the window.
 */
package soltavio.app.wii.soltavio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

/** The start, as Android does it: the manifest's launcher activity in the manifest's Application. Also the README's start command. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @Test
    public void launcherOpensHomeWithItsButtons() throws Exception {
        // setPackage limits resolution to this app's activities, so a launcher from another
        // package installed in the test environment cannot be chosen.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
        // The class comes from the resolved activity name, so the test follows whatever the
        // manifest declares; setup() runs create, start and resume.
        Activity activity = Robolectric.buildActivity(Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), main).setup().get();

        assertTrue(RuntimeEnvironment.getApplication() instanceof ErrorReporting);
        assertEquals(home.class, activity.getClass());
        System.out.println("Screen saved as " + Screens.png(activity, "home"));
        // Texts are collected from the whole decor view, not only the content layout.
        List<String> texts = Screens.texts(activity.getWindow().getDecorView());
        System.out.println("Texts on it: " + texts);
        assertTrue(texts.contains(activity.getString(R.string.homeSF1)));
        assertTrue(texts.contains(activity.getString(R.string.homeExit)));
    }
}

/*
 * Robolectric tests for home's permissions: built without grants, home starts request intents one
 * at a time, answer plays them out, and the tests check the order asked, the denied toast on gated
 * buttons, and which screens the buttons open once allowed. click and grantedHome are shared
 * helpers for other tests.
 */
package soltavio.app.wii.soltavio;

import static android.Manifest.permission.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Home's permission chain at start and the gate on its buttons. */
@RunWith(RobolectricTestRunner.class)
public class StartPermissionsTest {
    /**
     * The extra in which a permission request intent carries its permission names.
     */
    static final String NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES";
    /**
     * In the order home is expected to ask for them.
     */
    static final String[] ALL = {READ_CONTACTS, ACCESS_COARSE_LOCATION, WRITE_EXTERNAL_STORAGE, ACCESS_FINE_LOCATION,
            READ_EXTERNAL_STORAGE, VIBRATE, ACCESS_WIFI_STATE, ACCESS_NETWORK_STATE, INTERNET, CAMERA, SEND_SMS};
    /**
     * Buttons that, while a permission stays denied, only toast and ask again.
     */
    static final int[] GATED = {R.id.btnStart, R.id.btnContinue, R.id.btnReRegistration, R.id.btnContiTransect,
            R.id.btnPlot, R.id.btnfrom5, R.id.btnBackup};

    /** Answers the system's permission dialogs one after another, granting all but deny; returns what was asked. */
    static List<String> answer(Activity a, String deny) {
        List<String> asked = new ArrayList<>();
        Intent r;
        // Peeks first, so an intent that is not a permission request stays queued for the test to
        // read.
        while ((r = shadowOf(a).peekNextStartedActivity()) != null && r.hasExtra(NAMES)) {
            shadowOf(a).getNextStartedActivity();
            // Only the first name is read, because home asks for one permission per request.
            String p = r.getStringArrayExtra(NAMES)[0];
            boolean ok = !p.equals(deny);
            asked.add(p);
            // The grant is made before the result is delivered, so a later permission check in
            // home sees it.
            if (ok) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(p);
            // Delivers the result in the shape the system uses, with names and results side by
            // side; idling then lets home send its next request.
            shadowOf(a).receiveResult(r, Activity.RESULT_OK, new Intent().putExtra(NAMES, new String[]{p})
                    .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS",
                            new int[]{ok ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED}));
            shadowOf(Looper.getMainLooper()).idle();
        }
        return asked;
    }

    /** home as the launcher opens it once every permission has been granted. */
    static home grantedHome() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ALL);
        return Robolectric.buildActivity(home.class).setup().get();
    }

    static Intent click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Returns the next started intent, or null if the click started nothing.
        return shadowOf(a).getNextStartedActivity();
    }

    /** home > New trail: the trail form, whose menu holds update and about. */
    static trail_Details trailScreen() {
        return Robolectric.buildActivity(trail_Details.class, click(grantedHome(), R.id.btnStart)).setup().get();
    }

    @Test
    public void startAsksEachPermissionThenTheButtonsOpenTheirScreens() {
        home h = Robolectric.buildActivity(home.class).setup().get();
        assertEquals(Arrays.asList(ALL), answer(h, null));
        String ins = "INSERT INTO android_temp_saveTrack (Distance, User, Season, SID, DID, RID, BID, Trail, DDate, Transect, Replicate)"
                + " VALUES (?,?,?,?,?,?,?,?,?,?,?)";
        // Seeds one trail row and one transect row, so Continue and Continue transect have
        // something to resume.
        new DatabaseHelper(h).getWritableDatabase().execSQL(ins, new Object[]{"1.25", "Trail", "01", "01", "01", "01", "01", "2", "05-01-2025", null, null});
        new DatabaseHelper(h).getWritableDatabase().execSQL(ins, new Object[]{"0.5", "Transect", "02", "09", "01", "01", "01", null, "06-01-2025", "3", "1"});

        Intent i = click(h, R.id.btnStart);
        assertEquals(trail_Details.class.getName(), i.getComponent().getClassName());
        assertEquals("New", i.getStringExtra("FORMTYPE"));
        // Start also starts MyService.
        assertEquals(MyService.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
        i = click(h, R.id.btnContinue);
        assertEquals(Map_option.class.getName(), i.getComponent().getClassName());
        // Continue takes trail 2 and distance 1.25 from the trail row.
        assertEquals(Arrays.asList("2", "1.25", "Continue"), Arrays.asList(i.getStringExtra("Trail"), i.getStringExtra("Distance"), i.getStringExtra("TrailTyp")));
        assertEquals(transect_F1.class.getName(), click(h, R.id.btnReRegistration).getComponent().getClassName());
        i = click(h, R.id.btnContiTransect);
        // Continue transect takes transect 3, replicate 1 and SID 09 from the transect row, with
        // no Trail extra.
        assertEquals(Arrays.asList("3", "1", "09", null), Arrays.asList(i.getStringExtra("Transect"), i.getStringExtra("Replicate"), i.getStringExtra("SID"), i.getStringExtra("Trail")));
        i = click(h, R.id.btnPlot);
        assertEquals(plt_selection.class.getName() + " PLOT", i.getComponent().getClassName() + " " + i.getStringExtra("FORMTYPE"));
        i = click(h, R.id.btnfrom5);
        assertEquals(plt_selection.class.getName() + " FORM5", i.getComponent().getClassName() + " " + i.getStringExtra("FORMTYPE"));
    }

    @Test
    public void oneDeniedPermissionMakesEachGatedButtonSayItAndAskAgainUntilAllowed() {
        home h = Robolectric.buildActivity(home.class).setup().get();
        // Denying CAMERA ends the chain with the permissiondenite toast.
        answer(h, CAMERA);
        String denied = h.getString(R.string.permissiondenite);
        assertEquals(denied, ShadowToast.getTextOfLatestToast());
        for (int id : GATED) {
            ShadowToast.reset();
            h.findViewById(id).performClick();
            assertEquals(denied, ShadowToast.getTextOfLatestToast());
            // Each gated click asks again only for CAMERA and, denied again, opens nothing.
            assertEquals(Collections.singletonList(CAMERA), answer(h, CAMERA));
            assertNull(shadowOf(h).getNextStartedActivity());
        }
        assertNull(ShadowDialog.getLatestDialog());
        // Change language and Old data are not gated.
        assertEquals(language.class.getName(), click(h, R.id.btnchangeLang).getComponent().getClassName());
        assertEquals(clear_olddata.class.getName(), click(h, R.id.btnClearOld).getComponent().getClassName());
        // Allowed when asked again, the chain counts anew and the same button opens its screen.
        h.findViewById(R.id.btnStart).performClick();
        // Granted this time, the chain is complete, and the next click on Start opens
        // trail_Details.
        assertEquals(Collections.singletonList(CAMERA), answer(h, null));
        assertEquals(trail_Details.class.getName(), click(h, R.id.btnStart).getComponent().getClassName());
    }

    @Test
    public void aDeniedContactsPermissionGoesOnWithTheChainAndBlocksNothing() {
        home h = Robolectric.buildActivity(home.class).setup().get();
        // A denied READ_CONTACTS still lets the chain ask for every permission, and Start still
        // opens its screen.
        assertEquals(Arrays.asList(ALL), answer(h, READ_CONTACTS));
        assertEquals(trail_Details.class.getName(), click(h, R.id.btnStart).getComponent().getClassName());
    }
}

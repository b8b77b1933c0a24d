/*
 * Presses Exit on a Home with permissions granted. Checks that it calls System.exit(0), stops
 * MyService, kills the process as recorded by Robolectric's process shadow, and finishes Home.
 */
package soltavio.app.wii.soltavio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Process;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

import java.security.Permission;

/** Home > Exit stops MyService and ends the app. */
@RunWith(RobolectricTestRunner.class)
public class ExitTest {

    @Test
    public void exitStopsTheServiceAndEndsTheApp() {
        home h = StartPermissionsTest.grantedHome();
        // One-element array so the anonymous SecurityManager can record the exit code; -1 means
        // exit was never reached.
        final int[] status = {-1};
        SecurityManager before = System.getSecurityManager();
        // Traps System.exit (allowed on JDK 17): it throws instead of ending the test JVM.
        System.setSecurityManager(new SecurityManager() {
            // Every other permission check is allowed, so only exit is trapped.
            @Override public void checkPermission(Permission p) { }
            @Override public void checkExit(int code) { status[0] = code; throw new SecurityException("exit"); }
        });
        try {
            h.findViewById(R.id.btnExit).performClick();
        } catch (SecurityException expected) {
        } finally {
            // Restored in finally, so later tests run without the trap even if the click throws
            // something other than the expected exception.
            System.setSecurityManager(before);
        }
        assertEquals(0, status[0]);
        assertEquals(MyService.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertTrue(h.isFinishing());
    }
}

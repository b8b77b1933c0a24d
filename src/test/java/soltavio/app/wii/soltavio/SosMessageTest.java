/*
 * Robolectric test for the map's SOS button: with no position it only asks to wait, with a
 * position but no stored numbers it refuses, and once four contacts are saved through sos_details,
 * each of the three panic types sends a text with its title and a maps link to the last position.
 * The position comes from the first map marker, and the texts sent are counted through the
 * SMS_SENT receivers registered.
 */
package soltavio.app.wii.soltavio;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.SmsManager;
import android.widget.EditText;

import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

/** The map's SOS button sends the chosen emergency and the last position to each stored number. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = NmeaDevice.class)
public class SosMessageTest {

    @Test
    public void eachPanicTypeTextsEveryStoredNumber() {
        Context app = RuntimeEnvironment.getApplication();
        Fixes fixes = new Fixes();
        online_map map = MapRun.onlineMap(MapRun.patrol("Trail", "6")).get();
        map.findViewById(R.id.btnPanic).performClick();
        // Before any fix, the SOS button only shows the WaitLatLong toast.
        assertEquals(app.getString(R.string.WaitLatLong), ShadowToast.getTextOfLatestToast());

        MapRun.walk(fixes, 0, 10);
        map.findViewById(R.id.btnPanic).performClick();
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.one, 0);
        // With a position but no stored numbers, choosing a panic type shows ToastSOSNOtExist.
        assertEquals(app.getString(R.string.ToastSOSNOtExist), ShadowToast.getTextOfLatestToast());

        sos_details sos = Robolectric.buildActivity(sos_details.class).setup().get();
        int[] fields = {R.id.PersonOneName, R.id.PersonOnePhone, R.id.PersonTwoName, R.id.PersonTwoPhone,
                R.id.PersonThreeName, R.id.PersonThreePhone, R.id.PersonFourName, R.id.PersonFourPhone};
        String[] values = {"Ravi", "9800000001", "Meena", "9800000002", "Arun", "9800000003", "Lata", "9800000004"};
        for (int i = 0; i < fields.length; i++) ((EditText) sos.findViewById(fields[i])).setText(values[i]);
        // Saving here fills SOS_Number, which the map reads on the next panic.
        sos.findViewById(R.id.btnPersonDetails).performClick();

        // The first marker's position is the last position, used to build the expected link.
        LatLng here = MapRun.map(map).getMarkers().get(0).getPosition();
        int[] types = {R.id.one, R.id.two, R.id.three};
        String[] titles = {app.getString(R.string.panicOne), app.getString(R.string.panicTwo), app.getString(R.string.panicThree)};
        for (int t = 0; t < types.length; t++) {
            map.findViewById(R.id.btnPanic).performClick();
            ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(types[t], 0);
            ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
            // The last message sent goes to the fourth stored number, because texts go out in
            // person order.
            assertEquals("9800000004", sms.getDestinationAddress());
            assertEquals("ECOLOGICAL Help \n non, :  " + titles[t] + ", http://maps.google.com/?q=" + here.latitude + "," + here.longitude,
                    sms.getText());
            // Each round sends four texts, so after round t the count is 4 * (t + 1): 4, 8, then
            // 12.
            assertEquals(4 * (t + 1), sendsWatched());
        }
    }

    /** sendSMS registers one "SMS_SENT" receiver for each text it sends. */
    static int sendsWatched() {
        int sends = 0;
        // Counts registered receivers whose filter has the SMS_SENT action.
        for (ShadowApplication.Wrapper receiver : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            if (receiver.intentFilter.hasAction("SMS_SENT")) sends++;
        }
        return sends;
    }
}

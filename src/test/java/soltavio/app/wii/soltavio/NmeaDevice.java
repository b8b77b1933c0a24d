package soltavio.app.wii.soltavio;

import android.location.GpsStatus;
import android.location.LocationManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowLocationManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Device stand-in for the tests, not the app's code: on SDK 35 LocationManager.addNmeaListener(GpsStatus.NmeaListener)
 * does nothing, and Robolectric serves only OnNmeaMessageListener. This shadow keeps the app's
 * GpsStatus.NmeaListeners and hands them the sentences a test sends, as a GPS receiver would.
 */
@Implements(LocationManager.class)
public class NmeaDevice extends ShadowLocationManager {

    static final List<GpsStatus.NmeaListener> listeners = new ArrayList<>();

    @Implementation
    protected boolean addNmeaListener(GpsStatus.NmeaListener listener) {
        listeners.add(listener);
        return true;
    }

    static void send(String sentence) {
        for (GpsStatus.NmeaListener listener : new ArrayList<>(listeners)) {
            listener.onNmeaReceived(System.currentTimeMillis(), sentence);
        }
    }

    @Resetter
    public static void clear() {
        listeners.clear();
    }

    @Implementation
    protected void removeNmeaListener(GpsStatus.NmeaListener listener) {
        listeners.remove(listener);
    }
}

package soltavio.app.wii.soltavio;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Test helper: a GPS fix stream as a device gives it. MyService runs, NmeaDevice hands the app's NMEA
 * listeners GSA and GGA sentences with a PDOP of 1.5 and an HDOP of 1.0, and each fix comes with an
 * accuracy of 5 m and 9 satellites. Tests using it run with @Config(shadows = NmeaDevice.class).
 */
class Fixes {

    final MyService service;

    Fixes() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        service = Robolectric.buildService(MyService.class).create().get();
    }

    void at(double latitude, double longitude) {
        NmeaDevice.send("$GPGSA,A,3,04,05,,09,12,,,24,,,,,1.5,1.0,1.1*3A\r\n");
        NmeaDevice.send("$GPGGA,041530.00,1258.296,N,07735.676,E,1,09,1.0,920.0,M,-86.5,M,,*4C\r\n");
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAccuracy(5);
        location.setAltitude(920);
        location.setTime(System.currentTimeMillis());
        Bundle extras = new Bundle();
        extras.putInt("satellites", 9);
        location.setExtras(extras);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).simulateLocation(location);
        shadowOf(Looper.getMainLooper()).idle();
    }
}

package soltavio.app.wii.soltavio;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

/**
 * Started by home and online_map, stopped by the screens that end a patrol. Every GPS fix is sent
 * as the global broadcast "location_update"; online_map and plt_details parse all seven extras.
 */
public class MyService extends Service {
    LocationManager locationManager;
    LocationListener listener;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        listener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                Intent i = new Intent("location_update");
                i.putExtra("Latitude", location.getLatitude());
                i.putExtra("Longitude", location.getLongitude());
                i.putExtra("Accuracy", location.getAccuracy());
                i.putExtra("Speed", location.getSpeed());
                i.putExtra("Altitude", location.getAltitude());
                i.putExtra("TimeLo", location.getTime());
                // The GPS provider puts the number of satellites used in the fix in its extras.
                int sat = 0;
                if (location.getExtras() != null) { sat = location.getExtras().getInt("satellites", 0); }
                i.putExtra("Sat", sat);
                sendBroadcast(i);
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) { }

            @Override
            public void onProviderEnabled(String provider) { }

            @Override
            public void onProviderDisabled(String provider) { }
        };
        try {
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, listener);
        } catch (SecurityException e) {
            // home may start the service before the location permission is granted.
            Log.d("MyService", e.toString());
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        locationManager.removeUpdates(listener);
    }
}

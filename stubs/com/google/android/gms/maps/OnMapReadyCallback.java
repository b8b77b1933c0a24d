// Stand-in for the Google Maps SDK's OnMapReadyCallback: only the members this app calls.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}

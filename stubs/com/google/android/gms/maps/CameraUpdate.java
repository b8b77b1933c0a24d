// Stand-in for the Google Maps SDK's CameraUpdate: only the members this app calls.
// A new target (null: keep the current one) and a new zoom (NaN: keep the current one).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {
    final LatLng target;
    final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}

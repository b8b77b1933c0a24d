// Stand-in for the Google Maps SDK's BitmapDescriptor: only the members this app calls.
// The only icons this app makes are default markers of a hue, so the hue is all it holds.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
    public final float hue;

    BitmapDescriptor(float hue) {
        this.hue = hue;
    }
}

// Stand-in for the Google Maps SDK's Marker: only the members this app calls, plus isVisible and
// getIcon so that a run can read a marker back.
package com.google.android.gms.maps.model;

import java.util.List;

public final class Marker {
    private final List<Marker> onMap;
    private final LatLng position;
    private final boolean visible;
    private final BitmapDescriptor icon;
    private final String title;
    private final String snippet;

    /** Made by GoogleMap.addMarker; onMap is the map's marker list, which remove() leaves. */
    public Marker(List<Marker> onMap, MarkerOptions options) {
        this.onMap = onMap;
        position = options.position;
        visible = options.visible;
        icon = options.icon;
        title = options.title;
        snippet = options.snippet;
    }

    public void remove() {
        onMap.remove(this);
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public boolean isVisible() {
        return visible;
    }

    /** Inspection: the icon given, null for the default marker. */
    public BitmapDescriptor getIcon() {
        return icon;
    }
}

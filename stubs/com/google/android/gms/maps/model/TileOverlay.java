// Stand-in for the Google Maps SDK's TileOverlay: only the members this app calls, plus
// getTileProvider so that a run can ask the overlay for its tiles.
package com.google.android.gms.maps.model;

public final class TileOverlay {
    private final TileProvider tileProvider;

    /** Made by GoogleMap.addTileOverlay. */
    public TileOverlay(TileProvider tileProvider) {
        this.tileProvider = tileProvider;
    }

    /** Inspection: where this overlay's tiles come from. */
    public TileProvider getTileProvider() {
        return tileProvider;
    }
}

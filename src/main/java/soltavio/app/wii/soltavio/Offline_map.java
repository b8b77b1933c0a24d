package soltavio.app.wii.soltavio;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Tile;
import com.google.android.gms.maps.model.TileOverlayOptions;
import com.google.android.gms.maps.model.TileProvider;

/**
 * The patrol map of online_map, with the tiles of the .mbtiles file that Map_option hands over
 * in the extra "MFile" as the base map. An .mbtiles file is SQLite; its tiles table numbers
 * the rows from the south, the map from the north.
 */
public class Offline_map extends online_map {

    SQLiteDatabase tiles;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tiles = SQLiteDatabase.openDatabase(getIntent().getStringExtra("MFile"), null, SQLiteDatabase.OPEN_READONLY);
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                googleMap.setMapType(GoogleMap.MAP_TYPE_NONE);
                googleMap.addTileOverlay(new TileOverlayOptions().tileProvider(new TileProvider() {
                    @Override
                    public Tile getTile(int x, int y, int zoom) {
                        Cursor cursor = tiles.rawQuery("SELECT tile_data FROM tiles WHERE zoom_level=? AND tile_column=? AND tile_row=?",
                                new String[]{String.valueOf(zoom), String.valueOf(x), String.valueOf((1 << zoom) - 1 - y)});
                        try {
                            return cursor.moveToFirst() ? new Tile(256, 256, cursor.getBlob(0)) : NO_TILE;
                        } finally {
                            cursor.close();
                        }
                    }
                }));
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        tiles.close();
    }
}

// Stand-in for android-maps-utils' KmlLayer: only the members this app calls. It reads the
// placemarks of a KML stream: each Point becomes a marker titled with the placemark's name, each
// LineString and each Polygon's outer boundary a polyline.
package com.google.maps.android.kml;

import android.content.Context;
import android.util.Xml;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Parses the whole stream in the constructor into pending marker and polyline options, which
 * addLayerToMap then adds to the map. The real library instead draws polygons as filled shapes
 * with their holes and applies the document's styles; this stub ignores styles, so every line
 * keeps the default black.
 */
public class KmlLayer {
    private final GoogleMap map;
    private final List<MarkerOptions> points = new ArrayList<MarkerOptions>();
    private final List<PolylineOptions> lines = new ArrayList<PolylineOptions>();

    public KmlLayer(GoogleMap map, InputStream stream, Context context) throws XmlPullParserException, IOException {
        this.map = map;
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(stream, null);
        if (parser.nextTag() != XmlPullParser.START_TAG || !"kml".equals(parser.getName())) {
            throw new XmlPullParserException("Not a KML document");
        }
        String name = null;
        String geometry = null;
        for (int event = parser.next(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event != XmlPullParser.START_TAG) {
                continue;
            }
            String tag = parser.getName();
            if (tag.equals("Placemark")) {
                name = null;
                geometry = null;
            } else if (tag.equals("name")) {
                name = parser.nextText();
            } else if (tag.equals("Point") || tag.equals("LineString")
                    || tag.equals("outerBoundaryIs") || tag.equals("innerBoundaryIs")) {
                geometry = tag;
            } else if (tag.equals("coordinates")) {
                PolylineOptions line = new PolylineOptions();
                // "lon,lat[,alt]" tuples separated by whitespace
                for (String tuple : parser.nextText().trim().split("\\s+")) {
                    if (!tuple.isEmpty()) {
                        String[] c = tuple.split(",");
                        line.add(new LatLng(Double.parseDouble(c[1]), Double.parseDouble(c[0])));
                    }
                }
                if ("Point".equals(geometry)) {
                    points.add(new MarkerOptions().position(line.getPoints().get(0)).title(name));
                } else if (!"innerBoundaryIs".equals(geometry)) {
                    lines.add(line);
                }
            }
        }
    }

    public void addLayerToMap() {
        for (MarkerOptions point : points) {
            map.addMarker(point);
        }
        for (PolylineOptions line : lines) {
            map.addPolyline(line);
        }
    }
}

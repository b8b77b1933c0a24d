package soltavio.app.wii.soltavio;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;

/**
 * Writes a track as GPX 1.1. Each point is a trkpt with lat, lon and time as attributes, which is
 * what decodeGPX in online_map and edit_form reads back. Numbers go through String.valueOf, so
 * they never take the screen language's digits.
 */
public class gpxcreater {

    public void writePath(File file, String name, ArrayList<LatLong> points) throws IOException {
        Writer writer = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
        try {
            writer.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
            writer.write("<gpx version=\"1.1\" creator=\"gpxcreater\" xmlns=\"http://www.topografix.com/GPX/1/1\">\n");
            writer.write("<trk><name>" + name + "</name><trkseg>\n");
            for (LatLong point : points) {
                writer.write("<trkpt lat=\"" + String.valueOf(point.getLat()) + "\" lon=\"" + String.valueOf(point.getLongi())
                        + "\" time=\"" + point.getDtime() + "\"></trkpt>\n");
            }
            writer.write("</trkseg></trk>\n</gpx>\n");
        } finally {
            writer.close();
        }
    }
}

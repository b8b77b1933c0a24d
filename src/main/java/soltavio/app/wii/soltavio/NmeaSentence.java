package soltavio.app.wii.soltavio;

/**
 * One NMEA sentence as the GPS sends it, e.g. "$GPGSA,A,3,04,05,,09,12,,,24,,,,,2.5,1.3,2.1*39".
 * Fields are numbered from the sentence name (field 0). The checksum and line end are not part of
 * the last field. A getter returns null when this sentence type has no such field or it is empty.
 */
public class NmeaSentence {
    String[] fields;
    String type;

    public NmeaSentence(String nmeaSentence) {
        String s = nmeaSentence.trim();
        int star = s.indexOf('*');
        if (star >= 0) { s = s.substring(0, star); }
        fields = s.split(",", -1);
        // The last three letters of the name: "$GPGGA", "$GNGGA" and "$GLGSA" give "GGA" or "GSA".
        type = fields[0].length() >= 4 ? fields[0].substring(fields[0].length() - 3) : "";
    }

    /** GGA (fix data) and GSA (DOP and active satellites), from any talker. */
    public boolean isLocationSentence() {
        return type.equals("GGA") || type.equals("GSA");
    }

    public String getLatestPdop() {
        return type.equals("GSA") ? field(15) : null;
    }

    public String getLatestHdop() {
        if (type.equals("GSA")) { return field(16); }
        if (type.equals("GGA")) { return field(8); }
        return null;
    }

    public String getLatestVdop() {
        return type.equals("GSA") ? field(17) : null;
    }

    public String getGeoIdHeight() {
        return type.equals("GGA") ? field(11) : null;
    }

    public String getAgeOfDgpsData() {
        return type.equals("GGA") ? field(13) : null;
    }

    public String getDgpsId() {
        return type.equals("GGA") ? field(14) : null;
    }

    private String field(int i) {
        if (i >= fields.length || fields[i].isEmpty()) { return null; }
        return fields[i];
    }
}

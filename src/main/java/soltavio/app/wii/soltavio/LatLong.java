/*
 * Holds one latitude and longitude with a time string, all set by the constructor and read through
 * getters.
 */
package soltavio.app.wii.soltavio;

public class LatLong {
    double lat;
    double Longi;
    String Dtime;

    public LatLong(double _lat, double _long, String dTime) {
        this.lat=_lat;
        this.Longi=_long;
        this.Dtime=dTime;
    }

    public double getLat() {
        return lat;
    }
    public double getLongi() {
        return Longi;
    }

    public String getDtime() {
        return Dtime;
    }

}

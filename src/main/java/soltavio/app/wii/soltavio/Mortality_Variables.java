package soltavio.app.wii.soltavio;

/**
 * One marker of an old trail or transect, read by DatabaseHelper.getMarkerLIst for edit_form's
 * map: its sign, species, position and record id. Each getter returns what its setter stored.
 */
public class Mortality_Variables {
    String MarkSign, MarkSpecie, MarkLatitude, MarkLongitude, Markerid;

    public String getMarkSign() { return this.MarkSign; }
    public void setMarkSign(String _markSign) { this.MarkSign = _markSign; }

    public String getMarkSpecie() { return this.MarkSpecie; }
    public void setMarkSpecie(String _markSpecie) { this.MarkSpecie = _markSpecie; }

    public String getMarkLatitude() { return this.MarkLatitude; }
    public void setMarkLatitude(String _markLatitude) { this.MarkLatitude = _markLatitude; }

    public String getMarkLongitude() { return this.MarkLongitude; }
    public void setMarkLongitude(String _markLongitude) { this.MarkLongitude = _markLongitude; }

    public String getMarkerid() { return this.Markerid; }
    public void setMarkerid(String _markerid) { this.Markerid = _markerid; }
}

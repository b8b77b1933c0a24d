/*
 * Keeps one track or sign record as text fields on an Application subclass, so code holding that
 * object can set and later read its location, remark and signs list.
 */
package soltavio.app.wii.soltavio;

import android.app.Application;

public class track_sign_variables extends Application {
   /**
    * Every field starts null; only Latitude, Longitude, Remark and signsList have setters, so the
    * others change only through direct access from this package.
    */
   String SignID, Latitude, Longitude,Remark,signsList, Unknown, species, speciesType, TrackAge, NoIndividual;


    public String getSpeciesType() {
        return this.speciesType;
    }

    public String getTrackAge() { return this.TrackAge; }

    public String getSignsList() {
        return this.signsList;
    }
    public void setSignsList(String _signsList) {
        this.signsList = _signsList;
    }


    public String getSignID() { return this.SignID;  }



    public String getLongitude() { return this.Longitude; }
    /**
     * Coordinates are kept as raw strings, unparsed and unchecked, so any text or null is
     * accepted.
     */
    public void setLongitude(String _longitude) {
        this.Longitude = _longitude;
    }

    public String getLatitude() { return this.Latitude; }
    public void setLatitude(String _latitude) {
        this.Latitude = _latitude;
    }


    public String getRemark() { return this.Remark; }
    public void setRemark(String _remark) { this.Remark = _remark; }

    public String getNoIndividual() { return this.NoIndividual; }

    public String getSpecies() { return this.species; }

    public String getUnknown() { return this.Unknown; }
}

/*
 * Plain holder filled one field at a time by its caller. No accessor reads or changes any field
 * other than its own, so a holder carries only the columns that were set, and the rest stay null.
 */
package soltavio.app.wii.soltavio;

/**
 * One row of a master list read by DatabaseHelper (member names, designations, species, forest,
 * terrain, weather, track age). Each getter returns what its setter stored; every field starts
 * as null.
 */
public class Patrol_MemberDetails {
    /**
     * SelecetedSpecies and SelectedSpieces are two separate fields with their own accessors, and
     * so are SpeciesLIst and SpeciesL. Setting one of a pair leaves the other unchanged.
     */
    String SpeciesLIst, Forest, Terrain, Weather, MembernameList, DesignationList, SelecetedSpecies,
            SelectedSpieces, SpeciesL, SpeciesTYPE, SpeciesID, TrackAge, TrackAgeID, SpeciesTYPEList;

    public String getSpeciesLIst() { return this.SpeciesLIst; }
    public void setSpeciesLIst(String _speciesLIst) { this.SpeciesLIst = _speciesLIst; }

    public String getForest() { return this.Forest; }
    public void setForest(String _forest) { this.Forest = _forest; }

    public String getTerrain() { return this.Terrain; }
    public void setTerrain(String _terrain) { this.Terrain = _terrain; }

    public String getWeather() { return this.Weather; }
    public void setWeather(String _weather) { this.Weather = _weather; }

    public String getMembernameList() { return this.MembernameList; }
    public void setMembernameList(String _membernameList) { this.MembernameList = _membernameList; }

    public String getDesignationList() { return this.DesignationList; }
    public void setDesignationList(String _designationList) { this.DesignationList = _designationList; }

    public String getSelecetedSpecies() { return this.SelecetedSpecies; }
    public void setSelecetedSpecies(String _selecetedSpecies) { this.SelecetedSpecies = _selecetedSpecies; }

    public String getSelectedSpieces() { return this.SelectedSpieces; }
    public void setSelectedSpieces(String _selectedSpieces) { this.SelectedSpieces = _selectedSpieces; }

    public String getSpeciesL() { return this.SpeciesL; }
    public void setSpeciesL(String _speciesL) { this.SpeciesL = _speciesL; }

    /**
     * SpeciesTYPE is a separate field from SpeciesTYPEList below; a value set through one never
     * appears through the other.
     */
    public String getSpeciesTYPE() { return this.SpeciesTYPE; }
    public void setSpeciesTYPE(String _speciesTYPE) { this.SpeciesTYPE = _speciesTYPE; }

    public String getSpeciesID() { return this.SpeciesID; }
    public void setSpeciesID(String _speciesID) { this.SpeciesID = _speciesID; }

    public String getTrackAge() { return this.TrackAge; }
    public void setTrackAge(String _trackAge) { this.TrackAge = _trackAge; }

    public String getTrackAgeID() { return this.TrackAgeID; }
    public void setTrackAgeID(String _trackAgeID) { this.TrackAgeID = _trackAgeID; }

    /**
     * SpeciesTYPEList has a setter but no getter here. What is stored can only be read through the
     * package-private field from code in the same package.
     */
    public void setSpeciesTYPEList(String _speciesTYPEList) { this.SpeciesTYPEList = _speciesTYPEList; }
}

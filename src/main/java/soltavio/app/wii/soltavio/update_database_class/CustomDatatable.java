/*
 * Holds one row each from the division, range and beat tables of a picked database file.
 * mydb_helper fills the package-private fields straight from a cursor, and the public getters let
 * code in other packages read them. Each level repeats the identifiers of the one above it.
 * Divisions carry SID and DID, ranges add RID, and beats add RID and BID. Then come a name column
 * and the same ten columns, Hin through Mar.
 */
package soltavio.app.wii.soltavio.update_database_class;

public class CustomDatatable {
    /**
     * Fields are set only by mydb_helper.getAllDivision, in the order of its SELECT; a column that
     * is NULL in the file leaves the field null.
     */
    public static class CustomDatatableDivision{
        String SID;
        String DID;
        String Division;
        String Hin;
        String Eng;
        String Ban;
        String Ass;
        String Ori;
        String Kan;
        String Tel;
        String Tam;
        String Mal;
        String Mar;

        public String getSID(){return  SID; }
        public String getDID(){return  DID; }
        public String getDivision(){return  Division; }
        public String getHin(){return  Hin; }
        public String getEng(){return  Eng; }
        public String getBan(){return  Ban; }
        public String getAss(){return  Ass; }
        public String getOri(){return  Ori; }
        public String getKan(){return  Kan; }
        public String getTel(){return  Tel; }
        public String getTam(){return  Tam; }
        public String getMal(){return  Mal; }
        public String getMar(){return  Mar; }

    }

    /**
     * Built by getAllRange, which skips rows whose Range is 'All', so no instance holds that
     * value.
     */
    public static class CustomDatatableRange{
        String SID;
        String DID;
        String RID;
        String Range;
        String Hin;
        String Eng;
        String Ban;
        String Ass;
        String Ori;
        String Kan;
        String Tel;
        String Tam;
        String Mal;
        String Mar;
        public String getSID(){return  SID; }
        public String getDID(){return  DID; }
        public String getRID(){return  RID; }
        public String getRange(){return  Range; }
        public String getHin(){return  Hin; }
        public String getEng(){return  Eng; }
        public String getBan(){return  Ban; }
        public String getAss(){return  Ass; }
        public String getOri(){return  Ori; }
        public String getKan(){return  Kan; }
        public String getTel(){return  Tel; }
        public String getTam(){return  Tam; }
        public String getMal(){return  Mal; }
        public String getMar(){return  Mar; }

    }

    /**
     * Built by getAllBeat, which skips rows whose BEAT_NAME is 'ALL'; the getters return exactly
     * what the cursor gave, null included.
     */
    public static class CustomDatatableBeat{
        String SID;
        String DID;
        String RID;
        String BID;
        String BEAT_NAME;
        String Hin;
        String Eng;
        String Ban;
        String Ass;
        String Ori;
        String Kan;
        String Tel;
        String Tam;
        String Mal;
        String Mar;

        public String getSID(){return  SID; }
        public String getDID(){return  DID; }
        public String getRID(){return  RID; }
        public String getBID(){return  BID; }
        public String getBEAT_NAME(){return  BEAT_NAME; }
        public String getHin(){return  Hin; }
        public String getEng(){return  Eng; }
        public String getBan(){return  Ban; }
        public String getAss(){return  Ass; }
        public String getOri(){return  Ori; }
        public String getKan(){return  Kan; }
        public String getTel(){return  Tel; }
        public String getTam(){return  Tam; }
        public String getMal(){return  Mal; }
        public String getMar(){return  Mar; }

    }
}

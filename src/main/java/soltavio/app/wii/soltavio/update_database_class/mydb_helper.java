/*
 * Opens an SQLite file by path and reads its DIVISION_MASTER, RANGE_MASTER and BEAT_MASTER rows
 * into CustomDatatable objects. Each getAll method first asks sqlite_master whether its table
 * exists and returns an empty list if not, so a file missing a table contributes nothing.
 * DistinctStateId lists a table's distinct SID values for the caller's step that runs before
 * the rows are copied. A new helper is created for each picked file, and every read goes through
 * the connection that SQLiteOpenHelper opens for that path.
 */
package soltavio.app.wii.soltavio.update_database_class;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class mydb_helper  extends SQLiteOpenHelper {

    /**
     * Fixed at 1. Because onCreate and onUpgrade are empty, the helper never alters the file's
     * tables.
     */
    private static final int DATABASE_VERSION = 1;
    private final Context myContext;


    /**
     * FPath is passed as the database name, so the helper works on the picked file rather than on
     * a file of its own.
     */
    public mydb_helper(Context ctx,String FPath) {
        super(ctx, FPath, null, DATABASE_VERSION);
        this.myContext = ctx;
        checkDataBase(FPath);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

    }
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Returns true only when the file exists and opens read-write. The connection is closed right
     * away, and a SQLiteException is printed and counts as false.
     */
    private boolean checkDataBase(String myPath){
        SQLiteDatabase checkDB=null;
        try {
            File f = new File(myPath);
            if (f.exists()) {
                checkDB = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);
            }
        }catch (SQLiteException e) {
        e.printStackTrace();
    }
        if(checkDB != null){
            checkDB.close();
        }
       return checkDB !=null;
    }

    public List<CustomDatatable.CustomDatatableDivision> getAllDivision() {
        List<CustomDatatable.CustomDatatableDivision> DivisionList = new ArrayList<CustomDatatable.CustomDatatableDivision>();
        if(CheckTableExist("DIVISION_MASTER")){
            String selectQuery = "SELECT SID,DID,Division,Hin,Eng,Ban,Ass,Ori,Kan,Tel,Tam,Mal,Mar FROM DIVISION_MASTER";
            SQLiteDatabase db=getWritableDatabase();
            // The cursor indexes below follow the SELECT column order, so changing one means
            // changing the other.
            Cursor cursor=db.rawQuery(selectQuery,null);
            if (cursor.moveToFirst()) {
                do {
                    CustomDatatable.CustomDatatableDivision DList = new CustomDatatable.CustomDatatableDivision();
                    DList.SID=cursor.getString(0);
                    DList.DID=cursor.getString(1);
                    DList.Division=cursor.getString(2);
                    DList.Hin=cursor.getString(3);
                    DList.Eng=cursor.getString(4);
                    DList.Ban=cursor.getString(5);
                    DList.Ass=cursor.getString(6);
                    DList.Ori=cursor.getString(7);
                    DList.Kan=cursor.getString(8);
                    DList.Tel=cursor.getString(9);
                    DList.Tam=cursor.getString(10);
                    DList.Mal=cursor.getString(11);
                    DList.Mar=cursor.getString(12);

                    DivisionList.add(DList);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return DivisionList;
    }

    public List<CustomDatatable.CustomDatatableRange> getAllRange() {
        List<CustomDatatable.CustomDatatableRange> RangeList = new ArrayList<CustomDatatable.CustomDatatableRange>();
        if(CheckTableExist("RANGE_MASTER")){
            // Rows whose Range is 'All' are left out of the list.
            String selectQuery = "SELECT SID,DID,RID,Range,Hin,Eng,Ban,Ass,Ori,Kan,Tel,Tam,Mal,Mar FROM RANGE_MASTER Where Range!='All'";
            SQLiteDatabase db=getWritableDatabase();
            Cursor cursor=db.rawQuery(selectQuery,null);
            if (cursor.moveToFirst()) {
                do {
                    CustomDatatable.CustomDatatableRange DList = new CustomDatatable.CustomDatatableRange();
                    DList.SID=cursor.getString(0);
                    DList.DID=cursor.getString(1);
                    DList.RID=cursor.getString(2);
                    DList.Range=cursor.getString(3);
                    DList.Hin=cursor.getString(4);
                    DList.Eng=cursor.getString(5);
                    DList.Ban=cursor.getString(6);
                    DList.Ass=cursor.getString(7);
                    DList.Ori=cursor.getString(8);
                    DList.Kan=cursor.getString(9);
                    DList.Tel=cursor.getString(10);
                    DList.Tam=cursor.getString(11);
                    DList.Mal=cursor.getString(12);
                    DList.Mar=cursor.getString(13);

                    RangeList.add(DList);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return RangeList;
    }

    public List<CustomDatatable.CustomDatatableBeat> getAllBeat() {
        List<CustomDatatable.CustomDatatableBeat> BeatList = new ArrayList<CustomDatatable.CustomDatatableBeat>();
        if(CheckTableExist("BEAT_MASTER")){
            // Same pattern as getAllRange, but it excludes BEAT_NAME 'ALL'. BID and BEAT_NAME sit
            // at indexes 3 and 4, which shifts the remaining columns by one.
            String selectQuery = "SELECT SID,DID,RID,BID,BEAT_NAME,Hin,Eng,Ban,Ass,Ori,Kan,Tel,Tam,Mal,Mar FROM BEAT_MASTER Where BEAT_NAME!='ALL'";
            SQLiteDatabase db=getWritableDatabase();
            Cursor cursor=db.rawQuery(selectQuery,null);
            if (cursor.moveToFirst()) {
                do {
                    CustomDatatable.CustomDatatableBeat DList = new CustomDatatable.CustomDatatableBeat();
                    DList.SID=cursor.getString(0);
                    DList.DID=cursor.getString(1);
                    DList.RID=cursor.getString(2);
                    DList.BID=cursor.getString(3);
                    DList.BEAT_NAME=cursor.getString(4);
                    DList.Hin=cursor.getString(5);
                    DList.Eng=cursor.getString(6);
                    DList.Ban=cursor.getString(7);
                    DList.Ass=cursor.getString(8);
                    DList.Ori=cursor.getString(9);
                    DList.Kan=cursor.getString(10);
                    DList.Tel=cursor.getString(11);
                    DList.Tam=cursor.getString(12);
                    DList.Mal=cursor.getString(13);
                    DList.Mar=cursor.getString(14);

                    BeatList.add(DList);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return BeatList;
    }

    private  boolean CheckTableExist(String TableName){
        boolean sta=false;
        try{
            // Counts tables named TableName, and a result of "0" means the table is absent. Any
            // failure, including a query error, yields false, which the getAll methods treat as an
            // empty table.
            String Query="SELECT COUNT(*) FROM sqlite_master WHERE name ='"+TableName+"' and type='table'";
            SQLiteDatabase db=getReadableDatabase();
            Cursor cursor=db.rawQuery(Query,null);
            if(cursor!=null) {
                cursor.moveToFirst();
                if(!cursor.getString(0).toString().equals("0")){
                    sta=true;
                }
            }
            cursor.close();
        }catch (Exception ex){
            sta=false;
            ex.printStackTrace();
        }
        return sta;
    }

    public String[] DistinctStateId(String TableName){

        // The table name is concatenated into the query; the callers shown pass fixed names. The
        // array is sized from the cursor count, so an empty table gives a zero-length array.
        String selectQuery = "SELECT DISTINCT SID FROM "+TableName;
        String[] strList;
        SQLiteDatabase db=getWritableDatabase();
        Cursor cursor=db.rawQuery(selectQuery,null);
        strList = new String[cursor.getCount()];
        int i=0;
        if (cursor.moveToFirst()) {
            do {
                strList[i] = cursor.getString(0);
                i++;
            } while (cursor.moveToNext());
        }
        cursor.close();

        return strList;
    }
}

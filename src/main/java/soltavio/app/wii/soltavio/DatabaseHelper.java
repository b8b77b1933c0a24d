/*
 * Copies a prebuilt SQLite file from the app assets into the app's databases folder when the
 * helper is first constructed, then serves it for every lookup list and survey form the screens
 * use. Lookup names are read in the device language: getLocalLanguage sets the shared Col field to
 * a three-letter column code, and later queries splice Col in as a column name, so methods that
 * skip that call depend on an earlier one having run. Location codes resolve in order, from state
 * name to SID, then division to DID, range to RID and beat to BID. Survey rows are written and
 * found again by Season, TYear and those four codes, together with a trail number or a transect,
 * replicate and plot number. Writers insert or update by that key, readers return positional
 * string lists, and bindArgs, placeholders and quoteIdentifier build the bound values and
 * bracketed names.
 */
package soltavio.app.wii.soltavio;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import soltavio.app.wii.soltavio.update_database_class.CustomDatatable;

/**
 * Extends SQLiteOpenHelper only for its open, cache and close handling of one file name and
 * version; the tables come from the copied asset file, not from onCreate.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
	// All Static variables
	// Database Version
	private static final int DATABASE_VERSION = 1;
	// Database Name
	private static final String DATABASE_NAME = "ECOLOGICAL_DATABASE.db";
	// Contacts table name
	private static final String TABLE_CONTACTS = "STATE_MASTER";
	private static DatabaseHelper mInstance = null;
	/**
	 * Folder that holds the database file, set by the constructor; being static, every instance
	 * shares the last value written, which is the same folder for one app.
	 */
	private static String DATABASE_PATH = "";
	/**
	 * Column code for the display language, used as a column name in most lookups. It starts as
	 * the raw display name and becomes a code such as Eng only after getLocalLanguage runs, so it
	 * must be mapped before any query that concatenates it.
	 */
	String Col = Locale.getDefault().getDisplayLanguage();
	/**
	 * Statename, Divisionname and Rangename hold the last names passed to getStateID,
	 * getDivisionID and getRangeID; each is written and read within that same call.
	 */
	private String Statename;
	private String Divisionname;
	private String Rangename;

	/**
	 * Constructor Takes and keeps a reference of the passed context in order to
	 * access to the application assets and resources.
	 * 
	 * @param ctx
	 */
	public DatabaseHelper(Context ctx) {
		// Registers the file name and version with SQLiteOpenHelper; no database is opened until a
		// getReadableDatabase or getWritableDatabase call.
		super(ctx, DATABASE_NAME, null, DATABASE_VERSION);
		// Must be assigned before CreateDatabase below, because copyDataBase opens the asset
		// through this context.
		myContext = ctx;
		// From API 17 the data folder comes from ApplicationInfo; older releases use the fixed
		// data/data/<package> layout. Both paths end in databases/ so they join directly with
		// DATABASE_NAME.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			DATABASE_PATH = ctx.getApplicationInfo().dataDir + "/databases/";
		} else {
			DATABASE_PATH = "/data/data/" + ctx.getPackageName() + "/databases/";
		}
		// Runs the existence check on every construction, so in a fresh install the first helper
		// built copies the asset before any query runs.
		CreateDatabase();
	}

	/**
	 * Left empty because the tables arrive with the copied asset; when CreateDatabase calls
	 * getReadableDatabase to make the placeholder file, nothing is created in it.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	/**
	 * Used for the asset stream in copyDataBase and for the prompt string resource in
	 * getallTerrain.
	 */
	private final Context myContext;

	/**
	 * Creates a empty database on the system and rewrites it with your own
	 * database.
	 */
	public void CreateDatabase() {
		// dbExist is true only when the file exists and opens as SQLite; a missing or unreadable
		// file leads to a fresh copy.
		boolean dbExist = checkDataBase();
		Log.d("Mohan Value", String.valueOf(dbExist));
		if (dbExist) {
			Log.d("Mohan Value", "database already exist");
		} else {
			// By calling this method and empty database will be created into
			// the default system path
			// of your application so we are going to be able to overwrite that
			// database with our database. The helper closes it again before the copy, so no handle
			// or journal of the empty database stays open over the copied file.
			this.getReadableDatabase();
			this.close();

			// An IOException during the copy is turned into an Error, which is unchecked, so
			// constructing the helper fails at once when the asset cannot be copied.
			try {
				copyDataBase();
				Log.d("Mohan Value", "Copy data Successfully");
			} catch (IOException e) {
				throw new Error("Error copying database");
			}
		}
	}

	/**
	 * Check if the database already exist to avoid re-copying the file each
	 * time you open the application.
	 * 
	 * @return true if it exists, false if it doesn't
	 */
	private boolean checkDataBase() {
		// The result reflects whether a read-only open succeeded; the handle is closed straight
		// away and only the non-null reference is tested afterwards.
		SQLiteDatabase checkDB = null;

		try {
			String myPath = DATABASE_PATH + DATABASE_NAME;
			File file = new File(myPath);
			// Skips the open when the path is missing or is a folder, so a first launch reports
			// false without raising an exception.
			if (file.exists() && !file.isDirectory())
				checkDB = SQLiteDatabase.openDatabase(myPath, null,
						SQLiteDatabase.OPEN_READONLY);
		} catch (SQLiteException e) {
			// A file that exists but does not open as a database is logged and treated as absent,
			// so CreateDatabase copies the asset over it.
			Log.d("Mohan Error", e.toString());
		}
		if (checkDB != null) {
			checkDB.close();
		}
		return checkDB != null;
	}

	/**
	 * Removes the file at the helper's path; the next helper constructed finds it gone and copies
	 * the asset again.
	 */
	public void DeleteDatabase() {
		String myPath = DATABASE_PATH + DATABASE_NAME;
		File file = new File(myPath);
		if (file.exists()) {
			file.delete();
		}
	}

	/**
	 * Copies your database from your local assets-folder to the just created
	 * empty database in the system folder, from where it can be accessed and
	 * handled. This is done by transferring bytestream.
	 * */
	private void copyDataBase() throws IOException {
		// Streams the asset with the same name as the database over the file at DATABASE_PATH;
		// CreateDatabase calls it only after the empty placeholder has been created and closed.
		InputStream myInput = null;
		OutputStream myOutput = null;
		try {
			// Open your local db as the input stream
			myInput = myContext.getAssets()
					.open(DATABASE_NAME);
			Log.d("Mohan InpuT Path", String.valueOf(myInput));
			// Path to the just created empty db
			String outFileName = DATABASE_PATH + DATABASE_NAME;
			Log.d("Mohan Output Path", outFileName);
			// Open the empty db as the output stream
			myOutput = new FileOutputStream(outFileName);
			// transfer bytes from the inputfile to the outputfile
			byte[] buffer = new byte[1024];
			int length;
			// read returns -1 at the end of the stream and may fill less than the buffer, so only
			// length bytes are written each time; a 2500-byte asset goes out as 1024, 1024 and 452
			// bytes.
			while ((length = myInput.read(buffer)) > 0) {
				myOutput.write(buffer, 0, length);
			}
			myOutput.flush();
		} catch (Exception e) {
			Log.d("Mohan Error", e.toString());
			// Rethrown after logging; because the try block can only throw IOException, Java's
			// precise rethrow lets the method keep throws IOException.
			throw e;
		} finally {
			// Close the streams, after a failed copy too
			if (myOutput != null) myOutput.close();
			if (myInput != null) myInput.close();
		}
	}

	// Upgrading database
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Drop older table if existed
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_CONTACTS);
		// onCreate adds no tables, so STATE_MASTER is not recreated on this path.
		onCreate(db);
	}

	/**
	 * Returns each state as a Contact holding its SID and its name in the device language, ordered
	 * by SID; getLocalLanguage runs first so Col is a column code.
	 */
	public List<Contact> getAllContacts() {
		List<Contact> StateList = new ArrayList<Contact>();
		getLocalLanguage();
		// Select All Query
		String selectQuery = "SELECT  SID" + "," + Col + " FROM "
				+ TABLE_CONTACTS + " Order by SID ASC";

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);
		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				Contact contact = new Contact();
				// SID is read as text and parsed; a non-numeric SID throws NumberFormatException,
				// which this method does not catch.
				contact.setID(Integer.parseInt(cursor.getString(0)));
				contact.setName(cursor.getString(1));
				// Adding contact to list
				StateList.add(contact);
			} while (cursor.moveToNext());
		}

		cursor.close();
		// return state list
		return StateList;
	}

	/**
	 * Lists the division names of one state in the Col language, sorted by name. It does not call
	 * getLocalLanguage, so Col must already be mapped by an earlier call such as getAllContacts;
	 * before that it still holds the raw display name.
	 */
	public List<Contact> getAllDivision(String SID) {
		List<Contact> DivisionList = new ArrayList<Contact>();
		// Select All Query
		String selectQuery = "SELECT  " + Col + " FROM DIVISION_MASTER "
				+ "Where SID=?  " + "Order By " + Col + " ASC ";
		SQLiteDatabase db = this.getWritableDatabase();
		// bindArgs turns SID into a one-element array that fills the single ? in the query.
		Cursor cursor = db.rawQuery(selectQuery, bindArgs(SID));
		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				Contact contact = new Contact();
				contact.setDiscription(cursor.getString(0));
				// Adding contact to list
				DivisionList.add(contact);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return DivisionList;
	}

	/**
	 * Range names for one state and division. Like getAllDivision it uses Col as last mapped, and
	 * with no ORDER BY the rows come in the order SQLite reads them.
	 */
	public List<Contact> getAllRange(String SID, String DID) {
		List<Contact> RangeList = new ArrayList<Contact>();
		// Select All Query
		String selectQuery = "SELECT  " + Col + " FROM RANGE_MASTER "
				+ "Where SID=? and DID=?";
		SQLiteDatabase db = this.getWritableDatabase();
		// Arguments follow the ? order in the query: SID first, then DID.
		Cursor cursor = db.rawQuery(selectQuery, bindArgs(SID, DID));
		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				Contact contact = new Contact();
				contact.setRangeName(cursor.getString(0));
				// Adding contact to list
				RangeList.add(contact);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return RangeList;
	}

	/**
	 * Beat names for one state, division and range, sorted by the language column; Col must
	 * already be mapped, as for getAllDivision.
	 */
	public List<Contact> getAllBeat(String SID, String DID, String RID) {
		List<Contact> BeatList = new ArrayList<Contact>();
		// Select All Query
		String selectQuery = "SELECT " + Col + " FROM BEAT_MASTER "
				+ "Where SID=?  " + "and DID=?  "
				+ "and RID=?  " + "Order By " + Col + " ASC";
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, bindArgs(SID, DID, RID));
		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				Contact contact = new Contact();
				contact.setBeatList(cursor.getString(0));
				// Adding contact to list
				BeatList.add(contact);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return BeatList;
	}

	/**
	 * Resolves the selected state name to its SID and stores it on the same Contact, where
	 * getDivisionID and getRangeID read it. Any failure, including no matching name, is logged and
	 * leaves the contact's SID unchanged.
	 */
	public void getStateID(Contact contact) {
		try {
			Statename = contact.getSelectedState().toString();
			getLocalLanguage();
			String countQuery = "SELECT  SID FROM STATE_MASTER Where " + Col
					+ "=? " + "Order By " + Col + " ASC ";
			SQLiteDatabase db = this.getReadableDatabase();
			Cursor cursor = db.rawQuery(countQuery, bindArgs(Statename));
			if (cursor != null) {

				// When no row matches, moveToFirst returns false and getString throws, so control
				// jumps to the catch without calling setSID.
				cursor.moveToFirst();
				contact.setSID(cursor.getString(0));
			}
			cursor.close();
		} catch (Exception e) {
			Log.d("Mohan Error", e.toString());
		}
	}

	/**
	 * Second step of the location chain: contact.getSID() must already be set, normally by
	 * getStateID. It matches the selected division name within that state and stores DID on the
	 * contact.
	 */
	public void getDivisionID(Contact contact) {
		try {
			Divisionname = contact.getSelectedDivision().toString();
			getLocalLanguage();
			String countQuery = "SELECT  DID FROM DIVISION_MASTER Where " + Col
					+ "=? " + "and SID=?";
			SQLiteDatabase db = this.getReadableDatabase();
			// Values are bound in placeholder order, the division name for the Col test first and
			// the SID second.
			Cursor cursor = db.rawQuery(countQuery,
					bindArgs(Divisionname, contact.getSID()));
			if (cursor != null) {
				cursor.moveToFirst();
				contact.setDID(cursor.getString(0));
				Log.d("Division ID IS :", cursor.getString(0));
			}
			cursor.close();
		} catch (Exception e) {
			Log.d("Error", e.toString());
		}
	}

	/**
	 * Third step: SID and DID must already be on the contact, and the matching RID is stored back
	 * on it.
	 */
	public void getRangeID(Contact contact) {
		try {
			Rangename = contact.getSelectedRange().toString();
			getLocalLanguage();
			String Query = "SELECT  RID FROM RANGE_MASTER Where " + Col
					+ "=? " + "and DID=? and SID=? Order By " + Col
					+ " ASC ";
			SQLiteDatabase db = this.getReadableDatabase();
			// Binding order name, DID, SID follows the placeholder order Col, DID, SID in the
			// query.
			Cursor cursor = db.rawQuery(Query, bindArgs(Rangename,
					contact.getDID(), contact.getSID()));
			if (cursor != null) {
				cursor.moveToFirst();
				contact.setRID(cursor.getString(0));
			}
			cursor.close();
		} catch (Exception e) {
			Log.d("Error", e.toString());
		}
	}

	/**
	 * Adds one Images_Details row for a captured image. DATETIME_YEAR must hold at least three
	 * entries: index 0 goes to PDate, 1 to PTime and 2 to TYear; a shorter list throws
	 * IndexOutOfBoundsException, which is printed, and nothing is inserted.
	 */
	public void InserImageDetails(String Season, String SID, String DID,
			String RID, String BID, String Trail, String Transect,
			String Replicate, String FormName, String ImageI, String Latitude,
			String Longitude, List<String> DATETIME_YEAR) {

		try {
			SQLiteDatabase db = this.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("Season", Season);
			values.put("TYear", DATETIME_YEAR.get(2));
			values.put("SID", SID);
			values.put("DID", DID);
			values.put("RID", RID);
			values.put("BID", BID);
			values.put("Trail", Trail);
			values.put("Transect", Transect);
			values.put("Replicate", Replicate);
			values.put("PDate", DATETIME_YEAR.get(0));
			values.put("PTime", DATETIME_YEAR.get(1));
			values.put("FormType", FormName);
			values.put("ImageID", ImageI);
			values.put("Latitude", Latitude);
			values.put("Longitude", Longitude);
			db.insert("Images_Details", null, values);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Counts L020_MemberName rows whose Description equals Name exactly; 0 means the name is not
	 * stored yet, and 0 is also returned when an exception occurs.
	 */
	public int CheckMemberName(String Name) {
		int count = 0;
		try {
			String countQuery = "SELECT COUNT(Description) FROM L020_MemberName Where Description=?";
			SQLiteDatabase db = this.getReadableDatabase();
			// String.valueOf turns a null name into the text "null", so the query still runs and
			// only a stored "null" would match.
			Cursor cursor = db.rawQuery(countQuery,
					new String[] { String.valueOf(Name) });
			if (cursor != null) {
				cursor.moveToFirst();
				count = Integer.valueOf(cursor.getString(0));
			}
			cursor.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return count;
	}

	/**
	 * Appends Name to L020_MemberName with no duplicate test of its own; CheckMemberName gives the
	 * count for that test.
	 */
	public void AddNewMember(String Name) {
		try {
			SQLiteDatabase db = this.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("Description", Name);
			db.insert("L020_MemberName", null, values);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Every stored member name in table order, each wrapped in its own Patrol_MemberDetails.
	 */
	public List<Patrol_MemberDetails> getallMembernameLsit() {
		List<Patrol_MemberDetails> ActionList = new ArrayList<Patrol_MemberDetails>();
		// Select All Query
		String selectQuery = "SELECT  Description FROM L020_MemberName";
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);
		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				Patrol_MemberDetails ptr = new Patrol_MemberDetails();
				ptr.setMembernameList(cursor.getString(0));
				ActionList.add(ptr);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return ActionList;
	}

	/**
	 * Designations in the device language, sorted by that language; ID is selected, but only
	 * column 1, the name, is kept.
	 */
	public List<Patrol_MemberDetails> getallDesignationLsit() {
		List<Patrol_MemberDetails> ActionList = new ArrayList<Patrol_MemberDetails>();
		getLocalLanguage();
		// Select All Query
		String selectQuery = "SELECT ID, " + Col + " FROM L019_DesignationList "
				+ "ORDER BY " + Col + " ASC";
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);
		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				Patrol_MemberDetails ptr = new Patrol_MemberDetails();
				ptr.setDesignationList(cursor.getString(1));
				ActionList.add(ptr);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return ActionList;
	}

	/**
	 * Looks up the BID of a beat name within a state, division and range, and returns "000" when
	 * nothing matches or the lookup fails. It does not call getLocalLanguage, so Col must already
	 * be mapped.
	 */
	public String getBeatID(String Beat, String P_SID, String P_DID,
			String P_RID) {
		String beat = "000";
		try {

			// Col sits inside square brackets, SQLite's quoted-identifier form, so the code is
			// read as a column name.
			String countQuery = "Select [BID] FROM [BEAT_MASTER] Where ["
					+ Col + "]=? " + "and SID=? and DID=? " + "and RID=?";
			SQLiteDatabase db = this.getReadableDatabase();
			// The three ids are trimmed before binding, so values with surrounding spaces still
			// match stored codes.
			Cursor cursor = db.rawQuery(countQuery, bindArgs(Beat,
					P_SID.trim(), P_DID.trim(), P_RID.trim()));
			if (cursor != null) {
				cursor.moveToFirst();
				beat = cursor.getString(0);
			}
			cursor.close();
		} catch (Exception e) {
			Log.d("Error", e.toString());
		}
		return beat;
	}

	/**
	 * Maps a displayed designation back to its Code; "00" is returned when there is no match or
	 * any error occurs.
	 */
	public String getDesignationID(String SelectedDesi) {
		String Desi = "00";
		try {
			getLocalLanguage();
			String countQuery = "SELECT  Code FROM L019_DesignationList Where "
					+ Col + " =?";
			SQLiteDatabase db = this.getReadableDatabase();
			Cursor cursor = db.rawQuery(countQuery, bindArgs(SelectedDesi));
			if (cursor != null) {
				cursor.moveToFirst();
				Desi = cursor.getString(0);
			}
			cursor.close();
		} catch (Exception e) {
			Log.d("Error", e.toString());
		}
		return Desi;
	}

	/**
	 * Adds a trail team member to EcoMemberDetail, with TYear taken from the device's current
	 * date.
	 */
	public void AddMemberDetails(String Season, String SID, String DID,
			String RID, String BID, String Trail, String Name,
			String Designatin, String Phone) {
		try {

			// Formatting with Locale.ENGLISH gives plain digits in dd-MM-yyyy, ten characters in
			// all, so substring(6, 10) picks out characters 6 to 9, the four-digit year. The same
			// year cut recurs in the methods below.
			String currentDateTimeString = new SimpleDateFormat("dd-MM-yyyy",
					Locale.ENGLISH).format(new java.util.Date());
			String yeard = currentDateTimeString.substring(6, 10);
			SQLiteDatabase db = this.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("Season", Season);
			values.put("TYear", yeard);
			values.put("SID", SID);
			values.put("DID", DID);
			values.put("RID", RID);
			values.put("BID", BID);
			values.put("Trail_No", Trail);
			values.put("PName", Name);
			values.put("Designation", Designatin);
			values.put("Phone", Phone);
			db.insert("EcoMemberDetail", null, values);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	// Maps the device display language to the column holding the translated names
	public void getLocalLanguage() {
		// getDisplayLanguage reports the name in the device's display language, and each branch
		// compares against that name. The three-letter result must match language columns such as
		// Hin or Tam that the lookup tables and the Update methods use.
		Col = Locale.getDefault().getDisplayLanguage();
		if (Col.toString().equals("हिन्दी")) {
			Col = "Hin";
		} else if (Col.toString().equals("বাংলা")) {
			Col = "Ban";
		} else if (Col.toString().equals("\u0985\u09b8\u09ae\u09c0\u09af\u09bc\u09be")) {
			Col = "Ass";
		} else if (Col.toString().equals("English")) {
			Col = "Eng";
		} else if (Col.toString().equals("ಕನ್ನಡ")) {
			Col = "Kan";
		} else if (Col.toString().equals("മലയാളം")) {
			Col = "Mal";
		} else if (Col.toString().equals("मराठी")) {
			Col = "Mar";
		} else if (Col.toString().equals("\u0b13\u0b21\u0b3c\u0b3f\u0b06")) {
			Col = "Ori";
		} else if (Col.toString().equals("தமிழ்")) {
			Col = "Tam";
		} else if (Col.toString().equals("తెలుగు")) {
			Col = "Tel";
		} else {
			// Any name not listed, including any other device language, falls back to the Eng
			// column.
			Col = "Eng";
		}
	}

	/**
	 * Counts Form1 rows for this season, the current year, the location codes and the trail
	 * number; SaveTrailDetails is the method that adds such a row. Returns 0 when an exception
	 * occurs.
	 */
	public int CheckPreviousTrail(String Season, String SID, String DID,
			String RID, String BID, int Trail) {
		int count = 0;
		try {
			String currentDateTimeString = new SimpleDateFormat("dd-MM-yyyy",
					Locale.ENGLISH).format(new java.util.Date());
			String yeard = currentDateTimeString.substring(6, 10);
			SQLiteDatabase db = this.getWritableDatabase();
			String countQuery = "SELECT Count(ID) FROM Form1 Where Season=? And "
					+ "TYear=? And SID=? And DID=? And " + "RID=? AND "
					+ "BID=? And " + "Trail_No=?";
			// Trail is an int, and bindArgs turns it into its decimal text, so 3 is bound as "3".
			Cursor cursor = db.rawQuery(countQuery, bindArgs(Season, yeard,
					SID, DID, RID, BID, Trail));
			if (cursor != null) {
				cursor.moveToFirst();
				count = Integer.parseInt(cursor.getString(0));
			}

			cursor.close();
			return count;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return count;
	}

	/**
	 * Opens a Form1 row for a trail walk with today's date, start time and Total_length seeded as
	 * "0.0". SaveTrailQuestion and SaveTrackDistance later update this row by matching Season, the
	 * current year, the location codes and the trail number, so they find it only within the same
	 * calendar year.
	 */
	public void SaveTrailDetails(String Season, String SID, String DID,
			String RID, String BID, int Trail) {

		try {

			String Mdate = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH)
					.format(new java.util.Date());
			String yeard = Mdate.substring(6, 10);
			Calendar c = Calendar.getInstance();
			// HH is the 24-hour clock, so stored times sort correctly as text, 09:05:00 before
			// 14:00:00.
			SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH);
			String StartTime = df.format(c.getTime());
			SQLiteDatabase db = this.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("Season", Season);
			values.put("TYear", yeard);
			values.put("SID", SID);
			values.put("DID", DID);
			values.put("RID", RID);
			values.put("BID", BID);
			values.put("Trail_No", Trail);
			values.put("TDate", Mdate);
			values.put("Start_time", StartTime);
			values.put("Total_length", "0.0");
			db.insert("Form1", null, values);
		} catch (Exception e) {
			Log.d("Mohan Patrol Error", e.toString());
		}
	}

	/**
	 * Fills the question columns of the Form1 row created by SaveTrailDetails. It only updates, so
	 * when no row matches the key nothing is stored and no error is raised.
	 */
	public void SaveTrailQuestion(String Season, String SID, String DID,
			String RID, String BID, String Trail, String Q1Yes,
			String Q1Date, String Q1Seen, String Q1Cub, String Q1Cub_Age,
			String Q2sign, String Q2Date, String Q3Yes, String Q3Date,
			String Q3Seen, String Q3Cub, String Q3Cub_Age, String Q4sign,
			String Q4Date, String Q5tiger, String Q5Leo, String Q5Dhole,
			String Q5Other, String QRemark) {
		try {
			String currentDateTimeString = new SimpleDateFormat("dd-MM-yyyy",
					Locale.ENGLISH).format(new java.util.Date());
			String yeard = currentDateTimeString.substring(6, 10);

			// The order of args follows the ? order in the where clause: Season, TYear, SID, DID,
			// RID, BID, Trail_No.
			String[] args = new String[] { Season, yeard, SID, DID, RID, BID,
					Trail };
			SQLiteDatabase db = this.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("One_yes", Q1Yes);
			values.put("One_DataTime", Q1Date);
			values.put("One_seenstaf", Q1Seen);
			values.put("One_Cubs", Q1Cub);
			values.put("One_Age", Q1Cub_Age);
			values.put("Two_Conclusion", Q2sign);
			values.put("Two_Datetime", Q2Date);
			values.put("Three_Yes", Q3Yes);
			values.put("Three_Date", Q3Date);
			values.put("Three_seenstaf", Q3Seen);
			values.put("Three_Cubs", Q3Cub);
			values.put("Three_Age", Q3Cub_Age);
			values.put("Four_Concl", Q4sign);
			values.put("Four_Date", Q4Date);
			values.put("Five_Tigers", Q5tiger);
			values.put("Five_Leop", Q5Leo);
			values.put("Five_Dhole", Q5Dhole);
			values.put("Five_Other", Q5Other);
			values.put("Six_Comments", QRemark);
			db.update(
					"Form1",
					values,
					"Season = ? AND TYear = ? AND " + "SID = ? "
							+ "And DID = ? AND " + "RID = ? AND "
							+ "BID = ? AND " + "Trail_No = ?", args);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public void Cleardata() {

	}

	/**
	 * Sign types in the device language, sorted by name; CODE is read, but only the name in column
	 * 1 is kept, and getSelecSignID maps a chosen name back to its code.
	 */
	public List<track_sign_variables> getallsignsLsit() {
		List<track_sign_variables> ActionList = new ArrayList<track_sign_variables>();
		getLocalLanguage();
		// Select All Query
		String selectQuery = "SELECT CODE, " + Col + " FROM L01_PSIgn "
				+ "Order by " + Col + " ASC";
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);
		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				track_sign_variables TSr = new track_sign_variables();
				TSr.setSignsList(cursor.getString(1));
				ActionList.add(TSr);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return ActionList;
	}

	/**
	 * Returns the Code whose name in the Col language equals Selected, or "00" when none matches
	 * or the query fails.
	 */
	public String getSelecSignID(String Selected) {
		String IDD = "00";
		try {
			getLocalLanguage();
			String countQuery = "SELECT  Code FROM L01_PSIgn Where " + Col
					+ "=?";
			SQLiteDatabase db = this.getReadableDatabase();
			Cursor cursor = db.rawQuery(countQuery, bindArgs(Selected));
			if (cursor != null) {
				cursor.moveToFirst();
				IDD = cursor.getString(0);
			}
			cursor.close();
		} catch (Exception e) {
			Log.d("Error", e.toString());
		}

		return IDD;
	}

	/**
	 * Keeps one android_temp_saveTrack row per track UID: when a row with PUID equal to UID
	 * exists, only its Distance is refreshed; otherwise a full row is inserted. All fields except
	 * Distance are therefore fixed by the first call for that UID.
	 */
	public void AddSaveTrackDetails(String UID, String Distance, String Type,
			String Season, String SID, String DID, String RID, String BID,
			String Trail, String Transect, String Replicate, String DDate) {
		try {

			SQLiteDatabase db = this.getWritableDatabase();
			ContentValues values = new ContentValues();

			// Once a writable database is open, getReadableDatabase returns the same cached
			// connection, so this count sees rows inserted through db.
			SQLiteDatabase db2 = this.getReadableDatabase();
			String countQuery = "Select Count(ID) From android_temp_saveTrack Where PUID =?";
			Cursor cursor = db2.rawQuery(countQuery, bindArgs(UID));
			if (cursor != null) {
				cursor.moveToFirst();
				int idcount = Integer.parseInt(cursor.getString(0));
				Log.d("Mohan Track Count", String.valueOf(idcount));
				// Any positive count takes the update branch; several rows with the same PUID
				// would all get the new Distance.
				if (idcount > 0) {
					values.put("Distance", Distance);
					db.update("android_temp_saveTrack", values, "PUID = ?",
							new String[] { UID });
				} else {
					values.put("PUID", UID);
					values.put("Distance", Distance);
					values.put("User", Type);
					values.put("Season", Season);
					values.put("SID", SID);
					values.put("DID", DID);
					values.put("RID", RID);
					values.put("BID", BID);
					values.put("Trail", Trail);
					values.put("Transect", Transect);
					values.put("Replicate", Replicate);
					values.put("DDate", DDate);
					db.insert("android_temp_saveTrack", null, values);
				}

			} else {
				Log.d("Mohan Track Count", "Cursor null");
			}
			cursor.close();

		} catch (Exception e) {
			Log.d("Mohan Save Gpx details", e.toString());
		}
	}

	/**
	 * Writes the end time, total length and the two coordinates onto the Form1 row keyed as in
	 * SaveTrailQuestion. It returns 0 in every case, so the result carries no status.
	 */
	public int SaveTrackDistance(String Season, String SID, String DID,
			String RID, String BID, String Trail, String Endtim,
			String Distance, double Longitude, double Latitude) {
		try {
			String currentDateTimeString = new SimpleDateFormat("dd-MM-yyyy",
					Locale.ENGLISH).format(new java.util.Date());
			String yeard = currentDateTimeString.substring(6, 10);

			String[] args = new String[] { Season, yeard, SID, DID, RID, BID,
					Trail };
			SQLiteDatabase db = this.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("End_time", Endtim);
			values.put("Total_length", Distance);
			// The doubles go in through ContentValues as numbers, not as formatted text.
			values.put("Start_Longitude", Longitude);
			values.put("Start_Latitude", Latitude);
			db.update("Form1", values,
					"Season = ? AND TYear = ? AND " + "SID = ? "
							+ "And DID = ? AND " + "RID = ? AND "
							+ "BID = ? AND " + "Trail_No = ?", args);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return 0;
	}

	/**
	 * Reads the newest android_temp_saveTrack row for a user, the one with the highest ID, and
	 * returns ten strings in the order Distance, Season, SID, DID, RID, BID, Trail, DDate,
	 * Transect, Replicate.
	 */
	public List<String> getGPXDetails(String Type) {

		List<String> ActionList = new ArrayList<String>();
		try {
			String countQuery = "Select Distance,Season,SID,DID,RID,BID,Trail,DDate,Transect,Replicate From android_temp_saveTrack "
					+ "Where ID = (Select Max(ID) From android_temp_saveTrack Where User=?) ";
			SQLiteDatabase db = this.getReadableDatabase();
			// With no row for the user, Max(ID) is NULL, no row matches, and the first getString
			// throws, so an empty list is returned.
			Cursor cursor = db.rawQuery(countQuery, bindArgs(Type.trim()));
			if (cursor != null) {
				cursor.moveToFirst();
				ActionList.add(cursor.getString(0));
				ActionList.add(cursor.getString(1));
				ActionList.add(cursor.getString(2));
				ActionList.add(cursor.getString(3));
				ActionList.add(cursor.getString(4));
				ActionList.add(cursor.getString(5));
				ActionList.add(cursor.getString(6));
				ActionList.add(cursor.getString(7));
				ActionList.add(cursor.getString(8));
				ActionList.add(cursor.getString(9));

			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return ActionList;
	}

	/**
	 * Replaces the SOS contact set: every SOS_Number row is deleted, then one row with four names,
	 * four numbers, today's date and UID is inserted. A null argument makes toString throw after
	 * the delete has run, so the table is then left empty.
	 */
	public void SeveSOSNo(String PNM1, String PNM2, String PNM3, String PNM4,
			String PNO1, String PNO2, String PNO3, String PNO4, String UID) {
		try {
			String currentDateTimeString = new SimpleDateFormat("dd-MM-yyyy",
					Locale.ENGLISH).format(new java.util.Date());
			SQLiteDatabase db = this.getWritableDatabase();
			db.delete("SOS_Number", null, null);
			ContentValues values = new ContentValues();
			values.put("PersonOneName", PNM1.toString());
			values.put("PersonTwoName", PNM2.toString());
			values.put("PersonThreeName", PNM3.toString());
			values.put("PersonFourName", PNM4.toString());
			values.put("PersonOneNo", PNO1.toString());
			values.put("PersonTwoNo", PNO2.toString());
			values.put("PersonThreeNo", PNO3.toString());
			values.put("PersonFourNo", PNO4.toString());
			values.put("R_Date", currentDateTimeString.toString());
			values.put("UID", UID.toString());
			db.insert("SOS_Number", null, values);
		} catch (Exception e) {
			Log.d("Mohan ERoor SOS Insert", e.toString());
		}

	}

	/**
	 * Number of SOS rows as text; SeveSOSNo leaves at most one row. There is no catch, so a query
	 * error reaches the caller.
	 */
	public String ReturnCount() {
		String val = "0";
		SQLiteDatabase db2 = this.getReadableDatabase();
		String countQuery = "Select Count(ID) From SOS_Number";
		Cursor cursor = db2.rawQuery(countQuery, null);
		if (cursor != null) {
			cursor.moveToFirst();
			val = cursor.getString(0);
		}
		cursor.close();
		return val;
	}

	/**
	 * Reads the first SOS_Number row by column position: column 0 is skipped, odd indexes 1, 3, 5,
	 * 7 hold the names and even indexes 2, 4, 6, 8 the numbers. The list comes back as four names
	 * then four numbers.
	 */
	public List<String> OldData() {
		List<String> list = new ArrayList<String>();
		SQLiteDatabase db2 = this.getReadableDatabase();
		String countQuery = "Select * From SOS_Number";
		Cursor cursor = db2.rawQuery(countQuery, null);
		if (cursor != null) {
			// With no row, getString throws, and since there is no catch the exception reaches the
			// caller; ReturnCount can show whether a row exists.
			cursor.moveToFirst();
			String P1 = cursor.getString(1);
			String P2 = cursor.getString(3);
			String P3 = cursor.getString(5);
			String P4 = cursor.getString(7);
			String NO1 = cursor.getString(2);
			String NO2 = cursor.getString(4);
			String NO3 = cursor.getString(6);
			String NO4 = cursor.getString(8);
			list.add(0, P1);
			list.add(1, P2);
			list.add(2, P3);
			list.add(3, P4);
			list.add(4, NO1);
			list.add(5, NO2);
			list.add(6, NO3);
			list.add(7, NO4);
		}
		cursor.close();
		return list;
	}

	/**
	 * Species of group Sp_ID '05' that carry '1' in the per-state column named S plus SID, so SID
	 * 12 reads column [S12]. quoteIdentifier brackets the name because a column name cannot be
	 * bound as a ?.
	 */
	public List<Patrol_MemberDetails> getallSpecies(String SID) {
		List<Patrol_MemberDetails> ActionList = new ArrayList<Patrol_MemberDetails>();
		getLocalLanguage();
		// Select All Query
		String selectQuery = "SELECT " + Col + " FROM L02_Animal Where "
				+ "Sp_ID ='05' And " + quoteIdentifier("S" + SID) + "='1'";
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);
		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				Patrol_MemberDetails ptr = new Patrol_MemberDetails();
				ptr.setSpeciesLIst(cursor.getString(0));
				ActionList.add(ptr);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return ActionList;
	}

	/**
	 * Forest types in the device language, sorted by name; getSelecForest maps a chosen name back
	 * to its Status code.
	 */
	public List<Patrol_MemberDetails> getallForest() {
		List<Patrol_MemberDetails> ActionList = new ArrayList<Patrol_MemberDetails>();
		getLocalLanguage();
		// Select All Query
		String selectQuery = "SELECT " + Col + " FROM L018_ForestType "
				+ "Order BY " + Col + "  ASC";
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);
		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				Patrol_MemberDetails ptr = new Patrol_MemberDetails();
				ptr.setForest(cursor.getString(0));
				ActionList.add(ptr);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return ActionList;
	}

	/**
	 * Maps a forest name in the current language to its Status code, or "00" when none matches or
	 * the query fails.
	 */
	public String getSelecForest(String Selected) {
		String IDD = "00";
		try {
			getLocalLanguage();
			String countQuery = "SELECT  Status FROM L018_ForestType Where "
					+ Col + "=?";
			SQLiteDatabase db = this.getReadableDatabase();
			Cursor cursor = db.rawQuery(countQuery, bindArgs(Selected));
			if (cursor != null) {
				cursor.moveToFirst();
				IDD = cursor.getString(0);
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return IDD;
	}

	/**
	 * Reverse of getSelecForest and getSelecTerrain: given a table and a Status code, it returns
	 * the name in the device language. Table is spliced into the SQL, so it must name an existing
	 * table with a Status column and language columns.
	 */
	public String getSelectedName(String Table, String ID) {
		String IDD = "00";
		try {
			getLocalLanguage();
			String countQuery = "SELECT " + Col + "  FROM  " + Table
					+ "  Where Status=?";
			SQLiteDatabase db = this.getReadableDatabase();
			Cursor cursor = db.rawQuery(countQuery, bindArgs(ID));
			if (cursor != null) {
				cursor.moveToFirst();
				IDD = cursor.getString(0);
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return IDD;
	}

	/**
	 * Terrain names in the device language, sorted, after a prompt entry taken from the
	 * selTerrainSpinner string resource, so names from the table start at index 1.
	 */
	public List<Patrol_MemberDetails> getallTerrain() {
		List<Patrol_MemberDetails> ActionList = new ArrayList<Patrol_MemberDetails>();
		String prompt = myContext.getApplicationContext().getResources()
				.getString(R.string.selTerrainSpinner);
		Patrol_MemberDetails ptr1 = new Patrol_MemberDetails();
		ptr1.setTerrain(prompt);
		ActionList.add(ptr1);
		getLocalLanguage();
		// Select All Query
		String selectQuery = "SELECT " + Col + " FROM L017_TerrainType "
				+ "Order BY  " + Col + "  ASC";
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);
		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				Patrol_MemberDetails ptr = new Patrol_MemberDetails();
				ptr.setTerrain(cursor.getString(0));
				ActionList.add(ptr);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return ActionList;
	}

	/**
	 * Maps a terrain name in the current language to its Status code, or "00" when none matches or
	 * the query fails.
	 */
	public String getSelecTerrain(String Selected) {
		String IDD = "00";
		try {
			getLocalLanguage();
			String countQuery = "SELECT  Status FROM L017_TerrainType Where "
					+ Col + "=?";
			SQLiteDatabase db = this.getReadableDatabase();
			Cursor cursor = db.rawQuery(countQuery, bindArgs(Selected));
			if (cursor != null) {
				cursor.moveToFirst();
				IDD = cursor.getString(0);
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return IDD;
	}

	/**
	 * Weather names ordered by Id rather than by name, so the list keeps the table's own order.
	 */
	public List<Patrol_MemberDetails> getallWeather() {
		List<Patrol_MemberDetails> ActionList = new ArrayList<Patrol_MemberDetails>();
		getLocalLanguage();
		// Select All Query
		String selectQuery = "SELECT " + Col + " FROM Weather_Condition "
				+ "Order BY Id ASC";
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);
		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				Patrol_MemberDetails ptr = new Patrol_MemberDetails();
				ptr.setWeather(cursor.getString(0));
				ActionList.add(ptr);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return ActionList;
	}

	/**
	 * Returns the first selected column of the Weather_Condition row whose name in the Col
	 * language equals Selected, or "00" when there is none.
	 */
	public String getSelectWeather(String Selected) {
		String IDD = "00";
		try {
			getLocalLanguage();
			String countQuery = "SELECT  Id ASC FROM Weather_Condition Where "
					+ Col + "=?";
			SQLiteDatabase db = this.getReadableDatabase();
			Cursor cursor = db.rawQuery(countQuery, bindArgs(Selected));
			if (cursor != null) {
				cursor.moveToFirst();
				IDD = cursor.getString(0);
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return IDD;
	}

	/**
	 * Inserts an EcoCarnivoreDetails sighting along a trail with today's date and time. It is tied
	 * to the trail only by the shared Season, year, location and trail fields.
	 */
	public void SaveTrail2Details(String Season, String SID, String DID,
			String RID, String BID, String Trail, String CarniSP, String SignT,
			String ForestT, String TerrainT, String Longi, String Lati,
			String Remark) {

		try {

			String Mdate = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH)
					.format(new java.util.Date());
			String yeard = Mdate.substring(6, 10);
			Calendar c = Calendar.getInstance();
			SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH);
			String StartTime = df.format(c.getTime());

			SQLiteDatabase db = this.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("Season", Season);
			values.put("TYear", yeard);
			values.put("SID", SID);
			values.put("DID", DID);
			values.put("RID", RID);
			values.put("BID", BID);
			values.put("Trail_No", Trail);
			values.put("Carnivor_SP", CarniSP);
			values.put("Sign", SignT);
			values.put("Forest", ForestT);
			values.put("Terrain", TerrainT);
			values.put("Longitude", Longi);
			values.put("Latitude", Lati);
			values.put("PDate", Mdate);
			values.put("Time", StartTime);
			values.put("Remarks", Remark);
			db.insert("EcoCarnivoreDetails", null, values);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Counts Form2 rows for the key with this year's date. Transect and Replicate are written into
	 * the SQL as numbers while the other six values are bound, so bindArgs gets six values for the
	 * six ?.
	 */
	public int CheckPreviousTransect(String Season, String SID, String DID,
			String RID, String BID, int Transect, int Replicate) {
		int count = 0;
		try {
			String currentDateTimeString = new SimpleDateFormat("dd-MM-yyyy",
					Locale.ENGLISH).format(new java.util.Date());
			String yeard = currentDateTimeString.substring(6, 10);
			SQLiteDatabase db = this.getWritableDatabase();
			String countQuery = "SELECT Count(ID) FROM Form2 Where Season=? And "
					+ "TYear=? And SID=? And DID=? And " + "RID=? AND "
					+ "BID=? And " + "Transect="
					+ Transect + " And " + "Replicate=" + Replicate;
			Cursor cursor = db.rawQuery(countQuery, bindArgs(Season, yeard,
					SID, DID, RID, BID));
			if (cursor != null) {
				cursor.moveToFirst();
				count = Integer.parseInt(cursor.getString(0));
			}

			cursor.close();
			return count;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return count;
	}

	/**
	 * Opens the Form2 row for a transect walk with today's date and start time;
	 * SaveTrackDistanceTransect later updates it by the same Season, year, location, Transect and
	 * Replicate.
	 */
	public void SaveTransectF1Details(String Season, String SID, String DID,
			String RID, String BID, int Transect, int Replicate,
			String Bearing, String Weather, String Forest, String Terrain) {

		try {

			String Mdate = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH)
					.format(new java.util.Date());
			String yeard = Mdate.substring(6, 10);
			Calendar c = Calendar.getInstance();
			SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH);
			String StartTime = df.format(c.getTime());

			SQLiteDatabase db = this.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("Season", Season);
			values.put("TYear", yeard);
			values.put("SID", SID);
			values.put("DID", DID);
			values.put("RID", RID);
			values.put("BID", BID);
			values.put("Transect", Transect);
			values.put("Replicate", Replicate);
			values.put("Date_P", Mdate);
			values.put("Start_time", StartTime);
			values.put("Weather", Weather);
			values.put("Trans_bearing", Bearing);
			values.put("Trans_FType", Forest);
			values.put("Trans_TType", Terrain);
			db.insert("Form2", null, values);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Adds a transect team member to Form2_MemberDetails with TYear from the current date.
	 */
	public void AddMemberDetailsTransect(String Season, String SID, String DID,
			String RID, String BID, String Transect, String Replicate,
			String Name, String Designatin, String Phone) {
		try {

			String currentDateTimeString = new SimpleDateFormat("dd-MM-yyyy",
					Locale.ENGLISH).format(new java.util.Date());
			String yeard = currentDateTimeString.substring(6, 10);
			SQLiteDatabase db = this.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("Season", Season);
			values.put("TYear", yeard);
			values.put("SID", SID);
			values.put("DID", DID);
			values.put("RID", RID);
			values.put("BID", BID);
			values.put("Transect", Transect);
			values.put("Replicate", Replicate);
			values.put("PName", Name);
			values.put("Designation", Designatin);
			values.put("Phone", Phone);
			db.insert("Form2_MemberDetails", null, values);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Writes the end time, the walk length and the start and end coordinates onto the Form2 row
	 * from SaveTransectF1Details, matched with the current year. It returns 0 in every case.
	 */
	public int SaveTrackDistanceTransect(String Season, String SID, String DID,
			String RID, String BID, String Transect, String Replicate,
			String Endtim, String Distance, double SLongitude,
			double SLatitude, double ELongitude, double ELatitude) {
		try {
			String currentDateTimeString = new SimpleDateFormat("dd-MM-yyyy",
					Locale.ENGLISH).format(new java.util.Date());
			String yeard = currentDateTimeString.substring(6, 10);

			// Eight values in the where clause order: Season, TYear, SID, DID, RID, BID, Transect,
			// Replicate.
			String[] args = new String[] { Season, yeard, SID, DID, RID, BID,
					Transect, Replicate };
			SQLiteDatabase db = this.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("End_time", Endtim);
			values.put("Walk", Distance);
			values.put("Start_Longitude", SLongitude);
			values.put("Start_Latitude", SLatitude);
			values.put("End_Longitude", ELongitude);
			values.put("End_Latitude", ELatitude);

			db.update("Form2", values,
					"Season = ? AND TYear = ? AND " + "SID = ? "
							+ "And DID = ? AND " + "RID = ? AND "
							+ "BID = ? AND " + "Transect = ? AND "
							+ "Replicate = ?", args);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return 0;
	}

	/**
	 * Builds a UNION of species for one state. For "Frm4" it takes group '01' plus two AN_IDs each
	 * from groups '06' and '02'; any other form type takes groups '01' and '06' whole plus three
	 * AN_IDs of '02'. UNION drops duplicate names, the final ORDER BY sorts the merged list, and
	 * each branch leaves out the row whose Eng name is the 'Select Animal Species' placeholder.
	 */
	public List<Patrol_MemberDetails> getallSpeciesTransect(String SID,
			String frmType) {
		List<Patrol_MemberDetails> ActionList = new ArrayList<Patrol_MemberDetails>();
		getLocalLanguage();
		// Select All Query
		String selectQuery;
		// The state column name is built once and bracketed, then reused in every branch; text
		// such as AND[AN_ID] still parses because the brackets delimit the identifier.
		String stateCol = quoteIdentifier("S" + SID);
		if (frmType.equals("Frm4")) {
			selectQuery = "SELECT " + Col + " FROM L02_Animal Where "
					+ "Sp_ID='01' " + "And " + stateCol + "='1' "
					+ "And Eng !=  'Select Animal Species' " + "UNION "
					+ "SELECT " + Col + " FROM L02_Animal Where Sp_ID IN('06') "
					+ "AND[AN_ID] IN('001','002') " + "And " + stateCol + "='1' "
					+ "And Eng !=  'Select Animal Species' " + "UNION "
					+ "SELECT " + Col + " FROM L02_Animal Where Sp_ID IN('02') "
					+ "AND[AN_ID] IN('018','017') " + "And " + stateCol + "='1' "
					+ "And Eng !=  'Select Animal Species' "
					+ "ORDER BY  " + Col + " ASC";
		} else {
			selectQuery = "SELECT " + Col + " FROM L02_Animal Where "
					+ "(Sp_ID='01' or [Sp_ID]='06') " + "And " + stateCol + "='1' "
					+ "And Eng !=  'Select Animal Species' " + "UNION "
					+ "SELECT " + Col + " FROM L02_Animal Where Sp_ID IN('02') "
					+ "AND[AN_ID] IN('017','018','019') " + "And " + stateCol
					+ "='1' " + "And Eng !=  'Select Animal Species' "
					+ " ORDER BY  " + Col + " ASC";
		}
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);
		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				Patrol_MemberDetails ptr = new Patrol_MemberDetails();
				ptr.setSpeciesLIst(cursor.getString(0));
				ActionList.add(ptr);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return ActionList;
	}

	/**
	 * "Insert" adds a full Form2_herbivoreDetails row; any other QueryType updates the row whose
	 * Id equals UpdateId. Distance_mtr, the coordinates, PDate and Time are only put for an
	 * insert, so an update keeps them as first saved. TYear comes from DATETIEM_YEAR index 2,
	 * PDate and Time from indexes 0 and 1.
	 */
	public void SaveTransect2Details(String Season, String SID, String DID,
			String RID, String BID, String Transect, String Replicate,
			String HerbivoreSP, String ForestT, String TerrainT,
			String Bearing, String AdultWithYoung, String YoungSeen,
			String AnguDistance, String WalkBearing, String DistanceMtr,
			String Longi, String Lati, String Remark,
			List<String> DATETIEM_YEAR, String QueryType, String UpdateId) {

		try {

			String[] args = new String[] { UpdateId };
			SQLiteDatabase db = this.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("Season", Season);
			values.put("TYear", DATETIEM_YEAR.get(2));
			values.put("SID", SID);
			values.put("DID", DID);
			values.put("RID", RID);
			values.put("BID", BID);
			values.put("Transect", Transect);
			values.put("Replicate", Replicate);
			values.put("Herbivore_SP", HerbivoreSP);
			values.put("Forest", ForestT);
			values.put("Terrain", TerrainT);
			values.put("Bearing", Bearing);
			values.put("Adult_with_young", AdultWithYoung);
			values.put("Young_Seen", YoungSeen);
			values.put("Angular_Distance", AnguDistance);
			values.put("WalkBearing", WalkBearing);
			values.put("Remarks", Remark);
			if (QueryType.equals("Insert")) {
				values.put("Distance_mtr", DistanceMtr);
				values.put("Longitude", Longi);
				values.put("Latitude", Lati);
				values.put("PDate", DATETIEM_YEAR.get(0));
				values.put("Time", DATETIEM_YEAR.get(1));
				db.insert("Form2_herbivoreDetails", null, values);
			} else {
				db.update("Form2_herbivoreDetails", values, "Id = ?", args);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Counts rows in TableName with the same state, common and scientific name. TableName is
	 * concatenated into the SQL; only the three values are bound.
	 */
	public int CheckifSpeciesExist(String State, String CommonName,
			String ScintificName, String TableName) {
		int count = 0;
		try {

			SQLiteDatabase db = this.getWritableDatabase();
			String countQuery = "SELECT Count(ID) FROM " + TableName + " "
					+ "Where State=? And " + "Common_name=? And Scientific_name=?";
			Cursor cursor = db.rawQuery(countQuery, new String[] {
					String.valueOf(State), String.valueOf(CommonName),
					String.valueOf(ScintificName) });
			if (cursor != null) {
				cursor.moveToFirst();
				count = Integer.parseInt(cursor.getString(0));
			}
			cursor.close();
			return count;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return count;
	}

	/**
	 * Adds a species row to TableName with no duplicate test; CheckifSpeciesExist gives the count
	 * for that test.
	 */
	public void InsertDataSpecies(String State, String CommonName,
			String ScintificName, String TableName) {
		try {
			SQLiteDatabase db = this.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("State", State);
			values.put("Common_name", CommonName);
			values.put("Scientific_name", ScintificName);
			db.insert(TableName, null, values);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Selects the name in the Col language but sorts by Common_name, so the order follows the
	 * common name even when another language is shown.
	 */
	public List<Patrol_MemberDetails> getSpecies(String TableName, String State) {
		List<Patrol_MemberDetails> ActionList = new ArrayList<Patrol_MemberDetails>();
		getLocalLanguage();
		// Select All Query
		String selectQuery = "SELECT " + Col + " FROM " + TableName + " "
				+ "Where State =? ORDER BY Common_name ASC";
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, bindArgs(State));
		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				Patrol_MemberDetails ptr = new Patrol_MemberDetails();
				ptr.setSelecetedSpecies(cursor.getString(0));
				ActionList.add(ptr);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return ActionList;
	}

	/**
	 * Ratings from Rating_Master in table order, each stored through setSelecetedSpecies.
	 */
	public List<Patrol_MemberDetails> getAbundance() {
		List<Patrol_MemberDetails> ActionList = new ArrayList<Patrol_MemberDetails>();
		getLocalLanguage();
		// Select All Query
		String selectQuery = "SELECT Rating FROM Rating_Master";
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);
		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				Patrol_MemberDetails ptr = new Patrol_MemberDetails();
				ptr.setSelecetedSpecies(cursor.getString(0));
				ActionList.add(ptr);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return ActionList;
	}

	/**
	 * Canopy values sorted by Canopy, each stored through setSelecetedSpecies; getConopyID maps a
	 * value to another Canopy_Master column.
	 */
	public List<Patrol_MemberDetails> getCanopy() {
		List<Patrol_MemberDetails> ActionList = new ArrayList<Patrol_MemberDetails>();
		getLocalLanguage();
		// Select All Query
		String selectQuery = "SELECT Canopy FROM Canopy_Master Order By Canopy ASC";
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);
		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				Patrol_MemberDetails ptr = new Patrol_MemberDetails();
				ptr.setSelecetedSpecies(cursor.getString(0));
				ActionList.add(ptr);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return ActionList;
	}

	/**
	 * Finds the scientific name for a common name shown in the device language; returns "" when
	 * none matches or an error occurs. When several distinct names match, the first row read is
	 * used.
	 */
	public String getScientificName(String CommonName, String TableName) {
		String val = "";
		try {
			getLocalLanguage();
			SQLiteDatabase db2 = this.getReadableDatabase();
			String countQuery = "Select distinct Scientific_name From "
					+ TableName + " Where " + Col + "=?";
			Cursor cursor = db2.rawQuery(countQuery,
					new String[] { String.valueOf(CommonName) });
			if (cursor != null) {
				cursor.moveToFirst();
				val = cursor.getString(0);
			}
			cursor.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return val;
	}

	/**
	 * Canopy_Master lookup where ReturnValue and WhereCol are column names spliced into the SQL
	 * and only SelectedVal is bound; returns "" when nothing matches.
	 */
	public String getConopyID(String SelectedVal, String ReturnValue,
			String WhereCol) {
		String val = "";
		try {
			SQLiteDatabase db2 = this.getReadableDatabase();
			String countQuery = "Select distinct " + ReturnValue
					+ " From Canopy_Master Where " + WhereCol + "=?";
			Cursor cursor = db2.rawQuery(countQuery, bindArgs(SelectedVal));
			if (cursor != null) {
				cursor.moveToFirst();
				val = cursor.getString(0);
			}
			cursor.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return val;
	}

	/**
	 * Reads back the plot's Form3B disturbance fields for editing: seven strings in the order
	 * Wood_Cutting, Looping, Human_Trail, People_Seen, Livestock_Seen, Grass_Bamboo_Cutting,
	 * Remarks. TYear is the current year.
	 */
	public List<String> GetForm3BUpdate(String Season, String SID, String DID,
			String RID, String BID, String Transect, String Replicate,
			String Plot) {
		String currentDateTimeString = new SimpleDateFormat("dd-MM-yyyy",
				Locale.ENGLISH).format(new java.util.Date());
		String yeard = currentDateTimeString.substring(6, 10);
		List<String> result = new ArrayList<String>();
		try {

			SQLiteDatabase db2 = this.getReadableDatabase();
			// Each CASE turns NULL into '', so the toString calls below never meet null.
			String countQuery = "SELECT CASE WHEN Wood_Cutting IS NULL THEN ''"
					+ " ELSE  Wood_Cutting END As Wood_Cutting,"
					+ " CASE WHEN Looping IS NULL THEN '' "
					+ "ELSE  Looping END As Looping,"
					+ " CASE WHEN Human_Trail IS NULL THEN '' "
					+ " ELSE  Human_Trail END As Human_Trail,"
					+ " CASE WHEN People_Seen IS NULL THEN '' "
					+ "ELSE  People_Seen END As People_Seen,"
					+ " CASE WHEN Livestock_Seen IS NULL THEN '' "
					+ "ELSE  Livestock_Seen END As Livestock_Seen,"
					+ " CASE WHEN Grass_Bamboo_Cutting IS NULL THEN '' "
					+ "ELSE  Grass_Bamboo_Cutting END As Grass_Bamboo_Cutting,"
					+ " CASE WHEN Remarks IS NULL THEN '' "
					+ "ELSE  Remarks END As Remarks From Form3B Where "
					+ "Season =? AND TYear =? AND SID =? AND DID =? "
					+ "AND RID =? AND BID =? AND Transect =? "
					+ "AND Replicate =? AND Plot_No =?";

			Cursor cursor = db2.rawQuery(countQuery, bindArgs(Season, yeard,
					SID, DID, RID, BID, Transect, Replicate, Plot));
			// With no matching row, the first getString throws before anything is added, so the
			// list returns empty.
			if (cursor != null) {
				cursor.moveToFirst();
				result.add(cursor.getString(0).toString());
				result.add(cursor.getString(1).toString());
				result.add(cursor.getString(2).toString());
				result.add(cursor.getString(3).toString());
				result.add(cursor.getString(4).toString());
				result.add(cursor.getString(5).toString());
				result.add(cursor.getString(6).toString());

			}
			cursor.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return result;
	}

	/**
	 * "Insert" adds a Form3B row for the plot; any other QueryType updates the row with the same
	 * nine key values. TYear comes from DATETIME_YEAR index 2 and DDate from index 0. Returns "1"
	 * when an exception reaches the catch and "0" otherwise.
	 */
	public String SaveForm3B1Details(String Season, String SID, String DID,
			String RID, String BID, String Transect, String Replicate,
			String Plot_No, String Plot_Val, String Latitude, String Longitude,
			String WoodCutting, String Lopping, String Grass_Bamboo_Cutting,
			String HumanTrail, String PeopleSeen, String LivestockSeen,
			String Remarks, List<String> DATETIME_YEAR, String QueryType) {
		String status = "0";
		try {

			String[] args = new String[] { Season, DATETIME_YEAR.get(2), SID,
					DID, RID, BID, Transect, Replicate, Plot_No };
			SQLiteDatabase db = this.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("Season", Season);
			values.put("TYear", DATETIME_YEAR.get(2));
			values.put("SID", SID);
			values.put("DID", DID);
			values.put("RID", RID);
			values.put("BID", BID);
			values.put("Transect", Transect);
			values.put("Replicate", Replicate);
			values.put("Plot_No", Plot_No);
			values.put("Plot_Val", Plot_Val);
			values.put("Sample", "Yes");
			values.put("Latitude", Latitude);
			values.put("Longitude", Longitude);
			values.put("Wood_Cutting", WoodCutting);
			values.put("Looping", Lopping);
			values.put("Grass_Bamboo_Cutting", Grass_Bamboo_Cutting);
			values.put("Human_Trail", HumanTrail);
			values.put("People_Seen", PeopleSeen);
			values.put("Livestock_Seen", LivestockSeen);
			values.put("Remarks", Remarks);
			values.put("DDate", DATETIME_YEAR.get(0));
			if (QueryType.toString().equals("Insert")) {
				db.insert("Form3B", null, values);
			} else {
				db.update(
						"Form3B",
						values,
						"Season = ? AND TYear = ? AND SID = ? AND DID = ? AND RID = ? AND "
								+ "BID = ? AND Transect = ? AND Replicate = ? AND Plot_No = ? ",
						args);
			}
		} catch (Exception ex) {
			status = "1";
			ex.printStackTrace();
		}
		return status;
	}

	/**
	 * Reads back the second part of the plot's Form3B row: fifteen strings, from Human_Sett
	 * through NTFP_Rate and then OneYear, TwoYear, ThreeYear, with NULL shown as ''. The list is
	 * empty when no row matches.
	 */
	public List<String> GetForm3B2Update(String Season, String SID, String DID,
			String RID, String BID, String Transect, String Replicate,
			String Plot) {
		String currentDateTimeString = new SimpleDateFormat("dd-MM-yyyy",
				Locale.ENGLISH).format(new java.util.Date());
		String yeard = currentDateTimeString.substring(6, 10);
		List<String> result = new ArrayList<String>();
		try {

			SQLiteDatabase db2 = this.getReadableDatabase();
			String countQuery = "SELECT CASE WHEN Human_Sett IS NULL THEN '' "
					+ "ELSE  Human_Sett END As Human_Sett,"
					+ " CASE WHEN Human_SettCount IS NULL THEN '' "
					+ "ELSE  Human_SettCount END As Human_SettCount,"
					+ " CASE WHEN Human_Pop IS NULL THEN '' "
					+ "ELSE  Human_Pop END As Human_Pop,"
					+ " CASE WHEN Cattle_Pop IS NULL THEN '' "
					+ "ELSE  Cattle_Pop END As Cattle_Pop,"
					+ " CASE WHEN Goat_Pop IS NULL THEN '' "
					+ "ELSE  Goat_Pop END As Goat_Pop,"
					+ " CASE WHEN Other_Pop IS NULL THEN '' "
					+ "ELSE  Other_Pop END As Other_Pop,"
					+ " CASE WHEN NTFP IS NULL THEN '' "
					+ "ELSE  NTFP END As NTFP,"
					+ " CASE WHEN NTFP_Name1 IS NULL THEN '' "
					+ "ELSE  NTFP_Name1 END As NTFP_Name1,"
					+ " CASE WHEN NTFP_Name2 IS NULL THEN '' "
					+ "ELSE  NTFP_Name2 END As NTFP_Name2,"
					+ " CASE WHEN NTFP_Name3 IS NULL THEN '' "
					+ "ELSE  NTFP_Name3 END As NTFP_Name3,"
					+ " CASE WHEN NTFP_Name4 IS NULL THEN '' "
					+ "ELSE  NTFP_Name4 END As NTFP_Name4,"
					+ " CASE WHEN NTFP_Rate IS NULL THEN '' "
					+ "ELSE  NTFP_Rate END As NTFP_Rate,"
					+ " CASE WHEN OneYear IS NULL THEN '' ELSE OneYear END As OneYear,"
					+ " CASE WHEN TwoYear IS NULL THEN '' ELSE TwoYear END As TwoYear,"
					+ " CASE WHEN ThreeYear IS NULL THEN '' ELSE ThreeYear END As ThreeYear "
					+ "From Form3B Where Season =? "
					+ "AND TYear =? " + "AND SID =? "
					+ "AND DID =? " + "AND RID =? "
					+ "AND BID =? " + "AND Transect =? "
					+ "AND Replicate =? "
					+ "AND Plot_No =?";

			Cursor cursor = db2.rawQuery(countQuery, bindArgs(Season, yeard,
					SID, DID, RID, BID, Transect, Replicate, Plot));
			if (cursor != null) {
				cursor.moveToFirst();
				result.add(cursor.getString(0).toString());
				result.add(cursor.getString(1).toString());
				result.add(cursor.getString(2).toString());
				result.add(cursor.getString(3).toString());
				result.add(cursor.getString(4).toString());
				result.add(cursor.getString(5).toString());
				result.add(cursor.getString(6).toString());
				result.add(cursor.getString(7).toString());
				result.add(cursor.getString(8).toString());
				result.add(cursor.getString(9).toString());
				result.add(cursor.getString(10).toString());
				result.add(cursor.getString(11).toString());
				result.add(cursor.getString(12).toString());
				result.add(cursor.getString(13).toString());
				result.add(cursor.getString(14).toString());
			}
			cursor.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return result;
	}

	/**
	 * Updates only; the Form3B row must already exist from SaveForm3B1Details with this year's
	 * TYear, otherwise no row changes and no error is raised.
	 */
	public void SaveForm3B2Details(String Season, String SID, String DID,
			String RID, String BID, String Transect, String Replicate,
			String Plot_No, String Question1YN, String Question2YN,
			String SelectedHowMany, String SelectedHumanPopulation,
			String SelectedCattle, String SelectedGoat,
			String SelectedOtherLivestock, String SelectedNTFP1,
			String SelectedNTFP2, String SelectedNTFP3, String SelectedNTFP4,
			String SelectedNTFPRate, String SelectedPast1Year,
			String SelectedPast2Year, String SelectedPast3Year) {
		try {
			String currentDateTimeString = new SimpleDateFormat("dd-MM-yyyy",
					Locale.ENGLISH).format(new java.util.Date());
			String yeard = currentDateTimeString.substring(6, 10);

			String[] args = new String[] { Season, yeard, SID, DID, RID, BID,
					Transect, Replicate, Plot_No };
			SQLiteDatabase db = this.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("Human_Sett", Question1YN);
			values.put("Human_SettCount", SelectedHowMany);
			values.put("Human_Pop", SelectedHumanPopulation);
			values.put("Cattle_Pop", SelectedCattle);
			values.put("Goat_Pop", SelectedGoat);
			values.put("Other_Pop", SelectedOtherLivestock);
			values.put("NTFP", Question2YN);
			values.put("NTFP_Name1", SelectedNTFP1);
			values.put("NTFP_Name2", SelectedNTFP2);
			values.put("NTFP_Name3", SelectedNTFP3);
			values.put("NTFP_Name4", SelectedNTFP4);
			values.put("NTFP_Rate", SelectedNTFPRate);
			values.put("OneYear", SelectedPast1Year);
			values.put("TwoYear", SelectedPast2Year);
			values.put("ThreeYear", SelectedPast3Year);
			db.update("Form3B", values,
					"Season = ? AND TYear = ? AND SID = ? And DID = ? "
							+ "AND RID = ? AND BID = ? AND Transect = ? "
							+ "AND Replicate = ? AND Plot_No = ?", args);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Returns the Eng name for a name shown in the device language within one or more species
	 * groups, or "" when there is none.
	 */
	public String getAnimalEngName(String SpID, String SelectedVal) {
		String val = "";
		try {
			getLocalLanguage();
			SQLiteDatabase db2 = this.getReadableDatabase();
			// SpID may carry several ids joined by ',' as in 01','06; the split yields
			// ["01","06"], and the -1 limit keeps trailing empty pieces, so the count of ids is
			// exact.
			String[] spIds = String.valueOf(SpID).split("','", -1);
			String countQuery = "Select distinct Eng From L02_Animal Where "
					+ "Sp_ID IN (" + placeholders(spIds.length) + ") And "
					+ Col + "=?";
			// The args array holds the ids followed by the name, ["01","06", SelectedVal] for two
			// ids, matching Sp_ID IN (?,?) and then the name test.
			String[] args = new String[spIds.length + 1];
			System.arraycopy(spIds, 0, args, 0, spIds.length);
			args[spIds.length] = String.valueOf(SelectedVal);
			Cursor cursor = db2.rawQuery(countQuery, args);
			if (cursor != null) {
				cursor.moveToFirst();
				val = cursor.getString(0);
			}
			cursor.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return val;
	}

	/**
	 * Inverse of getAnimalEngName: returns the name in the device language for an Eng name within
	 * the given groups, using the same split and placeholder scheme.
	 */
	public String getAnimalRegionalName(String SpID, String SelectedVal) {
		String val = "";
		try {
			getLocalLanguage();
			SQLiteDatabase db2 = this.getReadableDatabase();
			String[] spIds = String.valueOf(SpID).split("','", -1);
			String countQuery = "Select distinct " + Col
					+ " From L02_Animal Where " + "Sp_ID IN ("
					+ placeholders(spIds.length) + ") " + "And Eng=?";
			String[] args = new String[spIds.length + 1];
			System.arraycopy(spIds, 0, args, 0, spIds.length);
			args[spIds.length] = String.valueOf(SelectedVal);
			Cursor cursor = db2.rawQuery(countQuery, args);
			if (cursor != null) {
				cursor.moveToFirst();
				val = cursor.getString(0);
			}
			cursor.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return val;
	}

	/**
	 * Counts Form2 rows for the transect's replicate '1' in any year, since TYear is not part of
	 * the filter; "0" is returned on error.
	 */
	public String CheckTransectEXIST(String Season, String SID, String DID,
			String RID, String BID, int Transect) {
		String result = "0";
		try {
			String countQuery = "Select Count(Id) as ss From Form2 Where "
					+ "Season=? And " + "SID =? And " + "DID=? And "
					+ "RID=? And " + "BID=? And " + "Transect=? And "
					+ "Replicate='1'";

			SQLiteDatabase db = this.getReadableDatabase();
			Cursor cursor = db.rawQuery(countQuery, bindArgs(Season, SID, DID,
					RID, BID, Transect));
			if (cursor != null) {
				cursor.moveToFirst();
				result = cursor.getString(0);
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Counts saved rows in TableName for the current year and location. Form5 is keyed only down
	 * to Transect; other tables add Replicate, Plot_No and Sample='Yes', so bindArgs gets seven or
	 * nine values to match the ? count. There is no catch, so a missing table throws to the
	 * caller.
	 */
	public String CountAllForm(String TableName, String Season, String SID,
			String DID, String RID, String BID, String Transect,
			String Replicate, String Plot) {
		String val = "0";
		SQLiteDatabase db2 = this.getReadableDatabase();
		String currentDateTimeString = new SimpleDateFormat("dd-MM-yyyy",
				Locale.ENGLISH).format(new java.util.Date());
		String yeard = currentDateTimeString.substring(6, 10);
		String countQuery;
		String[] args;
		if ("Form5".equals(TableName)) {
			countQuery = "Select Count(SID) From " + TableName + " Where "
					+ "Season=? And " + "TYear =? And " + "SID =? And "
					+ "DID=? And " + "RID=? And " + "BID=? And "
					+ "Transect=?";
			args = bindArgs(Season, yeard, SID, DID, RID, BID, Transect);
		} else {
			countQuery = "Select Count(SID) From " + TableName + " Where "
					+ "Season=? And " + "TYear =? And " + "SID =? And "
					+ "DID=? And " + "RID=? And " + "BID=? And "
					+ "Transect=? And " + "Replicate=? " + "And "
					+ "Plot_No=? And " + "Sample='Yes'";
			args = bindArgs(Season, yeard, SID, DID, RID, BID, Transect,
					Replicate, Plot);
		}
		Cursor cursor = db2.rawQuery(countQuery, args);
		if (cursor != null) {
			cursor.moveToFirst();
			val = cursor.getString(0);
		}
		cursor.close();
		return val;
	}

	/**
	 * AND binds tighter than OR in SQL, so this returns birds with AN_ID 012, 020 or 021, plus any
	 * row whose Common_name contains Vulture, whatever its category.
	 */
	public List<Patrol_MemberDetails> getallVultureList() {
		List<Patrol_MemberDetails> ActionList = new ArrayList<Patrol_MemberDetails>();
		getLocalLanguage();
		// Select All Query
		String selectQuery = "SELECT " + Col + " FROM L02_Animal Where "
				+ "Sp_Category = 'Bird' " + "And [AN_ID] "
				+ "IN('012','020','021') OR Common_name LIKE '%Vulture%'";
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);
		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				Patrol_MemberDetails ptr = new Patrol_MemberDetails();
				ptr.setSpeciesLIst(cursor.getString(0));
				ActionList.add(ptr);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return ActionList;
	}

	/**
	 * Inserts a Form5 observation with today's date and this year's TYear; CountAllForm with
	 * "Form5" counts these rows down to Transect.
	 */
	public void SaveForm5Details(String Season, String SID, String DID,
			String RID, String BID, String Transect, String Animal, String Forest,
			String Activity, String VulNo, String Observer, String Remark,
			String SelectedQ1, String SelectedQ2, String Ontree, String OnCliff) {
		try {

			String Mdate = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH)
					.format(new java.util.Date());
			String yeard = Mdate.substring(6, 10);
			SQLiteDatabase db = this.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("Season", Season);
			values.put("TYear", yeard);
			values.put("SID", SID);
			values.put("DID", DID);
			values.put("RID", RID);
			values.put("BID", BID);
			values.put("Transect", Transect);
			values.put("Species", Animal);
			values.put("Forest_Type", Forest);
			values.put("Activity", Activity);
			values.put("VNumber", VulNo);
			values.put("Observer_Name", Observer);
			values.put("V_Death", SelectedQ1);
			values.put("V_Nest", SelectedQ2);
			values.put("Nest_Trees", Ontree);
			values.put("Nest_Cliff", OnCliff);
			values.put("Remarks", Remark);
			values.put("Date_P", Mdate);
			db.insert("Form5", null, values);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Records a plot's position in Form2_PLT; getPltLatlong and getSavePlot read these rows back
	 * without a TYear filter.
	 */
	public void SavePlotDetails(String Season, String SID, String DID,
			String RID, String BID, String Transect, String Replicate,
			String PlotNo, String PlotVal, String Latitude, String Longitude) {
		try {
			String currentDateTimeString = new SimpleDateFormat("dd-MM-yyyy",
					Locale.ENGLISH).format(new java.util.Date());
			String yeard = currentDateTimeString.substring(6, 10);

			SQLiteDatabase db = this.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("Season", Season);
			values.put("TYear", yeard);
			values.put("SID", SID);
			values.put("DID", DID);
			values.put("RID", RID);
			values.put("BID", BID);
			values.put("Transect", Transect);
			values.put("Replicate", Replicate);
			values.put("Plot_No", PlotNo);
			values.put("Plot_Val", PlotVal);
			values.put("Sample", "Yes");
			values.put("Latitude", Latitude);
			values.put("Longitude", Longitude);
			db.insert("Form2_PLT", null, values);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Returns [Latitude, Longitude] of the first matching plot row, or an empty list when none
	 * matches.
	 */
	public List<String> getPltLatlong(String Season, String SID, String DID,
			String RID, String BID, String Transect, String Replicate,
			String PlotNo) {
		List<String> ActionList = new ArrayList<String>();
		try {
			String countQuery = "Select Latitude,Longitude From Form2_PLT Where"
					+ " Season=? And "
					+ "SID =? And "
					+ "DID=? And "
					+ "RID=? And "
					+ "BID=? And "
					+ "Transect=? And "
					+ "Replicate=? And "
					+ "Plot_No=?";
			SQLiteDatabase db = this.getReadableDatabase();
			Cursor cursor = db.rawQuery(countQuery, bindArgs(Season, SID, DID,
					RID, BID, Transect, Replicate, PlotNo));
			if (cursor != null) {
				cursor.moveToFirst();
				ActionList.add(cursor.getString(0));
				ActionList.add(cursor.getString(1));
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return ActionList;
	}

	/**
	 * All Plot_No values saved for the replicate, in table order; the list is empty when there are
	 * none.
	 */
	public List<String> getSavePlot(String Season, String SID, String DID,
			String RID, String BID, String Transect, String Replicate) {
		List<String> ActionList = new ArrayList<String>();
		try {
			String countQuery = "Select Plot_No From Form2_PLT Where" + " Season=?"
					+ " And " + "SID =? And " + "DID=?"
					+ " And " + "RID=? And " + "BID=?"
					+ " And " + "Transect=? And "
					+ "Replicate=?";
			SQLiteDatabase db = this.getReadableDatabase();
			Cursor cursor = db.rawQuery(countQuery, bindArgs(Season, SID, DID,
					RID, BID, Transect, Replicate));
			if (cursor.moveToFirst()) {
				do {
					ActionList.add(cursor.getString(0));
				} while (cursor.moveToNext());
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return ActionList;
	}

	/**
	 * Species-type names come from the column named Col plus "1", Eng1 when Col is Eng; DISTINCT
	 * leaves one entry per type.
	 */
	public List<Patrol_MemberDetails> getallSpeciesType() {
		List<Patrol_MemberDetails> ActionList = new ArrayList<Patrol_MemberDetails>();
		try {
			getLocalLanguage();
			// Select All Query
			String selectQuery = "SELECT distinct " + Col + "1 FROM L02_Animal "
					+ "ORDER BY " + Col + "1 ASC";
			SQLiteDatabase db = this.getWritableDatabase();
			Cursor cursor = db.rawQuery(selectQuery, null);
			// looping through all rows and adding to list
			if (cursor.moveToFirst()) {
				do {
					Patrol_MemberDetails ptr = new Patrol_MemberDetails();
					ptr.setSpeciesTYPEList(cursor.getString(0));
					ActionList.add(ptr);
				} while (cursor.moveToNext());
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ActionList;
	}

	/**
	 * Union of the group given by SpecieID and five fixed AN_IDs of group '01', both limited to
	 * animals flagged '1' in the state column S plus Colname; only the name in column 1 is kept.
	 */
	public List<Patrol_MemberDetails> getallSpeciesLsit(String Colname,
			String SpecieID) {
		List<Patrol_MemberDetails> ActionList = new ArrayList<Patrol_MemberDetails>();
		getLocalLanguage();
		String columnname = quoteIdentifier("S" + Colname);
		// Select All Query
		String selectQuery = "SELECT AN_ID, " + Col + " FROM L02_Animal Where "
				+ columnname
				+ " = '1' and Sp_ID =? "
				+ "UNION "
				+ "SELECT AN_ID, "
				+ Col
				+ " FROM L02_Animal Where "
				+ columnname
				+ " = '1' and Sp_ID ='01' And AN_ID IN('001','003','012','002','047') "
				+ "Order By " + Col + " ASC";
		Log.d("Mohan", selectQuery);
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, bindArgs(SpecieID));
		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				Patrol_MemberDetails ptr = new Patrol_MemberDetails();
				ptr.setSpeciesL(cursor.getString(1));
				ActionList.add(ptr);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return ActionList;
	}

	/**
	 * Resets the species ID on ptr to "000", then returns [Sp_ID, AN_ID] for the row whose name
	 * equals the selected species. When the lookup throws, including when no row matches, the list
	 * is ["00","000"] instead.
	 */
	public List<String> getSeleSpeciesID(Patrol_MemberDetails ptr) {
		List<String> dd = new ArrayList<String>();
		try {
			String Selected = ptr.getSelectedSpieces().toString();
			getLocalLanguage();
			ptr.setSpeciesID("000");
			String countQuery = "SELECT  Sp_ID,AN_ID FROM L02_Animal Where "
					+ Col + "=?";
			SQLiteDatabase db = this.getReadableDatabase();
			Cursor cursor = db.rawQuery(countQuery, bindArgs(Selected));
			if (cursor != null) {
				cursor.moveToFirst();
				dd.add(cursor.getString(0));
				dd.add(cursor.getString(1));
			}
			cursor.close();
		} catch (Exception e) {
			dd.add("00");
			dd.add("000");
			Log.d("Error", e.toString());
		}

		return dd;
	}

	/**
	 * Track-age types in the device language, sorted; only the name in column 1 is kept.
	 */
	public List<Patrol_MemberDetails> getallTrackAge() {
		List<Patrol_MemberDetails> ActionList = new ArrayList<Patrol_MemberDetails>();
		getLocalLanguage();
		// Select All Query
		String selectQuery = "SELECT Code, " + Col + " FROM L022_TrackAgeType "
				+ "Order By " + Col + " ASC";
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);
		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				Patrol_MemberDetails ptr = new Patrol_MemberDetails();
				ptr.setTrackAge(cursor.getString(1));
				ActionList.add(ptr);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return ActionList;
	}

	/**
	 * Sets the track-age code on ptr, "00" when nothing matches. It does not call
	 * getLocalLanguage, so Col must already be mapped, for example by getallTrackAge.
	 */
	public void getSelecTrackAge(Patrol_MemberDetails ptr, String Selected) {

		try {
			ptr.setTrackAgeID("00");
			String countQuery = "SELECT Code FROM L022_TrackAgeType Where "
					+ Col + "=?";
			SQLiteDatabase db = this.getReadableDatabase();
			Cursor cursor = db.rawQuery(countQuery, bindArgs(Selected));
			if (cursor != null) {
				cursor.moveToFirst();
				ptr.setTrackAgeID(cursor.getString(0));
			}
			cursor.close();
		} catch (Exception e) {
			Log.d("Error", e.toString());
		}

	}

	/**
	 * "Insert" adds a Form1_Signs row of Type TRACK with its coordinates and PointID "Na"; any
	 * other QueryType updates the row with Id equal to UpdateID and keeps its first coordinates.
	 * DATETIME_YEAR gives DDate (0), DTime (1) and TYear (2).
	 */
	public void AddTrackSignDetails(String Season, String SID, String DID,
			String RID, String BID, String Trail, String SignT,
			String SpeciesType, String ASpecie, String NoIndividuals,
			String Male, String Female, String Young, String Unknown,
			String AgeSign, String Remarks, String Latitude, String Longitude,
			List<String> DATETIME_YEAR, String QueryType, String UpdateID) {

		try {

			String[] args = new String[] { UpdateID };

			String PointID = "Na";
			SQLiteDatabase db = this.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("Season", Season);
			values.put("TYear", DATETIME_YEAR.get(2));
			values.put("SID", SID);
			values.put("DID", DID);
			values.put("RID", RID);
			values.put("BID", BID);
			values.put("Trail", Trail);
			values.put("DDate", DATETIME_YEAR.get(0));
			values.put("DTime", DATETIME_YEAR.get(1));
			values.put("SignType", SignT);
			values.put("SpeciesType", SpeciesType);
			values.put("Specie", ASpecie);
			values.put("No_of_Individuals", NoIndividuals);
			values.put("Male", Male);
			values.put("Female", Female);
			values.put("Young", Young);
			values.put("Unknown", Unknown);
			values.put("TrackAge", AgeSign);
			values.put("Remark", Remarks);
			if (QueryType.equals("Insert")) {
				values.put("Latitude", Latitude);
				values.put("Longitude", Longitude);
				values.put("PointID", PointID);
				values.put("Type", "TRACK");
				db.insert("Form1_Signs", null, values);
			} else {
				db.update("Form1_Signs", values, "Id = ?", args);
			}
			// Closes the helper's shared database; later getWritableDatabase or
			// getReadableDatabase calls open it again.
			db.close();

		} catch (Exception e) {
			Log.d("Mohan ERoor", e.toString());
		}

	}

	/**
	 * Returns the count of Form3A rows for the plot key as text, reusing the Season variable for
	 * the result; "0" means no row yet for this plot. Exceptions reach the caller.
	 */
	public String GetQueryType(String Season, String Tyear, String SID,
			String DID, String RID, String BID, String Transect,
			String Replicate, String Plot) {
		SQLiteDatabase db2 = this.getReadableDatabase();
		String countQuery = "SELECT COUNT(ID) AS Record From Form3A Where "
				+ "Season =? AND TYear =? AND "
				+ "SID =? AND DID =? AND RID =?"
				+ " AND BID =? AND Transect =? "
				+ "AND Replicate =? AND Plot_No =?";
		Cursor cursor = db2.rawQuery(countQuery, bindArgs(Season, Tyear, SID,
				DID, RID, BID, Transect, Replicate, Plot));
		if (cursor != null) {
			cursor.moveToFirst();
			Season = cursor.getString(0).toString();
		}

		cursor.close();
		return Season;
	}

	/**
	 * Reads back six plot-level Form3A fields for editing, in the order Shrub_Abundance,
	 * Weed_Abundance, Canopy_Cover, Forest_Type, Terrain_Type, Remarks, with NULL shown as ''.
	 */
	public List<String> GetForm3AUpdate(String Season, String SID, String DID,
			String RID, String BID, String Transect, String Replicate,
			String Plot) {
		String currentDateTimeString = new SimpleDateFormat("dd-MM-yyyy",
				Locale.ENGLISH).format(new java.util.Date());
		String yeard = currentDateTimeString.substring(6, 10);
		List<String> result = new ArrayList<String>();
		try {

			SQLiteDatabase db2 = this.getReadableDatabase();
			String countQuery = "SELECT CASE WHEN Shrub_Abundance IS NULL THEN '' "
					+ "ELSE  Shrub_Abundance END As Shrub_Abundance,"
					+ " CASE WHEN Weed_Abundance IS NULL THEN '' "
					+ "ELSE  Weed_Abundance END As Weed_Abundance,"
					+ " CASE WHEN Canopy_Cover IS NULL THEN '' "
					+ "ELSE  Canopy_Cover END As Canopy_Cover,"
					+ " CASE WHEN Forest_Type IS NULL THEN '' "
					+ "ELSE  Forest_Type END As Forest_Type,"
					+ " CASE WHEN Terrain_Type IS NULL THEN '' "
					+ "ELSE  Terrain_Type END As Terrain_Type,"
					+ " CASE WHEN Remarks IS NULL THEN '' "
					+ "ELSE  Remarks END As Remarks "
					+ "From Form3A Where Season =? "
					+ "AND TYear =? AND SID =? "
					+ "AND DID =? " + "AND RID =? "
					+ "AND BID =? AND Transect =? "
					+ "AND Replicate =? AND Plot_No =?";

			Cursor cursor = db2.rawQuery(countQuery, bindArgs(Season, yeard,
					SID, DID, RID, BID, Transect, Replicate, Plot));
			if (cursor != null) {
				cursor.moveToFirst();
				result.add(cursor.getString(0).toString());
				result.add(cursor.getString(1).toString());
				result.add(cursor.getString(2).toString());
				result.add(cursor.getString(3).toString());
				result.add(cursor.getString(4).toString());
				result.add(cursor.getString(5).toString());

			}
			cursor.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return result;
	}

	/**
	 * TreeData is positional: 0 to 8 are Season, TYear, SID, DID, RID, BID, Transect, Replicate,
	 * Plot_No; 9 to 18 are TreeSpecie1 to 10; 19 to 28 are TreeNumber1 to 10, so at least 29
	 * entries are needed. FRM3A_Shrub, FRM3A_Weed and FRM3ASAVEDETAILS write other columns of the
	 * same Form3A row.
	 */
	public String FRM3A_Tree(List<String> TreeData, String QueryType) {
		String status = "0";
		try {

			// The first nine entries double as the update key, in the where clause order.
			String[] args = new String[] { TreeData.get(0).toString(),
					TreeData.get(1).toString(), TreeData.get(2).toString(),
					TreeData.get(3).toString(), TreeData.get(4).toString(),
					TreeData.get(5).toString(), TreeData.get(6).toString(),
					TreeData.get(7).toString(), TreeData.get(8).toString() };
			SQLiteDatabase db = this.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("Season", TreeData.get(0).toString());
			values.put("TYear", TreeData.get(1).toString());
			values.put("SID", TreeData.get(2).toString());
			values.put("DID", TreeData.get(3).toString());
			values.put("RID", TreeData.get(4).toString());
			values.put("BID", TreeData.get(5).toString());
			values.put("Transect", TreeData.get(6).toString());
			values.put("Replicate", TreeData.get(7).toString());
			values.put("Plot_No", TreeData.get(8).toString());
			values.put("TreeSpecie1", TreeData.get(9).toString());
			values.put("TreeSpecie2", TreeData.get(10).toString());
			values.put("TreeSpecie3", TreeData.get(11).toString());
			values.put("TreeSpecie4", TreeData.get(12).toString());
			values.put("TreeSpecie5", TreeData.get(13).toString());
			values.put("TreeSpecie6", TreeData.get(14).toString());
			values.put("TreeSpecie7", TreeData.get(15).toString());
			values.put("TreeSpecie8", TreeData.get(16).toString());
			values.put("TreeSpecie9", TreeData.get(17).toString());
			values.put("TreeSpecie10", TreeData.get(18).toString());
			values.put("TreeNumber1", TreeData.get(19).toString());
			values.put("TreeNumber2", TreeData.get(20).toString());
			values.put("TreeNumber3", TreeData.get(21).toString());
			values.put("TreeNumber4", TreeData.get(22).toString());
			values.put("TreeNumber5", TreeData.get(23).toString());
			values.put("TreeNumber6", TreeData.get(24).toString());
			values.put("TreeNumber7", TreeData.get(25).toString());
			values.put("TreeNumber8", TreeData.get(26).toString());
			values.put("TreeNumber9", TreeData.get(27).toString());
			values.put("TreeNumber10", TreeData.get(28).toString());

			if (QueryType.toString().equals("Insert")) {
				db.insert("Form3A", null, values);
			} else {
				db.update(
						"Form3A",
						values,
						"Season = ? AND TYear = ? AND SID = ? AND DID = ? AND RID = ? AND "
								+ "BID = ? AND Transect = ? AND Replicate = ? AND Plot_No = ? ",
						args);
			}

		} catch (Exception ex) {
			status = "1";
			ex.printStackTrace();
		}
		return status;
	}

	/**
	 * Returns twenty strings, the ten species then the ten numbers, the same order FRM3A_Tree
	 * reads from index 9; Tyear is passed in rather than taken from today's date.
	 */
	public List<String> GetForm3ATreeUpdate(String Season, String Tyear,
			String SID, String DID, String RID, String BID, String Transect,
			String Replicate, String Plot) {
		List<String> result = new ArrayList<String>();
		try {
			SQLiteDatabase db2 = this.getReadableDatabase();
			String countQuery = "SELECT CASE WHEN TreeSpecie1 IS NULL THEN '' ELSE"
					+ "  TreeSpecie1 END As TreeSpecie1,"
					+ " CASE WHEN TreeSpecie2 IS NULL THEN '' ELSE  "
					+ "TreeSpecie2 END As TreeSpecie2,"
					+ " CASE WHEN TreeSpecie3 IS NULL THEN '' ELSE  "
					+ "TreeSpecie3 END As TreeSpecie3,"
					+ " CASE WHEN TreeSpecie4 IS NULL THEN '' ELSE  "
					+ "TreeSpecie4 END As TreeSpecie4,"
					+ " CASE WHEN TreeSpecie5 IS NULL THEN '' ELSE  "
					+ "TreeSpecie5 END As TreeSpecie5,"
					+ " CASE WHEN TreeSpecie6 IS NULL THEN '' ELSE  "
					+ "TreeSpecie6 END As TreeSpecie6,"
					+ " CASE WHEN TreeSpecie7 IS NULL THEN '' ELSE  "
					+ "TreeSpecie7 END As TreeSpecie7,"
					+ " CASE WHEN TreeSpecie8 IS NULL THEN '' ELSE  "
					+ "TreeSpecie8 END As TreeSpecie8,"
					+ " CASE WHEN TreeSpecie9 IS NULL THEN '' ELSE  "
					+ "TreeSpecie9 END As TreeSpecie9,"
					+ " CASE WHEN TreeSpecie10 IS NULL THEN '' ELSE  "
					+ "TreeSpecie10 END As TreeSpecie10,"

					+ " CASE WHEN TreeNumber1 IS NULL THEN '' ELSE  "
					+ "TreeNumber1 END As TreeNumber1,"
					+ " CASE WHEN TreeNumber2 IS NULL THEN '' ELSE  "
					+ "TreeNumber2 END As TreeNumber2,"
					+ " CASE WHEN TreeNumber3 IS NULL THEN '' ELSE  "
					+ "TreeNumber3 END As TreeNumber3,"
					+ " CASE WHEN TreeNumber4 IS NULL THEN '' ELSE  "
					+ "TreeNumber4 END As TreeNumber4,"
					+ " CASE WHEN TreeNumber5 IS NULL THEN '' ELSE  "
					+ "TreeNumber5 END As TreeNumber5,"
					+ " CASE WHEN TreeNumber6 IS NULL THEN '' ELSE  "
					+ "TreeNumber6 END As TreeNumber6,"
					+ " CASE WHEN TreeNumber7 IS NULL THEN '' ELSE  "
					+ "TreeNumber7 END As TreeNumber7,"
					+ " CASE WHEN TreeNumber8 IS NULL THEN '' ELSE  "
					+ "TreeNumber8 END As TreeNumber8,"
					+ " CASE WHEN TreeNumber9 IS NULL THEN '' ELSE  "
					+ "TreeNumber9 END As TreeNumber9,"
					+ " CASE WHEN TreeNumber10 IS NULL THEN '' ELSE  "
					+ "TreeNumber10 END As TreeNumber10 "
					+ "From Form3A Where Season =? "
					+ "AND TYear =? AND SID =? "
					+ "AND DID =? " + "AND RID =? "
					+ "AND BID =? AND Transect =? "
					+ "AND Replicate =? AND Plot_No =?";

			Cursor cursor = db2.rawQuery(countQuery, bindArgs(Season, Tyear,
					SID, DID, RID, BID, Transect, Replicate, Plot));
			if (cursor != null) {
				cursor.moveToFirst();
				result.add(cursor.getString(0).toString());
				result.add(cursor.getString(1).toString());
				result.add(cursor.getString(2).toString());
				result.add(cursor.getString(3).toString());
				result.add(cursor.getString(4).toString());
				result.add(cursor.getString(5).toString());
				result.add(cursor.getString(6).toString());
				result.add(cursor.getString(7).toString());
				result.add(cursor.getString(8).toString());
				result.add(cursor.getString(9).toString());
				result.add(cursor.getString(10).toString());
				result.add(cursor.getString(11).toString());
				result.add(cursor.getString(12).toString());
				result.add(cursor.getString(13).toString());
				result.add(cursor.getString(14).toString());
				result.add(cursor.getString(15).toString());
				result.add(cursor.getString(16).toString());
				result.add(cursor.getString(17).toString());
				result.add(cursor.getString(18).toString());
				result.add(cursor.getString(19).toString());
			}
			cursor.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return result;
	}

	/**
	 * Same layout as FRM3A_Tree for shrubs: 0 to 8 key, 9 to 18 ShrubSpecie1 to 10, 19 to 28
	 * ShrubNumber1 to 10, so 29 entries; returns "1" on an exception and "0" otherwise.
	 */
	public String FRM3A_Shrub(List<String> ShrubData, String QueryType) {
		String status = "0";
		try {
			String[] args = new String[] { ShrubData.get(0).toString(),
					ShrubData.get(1).toString(), ShrubData.get(2).toString(),
					ShrubData.get(3).toString(), ShrubData.get(4).toString(),
					ShrubData.get(5).toString(), ShrubData.get(6).toString(),
					ShrubData.get(7).toString(), ShrubData.get(8).toString() };
			SQLiteDatabase db = this.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("Season", ShrubData.get(0).toString());
			values.put("TYear", ShrubData.get(1).toString());
			values.put("SID", ShrubData.get(2).toString());
			values.put("DID", ShrubData.get(3).toString());
			values.put("RID", ShrubData.get(4).toString());
			values.put("BID", ShrubData.get(5).toString());
			values.put("Transect", ShrubData.get(6).toString());
			values.put("Replicate", ShrubData.get(7).toString());
			values.put("Plot_No", ShrubData.get(8).toString());
			values.put("ShrubSpecie1", ShrubData.get(9).toString());
			values.put("ShrubSpecie2", ShrubData.get(10).toString());
			values.put("ShrubSpecie3", ShrubData.get(11).toString());
			values.put("ShrubSpecie4", ShrubData.get(12).toString());
			values.put("ShrubSpecie5", ShrubData.get(13).toString());
			values.put("ShrubSpecie6", ShrubData.get(14).toString());
			values.put("ShrubSpecie7", ShrubData.get(15).toString());
			values.put("ShrubSpecie8", ShrubData.get(16).toString());
			values.put("ShrubSpecie9", ShrubData.get(17).toString());
			values.put("ShrubSpecie10", ShrubData.get(18).toString());
			values.put("ShrubNumber1", ShrubData.get(19).toString());
			values.put("ShrubNumber2", ShrubData.get(20).toString());
			values.put("ShrubNumber3", ShrubData.get(21).toString());
			values.put("ShrubNumber4", ShrubData.get(22).toString());
			values.put("ShrubNumber5", ShrubData.get(23).toString());
			values.put("ShrubNumber6", ShrubData.get(24).toString());
			values.put("ShrubNumber7", ShrubData.get(25).toString());
			values.put("ShrubNumber8", ShrubData.get(26).toString());
			values.put("ShrubNumber9", ShrubData.get(27).toString());
			values.put("ShrubNumber10", ShrubData.get(28).toString());
			if (QueryType.toString().equals("Insert")) {
				db.insert("Form3A", null, values);
			} else {
				db.update(
						"Form3A",
						values,
						"Season = ? AND TYear = ? AND SID = ? AND DID = ? AND RID = ? AND "
								+ "BID = ? AND Transect = ? AND Replicate = ? AND Plot_No = ? ",
						args);
			}

		} catch (Exception ex) {
			status = "1";
			ex.printStackTrace();
		}
		return status;
	}

	/**
	 * Twenty strings, the ten shrub species then the ten numbers, with NULL shown as ''; empty
	 * when no row matches.
	 */
	public List<String> GetForm3AShrubUpdate(String Season, String Tyear,
			String SID, String DID, String RID, String BID, String Transect,
			String Replicate, String Plot) {
		List<String> result = new ArrayList<String>();
		try {
			SQLiteDatabase db2 = this.getReadableDatabase();
			String countQuery = "SELECT CASE WHEN ShrubSpecie1 IS NULL THEN '' ELSE"
					+ "  ShrubSpecie1 END As ShrubSpecie1,"
					+ " CASE WHEN ShrubSpecie2 IS NULL THEN '' ELSE  "
					+ "ShrubSpecie2 END As ShrubSpecie2,"
					+ " CASE WHEN ShrubSpecie3 IS NULL THEN '' ELSE  "
					+ "ShrubSpecie3 END As ShrubSpecie3,"
					+ " CASE WHEN ShrubSpecie4 IS NULL THEN '' ELSE  "
					+ "ShrubSpecie4 END As ShrubSpecie4,"
					+ " CASE WHEN ShrubSpecie5 IS NULL THEN '' ELSE  "
					+ "ShrubSpecie5 END As ShrubSpecie5,"
					+ " CASE WHEN ShrubSpecie6 IS NULL THEN '' ELSE  "
					+ "ShrubSpecie6 END As ShrubSpecie6,"
					+ " CASE WHEN ShrubSpecie7 IS NULL THEN '' ELSE  "
					+ "ShrubSpecie7 END As ShrubSpecie7,"
					+ " CASE WHEN ShrubSpecie8 IS NULL THEN '' ELSE  "
					+ "ShrubSpecie8 END As ShrubSpecie8,"
					+ " CASE WHEN ShrubSpecie9 IS NULL THEN '' ELSE  "
					+ "ShrubSpecie9 END As ShrubSpecie9,"
					+ " CASE WHEN ShrubSpecie10 IS NULL THEN '' ELSE  "
					+ "ShrubSpecie10 END As ShrubSpecie10,"

					+ " CASE WHEN ShrubNumber1 IS NULL THEN '' ELSE  "
					+ "ShrubNumber1 END As ShrubNumber1,"
					+ " CASE WHEN ShrubNumber2 IS NULL THEN '' ELSE  "
					+ "ShrubNumber2 END As ShrubNumber2,"
					+ " CASE WHEN ShrubNumber3 IS NULL THEN '' ELSE  "
					+ "ShrubNumber3 END As ShrubNumber3,"
					+ " CASE WHEN ShrubNumber4 IS NULL THEN '' ELSE  "
					+ "ShrubNumber4 END As ShrubNumber4,"
					+ " CASE WHEN ShrubNumber5 IS NULL THEN '' ELSE  "
					+ "ShrubNumber5 END As ShrubNumber5,"
					+ " CASE WHEN ShrubNumber6 IS NULL THEN '' ELSE  "
					+ "ShrubNumber6 END As ShrubNumber6,"
					+ " CASE WHEN ShrubNumber7 IS NULL THEN '' ELSE  "
					+ "ShrubNumber7 END As ShrubNumber7,"
					+ " CASE WHEN ShrubNumber8 IS NULL THEN '' ELSE  "
					+ "ShrubNumber8 END As ShrubNumber8,"
					+ " CASE WHEN ShrubNumber9 IS NULL THEN '' ELSE  "
					+ "ShrubNumber9 END As ShrubNumber9,"
					+ " CASE WHEN ShrubNumber10 IS NULL THEN '' ELSE  "
					+ "ShrubNumber10 END As ShrubNumber10 "
					+ "From Form3A Where Season =? "
					+ "AND TYear =? AND SID =? "
					+ "AND DID =? " + "AND RID =? "
					+ "AND BID =? AND Transect =? "
					+ "AND Replicate =? AND Plot_No =?";

			Cursor cursor = db2.rawQuery(countQuery, bindArgs(Season, Tyear,
					SID, DID, RID, BID, Transect, Replicate, Plot));
			if (cursor != null) {
				cursor.moveToFirst();
				result.add(cursor.getString(0).toString());
				result.add(cursor.getString(1).toString());
				result.add(cursor.getString(2).toString());
				result.add(cursor.getString(3).toString());
				result.add(cursor.getString(4).toString());
				result.add(cursor.getString(5).toString());
				result.add(cursor.getString(6).toString());
				result.add(cursor.getString(7).toString());
				result.add(cursor.getString(8).toString());
				result.add(cursor.getString(9).toString());
				result.add(cursor.getString(10).toString());
				result.add(cursor.getString(11).toString());
				result.add(cursor.getString(12).toString());
				result.add(cursor.getString(13).toString());
				result.add(cursor.getString(14).toString());
				result.add(cursor.getString(15).toString());
				result.add(cursor.getString(16).toString());
				result.add(cursor.getString(17).toString());
				result.add(cursor.getString(18).toString());
				result.add(cursor.getString(19).toString());
			}
			cursor.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return result;
	}

	/**
	 * Weeds take three species at indexes 9 to 11 and three numbers at 12 to 14, so 15 entries are
	 * needed; the key and status rules match FRM3A_Tree.
	 */
	public String FRM3A_Weed(List<String> WeedData, String QueryType) {
		String status = "0";
		try {
			String[] args = new String[] { WeedData.get(0).toString(),
					WeedData.get(1).toString(), WeedData.get(2).toString(),
					WeedData.get(3).toString(), WeedData.get(4).toString(),
					WeedData.get(5).toString(), WeedData.get(6).toString(),
					WeedData.get(7).toString(), WeedData.get(8).toString() };
			SQLiteDatabase db = this.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("Season", WeedData.get(0).toString());
			values.put("TYear", WeedData.get(1).toString());
			values.put("SID", WeedData.get(2).toString());
			values.put("DID", WeedData.get(3).toString());
			values.put("RID", WeedData.get(4).toString());
			values.put("BID", WeedData.get(5).toString());
			values.put("Transect", WeedData.get(6).toString());
			values.put("Replicate", WeedData.get(7).toString());
			values.put("Plot_No", WeedData.get(8).toString());
			values.put("WeedSpecie1", WeedData.get(9).toString());
			values.put("WeedSpecie2", WeedData.get(10).toString());
			values.put("WeedSpecie3", WeedData.get(11).toString());
			values.put("WeedNumber1", WeedData.get(12).toString());
			values.put("WeedNumber2", WeedData.get(13).toString());
			values.put("WeedNumber3", WeedData.get(14).toString());
			if (QueryType.toString().equals("Insert")) {
				db.insert("Form3A", null, values);
			} else {
				db.update(
						"Form3A",
						values,
						"Season = ? AND TYear = ? AND SID = ? AND DID = ? AND RID = ? AND "
								+ "BID = ? AND Transect = ? AND Replicate = ? AND Plot_No = ? ",
						args);
			}

		} catch (Exception ex) {
			status = "1";
			ex.printStackTrace();
		}
		return status;
	}

	/**
	 * Six strings, the three weed species then the three numbers, with NULL shown as ''.
	 */
	public List<String> GetForm3AWeedUpdate(String Season, String Tyear,
			String SID, String DID, String RID, String BID, String Transect,
			String Replicate, String Plot) {
		List<String> result = new ArrayList<String>();
		try {
			SQLiteDatabase db2 = this.getReadableDatabase();
			String countQuery = "SELECT CASE WHEN WeedSpecie1 IS NULL THEN '' ELSE"
					+ "  WeedSpecie1 END As WeedSpecie1,"
					+ " CASE WHEN WeedSpecie2 IS NULL THEN '' ELSE  "
					+ "WeedSpecie2 END As WeedSpecie2,"
					+ " CASE WHEN WeedSpecie3 IS NULL THEN '' ELSE  "
					+ "WeedSpecie3 END As WeedSpecie3,"

					+ " CASE WHEN WeedNumber1 IS NULL THEN '' ELSE  "
					+ "WeedNumber1 END As WeedNumber1,"
					+ " CASE WHEN WeedNumber2 IS NULL THEN '' ELSE  "
					+ "WeedNumber2 END As WeedNumber2,"
					+ " CASE WHEN WeedNumber3 IS NULL THEN '' ELSE  "
					+ "WeedNumber3 END As WeedNumber3 "

					+ "From Form3A Where Season =? "
					+ "AND TYear =? AND SID =? "
					+ "AND DID =? " + "AND RID =? "
					+ "AND BID =? AND Transect =? "
					+ "AND Replicate =? AND Plot_No =?";

			Cursor cursor = db2.rawQuery(countQuery, bindArgs(Season, Tyear,
					SID, DID, RID, BID, Transect, Replicate, Plot));
			if (cursor != null) {
				cursor.moveToFirst();
				result.add(cursor.getString(0).toString());
				result.add(cursor.getString(1).toString());
				result.add(cursor.getString(2).toString());
				result.add(cursor.getString(3).toString());
				result.add(cursor.getString(4).toString());
				result.add(cursor.getString(5).toString());
			}
			cursor.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return result;
	}

	/**
	 * Counts Form3A rows for the plot with an extra test on Colname. With qeryFor "1", a
	 * first-number column (WeedNumber1, ShrubNumber1 or TreeNumber1) must equal '0' and any other
	 * column must be non-empty; with another qeryFor only those first-number columns are handled,
	 * tested as greater than '0'. The count returns as text in the Season variable.
	 */
	public String CheckTempData(String Season, String TYear, String SID,
			String DID, String RID, String BID, String Transect,
			String Replicate, String Plot_No, String Colname, String qeryFor) {

		SQLiteDatabase db2 = this.getReadableDatabase();
		String countQuery = "";
		if (qeryFor.equals("1")) {
			if (Colname.equals("WeedNumber1") || Colname.equals("ShrubNumber1")
					|| Colname.equals("TreeNumber1")) {
				countQuery = "SELECT COUNT(ID) AS Record From Form3A Where "
						+ "Season =? AND TYear =?"
						+ " AND SID =? AND DID =?"
						+ " AND RID =? AND BID =? AND "
						+ "Transect =? AND Replicate =?"
						+ " AND Plot_No =?"
						+ " AND  " + Colname + " ='0'";
			} else {
				countQuery = "SELECT COUNT(ID) AS Record From Form3A Where "
						+ "Season =? AND TYear =?"
						+ " AND SID =? AND DID =?"
						+ " AND RID =? AND BID =? AND "
						+ "Transect =? AND Replicate =?"
						+ " AND Plot_No =?"
						+ " AND  " + Colname + " !=''";
			}
		} else {
			if (Colname.equals("WeedNumber1") || Colname.equals("ShrubNumber1")
					|| Colname.equals("TreeNumber1")) {
				countQuery = "SELECT COUNT(ID) AS Record From Form3A Where "
						+ "Season =? AND TYear =?"
						+ " AND SID =? AND DID =?"
						+ " AND RID =? AND BID =? AND "
						+ "Transect =? AND Replicate =?"
						+ " AND Plot_No =?"
						+ " AND  " + Colname + " > '0'";
			}
		}

		// An empty query has no ? to fill, so no arguments are passed with it.
		Cursor cursor = db2.rawQuery(countQuery, countQuery.length() == 0 ? null
				: bindArgs(Season, TYear, SID, DID, RID, BID, Transect,
						Replicate, Plot_No));
		if (cursor != null) {
			cursor.moveToFirst();
			Season = cursor.getString(0).toString();
		}

		cursor.close();
		return Season;
	}

	/**
	 * Updates the plot's Form3A row with position, canopy, abundance, types, remarks, DDate and
	 * DTime. It never inserts, so FRM3A_Tree, FRM3A_Shrub or FRM3A_Weed must first have created
	 * the row with the same nine key values.
	 */
	public String FRM3ASAVEDETAILS(String Season, String TYear, String SID,
			String DID, String RID, String BID, String Transect,
			String Replicate, String Plot_No, String Plot_Value,
			String Latitude, String Longitude, String Canopy,
			String ShrubAbundance, String WeedAbundance, String Forest,
			String Terrain, String Remarks, String DDate, String Dtime) {

		String status = "0";
		try {

			String[] args = new String[] { Season, TYear, SID, DID, RID, BID,
					Transect, Replicate, Plot_No };
			SQLiteDatabase db = this.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("Season", Season);
			values.put("TYear", TYear);
			values.put("SID", SID);
			values.put("DID", DID);
			values.put("RID", RID);
			values.put("BID", BID);
			values.put("Transect", Transect);
			values.put("Replicate", Replicate);
			values.put("Plot_No", Plot_No);
			values.put("Plot_Val", Plot_Value);
			values.put("Sample", "Yes");
			values.put("Latitude", Latitude);
			values.put("Longitude", Longitude);
			values.put("Canopy_Cover", Canopy);
			values.put("Shrub_Abundance", ShrubAbundance);
			values.put("Weed_Abundance", WeedAbundance);
			values.put("Forest_Type", Forest);
			values.put("Terrain_Type", Terrain);
			values.put("Remarks", Remarks);
			values.put("DDate", DDate);
			values.put("DTime", Dtime);
			db.update(
					"Form3A",
					values,
					"Season = ? AND TYear = ? AND SID = ? AND DID = ? AND RID = ? AND "
							+ "BID = ? AND Transect = ? AND Replicate = ? AND Plot_No = ? ",
					args);
		} catch (Exception ex) {
			status = "1";
			ex.printStackTrace();
		}
		return status;
	}

	/**
	 * Returns the name in the device language for a scientific name within one state; SID is
	 * trimmed before binding, and "" is returned when nothing matches.
	 */
	public String getCommonName(String ScientificName, String TableName,
			String SID) {
		String val = "";
		try {
			getLocalLanguage();
			SQLiteDatabase db2 = this.getReadableDatabase();
			String countQuery = "Select distinct " + Col + " From "
					+ TableName + " Where Scientific_name=? AND State=?";
			Cursor cursor = db2.rawQuery(countQuery,
					bindArgs(ScientificName, SID.trim()));
			if (cursor != null) {
				cursor.moveToFirst();
				val = cursor.getString(0);
			}
			cursor.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return val;
	}

	/**
	 * Date_P of the transect's Form2 row, as set by SaveTransectF1Details, in any year; "" when
	 * none matches.
	 */
	public String getTransectDate(String Season, String SID, String DID,
			String RID, String BID, String Transect, String Replicate) {
		String result = "";
		try {
			getLocalLanguage();
			String countQuery = "SELECT Date_P FROM Form2 Where Season=?"
					+ " And " + "SID =? And " + "DID=?"
					+ " And " + "RID=? And " + "BID=?"
					+ " And " + "Transect=? And "
					+ "Replicate=?";
			SQLiteDatabase db = this.getReadableDatabase();
			Cursor cursor = db.rawQuery(countQuery, bindArgs(Season, SID, DID,
					RID, BID, Transect, Replicate));
			if (cursor != null) {
				cursor.moveToFirst();
				result = cursor.getString(0);
			}
			cursor.close();

		} catch (Exception e) {
			Log.d("Error", e.toString());
		}
		return result;
	}

	/**
	 * Counts Form3C rows for the plot, without a TYear filter, and returns the count as text in
	 * the Season variable.
	 */
	public String GetQueryTypeForGrass(String Season, String SID, String DID,
			String RID, String BID, String Transect, String Replicate,
			String PLOT) {
		SQLiteDatabase db2 = this.getReadableDatabase();
		String countQuery = "SELECT COUNT(Id) AS Record From Form3C Where "
				+ "Season=? And " + "SID =? And "
				+ "DID=? And " + "RID=? And " + "BID=?"
				+ " And " + "Transect=? And "
				+ "Replicate=? And " + "Plot_No=?";
		Cursor cursor = db2.rawQuery(countQuery, bindArgs(Season, SID, DID,
				RID, BID, Transect, Replicate, PLOT));
		if (cursor != null) {
			cursor.moveToFirst();
			Season = cursor.getString(0).toString();
		}
		cursor.close();
		return Season;
	}

	/**
	 * GrassData holds the nine key values at 0 to 8 and Grass_Spp1 to 3 at 9 to 11, so 12 entries;
	 * insert or update follows QueryType as in FRM3A_Tree.
	 */
	public String FRM3C_Grass(List<String> GrassData, String QueryType) {
		String status = "0";
		try {

			String[] args = new String[] { GrassData.get(0).toString(),
					GrassData.get(1).toString(), GrassData.get(2).toString(),
					GrassData.get(3).toString(), GrassData.get(4).toString(),
					GrassData.get(5).toString(), GrassData.get(6).toString(),
					GrassData.get(7).toString(), GrassData.get(8).toString() };
			SQLiteDatabase db = this.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("Season", GrassData.get(0).toString());
			values.put("TYear", GrassData.get(1).toString());
			values.put("SID", GrassData.get(2).toString());
			values.put("DID", GrassData.get(3).toString());
			values.put("RID", GrassData.get(4).toString());
			values.put("BID", GrassData.get(5).toString());
			values.put("Transect", GrassData.get(6).toString());
			values.put("Replicate", GrassData.get(7).toString());
			values.put("Plot_No", GrassData.get(8).toString());
			values.put("Grass_Spp1", GrassData.get(9).toString());
			values.put("Grass_Spp2", GrassData.get(10).toString());
			values.put("Grass_Spp3", GrassData.get(11).toString());

			if (QueryType.toString().equals("Insert")) {
				db.insert("Form3C", null, values);
			} else {
				db.update(
						"Form3C",
						values,
						"Season = ? AND TYear = ? AND SID = ? AND DID = ? AND RID = ? AND "
								+ "BID = ? AND Transect = ? AND Replicate = ? AND Plot_No = ? ",
						args);
			}

		} catch (Exception ex) {
			status = "1";
			ex.printStackTrace();
		}
		return status;
	}

	/**
	 * Three grass species for the plot, with NULL shown as ''. It matches without TYear, while
	 * FRM3C_Grass updates with it.
	 */
	public List<String> GetForm3CGrassUpdate(String Season, String SID,
			String DID, String RID, String BID, String Transect,
			String Replicate, String PLOT) {
		List<String> result = new ArrayList<String>();
		try {

			SQLiteDatabase db2 = this.getReadableDatabase();
			String countQuery = "SELECT CASE WHEN Grass_Spp1 IS NULL THEN '' ELSE  Grass_Spp1 END As Grass_Spp1,"
					+ " CASE WHEN Grass_Spp2 IS NULL THEN '' ELSE  Grass_Spp2 END As Grass_Spp2,"
					+ " CASE WHEN Grass_Spp3 IS NULL THEN '' ELSE  Grass_Spp3 END As Grass_Spp3 "
					+ "From Form3C Where Season=? And "
					+ "SID =? And "
					+ "DID=? And "
					+ "RID=? And "
					+ "BID=? And "
					+ "Transect=? And "
					+ "Replicate=? AND Plot_No=?";

			Cursor cursor = db2.rawQuery(countQuery, bindArgs(Season, SID,
					DID, RID, BID, Transect, Replicate, PLOT));
			if (cursor != null) {
				cursor.moveToFirst();
				result.add(cursor.getString(0).toString());
				result.add(cursor.getString(1).toString());
				result.add(cursor.getString(2).toString());
			}
			cursor.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return result;
	}

	/**
	 * Three herb species for the plot, with NULL shown as '' and no TYear filter; the list is
	 * empty when no row matches.
	 */
	public List<String> GetForm3CHerbUpdate(String Season, String SID,
			String DID, String RID, String BID, String Transect,
			String Replicate, String PLOT) {
		List<String> result = new ArrayList<String>();
		try {

			SQLiteDatabase db2 = this.getReadableDatabase();
			String countQuery = "SELECT CASE WHEN Herb_Spp1 IS NULL THEN ''"
					+ " ELSE  Herb_Spp1 END As Herb_Spp1,"
					+ " CASE WHEN Herb_Spp2 IS NULL THEN ''"
					+ " ELSE  Herb_Spp2 END As Herb_Spp2,"
					+ " CASE WHEN Herb_Spp3 IS NULL THEN '' "
					+ "ELSE  Herb_Spp3 END As Herb_Spp3 "
					+ "From Form3C Where Season=? "
					+ "And SID =? And "
					+ "DID=? And "
					+ "RID=? And "
					+ "BID=? And " + "Transect=? And "
					+ "Replicate=? AND Plot_No=?";

			Cursor cursor = db2.rawQuery(countQuery, bindArgs(Season, SID,
					DID, RID, BID, Transect, Replicate, PLOT));
			if (cursor != null) {
				cursor.moveToFirst();
				result.add(cursor.getString(0).toString());
				result.add(cursor.getString(1).toString());
				result.add(cursor.getString(2).toString());
			}
			cursor.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return result;
	}

	/**
	 * HerbData holds the nine key values at 0 to 8 and Herb_Spp1 to 3 at 9 to 11, so 12 entries;
	 * returns "1" on an exception and "0" otherwise.
	 */
	public String FRM3C_Herb(List<String> HerbData, String QueryType) {
		String status = "0";
		try {
			String[] args = new String[] { HerbData.get(0).toString(),
					HerbData.get(1).toString(), HerbData.get(2).toString(),
					HerbData.get(3).toString(), HerbData.get(4).toString(),
					HerbData.get(5).toString(), HerbData.get(6).toString(),
					HerbData.get(7).toString(), HerbData.get(8).toString() };
			SQLiteDatabase db = this.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("Season", HerbData.get(0).toString());
			values.put("TYear", HerbData.get(1).toString());
			values.put("SID", HerbData.get(2).toString());
			values.put("DID", HerbData.get(3).toString());
			values.put("RID", HerbData.get(4).toString());
			values.put("BID", HerbData.get(5).toString());
			values.put("Transect", HerbData.get(6).toString());
			values.put("Replicate", HerbData.get(7).toString());
			values.put("Plot_No", HerbData.get(8).toString());
			values.put("Herb_Spp1", HerbData.get(9).toString());
			values.put("Herb_Spp2", HerbData.get(10).toString());
			values.put("Herb_Spp3", HerbData.get(11).toString());
			if (QueryType.toString().equals("Insert")) {
				db.insert("Form3C", null, values);
			} else {
				db.update(
						"Form3C",
						values,
						"Season = ? AND TYear = ? AND SID = ? AND DID = ? AND RID = ? AND "
								+ "BID = ? AND Transect = ? AND Replicate = ? AND Plot_No = ? ",
						args);
			}

		} catch (Exception ex) {
			status = "1";
			ex.printStackTrace();
		}
		return status;
	}

	/**
	 * Seven ground-cover fields for the plot in the current year: Dry_Lf_litter, Dry_Grass,
	 * Green_grass, Herb_Small_Plant, Weeds, Bare_Ground, Remark.
	 */
	public List<String> GetForm3CUpdate(String Season, String SID, String DID,
			String RID, String BID, String Transect, String Replicate,
			String Plot) {
		String currentDateTimeString = new SimpleDateFormat("dd-MM-yyyy",
				Locale.ENGLISH).format(new java.util.Date());
		String yeard = currentDateTimeString.substring(6, 10);
		List<String> result = new ArrayList<String>();
		try {

			SQLiteDatabase db2 = this.getReadableDatabase();
			String countQuery = "SELECT CASE WHEN Dry_Lf_litter IS NULL THEN '' ELSE  Dry_Lf_litter END As Dry_Lf_litter,"
					+ " CASE WHEN Dry_Grass IS NULL THEN '' ELSE  Dry_Grass END As Dry_Grass,"
					+ " CASE WHEN Green_grass IS NULL THEN '' ELSE  Green_grass END As Green_grass,"
					+ " CASE WHEN Herb_Small_Plant IS NULL THEN '' ELSE  Herb_Small_Plant END As Herb_Small_Plant,"
					+ " CASE WHEN Weeds IS NULL THEN '' ELSE  Weeds END As Weeds,"
					+ " CASE WHEN Bare_Ground IS NULL THEN '' ELSE  Bare_Ground END As Bare_Ground,"
					+ " CASE WHEN Remark IS NULL THEN '' ELSE  Remark END As Remark "
					+ "From Form3C Where Season =? AND TYear"
					+ " =? AND SID =? " + "AND DID =? "
					+ "AND RID =? AND BID =?"
					+ " AND Transect =? AND Replicate =?"
					+ " AND Plot_No =?";

			Cursor cursor = db2.rawQuery(countQuery, bindArgs(Season, yeard,
					SID, DID, RID, BID, Transect, Replicate, Plot));
			if (cursor != null) {
				cursor.moveToFirst();
				result.add(cursor.getString(0).toString());
				result.add(cursor.getString(1).toString());
				result.add(cursor.getString(2).toString());
				result.add(cursor.getString(3).toString());
				result.add(cursor.getString(4).toString());
				result.add(cursor.getString(5).toString());
				result.add(cursor.getString(6).toString());

			}
			cursor.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return result;
	}

	/**
	 * Update only. CoverData positions: 0 to 8 key, 9 Plot_Val, 10 Latitude, 11 Longitude, 12 to
	 * 17 the six cover values, 18 Remark, 19 DDate, so 20 entries; the Form3C row must already
	 * exist from FRM3C_Grass or FRM3C_Herb.
	 */
	public String FRM3C_Save(List<String> CoverData) {
		String status = "0";
		try {

			String[] args = new String[] { CoverData.get(0).toString(),
					CoverData.get(1).toString(), CoverData.get(2).toString(),
					CoverData.get(3).toString(), CoverData.get(4).toString(),
					CoverData.get(5).toString(), CoverData.get(6).toString(),
					CoverData.get(7).toString(), CoverData.get(8).toString() };
			SQLiteDatabase db = this.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("Season", CoverData.get(0).toString());
			values.put("TYear", CoverData.get(1).toString());
			values.put("SID", CoverData.get(2).toString());
			values.put("DID", CoverData.get(3).toString());
			values.put("RID", CoverData.get(4).toString());
			values.put("BID", CoverData.get(5).toString());
			values.put("Transect", CoverData.get(6).toString());
			values.put("Replicate", CoverData.get(7).toString());
			values.put("Plot_No", CoverData.get(8).toString());
			values.put("Plot_Val", CoverData.get(9).toString());
			values.put("Sample", "Yes");
			values.put("Latitude", CoverData.get(10).toString());
			values.put("Longitude", CoverData.get(11).toString());
			values.put("Dry_Lf_litter", CoverData.get(12).toString());
			values.put("Dry_Grass", CoverData.get(13).toString());
			values.put("Green_grass", CoverData.get(14).toString());
			values.put("Herb_Small_Plant", CoverData.get(15).toString());
			values.put("Weeds", CoverData.get(16).toString());
			values.put("Bare_Ground", CoverData.get(17).toString());
			values.put("Remark", CoverData.get(18).toString());
			values.put("DDate", CoverData.get(19).toString());
			db.update(
					"Form3C",
					values,
					"Season = ? AND TYear = ? AND SID = ? AND DID = ? AND RID = ? AND "
							+ "BID = ? AND Transect = ? AND Replicate = ? AND Plot_No = ? ",
					args);
		} catch (Exception ex) {
			status = "1";
			ex.printStackTrace();
		}
		return status;
	}

	/**
	 * Counts Form3C rows for the plot: queryFor "1" adds ColumnName non-empty, "2" adds ColumnName
	 * equal to 'No_Species', and any other value counts all rows for the key. A null queryFor
	 * throws from the switch; the count returns in the ColumnName variable.
	 */
	public String CheckGrassHerbDetails(String ColumnName, String Season,
			String TYear, String SID, String DID, String RID, String BID,
			String Transect, String Replicate, String PLOT, String queryFor) {
		SQLiteDatabase db2 = this.getReadableDatabase();
		String countQuery = "SELECT COUNT(Id) AS Record From Form3C  Where "
				+ "Season=? AND TYear=? And "
				+ "SID =? And " + "DID=? And "
				+ "RID=? And " + "BID=? And "
				+ "Transect=? And " + "Replicate=? AND Plot_No=?";
		switch (queryFor) {
		case "1":
			countQuery += " And " + ColumnName + " !=''";
			break;
		case "2":
			countQuery += " And " + ColumnName + " ='No_Species'";
			break;
		}
		Cursor cursor = db2.rawQuery(countQuery, bindArgs(Season, TYear, SID,
				DID, RID, BID, Transect, Replicate, PLOT));
		if (cursor != null) {
			cursor.moveToFirst();
			ColumnName = cursor.getString(0).toString();
		}
		cursor.close();
		return ColumnName;
	}

	/**
	 * Returns twenty-one strings: the ten animal names, then the ten counts, then Sheep_Goat. This
	 * grouping differs from FRM4_Save, which takes each name and count as an adjacent pair.
	 */
	public List<String> GetForm4Update(String Season, String SID, String DID,
			String RID, String BID, String Transect, String Replicate,
			String Plot) {
		String currentDateTimeString = new SimpleDateFormat("dd-MM-yyyy",
				Locale.ENGLISH).format(new java.util.Date());
		String yeard = currentDateTimeString.substring(6, 10);
		List<String> result = new ArrayList<String>();
		try {

			SQLiteDatabase db2 = this.getReadableDatabase();
			String countQuery = "SELECT CASE WHEN Ani_1Name IS NULL THEN ''"
					+ " ELSE  Ani_1Name END As Ani_1Name,"
					+ " CASE WHEN Ani_2Name IS NULL THEN '' "
					+ "ELSE  Ani_2Name END As Ani_2Name,"
					+ " CASE WHEN Ani_3Name IS NULL THEN '' "
					+ "ELSE  Ani_3Name END As Ani_3Name,"
					+ " CASE WHEN Ani_4Name IS NULL THEN '' "
					+ "ELSE  Ani_4Name END As Ani_4Name,"
					+ " CASE WHEN Ani_5Name IS NULL THEN '' "
					+ "ELSE  Ani_5Name END As Ani_5Name,"

					+ " CASE WHEN Ani_6Name IS NULL THEN '' "
					+ "ELSE  Ani_6Name END As Ani_6Name,"
					+ " CASE WHEN Ani_7Name IS NULL THEN '' "
					+ "ELSE  Ani_7Name END As Ani_7Name,"
					+ " CASE WHEN Ani_8Name IS NULL THEN '' "
					+ "ELSE  Ani_8Name END As Ani_8Name,"
					+ " CASE WHEN Ani_9Name IS NULL THEN '' "
					+ "ELSE  Ani_9Name END As Ani_9Name,"
					+ " CASE WHEN Ani_10Name IS NULL THEN '' "
					+ "ELSE  Ani_10Name END As Ani_10Name,"

					+ " CASE WHEN Ani_1Count IS NULL THEN '' "
					+ "ELSE  Ani_1Count END As Ani_1Count,"
					+ " CASE WHEN Ani_2Count IS NULL THEN '' "
					+ "ELSE  Ani_2Count END As Ani_2Count,"
					+ " CASE WHEN Ani_3Count IS NULL THEN '' "
					+ "ELSE  Ani_3Count END As Ani_3Count,"
					+ " CASE WHEN Ani_4Count IS NULL THEN '' "
					+ "ELSE  Ani_4Count END As Ani_4Count,"
					+ " CASE WHEN Ani_5Count IS NULL THEN '' "
					+ "ELSE  Ani_5Count END As Ani_5Count,"

					+ " CASE WHEN Ani_6Count IS NULL THEN '' "
					+ "ELSE  Ani_6Count END As Ani_6Count,"
					+ " CASE WHEN Ani_7Count IS NULL THEN '' "
					+ "ELSE  Ani_7Count END As Ani_7Count,"
					+ " CASE WHEN Ani_8Count IS NULL THEN '' "
					+ "ELSE  Ani_8Count END As Ani_8Count,"
					+ " CASE WHEN Ani_9Count IS NULL THEN '' "
					+ "ELSE  Ani_9Count END As Ani_9Count,"
					+ " CASE WHEN Ani_10ount IS NULL THEN '' "
					+ "ELSE  Ani_10ount END As Ani_10ount,"
					+ " CASE WHEN Sheep_Goat IS NULL THEN '' "
					+ "ELSE  Sheep_Goat END As Sheep_Goat "

					+ "From Form4 Where Season =? AND TYear "
					+ "=? AND SID =? " + "AND DID =? "
					+ "AND RID =? AND BID =?"
					+ " AND Transect =? AND Replicate =?"
					+ " AND Plot_No =?";

			Cursor cursor = db2.rawQuery(countQuery, bindArgs(Season, yeard,
					SID, DID, RID, BID, Transect, Replicate, Plot));
			if (cursor != null) {
				cursor.moveToFirst();
				result.add(cursor.getString(0).toString());
				result.add(cursor.getString(1).toString());
				result.add(cursor.getString(2).toString());
				result.add(cursor.getString(3).toString());
				result.add(cursor.getString(4).toString());
				result.add(cursor.getString(5).toString());
				result.add(cursor.getString(6).toString());
				result.add(cursor.getString(7).toString());
				result.add(cursor.getString(8).toString());
				result.add(cursor.getString(9).toString());
				result.add(cursor.getString(10).toString());
				result.add(cursor.getString(11).toString());
				result.add(cursor.getString(12).toString());
				result.add(cursor.getString(13).toString());
				result.add(cursor.getString(14).toString());
				result.add(cursor.getString(15).toString());
				result.add(cursor.getString(16).toString());
				result.add(cursor.getString(17).toString());
				result.add(cursor.getString(18).toString());
				result.add(cursor.getString(19).toString());
				result.add(cursor.getString(20).toString());

			}
			cursor.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return result;
	}

	/**
	 * Data positions: 0 to 8 key, then name and count pairs at 9 and 10 up to 27 and 28,
	 * Sheep_Goat at 29, Latitude 30, Longitude 31, DDate 32, so 33 entries; "Insert" inserts and
	 * any other QueryType updates by the key.
	 */
	public String FRM4_Save(List<String> Data, String QueryType) {
		String status = "0";
		try {

			String[] args = new String[] { Data.get(0).toString(),
					Data.get(1).toString(), Data.get(2).toString(),
					Data.get(3).toString(), Data.get(4).toString(),
					Data.get(5).toString(), Data.get(6).toString(),
					Data.get(7).toString(), Data.get(8).toString() };
			SQLiteDatabase db = this.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("Season", Data.get(0).toString());
			values.put("TYear", Data.get(1).toString());
			values.put("SID", Data.get(2).toString());
			values.put("DID", Data.get(3).toString());
			values.put("RID", Data.get(4).toString());
			values.put("BID", Data.get(5).toString());
			values.put("Transect", Data.get(6).toString());
			values.put("Replicate", Data.get(7).toString());
			values.put("Sample", "Yes");
			values.put("Plot_No", Data.get(8).toString());
			values.put("Ani_1Name", Data.get(9).toString());
			values.put("Ani_1Count", Data.get(10).toString());
			values.put("Ani_2Name", Data.get(11).toString());
			values.put("Ani_2Count", Data.get(12).toString());
			values.put("Ani_3Name", Data.get(13).toString());
			values.put("Ani_3Count", Data.get(14).toString());
			values.put("Ani_4Name", Data.get(15).toString());
			values.put("Ani_4Count", Data.get(16).toString());
			values.put("Ani_5Name", Data.get(17).toString());
			values.put("Ani_5Count", Data.get(18).toString());

			values.put("Ani_6Name", Data.get(19).toString());
			values.put("Ani_6Count", Data.get(20).toString());
			values.put("Ani_7Name", Data.get(21).toString());
			values.put("Ani_7Count", Data.get(22).toString());
			values.put("Ani_8Name", Data.get(23).toString());
			values.put("Ani_8Count", Data.get(24).toString());
			values.put("Ani_9Name", Data.get(25).toString());
			values.put("Ani_9Count", Data.get(26).toString());
			values.put("Ani_10Name", Data.get(27).toString());
			values.put("Ani_10ount", Data.get(28).toString());
			values.put("Sheep_Goat", Data.get(29).toString());

			values.put("Latitude", Data.get(30).toString());
			values.put("Longitude", Data.get(31).toString());
			values.put("DDate", Data.get(32).toString());
			if (QueryType.equals("Insert")) {
				db.insert("Form4", null, values);
			} else {
				db.update(
						"Form4",
						values,
						"Season = ? AND TYear = ? AND SID = ? AND DID = ? AND RID = ? AND "
								+ "BID = ? AND Transect = ? AND Replicate = ? AND Plot_No = ? ",
						args);
			}
		} catch (Exception ex) {
			status = "1";
			ex.printStackTrace();
		}
		return status;
	}

	/**
	 * For "Trail" it joins Form1_Signs with L01_PSIgn and L02_Animal so each marker carries the
	 * sign Status and Common_name; inner joins skip signs whose codes have no lookup row.
	 * Otherwise it reads Form2_herbivoreDetails for the replicate. Either way columns 0 to 4 go to
	 * setMarkSign, setMarkSpecie, setMarkLatitude, setMarkLongitude and setMarkerid, so in the
	 * transect branch the species lands in the sign slot and Adult_with_young in the specie slot.
	 */
	public List<Mortality_Variables> getMarkerLIst(String Season, String TYear,
			String SID, String DID, String RID, String BID, String Trail,
			String Transect, String Replicate, String QueryType) {
		List<Mortality_Variables> ActionList = new ArrayList<Mortality_Variables>();
		try {
			String selectQuery;
			String[] args;
			if (QueryType.toString().equals("Trail")) {
				selectQuery = "SELECT L01_PSIgn.Status AS Sign, L02_Animal.Common_name AS"
						+ " Specie, Form1_Signs.Latitude, Form1_Signs.Longitude,"
						+ " Form1_Signs.ID FROM Form1_Signs INNER JOIN L01_PSIgn ON "
						+ "Form1_Signs.SignType = L01_PSIgn.CODE INNER JOIN "
						+ "L02_Animal ON Form1_Signs.SpeciesType = L02_Animal.Sp_ID AND"
						+ " Form1_Signs.Specie = L02_Animal.AN_ID " + "WHERE "
						+ "(Form1_Signs.Season =?) AND "
						+ "(Form1_Signs.TYear =?) AND "
						+ "(Form1_Signs.SID =?) AND "
						+ "(Form1_Signs.DID =?) AND "
						+ "(Form1_Signs.RID =?) AND "
						+ "(Form1_Signs.BID =?) AND "
						+ "(Form1_Signs.Trail =?)";
				args = bindArgs(Season, TYear, SID, DID, RID, BID, Trail);
			} else {
				selectQuery = "SELECT Herbivore_SP As  Specie,"
						+ "Adult_with_young As TotalSeen,"
						+ "Latitude,Longitude,ID " + "From "
						+ "Form2_herbivoreDetails " + "WHERE " + "Season =? "
						+ "AND TYear =? "
						+ "AND SID =? " + "AND DID =? "
						+ "AND RID =? " + "AND BID =? "
						+ "AND Transect =? "
						+ "AND Replicate=?";
				args = bindArgs(Season, TYear, SID, DID, RID, BID, Transect,
						Replicate);
			}
			SQLiteDatabase db = this.getWritableDatabase();
			Cursor cursor = db.rawQuery(selectQuery, args);
			// looping through all rows and adding to list
			if (cursor.moveToFirst()) {
				do {
					Mortality_Variables ptr = new Mortality_Variables();
					ptr.setMarkSign(cursor.getString(0));
					ptr.setMarkSpecie(cursor.getString(1));
					ptr.setMarkLatitude(cursor.getString(2));
					ptr.setMarkLongitude(cursor.getString(3));
					ptr.setMarkerid(cursor.getString(4));
					ActionList.add(ptr);
				} while (cursor.moveToNext());
			}
			cursor.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return ActionList;
	}

	/**
	 * TDate of the trail's Form1 row in any year; "0" when none matches or the query fails.
	 */
	public String getTrailDate(String Season, String SID, String DID,
			String RID, String BID, int Trail) {
		String result = "0";
		try {
			getLocalLanguage();
			String countQuery = "SELECT TDate FROM Form1 Where Season=?"
					+ " And " + "SID =? And " + "DID=?"
					+ " And " + "RID=? And " + "BID=?"
					+ " And " + "Trail_No=?";
			SQLiteDatabase db = this.getReadableDatabase();
			Cursor cursor = db.rawQuery(countQuery, bindArgs(Season, SID, DID,
					RID, BID, Trail));
			if (cursor != null) {
				cursor.moveToFirst();
				result = cursor.getString(0);
			}
			cursor.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * One_yes of the trail's Form1 row, or '0' when it is NULL; "0" is also returned when no row
	 * matches.
	 */
	public String getTrailQuestionStatus(String Season, String SID,
			String DID, String RID, String BID, String Trail) {
		String result = "0";
		try {
			getLocalLanguage();
			String countQuery = "SELECT  CASE WHEN One_yes IS NULL  THEN '0' ELSE "
					+ "One_yes END  FROM Form1 Where Season=? And "
					+ "SID =? And "
					+ "DID=? And "
					+ "RID=? And "
					+ "BID=? And "
					+ "Trail_No=?";
			SQLiteDatabase db = this.getReadableDatabase();
			Cursor cursor = db.rawQuery(countQuery, bindArgs(Season, SID, DID,
					RID, BID, Trail));
			if (cursor != null) {
				cursor.moveToFirst();
				result = cursor.getString(0);
			}
			cursor.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Loads one Form1_Signs row for editing as fourteen strings: date, time, latitude, longitude,
	 * sign name, species type, species name, individuals, male, female, young, unknown, track age
	 * and remark. Names come from the Col language, and the species type from the Col plus "1"
	 * column.
	 */
	public List<String> GetSignSurveyDataForEdit(String Id) {
		List<String> ActionList = new ArrayList<String>();
		try {
			getLocalLanguage();
			// A stored TrackAge of '00' is joined as '01', so such a row still passes the inner
			// join with L022_TrackAgeType.
			String query = "SELECT Form1_Signs.DDate, Form1_Signs.DTime, Form1_Signs.Latitude,"
					+ " Form1_Signs.Longitude, L01_PSIgn."
					+ Col
					+ " AS Sign, L02_Animal."
					+ Col
					+ "1, L02_Animal."
					+ Col
					+ ", "
					+ " Form1_Signs.No_of_Individuals, Form1_Signs.Male, Form1_Signs.Female,"
					+ " Form1_Signs.Young, Form1_Signs.Unknown,"
					+ "  L022_TrackAgeType."
					+ Col
					+ " AS AgeofTrack, Form1_Signs.Remark "
					+ " FROM Form1_Signs INNER JOIN L02_Animal ON Form1_Signs.SpeciesType "
					+ "= L02_Animal.Sp_ID AND Form1_Signs.Specie = L02_Animal.AN_ID INNER "
					+ "JOIN  L01_PSIgn ON Form1_Signs.SignType = L01_PSIgn.CODE INNER JOIN"
					+ " L022_TrackAgeType ON CASE WHEN Form1_Signs.TrackAge='00' THEN '01' ELSE "
					+ " Form1_Signs.TrackAge END = L022_TrackAgeType.Code " + "WHERE "
					+ "(Form1_Signs.ID =?)";
			SQLiteDatabase db = this.getReadableDatabase();
			Cursor cursor = db.rawQuery(query, bindArgs(Id));
			if (cursor.moveToFirst()) {
				ActionList.add(cursor.getString(0));
				ActionList.add(cursor.getString(1));
				ActionList.add(cursor.getString(2));
				ActionList.add(cursor.getString(3));
				ActionList.add(cursor.getString(4));
				ActionList.add(cursor.getString(5));
				ActionList.add(cursor.getString(6));
				ActionList.add(cursor.getString(7));
				ActionList.add(cursor.getString(8));
				ActionList.add(cursor.getString(9));
				ActionList.add(cursor.getString(10));
				ActionList.add(cursor.getString(11));
				ActionList.add(cursor.getString(12));
				ActionList.add(cursor.getString(13));
			}
			cursor.close();
		} catch (Exception E) {
			E.printStackTrace();
		}
		return ActionList;
	}

	/**
	 * Loads one Form2_herbivoreDetails row for editing as nine strings; forest and terrain codes
	 * are turned into names in the device language through joins on Status.
	 */
	public List<String> GetForm2DataForEdit(String Id) {
		List<String> ActionList = new ArrayList<String>();
		try {
			getLocalLanguage();
			String query = "SELECT Form2_herbivoreDetails.Herbivore_SP, L018_ForestType."
					+ Col
					+ ", L017_TerrainType."
					+ Col
					+ ", Form2_herbivoreDetails.Adult_with_young, "
					+ "Form2_herbivoreDetails.Young_Seen, Form2_herbivoreDetails.Bearing,"
					+ " Form2_herbivoreDetails.WalkBearing, Form2_herbivoreDetails.Angular_Distance,"
					+ " Form2_herbivoreDetails.Remarks "
					+ "FROM Form2_herbivoreDetails INNER JOIN L017_TerrainType ON "
					+ "Form2_herbivoreDetails.Terrain = L017_TerrainType.Status INNER JOIN"
					+ " L018_ForestType ON Form2_herbivoreDetails.Forest = L018_ForestType.Status "
					+ "WHERE (Form2_herbivoreDetails.ID =?)";
			SQLiteDatabase db = this.getReadableDatabase();
			Cursor cursor = db.rawQuery(query, bindArgs(Id));
			if (cursor.moveToFirst()) {
				ActionList.add(cursor.getString(0));
				ActionList.add(cursor.getString(1));
				ActionList.add(cursor.getString(2));
				ActionList.add(cursor.getString(3));
				ActionList.add(cursor.getString(4));
				ActionList.add(cursor.getString(5));
				ActionList.add(cursor.getString(6));
				ActionList.add(cursor.getString(7));
				ActionList.add(cursor.getString(8));
			}
			cursor.close();
		} catch (Exception E) {
			E.printStackTrace();
		}
		return ActionList;
	}

	/**
	 * Inserts, not updates, one DIVISION_MASTER row with the ids, the plain name and each language
	 * column that getLocalLanguage can select. Rows with the same ids are not replaced here;
	 * DeleteOldRecord removes rows by SID.
	 */
	public void UpdateDivision(
			CustomDatatable.CustomDatatableDivision customDatatableDivision) {
		try {
			SQLiteDatabase db = this.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("SID", customDatatableDivision.getSID());
			values.put("DID", customDatatableDivision.getDID());
			values.put("Division", customDatatableDivision.getDivision());
			values.put("Hin", customDatatableDivision.getHin());
			values.put("Eng", customDatatableDivision.getEng());
			values.put("Ban", customDatatableDivision.getBan());
			values.put("Ass", customDatatableDivision.getAss());
			values.put("Ori", customDatatableDivision.getOri());
			values.put("Kan", customDatatableDivision.getKan());
			values.put("Tel", customDatatableDivision.getTel());
			values.put("Tam", customDatatableDivision.getTam());
			values.put("Mal", customDatatableDivision.getMal());
			values.put("Mar", customDatatableDivision.getMar());
			db.insert("DIVISION_MASTER", null, values);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Inserts one RANGE_MASTER row with the ids, the plain name and every language column; as with
	 * UpdateDivision, existing rows are left in place.
	 */
	public void UpdateRange(CustomDatatable.CustomDatatableRange customDatatableRange) {
		try {
			SQLiteDatabase db = this.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("SID", customDatatableRange.getSID());
			values.put("DID", customDatatableRange.getDID());
			values.put("RID", customDatatableRange.getRID());
			values.put("Range", customDatatableRange.getRange());
			values.put("Hin", customDatatableRange.getHin());
			values.put("Eng", customDatatableRange.getEng());
			values.put("Ban", customDatatableRange.getBan());
			values.put("Ass", customDatatableRange.getAss());
			values.put("Ori", customDatatableRange.getOri());
			values.put("Kan", customDatatableRange.getKan());
			values.put("Tel", customDatatableRange.getTel());
			values.put("Tam", customDatatableRange.getTam());
			values.put("Mal", customDatatableRange.getMal());
			values.put("Mar", customDatatableRange.getMar());
			db.insert("RANGE_MASTER", null, values);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Inserts one BEAT_MASTER row with the four ids, BEAT_NAME and every language column that
	 * getBeatID and getAllBeat may read.
	 */
	public void UpdateBeat(CustomDatatable.CustomDatatableBeat customDatatableBeat) {
		try {
			SQLiteDatabase db = this.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("SID", customDatatableBeat.getSID());
			values.put("DID", customDatatableBeat.getDID());
			values.put("RID", customDatatableBeat.getRID());
			values.put("BID", customDatatableBeat.getBID());
			values.put("BEAT_NAME", customDatatableBeat.getBEAT_NAME());
			values.put("Hin", customDatatableBeat.getHin());
			values.put("Eng", customDatatableBeat.getEng());
			values.put("Ban", customDatatableBeat.getBan());
			values.put("Ass", customDatatableBeat.getAss());
			values.put("Ori", customDatatableBeat.getOri());
			values.put("Kan", customDatatableBeat.getKan());
			values.put("Tel", customDatatableBeat.getTel());
			values.put("Tam", customDatatableBeat.getTam());
			values.put("Mal", customDatatableBeat.getMal());
			values.put("Mar", customDatatableBeat.getMar());
			db.insert("BEAT_MASTER", null, values);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Converts each value with String.valueOf for rawQuery's String[] arguments: an int 3 becomes
	 * "3" and null becomes the text "null". The array has one entry per value, and that number
	 * must equal the count of ? in the query.
	 */
	private static String[] bindArgs(Object... values) {
		String[] args = new String[values.length];
		for (int i = 0; i < values.length; i++) {
			args[i] = String.valueOf(values[i]);
		}
		return args;
	}

	/**
	 * Always starts with one ?, so placeholders(3) gives "?,?,?" and placeholders(0) still gives
	 * "?".
	 */
	private static String placeholders(int count) {
		StringBuilder sb = new StringBuilder("?");
		for (int i = 1; i < count; i++) {
			sb.append(",?");
		}
		return sb.toString();
	}

	/**
	 * Wraps a name in SQLite square brackets and doubles any ] inside, so "S12" becomes "[S12]"
	 * and "a]b" becomes "[a]]b]"; used where a column name is built from input and cannot be a
	 * bound ?.
	 */
	private static String quoteIdentifier(String name) {
		return "[" + name.replace("]", "]]") + "]";
	}

	/**
	 * Deletes every row of TableName whose SID equals one of the ids in arg, with one delete per
	 * id; an empty array deletes nothing.
	 */
	public void DeleteOldRecord(String TableName, String[] arg) {
		SQLiteDatabase db = this.getWritableDatabase();
		for (String id : arg) {
			db.delete(TableName, "SID = ?",
					new String[] { id });
		}
	}
}

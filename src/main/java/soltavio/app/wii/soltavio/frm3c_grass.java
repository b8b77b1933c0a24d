/*
 * Shows a form that records up to three grass species for one plot, keyed by the season, SID, DID,
 * RID, BID, transect, replicate and plot number passed in the launching intent. onCreate applies
 * the saved language and fills three autocomplete boxes from one shared adapter of species names.
 * It then stamps the date and year and asks the database whether this plot already has a grass
 * row, which sets insert or update mode. Clicking a suggestion resolves it to a scientific name in
 * the matching SelectedGrass field. The save button checks those fields and passes them with the
 * plot keys and year to FRM3C_Grass. In update mode the stored scientific names are shown again as
 * common names.
 */
package soltavio.app.wii.soltavio;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class frm3c_grass extends Activity {
	AutoCompleteTextView GrassSpecie1, GrassSpecie2, GrassSpecie3;
	/**
	 * Scientific names of the chosen species, kept apart from the text shown in the boxes; an
	 * empty string means no species for that slot.
	 */
	String SelectedGrass1 = "", SelectedGrass2 = "", SelectedGrass3 = "";
	Button cancelButton, SaveGrassDetails;
	/**
	 * Plot keys read from the intent extras in onCreate and passed unchanged to every database
	 * call and to the saved row.
	 */
	String Season = "", SID, DID, RID, BID, Transect, Replicate, PlotNo;
	ArrayAdapter<String> ActionADP;
	/**
	 * Ends up as "Insert" or "Update" after onCreate and is handed as-is to FRM3C_Grass to choose
	 * the kind of write.
	 */
	String QueryType;
	List<String> DataforUpdate = new ArrayList<String>();
	/**
	 * Filled once by GetDateTime as date, time, year; InsertData reads only the year at index 2.
	 */
	List<String> DateTIME_YEAR = new ArrayList<String>();

	DatabaseHelper db;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs before setContentView so the inflated layout and every later resource string use
		// the saved language.
		setLocale();
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.form3c_grass);
		setFinishOnTouchOutside(false);
		db = new DatabaseHelper(this);

		GrassSpecie1 = (AutoCompleteTextView) findViewById(R.id.autocomp1);
		GrassSpecie2 = (AutoCompleteTextView) findViewById(R.id.autocomp2);
		GrassSpecie3 = (AutoCompleteTextView) findViewById(R.id.autocomp3);
		cancelButton =(Button)findViewById(R.id.weedcancel);
		SaveGrassDetails = (Button) findViewById(R.id.weedsave);

		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();

		Season = bundle.getString("Season");
		SID = bundle.getString("SID");
		DID = bundle.getString("DID");
		RID = bundle.getString("RID");
		BID = bundle.getString("BID");
		Transect = bundle.getString("Transect");
		Replicate = bundle.getString("Replicate");
		PlotNo = bundle.getString("PlotNo");
		
		GrassSpecieLoad(); // ----LOAD Species NAME
		GrassListener();
		OnButtonClick();
		// Must run before any save, because InsertData reads the year this stores.
		GetDateTime(); // GET DATE AND TIME.

		// An empty season stops the form here, so no query type is fetched and nothing is
		// prefilled.
		if(Season.toString().equals(""))
		{
			Toast.makeText(this, "Action Not Possible", Toast.LENGTH_LONG).show();
			finish();
			return;
		}
		// The helper's "0" means no row exists for these keys and "1" means one does; only these
		// two answers are translated, and any other value stays in QueryType as returned.
		QueryType = db.GetQueryTypeForGrass(Season, SID, DID, RID, BID, Transect, Replicate, PlotNo);
		switch (QueryType)
		{
		case "0":
			QueryType = "Insert";
			break;
			
		case "1":
			QueryType = "Update";
			
			// Update mode fetches the stored scientific names for slots 1 to 3 and shows them
			// before the user edits.
			DataforUpdate = db.GetForm3CGrassUpdate(Season, SID, DID, RID, BID,  Transect, Replicate, PlotNo);
			LoadForUpdate();

			break;
		}
		
	}// END OF ON CREATE MTHOD
	
	
	//--------------LOAD SPECIE NAME
	private void GrassSpecieLoad() {// WRITE AUTO COMPLETE TEXT VIEW SHOW SPECIE
		try {
			// One adapter backs all three boxes, so each offers the full species list for this
			// SID.
			List<Patrol_MemberDetails> MemList = db.getSpecies("Grass_Master", SID);
			List<String> NewLsit = new ArrayList<String>();
			for (Patrol_MemberDetails Rv : MemList) {
				NewLsit.add(Rv.getSelecetedSpecies().toString());
			}

			ActionADP = new ArrayAdapter<String>(this,
					android.R.layout.select_dialog_item, NewLsit);
			ActionADP.setDropDownViewResource(android.R.layout.select_dialog_item);
			
			GrassSpecie1.setAdapter(ActionADP);
			GrassSpecie2.setAdapter(ActionADP);
			GrassSpecie3.setAdapter(ActionADP);

			GrassSpecie1.setThreshold(1); // will start working from first
											// character
			GrassSpecie2.setThreshold(1); // will start working from first
											// character
			GrassSpecie3.setThreshold(1); // will start working from first
											// character

		} catch (Exception ex) {
			// A failed load leaves the boxes without suggestions, but the form still opens.
			ex.printStackTrace();
		}
	}

	// ----------LISTERNER
	public void GrassListener() {
	
		// LISTERNER
		GrassSpecie1.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				String temp;
				String str = parent.getItemAtPosition(position).toString();
				if (!str.equals(""))
				{
					ListAdapter lv = GrassSpecie1.getAdapter();
					int count = 0;
					// Linear search of the adapter for the clicked text; count ends equal to
					// getCount only when nothing matched. With three names and a match at index 1
					// the loop breaks at 1 and the text stays; with no match count reaches 3 and
					// the box is cleared.
					for (count = 0; count < lv.getCount(); count++) {
						temp = lv.getItem(count).toString();

						if (str.compareTo(temp) == 0) {
							// Only the scientific name is stored; the box keeps showing the common
							// name.
							SelectedGrass1 = db.getScientificName(str, "Grass_Master");
							// Only species 1 drives EnableControls, so choosing the no-species
							// entry here locks the other two boxes.
							EnableControls();
							break;
						}

					}
					if (count == lv.getCount()) {
						GrassSpecie1.setText(""); // THIS WILL CLEAR THE TEXT
													// IF USE ENTER WRONG
													// SPECIE

						Toast.makeText(frm3c_grass.this, R.string.wrongSpe, Toast.LENGTH_LONG).show();
					}
				} 
			}
		});// END OF AUTO COMPLETE TEXT VIEW

		
		// LISTERNER
		GrassSpecie2.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,	int position, long id) {
				String temp;
				String str = parent.getItemAtPosition(position).toString();
				if (!str.equals(""))
				{
					ListAdapter lv = GrassSpecie2.getAdapter();
					int count = 0;
					for (count = 0; count < lv.getCount(); count++) {
						temp = lv.getItem(count).toString();

						if (str.compareTo(temp) == 0) {
							// Same lookup as species 1, without calling EnableControls.
							SelectedGrass2 = db.getScientificName(str, "Grass_Master");
							break;
						}

					}
					if (count == lv.getCount()) {
						GrassSpecie2.setText(""); // THIS WILL CLEAR THE TEXT
													// IF USE ENTER WRONG
													// SPECIE

						Toast.makeText(frm3c_grass.this, R.string.wrongSpe,	Toast.LENGTH_LONG).show();
					}
				} 
			}
		});// END OF AUTO COMPLETE TEXT VIEW

	
		
		// LISTERNER
		GrassSpecie3.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				String temp;
				String str = parent.getItemAtPosition(position).toString();
				if (!str.equals(""))
				{
					ListAdapter lv = GrassSpecie3.getAdapter();
					int count = 0;
					for (count = 0; count < lv.getCount(); count++) {
						temp = lv.getItem(count).toString();

						if (str.compareTo(temp) == 0) {
							SelectedGrass3 = db.getScientificName(str, "Grass_Master");
							break;
						}

					}
					if (count == lv.getCount()) {
						GrassSpecie3.setText(""); // THIS WILL CLEAR THE TEXT
													// IF USE ENTER WRONG
													// SPECIE

						Toast.makeText(frm3c_grass.this, R.string.wrongSpe,	Toast.LENGTH_LONG).show();
					}
				}
			}
		});// END OF AUTO COMPLETE TEXT VIEW
	
		
	}
//--------------------------CANCEL BUTTON LISTERNER
		private void OnButtonClick() 
		{
			cancelButton.setOnClickListener(new OnClickListener() 
			{
	
				public void onClick(View v) {
					finish();
				}
			});
			
			SaveGrassDetails.setOnClickListener(new OnClickListener() {

				public void onClick(View v) {
				
					// A selection is set only when a suggestion is clicked; emptying a box by
					// typing fires no listener, so an empty box is mapped back to no species here
					// before the checks.
					if(GrassSpecie1.getText().toString().equals(""))
					{
						SelectedGrass1= "";
					}
					
					if(GrassSpecie2.getText().toString().equals(""))
					{
						SelectedGrass2= "";
					}
					
					if(GrassSpecie3.getText().toString().equals(""))
					{
						SelectedGrass3= "";
					}
					
					
					// Checks run in order and the first failure shows one toast and skips the
					// save: species 1 missing, species 3 without species 2, species 3 repeating 1
					// or 2, then species 2 repeating 1. For example A, empty, B fails the second
					// check and A, B, A fails the third.
					if (SelectedGrass1.equals(""))
	            	{
	            		String toastText = getApplicationContext().getResources().getString(R.string.frm3cToast8)+" "+1;//SPECIES
			            
			        	Toast.makeText(frm3c_grass.this, toastText, Toast.LENGTH_LONG).show();
	            		
	            	}
					else if (!SelectedGrass3.equals("") && SelectedGrass2.equals(""))
					{
		            		String toastText = getApplicationContext().getResources().getString(R.string.frm3cToast8)+" "+2;//SPECIES
				        	Toast.makeText(frm3c_grass.this, toastText, Toast.LENGTH_LONG).show();
					}
			
					else if (!SelectedGrass3.equals("") && (SelectedGrass3.toString().equals(SelectedGrass2.toString()) || SelectedGrass3.toString().equals(SelectedGrass1.toString())))
					{
							Toast.makeText(frm3c_grass.this, R.string.frm3cToast10, Toast.LENGTH_LONG).show();
					}
					
					else if (!SelectedGrass2.equals("") && SelectedGrass2.toString().equals(SelectedGrass1.toString()))
					{
						Toast.makeText(frm3c_grass.this, R.string.frm3cToast10, Toast.LENGTH_LONG).show();
					}
					
	            	else
	            	{
						// Reached only when every check passes.
						InsertData();
					}

				}

				
			});
				
		}//----END OF SAVE BUTTON.
		
		//-----------------------INSERT DATA
		private void InsertData() {

			// Twelve entries in fixed order: season, year, SID, DID, RID, BID, transect,
			// replicate, plot number, then the three scientific names, with unused slots as empty
			// strings.
			List<String> GrassDetails = new ArrayList<String>();
			
			GrassDetails.add(Season);
			GrassDetails.add(DateTIME_YEAR.get(2));			
			GrassDetails.add(SID);
		    GrassDetails.add(DID);
		    GrassDetails.add(RID);
		    GrassDetails.add(BID);
		    GrassDetails.add(Transect);
		    GrassDetails.add(Replicate);
		    GrassDetails.add(PlotNo);
		    GrassDetails.add(SelectedGrass1.toString());
		    GrassDetails.add(SelectedGrass2.toString());
		    GrassDetails.add(SelectedGrass3.toString());
		    		   
			String result = db.FRM3C_Grass(GrassDetails, QueryType);

			// The helper answers "0" on success; only then does the form close, otherwise it stays
			// open with the entries kept for another try.
			if (result.toString().equals("0")) {
				Toast.makeText(this, R.string.SaveDetails, Toast.LENGTH_SHORT)
						.show();
				finish();
			}

			else {
				Toast.makeText(this, R.string.notsave, Toast.LENGTH_SHORT)
						.show();
			}

		}//END OF INSER DATA METHOD
	
		
		
		
//----------------------------LOAD FOR UPDATE
		private void LoadForUpdate() {

			try {
				// An empty result leaves every box blank; a non-empty list is read at indexes 0 to
				// 2, and a shorter one throws into the catch below, keeping the slots filled
				// before it.
				if (DataforUpdate.size() != 0) {
					
					if (!DataforUpdate.get(0).toString().equals("")) 
					{
						// The box gets the common name for the stored scientific name, while the
						// field keeps the trimmed scientific name, so saving without edits writes
						// the same values back.
						GrassSpecie1.setText(db.getCommonName(DataforUpdate.get(0).toString(), "Grass_Master", SID));
						SelectedGrass1 = DataforUpdate.get(0).toString().trim();
						// Applies the no-species lock for the stored first species before slots 2
						// and 3 are read.
						EnableControls();
					}
					
					if (!DataforUpdate.get(1).toString().equals("")) {
						GrassSpecie2.setText(db.getCommonName(DataforUpdate.get(1).toString(), "Grass_Master", SID));
						SelectedGrass2 = DataforUpdate.get(1).toString().trim();
					}
					
					if (!DataforUpdate.get(2).toString().equals(""))
					{
						GrassSpecie3.setText(db.getCommonName(DataforUpdate.get(2).toString(), "Grass_Master", SID));
						SelectedGrass3 = DataforUpdate.get(2).toString().trim();
					}
		
					
				}
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
			}
		}
		
		
		
//-----------------------GET DATE AND TIME.
		private void GetDateTime() {
			
			// The fixed English locale keeps the date text independent of the language set in
			// setLocale.
			String Mdate = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH)
					.format(new Date()); // DATE
			
			// In the dd-MM-yyyy pattern, characters 6 to 9 are the four year digits.
			String yeard = Mdate.substring(6, 10);

			Calendar c = Calendar.getInstance();

			java.text.SimpleDateFormat df = new java.text.SimpleDateFormat(
					"HH:mm:ss");
			String StartTime = df.format(c.getTime());
			// Insertion order fixes the indexes: date 0, time 1, year 2.
			DateTIME_YEAR.add(Mdate);
			DateTIME_YEAR.add(StartTime);
			DateTIME_YEAR.add(yeard);
		}
		
		private void EnableControls()
		{
			// Compared against the scientific name held in SelectedGrass1; the no-species value
			// blanks the fields and boxes of species 2 and 3 and disables them, and any other
			// value enables both boxes again.
			if(SelectedGrass1.equals("No_Species"))
			{
				SelectedGrass2="";
				SelectedGrass3="";
				
				GrassSpecie2.setText("");
				GrassSpecie3.setText("");
				
				GrassSpecie2.setEnabled(false);
				GrassSpecie3.setEnabled(false);
			}
			else
			{
				GrassSpecie2.setEnabled(true);				
				GrassSpecie3.setEnabled(true);
			}
		}
		
		//---------------------------------APPLY SAVED LANGUAGE
		private void setLocale() {
		       // The language code sits under key "counts" in the "Slang" preferences; an empty
		       // value falls back to English.
		       SharedPreferences namePrefs = getSharedPreferences("Slang",MODE_PRIVATE);
		   	   String languageToLoad = namePrefs.getString("counts","");
		    	if(languageToLoad.equals(""))
		    	{
		    		languageToLoad="en";
		    	}

		    	Locale locale = new Locale(languageToLoad); 
		    	Locale.setDefault(locale);
		    	Configuration config = new Configuration();
		    	config.locale = locale; 
		    	// Changes the base context's resources, which the later layout and getString calls
		    	// in this activity read.
		    	getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
		    	
		}
}

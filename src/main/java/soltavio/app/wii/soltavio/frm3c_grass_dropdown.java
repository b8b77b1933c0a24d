/*
 * Records up to three grass species for one plot through three spinners, with the same plot keys,
 * insert or update choice, checks and save as the autocomplete form. All three spinners share one
 * adapter whose first item is a select-species placeholder. Choosing the placeholder empties that
 * slot, and choosing any other item resolves it to a scientific name. In update mode the stored
 * scientific names are turned into common names and selected by their adapter position.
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
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class frm3c_grass_dropdown extends Activity {
	Spinner GrassSpecie1, GrassSpecie2, GrassSpecie3;
	/**
	 * Scientific names per spinner; empty while a spinner shows the placeholder or has no
	 * selection.
	 */
	String SelectedGrass1 = "", SelectedGrass2 = "", SelectedGrass3 = "";
	Button cancelButton, SaveGrassDetails;
	String Season = "", SID, DID, RID, BID, Transect, Replicate, PlotNo;
	ArrayAdapter<String> ActionADP;
	/**
	 * Set to "Insert" or "Update" in onCreate and passed unchanged to FRM3C_Grass.
	 */
	String QueryType;
	List<String> DataforUpdate = new ArrayList<String>();
	/**
	 * Date, time and year from GetDateTime; InsertData uses only index 2.
	 */
	List<String> DateTIME_YEAR = new ArrayList<String>();

	DatabaseHelper db;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs before setContentView so the layout and the placeholder text use the saved
		// language.
		setLocale();
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.form3c_grass_dropdown);
		setFinishOnTouchOutside(false);
		db = new DatabaseHelper(this);

		GrassSpecie1 = (Spinner) findViewById(R.id.spinner1);
		GrassSpecie2 = (Spinner) findViewById(R.id.spinner2);
		GrassSpecie3 = (Spinner) findViewById(R.id.spinner3);
		cancelButton = (Button) findViewById(R.id.weedcancel);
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
		GetDateTime(); // GET DATE AND TIME.

		// An empty season closes the form before any query type is fetched or any row is
		// prefilled.
		if (Season.toString().equals("")) {
			Toast.makeText(this, "Action Not Possible", Toast.LENGTH_LONG)
					.show();
			finish();
			return;
		}
		// "0" means no row for these keys and selects insert; "1" means a row exists and selects
		// update; other answers stay in QueryType as returned.
		QueryType = db.GetQueryTypeForGrass(Season, SID, DID, RID, BID,
				Transect, Replicate, PlotNo);
		switch (QueryType) {
		case "0":
			QueryType = "Insert";
			break;

		case "1":
			QueryType = "Update";

			// Fetches the stored scientific names for slots 1 to 3 and selects them in the
			// spinners.
			DataforUpdate = db.GetForm3CGrassUpdate(Season, SID, DID, RID, BID,
					Transect, Replicate, PlotNo);
			LoadForUpdate();

			break;
		}

	}// END OF ON CREATE MTHOD

	// --------------LOAD SPECIE NAME
	private void GrassSpecieLoad() {
		try {
			List<Patrol_MemberDetails> MemList = db.getSpecies(
					"Grass_Master", SID);
			List<String> NewLsit = new ArrayList<String>();
			// The placeholder goes first, so every spinner opens on position 0 and real species
			// start at position 1.
			NewLsit.add(getApplicationContext().getResources().getString(
					R.string.selSpe));

			for (Patrol_MemberDetails Rv : MemList) {
				NewLsit.add(Rv.getSelecetedSpecies().toString());
			}

			ActionADP = new ArrayAdapter<String>(this,
					android.R.layout.select_dialog_item, NewLsit);
			ActionADP
					.setDropDownViewResource(android.R.layout.select_dialog_item);

			// The shared adapter is also what LoadForUpdate searches with getPosition.
			GrassSpecie1.setAdapter(ActionADP);
			GrassSpecie2.setAdapter(ActionADP);
			GrassSpecie3.setAdapter(ActionADP);

		} catch (Exception ex) {
			// A failed load leaves the spinners without species, but the form still opens.
			ex.printStackTrace();
		}
	}

	// ----------LISTERNER
	public void GrassListener() {

		// LISTERNER
		GrassSpecie1.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// The placeholder is recognised by comparing the item text with the selSpe string;
				// picking it empties the slot.
				if (!parent.getItemAtPosition(position).toString().equals(getApplicationContext()
						.getResources().getString(R.string.selSpe)))
				{
					SelectedGrass1 = db.getScientificName(parent
							.getItemAtPosition(position).toString(),
							"Grass_Master");
					// Only spinner 1 runs EnableControls, letting the no-species choice lock
					// spinners 2 and 3.
					EnableControls();
				} else {
					SelectedGrass1 = "";
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				// Having no selection at all counts as no species.
				SelectedGrass1 = "";
			}
		});

		// LISTERNER
		GrassSpecie2.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				if (!parent.getItemAtPosition(position).toString().equals(getApplicationContext()
						.getResources().getString(R.string.selSpe)))
				{
					// Same lookup as spinner 1, without EnableControls.
					SelectedGrass2 = db.getScientificName(parent
							.getItemAtPosition(position).toString(),
							"Grass_Master");
				} else {
					SelectedGrass2 = "";
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				SelectedGrass2 = "";
			}
		});

		// LISTERNER
		GrassSpecie3.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				if (!parent.getItemAtPosition(position).toString().equals(getApplicationContext()
						.getResources().getString(R.string.selSpe)))
				{
					SelectedGrass3 = db.getScientificName(parent
							.getItemAtPosition(position).toString(),
							"Grass_Master");
				} else {
					SelectedGrass3 = "";
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				SelectedGrass3 = "";
			}
		});

	}

	// --------------------------CANCEL BUTTON LISTERNER
	private void OnButtonClick() {
		cancelButton.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				finish();
			}
		});

		SaveGrassDetails.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {

				// Selections map straight to the fields, so the spinners need no emptiness check
				// before validation. The first failing rule shows one toast and skips the save:
				// species 1 missing, species 3 without 2, species 3 repeating 1 or 2, species 2
				// repeating 1. For example A, B, B fails the third rule.
				if (SelectedGrass1.equals("")) {
					String toastText = getApplicationContext().getResources()
							.getString(R.string.frm3cToast8) + " " + 1;// SPECIES
					Toast.makeText(frm3c_grass_dropdown.this, toastText,
							Toast.LENGTH_LONG).show();

				} else if (!SelectedGrass3.equals("") && SelectedGrass2.equals("")) {
					String toastText = getApplicationContext().getResources()
							.getString(R.string.frm3cToast8) + " " + 2;// SPECIES
					Toast.makeText(frm3c_grass_dropdown.this, toastText,
							Toast.LENGTH_LONG).show();
				}

				else if (!SelectedGrass3.equals("")
						&& (SelectedGrass3.toString().equals(
								SelectedGrass2.toString()) || SelectedGrass3
								.toString().equals(SelectedGrass1.toString()))) {
					Toast.makeText(frm3c_grass_dropdown.this,
							R.string.frm3cToast10, Toast.LENGTH_LONG).show();
				}

				else if (!SelectedGrass2.equals("")
						&& SelectedGrass2.toString().equals(
								SelectedGrass1.toString())) {
					Toast.makeText(frm3c_grass_dropdown.this,
							R.string.frm3cToast10, Toast.LENGTH_LONG).show();
				}

				else {
					// Reached only when every rule passes.
					InsertData();
				}

			}

		});

	}// ----END OF SAVE BUTTON.

	// -----------------------INSERT DATA
	private void InsertData() {

		// Twelve entries in fixed order: season, year, the seven plot keys, then the three
		// scientific names, with empty strings for unused slots.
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

		// "0" from the helper means saved and closes the form; anything else keeps it open for
		// another try.
		if (result.toString().equals("0")) {
			Toast.makeText(this, R.string.SaveDetails, Toast.LENGTH_SHORT)
					.show();
			finish();
		} else {
			Toast.makeText(this, R.string.notsave, Toast.LENGTH_SHORT).show();
		}

	}// END OF INSER DATA METHOD

	// ----------------------------LOAD FOR UPDATE
	private void LoadForUpdate() {

		try {
			// An empty result leaves every spinner on the placeholder; a list shorter than three
			// throws into the catch below, keeping the slots set before it.
			if (DataforUpdate.size() != 0) {

				if (!DataforUpdate.get(0).toString().equals("")) {
					// getPosition finds the common name in the shared adapter; with the
					// placeholder at 0, a species sits at its list index plus one.
					GrassSpecie1.setSelection(ActionADP.getPosition(db
							.getCommonName(DataforUpdate.get(0).toString(),
									"Grass_Master", SID)));
					// Keeps the trimmed scientific name so saving without changes writes the
					// stored values back.
					SelectedGrass1 = DataforUpdate.get(0).toString().trim();
					// Applies the no-species lock before slots 2 and 3 are read.
					EnableControls();
				}

				if (!DataforUpdate.get(1).toString().equals("")) {
					GrassSpecie2.setSelection(ActionADP.getPosition(db
							.getCommonName(DataforUpdate.get(1).toString(),
									"Grass_Master", SID)));
					SelectedGrass2 = DataforUpdate.get(1).toString().trim();
				}

				if (!DataforUpdate.get(2).toString().equals("")) {
					GrassSpecie3.setSelection(ActionADP.getPosition(db
							.getCommonName(DataforUpdate.get(2).toString(),
									"Grass_Master", SID)));
					SelectedGrass3 = DataforUpdate.get(2).toString().trim();
				}

			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	// -----------------------GET DATE AND TIME.
	private void GetDateTime() {

		// The fixed English locale keeps the date text independent of the language applied by
		// setLocale.
		String Mdate = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH)
				.format(new Date()); // DATE

		// In dd-MM-yyyy, characters 6 to 9 are the four year digits.
		String yeard = Mdate.substring(6, 10);

		Calendar c = Calendar.getInstance();

		java.text.SimpleDateFormat df = new java.text.SimpleDateFormat(
				"HH:mm:ss");
		String StartTime = df.format(c.getTime());
		// Insertion order gives date 0, time 1, year 2, which InsertData relies on.
		DateTIME_YEAR.add(Mdate);
		DateTIME_YEAR.add(StartTime);
		DateTIME_YEAR.add(yeard);
	}

	private void EnableControls() {
		// "No_Species" as species 1 blanks and disables species 2 and 3. The spinners turn back
		// to the placeholder, so spinners enabled again show what would be saved.
		if (SelectedGrass1.equals("No_Species")) {
			SelectedGrass2 = "";
			SelectedGrass3 = "";
			GrassSpecie2.setSelection(0);
			GrassSpecie3.setSelection(0);

			GrassSpecie2.setEnabled(false);
			GrassSpecie3.setEnabled(false);
		} else {
			GrassSpecie2.setEnabled(true);
			GrassSpecie3.setEnabled(true);
		}
	}

	// ---------------------------------APPLY SAVED LANGUAGE
	private void setLocale() {
		// The language code is read from key "counts" in the "Slang" preferences, with English as
		// the fallback when it is empty.
		SharedPreferences namePrefs = getSharedPreferences("Slang", MODE_PRIVATE);
		String languageToLoad = namePrefs.getString("counts", "");
		if (languageToLoad.equals("")) {
			languageToLoad = "en";
		}

		Locale locale = new Locale(languageToLoad);
		Locale.setDefault(locale);
		Configuration config = new Configuration();
		config.locale = locale;
		// Changes the base context's resources, which later layout and getString calls in this
		// activity read.
		getBaseContext().getResources().updateConfiguration(config,
				getBaseContext().getResources().getDisplayMetrics());
	}
}

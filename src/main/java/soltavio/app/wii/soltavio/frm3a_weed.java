/*
 * Runs a single-screen form for recording up to three weed species and their counts for one plot,
 * then saves them through DatabaseHelper. onCreate first applies the saved language, then reads
 * nine plot keys from the Intent. Next it loads the species suggestions, registers the listeners,
 * and asks the database whether this plot already has a record. For an existing record it fills
 * the form from the stored values. Picking a suggestion stores that species' scientific name in
 * SelectedWeed1/2/3, and the Save handler checks those fields against the typed text before
 * InsertData writes them.
 */
package soltavio.app.wii.soltavio;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class frm3a_weed extends Activity {

	/**
	 * Scientific names picked for boxes 1 to 3; an empty string means no valid pick for that box,
	 * and the Save checks depend on this.
	 */
	String SelectedWeed1 = "", SelectedWeed2 = "", SelectedWeed3 = "";
	String Season, TYear, SID, DID, RID, BID, Transect, Replicate, PlotNo;
	AutoCompleteTextView WeedSpecie1, WeedSpecie2, WeedSpecie3;
	EditText WeedNumber1, WeedNumber2, WeedNumber3;
	ArrayAdapter<String> ActionADP;
	Button SaveWeedDetails, cancelButton;
	DatabaseHelper db;
	String QueryType;
	/**
	 * Filled only when a record already exists: indexes 0 to 2 hold the three scientific names and
	 * 3 to 5 hold the three counts.
	 */
	List<String> DataforUpdate = new ArrayList<String>();

	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// Runs before setContentView so the layout and every string resource load in the saved
		// language.
		setLocale();

		requestWindowFeature(Window.FEATURE_NO_TITLE); //will hide the title
		setContentView(R.layout.form3a_weed);
		setFinishOnTouchOutside(false); //prevent touch outside dialog then dialog not dismiss

		db = new DatabaseHelper(this);

		WeedSpecie1 = (AutoCompleteTextView) findViewById(R.id.autocomp1);
		WeedSpecie2 = (AutoCompleteTextView) findViewById(R.id.autocomp2);
		WeedSpecie3 = (AutoCompleteTextView) findViewById(R.id.autocomp3);
		WeedNumber1 = (EditText) findViewById(R.id.Wnumber1);
		WeedNumber2 = (EditText) findViewById(R.id.Wnumber2);
		WeedNumber3 = (EditText) findViewById(R.id.Wnumber3);

		cancelButton = (Button) findViewById(R.id.weedcancel);
		SaveWeedDetails = (Button) findViewById(R.id.weedsave);

		//=========== Get From Intent ===========//
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// These nine values identify the plot record and are passed unchanged to every lookup and
		// to the save.
		Season = bundle.getString("Season");
		TYear = bundle.getString("TYear");
		SID = bundle.getString("SID");
		DID = bundle.getString("DID");
		RID = bundle.getString("RID");
		BID = bundle.getString("BID");
		Transect = bundle.getString("Transect");
		Replicate = bundle.getString("Replicate");
		PlotNo = bundle.getString("PlotNo");
		//=========== Block End ====================//

		WeedSpecieLoad();
		// Listeners are attached before any stored record is loaded, so LoadForUpdate can set up
		// the fields after them.
		WeedListener();
		OnButtonClick();

		//============== select the query type -- insert or edit =====================//
		QueryType = db.GetQueryType(Season, TYear, SID, DID, RID, BID, Transect, Replicate, PlotNo);

		// GetQueryType returns "0" when no record exists and "1" when one does; any other value
		// stays as returned and reaches FRM3A_Weed as the query type.
		switch (QueryType) {
		case "0":

			QueryType = "Insert";
			break;
		case "1":
			QueryType = "Update";
			DataforUpdate = db.GetForm3AWeedUpdate(Season, TYear, SID, DID, RID, BID, Transect, Replicate, PlotNo);
			LoadForUpdate();
			break;
		}

	}

	//============ Weed Specie Load =============//
	private void WeedSpecieLoad() {
		try {

			// Species for the current SID are read from Weed_Master, and each entry's display text
			// becomes one suggestion.
			List<Patrol_MemberDetails> MemList = db.getSpecies("Weed_Master", SID);
			List<String> NewLsit = new ArrayList<String>();
			for (Patrol_MemberDetails Rv : MemList) {
				NewLsit.add(Rv.getSelecetedSpecies().toString());
			}

			// One adapter is shared by all three boxes, so they offer the same list. A threshold
			// of 1 shows suggestions after the first typed character.
			ActionADP = new ArrayAdapter<String>(this, android.R.layout.select_dialog_item, NewLsit);
			ActionADP.setDropDownViewResource(android.R.layout.select_dialog_item);

			WeedSpecie1.setAdapter(ActionADP);
			WeedSpecie2.setAdapter(ActionADP);
			WeedSpecie3.setAdapter(ActionADP);

			WeedSpecie1.setThreshold(1);
			WeedSpecie2.setThreshold(1);
			WeedSpecie3.setThreshold(1);

		} catch (Exception ex) {
			// If loading fails, the stack trace is printed and the boxes are left without
			// suggestions.
			ex.printStackTrace();
		}
	}

	//== for checking selected specie from autocomplete already there in autocomplete list ==//
	public void WeedListener() {
		WeedSpecie1.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// The picked text is compared with every item the box's adapter currently holds.
				// Only on a match is the scientific name looked up and stored.
				String str = parent.getItemAtPosition(position).toString();

				if (!str.equals("")) {
					boolean isItemValid = false;
					ListAdapter listAdapter = WeedSpecie1.getAdapter();
					for (int i = 0; i < listAdapter.getCount(); i++) {
						String temp = listAdapter.getItem(i).toString();
						if (str.compareTo(temp) == 0) {
							isItemValid = true;
							break;
						}
					}
					if (!isItemValid) {
						WeedSpecie1.setText("");
						Toast.makeText(frm3a_weed.this, R.string.wrongSpe, Toast.LENGTH_LONG).show();
					} else {
						SelectedWeed1 = db.getScientificName(str, "Weed_Master");
						// Only box 1 calls EnableControls, because its choice alone decides
						// whether the other fields stay usable.
						EnableControls();
					}
				}
			}
		});

		WeedSpecie2.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				String str = parent.getItemAtPosition(position).toString();

				if (!str.equals("")) {
					boolean isItemValid = false;
					ListAdapter listAdapter = WeedSpecie2.getAdapter();
					for (int i = 0; i < listAdapter.getCount(); i++) {
						String temp = listAdapter.getItem(i).toString();
						if (str.compareTo(temp) == 0) {
							isItemValid = true;
							break;
						}
					}
					if (!isItemValid) {
						WeedSpecie2.setText("");
						Toast.makeText(frm3a_weed.this, R.string.wrongSpe, Toast.LENGTH_LONG).show();
					} else {
						SelectedWeed2 = db.getScientificName(str, "Weed_Master");
					}
				}
			}

		});

		WeedSpecie3.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				String str = parent.getItemAtPosition(position).toString();

				if (!str.equals("")) {
					boolean isItemValid = false;
					ListAdapter listAdapter = WeedSpecie3.getAdapter();
					for (int i = 0; i < listAdapter.getCount(); i++) {
						String temp = listAdapter.getItem(i).toString();
						if (str.compareTo(temp) == 0) {
							isItemValid = true;
							break;
						}
					}
					if (!isItemValid) {
						WeedSpecie3.setText("");
						Toast.makeText(frm3a_weed.this, R.string.wrongSpe, Toast.LENGTH_LONG).show();
					} else {
						SelectedWeed3 = db.getScientificName(str, "Weed_Master");
					}
				}
			}
		});
	}

	private void OnButtonClick() {

		cancelButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		SaveWeedDetails.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				String  toastText;
				Resources res = getApplicationContext().getResources();

				if (!(WeedSpecie1.getText().toString().equals(""))) {

					// Text typed after a pick no longer maps to the stored scientific name, so the
					// box is treated as unpicked. When box 1 is No_Species, its count is not
					// checked; otherwise the count must be a positive integer.
					if (SelectedWeed1 == "" || !SelectedWeed1.equals(db.getScientificName(WeedSpecie1.getText().toString(), "Weed_Master"))) {
						toastText = res.getString(R.string.selWeed) + " 1";
						Toast.makeText(frm3a_weed.this, toastText, Toast.LENGTH_LONG).show();
					} else if (!SelectedWeed1.equals("No_Species") && (((WeedNumber1.getText().toString().trim().equals("")) || (Integer.valueOf(WeedNumber1.getText().toString().trim()) <= 0)))) {

						toastText = res.getString(R.string.speciesnumber) + " 1";
						Toast.makeText(frm3a_weed.this, toastText, Toast.LENGTH_LONG).show();
					} else {

						if (!(WeedSpecie2.getText().toString().equals(""))) {

							// Text in box 2 must name the species picked for it, and that species
							// needs a count.
							if(SelectedWeed2 == "" || !SelectedWeed2.equals(db.getScientificName(WeedSpecie2.getText().toString(), "Weed_Master"))){
								toastText= res.getString(R.string.selWeed) + " 2";
								Toast.makeText(frm3a_weed.this, toastText, Toast.LENGTH_LONG).show();
								return;
							}
							if(SelectedWeed2 != "" && (WeedNumber2.getText().toString().trim().equals("") || Integer.valueOf(WeedNumber2.getText().toString().trim()) <= 0)){

								toastText= res.getString(R.string.speciesnumber) + " 2";
								Toast.makeText(frm3a_weed.this, toastText, Toast.LENGTH_LONG).show();
								return;
							}
						} else {
							// An empty box 2 clears any earlier pick, so later checks and the
							// saved row treat it as unused.
							SelectedWeed2 = "";
						}

						// Box 3 needs the same pick and count checks as box 2. It is also refused
						// while box 2 is unused; for example, filling boxes 1 and 3 with box 2
						// empty shows the select-weed-2 message.
						if (!(WeedSpecie3.getText().toString().equals(""))) {

							if(SelectedWeed3 == "" || !SelectedWeed3.equals(db.getScientificName(WeedSpecie3.getText().toString(), "Weed_Master"))){
								toastText= res.getString(R.string.selWeed) + " 3";
								Toast.makeText(frm3a_weed.this, toastText, Toast.LENGTH_LONG).show();
								return;
							}
							if(SelectedWeed3 != ""){
								
								if(SelectedWeed2 == "") {

									toastText= res.getString(R.string.selWeed) + " 2";
									Toast.makeText(frm3a_weed.this, toastText, Toast.LENGTH_LONG).show();
									return;
								}

								if ((WeedNumber3.getText().toString().trim().equals("")) || (Integer.valueOf(WeedNumber3.getText().toString().trim()) <= 0)) {
									toastText = res.getString(R.string.speciesnumber) + " 3";
									Toast.makeText(frm3a_weed.this, toastText, Toast.LENGTH_LONG).show();
									return;
								}
							}
						} else {
							SelectedWeed3 = "";
						}

						// Repeated species are refused by comparing scientific names. For example,
						// box 3 matching box 1 or box 2, or box 2 matching box 1, shows the
						// repetition message and nothing is saved.
						if (SelectedWeed3 != "" && (SelectedWeed3.toString().equals(SelectedWeed2.toString()) || SelectedWeed3.toString().equals(SelectedWeed1.toString()))) {
							Toast.makeText(frm3a_weed.this, R.string.WeedRepetition, Toast.LENGTH_LONG)
									.show();
						} else if (SelectedWeed2 != "" && SelectedWeed2.toString().equals(SelectedWeed1.toString())) {
							Toast.makeText(frm3a_weed.this, R.string.WeedRepetition, Toast.LENGTH_LONG)
									.show();
						} else {

							// total of the weed numbers must not exceed 100
							int[] counts = new int[4];
							// A blank count is taken as 0 in the sum, so an unused box adds
							// nothing.
							if (!WeedNumber1.getText().toString().trim()
									.equals("")) {
								counts[0] = Integer.valueOf(WeedNumber1.getText()
										.toString().trim());
							} else {
								counts[0] = 0;
							}

							if (!WeedNumber2.getText().toString().trim()
									.equals("")) {
								counts[1] = Integer.valueOf(WeedNumber2.getText()
										.toString().trim());
							} else {
								counts[1] = 0;
							}

							if (!WeedNumber3.getText().toString().trim()
									.equals("")) {
								counts[2] = Integer.valueOf(WeedNumber3.getText()
										.toString().trim());
							} else {
								counts[3] = 0;
							}

							// Sums every slot of counts, including the fourth one that no box
							// sets.
							int total=0;
							for(int a=0; a<counts.length; a++)
							{
								total+=counts[a];
							}
							// The limit is skipped when box 1 holds the no-species string
							// resource. For example, 60 + 30 + 20 = 110 is refused, while 40 + 30
							// + 20 = 90 is saved.
							if(!SelectedWeed1.equals(getApplicationContext().getResources().getString(R.string.no_specie)) && total>100)
							{ 
								Toast.makeText(frm3a_weed.this,
										R.string.toastshrub100, Toast.LENGTH_LONG)
										.show();
							} else {
								InsertData();
							}

						}
					}
				} else {
					// An empty box 1 always blocks saving, because the form needs at least its
					// first species.
					SelectedWeed1="";

					toastText = res.getString(R.string.selWeed) + " 1";
					Toast.makeText(frm3a_weed.this, toastText, Toast.LENGTH_LONG).show();
				}

			}
		});
	}

	/**
	 * Builds the 15-value row in a fixed order: the nine plot keys, then the three scientific
	 * names, then the three trimmed counts. FRM3A_Weed receives this row together with QueryType.
	 */
	private void InsertData() {

		List<String> WeedDetails = new ArrayList<String>();
		WeedDetails.add(Season.toString());
		WeedDetails.add(TYear.toString());
		WeedDetails.add(SID.toString());
		WeedDetails.add(DID.toString());
		WeedDetails.add(RID.toString());
		WeedDetails.add(BID.toString());
		WeedDetails.add(Transect.toString());
		WeedDetails.add(Replicate.toString());
		WeedDetails.add(PlotNo.toString());
		WeedDetails.add(SelectedWeed1.toString());
		WeedDetails.add(SelectedWeed2.toString());
		WeedDetails.add(SelectedWeed3.toString());
		WeedDetails.add(WeedNumber1.getText().toString().trim());
		WeedDetails.add(WeedNumber2.getText().toString().trim());
		WeedDetails.add(WeedNumber3.getText().toString().trim());

		String result = db.FRM3A_Weed(WeedDetails, QueryType);
		// A result of "0" means the write succeeded, so the screen closes. Any other result keeps
		// it open so the entries can be retried.
		if (result.toString().equals("0")) {
			Toast.makeText(frm3a_weed.this,
					R.string.SaveDetails, Toast.LENGTH_SHORT)
					.show();
			finish();
		} else {
			Toast.makeText(frm3a_weed.this,
					R.string.notsave, Toast.LENGTH_SHORT)
					.show();
		}
	}

	private void LoadForUpdate() {
		if (DataforUpdate.size() > 0) {

			if (!DataforUpdate.get(0).toString().equals("")) {
				// The stored scientific name is shown in the box as its common name for this SID,
				// while the scientific name itself goes into SelectedWeed1. This keeps the Save
				// check's lookup of the shown text consistent with the stored pick.
				WeedSpecie1.setText(db.getCommonName(DataforUpdate.get(0).toString(), "Weed_Master", SID));
				SelectedWeed1 = DataforUpdate.get(0).toString().trim();
				// Applies the same locking as picking box 1 by hand, so a stored No_Species record
				// reopens with the other fields disabled.
				EnableControls();
			}

			if (!DataforUpdate.get(1).toString().equals("")) {
				WeedSpecie2.setText(db.getCommonName(DataforUpdate.get(1).toString(), "Weed_Master", SID));
				SelectedWeed2 = DataforUpdate.get(1).toString().trim();
			}

			if (!DataforUpdate.get(2).toString().equals("")) {
				WeedSpecie3.setText(db.getCommonName(DataforUpdate.get(2).toString(), "Weed_Master", SID));
				SelectedWeed3 = DataforUpdate.get(2).toString().trim();
			}

			// Counts are set after EnableControls, so the stored values replace the zeros it
			// writes for No_Species.
			WeedNumber1.setText(DataforUpdate.get(3).toString());
			WeedNumber2.setText(DataforUpdate.get(4).toString());
			WeedNumber3.setText(DataforUpdate.get(5).toString());


		}

	}

	private void EnableControls() {

		// No_Species in box 1 clears boxes 2 and 3 with their picks, disables them and all three
		// counts, and sets each count to "0". Picking any other species re-enables those fields
		// but keeps their contents.
		if (SelectedWeed1.equals("No_Species")) {
			SelectedWeed2 = "";
			SelectedWeed3 = "";
			WeedSpecie2.setText("");
			WeedSpecie3.setText("");

			WeedSpecie2.setEnabled(false);
			WeedSpecie3.setEnabled(false);
			WeedNumber1.setEnabled(false);
			WeedNumber2.setEnabled(false);
			WeedNumber3.setEnabled(false);

			WeedNumber1.setText("0");
			WeedNumber2.setText("0");
			WeedNumber3.setText("0");

		} else {

			WeedSpecie2.setEnabled(true);
			WeedSpecie3.setEnabled(true);
			WeedNumber1.setEnabled(true);
			WeedNumber2.setEnabled(true);
			WeedNumber3.setEnabled(true);

		}
	}
	
	private void setLocale() {
		SharedPreferences languagecount1 = getSharedPreferences("Slang", MODE_PRIVATE);
		// The language code is read from the "counts" key of the "Slang" preferences; an empty
		// value falls back to English.
		String check = languagecount1.getString("counts", "");

		if (check.equals("")) {
			check = "en";
		}

		String languageToLoad = check;
		Locale locale = new Locale(languageToLoad);
		Locale.setDefault(locale);
		Configuration config = new Configuration();
		config.locale = locale;
		// Replaces the base context's configuration with the chosen locale, so later resource
		// lookups in this activity use it.
		getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());

	}

}

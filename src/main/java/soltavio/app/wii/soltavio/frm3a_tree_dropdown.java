/*
 * Activity that records up to ten tree species, each with a count, for one plot identified by nine
 * string extras in the launching intent. onCreate sets the language, binds the views and fills
 * every spinner from one shared species adapter. It also registers listeners that turn each chosen
 * display name into a scientific name held in SelectedTree1 to SelectedTree10, then asks the
 * database whether this plot already has a row, reloading the stored values into the form when it
 * does. The save button checks slot 1, then slots 10 down to 2, then looks for repeated species,
 * and only then does InsertData hand one flat list to the database. Slot 1 also drives
 * EnableControls, which locks the rest of the form while it holds "No_Species".
 */
package soltavio.app.wii.soltavio;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * The SelectedTree fields, not the spinners, are what gets saved, so any code that changes a
 * spinner must keep its matching field in step; the listeners, LoadForUpdate and EnableControls
 * all write them.
 */
public  class  frm3a_tree_dropdown extends Activity  {
	/**
	 * Slot n of the form is TreeSpecieN paired with TreeNumberN; the ten pairs are handled by
	 * copied code, so a change to one slot usually has to be made in all ten.
	 */
	Spinner TreeSpecie1,TreeSpecie2,TreeSpecie3,TreeSpecie4,TreeSpecie5,TreeSpecie6,TreeSpecie7,TreeSpecie8,TreeSpecie9,TreeSpecie10;
    EditText TreeNumber1,TreeNumber2,TreeNumber3,TreeNumber4,TreeNumber5,TreeNumber6,TreeNumber7,TreeNumber8,TreeNumber9,TreeNumber10;
    Button cancelButton,TreeSaveButton;

	/**
	 * One adapter shared by all ten spinners; position 0 is the placeholder string
	 * R.string.selSpe, which the listeners, the save checks and EnableControls's setSelection(0)
	 * all rely on.
	 */
	ArrayAdapter<String> ActionADP;
	/**
	 * Each SelectedTree field holds the scientific name chosen in its slot, or the empty literal
	 * when the slot has none; QueryType ends up as "Insert" or "Update" and is passed unchanged to
	 * FRM3A_Tree.
	 */
	String SelectedTree1="",SelectedTree2="",SelectedTree3="",SelectedTree4="",SelectedTree5="",SelectedTree6="",SelectedTree7="",SelectedTree8="",SelectedTree9="",SelectedTree10="",QueryType;
	DatabaseHelper db;
	/**
	 * Plot key copied from the intent extras in onCreate; the nine values travel together to every
	 * database call that reads or writes this plot's row.
	 */
	String Season,TYear,SID,DID,RID,BID,Transect,Replicate,PlotNo,PLOT,UID="";
   /**
    * Stored row used for update: indices 0 to 9 are the scientific names of slots 1 to 10, and
    * indices 10 to 19 are their counts, as read by LoadForUpdate.
    */
   List<String> DataforUpdate=new ArrayList<String>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The locale is applied before setContentView and before any getString call, so the layout
		// and the placeholder text compared by the listeners come out in the chosen language.
		setLocale();
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.form3a_tree_dropdown);
		// Keeps the activity open when the user taps outside it, so a half-filled form is not lost
		// by accident.
		setFinishOnTouchOutside(false);
		db=new DatabaseHelper(this);	
		TreeSpecie1=(Spinner)findViewById(R.id.spinner1);
		TreeSpecie2=(Spinner)findViewById(R.id.spinner2);
		TreeSpecie3=(Spinner)findViewById(R.id.spinner3);
		TreeSpecie4=(Spinner)findViewById(R.id.spinner4);
		TreeSpecie5=(Spinner)findViewById(R.id.spinner5);
		TreeSpecie6=(Spinner)findViewById(R.id.spinner6);
		TreeSpecie7=(Spinner)findViewById(R.id.spinner7);
		TreeSpecie8=(Spinner)findViewById(R.id.spinner8);
		TreeSpecie9=(Spinner)findViewById(R.id.spinner9);
		TreeSpecie10=(Spinner)findViewById(R.id.spinner10);
		TreeNumber1=(EditText)findViewById(R.id.Tnumber1);
		TreeNumber2=(EditText)findViewById(R.id.Tnumber2);
		TreeNumber3=(EditText)findViewById(R.id.Tnumber3);
		TreeNumber4=(EditText)findViewById(R.id.Tnumber4);
		TreeNumber5=(EditText)findViewById(R.id.Tnumber5);
		TreeNumber6=(EditText)findViewById(R.id.Tnumber6);
		TreeNumber7=(EditText)findViewById(R.id.Tnumber7);
		TreeNumber8=(EditText)findViewById(R.id.Tnumber8);
		TreeNumber9=(EditText)findViewById(R.id.Tnumber9);
		TreeNumber10=(EditText)findViewById(R.id.Tnumber10);
		cancelButton=(Button)findViewById(R.id.treecancel);
		TreeSaveButton=(Button)findViewById(R.id.treesave);
		Intent intent = getIntent();
		// getExtras is read without a null check, so the launching code must supply these nine
		// string extras.
		Bundle bundle = intent.getExtras();
		Season=bundle.getString("Season");	TYear=bundle.getString("TYear");SID=bundle.getString("SID");DID=bundle.getString("DID");
		RID=bundle.getString("RID");BID=bundle.getString("BID");Transect=bundle.getString("Transect");
		Replicate=bundle.getString("Replicate");PlotNo=bundle.getString("PlotNo");
		// Order matters: the adapter must exist before LoadForUpdate looks up positions in it, and
		// the listeners are registered first so the selections LoadForUpdate makes are handled
		// like user choices.
		TreeSpecieLoad();	TreeListener(); OnButtonClick();
       	// The result is mapped below: "0" leads to an insert, and "1" leads to an update that
       	// first reloads the stored values; any other value is left as it is in QueryType.
       	QueryType=db.GetQueryType(Season, TYear, SID, DID, RID, BID, Transect, Replicate, PlotNo);
		switch (QueryType) {
		case "0":
			QueryType="Insert";
			break;
			case "1":
				QueryType="Update";
				// Read before LoadForUpdate, which needs this list to hold at least 20 entries
				// whenever it is not empty.
				DataforUpdate=db.GetForm3ATreeUpdate(Season, TYear, SID, DID, RID, BID, Transect, Replicate, PlotNo);
				LoadForUpdate();
				break;
		default:
			break;
		}
	}
	/**
	 * Builds the species list for the plot's SID from Tree_Master and puts the placeholder in
	 * front at index 0. Example: species A and B give the list [placeholder, A, B], so position 1
	 * is A on every spinner.
	 */
	private void TreeSpecieLoad() {
		try {
			List<Patrol_MemberDetails> MemList=db.getSpecies("Tree_Master",SID);
  			List<String> NewLsit=new ArrayList<String>();
  			NewLsit.add(getApplicationContext().getResources().getString(R.string.selSpe));
  			for (Patrol_MemberDetails Rv:MemList){
  				NewLsit.add(Rv.getSelecetedSpecies().toString());
  				
  			}
			 ActionADP = new ArrayAdapter<String>(this, android.R.layout.select_dialog_item ,NewLsit);
			 ActionADP.setDropDownViewResource(android.R.layout.select_dialog_item);
			 // Sharing one adapter means every spinner offers the same species at the same
			 // positions, which LoadForUpdate relies on when it calls getPosition.
			 TreeSpecie1.setAdapter(ActionADP);TreeSpecie2.setAdapter(ActionADP);
			 TreeSpecie3.setAdapter(ActionADP);TreeSpecie4.setAdapter(ActionADP);
			 TreeSpecie5.setAdapter(ActionADP);TreeSpecie6.setAdapter(ActionADP);
			 TreeSpecie7.setAdapter(ActionADP);TreeSpecie8.setAdapter(ActionADP);
			 TreeSpecie9.setAdapter(ActionADP);TreeSpecie10.setAdapter(ActionADP);
			
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}
	/**
	 * Registers one listener per spinner. Each turns the displayed name into a scientific name
	 * with getScientificName and stores it in its slot's field; choosing the placeholder, or
	 * losing the selection, resets the field to the empty literal.
	 */
	private void TreeListener(){
		TreeSpecie1.setOnItemSelectedListener(new OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		    						
				// The placeholder branch also handles the call a spinner makes for its first
				// selection, so each slot starts out empty.
				if (!parent.getItemAtPosition(position).toString().equals(getApplicationContext().getResources().getString(R.string.selSpe))) {
					
					
					// Only slot 1 calls EnableControls, because only its value can switch the form
					// to No_Species; the field keeps the looked-up name, not the label shown.
					SelectedTree1=db.getScientificName(parent.getItemAtPosition(position).toString(),"Tree_Master");
					EnableControls();
				}else{
					SelectedTree1="";
				}
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				SelectedTree1="";
			}
		});  
		TreeSpecie2.setOnItemSelectedListener(new OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		    						
				// Slots 2 to 10 only record their name and never change which controls are
				// enabled.
				if (!parent.getItemAtPosition(position).toString().equals(getApplicationContext().getResources().getString(R.string.selSpe))) {
					
					
					SelectedTree2=db.getScientificName(parent.getItemAtPosition(position).toString(),"Tree_Master");
					
				}else{
					SelectedTree2="";
				}
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				SelectedTree2="";
			}
		});  
		TreeSpecie3.setOnItemSelectedListener(new OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		    						
				if (!parent.getItemAtPosition(position).toString().equals(getApplicationContext().getResources().getString(R.string.selSpe))) {
					
					
					SelectedTree3=db.getScientificName(parent.getItemAtPosition(position).toString(),"Tree_Master");
					
				}else{
					SelectedTree3="";
				}
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				SelectedTree3="";
			}
		});  
		TreeSpecie4.setOnItemSelectedListener(new OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		    						
				if (!parent.getItemAtPosition(position).toString().equals(getApplicationContext().getResources().getString(R.string.selSpe))) {
					
					
					SelectedTree4=db.getScientificName(parent.getItemAtPosition(position).toString(),"Tree_Master");
					
				}else{
					SelectedTree4="";
				}
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				SelectedTree4="";
			}
		});  
		TreeSpecie5.setOnItemSelectedListener(new OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		    						
				if (!parent.getItemAtPosition(position).toString().equals(getApplicationContext().getResources().getString(R.string.selSpe))) {
					
					
					SelectedTree5=db.getScientificName(parent.getItemAtPosition(position).toString(),"Tree_Master");
					
				}else{
					SelectedTree5="";
				}
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				SelectedTree5="";
			}
		});  
		TreeSpecie6.setOnItemSelectedListener(new OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		    						
				if (!parent.getItemAtPosition(position).toString().equals(getApplicationContext().getResources().getString(R.string.selSpe))) {
					
					
					SelectedTree6=db.getScientificName(parent.getItemAtPosition(position).toString(),"Tree_Master");
					
				}else{
					SelectedTree6="";
				}
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				SelectedTree6="";
			}
		});   
		TreeSpecie7.setOnItemSelectedListener(new OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		    						
				if (!parent.getItemAtPosition(position).toString().equals(getApplicationContext().getResources().getString(R.string.selSpe))) {
					
					
					SelectedTree7=db.getScientificName(parent.getItemAtPosition(position).toString(),"Tree_Master");
					
				}else{
					SelectedTree7="";
				}
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				SelectedTree7="";
			}
		});  
		TreeSpecie8.setOnItemSelectedListener(new OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		    						
				if (!parent.getItemAtPosition(position).toString().equals(getApplicationContext().getResources().getString(R.string.selSpe))) {
					
					
					SelectedTree8=db.getScientificName(parent.getItemAtPosition(position).toString(),"Tree_Master");
					
				}else{
					SelectedTree8="";
				}
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				SelectedTree8="";
			}
		});  
		TreeSpecie9.setOnItemSelectedListener(new OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		    						
				if (!parent.getItemAtPosition(position).toString().equals(getApplicationContext().getResources().getString(R.string.selSpe))) {
					
					
					SelectedTree9=db.getScientificName(parent.getItemAtPosition(position).toString(),"Tree_Master");
					
				}else{
					SelectedTree9="";
				}
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				SelectedTree9="";
			}
		});  
		TreeSpecie10.setOnItemSelectedListener(new OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		    						
				if (!parent.getItemAtPosition(position).toString().equals(getApplicationContext().getResources().getString(R.string.selSpe))) {
					
					
					SelectedTree10=db.getScientificName(parent.getItemAtPosition(position).toString(),"Tree_Master");
					
				}else{
					SelectedTree10="";
				}
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				SelectedTree10="";
			}
		});  
	}
	/**
	 * Wires the two buttons. Cancel closes the activity without saving. Save validates the form
	 * and only then calls InsertData, showing a toast and staying open at the first failed check.
	 */
	private void OnButtonClick() {
		cancelButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});
		
		TreeSaveButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				//Number1
				if (!TreeSpecie1.getSelectedItem().toString().equals(getApplicationContext().getResources().getString(R.string.selSpe))) {
					// A slot whose spinner shows a species but whose field still holds the empty
					// literal is refused as well.
					if (SelectedTree1=="") {
						Toast.makeText(frm3a_tree_dropdown.this,R.string.selTree,Toast.LENGTH_LONG).show();
					} else {
						// A No_Species row skips slot 1's count check; EnableControls has already
						// set every count to "0".
						if (!SelectedTree1.equals("No_Species")) {
							
						// A count must be present and greater than zero. Example: "3" passes,
						// while "" or "0" shows speciesnumber followed by the slot number, here
						// "1".
						if (TreeNumber1.getText().toString().trim().equals("")||Integer.valueOf(TreeNumber1.getText().toString().trim())<=0) {
							String toastText = getApplicationContext().getResources().getString(R.string.speciesnumber)
									+ " " + "1";
							Toast.makeText(frm3a_tree_dropdown.this,toastText,Toast.LENGTH_LONG).show();
							return;
						} 
					}
				  //Number10
				if (!TreeSpecie10.getSelectedItem().toString().equals(getApplicationContext().getResources().getString(R.string.selSpe))) {
					if (SelectedTree10!="") {
						if (TreeNumber10.getText().toString().trim().equals("")||Integer.valueOf(TreeNumber10.getText().toString().trim())<=0) {
							String toastText = getApplicationContext().getResources().getString(R.string.speciesnumber)
									+ " " + "10";
							Toast.makeText(frm3a_tree_dropdown.this,toastText,Toast.LENGTH_LONG).show();
							return;
						}else{
							// The neighbour below is checked only after the count passes, so a bad
							// count is reported before a gap.
							if (SelectedTree9=="") {
								String toastText = getApplicationContext().getResources().getString(R.string.selTree)
										+ " " + "9";
								Toast.makeText(frm3a_tree_dropdown.this,toastText,Toast.LENGTH_LONG).show();
								return;
							}
						}
							}
				}else{SelectedTree10="";}
				//Number9
				if (!TreeSpecie9.getSelectedItem().toString().equals(getApplicationContext().getResources().getString(R.string.selSpe))) {
					if (SelectedTree9!="") {
						if (TreeNumber9.getText().toString().trim().equals("")||Integer.valueOf(TreeNumber9.getText().toString().trim())<=0) {
							String toastText = getApplicationContext().getResources().getString(R.string.speciesnumber)
									+ " " + "9";
							Toast.makeText(frm3a_tree_dropdown.this,toastText,Toast.LENGTH_LONG).show();
							return;
						}else{
							if (SelectedTree8=="") {
								String toastText = getApplicationContext().getResources().getString(R.string.selTree)
										+ " " + "8";
								Toast.makeText(frm3a_tree_dropdown.this,toastText,Toast.LENGTH_LONG).show();
								return;
							}
						}
					}
				}else{SelectedTree9="";}
				//Number8
				if (!TreeSpecie8.getSelectedItem().toString().equals(getApplicationContext().getResources().getString(R.string.selSpe))) {
					if (SelectedTree8!="") {
						if (TreeNumber8.getText().toString().trim().equals("")||Integer.valueOf(TreeNumber8.getText().toString().trim())<=0) {
							String toastText = getApplicationContext().getResources().getString(R.string.speciesnumber)
									+ " " + "8";
							Toast.makeText(frm3a_tree_dropdown.this,toastText,Toast.LENGTH_LONG).show();
							return;
						}else{
							if (SelectedTree7=="") {
								String toastText = getApplicationContext().getResources().getString(R.string.selTree)
										+ " " + "7";
								Toast.makeText(frm3a_tree_dropdown.this,toastText,Toast.LENGTH_LONG).show();
								return;
							}
						}
					}
				}else{SelectedTree8="";}
				//Number7
				if (!TreeSpecie7.getSelectedItem().toString().equals(getApplicationContext().getResources().getString(R.string.selSpe))) {
					if (SelectedTree7!="") {
						if (TreeNumber7.getText().toString().trim().equals("")||Integer.valueOf(TreeNumber7.getText().toString().trim())<=0) {
							String toastText = getApplicationContext().getResources().getString(R.string.speciesnumber)
									+ " " + "7";
							Toast.makeText(frm3a_tree_dropdown.this,toastText,Toast.LENGTH_LONG).show();
							return;
						}else{
							if (SelectedTree6=="") {
								String toastText = getApplicationContext().getResources().getString(R.string.selTree)
										+ " " + "6";
								Toast.makeText(frm3a_tree_dropdown.this,toastText,Toast.LENGTH_LONG).show();
								return;
							}
						}
					}
				}else{SelectedTree7="";}
				//Number6
				if (!TreeSpecie6.getSelectedItem().toString().equals(getApplicationContext().getResources().getString(R.string.selSpe))) {
					if (SelectedTree6!="") {
						if (TreeNumber6.getText().toString().trim().equals("")||Integer.valueOf(TreeNumber6.getText().toString().trim())<=0) {
							String toastText = getApplicationContext().getResources().getString(R.string.speciesnumber)
									+ " " + "6";
							Toast.makeText(frm3a_tree_dropdown.this,toastText,Toast.LENGTH_LONG).show();
							return;
						}else{
							if (SelectedTree5=="") {
								String toastText = getApplicationContext().getResources().getString(R.string.selTree)
										+ " " + "5";
								Toast.makeText(frm3a_tree_dropdown.this,toastText,Toast.LENGTH_LONG).show();
								return;
							}
						}
					}
				}else{SelectedTree6="";}
				//Number5
				if (!TreeSpecie5.getSelectedItem().toString().equals(getApplicationContext().getResources().getString(R.string.selSpe))) {
					if (SelectedTree5!="") {
						if (TreeNumber5.getText().toString().trim().equals("")||Integer.valueOf(TreeNumber5.getText().toString().trim())<=0) {
							String toastText = getApplicationContext().getResources().getString(R.string.speciesnumber)
									+ " " + "5";
							Toast.makeText(frm3a_tree_dropdown.this,toastText,Toast.LENGTH_LONG).show();
							return;
						}else{
							if (SelectedTree4=="") {
								String toastText = getApplicationContext().getResources().getString(R.string.selTree)
										+ " " + "4";
								Toast.makeText(frm3a_tree_dropdown.this,toastText,Toast.LENGTH_LONG).show();
								return;
							}
						}
					}
				}else{SelectedTree5="";}
				//Number4
				if (!TreeSpecie4.getSelectedItem().toString().equals(getApplicationContext().getResources().getString(R.string.selSpe))) {
					if (SelectedTree4!="") {
						if (TreeNumber4.getText().toString().trim().equals("")||Integer.valueOf(TreeNumber4.getText().toString().trim())<=0) {
							String toastText = getApplicationContext().getResources().getString(R.string.speciesnumber)
									+ " " + "4";
							Toast.makeText(frm3a_tree_dropdown.this,toastText,Toast.LENGTH_LONG).show();
							return;
						}else{
							// For slots 4 and 3 the gap message is its own string resource rather
							// than selTree with a number appended.
							if (SelectedTree3=="") {
								Toast.makeText(frm3a_tree_dropdown.this,R.string.selTree3,Toast.LENGTH_LONG).show();
								return;
							}
						}
					}
				}else{SelectedTree4="";}
				//Number3
				if (!TreeSpecie3.getSelectedItem().toString().equals(getApplicationContext().getResources().getString(R.string.selSpe))) {
					if (SelectedTree3!="") {
						if (TreeNumber3.getText().toString().trim().equals("")||Integer.valueOf(TreeNumber3.getText().toString().trim())<=0) {
							String toastText = getApplicationContext().getResources().getString(R.string.speciesnumber) + " " + "3";
							Toast.makeText(frm3a_tree_dropdown.this,toastText,Toast.LENGTH_LONG).show();
							return;
						}else{
							if (SelectedTree2=="") {
								Toast.makeText(frm3a_tree_dropdown.this,R.string.selTree2,Toast.LENGTH_LONG).show();
								return;

						}
						}
					}
				}else{SelectedTree3="";}
				
				
				//Number2
				if (!TreeSpecie2.getSelectedItem().toString().equals(getApplicationContext().getResources().getString(R.string.selSpe))) {
					// Slot 2 has no neighbour check, since slot 1 was already required above.
					if (SelectedTree2!="") {
						if (TreeNumber2.getText().toString().trim().equals("")||Integer.valueOf(TreeNumber2.getText().toString().trim())<=0) {
							String toastText = getApplicationContext().getResources().getString(R.string.speciesnumber)
									+ " " + "2";
							Toast.makeText(frm3a_tree_dropdown.this,toastText,Toast.LENGTH_LONG).show();
							return;
						}
					}
				}else{SelectedTree2="";}
				
				//Repetition
				List<String> Repetition=new ArrayList<String>();
				
				if (SelectedTree1!="") {
					Repetition.add(SelectedTree1.toString());					
				}  if (SelectedTree2!="") {
					Repetition.add(SelectedTree2.toString());					
				} if (SelectedTree3!="") {
					Repetition.add(SelectedTree3.toString());					
				} if (SelectedTree4!="") {
					Repetition.add(SelectedTree4.toString());					
				}  if (SelectedTree5!="") {
					Repetition.add(SelectedTree5.toString());					
				} if (SelectedTree6!="") {
					Repetition.add(SelectedTree6.toString());					
				} if (SelectedTree7!="") {
					Repetition.add(SelectedTree7.toString());					
				}  if (SelectedTree8!="") {
					Repetition.add(SelectedTree8.toString());					
				} if (SelectedTree9!="") {
					Repetition.add(SelectedTree9.toString());					
				} if (SelectedTree10!="") {
					Repetition.add(SelectedTree10.toString());					
				} 
				   // HashSet.add returns false when the name is already present, so TokenCounter
				   // counts repeats. Example: slots holding A, B, A give one failed add,
				   // TokenCounter 1 and the TreeRepetition toast, and nothing is saved.
				   int TokenCounter=0;
			        Set<String> uniqueNames = new HashSet<>();
			        for(String s:Repetition){
			            if(!uniqueNames.add(s))
			            {TokenCounter++;}
			        }
			    if (TokenCounter>0) {
					Toast.makeText(frm3a_tree_dropdown.this,R.string.TreeRepetition,Toast.LENGTH_LONG).show();
					
				} else {
					InsertData();
				}
					}
				} else {
					// Reached when slot 1 shows the placeholder; the field is cleared and no other
					// slot is checked.
					SelectedTree1="";
					Toast.makeText(frm3a_tree_dropdown.this,R.string.selTree,Toast.LENGTH_LONG).show();
				}
			}
			
		});
		}
	/**
	 * Flattens the form into the positional list FRM3A_Tree takes: nine plot keys, then the ten
	 * species, then the ten counts, 29 values in all. Empty slots still add an empty string so
	 * every later value keeps its position.
	 */
	private void InsertData() {
		List<String> TreeDetails=new ArrayList<String>();
		//(Season,TYear,SID,DID,RID,BID,Transect,Replicate,PlotNo,Tree1,Tree2,Tree3,Tree4,Tree5,Tree6,Tree7,Tree8,Tree9,Tree10,TreeNumber1,TreeNumber2,TreeNumber3,TreeNumber4,TreeNumber5,TreeNumber6,TreeNumber7,TreeNumber8,TreeNumber9,TreeNumber10)
		TreeDetails.add(Season.toString());				TreeDetails.add(TYear.toString());		TreeDetails.add(SID.toString());
		TreeDetails.add(DID.toString());		TreeDetails.add(RID.toString());		TreeDetails.add(BID.toString());
		TreeDetails.add(Transect.toString());			TreeDetails.add(Replicate.toString());		TreeDetails.add(PlotNo.toString());
		TreeDetails.add(SelectedTree1.toString());	TreeDetails.add(SelectedTree2.toString());	TreeDetails.add(SelectedTree3.toString());	
		TreeDetails.add(SelectedTree4.toString());	TreeDetails.add(SelectedTree5.toString());	TreeDetails.add(SelectedTree6.toString());
		TreeDetails.add(SelectedTree7.toString());	TreeDetails.add(SelectedTree8.toString());	TreeDetails.add(SelectedTree9.toString());
		TreeDetails.add(SelectedTree10.toString());
		// Counts of slots without a species are saved as they stand, since the save checks looked
		// only at slots holding one.
		TreeDetails.add(TreeNumber1.getText().toString().trim());	TreeDetails.add(TreeNumber2.getText().toString().trim());	TreeDetails.add(TreeNumber3.getText().toString().trim());
		TreeDetails.add(TreeNumber4.getText().toString().trim());	TreeDetails.add(TreeNumber5.getText().toString().trim());	TreeDetails.add(TreeNumber6.getText().toString().trim());
		TreeDetails.add(TreeNumber7.getText().toString().trim());	TreeDetails.add(TreeNumber8.getText().toString().trim());	TreeDetails.add(TreeNumber9.getText().toString().trim());
		TreeDetails.add(TreeNumber10.getText().toString().trim());
// A result of "0" is treated as success: the toast confirms the save and the activity closes. Any
// other result keeps the form open so the user can try again.
String result=db.FRM3A_Tree(TreeDetails, QueryType);
		if (result.toString().equals("0")) {
			Toast.makeText(frm3a_tree_dropdown.this,R.string.SaveDetails,Toast.LENGTH_SHORT).show();	
			finish();
		}
		else {
			Toast.makeText(frm3a_tree_dropdown.this,R.string.notsave,Toast.LENGTH_SHORT).show();			
		}

	}
	/**
	 * Puts a stored row back into the form. getCommonName turns each scientific name back into its
	 * display name, whose position in the shared adapter picks the spinner entry, while the field
	 * is set directly from the stored value. The size check only guards against an empty list; a
	 * non-empty one is read up to index 19.
	 */
	private void LoadForUpdate(){
		//Spinner
		if (DataforUpdate.size()>0) {
			if (!DataforUpdate.get(0).toString().equals("")) {
				TreeSpecie1.setSelection(ActionADP.getPosition(db.getCommonName(DataforUpdate.get(0).toString(),"Tree_Master",SID)));
				SelectedTree1=DataforUpdate.get(0).toString().trim();
				// Runs the No_Species locking when the stored slot 1 holds that value. It comes
				// before the counts are loaded, so the stored counts overwrite the zeros it sets.
				EnableControls();
			}
			if (!DataforUpdate.get(1).toString().equals("")) {
				TreeSpecie2.setSelection(ActionADP.getPosition(db.getCommonName(DataforUpdate.get(1).toString(),"Tree_Master",SID)));
				SelectedTree2=DataforUpdate.get(1).toString().trim();
			}
			if (!DataforUpdate.get(2).toString().equals("")) {
				TreeSpecie3.setSelection(ActionADP.getPosition(db.getCommonName(DataforUpdate.get(2).toString(),"Tree_Master",SID)));
				SelectedTree3=DataforUpdate.get(2).toString().trim();
			}
			if (!DataforUpdate.get(3).toString().equals("")) {
				TreeSpecie4.setSelection(ActionADP.getPosition(db.getCommonName(DataforUpdate.get(3).toString(),"Tree_Master",SID)));
				SelectedTree4=DataforUpdate.get(3).toString().trim();
			}
			if (!DataforUpdate.get(4).toString().equals("")) {
				TreeSpecie5.setSelection(ActionADP.getPosition(db.getCommonName(DataforUpdate.get(4).toString(),"Tree_Master",SID)));
				SelectedTree5=DataforUpdate.get(4).toString().trim();
			}
			if (!DataforUpdate.get(5).toString().equals("")) {
				TreeSpecie6.setSelection(ActionADP.getPosition(db.getCommonName(DataforUpdate.get(5).toString(),"Tree_Master",SID)));
				SelectedTree6=DataforUpdate.get(5).toString().trim();
			}
			if (!DataforUpdate.get(6).toString().equals("")) {
				TreeSpecie7.setSelection(ActionADP.getPosition(db.getCommonName(DataforUpdate.get(6).toString(),"Tree_Master",SID)));
				SelectedTree7=DataforUpdate.get(6).toString().trim();
			}
			if (!DataforUpdate.get(7).toString().equals("")) {
				TreeSpecie8.setSelection(ActionADP.getPosition(db.getCommonName(DataforUpdate.get(7).toString(),"Tree_Master",SID)));
				SelectedTree8=DataforUpdate.get(7).toString().trim();
			}
			if (!DataforUpdate.get(8).toString().equals("")) {
				TreeSpecie9.setSelection(ActionADP.getPosition(db.getCommonName(DataforUpdate.get(8).toString(),"Tree_Master",SID)));
				SelectedTree9=DataforUpdate.get(8).toString().trim();
			}
			if (!DataforUpdate.get(9).toString().equals("")) {
				TreeSpecie10.setSelection(ActionADP.getPosition(db.getCommonName(DataforUpdate.get(9).toString(),"Tree_Master",SID)));
				SelectedTree10=DataforUpdate.get(9).toString().trim();
			}
			//EdittextLoad
			TreeNumber1.setText(DataforUpdate.get(10).toString());
			TreeNumber2.setText(DataforUpdate.get(11).toString());
			TreeNumber3.setText(DataforUpdate.get(12).toString());
			TreeNumber4.setText(DataforUpdate.get(13).toString());
			TreeNumber5.setText(DataforUpdate.get(14).toString());
			TreeNumber6.setText(DataforUpdate.get(15).toString());
			TreeNumber7.setText(DataforUpdate.get(16).toString());
			TreeNumber8.setText(DataforUpdate.get(17).toString());
			TreeNumber9.setText(DataforUpdate.get(18).toString());
			TreeNumber10.setText(DataforUpdate.get(19).toString());
		}
	}
	/**
	 * Slot 1 works as a master switch. "No_Species" clears slots 2 to 10, turns their spinners back
	 * to the placeholder, locks them and every count field, and sets each count to "0" so the saved
	 * row shows no trees. Any other species unlocks them all again.
	 */
	private void EnableControls() {
		if (SelectedTree1.equals("No_Species")) {
			SelectedTree2="";SelectedTree3="";SelectedTree4="";SelectedTree5="";
			SelectedTree6="";SelectedTree7="";SelectedTree8="";SelectedTree9="";
			SelectedTree10="";
			// Resetting spinners to position 0 also makes their listeners store the empty literal,
			// which matches the fields cleared just above.
			TreeSpecie2.setSelection(0);TreeSpecie3.setSelection(0);TreeSpecie4.setSelection(0);TreeSpecie5.setSelection(0);
			TreeSpecie6.setSelection(0);TreeSpecie7.setSelection(0);TreeSpecie8.setSelection(0);TreeSpecie9.setSelection(0);
			TreeSpecie10.setSelection(0);
			//Disable
			TreeSpecie2.setEnabled(false); 
			TreeSpecie3.setEnabled(false);
			TreeSpecie4.setEnabled(false); 
			TreeSpecie5.setEnabled(false);
			TreeSpecie6.setEnabled(false); 
			TreeSpecie7.setEnabled(false);
			TreeSpecie8.setEnabled(false);
			TreeSpecie9.setEnabled(false);
			TreeSpecie10.setEnabled(false);
			TreeNumber1.setEnabled(false);
			TreeNumber2.setEnabled(false);
			TreeNumber3.setEnabled(false);TreeNumber4.setEnabled(false);
			TreeNumber5.setEnabled(false);
			TreeNumber6.setEnabled(false); TreeNumber7.setEnabled(false);
			TreeNumber8.setEnabled(false); TreeNumber9.setEnabled(false);
			TreeNumber10.setEnabled(false);
			//SetZero
			TreeNumber1.setText("0");
			TreeNumber2.setText("0");TreeNumber3.setText("0");
			TreeNumber4.setText("0");TreeNumber5.setText("0");
			TreeNumber6.setText("0");TreeNumber7.setText("0");
			TreeNumber8.setText("0");TreeNumber9.setText("0");
			TreeNumber10.setText("0");
		}else{
			// Unlocking leaves any zeros in the count fields; the save checks reject a count of 0
			// for a slot with a species, so the user must overwrite them.
			TreeSpecie2.setEnabled(true); 
			TreeSpecie3.setEnabled(true);
			TreeSpecie4.setEnabled(true); 
			TreeSpecie5.setEnabled(true);
			TreeSpecie6.setEnabled(true); 
			TreeSpecie7.setEnabled(true);
			TreeSpecie8.setEnabled(true);
			TreeSpecie9.setEnabled(true);
			TreeSpecie10.setEnabled(true);
			TreeNumber1.setEnabled(true);
			TreeNumber2.setEnabled(true);
			TreeNumber3.setEnabled(true);TreeNumber4.setEnabled(true);
			TreeNumber5.setEnabled(true);
			TreeNumber6.setEnabled(true); TreeNumber7.setEnabled(true);
			TreeNumber8.setEnabled(true); TreeNumber9.setEnabled(true);
			TreeNumber10.setEnabled(true);
		}
	}
	/**
	 * Reads the language code saved under the key "counts" in the "Slang" preferences, falling
	 * back to "en" when none is stored, and applies it as the default locale and to this context's
	 * resources.
	 */
	private void setLocale() {
		String lang = getSharedPreferences("Slang", MODE_PRIVATE).getString("counts", "");
		if(lang.equals("")){
			lang="en";
		}
		String languageToLoad  = lang; // your language
		Locale locale = new Locale(languageToLoad);
		Locale.setDefault(locale);
		Configuration config = new Configuration();
		config.locale = locale;
		getBaseContext().getResources().updateConfiguration(config,
		getBaseContext().getResources().getDisplayMetrics());
}
	}

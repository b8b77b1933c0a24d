/*
 * Drives the screen for one transect: twenty plot tiles, a live GPS readout, and a record
 * indicator that decides when a plot location may be saved. The transect key comes in through the
 * launching intent's extras and is fixed for the screen's life. Location broadcasts handled in
 * onResume are filtered against accuracy and the dilution-of-precision values kept by the NMEA
 * listener set up in CheckGPS. Every three accepted fixes are averaged into Latitude and
 * Longitude, and CheckLatLONG then switches the indicator's tag between "NotRecord" and "Record".
 * Tapping a tile opens a chooser whose result either saves the plot's location or opens one of the
 * plot forms. Tile backgrounds show progress: half_filled once a location is saved, buttonsecond
 * once all four plot forms hold rows.
 */
package soltavio.app.wii.soltavio;

import android.Manifest;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class plt_details extends AppCompatActivity {
    /**
     * The twenty plot tiles. Tile N starts the chooser with request code N, and onSave,
     * ChangeColor and OnLoadChangeColor look a tile up by its "Plot-N" name.
     */
    TextView Plot0, Plot1, Plot2, Plot3, Plot4, Plot5, Plot6, Plot7, Plot8, Plot9, Plot10, Plot11, Plot12, Plot13, Plot14, Plot15, Plot16, Plot17, Plot18, Plot19;
    /**
     * Live GPS readout fields, plus the tile that opens Form5.
     */
    TextView latvalue, longvalue, accuracyValue, quality, satelliteText, Form5;
    /**
     * Blinking indicator whose tag, "Record" or "NotRecord", set in CheckLatLONG, gates saving a
     * plot location and opening Form5.
     */
    Button indicator;

    DatabaseHelper db;
    /**
     * Transect key read from the intent extras in onCreate and passed unchanged to every
     * DatabaseHelper query and every form launched from here.
     */
    String Season, SIDD, DIDD, RIDD, BIDD, Transect, Replicate, SelectedTableName;
    private BroadcastReceiver broadcastReceiver;
    private GpsStatus.NmeaListener nmeaListener;

    /**
     * LastTime is the fix time of the last stored position and FTime the time of the latest
     * broadcast; CheckLatLONG divides their difference by 1000 to get whole seconds.
     */
    private long LastTime;
    private long FTime;
    /**
     * Calcaccuracy is the latest broadcast accuracy shown on screen, and GetSpeed is the latest
     * speed, replaced by the three-sample mean when a batch is averaged.
     */
    private float Calcaccuracy;
    private double GetSpeed;
    /**
     * Folder path built by CreateUniqID and passed to the plot forms as "ImPath".
     */
    String ImageSavePath;
    /**
     * Degree-minute-second text from ConvertedLatLong, written to the screen by updateView.
     */
    String LatDMS, LongDMS;
    /**
     * Set in onActivityResult from the request code: "Plot-N" names the plot and PlotVal holds N
     * times 400.
     */
    String PlotNo = "", PlotVal = "";
    /**
     * Averaged position. It stays 0.0 until the first three accepted samples are averaged, and
     * onSave writes it to the database.
     */
    private double Latitude = 0.0;
    private double Longitude = 0.0;
    /**
     * Position last accepted by CheckLatLONG. Both values at 0.0 mean nothing is stored yet, and
     * the next call only stores the current position.
     */
    double lat_old = 0.0;
    double lon_old = 0.0;
    /**
     * Accuracy of the latest broadcast. CheckLatLONG acts only while it is under 20.
     */
    private float End_Accuracy = 10;
    private float DistanceInProgress = 0;
    private float LastStepDistance_Accuracy = 10;
    /**
     * Broadcasts still to be ignored before GPS_OK is set. Starting at 2, the first three
     * broadcasts only display the position and the fourth is the first one fully processed.
     */
    public int StabilizingSamples = 2;

    private int GPSStatus = GPS_SEARCHING;  // 3=SEARCHING FOR GPS AND 5=FIXED
    public static final int GPS_SEARCHING = 3;
    public static final int GPS_OK = 5;
    /**
     * Satellite count from the latest processed broadcast, shown by updateView.
     */
    public static int Satellites = 0;

    String[] DOP = new String[3]; //0=PDoP, 1=HDOP, 2=VDOP
    BottomNavigationView mBottomNav;

    /**
     * Accepted samples waiting to be averaged. All three lists grow together and are cleared after
     * every third sample.
     */
    ArrayList<String> TLatitude = new ArrayList<>();
    ArrayList<String> TLongitude = new ArrayList<>();
    ArrayList<Double> TSpeed = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The locale must be applied before setContentView so the inflated layout picks up strings
        // in the chosen language.
        super.onCreate(savedInstanceState);
        setLocale();
        setContentView(R.layout.plt_details);

        // Start each DOP at 99.9 so no sample passes the 2.25 limit in the receiver until the NMEA
        // listener has supplied real values.
        DOP[0] = "99.9";
        DOP[1] = "99.9";
        DOP[2] = "99.9";

        db = new DatabaseHelper(this);
        mBottomNav = findViewById(R.id.navigation);
        latvalue = (TextView) findViewById(R.id.pltLat);
        longvalue = (TextView) findViewById(R.id.pltLong);
        satelliteText = (TextView) findViewById(R.id.pltsetellite);
        quality = (TextView) findViewById(R.id.pltQuality);
        accuracyValue = (TextView) findViewById(R.id.pltAcc);

        Plot0 = (TextView) findViewById(R.id.plt0);
        Plot1 = (TextView) findViewById(R.id.plt1);
        Plot2 = (TextView) findViewById(R.id.plt2);
        Plot3 = (TextView) findViewById(R.id.plt3);
        Plot4 = (TextView) findViewById(R.id.plt4);
        Plot5 = (TextView) findViewById(R.id.plt5);
        Plot6 = (TextView) findViewById(R.id.plt6);
        Plot7 = (TextView) findViewById(R.id.plt7);
        Plot8 = (TextView) findViewById(R.id.plt8);
        Plot9 = (TextView) findViewById(R.id.plt9);
        Plot10 = (TextView) findViewById(R.id.plt10);
        Plot11 = (TextView) findViewById(R.id.plt11);
        Plot12 = (TextView) findViewById(R.id.plt12);
        Plot13 = (TextView) findViewById(R.id.plt13);
        Plot14 = (TextView) findViewById(R.id.plt14);
        Plot15 = (TextView) findViewById(R.id.plt15);
        Plot16 = (TextView) findViewById(R.id.plt16);
        Plot17 = (TextView) findViewById(R.id.plt17);
        Plot18 = (TextView) findViewById(R.id.plt18);
        Plot19 = (TextView) findViewById(R.id.plt19);
        Form5 = (TextView) findViewById(R.id.form5);
        indicator = (Button) findViewById(R.id.indicator);

        // The indicator blinks from the start and stays in "NotRecord" until CheckLatLONG accepts
        // a position.
        Animation startAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.blinkbutton);
        indicator.startAnimation(startAnimation);
        indicator.setTag("NotRecord");

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Each bottom-navigation entry picks the species table first and then opens the dialog,
        // because the dialog's Add button reads SelectedTableName when it is pressed.
        mBottomNav.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                // Items are matched by their text, so these strings must equal the menu item
                // titles.
                if (item.toString().equals("Tree")) {
                    SelectedTableName = "Tree_Master";
                    AddNewSpecies("Add Tree Species");
                }
                if (item.toString().equals("Shrub")) {
                    SelectedTableName = "Shrub_Master";
                    AddNewSpecies("Add Shrub Species");
                }
                if (item.toString().equals("Herb")) {
                    SelectedTableName = "Herb_Master";
                    AddNewSpecies("Add Herb Species");
                }
                if (item.toString().equals("Grass")) {
                    SelectedTableName = "Grass_Master";
                    AddNewSpecies("Add Grass Species");
                }
                if (item.toString().equals("Weed")) {
                    SelectedTableName = "Weed_Master";
                    AddNewSpecies("Add Weed Species");
                }

                // Returning true marks the tapped item as selected.
                return true;
            }
        });
        // Listeners and GPS setup run before the extras are read, so the tiles can be tapped even
        // when the transect later turns out to be missing.
        plotClick();
        Frm5Click();
        CheckGPS();

        // The extras must hold these keys; getExtras() on an intent without extras gives null and
        // the next line would throw.
        Intent intent = this.getIntent();
        Bundle bundle = intent.getExtras();
        Season = bundle.getString("Season");
        SIDD = bundle.getString("SID");
        DIDD = bundle.getString("DID");
        RIDD = bundle.getString("RID");
        BIDD = bundle.getString("BID");
        Transect = bundle.getString("Transect");
        // Replicate is always "1" here, so every query and saved row on this screen uses replicate
        // 1.
        Replicate = "1";

        // An empty date means no transect row matches the key; in that case the screen returns to
        // home and closes.
        String ddate = db.getTransectDate(Season, SIDD, DIDD, RIDD, BIDD, Transect, Replicate).toString();
        // When the date is found it also supplies the year used in the image folder path.
        if (ddate.equals("")) {
            Toast.makeText(plt_details.this, R.string.transectnotfound, Toast.LENGTH_LONG).show();
            Intent myIntent = new Intent(plt_details.this, home.class);
            myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(myIntent);
            finish();
        } else {
            CreateUniqID(ddate.toString());
        }
        // Runs in both branches, so tile colours are loaded even on the path that calls finish().
        OnLoadChangeColor();
    }

    //---------------------Toolbar setting-----------------
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Called each time the menu is prepared, so the date item always shows today's date in
        // dd-MM-yyyy form.
        String date = new SimpleDateFormat("dd-MM-yyyy", java.util.Locale.ENGLISH).format(new java.util.Date());
        MenuItem dateMenuItem = menu.findItem(R.id.DateT);
        dateMenuItem.setTitle(date);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each known item opens its screen and reports the event handled; anything else goes to
        // the superclass.
        boolean handled = false;
        switch (item.getItemId()) {
            case R.id.sos:
                Intent intent01 = new Intent(getApplicationContext(), sos_details.class);
                startActivity(intent01);
                handled = true;
                break;
            case R.id.action_About:
                Intent intent02 = new Intent(getApplicationContext(), about_us.class);
                startActivity(intent02);
                handled = true;
                break;
            case R.id.AboutApp:
                Intent intent03 = new Intent(getApplicationContext(), about_app.class);
                startActivity(intent03);
                handled = true;
                break;
            case R.id.UpdateDataBase:
                Intent intent04 = new Intent(getApplicationContext(), updateDatabase.class);
                startActivity(intent04);
                handled = true;
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }
//--------------------GPS SETTING-----------------------

    @Override
    protected void onResume() {
        super.onResume();
        // The receiver is created once and reused. It is registered on every resume under the
        // "location_update" action, for this app's own broadcasts only, and unregistered on pause.
        if (broadcastReceiver == null) {
            broadcastReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Broadcasts are fully processed only after the stabilising count runs out;
                    // before that the else branch just shows the position.
                    if (GPSStatus == GPS_OK) {
                        // Every extra is read through String.valueOf and then parsed, so a missing
                        // or non-numeric extra makes the parse throw.
                        String fixTimeText = String.valueOf(intent.getExtras().get("TimeLo"));
                        FTime = Long.valueOf(fixTimeText);
                        Satellites = Integer.valueOf(String.valueOf(intent.getExtras().get("Sat")));
                        String accuracyText = String.valueOf(intent.getExtras().get("Accuracy")); //accuracy
                        GetSpeed = Double.valueOf(String.valueOf(intent.getExtras().get("Speed")));
                        Calcaccuracy = Float.valueOf(accuracyText);
                        // Only the displayed text comes from this raw fix; Latitude and Longitude
                        // change only when a batch of three is averaged below.
                        List<String> DMSLatLong = ConvertedLatLong(Double.valueOf(String.valueOf(intent.getExtras().get("Latitude"))), Double.valueOf(String.valueOf(intent.getExtras().get("Longitude"))));
                        LatDMS = String.valueOf(DMSLatLong.get(0));
                        LongDMS = String.valueOf(DMSLatLong.get(1));
                        float accuracy = Float.valueOf(accuracyText);
                        // DOP holds the values the NMEA listener stored most recently, or 99.9 for
                        // any value it has not yet seen.
                        float PDOP = Float.valueOf(DOP[0]);
                        float HDOP = Float.valueOf(DOP[1]);
                        // A sample is buffered only when accuracy is under 20 and both PDOP and
                        // HDOP are under 2.25. Failing samples are dropped but still update the
                        // display and End_Accuracy.
                        if (accuracy < 20 && PDOP < 2.25 && HDOP < 2.25) {
                            TLatitude.add(String.valueOf(intent.getExtras().get("Latitude")));
                            TLongitude.add(String.valueOf(intent.getExtras().get("Longitude")));
                            TSpeed.add(GetSpeed);
                            // Every third accepted sample triggers an average. For example,
                            // latitudes 10.0, 10.2 and 10.4 give 10.2, and longitude and speed are
                            // averaged the same way.
                            if (TLatitude.size() == 3 && TLongitude.size() == 3) {
                                double TempLong = 0.0;
                                double TempLat = 0.0;
                                double TempSpeed = 0.0;
                                for (int i = 0; i < TLongitude.size(); i++) {
                                    TempLat += Double.valueOf(TLatitude.get(i));
                                    TempLong += Double.valueOf(TLongitude.get(i));
                                    TempSpeed += TSpeed.get(i);

                                }
                                TempLong = TempLong / TLongitude.size();
                                TempLat = TempLat / TLatitude.size();
                                TempSpeed = TempSpeed / TLongitude.size();

                                Latitude = TempLat;
                                Longitude = TempLong;
                                GetSpeed = TempSpeed;

                                // Clearing starts a fresh batch, so each average uses three new
                                // samples and no sample is reused.
                                TLatitude.clear();
                                TLongitude.clear();
                                TSpeed.clear();
                            }
                        }
                        // Set from every broadcast whether or not it was accepted, so
                        // CheckLatLONG's accuracy check reflects the latest fix while the position
                        // it compares may be one from an earlier average.
                        End_Accuracy = Float.valueOf(accuracyText);
                        // updateView calls CheckLatLONG, so the indicator is re-evaluated on every
                        // processed broadcast, including the two of each batch that leave Latitude
                        // and Longitude unchanged.
                        updateView();
                    } else {
                        // Trace from 2: the first broadcast leaves 1, the second leaves 0, and the
                        // third sets GPS_OK, so the fourth is the first handled by the branch
                        // above.
                        if (StabilizingSamples == 0) {
                            GPSStatus = GPS_OK;
                        } else {
                            StabilizingSamples--;
                        }
                        // While stabilising, only the converted position text is shown; accuracy,
                        // satellites and the indicator are left as they are.
                        List<String> DMSLatLong = ConvertedLatLong(Double.valueOf(String.valueOf(intent.getExtras().get("Latitude"))), Double.valueOf(String.valueOf(intent.getExtras().get("Longitude"))));
                        latvalue.setText(String.valueOf(DMSLatLong.get(0)));
                        longvalue.setText(String.valueOf(DMSLatLong.get(1)));
                    }
                }
            };
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(broadcastReceiver, new IntentFilter("location_update"), Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(broadcastReceiver, new IntentFilter("location_update"), "soltavio.app.wii.soltavio.LOCATION_UPDATE", null);
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the registration in onResume, so broadcasts are handled only while the screen
        // is in the foreground.
        unregisterReceiver(broadcastReceiver);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The listener exists only if CheckGPS found the location permission granted, hence the
        // null check.
        if (nmeaListener != null) {
            ((LocationManager) getSystemService(Context.LOCATION_SERVICE)).removeNmeaListener(nmeaListener);
        }
    }

    /**
     * Copies the latest parsed values to the screen and then re-evaluates the record indicator.
     */
    private void updateView() {
        latvalue.setText(String.valueOf(LatDMS));
        longvalue.setText(String.valueOf(LongDMS));
        accuracyValue.setText(String.valueOf(Calcaccuracy));
        satelliteText.setText(Integer.toString(Satellites));
        CheckLatLONG();
    }

    //----------------------Add Species--------------------------------------
    private void AddNewSpecies(String Title) {
        // Builds a dialog with two empty text fields. On Add, the entry is stored in the table
        // chosen by the bottom navigation.
        final View textEntryView = LayoutInflater.from(this).inflate(R.layout.text_entry, null);
        final EditText input1 = (EditText) textEntryView.findViewById(R.id.CommanName);
        final EditText input2 = (EditText) textEntryView.findViewById(R.id.Scientific);
        input1.setText("", TextView.BufferType.EDITABLE);
        input2.setText("", TextView.BufferType.EDITABLE);
        input1.setHint(R.string.commanName);
        input2.setHint(R.string.SciName);
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setIcon(R.drawable.new_item).setTitle(Title).setView(textEntryView).setPositiveButton("Add",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // The duplicate check runs before the empty check, so a pair that already
                        // exists reports the duplicate message even if its fields are blank.
                        int check = db.CheckifSpeciesExist("027", input1.getText().toString(), input2.getText().toString(), SelectedTableName);
                        if (check == 0) {
                            // Both names must be non-blank after trimming. The stored values are
                            // the untrimmed text.
                            if (!input1.getText().toString().trim().equals("") && !input2.getText().toString().trim().equals("")) {
                                db.InsertDataSpecies("027", input1.getText().toString(), input2.getText().toString(), SelectedTableName);
                                Toast.makeText(getApplicationContext(), R.string.saveToast, Toast.LENGTH_SHORT).show();
                            } else
                                Toast.makeText(getApplicationContext(), R.string.NotEmpty, Toast.LENGTH_SHORT).show();
                        } else
                            Toast.makeText(getApplicationContext(), R.string.memberToast6, Toast.LENGTH_LONG).show();
                    }
                }).setNegativeButton(
                "Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Cancel just closes the dialog; nothing is written.
                        dialog.cancel();
                    }
                });
        alert.show();
    }

    //---------------Plot-----------------------------------------------------
    private void plotClick() {
        // Every tile opens the same chooser, and the request code, 0 to 19, is the only thing that
        // tells onActivityResult which plot was tapped.
        Plot0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(plt_details.this, CountrycodeActivity.class);
                startActivityForResult(intent, 0);
            }
        });

        Plot1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(plt_details.this, CountrycodeActivity.class);
                startActivityForResult(intent, 1);
            }
        });

        Plot2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(plt_details.this, CountrycodeActivity.class);
                startActivityForResult(intent, 2);
            }
        });

        Plot3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(plt_details.this, CountrycodeActivity.class);
                startActivityForResult(intent, 3);
            }
        });

        Plot4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(plt_details.this, CountrycodeActivity.class);
                startActivityForResult(intent, 4);
            }
        });

        Plot5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(plt_details.this, CountrycodeActivity.class);
                startActivityForResult(intent, 5);
            }
        });

        Plot6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(plt_details.this, CountrycodeActivity.class);
                startActivityForResult(intent, 6);
            }
        });

        Plot7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(plt_details.this, CountrycodeActivity.class);
                startActivityForResult(intent, 7);
            }
        });
        Plot8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(plt_details.this, CountrycodeActivity.class);
                startActivityForResult(intent, 8);
            }
        });
        Plot9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(plt_details.this, CountrycodeActivity.class);
                startActivityForResult(intent, 9);
            }
        });
        Plot10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(plt_details.this, CountrycodeActivity.class);
                startActivityForResult(intent, 10);
            }
        });
        Plot11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(plt_details.this, CountrycodeActivity.class);
                startActivityForResult(intent, 11);
            }
        });
        Plot12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(plt_details.this, CountrycodeActivity.class);
                startActivityForResult(intent, 12);
            }
        });
        Plot13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(plt_details.this, CountrycodeActivity.class);
                startActivityForResult(intent, 13);
            }
        });
        Plot14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(plt_details.this, CountrycodeActivity.class);
                startActivityForResult(intent, 14);
            }
        });
        Plot15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(plt_details.this, CountrycodeActivity.class);
                startActivityForResult(intent, 15);
            }
        });
        Plot16.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(plt_details.this, CountrycodeActivity.class);
                startActivityForResult(intent, 16);
            }
        });
        Plot17.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(plt_details.this, CountrycodeActivity.class);
                startActivityForResult(intent, 17);
            }
        });
        Plot18.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(plt_details.this, CountrycodeActivity.class);
                startActivityForResult(intent, 18);
            }
        });
        Plot19.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(plt_details.this, CountrycodeActivity.class);
                startActivityForResult(intent, 19);
            }
        });
    }

    //------------Project Species-------------------
    private void Frm5Click() {
        // Form5 is keyed by the transect with the fixed plot argument "01" and may be opened only
        // once: if any row already exists, a message is shown instead.
        Form5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While the tag is still "NotRecord", taps on Form5 do nothing and show no
                // message.
                if (indicator.getTag().toString() == "Record") {
                    String form5Count = db.CountAllForm("Form5", Season, SIDD, DIDD, RIDD, BIDD, Transect, Replicate, "01");
                    if (form5Count.equals("0")) {
                        Intent intent = new Intent(plt_details.this, form5.class);
                        intent.putExtra("Season", Season);
                        intent.putExtra("SIDD", SIDD);
                        intent.putExtra("DIDD", DIDD);
                        intent.putExtra("RIDD", RIDD);
                        intent.putExtra("BIDD", BIDD);
                        intent.putExtra("Transect", Transect);
                        startActivity(intent);
                    } else {
                        Toast.makeText(plt_details.this, R.string.pltToast, Toast.LENGTH_LONG).show();
                    }

                }
            }
        });
    }

    //----------------------Activity result if button clicked---------------
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code with RESULT_OK enters this branch. The chooser's result extra then
        // picks the action, and PlotNo and PlotVal are set from the request code first.
        if (requestCode >= 0 && resultCode == RESULT_OK) {
            // Tile N maps to "Plot-N" and a value of N times 400; for example, request code 7
            // gives "Plot-7" and "2800".
            switch (requestCode) {
                case 0:
                    PlotNo = "Plot-0";
                    PlotVal = "0";
                    break;
                case 1:
                    PlotNo = "Plot-1";
                    PlotVal = "400";
                    break;
                case 2:
                    PlotNo = "Plot-2";
                    PlotVal = "800";
                    break;
                case 3:
                    PlotNo = "Plot-3";
                    PlotVal = "1200";
                    break;
                case 4:
                    PlotNo = "Plot-4";
                    PlotVal = "1600";
                    break;
                case 5:
                    PlotNo = "Plot-5";
                    PlotVal = "2000";
                    break;
                case 6:
                    PlotNo = "Plot-6";
                    PlotVal = "2400";
                    break;
                case 7:
                    PlotNo = "Plot-7";
                    PlotVal = "2800";
                    break;
                case 8:
                    PlotNo = "Plot-8";
                    PlotVal = "3200";
                    break;
                case 9:
                    PlotNo = "Plot-9";
                    PlotVal = "3600";
                    break;
                case 10:
                    PlotNo = "Plot-10";
                    PlotVal = "4000";
                    break;
                case 11:
                    PlotNo = "Plot-11";
                    PlotVal = "4400";
                    break;
                case 12:
                    PlotNo = "Plot-12";
                    PlotVal = "4800";
                    break;
                case 13:
                    PlotNo = "Plot-13";
                    PlotVal = "5200";
                    break;
                case 14:
                    PlotNo = "Plot-14";
                    PlotVal = "5600";
                    break;
                case 15:
                    PlotNo = "Plot-15";
                    PlotVal = "6000";
                    break;
                case 16:
                    PlotNo = "Plot-16";
                    PlotVal = "6400";
                    break;
                case 17:
                    PlotNo = "Plot-17";
                    PlotVal = "6800";
                    break;
                case 18:
                    PlotNo = "Plot-18";
                    PlotVal = "7200";
                    break;
                case 19:
                    PlotNo = "Plot-19";
                    PlotVal = "7600";
                    break;
            }
            // The chooser's code selects the action: "0" saves the plot location, "1" to "3" open
            // the three form 3 screens, and "4" opens frm4_test.
            String Code = data.getStringExtra(CountrycodeActivity.RESULT_FORMCODE);
            // Saving needs a stored-ready position, shown by the "Record" tag, and a plot with no
            // location yet, meaning fewer than two lat/long values returned.
            if (Code.toString().equals("0")) {
                if (indicator.getTag().toString() == "Record") {
                    List<String> LatLong = db.getPltLatlong(Season, SIDD, DIDD, RIDD, BIDD, Transect, Replicate, PlotNo);
                    // Two or more returned values mean the plot's location was already saved, so
                    // it is not overwritten.
                    if (LatLong.size() < 2) {
                        onSave(PlotNo, PlotVal);
                    } else
                        Toast.makeText(this, R.string.pltAlready, Toast.LENGTH_LONG).show();

                } else
                    Toast.makeText(this, R.string.WaitLatLong, Toast.LENGTH_SHORT).show();
            } else if (Code.toString().equals("1")) {
                // The forms need the plot's saved location; the first two list entries are passed
                // on as latitude and longitude.
                List<String> LatLong = db.getPltLatlong(Season, SIDD, DIDD, RIDD, BIDD, Transect, Replicate, PlotNo);
                if (LatLong.size() > 1) {
                    Intent intent = new Intent(this, frm3a.class);
                    intent.putExtra("Season", Season);
                    intent.putExtra("SIDD", SIDD);
                    intent.putExtra("DIDD", DIDD);
                    intent.putExtra("RIDD", RIDD);
                    intent.putExtra("BIDD", BIDD);
                    intent.putExtra("Transect", Transect);
                    intent.putExtra("Replicate", Replicate);
                    intent.putExtra("PlotNo", PlotNo);
                    intent.putExtra("PlotValue", PlotVal);
                    intent.putExtra("Latitude", LatLong.get(0).toString());
                    intent.putExtra("Longitude", LatLong.get(1).toString());
                    // All three form 3 screens are started with request code 15, so their return
                    // can trigger the recolouring branch at the end of this method.
                    intent.putExtra("ImPath", ImageSavePath);
                    startActivityForResult(intent, 15);
                } else
                    Toast.makeText(this, R.string.plotMissing, Toast.LENGTH_LONG).show();
            } else if (Code.toString().equals("2")) {
                List<String> LatLong = db.getPltLatlong(Season, SIDD, DIDD, RIDD, BIDD, Transect, Replicate, PlotNo);
                if (LatLong.size() > 1) {
                    Intent intent = new Intent(this, form3b.class);
                    intent.putExtra("Season", Season);
                    intent.putExtra("SIDD", SIDD);
                    intent.putExtra("DIDD", DIDD);
                    intent.putExtra("RIDD", RIDD);
                    intent.putExtra("BIDD", BIDD);
                    intent.putExtra("Transect", Transect);
                    intent.putExtra("Replicate", Replicate);
                    intent.putExtra("PlotNo", PlotNo);
                    intent.putExtra("PlotValue", PlotVal);
                    intent.putExtra("Latitude", LatLong.get(0).toString());
                    intent.putExtra("Longitude", LatLong.get(1).toString());
                    intent.putExtra("ImPath", ImageSavePath);
                    startActivityForResult(intent, 15);
                } else
                    Toast.makeText(this, R.string.plotMissing, Toast.LENGTH_LONG).show();

            } else if (Code.toString().equals("3")) {
                List<String> LatLong = db.getPltLatlong(Season, SIDD, DIDD, RIDD, BIDD, Transect, Replicate, PlotNo);
                if (LatLong.size() > 1) {
                    Intent intent = new Intent(this, frm3c.class);
                    intent.putExtra("Season", Season);
                    intent.putExtra("SIDD", SIDD);
                    intent.putExtra("DIDD", DIDD);
                    intent.putExtra("RIDD", RIDD);
                    intent.putExtra("BIDD", BIDD);
                    intent.putExtra("Transect", Transect);
                    intent.putExtra("Replicate", Replicate);
                    intent.putExtra("PlotNo", PlotNo);
                    intent.putExtra("PlotValue", PlotVal);
                    intent.putExtra("Latitude", LatLong.get(0).toString());
                    intent.putExtra("Longitude", LatLong.get(1).toString());
                    intent.putExtra("ImPath", ImageSavePath);
                    startActivityForResult(intent, 15);
                } else
                    Toast.makeText(this, R.string.plotMissing, Toast.LENGTH_LONG).show();
            } else if (Code.toString().equals("4")) {
                List<String> LatLong = db.getPltLatlong(Season, SIDD, DIDD, RIDD, BIDD, Transect, Replicate, PlotNo);
                if (LatLong.size() > 1) {
                    // frm4_test gets the same key and location as the form 3 screens but no
                    // PlotValue or image path.
                    Intent intent = new Intent(this, frm4_test.class);
                    intent.putExtra("Season", Season);
                    intent.putExtra("SIDD", SIDD);
                    intent.putExtra("DIDD", DIDD);
                    intent.putExtra("RIDD", RIDD);
                    intent.putExtra("BIDD", BIDD);
                    intent.putExtra("Transect", Transect);
                    intent.putExtra("Replicate", Replicate);
                    intent.putExtra("PlotNo", PlotNo);
                    intent.putExtra("Latitude", LatLong.get(0).toString());
                    intent.putExtra("Longitude", LatLong.get(1).toString());
                    startActivityForResult(intent, 15);
                } else
                    Toast.makeText(this, R.string.plotMissing, Toast.LENGTH_LONG).show();
            }
        } else if (requestCode == 15) {
            // Reached when a result is not RESULT_OK. For request code 15 it re-checks the form
            // counts for the plot last chosen and may turn its tile to buttonsecond.
            ChangeColor(PlotNo);
        }

    }

    //---------------------Save Method--------------------------------
    private void onSave(final String Plotno, final String PlotVal) {
        super.onUserLeaveHint();
        // Asks for confirmation. Only "Yes" writes the plot row, and "No" leaves everything
        // unchanged.
        new android.support.v7.app.AlertDialog.Builder(this)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle(R.string.ConfirmationHeader)
                .setMessage(R.string.ConfirmationMessage)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        // Stores the averaged Latitude and Longitude as they are when "Yes" is
                        // pressed, which may have moved since the chooser returned.
                        db.SavePlotDetails(Season, SIDD, DIDD, RIDD, BIDD, Transect, Replicate, Plotno, PlotVal, String.valueOf(Latitude), String.valueOf(Longitude));
                        Toast.makeText(plt_details.this, R.string.saveToast, Toast.LENGTH_LONG).show();
                        // Marks the saved plot's tile half_filled; a name outside Plot-0 to
                        // Plot-19 changes no tile.
                        switch (Plotno) {
                            case "Plot-0":
                                Plot0.setBackgroundResource(R.drawable.half_filled);
                                break;
                            case "Plot-1":
                                Plot1.setBackgroundResource(R.drawable.half_filled);
                                break;
                            case "Plot-2":
                                Plot2.setBackgroundResource(R.drawable.half_filled);
                                break;
                            case "Plot-3":
                                Plot3.setBackgroundResource(R.drawable.half_filled);
                                break;
                            case "Plot-4":
                                Plot4.setBackgroundResource(R.drawable.half_filled);
                                break;
                            case "Plot-5":
                                Plot5.setBackgroundResource(R.drawable.half_filled);
                                break;
                            case "Plot-6":
                                Plot6.setBackgroundResource(R.drawable.half_filled);
                                break;
                            case "Plot-7":
                                Plot7.setBackgroundResource(R.drawable.half_filled);
                                break;
                            case "Plot-8":
                                Plot8.setBackgroundResource(R.drawable.half_filled);
                                break;
                            case "Plot-9":
                                Plot9.setBackgroundResource(R.drawable.half_filled);
                                break;
                            case "Plot-10":
                                Plot10.setBackgroundResource(R.drawable.half_filled);
                                break;
                            case "Plot-11":
                                Plot11.setBackgroundResource(R.drawable.half_filled);
                                break;
                            case "Plot-12":
                                Plot12.setBackgroundResource(R.drawable.half_filled);
                                break;
                            case "Plot-13":
                                Plot13.setBackgroundResource(R.drawable.half_filled);
                                break;
                            case "Plot-14":
                                Plot14.setBackgroundResource(R.drawable.half_filled);
                                break;
                            case "Plot-15":
                                Plot15.setBackgroundResource(R.drawable.half_filled);
                                break;
                            case "Plot-16":
                                Plot16.setBackgroundResource(R.drawable.half_filled);
                                break;
                            case "Plot-17":
                                Plot17.setBackgroundResource(R.drawable.half_filled);
                                break;
                            case "Plot-18":
                                Plot18.setBackgroundResource(R.drawable.half_filled);
                                break;
                            case "Plot-19":
                                Plot19.setBackgroundResource(R.drawable.half_filled);
                                break;

                        }
                    }
                })
                .setNegativeButton("No", null)
                .show();
    }

    public void CreateUniqID(String Mdate) {
        // Takes the characters at index 6 to 9, which are the year when the date is in dd-MM-yyyy
        // form; a shorter string makes substring throw.
        String yeard = Mdate.substring(6, 10);
        // Joins the key parts; for example, ids "01", "02", "03", "04", transect "5" and replicate
        // "1" give Season + year + "_01020304_51".
        String TransectUID = Season + yeard + "_" + SIDD + DIDD + RIDD + BIDD + "_" + Transect + Replicate;
        // The path is only computed and stored in ImageSavePath; no folder is created here.
        File root = new File(Environment.getExternalStorageDirectory(), "/Ecological/F02/P_" + Mdate + "/" + TransectUID);
        ImageSavePath = String.valueOf(root);
    }

    //--------------------ChangeColor-------------------------------
    private void ChangeColor(String PlotNo) {
        // The checks are nested so each later count is queried only if the earlier one is
        // positive. The tile turns buttonsecond only when Form3A, Form3B, Form3C and Form4 each
        // have at least one row for this plot.
        String form3ACount = db.CountAllForm("Form3A", Season, SIDD, DIDD, RIDD, BIDD, Transect, Replicate, PlotNo);
        if (Integer.valueOf(form3ACount) > 0) {
            String form3BCount = db.CountAllForm("Form3B", Season, SIDD, DIDD, RIDD, BIDD, Transect, Replicate, PlotNo);
            if (Integer.valueOf(form3BCount) > 0) {
                String form3CCount = db.CountAllForm("Form3C", Season, SIDD, DIDD, RIDD, BIDD, Transect, Replicate, PlotNo);
                if (Integer.valueOf(form3CCount) > 0) {
                    String form4Count = db.CountAllForm("Form4", Season, SIDD, DIDD, RIDD, BIDD, Transect, Replicate, PlotNo);
                    if (Integer.valueOf(form4Count) > 0) {
                        // If any form count is zero, the tile keeps whatever background it had.
                        switch (PlotNo) {
                            case "Plot-0":
                                Plot0.setBackgroundResource(R.drawable.buttonsecond);
                                break;
                            case "Plot-1":
                                Plot1.setBackgroundResource(R.drawable.buttonsecond);
                                break;
                            case "Plot-2":
                                Plot2.setBackgroundResource(R.drawable.buttonsecond);
                                break;
                            case "Plot-3":
                                Plot3.setBackgroundResource(R.drawable.buttonsecond);
                                break;
                            case "Plot-4":
                                Plot4.setBackgroundResource(R.drawable.buttonsecond);
                                break;
                            case "Plot-5":
                                Plot5.setBackgroundResource(R.drawable.buttonsecond);
                                break;
                            case "Plot-6":
                                Plot6.setBackgroundResource(R.drawable.buttonsecond);
                                break;
                            case "Plot-7":
                                Plot7.setBackgroundResource(R.drawable.buttonsecond);
                                break;
                            case "Plot-8":
                                Plot8.setBackgroundResource(R.drawable.buttonsecond);
                                break;
                            case "Plot-9":
                                Plot9.setBackgroundResource(R.drawable.buttonsecond);
                                break;
                            case "Plot-10":
                                Plot10.setBackgroundResource(R.drawable.buttonsecond);
                                break;
                            case "Plot-11":
                                Plot11.setBackgroundResource(R.drawable.buttonsecond);
                                break;
                            case "Plot-12":
                                Plot12.setBackgroundResource(R.drawable.buttonsecond);
                                break;
                            case "Plot-13":
                                Plot13.setBackgroundResource(R.drawable.buttonsecond);
                                break;
                            case "Plot-14":
                                Plot14.setBackgroundResource(R.drawable.buttonsecond);
                                break;
                            case "Plot-15":
                                Plot15.setBackgroundResource(R.drawable.buttonsecond);
                                break;
                            case "Plot-16":
                                Plot16.setBackgroundResource(R.drawable.buttonsecond);
                                break;
                            case "Plot-17":
                                Plot17.setBackgroundResource(R.drawable.buttonsecond);
                                break;
                            case "Plot-18":
                                Plot18.setBackgroundResource(R.drawable.buttonsecond);
                                break;
                            case "Plot-19":
                                Plot19.setBackgroundResource(R.drawable.buttonsecond);
                                break;

                        }
                    }
                }

            }
        }
    }

    private void OnLoadChangeColor() {
        // Marks every plot with a saved location half_filled, then lets ChangeColor upgrade the
        // ones whose four forms are all filled.
        List<String> PlotList = db.getSavePlot(Season, SIDD, DIDD, RIDD, BIDD, Transect, Replicate);
        for (int i = 0; i < PlotList.size(); i++) {
            switch (PlotList.get(i).toString().trim()) {
                case "Plot-0":
                    Plot0.setBackgroundResource(R.drawable.half_filled);
                    break;
                case "Plot-1":
                    Plot1.setBackgroundResource(R.drawable.half_filled);
                    break;
                case "Plot-2":
                    Plot2.setBackgroundResource(R.drawable.half_filled);
                    break;
                case "Plot-3":
                    Plot3.setBackgroundResource(R.drawable.half_filled);
                    break;
                case "Plot-4":
                    Plot4.setBackgroundResource(R.drawable.half_filled);
                    break;
                case "Plot-5":
                    Plot5.setBackgroundResource(R.drawable.half_filled);
                    break;
                case "Plot-6":
                    Plot6.setBackgroundResource(R.drawable.half_filled);
                    break;
                case "Plot-7":
                    Plot7.setBackgroundResource(R.drawable.half_filled);
                    break;
                case "Plot-8":
                    Plot8.setBackgroundResource(R.drawable.half_filled);
                    break;
                case "Plot-9":
                    Plot9.setBackgroundResource(R.drawable.half_filled);
                    break;
                case "Plot-10":
                    Plot10.setBackgroundResource(R.drawable.half_filled);
                    break;
                case "Plot-11":
                    Plot11.setBackgroundResource(R.drawable.half_filled);
                    break;
                case "Plot-12":
                    Plot12.setBackgroundResource(R.drawable.half_filled);
                    break;
                case "Plot-13":
                    Plot13.setBackgroundResource(R.drawable.half_filled);
                    break;
                case "Plot-14":
                    Plot14.setBackgroundResource(R.drawable.half_filled);
                    break;
                case "Plot-15":
                    Plot15.setBackgroundResource(R.drawable.half_filled);
                    break;
                case "Plot-16":
                    Plot16.setBackgroundResource(R.drawable.half_filled);
                    break;
                case "Plot-17":
                    Plot17.setBackgroundResource(R.drawable.half_filled);
                    break;
                case "Plot-18":
                    Plot18.setBackgroundResource(R.drawable.half_filled);
                    break;
                case "Plot-19":
                    Plot19.setBackgroundResource(R.drawable.half_filled);
                    break;

            }
            // Runs after the half_filled step so a completed plot ends with buttonsecond.
            ChangeColor(PlotList.get(i).toString().trim());
        }
    }

    //To convert lat long from decimal degrees into DMS
    private List<String> ConvertedLatLong(double Latitude, double Longitude) {
        // Returns two strings, latitude then longitude, in degrees, minutes and seconds.
        List<String> ConLatLong = new ArrayList<String>();
        // The sign is dropped, so a negative coordinate prints the same as its positive value.
        double lat = Math.abs(Latitude);
        double lon = Math.abs(Longitude);
        // Latitude
        double decY = lat;
        double degY = (int) decY;
        // Whole degrees come from the integer part and whole minutes from 60 times the remainder;
        // for example, 12.75 gives 12 degrees and 45 minutes, and the rest times 60 gives the
        // seconds.
        double tmp = 60.0 * (decY - degY);
        double minY = (int) tmp;
        double secY = 60.0 * (tmp - minY);
        // Longitude
        double decX = lon;
        double degX = (int) decX;
        tmp = 60.0 * (decX - degX);
        double minX = (int) tmp;
        double secX = 60.0 * (tmp - minX);
        // Adding 0.05 before printing with one decimal shifts the rounding up, so 27.32 seconds
        // becomes 27.37 and prints as 27.4.
        String DisplayLat = String.format(Locale.ENGLISH, "%.0f%s %.0f' %.1f\"", degY, getString(R.string.degreesymbol), minY, secY + 0.05);
        String DisplayLong = String.format(Locale.ENGLISH, "%.0f%s %.0f' %.1f\"", degX, getString(R.string.degreesymbol), minX, secX + 0.05);

        ConLatLong.add(DisplayLat);
        ConLatLong.add(DisplayLong);

        return ConLatLong;
    }

    @Override
    public void onBackPressed() {

        // Back always goes to plot selection with FORMTYPE "PLOT" and clears the activities above
        // it.
        Intent intent = new Intent(plt_details.this, plt_selection.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("FORMTYPE", "PLOT");
        startActivity(intent);
        finish();
    }

    //-----------------------Check GPS---------------------------
    public void CheckGPS() {
        // Everything below runs only with the fine-location permission. Without it no NMEA
        // listener is added, every DOP stays 99.9, and the receiver never accepts a sample.
        LocationManager locationManager = null;
        boolean gps_enabled = false;
        boolean network_enabled = false;
        if (locationManager == null)
            locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        // Provider checks are wrapped separately so a failure in one leaves the other flag at its
        // own result.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            try {
                gps_enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            try {
                network_enabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // When neither provider is on, the user is sent to the system location settings. The
            // listener below is still added either way.
            if (!gps_enabled && !network_enabled) {
                AlertDialog.Builder dialog = new AlertDialog.Builder(this);
                dialog.setMessage(getApplicationContext().getResources().getString(R.string.gpsenable));
                dialog.setPositiveButton("Ok", new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Intent myIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivity(myIntent);
                    }
                });
                AlertDialog alert = dialog.create();
                alert.show();
            }
            // The listener is kept in nmeaListener so onDestroy can remove it.
            locationManager.addNmeaListener(nmeaListener = new GpsStatus.NmeaListener() {

                protected String latestHdop, latestPdop, latestVdop, geoIdHeight, ageOfDgpsData, dgpsId;

                protected int satellitesUsedInFix;

                @Override
                public void onNmeaReceived(long timestamp, String nmeaSentence) {
                    try {
                        // Its fields keep the last non-null value of each reading across
                        // sentences, because a single sentence may carry only some of them.
                        if (!Strings.isNullOrEmpty(nmeaSentence)) {
                            final NmeaSentence nmea = new NmeaSentence(nmeaSentence);
                            if (nmea.isLocationSentence()) {
                                if (nmea.getLatestPdop() != null) {
                                    latestPdop = nmea.getLatestPdop();
                                }
                                if (nmea.getLatestHdop() != null) {
                                    latestHdop = nmea.getLatestHdop();
                                }
                                if (nmea.getLatestVdop() != null) {
                                    latestVdop = nmea.getLatestVdop();
                                }
                                if (nmea.getGeoIdHeight() != null) {
                                    geoIdHeight = nmea.getGeoIdHeight();
                                }
                                if (nmea.getAgeOfDgpsData() != null) {
                                    ageOfDgpsData = nmea.getAgeOfDgpsData();
                                }
                                if (nmea.getDgpsId() != null) {
                                    dgpsId = nmea.getDgpsId();
                                }
                                // A new array replaces DOP on each location sentence. Any DOP
                                // never received defaults to 99.9, which keeps the receiver's 2.25
                                // check failing.
                                DOP = new String[3];
                                if (latestPdop == null) {
                                    DOP[0] = "99.9";
                                } else {
                                    DOP[0] = latestPdop;
                                }
                                if (latestHdop == null) {
                                    DOP[1] = "99.9";
                                } else {
                                    DOP[1] = latestHdop;
                                }
                                if (latestVdop == null) {
                                    DOP[2] = "99.9";
                                } else {
                                    DOP[2] = latestVdop;
                                }

                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
        }
    }

    private void CheckLatLONG() {

        // Only fixes with accuracy under 20 can change the indicator; worse fixes leave it and the
        // stored position as they are.
        if (End_Accuracy < 20) {
            double lat_new = Latitude;
            double lon_new = Longitude;

            // Both old values at 0.0 mean nothing is stored yet. Since Latitude starts at 0.0,
            // this path repeats with "NotRecord" until the first averaged position exists.
            if (lat_old != 0.0 && lon_old != 0.0) {
                Location loc1 = new Location("");
                loc1.setLatitude(lat_old);
                loc1.setLongitude(lon_old);

                Location loc2 = new Location("");
                loc2.setLatitude(Latitude);
                loc2.setLongitude(Longitude);

                // Distance in metres between the stored and current averaged positions. It is 0
                // for calls between averages, when Latitude and Longitude have not moved.
                DistanceInProgress = loc1.distanceTo(loc2);
                long diff = FTime - LastTime;
                long seconds = (diff / 1000);
                Float NewSpeed = 0f;
                // Metres per second times 18/5 gives km/h: for example, 50 m over 10 s is 5 m/s,
                // or 18 km/h. With no whole second elapsed, the speed stays 0.
                if (seconds > 0) {
                    Float dist = DistanceInProgress / seconds;
                    NewSpeed = dist * 18 / 5; // km per hour
                }
                // A non-negative speed turns the indicator to "Record" and makes the current
                // position, accuracy and time the new reference for the next call.
                if (0.0 <= NewSpeed) {
                    indicator.setBackgroundResource(R.drawable.buttonsecond);
                    indicator.setTag("Record");
                    lat_old = lat_new;
                    lon_old = lon_new;
                    LastStepDistance_Accuracy = End_Accuracy;
                    LastTime = FTime;
                } else {
                    indicator.setBackgroundResource(R.drawable.roundbutton);
                    indicator.setTag("NotRecord");
                }

            } else {
                // The first usable position is only stored; the indicator stays "NotRecord" until
                // a later call compares against it.
                lat_old = lat_new;
                lon_old = lon_new;
                LastStepDistance_Accuracy = End_Accuracy;
                LastTime = FTime;
                indicator.setBackgroundResource(R.drawable.roundbutton);
                indicator.setTag("NotRecord");
            }
        }
    }

    private void setLocale() {
        // The language code is stored under "counts" in the "Slang" preferences; an empty value
        // falls back to English below.
        SharedPreferences prefs = getSharedPreferences("Slang", Context.MODE_PRIVATE);
        String languageToLoad = prefs.getString("counts", "");

        if (languageToLoad.equals("")) {
            languageToLoad = "en";
        }
        Locale locale = new Locale(languageToLoad);
        // Both the JVM default locale and this context's resources are switched, so formatting and
        // resource lookups follow the chosen language.
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
    }
}

/*
 * Records a patrol track on a map. Location fixes broadcast as "location_update" reach a receiver
 * registered in onResume, which filters them by accuracy and by DOP values from an NMEA listener
 * and averages each group of three good fixes. SelectedTrack runs only while the pause button's
 * tag is "Pause"; it adds each step to the static olddistance, appends the point to NewPoints and
 * draws it. saveRoute writes NewPoints as GPXFILE.gpx from the save button, on Exit and from a
 * handler loop, and oldTrack reloads that file to continue a patrol. Form, SOS, KML and
 * lock-screen buttons branch off this loop.
 */
package soltavio.app.wii.soltavio;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationManager;
import android.media.ExifInterface;
import android.media.MediaScannerConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.telephony.SmsManager;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import com.github.angads25.filepicker.controller.DialogSelectionListener;
import com.github.angads25.filepicker.model.DialogConfigs;
import com.github.angads25.filepicker.model.DialogProperties;
import com.github.angads25.filepicker.view.FilePickerDialog;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.maps.android.kml.KmlLayer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Patrol state lives in fields shared by the receiver, the button handlers and the autosave
 * runnable, all on this activity; each Transect != null test picks the transect (F02) or trail
 * (F01) folder, form and database call.
 */
public class online_map extends AppCompatActivity
{
    ImageButton btnchange, btnEXIT, PauseResume, btnTrailF2, btnsave, panic, showfix, btCenterMap, lockScreen;
    TextView dis,Accuracy, DistanceMtr;

    private GoogleMap mMap;
    /**
     * Last recorded position and altitude; lat_old and lon_old both 0 mean no point has been taken
     * yet, so the next qualifying fix only seeds them.
     */
    double lat_old = 0, lon_old = 0 ,altitude_old = 0;
    Marker marker;

    Handler handler = new Handler();
    DatabaseHelper db;
    /**
     * Transect stays null for a trail patrol. Mdate is the patrol date from the intent, and
     * PUID_VALUE, built by CreateUniqID, names the patrol folder.
     */
    String Season, SIDD,DIDD, RIDD, BIDD,Traill,Mdate, Transect=null,Replicate,ImagePath,DefaultUSER="non";
    String LatDMS,LongDMS, PatrolStatus, PUID_VALUE, DefaultType;
    TextView latvalue,longvalue, altitudeValue,satellite,accuracyValue;
    ImageButton LoadKml, TrailQuestion;
    /**
     * latitude and longitude hold the latest three-fix average, not the raw fix; LockScreen is
     * used as a flag, where 1 means the next onPause keeps the receiver registered.
     */
    private double latitude=0.0, longitude = 0.0, Altitude, GetSpeed, LockScreen=0;
    /**
     * FTime is the time of the current fix and LastTime that of the last recorded step; the speed
     * step divides their difference by 1000 to get seconds.
     */
    private long LastTime,FTime;
    public final static int GPS_OK = 5, GPS_SEARCHING = 3;
    /**
     * Starts at GPS_SEARCHING; the receiver moves it to GPS_OK once StabilizingSamples is used up,
     * and only then processes fixes fully.
     */
    private int GPSStatus = GPS_SEARCHING;
    /**
     * The recorded track, in order; it feeds the polyline, the GPX file, form coordinates, SOS
     * messages and EXIF tags.
     */
    private ArrayList<LatLong> NewPoints;
    /**
     * Running total in metres. Being static, it outlives this activity instance; onCreate and
     * LoadOnCreateFunctions reset it unless the patrol is continued.
     */
    public static double olddistance =0.0;
    private double MaxAcc =0.0,MaxSpeed = 0.0;
    public static final int NOT_AVAILABLE = -100000;
    /**
     * DistanceInProgress holds the last step in metres; NOT_AVAILABLE is its starting value, and
     * SelectedTrack sets it to 0 after each recorded step.
     */
    private float End_Accuracy = 10f, LastStepDistance_Accuracy = 10f, DistanceInProgress=NOT_AVAILABLE;
    Float OldSpeed=0f;
    /**
     * Filled once by GetDateTime with date, start time and year, in that order, and passed with
     * each team image record.
     */
    List<String> DateTIME_YEAR = new ArrayList<String>();
    /**
     * Buffers of accepted raw fixes; they are averaged and cleared when they reach three entries.
     */
    ArrayList<String> TLatitude =  new ArrayList<String>();
    ArrayList<String> TLongitude =  new ArrayList<String>();
    ArrayList<Double> TSpeed =  new ArrayList<Double>();

    /**
     * Satellite count from the latest fix, -1 until one arrives; being static, the value survives
     * across instances.
     */
    public static int Satellites = -1;

    Polyline line;
    PolylineOptions options;
    FilePickerDialog dialog;
    LinearLayout openbox;
    Button indicator;

    /**
     * PDOP, HDOP and VDOP as strings in that order, from the NMEA listener; "99.9" stands until a
     * sentence provides them, and that value fails the receiver's 2.25 limit, so no fix is
     * averaged before then.
     */
    String [] DOP;
    GpsStatus.NmeaListener nmeaListener;


    /**
     * Configured in onCreate before the picker dialog is built from it.
     */
    DialogProperties properties= new DialogProperties();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.online_map);

        // Created before LoadOnCreateFunctions, which may fill it from an old track.
        NewPoints = new ArrayList<>();
        DOP = new String[3];

        DOP[0] = "99.9";
        DOP[1] = "99.9";
        DOP[2] = "99.9";


        // The extras are required: a missing bundle makes getExtras return null and the first
        // getString throws.
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();

        Season = bundle.getString("Season");
        SIDD = bundle.getString("SID");
        DIDD = bundle.getString("DID");
        RIDD = bundle.getString("RID");
        BIDD = bundle.getString("BID");
        // Trail wins if both keys are present; Replicate is read only together with Transect.
        if(bundle.containsKey("Trail")){Traill = bundle.getString("Trail"); }
        else if(bundle.containsKey("Transect")){Transect =bundle.getString("Transect");  Replicate = bundle.getString("Replicate"); }
        Mdate = bundle.getString("TDate");

        // DefaultType is changed to "New" by redrawLine after a continued track is drawn, so
        // PatrolStatus keeps the original value for the check on Exit.
        DefaultType= bundle.getString("TrailTyp");
        PatrolStatus = bundle.getString("TrailTyp");
        try
        {
            // A "Continue" patrol starts from the stored distance, given in km; for example "2.5"
            // becomes 2500.0 m. A failure here, such as a null TrailTyp or an unreadable number,
            // is shown as a toast and olddistance keeps whatever value it held.
            if(DefaultType.equals("Continue"))
            {
                String s = bundle.getString("Distance"); // get distance
                olddistance = (Double.parseDouble(s.toString().trim())* 1000); // load old distance
            }else{olddistance = 0;}
        }
        catch (Exception ex){ Toast.makeText(getApplicationContext(), ex.toString(), Toast.LENGTH_SHORT).show(); }

        // Must run before the folder path below, which embeds PUID_VALUE.
        CreateUniqID(Mdate);
        final File root;
        // Same folder layout as saveRoute: F02 for transects, F01 for trails, then
        // P_<date>/<PUID_VALUE>.
        if (Transect != null){root = new File(Environment.getExternalStorageDirectory(), "/Ecological/F02/P_" + Mdate + "/" + PUID_VALUE + "");}
        else { root = new File(Environment.getExternalStorageDirectory(), "/Ecological/F01/P_" + Mdate + "/" + PUID_VALUE + "");}
        ImagePath = String.valueOf(root);

        GetDateTime();

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);

        // mMap stays null until this callback runs, so drawing that happens earlier has to wait
        // for setUpMap.
        mapFragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                setUpMap(googleMap);
            }
        });

        // Runs before the map is ready; it starts the autosave, may load an old track and wires
        // every button.
        LoadOnCreateFunctions();

        // MyService is started only if getRunningServices does not already list it.
        boolean status = isServiceRunning();
        if (!status)
        {
            Intent i = new Intent(getApplicationContext(), MyService.class);
            startService(i);
        }





        // File picker for KML overlays: one file, browsing from /mnt, no extension filter, so the
        // listener checks the suffix itself.
        properties.selection_mode = DialogConfigs.SINGLE_MODE;
        properties.selection_type = DialogConfigs.FILE_SELECT;
        properties.root = new File("/mnt");
        properties.error_dir = new File("/mnt");
        properties.offset = new File("/mnt");
        properties.extensions = null;
        dialog = new FilePickerDialog(this,properties);
        dialog.setTitle(getResources().getString(R.string.selecteFile));
        dialog.setDialogSelectionListener(new DialogSelectionListener()
        {

            @Override
            public void onSelectedFilePaths(String[] files)
            {
                // An empty selection does nothing; otherwise only the first path is used, and it
                // must exist and end in ".kml" (case sensitive), or a wrong-file toast is shown.
                if(files.length!=0)
                {
                    File fcheck = new File(files[0]);
                    if(fcheck.exists())
                    {
                        if(!files[0].endsWith(".kml"))
                        {Toast.makeText(getApplicationContext(),R.string.wrongfile,Toast.LENGTH_LONG).show();}
                        else{ loadKml(files[0].toString());}
                    }else{Toast.makeText(getApplicationContext(),R.string.wrongfile,Toast.LENGTH_LONG).show();}
                }
            }
        });
    }

    /**
     * Handles the forms started from here: 100 is the trail question, 101 and 102 are the sign
     * forms opened while recording or while paused.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // The trail question button hides only when that form returns RESULT_OK.
        if( requestCode == 100)
        {if(resultCode== RESULT_OK){TrailQuestion.setVisibility(View.GONE);}}
        // The form was opened while recording, so restoring the "Pause" tag that SelectedTrack
        // tests switches recording back on.
        if( requestCode == 101)
        {
            PauseResume.setBackgroundResource(R.drawable.my_pause);
            PauseResume.setTag("Pause");

            // The distance label is restored if it shrank while the form was open: a saved "1.250"
            // with a label of "0.900" shows "1.250" again. Only the label changes; olddistance is
            // untouched.
            SharedPreferences distancePrefs =   getSharedPreferences("TempDist", Context.MODE_PRIVATE);
            String savedDistance = (distancePrefs.getString("Distance", "TempDist"));
            Double OldDis = Double.valueOf(savedDistance);
            Double Current = Double.valueOf(dis.getText().toString().trim());
            if(Current<OldDis){dis.setText(savedDistance);}
        }
        // Opened while paused: recording stays off and only the label check is made.
        if( requestCode == 102)
        {
            SharedPreferences distancePrefs =   getSharedPreferences("TempDist", Context.MODE_PRIVATE);
            String savedDistance = (distancePrefs.getString("Distance", "TempDist"));
            Double OldDis = Double.valueOf(savedDistance);
            Double Current = Double.valueOf(dis.getText().toString().trim());
            if(Current<OldDis){dis.setText(savedDistance);}
        }
    }

    /**
     * Binds views, starts the blinking fix indicator and the autosave loop, loads a continued
     * track and wires every button. It reads DefaultType, Transect and Traill, so onCreate must
     * set those first.
     */
    private void LoadOnCreateFunctions()
    {
        PauseResume = (ImageButton) findViewById(R.id.btnPaunseResume);
        // The tag, not the icon, carries the recording state: "Pause" means recording is on and
        // "Resume" means it is paused.
        PauseResume.setTag("Pause");
        dis = (TextView) findViewById(R.id.txtShowDistance);
        DistanceMtr = (TextView) findViewById(R.id.OnlineDistancemtr);
        TrailQuestion = (ImageButton) findViewById(R.id.trailQOnline);
        lockScreen = (ImageButton) findViewById(R.id.btnlock);
        showfix = (ImageButton) findViewById(R.id.btnsatellite);
        btCenterMap = (ImageButton) findViewById(R.id.btncenter);
        openbox = (LinearLayout) findViewById(R.id.hidebox);

        Accuracy = (TextView) findViewById(R.id.txtAccuracy);
        latvalue = (TextView) findViewById(R.id.Slatvalue);
        longvalue = (TextView) findViewById(R.id.slaonvalue);
        satellite  = (TextView) findViewById(R.id.satelliteval); // satellite value
        altitudeValue = (TextView) findViewById(R.id.squality);
        accuracyValue = (TextView) findViewById(R.id.sAccuracy);
        indicator = (Button) findViewById(R.id.indicator2);

        Animation startAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.blinkbutton);
        indicator.startAnimation(startAnimation);
        db = new DatabaseHelper(this);


        // The first autosave runs right away, before any fix arrives, and then repeats on the
        // delay set in the runnable.
        handler.post(runnableCode);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        try
        {
            // For a continued patrol the old GPX points and distance are loaded here; any other
            // type starts the shared total at 0.
            if(DefaultType.equals("Continue"))
            {oldTrack();}else{olddistance = 0;}
        }
        catch (Exception ex){ Toast.makeText(getApplicationContext(), ex.toString(), Toast.LENGTH_SHORT).show(); }
        GetIntervalValue();

        addListenerOnPause();
        onBackPressed();
        addListenerOnExit();
        addListenerOnChangeMapView();
        addListenerF2();
        addListenerOnSaveTrack();
        onPanic();
        addListenerOnLoadKml();
        CenterClick();
        ShowFixClick();
        LockScreenClick();


        // Needs the fine location permission already granted; without it no NMEA listener is added
        // and DOP keeps its defaults.
        CheckGPS();
    }

    /**
     * Stores the map, enables its controls and shows a fixed overview at zoom 4 until the first
     * recorded point moves the camera.
     */
    private void setUpMap(GoogleMap map)
    {
        mMap = map;
        mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        mMap.getUiSettings().setZoomControlsEnabled(true);
        mMap.getUiSettings().setCompassEnabled(true);
        mMap.getUiSettings().setMapToolbarEnabled(true);
        mMap.getUiSettings().setAllGesturesEnabled(true);
        mMap.getUiSettings().setIndoorLevelPickerEnabled(true);

        CameraUpdate center = CameraUpdateFactory.newLatLng(new LatLng(20.5937,78.9629));
        mMap.moveCamera(center);
        CameraUpdate zoom = CameraUpdateFactory.zoomTo(4f);
        mMap.animateCamera(zoom);
        // A continued patrol's points may be loaded before the map is ready; they are drawn now.
        if(NewPoints.size()>0){redrawLine();}
    }

    /**
     * Builds the receiver only on the first call and reuses it on later ones, including the calls
     * made by hand from the resume dialog and the lock button.
     */
    @Override
    protected void onResume()
    {
        super.onResume();
        if(broadcastReceiver == null)
        {
            broadcastReceiver = new BroadcastReceiver()
            {
                @Override
                public void onReceive(Context context, Intent intent)
                {
                    // While searching, each broadcast only shows the position. StabilizingSamples
                    // counts these display-only broadcasts down, and the one that finds it at 0
                    // switches to GPS_OK, so with n samples, n + 1 broadcasts are display-only.
                    if(GPSStatus !=  GPS_OK)
                    {
                        if (StabilizingSamples == 0)
                        {
                            GPSStatus = GPS_OK;
                        }
                        else{StabilizingSamples--;}

                        // Extras are read through String.valueOf, so a missing key becomes "null"
                        // and the parse throws.
                        List<String> StartLatLong = ConvertedLatLong_Initial(Double.valueOf(String.valueOf(intent.getExtras().get("Latitude"))),Double.valueOf(String.valueOf(intent.getExtras().get("Longitude"))));
                        latvalue.setText(String.valueOf(StartLatLong.get(0)));
                        longvalue.setText(String.valueOf(StartLatLong.get(1)));
                        LastStepDistance_Accuracy = End_Accuracy;
                    }
                    else
                    {
                        // Once GPS_OK is set, every broadcast refreshes time, satellites, speed,
                        // altitude and DMS text, whether or not it passes the quality test below.
                        String fixTimeText = String.valueOf(intent.getExtras().get("TimeLo"));
                        FTime = Long.valueOf(fixTimeText); //new  time
                        Satellites = Integer.valueOf(String.valueOf(intent.getExtras().get("Sat")));
                        String accuracyText = String.valueOf(intent.getExtras().get("Accuracy"));
                        GetSpeed = Double.valueOf(String.valueOf(intent.getExtras().get("Speed")));
                        Altitude = Double.valueOf(String.valueOf(intent.getExtras().get("Altitude")));
                        List<String> StartLatLong = ConvertedLatLong_Initial(Double.valueOf(String.valueOf(intent.getExtras().get("Latitude"))),Double.valueOf(String.valueOf(intent.getExtras().get("Longitude"))));
                        LatDMS = String.valueOf(StartLatLong.get(0));
                        LongDMS = String.valueOf(StartLatLong.get(1));

                        // DOP is read as the NMEA listener last replaced it; its strings are
                        // parsed on every fix.
                        float accu = Float.valueOf(accuracyText);
                        float PDOP = Float.valueOf(DOP[0]);
                        float HDOP = Float.valueOf(DOP[1]);

                        // A fix counts only when its accuracy is under 20 m and both PDOP and HDOP
                        // are under 2.25; others still update the labels but not the position.
                        if(accu<20 && PDOP < 2.25 && HDOP < 2.25)
                        {

                            TLatitude.add(String.valueOf(intent.getExtras().get("Latitude")));
                            TLongitude.add(String.valueOf(intent.getExtras().get("Longitude")));
                            TSpeed.add(GetSpeed);

                            // Every third accepted fix, the buffered coordinates and speeds are
                            // averaged into latitude, longitude and GetSpeed; for latitudes 10.0,
                            // 10.3 and 10.6 the stored value is 10.3. Between averages, latitude
                            // and longitude keep their last value.
                            if(TLatitude.size() == 3 &&  TLongitude.size() == 3)
                            {
                                double TempLong = 0.0, TempLat=0.0, TempSpeed = 0.0;
                                for(int i=0;i<TLongitude.size();i++){TempLat += Double.valueOf(TLatitude.get(i));TempLong+=Double.valueOf(TLongitude.get(i));TempSpeed+=TSpeed.get(i);}
                                TempLong = TempLong/TLongitude.size(); TempLat = TempLat/TLatitude.size(); TempSpeed =TempSpeed/TLongitude.size();
                                latitude = TempLat;
                                longitude = TempLong;
                                GetSpeed = TempSpeed;


                                // Clearing starts a fresh group of three, so groups never share a
                                // fix.
                                TLatitude.clear();
                                TLongitude.clear();
                                TSpeed.clear();
                            }
                        }

                        // Set from every fix, so the 20 m check in SelectedTrack sees the latest
                        // accuracy even when the averaged position did not change.
                        End_Accuracy  = Float.valueOf(accuracyText);

                        // Refreshes the labels and then runs SelectedTrack, which records a step
                        // only if recording is on.
                        updateView();
                    }
                }
            };
        }
        // Registered by onResume, including the manual calls after Resume and lock screen, unless it
        // is registered already; onPause unregisters it unless LockScreen was set to 1.
        // Only MyService, in this app, sends these fixes: not exported, or below SDK 33 guarded by the
        // app's own signature permission.
        if(!receiverRegistered){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(broadcastReceiver, new IntentFilter("location_update"), Context.RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(broadcastReceiver, new IntentFilter("location_update"), "soltavio.app.wii.soltavio.LOCATION_UPDATE", null);
            }
            receiverRegistered = true;}
    }

    /**
     * Warns when both the GPS and network providers are off, offering the location settings
     * screen, and adds the NMEA listener that keeps DOP current.
     */
    public void CheckGPS() {
        // flag for GPS status
        boolean isGPSEnabled = false;
        boolean isNetworkEnabled = false;

        LocationManager mlocManager = null;
        mlocManager = (LocationManager)this.getSystemService(Context.LOCATION_SERVICE);
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED)
        {

        } else {

            try {
                isGPSEnabled = mlocManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            try {
                isNetworkEnabled = mlocManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            // The dialog only opens settings; the listener below is added whether or not it is
            // shown.
            if (!isGPSEnabled && !isNetworkEnabled) {
                AlertDialog.Builder dialog = new AlertDialog.Builder(this);
                dialog.setMessage(getApplicationContext().getResources().getString(R.string.gpsenable));
                dialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivity(intent);
                    }
                });

                AlertDialog alert = dialog.create();
                alert.show();
            }

            // The listener is kept in a field so onDestroy can remove it.
            mlocManager.addNmeaListener(nmeaListener = new GpsStatus.NmeaListener() {
                // These fields remember the last non-null value of each item across sentences,
                // since one sentence may carry only some of them.
                protected String latestHdop;
                protected String latestPdop;
                protected String latestVdop;
                protected String geoIdHeight;
                protected String ageOfDgpsData;
                protected String dgpsId;
                protected int satellitesUsedInFix;

                @Override
                public void onNmeaReceived(long timestamp, String nmeaSentence) {
                    try {
                        if (Strings.isNullOrEmpty(nmeaSentence)) {
                            return;
                        }


                        NmeaSentence nmea = new NmeaSentence(nmeaSentence);

                        // Only location sentences change DOP; other sentences leave it as it is.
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

                            // A fresh array replaces DOP each time; a value never seen so far
                            // falls back to "99.9".
                            DOP = new String[3];

                            if(latestPdop==null){ DOP[0] = "99.9"; }else{DOP[0] = latestPdop;}
                            if(latestHdop==null){ DOP[1] = "99.9"; }else{DOP[1] = latestHdop;}
                            if(latestVdop==null){ DOP[2] = "99.9"; }else{DOP[2] = latestVdop;}




                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

            });


        }
    }

    // method for stop updating location to the receiver
    @Override
    protected void onPause()
    {
        // Also called by hand from the pause dialog to stop fixes from arriving.
        super.onPause();
        try
        {
            if(broadcastReceiver != null)
            {
                // The lock button sets LockScreen to 1, so the pause caused by that screen keeps
                // the receiver and fixes keep being recorded; the flag is reset so the next pause
                // unregisters.
                if(LockScreen!=1)
                {
                    unregisterReceiver(broadcastReceiver);
                    receiverRegistered = false;
                }else{LockScreen=0;}
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    @Override
    protected void onDestroy()
    {
        // Stops the autosave loop and removes the NMEA listener; MyService is stopped only from
        // Exit, not here.
        super.onDestroy();
        handler.removeCallbacks(runnableCode);
        if(nmeaListener != null){((LocationManager) getSystemService(Context.LOCATION_SERVICE)).removeNmeaListener(nmeaListener);}
    }

    /**
     * Runs on every fix after GPS_OK.
     */
    private void updateView()
    {
        latvalue.setText(String.valueOf(LatDMS));
        longvalue.setText(String.valueOf(LongDMS));
        altitudeValue.setText(String.valueOf(Altitude));
        accuracyValue.setText(String.valueOf(End_Accuracy));
        satellite.setText(Integer.toString(Satellites));

        // Locale.ENGLISH keeps the dot as decimal separator; 3.456 m shows as "Accuracy : 3.46 m".
        String acc = String.format(Locale.ENGLISH,"%.2f", End_Accuracy);
        Accuracy.setText("Accuracy : " + acc + " m");
        SelectedTrack();
    }

    /**
     * Toggles between normal and satellite map types; the button icon shows the type a press
     * switches to.
     */
    public void changeType(View vieww)
    {
        btnchange = (ImageButton) findViewById(R.id.btnChange);
        if (mMap.getMapType() == GoogleMap.MAP_TYPE_NORMAL)
        {
            mMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
            btnchange.setBackgroundResource(R.drawable.normal);
        } else 	{
            btnchange.setBackgroundResource(R.drawable.sattelite);
            mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        }
    }

    /**
     * Adds a new polyline on each call rather than editing one. For a continued patrol it draws
     * every loaded point once in blue and switches DefaultType to "New"; after that, each call
     * adds a red line through the last two points, or through all points while there are at most
     * three.
     */
    private void redrawLine()
    {

        if (DefaultType.equals("Continue"))
        {
            options = new PolylineOptions().width(5).color(Color.BLUE).geodesic(true);
            for (int i = 0; i < NewPoints.size(); i++)
            {
                LatLng point = new LatLng(NewPoints.get(i).getLat(),NewPoints.get(i).getLongi());
                options.add(point);
            }
            line = mMap.addPolyline(options);
            // From here on the autosave writes the file again and later calls draw red segments.
            DefaultType = "New";
        }
        else
        {
            options = new PolylineOptions().width(5).color(Color.RED).geodesic(true);
            // With 4 or more points only the newest segment is drawn; for 5 points, i runs from 3
            // to 4.
            if(NewPoints.size()>3)
            {
                for (int i = NewPoints.size()-2; i < NewPoints.size(); i++)
                {
                    LatLng point = new LatLng(NewPoints.get(i).getLat(),NewPoints.get(i).getLongi());
                    options.add(point);
                }
            }else
                {
                    for (int i = 0; i < NewPoints.size(); i++)
                    {
                        LatLng point = new LatLng(NewPoints.get(i).getLat(),NewPoints.get(i).getLongi());
                        options.add(point);
                    }
                }
            line = mMap.addPolyline(options);
        }
    }

    /**
     * Keeps a single position marker by removing the old one first; any exception here, such as
     * from a map not yet set, is only logged.
     */
    private void addMarker(double lati, double longi)
    {
        try
        {
            LatLng latLng = new LatLng(lati, longi);
            if (marker != null)marker.remove();
            marker = mMap.addMarker(new MarkerOptions()
                    .position(new LatLng(latLng.latitude,latLng.longitude))
                    .draggable(true)
                    .visible(true));

            // Zooms to 17 for the first few points, then keeps whatever zoom the user has chosen.
            float pos = mMap.getCameraPosition().zoom;
            if(NewPoints.size()<3){mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 17));}
            else  {mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, pos));}
        }
        catch (Exception ex){ex.printStackTrace();}
    }

    /**
     * Back sends the task to the background only when exit is true; otherwise the press is
     * consumed and the patrol screen stays open.
     */
    private Boolean exit = false;
    @Override
    public void onBackPressed()
    {
        if (exit){moveTaskToBack (true); }
    }

    /**
     * The pause button's tag decides which confirm dialog opens.
     */
    public void addListenerOnPause()
    {
        PauseResume = (ImageButton) findViewById(R.id.btnPaunseResume);
        PauseResume.setBackgroundResource(R.drawable.my_pause);

        PauseResume.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if(PauseResume.getTag().toString().equals("Pause"))
                {onPatrolingPause();}
                else {onPatrolingResume();}
            }
        });
    }

    /**
     * After confirmation, restores the "Pause" tag and calls onResume by hand, which registers the
     * receiver again if the pause dialog removed it.
     */
    private void onPatrolingResume()
    {
        super.onUserLeaveHint();
        new android.support.v7.app.AlertDialog.Builder(this)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle(R.string.ToastpermissionHeader)
                .setMessage(R.string.ToastResumePatrol)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int which)
                    {
                        PauseResume.setBackgroundResource(R.drawable.my_pause);
                        PauseResume.setTag("Pause");
                        onResume();
                        Toast.makeText(getApplicationContext(), R.string.ToastOnresume, Toast.LENGTH_SHORT).show();
                    }
                }).setNegativeButton("No",null).show();
    }

    /**
     * After confirmation, calls onPause by hand so the receiver is unregistered, and sets the
     * "Resume" tag so SelectedTrack records nothing even if a fix arrives.
     */
    private void onPatrolingPause()
    {
        super.onUserLeaveHint();
        new android.support.v7.app.AlertDialog.Builder(this)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle(R.string.ToastpermissionHeader)
                .setMessage(R.string.ToastPausePatrol)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int which)
                    {
                        onPause();
                        PauseResume.setBackgroundResource(R.drawable.my_resume);
                        PauseResume.setTag("Resume");
                        Toast.makeText(getApplicationContext(), R.string.ToastOnPause, Toast.LENGTH_SHORT).show();

                    }
                }).setNegativeButton("No",null).show();
    }

    public void addListenerOnExit()
    {
        btnEXIT = (ImageButton) findViewById(R.id.btnExit);
        btnEXIT.setBackgroundResource(R.drawable.my_exit);
        btnEXIT.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v){ onExit(); }
        });
    }

    /**
     * After confirmation, saves the GPX, tags the team photo for new patrols, stops MyService and
     * the autosave, and returns to the language screen. An exception ends the sequence where it
     * happened and leaves this screen open.
     */
    private void onExit()
    {
        super.onUserLeaveHint();
        new android.support.v7.app.AlertDialog.Builder(this)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle( R.string.ToastExitHeader)
                .setMessage(R.string.ToastExitMessage)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int which)
                    {
                        try
                        {
                            saveRoute("GPXFILE", Mdate);
                            // Only patrols started as "New" get the team photo location written.
                            if(PatrolStatus.equals("New")) {AddExifData(Mdate);}

                            // for service stop
                            Intent i= new Intent(getApplicationContext(),MyService.class);
                            stopService(i);
                            // the autosave stops with the screen, or it would later rewrite this patrol's file
                            handler.removeCallbacks(runnableCode);



                            // LangStatus "0" is handed to the language screen; finish removes this
                            // screen from the back stack.
                            Intent intent = new Intent(online_map.this, language.class);
                            intent.putExtra("LangStatus", "0");
                            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            startActivity(intent);
                            finish();
                        }
                        catch (Exception ex){ ex.printStackTrace();}
                    }
                }).setNegativeButton("No",null).show();
    }

    public void addListenerOnChangeMapView()
    {
        btnchange = (ImageButton) findViewById(R.id.btnChange);
        btnchange.setBackgroundResource(R.drawable.sattelite);
        btnchange.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View arg)
            {
                changeType(arg);
            }
        });
    }

    /**
     * Sets the form button's icon by patrol kind and shows the trail question button only for
     * Trail "1" when the database status for it is "0".
     */
    public void addListenerF2()
    {
        btnTrailF2 = (ImageButton) findViewById(R.id.btnTrailForm2);

        if(Transect!=null)
        {
            btnTrailF2.setBackgroundResource(R.drawable.frm2icon);

            TrailQuestion.setVisibility(View.GONE);
        }

        else
        {
            btnTrailF2.setBackgroundResource(R.drawable.frm1icon);
            if(Traill.equals("1"))
            {
                if(db.getTrailQuestionStatus(Season, SIDD, DIDD, RIDD, BIDD, Traill).toString().equals("0"))
                {
                    TrailQuestion.setBackgroundResource(R.drawable.trail_q);
                    TrailQuestion.setVisibility(View.VISIBLE);
                    addListenerOnTrailQQ();
                }else{ TrailQuestion.setVisibility(View.GONE); }
            }else{TrailQuestion.setVisibility(View.GONE);}
        }

        btnTrailF2.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

                // The current distance label is saved before leaving so onActivityResult can
                // restore it if it drops.
                SharedPreferences distancePrefs = getSharedPreferences("TempDist", Context.MODE_PRIVATE);
                SharedPreferences.Editor edit = distancePrefs.edit();
                edit.clear();
                edit.putString("Distance", dis.getText().toString().trim());
                edit.commit();


                int requestCode = 0;
                // Opening a form while recording pauses recording and uses request 101, whose
                // result turns it back on; while paused, 102 leaves it paused.
                if(PauseResume.getTag().toString().equals("Pause"))
                {
                    requestCode = 101;
                    PauseResume.setBackgroundResource(R.drawable.my_resume);
                    PauseResume.setTag("Resume");

                }else {requestCode = 102;}

                Intent myIntent;
                // A form needs at least one recorded point for its coordinates; with none, the
                // "Pause" tag is restored and a wait message is shown.
                if (Transect != null)
                {
                    myIntent = new Intent(online_map.this, transect_f2.class);
                    if(NewPoints.size()>0)
                    {
                        // The label is in km; "1.250" becomes 1250.0 m for the transect form.
                        float distanceMetres =Float.valueOf(dis.getText().toString()) * 1000;
                        // The last recorded point, at five decimals with a dot separator.
                        String Lat =  String.format(Locale.ENGLISH,"%.5f", NewPoints.get(NewPoints.size()-1).getLat());
                        String Lon = String.format(Locale.ENGLISH,"%.5f", NewPoints.get(NewPoints.size()-1).getLongi());

                        myIntent.putExtra("Season", Season);
                        myIntent.putExtra("SID", SIDD);
                        myIntent.putExtra("DID", DIDD);
                        myIntent.putExtra("RID", RIDD);
                        myIntent.putExtra("BID", BIDD);
                        myIntent.putExtra("Transect", Transect);
                        myIntent.putExtra("Replicate", Replicate);
                        myIntent.putExtra("Distance", String.valueOf(distanceMetres));
                        myIntent.putExtra("Latitude", Lat);
                        myIntent.putExtra("Longitude", Lon);
                        myIntent.putExtra("ImPath", ImagePath);
                        myIntent.putExtra("FORMTYPE", "New");

                        startActivityForResult(myIntent, requestCode);
                    }
                    else {PauseResume.setBackgroundResource(R.drawable.my_pause); PauseResume.setTag("Pause");Toast.makeText(online_map.this,R.string.WaitLatLong, Toast.LENGTH_SHORT).show();}
                }
                else
                {
                    // Trail sign form: same identifiers and last point, without the distance.
                    myIntent = new Intent(online_map.this, track_signs.class);
                    if(NewPoints.size()>0)
                    {

                        String Lat =  String.format(Locale.ENGLISH,"%.5f", NewPoints.get(NewPoints.size()-1).getLat());
                        String Lon = String.format(Locale.ENGLISH,"%.5f", NewPoints.get(NewPoints.size()-1).getLongi());

                        myIntent.putExtra("Season", Season);
                        myIntent.putExtra("SID", SIDD);
                        myIntent.putExtra("DID", DIDD);
                        myIntent.putExtra("RID", RIDD);
                        myIntent.putExtra("BID", BIDD);
                        myIntent.putExtra("Trail", Traill);
                        myIntent.putExtra("Latitude", Lat);
                        myIntent.putExtra("Longitude", Lon);
                        myIntent.putExtra("ImPath", ImagePath);
                        myIntent.putExtra("FORMTYPE","New");

                        startActivityForResult(myIntent, requestCode);
                    }
                    else
                    {
                        PauseResume.setBackgroundResource(R.drawable.my_pause);
                        PauseResume.setTag("Pause");
                        Toast.makeText(online_map.this,R.string.WaitLatLong, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }



    /**
     * Opens the trail question form; a RESULT_OK for request 100 hides the button.
     */
    public void addListenerOnTrailQQ()
    {
        TrailQuestion.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent=new Intent(online_map.this,trail_question.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                intent.putExtra("Season", Season);
                intent.putExtra("SID",SIDD);
                intent.putExtra("DID",DIDD);
                intent.putExtra("RID",RIDD);
                intent.putExtra("BID",BIDD);
                intent.putExtra("Trail",Traill);
                startActivityForResult(intent, 100);
            }
        });
    }

    /**
     * Manual save, identical to an autosave.
     */
    public void addListenerOnSaveTrack()
    {
        btnsave = (ImageButton) findViewById(R.id.btnSaveTrack);
        btnsave.setBackgroundResource(R.drawable.save);
        btnsave.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v){ saveRoute("GPXFILE", Mdate);  }
        });
    }

    /**
     * The picker's selection listener does the loading once a file is chosen.
     */
    public void addListenerOnLoadKml()
    {
        LoadKml = (ImageButton) findViewById(R.id.btnKml);
        LoadKml.setBackgroundResource(R.drawable.kml);
        LoadKml.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v){dialog.show();}
        });
    }

    // saves the track every 15 minutes unless an old track is being continued
    private Runnable runnableCode = new Runnable() {
        @Override
        public void run() {
            // While DefaultType is still "Continue", before the loaded track has been drawn, the
            // saved file is left as it is.
            if(!DefaultType.equals("Continue")){saveRoute("GPXFILE", Mdate);}
            // 900000 ms is 15 minutes. Each run posts the next until Exit or onDestroy removes it.
            handler.postDelayed(runnableCode, 900000);
        }
    };

    /**
     * Writes every point of NewPoints to <folder>/<filename>.gpx, replacing any earlier file, then
     * records the track and its distance in the database and shows a toast. The folder is
     * recomputed here, so ImagePath follows the current PUID_VALUE.
     */
    public void saveRoute(String filename, String Mdate)
    {
        final File root;
        if (Transect != null){root = new File(Environment.getExternalStorageDirectory(), "/Ecological/F02/P_" + Mdate + "/" + PUID_VALUE + "");}
        else { root = new File(Environment.getExternalStorageDirectory(), "/Ecological/F01/P_" + Mdate + "/" + PUID_VALUE + "");}

        ImagePath = String.valueOf(root);

        if(!root.exists()){ root.mkdirs(); }
        MediaScannerConnection.scanFile(this, new String[]{root.toString()}, null, null);

        File file = new File(root, filename + ".gpx");


        // The old file is deleted first, so each save writes the whole track again from NewPoints.
        if(file.exists()) file.delete();

        gpxcreater path = new gpxcreater();

        try
        {
            file.createNewFile();
            path.writePath(file,filename, NewPoints);
            // The distance stored is the km label text, for example "1.250".
            if(Transect != null){db.AddSaveTrackDetails(PUID_VALUE, dis.getText().toString(),"Transect",Season, SIDD, DIDD, RIDD, BIDD, Traill,Transect,Replicate,Mdate);}
            else{db.AddSaveTrackDetails(PUID_VALUE, dis.getText().toString(),"Trail",Season, SIDD, DIDD, RIDD, BIDD, Traill,Transect,Replicate,Mdate);}

            // save track distance table
            if(NewPoints.size()>0)
            {
                // The end time uses the device's default time zone, unlike the UTC times on the
                // points.
                final Calendar c = Calendar.getInstance();
                SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss");
                String EndTime = df.format(c.getTime());
                // Transects store both start and end coordinates; trails store only the start.
                // Each coordinate pair is passed longitude first.
                if(Transect!=null){db.SaveTrackDistanceTransect(Season, SIDD, DIDD, RIDD, BIDD,Transect,Replicate,EndTime,dis.getText().toString(),NewPoints.get(0).getLongi(),NewPoints.get(0).getLat(),NewPoints.get(NewPoints.size()-1).getLongi(),NewPoints.get(NewPoints.size()-1).getLat());}
                else{db.SaveTrackDistance(Season, SIDD, DIDD, RIDD, BIDD,Traill,EndTime,dis.getText().toString(),NewPoints.get(0).getLongi(),NewPoints.get(0).getLat());}
            }

            Toast.makeText(this,R.string.ToastOnsave, Toast.LENGTH_SHORT).show();
        }
        catch (Exception e){e.printStackTrace();}
    }

    /**
     * SOS needs at least two recorded points. Each menu item texts every contact the database
     * returns, from index 4 onward, with the item's title and a map link to the last point.
     */
    public void onPanic()
    {
        panic = (ImageButton) findViewById(R.id.btnPanic);
        panic.setBackgroundResource(R.drawable.sos);

        panic.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if(NewPoints.size()>1)
                {

                    PopupMenu popup = new PopupMenu(online_map.this, panic);
                    popup.getMenuInflater().inflate(R.menu.panic_list, popup.getMenu());

                    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener()
                    {
                        String Number, Message = "";
                        // Captured when the popup is built, so a point added while the menu is
                        // open is not used.
                        int pSize = NewPoints.size()-1;
                        @Override
                        public boolean onMenuItemClick(MenuItem item)
                        {
                            // Messages go out only when ReturnCount gives "1"; any other count
                            // shows a toast instead.
                            String count = db.ReturnCount();

                            switch (item.getItemId())
                            {

                                case R.id.one:
                                    if(count.toString().equals("1")){List<String> sosContacts = db.OldData();
                                        for (int i= 4; i < sosContacts.size(); i++)
                                        {Number = String.valueOf(sosContacts.get(i));
                                            Message = "ECOLOGICAL Help \n "+DefaultUSER+", :  "+item.getTitle().toString()+", http://maps.google.com/?q=" +NewPoints.get(pSize).getLat()+ "," +NewPoints.get(pSize).getLongi();
                                            sendSMS(Number,Message);}}
                                    else{Toast.makeText(getApplicationContext(), R.string.ToastSOSNOtExist, Toast.LENGTH_SHORT).show();}
                                    break;
                                case R.id.two:

                                    if(count.toString().equals("1")){List<String> sosContacts = db.OldData();
                                        for (int i= 4; i < sosContacts.size(); i++)
                                        {Number = String.valueOf(sosContacts.get(i));
                                            Message = "ECOLOGICAL Help \n "+DefaultUSER+", :  "+item.getTitle().toString()+", http://maps.google.com/?q=" +NewPoints.get(pSize).getLat()+ "," +NewPoints.get(pSize).getLongi();
                                            sendSMS(Number,Message);}}
                                    else{Toast.makeText(getApplicationContext(), R.string.ToastSOSNOtExist, Toast.LENGTH_SHORT).show();}
                                    break;
                                case R.id.three:

                                    if(count.toString().equals("1")){List<String> sosContacts = db.OldData();
                                        for (int i= 4; i < sosContacts.size(); i++)
                                        {Number = String.valueOf(sosContacts.get(i));
                                            Message = "ECOLOGICAL Help \n "+DefaultUSER+", :  "+item.getTitle().toString()+", http://maps.google.com/?q=" +NewPoints.get(pSize).getLat()+ "," +NewPoints.get(pSize).getLongi();
                                            sendSMS(Number,Message);}}
                                    else{Toast.makeText(getApplicationContext(), R.string.ToastSOSNOtExist, Toast.LENGTH_SHORT).show();}
                                    break;
                            }

                            return true;
                        }
                    });

                    popup.show();
                }else {Toast.makeText(online_map.this,R.string.WaitLatLong, Toast.LENGTH_SHORT).show();}
            }
        });
    }

    /**
     * Sends one SMS and registers a pair of receivers that toast the sent and delivered results;
     * each call registers a new pair.
     */
    protected void sendSMS(String toPhoneNumber,String smsMessage)
    {
        String SENT = "SMS_SENT";
        // Both PendingIntents use fixed actions and request code 0.
        String DELIVERED = "SMS_DELIVERED"; PendingIntent sentPI = PendingIntent.getBroadcast(this, 0, new Intent(SENT), 0); PendingIntent deliveredPI = PendingIntent.getBroadcast(this, 0, new Intent(DELIVERED), 0);

        //---when the SMS has been sent---
        registerReceiver(new BroadcastReceiver(){
            @Override
            public void onReceive(Context context, Intent intent) {
                switch (getResultCode())
                {
                    case Activity.RESULT_OK:
                        Toast.makeText(getBaseContext(), "SMS sent",Toast.LENGTH_SHORT).show();
                        break;
                    case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
                        Toast.makeText(getBaseContext(), "Generic failure",Toast.LENGTH_SHORT).show();
                        break;
                    case SmsManager.RESULT_ERROR_NO_SERVICE:
                        Toast.makeText(getBaseContext(), "No service",Toast.LENGTH_SHORT).show();
                        break;
                    case SmsManager.RESULT_ERROR_NULL_PDU:
                        Toast.makeText(getBaseContext(), "Null PDU",Toast.LENGTH_SHORT).show();
                        break;
                    case SmsManager.RESULT_ERROR_RADIO_OFF:
                        Toast.makeText(getBaseContext(), "Radio off",Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        }, new IntentFilter(SENT));

        //---when the SMS has been delivered---
        registerReceiver(new BroadcastReceiver(){
            @Override
            public void onReceive(Context context, Intent intent) {
                switch (getResultCode())
                {
                    case Activity.RESULT_OK:
                        Toast.makeText(getBaseContext(), "SMS delivered",Toast.LENGTH_SHORT).show(); break;
                    case Activity.RESULT_CANCELED:
                        Toast.makeText(getBaseContext(), "SMS not delivered", Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        }, new IntentFilter(DELIVERED)); SmsManager sms = SmsManager.getDefault();
        sms.sendTextMessage(toPhoneNumber, null, smsMessage, sentPI, deliveredPI);
    }

    /**
     * Rebuilds NewPoints from the saved GPX of this patrol and shows the stored distance; a
     * missing file shows a not-found toast and leaves NewPoints empty.
     */
    public void oldTrack()
    {
        try
        {
            String path1,path;
            //Get Path
            path1 = OldTrackPath();

            path=path1+"/GPXFILE.gpx";
            File gpxFile = new File(path);
            if(gpxFile.exists())
            {
                List<LatLong> gpxList = decodeGPX(gpxFile);
                // Each GPX point is copied with its time, so loaded points come before any new
                // ones.
                for(int j=0; j<gpxList.size(); j++)
                {NewPoints.add(new LatLong(gpxList.get(j).getLat(),gpxList.get(j).getLongi(),gpxList.get(j).getDtime()));}
                // Until the map is ready, setUpMap draws them.
                if(mMap != null){redrawLine();}
                // olddistance is in metres; the label shows km as the recording does.
                dis.setText(String.format(Locale.ENGLISH,"%.3f", olddistance/1000));
                // Parses the label back into metres: "2.500" gives "2500.00" in the metre label.
                double distanceMetres = Double.parseDouble(dis.getText().toString()) * 1000;
                String newDi = String.format(Locale.ENGLISH,"%.2f", distanceMetres);
                DistanceMtr.setText(String.valueOf(newDi));

                Toast.makeText(getApplicationContext(),  R.string.ToastLoad,Toast.LENGTH_SHORT).show();
            }else {Toast.makeText(getApplicationContext(),  R.string.ToastGPXNotFound, Toast.LENGTH_SHORT).show();}
        }
        catch (Exception e){ e.printStackTrace(); }
    }

    /**
     * Looks in each date folder under F01 or F02 for a child named PUID_VALUE and returns the last
     * match, or "" when none; with "", oldTrack checks the path "/GPXFILE.gpx". If the base folder
     * is absent, listFiles returns null and the loop throws, which the catch in oldTrack absorbs.
     */
    public String OldTrackPath()
    {
        String getpath = "";
        File inputfile;
        // The same folder saveRoute writes to.
        if(Transect != null){inputfile = new File(Environment.getExternalStorageDirectory(), "/Ecological/F02/");}
        else {inputfile = new File(Environment.getExternalStorageDirectory(), "/Ecological/F01/");}

        File[] files = inputfile.listFiles();
        for (File inFile : files)
        {
            if (inFile.isDirectory())
            {
                String[] children = inFile.list();
                for (int i = 0; i < inFile.listFiles().length; i++)
                {
                    // look for the folder of the current patrol
                    if(children[i].toString().equals(PUID_VALUE))
                    {
                        getpath= inFile + "/"+children[i].toString();
                    }
                }
            }
        }
        return getpath;
    }

    /**
     * Reads the lat, lon and time attributes of every trkpt element in order. A point missing one
     * of them throws a NullPointerException that is not caught here and reaches oldTrack; parse
     * and I/O errors instead return an empty list.
     */
    private List<LatLong> decodeGPX(File XMLFile) {

        List<LatLong> list = new ArrayList<LatLong>();
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        // the file is closed however the reading ends
        try (FileInputStream is = new FileInputStream(XMLFile)) {
            DocumentBuilder db = dbf.newDocumentBuilder();
            // external entities are never loaded
            db.setEntityResolver(new EntityResolver() {
                @Override
                public InputSource resolveEntity(String publicId, String systemId) {
                    return new InputSource(new StringReader(""));
                }
            });
            Document doc = db.parse(is);

            // getElementsByTagName finds trkpt elements at any depth, in document order.
            NodeList nodeLatList_trkpt = doc.getDocumentElement().getElementsByTagName("trkpt");

            for (int i=0; i<nodeLatList_trkpt.getLength(); i++) {
                Node node_trkpt = nodeLatList_trkpt.item(i);

                NamedNodeMap nodeMap_trkpt = node_trkpt.getAttributes();
                //get the value for the Latitude attribute
                Node node_lat = nodeMap_trkpt.getNamedItem("lat");
                String newLatitude = node_lat.getTextContent();
                Double newLatitude_double = Double.parseDouble(newLatitude);
                //get the value for the Longitude attribute
                Node node_lon = nodeMap_trkpt.getNamedItem("lon");
                String newLongitude = node_lon.getTextContent();
                Double newLongitude_double = Double.parseDouble(newLongitude);

                //get the value for the time attribute
                Node node_time = nodeMap_trkpt.getNamedItem("time");

                // time is read as an attribute of trkpt, just like lat and lon.
                String newDtime = node_time.getTextContent();

                Log.d("Alex Time", newDtime);

                list.add(new LatLong(newLatitude_double, newLongitude_double, newDtime));
            }
        } catch (ParserConfigurationException e) {e.printStackTrace();
        } catch (FileNotFoundException e) {e.printStackTrace();
        } catch (SAXException e) {e.printStackTrace();
        } catch (IOException e) {e.printStackTrace();}

        return list;
    }

    /**
     * Adds the chosen KML file as a layer on the current map; any exception shows a not-loaded
     * toast.
     */
    private void loadKml(String path)
    {
        try (InputStream inputstream = new FileInputStream(path))
        {
            KmlLayer layer = new KmlLayer(mMap, inputstream, getApplicationContext());
            layer.addLayerToMap();
        }
        catch (Exception e){e.printStackTrace();Toast.makeText(getApplicationContext(), R.string.kmlfilenot, Toast.LENGTH_SHORT).show();}
    }

    /**
     * Writes the first recorded point into the team photo's EXIF GPS tags and records the photo in
     * the database with the last point. Does nothing without points or without the photo file.
     */
    public void AddExifData(String Mdate)
    {
        try
        {
            if(NewPoints.size()!=0)
            {
                double latitude = NewPoints.get(0).getLat();
                double longitude = NewPoints.get(0).getLongi();
                File f;
                if(Transect !=null){f = new File(Environment.getExternalStorageDirectory(), "/Ecological/F02/P_" + Mdate + "/" + PUID_VALUE + "/Transect_Team.jpg");}
                else {f = new File(Environment.getExternalStorageDirectory(), "/Ecological/F01/P_" + Mdate + "/" + PUID_VALUE + "/Trail_Team.jpg");}
                if(f.exists())
                {
                    String Lat = String.valueOf(NewPoints.get(NewPoints.size()-1).getLat());
                    String Lon = String.valueOf(NewPoints.get(NewPoints.size()-1).getLongi());
                    if(Transect !=null){db.InserImageDetails(Season, SIDD,DIDD,RIDD,BIDD,"0",Transect,Replicate,"TransectTeam","Transect_Team.jpg",Lat,Lon,DateTIME_YEAR);}
                    else {db.InserImageDetails(Season, SIDD,DIDD,RIDD,BIDD,Traill,"0","0","TrailTeam","Trail_Team.jpg",Lat,Lon,DateTIME_YEAR);}

                    ExifInterface exif = new ExifInterface(f.toString());
                    // Degrees, minutes and thousandths of a second; for example 12.5125 gives
                    // 12/1, 30/1 and 45000/1000 (45 s). They are worked out from the absolute value;
                    // the ref below gives the hemisphere; num3 is rounded to a whole numerator.
                    double absLat = Math.abs(latitude), absLon = Math.abs(longitude);
                    int num1Lat = (int) Math.floor(absLat);
                    int num2Lat = (int) Math.floor((absLat - num1Lat) * 60);
                    double num3Lat = (absLat - ((double) num1Lat + ((double) num2Lat / 60))) * 3600000;
                    int num1Lon = (int) Math.floor(absLon);
                    int num2Lon = (int) Math.floor((absLon - num1Lon) * 60);
                    double num3Lon = (absLon - ((double) num1Lon + ((double) num2Lon / 60))) * 3600000;
                    exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE, num1Lat + "/1," + num2Lat + "/1," + Math.round(num3Lat) + "/1000");
                    exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE, num1Lon + "/1," + num2Lon + "/1," + Math.round(num3Lon) + "/1000");
                    // Only strictly positive values give N and E; 0 gets S and W.
                    if (latitude > 0)exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE_REF, "N");
                    else exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE_REF, "S");
                    if (longitude > 0)exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF, "E");
                    else exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF, "W");

                    exif.saveAttributes();
                }
            }
        }
        catch (IOException e){Log.e("PictureActivity", e.getLocalizedMessage());}
    }

    /**
     * Checks by class name among the running services.
     */
    private boolean isServiceRunning()
    {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE))
        {if ("soltavio.app.wii.soltavio.MyService".equals(service.service.getClassName())) {return true;}}
        return false;
    }

    private void GetIntervalValue()
    {
        try
        {
            MaxAcc = 0.30;
            MaxSpeed = 10;
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * Created on the first onResume and reused; receiverRegistered tracks whether it is registered
     * now, so the by-hand calls to onResume and onPause stay paired.
     */
    private BroadcastReceiver broadcastReceiver;
    private boolean receiverRegistered = false;

    /**
     * Extra display-only broadcasts before GPS_OK; at 0, only the first broadcast is display-only.
     */
    public int StabilizingSamples=0;

    /**
     * Centres the camera on the averaged position at zoom 17, but only when latitude is above 0;
     * before the first average, or south of the equator, the press does nothing.
     */
    private void CenterClick()
    {
        btCenterMap.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v)
            {

                if(latitude>0)
                {
                    CameraUpdate center = CameraUpdateFactory.newLatLng(new LatLng(latitude,longitude));mMap.moveCamera(center); CameraUpdate zoom = CameraUpdateFactory.zoomTo(17f);mMap.animateCamera(zoom);
                }
            }
        });
    }

    /**
     * Toggles the fix-details box; a box in the INVISIBLE state is left alone.
     */
    private void ShowFixClick()
    {
        showfix.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(openbox.getVisibility() == View.VISIBLE){openbox.setVisibility(View.GONE);}
                else if(openbox.getVisibility() == View.GONE) { openbox.setVisibility(View.VISIBLE);}
            }
        });
    }

    /**
     * Sets the lock flag before starting the lock screen, so the pause that screen causes keeps
     * the receiver, then calls onResume to register it if needed.
     */
    private void LockScreenClick()
    {
        lockScreen.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                LockScreen=1;

                Intent intent1 =new Intent(getApplicationContext(),LockScreen.class);
                startActivity(intent1);
                onResume();


            }
        });
    }

    /**
     * Records one step from the averaged position when recording is on ("Pause" tag) and the
     * latest fix is under 20 m accuracy. The first qualifying call only stores starting values;
     * later calls add the step to olddistance, append a point, move the marker and draw the line.
     */
    private void SelectedTrack()
    {
        if(PauseResume.getTag().toString().equals("Pause"))
        {
            if(End_Accuracy < 20)
            {
                double Latt = latitude;
                double Longi = longitude;

                Date now = new Date();

                // Point times are in UTC; the Z in the pattern is a literal letter.
                SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'",Locale.ENGLISH);
                dateformat.setTimeZone(TimeZone.getTimeZone("UTC"));

                String strDate = dateformat.format(now);
                //Displaying the Distance and accuracy in TextBox
                if(lat_old != 0 && lon_old!= 0)
                {
                    // Location.distanceTo gives the step in metres from the last recorded point to
                    // the averaged position; between averages the two are equal and the step is 0.
                    Location loc1 = new Location("");
                    loc1.setLatitude(lat_old);
                    loc1.setLongitude(lon_old);

                    Location loc2 = new Location("");
                    loc2.setLatitude(latitude);
                    loc2.setLongitude(longitude);

                    DistanceInProgress = (loc1.distanceTo(loc2));

                    //START SPEED AND DISTANCE CALCULATION
                    long seconds = ((FTime-LastTime)/1000);
                    double metresPerSecond=0;
                    Float NewSpeed = 0f;
                    // seconds comes from integer division: 5999 ms gives 5 s, and under 1000 ms
                    // gives 0, which leaves the speed at 0.
                    if(seconds>0)
                    {
                        metresPerSecond= DistanceInProgress / seconds;
                        // m/s times 18/5 gives km/h: 30 m in 6 s is 5 m/s, or 18 km/h.
                        NewSpeed = (float) metresPerSecond * 18 / 5;
                    }

                    // Steps with a non-negative speed are recorded and switch the indicator to its
                    // second drawable.
                    if( 0 <= NewSpeed )
                    {

                        indicator.setBackgroundResource(R.drawable.buttonsecond);

                        addMarker(latitude,longitude);
                        String distan = String.valueOf(DistanceInProgress);
                        double stepDistance = Double.parseDouble(distan);
                        // olddistance is in metres; the km label has three decimals, so 1250 m
                        // shows "1.250" and the metre label shows "1250.0".
                        double totalDistance = olddistance + stepDistance;

                        String newDis =  String.format(Locale.ENGLISH,"%.3f", totalDistance/1000);
                        dis.setText(newDis);
                        olddistance = totalDistance;


                        DistanceMtr.setText(String.valueOf(totalDistance));
                        //============FOR ADDING POINTS FOR DRAWING============

                        if(NewPoints.size() == 0)
                        {NewPoints.add(new LatLong(lat_old, lon_old,strDate));}
                        else
                        {
                            // On the first step the list gets the previous fix lat_old/lon_old
                            // instead, so the drawn line starts where the step began.
                            NewPoints.add(new LatLong(Latt, Longi,strDate));
                        }
                        redrawLine();

                        //============ ADDING VALUES FOR RENEWING==============
                        DistanceInProgress = 0f;

                        // The current position and time become the base of the next step.
                        lat_old = Latt;
                        lon_old = Longi;
                        LastStepDistance_Accuracy = End_Accuracy;
                        LastTime = FTime;
                        altitude_old = Altitude;
                        OldSpeed = NewSpeed;
                    }
                }
                else
                {
                    // No previous point yet: this fix only seeds the base values and the indicator
                    // keeps its first drawable.
                    lat_old = Latt;
                    lon_old = Longi;
                    LastStepDistance_Accuracy = End_Accuracy;
                    LastTime = FTime;
                    altitude_old = Altitude;
                    indicator.setBackgroundResource(R.drawable.roundbutton);
                }
            }else{indicator.setBackgroundResource(R.drawable.roundbutton);}
        }
    }

    /**
     * Builds the patrol id from season, characters 6 to 9 of the date (the year for a dd-MM-yyyy
     * date), the four area ids and either the trail or the transect plus replicate. A date shorter
     * than 10 characters throws StringIndexOutOfBoundsException.
     */
    public void CreateUniqID(String Mdate)
    {
        String yeard = Mdate.substring(6,10);
        if (Transect != null){PUID_VALUE = Season + yeard +"_"+SIDD + DIDD + RIDD + BIDD + "_" + Transect + Replicate;}
        else {PUID_VALUE = Season + yeard + "_" + SIDD + DIDD + RIDD + BIDD + "_" + Traill;}
    }

    /**
     * Returns latitude and longitude as degree, minute and second text without sign, so the
     * hemisphere is not shown. For 12.5125, the cast gives 12 degrees, 60 × 0.5125 = 30.75 gives
     * 30 minutes, and the rest gives about 45 seconds; 0.05 is added before formatting to one
     * decimal.
     */
    private List<String> ConvertedLatLong_Initial(double Latitude, double Longitude)
    {
        List<String> ConLatLong = new ArrayList<String>();

        Latitude = Math.abs(Latitude);
        Longitude = Math.abs(Longitude);

        double dec = Latitude;
        double degP = (int) dec;
        double tmp =  60 * (dec - degP);
        double minP = (int) tmp;
        double secP = 60 * (tmp - minP);

        dec = Longitude;
        double degQ = (int) dec;
        tmp = 60 * (dec - degQ);
        double minQ = (int) tmp;
        double secQ = 60 * (tmp - minQ);


        String DisplayLat = String.format(Locale.ENGLISH,"%.0f%s %.0f' %.1f\"", degP,getString(R.string.degreesymbol),minP,secP+0.05);
        String DisplayLong = String.format(Locale.ENGLISH,"%.0f%s %.0f' %.1f\"", degQ,getString(R.string.degreesymbol), minQ, secQ+0.05);

        ConLatLong.add(DisplayLat);
        ConLatLong.add(DisplayLong);

        return ConLatLong;
    }

    /**
     * Records today's date, the current time and the year in DateTIME_YEAR. The local Mdate
     * shadows the field, so the patrol date from the intent is unchanged.
     */
    private void GetDateTime()
    {
        //for saving date , time and year
        DateFormat df1 = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
        Date dateobj1 = new Date();
        String Mdate= df1.format(dateobj1);
        String yeard = Mdate.substring(6,10);
        final Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss");
        String StartTime = df.format(c.getTime());

        DateTIME_YEAR.add(Mdate); DateTIME_YEAR.add(StartTime); DateTIME_YEAR.add(yeard);
    }
}

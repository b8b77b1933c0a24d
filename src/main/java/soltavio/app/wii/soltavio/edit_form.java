/*
 * Shows a saved survey's GPS track and its recorded sighting markers on a Google Map, and opens
 * the matching form when a marker's info window is tapped. onCreate copies the survey identifiers
 * from the launching Intent into string fields and requests the map asynchronously. Once the map
 * is ready and a location permission is held, getGPX hands off to oldTrack, which parses
 * GPXFILE.gpx through decodeGPX into NewPoints and draws it with redrawLine. Markers then queries
 * DatabaseHelper with the same identifiers. onInfoWindowClick reads the marker ID back out of the
 * snippet text and forwards the identifiers to the edit activity. Every map method relies on mMap
 * being set in onMapReady first.
 */
package soltavio.app.wii.soltavio;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class edit_form extends FragmentActivity implements OnMapReadyCallback, GoogleMap.OnInfoWindowClickListener {
    private GoogleMap mMap;
    private Location mCurrentLocation;
    /**
     * Track points in file order; the last one is where the camera is placed.
     */
    private ArrayList<LatLong> NewPoints;
    DatabaseHelper db;
    /**
     * Survey identifiers copied from the Intent extras; Transect and Replicate stay empty unless
     * Trail is "0".
     */
    String Trail = "", FilePath = "",Season = "", TYear = "",SID = "", DID = "", RID = "",BID = "",Transect = "",Replicate = "";
    PolylineOptions options;
    Polyline line;
    Marker marker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView so the layout is inflated with strings from the stored
        // language.
        setLocale();
        setContentView(R.layout.edit_form);

        db = new DatabaseHelper(this);

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();

        FilePath = bundle.getString("FILEPATH");
        Season = bundle.getString("Season");
        TYear = bundle.getString("TYear");
        SID = bundle.getString("SID");
        DID = bundle.getString("DID");
        RID = bundle.getString("RID");
        BID = bundle.getString("BID");
        Trail = bundle.getString("Trail");
        // Trail "0" marks a transect survey, the only kind that carries Transect and Replicate
        // extras; Markers and onInfoWindowClick branch on the same test.
        if(Trail.equals("0"))
        {
            Transect = bundle.getString("Transect");
            Replicate = bundle.getString("Replicate");
        }

        NewPoints = new ArrayList<LatLong>();

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // onMapReady is called later, so no map work can happen in onCreate.
        mapFragment.getMapAsync(this);

        //Check if Device is connected to Internet
        NetworkUtil ck_net = new NetworkUtil();
        String status = ck_net.getConnectivityStatusString(getApplicationContext());
        if (status == "Not connected to Internet") {
            Toast.makeText(getApplicationContext(), R.string.ToastNoInternet, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;

        // Nothing is loaded when both fine and coarse location are denied; either one is enough to
        // continue.
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) !=
                PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this,
                android.Manifest.permission.ACCESS_COARSE_LOCATION) !=
                PackageManager.PERMISSION_GRANTED) {

            Toast.makeText(getApplicationContext(), R.string.ToastRunTimePermission, Toast.LENGTH_LONG).show();

        } else {
            mMap.getUiSettings().setZoomControlsEnabled(true);
            mMap.getUiSettings().setCompassEnabled(true);
            mMap.getUiSettings().setMapToolbarEnabled(true);
            mMap.getUiSettings().setAllGesturesEnabled(true);
            mMap.getUiSettings().setIndoorLevelPickerEnabled(true);

            // The track has to be loaded before the camera step below, which reads NewPoints.
            getGPX();
            Markers();

            mMap.setOnInfoWindowClickListener(this);

            LatLng latLng;
            // The camera goes to the last recorded track point. Without track points it falls back
            // to mCurrentLocation. If that fails, the method returns without moving the camera.
            if ((NewPoints.size() > 0)) {
                int j = NewPoints.size() - 1;
                // With three points the index is 2, so the camera centres on the newest recorded
                // point.
                latLng = new LatLng(NewPoints.get(j).getLat(), NewPoints.get(j).getLongi());
            } else {
                try {
                    latLng = new LatLng(mCurrentLocation.getLatitude(), mCurrentLocation.getLongitude());
                } catch (Exception ex) {
                    Toast.makeText(getApplicationContext(), R.string.NoTrack, Toast.LENGTH_LONG).show();
                    ex.printStackTrace();
                    return;
                }
            }
            // Zoom level 14 is applied whichever source supplied latLng.
            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 14));
        }
    }

    //### Code for get GPX points
    private void getGPX() {
        // An empty path means no track folder was passed, so the activity closes after the toast.
        if(FilePath.equals(""))
            {
                Toast.makeText(getApplicationContext(), R.string.NoTrack, Toast.LENGTH_LONG).show();
                finish();
            }
        else
            oldTrack();
    }

    //### Code for Loading GPX points

    public void oldTrack() {
        try {
            // ##### Read GPX File and Draw on Map
            String path = FilePath+ "/GPXFILE.gpx";
            // The track file always has the fixed name GPXFILE.gpx inside the folder given by
            // FILEPATH.
            File gpxFile = new File(path);
            if (gpxFile.exists()) {
                List<LatLong> pointsOnFile = decodeGPX(gpxFile);

                for (int i = 0; i < pointsOnFile.size(); i++) {
                    // Points are appended, so NewPoints keeps the order of the trkpt elements in
                    // the file.
                    NewPoints.add(new LatLong(pointsOnFile.get(i).getLat(), pointsOnFile.get(i).getLongi(), pointsOnFile.get(i).getDtime()));
                }
                // Draw Polyline
                redrawLine();
                Toast.makeText(getApplicationContext(), R.string.ToastLoad, Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(getApplicationContext(), R.string.ToastGPXNotFound, Toast.LENGTH_LONG).show();
            }
        } catch (Exception ex) {
            // Any exception here, including one thrown out of decodeGPX, leaves no line drawn and
            // shows no load toast.
            ex.printStackTrace();
        }
    }

    /**
     * Returns every trkpt as a LatLong, taking latitude, longitude and time from its attributes. A
     * parse or I/O error is printed and whatever was collected so far is returned, possibly an
     * empty list.
     */
    private List<LatLong> decodeGPX(File file) {

        List<LatLong> pointsOnFile = new ArrayList<>();
        //Get the DOM Builder Factory
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();

        // load a WELL-FORMED XML document from an InputStream, closed however the reading ends
        try (FileInputStream fis = new FileInputStream(file)) {

            //Get the DOM Builder
            DocumentBuilder builder = factory.newDocumentBuilder();

            Document document = builder.parse(fis);

            // getElementsByTagName searches the whole tree, so points from every trk and trkseg
            // end up in one flat list.
            NodeList nList = document.getDocumentElement().getElementsByTagName("trkpt");

            for (int i = 0; i < nList.getLength(); i++) {
                Node node1 = nList.item(i);
                NamedNodeMap attr = node1.getAttributes();

                // A trkpt missing lat, lon or time makes getNamedItem return null, and the
                // NullPointerException is not caught here. It reaches oldTrack instead, and all
                // points are dropped.
                String newLatitude = attr.getNamedItem("lat").getTextContent();
                // Double.parseDouble expects a dot as the decimal separator, as GPX attributes
                // use, whatever the device locale.
                Double newLatitude_double = Double.parseDouble(newLatitude);

                String newLongitude = attr.getNamedItem("lon").getTextContent();
                Double newLongitude_double = Double.parseDouble(newLongitude);

                String newDtime = attr.getNamedItem("time").getTextContent();

                pointsOnFile.add(new LatLong(newLatitude_double, newLongitude_double, newDtime));
            }

        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return pointsOnFile;
    }

    /**
     * Builds one polyline through all of NewPoints, 5 px wide, blue and geodesic, and stores it in
     * line. Because mMap is dereferenced here, it may only run after onMapReady.
     */
    private void redrawLine() {

        try {

            options = new PolylineOptions().width(5).color(Color.BLUE).geodesic(true);
            for (int j = 0; j < NewPoints.size(); j++) {
                LatLng point = new LatLng(NewPoints.get(j).getLat(), NewPoints.get(j).getLongi());
                options.add(point);
            }
            line = mMap.addPolyline(options);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    //### code for Marker
    public void Markers() {
        try {

            // Transect surveys get magenta markers titled "Form 2", and trail surveys get azure
            // markers titled "Sign Survey". onInfoWindowClick relies on these exact titles.
            if ( Trail.equals("0")) {
                List<Mortality_Variables> markers = db.getMarkerLIst(Season, TYear,SID, DID, RID,BID,Trail,Transect,Replicate,"Transect");

                for (Mortality_Variables Rv : markers) {

                    mMap.addMarker(new MarkerOptions().position(new
                            LatLng(
                            Double.valueOf(Rv.getMarkLatitude().toString()),
                            Double.valueOf(Rv.getMarkLongitude().toString())))
                            .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_MAGENTA)).title("Form 2")
                            .snippet("Species : " + Rv.getMarkSign().toString() + ", Animal Seen : " + Rv.getMarkSpecie().toString() + ", ID" + Rv.getMarkerid().toString()));

                }
            }
            else
            {
                List<Mortality_Variables> markers = db.getMarkerLIst(Season, TYear,SID, DID, RID,BID,Trail,Transect,Replicate,"Trail");
                for (Mortality_Variables Rv : markers) {
                    mMap.addMarker(new MarkerOptions().position(new
                            LatLng(
                            Double.valueOf(Rv.getMarkLatitude().toString()),
                            Double.valueOf(Rv.getMarkLongitude().toString())))
                            .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE)).title("Sign Survey")
                            .snippet("Sign : " + Rv.getMarkSign().toString() + ", Species : " + Rv.getMarkSpecie().toString() + ", ID" + Rv.getMarkerid().toString()));
                }
            }
        } catch (Exception ex) {
            // A bad coordinate string or a null field stops the loop, and markers added before it
            // stay on the map.
            ex.printStackTrace();
        }
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        String Snip = marker.getSnippet().toString();
        // Adding 4 skips the four characters of ", ID". For example, "Sign : Scat, Species : Deer,
        // ID12" gives "12", which is passed on as FORMTYPE.
        String Values = Snip.substring(Snip.lastIndexOf(", ID") + 4);
        // Only the exact "Sign Survey" title goes to track_signs; every other title, including
        // "Form 2", opens transect_f2.
        if (marker.getTitle().toString().equals("Sign Survey")) {
            Intent myIntent = new Intent(getApplicationContext(), track_signs.class);
            myIntent.putExtra("Season", Season);
            myIntent.putExtra("SID", SID);
            myIntent.putExtra("DID", DID);
            myIntent.putExtra("RID", RID);
            myIntent.putExtra("BID", BID);
            myIntent.putExtra("Trail", Trail);
            myIntent.putExtra("FORMTYPE", Values);
            startActivity(myIntent);
        } else {
            // The transect form is given Transect and Replicate but not Trail, which is the
            // reverse of the sign-survey branch.
            Intent myintent = new Intent(getApplicationContext(), transect_f2.class);
            myintent.putExtra("Season", Season);
            myintent.putExtra("SID", SID);
            myintent.putExtra("DID", DID);
            myintent.putExtra("RID", RID);
            myintent.putExtra("BID", BID);
            myintent.putExtra("Transect", Transect);
            myintent.putExtra("Replicate", Replicate);
            myintent.putExtra("FORMTYPE", Values);
            startActivity(myintent);
        }
    }

    @Override
    public void onBackPressed() {
        // Back always goes to the language activity with LangStatus "0", and finishing removes
        // this screen from the back stack.
        Intent intent = new Intent(this, language.class);
        intent.putExtra("LangStatus", "0");
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
        finish();
    }

    //### Code for Applying Shared Preference Language
    private void setLocale() {
        SharedPreferences prefs = getSharedPreferences("Slang", MODE_PRIVATE);
        // The language code is stored under key "counts" in preferences "Slang"; when none is
        // saved it falls back to English.
        String languageToLoad = prefs.getString("counts", "");
        if (languageToLoad.equals(""))
            languageToLoad = "en";
        Locale locale = new Locale(languageToLoad);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
    }
}

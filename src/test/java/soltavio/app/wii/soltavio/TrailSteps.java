/*
 * Static helpers shared by the trail tests. They open activities with Robolectric and drain the
 * main looper with Screens.idle, and they act as a user on spinners, boxes, buttons and dialogs.
 * photo() acts as a camera app by writing a JPEG where the intent asks. trailMap() opens an online
 * map and feeds it six GPS fixes, and rows() reads database tables back as text. click, toast and
 * yes read the latest toast or dialog, so each must directly follow the action that produced it.
 */
package soltavio.app.wii.soltavio;

import static soltavio.app.wii.soltavio.Screens.idle;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** Test helper for the trail forms: what a user's hand and a camera app do, and what the database holds. */
class TrailSteps {


    /**
     * setup() runs create, start and resume; idle then runs what startup posted to the main
     * looper, so assertions see the finished screen.
     */
    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    /** The area chosen: season 01, beat 01/01/02/03. */
    static Intent beat(Class<?> screen) {
        // The extra keys are Season, SID, DID, RID and BID, the names the trail screens read.
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("Season", "01").putExtra("SID", "01")
                .putExtra("DID", "01").putExtra("RID", "02").putExtra("BID", "03");
    }

    static String today() {
        // The same day format the forms show and store, so equality checks against saved rows
        // work.
        return new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(new Date());
    }

    /** The user granted every permission of home's chain. */
    static void grantAll() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Grants every permission the manifest requests, so no permission prompt interrupts the
        // screens.
        shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
    }

    /** Picks as a tap in the drop-down does: the listener gets the shown view. */
    static void pick(Activity activity, int spinnerId, String text) {
        Spinner spinner = activity.findViewById(spinnerId);
        for (int i = 0; i < spinner.getCount(); i++) {
            Object item = spinner.getItemAtPosition(i);
            // Items that are ListItem match on getName(); other items match on toString(). The
            // first match wins.
            if ((item instanceof ListItem ? ((ListItem) item).getName() : item.toString()).equals(text)) {
                // The selection is set without animation; idle then lets the selection listener
                // run before the caller checks the views it shows or hides.
                spinner.setSelection(i, false);
                idle();
                return;
            }
        }
        // Fails if the text is not among the spinner's items, so a wrong label cannot pass
        // silently.
        throw new AssertionError(text + " is not offered");
    }

    static void enter(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static String text(Activity activity, int id) {
        return ((EditText) activity.findViewById(id)).getText().toString();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The toast the click showed, or null. */
    static String click(Activity activity, int id) {
        // Reset first, so a toast from an earlier step is not returned; null means the click
        // showed none.
        ShadowToast.reset();
        activity.findViewById(id).performClick();
        idle();
        return toast();
    }

    /** Answers the open dialog with its positive button ("Yes", "OK"). */
    static void yes() {
        // android.R.id.button1 is the positive button of an AlertDialog.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        idle();
    }

    /** Types into the text box of the open dialog. */
    static void type(String text) {
        ((EditText) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.custom)).getChildAt(0)).setText(text);
    }

    /** The camera button, then the camera app: a 400x300 JPEG where EXTRA_OUTPUT points, RESULT_OK. */
    static File photo(Activity activity, int cameraButton) throws Exception {
        NewTransectTest.forgetFileProviderRoots();
        // With CAMERA granted, the button goes straight to the camera intent instead of asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        activity.findViewById(cameraButton).performClick();
        Intent camera = shadowOf(activity).getNextStartedActivity();
        Uri uri = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // This maps the URI path to a file: the leading "/ecological" becomes the "Ecological"
        // folder under external storage. For example, "/ecological/a.jpg" becomes
        // <external>/Ecological/a.jpg.
        File file = new File(Environment.getExternalStorageDirectory(), "Ecological" + uri.getPath().substring("/ecological".length()));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A real 400x300 JPEG at quality 90, so the form can write EXIF tags into it.
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // RESULT_OK comes with null data, because the image is already where EXTRA_OUTPUT points.
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
        idle();
        return file;
    }

    /** Map_option as member_details opens it > online map, given six fixes. */
    static online_map trailMap(String trail) throws Exception {
        grantAll();
        Fixes fixes = new Fixes();
        // The extras are the area from beat(), the trail number, trail type "New" and today's
        // date.
        Map_option option = open(Map_option.class, beat(Map_option.class).putExtra("Trail", trail).putExtra("TrailTyp", "New").putExtra("DDate", today()));
        option.findViewById(R.id.btnOnlineMap).performClick();
        online_map map = open(online_map.class, shadowOf(option).getNextStartedActivity());
        // The fixes are sent after the map is open: latitudes 15.8300, 15.8301 … 15.8305 at
        // longitude 78.71.
        for (int i = 0; i < 6; i++) fixes.at(15.8300 + i * 0.0001, 78.7100);
        return map;
    }

    /** The values of these extras, joined by spaces. */
    static String extras(Intent intent, String... keys) {
        StringBuilder out = new StringBuilder();
        // A space is added only before the second and later values; a missing extra appends
        // "null".
        for (String key : keys) out.append(out.length() > 0 ? " " : "").append(intent.getStringExtra(key));
        return out.toString();
    }

    static List<String[]> rows(String sql) {
        // Each call opens the app database through a new DatabaseHelper.
        Cursor c = new DatabaseHelper(RuntimeEnvironment.getApplication()).getReadableDatabase().rawQuery(sql, null);
        List<String[]> out = new ArrayList<>();
        while (c.moveToNext()) {
            String[] row = new String[c.getColumnCount()];
            // Every column is read with getString, so numbers come back as text and SQL NULL as
            // null.
            for (int i = 0; i < row.length; i++) row[i] = c.getString(i);
            out.add(row);
        }
        c.close();
        return out;
    }
}

package soltavio.app.wii.soltavio;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;
import android.widget.TextView;

import com.github.angads25.filepicker.model.FileListItem;
import com.github.angads25.filepicker.view.FilePickerDialog;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** Test helper for the map jobs: a patrol's extras, the next screen, answers to dialogs and the file picker, rows. */
class MapRun {

    static final String TODAY = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(new Date());

    /** What member_details' Next hands Map_option for area 01/01/01/01 in season 02, plus "Trail" or "Transect", "Replicate". */
    static Intent patrol(String... keyValues) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Map_option.class).putExtra("Season", "02")
                .putExtra("SID", "01").putExtra("DID", "01").putExtra("RID", "01").putExtra("BID", "01")
                .putExtra("DDate", TODAY).putExtra("TrailTyp", "New");
        for (int i = 0; i < keyValues.length; i += 2) intent.putExtra(keyValues[i], keyValues[i + 1]);
        return intent;
    }

    /** Map_option for the patrol, its button pressed, and the map screen it starts. */
    static ActivityController<online_map> onlineMap(Intent patrol) {
        Map_option option = Robolectric.buildActivity(Map_option.class, patrol).setup().get();
        option.findViewById(R.id.btnOnlineMap).performClick();
        return next(option, online_map.class);
    }

    static <T extends Activity> ActivityController<T> next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    static GoogleMap map(FragmentActivity activity) {
        final GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                map[0] = googleMap;
            }
        });
        return map[0];
    }

    /** Walks north from 12.9716, 77.5946 in steps of 0.0003 degrees (about 33 m), one good fix a step. */
    static void walk(Fixes fixes, int from, int to) {
        for (int k = from; k < to; k++) fixes.at(12.9716 + k * 0.0003, 77.5946);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** "Yes" in the confirmation dialog shown last. */
    static void yes() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** In the file picker shown last (it opens on /mnt): tap the file's row, then the select button. */
    static void pick(String name) {
        FilePickerDialog dialog = (FilePickerDialog) ShadowDialog.getLatestDialog();
        ListView list = (ListView) dialog.findViewById(com.github.angads25.filepicker.R.id.fileList);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((FileListItem) list.getAdapter().getItem(i)).getFilename().equals(name)) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
            }
        }
        dialog.findViewById(com.github.angads25.filepicker.R.id.select).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Rows of a query on the app's database, each as its columns joined by "|". */
    static List<String> rows(String sql, String... args) {
        Cursor cursor = new DatabaseHelper(RuntimeEnvironment.getApplication()).getReadableDatabase().rawQuery(sql, args);
        List<String> rows = new ArrayList<>();
        while (cursor.moveToNext()) {
            StringBuilder row = new StringBuilder(cursor.getString(0));
            for (int i = 1; i < cursor.getColumnCount(); i++) row.append('|').append(cursor.getString(i));
            rows.add(row.toString());
        }
        cursor.close();
        return rows;
    }
}

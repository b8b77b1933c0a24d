/*
 * Helpers for tests of the plot forms. They seed transect 1 with one plot through DatabaseHelper
 * and open plt_details as plt_selection would. A form opens when a plot tile is tapped, the
 * CountrycodeActivity chooser is answered and its result is handed back to plt_details. The other
 * helpers are user steps on the forms: picking from a filtered suggestion list, choosing a spinner
 * item, setting a number picker and answering a dialog. Readers for toasts, saved rows and screen
 * text complete the set, and steps idle the main looper where the screen posts work, so the next
 * assertion sees its effect.
 */
package soltavio.app.wii.soltavio;

import static soltavio.app.wii.soltavio.Screens.idle;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.NumberPicker;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** Test helper for the plot forms: a saved plot on plt_details and what a user does on its forms. */
class PlotForms {

    /**
     * A new helper on each call; every seed and read goes through one.
     */
    static DatabaseHelper db() {
        return new DatabaseHelper(RuntimeEnvironment.getApplication());
    }

    static void language(String code) {
        // commit rather than apply, so the code is written before the next screen reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("Slang", 0).edit().putString("counts", code).commit();
    }

    /** Transect 1 and its plot n saved as transect_F1 and plt_details save them; plt_details opened as plt_selection opens it. */
    static plt_details savedPlot(int n) {
        // Transect 1, replicate 1 on beat 01 of season 01; the value after the plot name is n ×
        // 400, so plot 3 gets "1200".
        db().SaveTransectF1Details("01", "01", "01", "01", "01", 1, 1, "45", "01", "01", "01");
        db().SavePlotDetails("01", "01", "01", "01", "01", "1", "1", "Plot-" + n, String.valueOf(n * 400), "12.5", "77.6");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), plt_details.class).putExtra("Season", "01")
                .putExtra("SID", "01").putExtra("DID", "01").putExtra("RID", "01").putExtra("BID", "01").putExtra("Transect", "1");
        return Robolectric.buildActivity(plt_details.class, intent).setup().get();
    }

    /** Plot n's key as the forms write it (this year, Sample "Yes"). */
    static ContentValues plotRow(int n) {
        ContentValues row = new ContentValues();
        // Flat name and value pairs, read two at a time below; TYear is this year's yyyy.
        String[] key = {"Season", "01", "TYear", new SimpleDateFormat("yyyy", Locale.ENGLISH).format(new Date()), "SID", "01",
                "DID", "01", "RID", "01", "BID", "01", "Transect", "1", "Replicate", "1", "Plot_No", "Plot-" + n, "Sample", "Yes"};
        for (int i = 0; i < key.length; i += 2) row.put(key[i], key[i + 1]);
        return row;
    }

    /** Tile n, the chooser's button, its answer to plt_details; returns the form plt_details opens. */
    static Activity form(plt_details plot, int n, int button) {
        // The tile is looked up by its resource name plt<n>.
        plot.findViewById(tile(plot, n)).performClick();
        Intent chooser = shadowOf(plot).getNextStartedActivity();
        Activity activity = Robolectric.buildActivity(CountrycodeActivity.class, chooser).setup().get();
        activity.findViewById(button).performClick();
        // The chooser's result code and data are fed to plt_details as if the chooser had
        // finished, and plt_details then starts the form.
        shadowOf(plot).receiveResult(chooser, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
        return next(plot);
    }

    static int tile(plt_details plot, int n) {
        return plot.getResources().getIdentifier("plt" + n, "id", plot.getPackageName());
    }

    static int tileBackground(plt_details plot, int n) {
        // Compares tiles by the drawable resource their background was created from.
        return shadowOf(plot.findViewById(tile(plot, n)).getBackground()).getCreatedFromResId();
    }

    static void back(plt_details plot, Activity form) {
        // Hands plt_details a cancelled result for the form's intent, as leaving the form with
        // back would.
        shadowOf(plot).receiveResult(form.getIntent(), Activity.RESULT_CANCELED, null);
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /** Taps a button and builds the screen it starts. */
    static Activity open(Activity from, int button) {
        click(from, button);
        return next(from);
    }

    static Activity next(Activity from) {
        // Null when nothing was started, which then fails with a NullPointerException.
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(screen, intent).setup().get();
        } catch (ClassNotFoundException e) {
            // A missing class fails the test as an assertion, so callers need not declare the
            // checked exception.
            throw new AssertionError(e);
        }
    }

    /** Types the start of a name and taps the suggestion once the list is filtered. */
    static void pick(Activity activity, int field, String typed, String item) throws InterruptedException {
        AutoCompleteTextView view = activity.findViewById(field);
        view.requestFocus();
        view.setText(typed);
        ListAdapter list = view.getAdapter();
        // Filtering finishes off the main thread, so this polls up to 300 times at 10 ms, about 3
        // s, until every suggestion matches.
        for (int n = 0; n < 300 && !offersOnly(list, typed); n++) {
            Thread.sleep(10);
            idle();
        }
        view.showDropDown();
        idle();
        // The popup list is reached through AutoCompleteTextView's private mPopup field.
        ListView popup = ((ListPopupWindow) ReflectionHelpers.getField(view, "mPopup")).getListView();
        for (int i = 0; i < list.getCount(); i++) {
            if (list.getItem(i).equals(item)) {
                // Clicks the child at the adapter position, so the item must be among the rows
                // laid out in the popup.
                popup.performItemClick(popup.getChildAt(i), i, i);
                return;
            }
        }
        throw new AssertionError(item + " is not offered for " + typed);
    }

    private static boolean offersOnly(ListAdapter list, String typed) {
        for (int i = 0; i < list.getCount(); i++) {
            // Word-start match: typed "dev" fits "Lakshmi Devi" because " lakshmi devi" contains "
            // dev", while "akshmi" fits nothing.
            if (!(" " + list.getItem(i).toString().toLowerCase()).contains(" " + typed.toLowerCase())) return false;
        }
        // An empty list counts as not yet filtered, so the poll keeps waiting.
        return list.getCount() > 0;
    }

    static void select(Activity activity, int spinner, String item) {
        AdapterView<?> view = activity.findViewById(spinner);
        for (int i = 0; i < view.getCount(); i++) {
            // Exact equals on the item, so case and spacing must match.
            if (view.getItemAtPosition(i).equals(item)) {
                view.setSelection(i);
                idle();
                return;
            }
        }
        throw new AssertionError(item + " is not listed");
    }

    static void type(Activity activity, int field, String text) {
        ((EditText) activity.findViewById(field)).setText(text);
    }

    static void count(Activity activity, int box, int value) {
        // The box opens a dialog whose NumberPicker takes the value before its button2 is clicked.
        activity.findViewById(box).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ((NumberPicker) picker.findViewById(R.id.numberPicker1)).setValue(value);
        picker.findViewById(R.id.button2).performClick();
    }

    static void confirm(boolean yes) {
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(yes ? Dialog.BUTTON_POSITIVE : Dialog.BUTTON_NEGATIVE).performClick();
        idle();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The columns of the first row of e.g. "Form3A WHERE Plot_No = 'Plot-3'" (nulls when there is none). */
    static List<String> saved(String tableWhere, String... columns) {
        List<String> values = new ArrayList<>();
        // Table, WHERE clause and columns go into the SQL as written, with no bound arguments.
        String sql = "SELECT " + String.join(", ", columns) + " FROM " + tableWhere;
        try (Cursor cursor = db().getReadableDatabase().rawQuery(sql, null)) {
            boolean found = cursor.moveToFirst();
            // With no row, every column is null, so a caller can check that nothing was saved.
            for (int i = 0; i < columns.length; i++) values.add(found ? cursor.getString(i) : null);
        }
        return values;
    }

    static boolean shows(Activity activity, String... texts) {
        return Screens.texts(activity.getWindow().getDecorView()).containsAll(java.util.Arrays.asList(texts));
    }

    /** Screens.png once layout and state animations are done. */
    static void png(Activity activity, String name) throws Exception {
        // Runs the main looper one simulated second so pending animations end before the capture.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Screens.png(activity, name);
    }

}

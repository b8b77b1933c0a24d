package soltavio.app.wii.soltavio;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Lets an edit through only when the field's text after it is a whole number from min to max;
 * any other edit is dropped.
 */
public class InputFilterMinMax implements InputFilter {
    private int min, max;

    public InputFilterMinMax(int min, int max) {
        this.min = min;
        this.max = max;
    }

    public InputFilterMinMax(String min, String max) {
        this.min = Integer.parseInt(min);
        this.max = Integer.parseInt(max);
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        try {
            String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                    + dest.subSequence(dend, dest.length());
            int input = Integer.parseInt(result);
            if (input >= min && input <= max) { return null; }
        } catch (NumberFormatException e) {
            // not a whole number: dropped below
        }
        return "";
    }
}

package soltavio.app.wii.soltavio;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A vertical column: the subclass adds its content, then addLegend() puts the legend below it.
 * The legend text is the view's content description (android:contentDescription in a layout).
 */
public class BaseDataView extends LinearLayout {
    TextView mLegend;

    public BaseDataView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
    }

    protected void addLegend() {
        mLegend = new TextView(getContext());
        mLegend.setText(getContentDescription());
        addView(mLegend, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }
}

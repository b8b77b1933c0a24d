/*
 * A BaseDataView that shows one image in a grey horizontal strip, padded on the right by an empty
 * grey text view, and then adds the base class's legend. setImageResource swaps the picture shown
 * in that strip.
 */
package soltavio.app.wii.soltavio;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class IconView extends BaseDataView {
    ImageView mData;
    LinearLayout mDataWrapper;
    TextView mDummy;

    public IconView(Context context) {
        this(context, null);
    }

    public IconView(Context context, AttributeSet attrs) {
        super(context, attrs);
       mData = new ImageView(getContext());
        mData.setBackgroundColor(0xFFDDDDDD);
        mDummy = new TextView(getContext());

        mDummy.setBackgroundColor(0xFFDDDDDD);
        mDummy.setTextSize(25);
        mDataWrapper = new LinearLayout(getContext());
        mDataWrapper.setOrientation(LinearLayout.HORIZONTAL);
        mDataWrapper.setBackgroundColor(0xFFDDDDDD);
        // Zero widths with weights 10000 and 1 split the row's width by weight, so the image gets
        // 10000/10001 of it and the spacer about one ten-thousandth.
        mDataWrapper.addView(mData, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 10000));
        mDataWrapper.addView(mDummy,new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));

        addView(mDataWrapper, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        addLegend();
    }


    public void setImageResource(int drawable) {
        mData.setImageResource(drawable);
    }

}

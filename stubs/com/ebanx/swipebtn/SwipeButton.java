// Stand-in for the SwipeButton library's SwipeButton: only the members this app calls. A text
// view reading "Swipe to unlock"; a swipe that starts in its first quarter and ends past three
// quarters of its width reports onStateChange(true).
package com.ebanx.swipebtn;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.TextView;

public class SwipeButton extends TextView {
    private OnStateChangeListener listener;
    private boolean swiping;

    public SwipeButton(Context context) {
        this(context, null);
    }

    public SwipeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("Swipe to unlock");
        setGravity(Gravity.CENTER);
    }

    public void setOnStateChangeListener(OnStateChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                swiping = event.getX() < getWidth() / 4f;
                return swiping;
            case MotionEvent.ACTION_UP:
                if (swiping && event.getX() > getWidth() * 3 / 4f && listener != null) {
                    listener.onStateChange(true);
                }
                swiping = false;
                return true;
            default:
                return swiping;
        }
    }
}

// Stand-in for the SwipeButton library's OnStateChangeListener: only the members this app calls.
package com.ebanx.swipebtn;

public interface OnStateChangeListener {
    void onStateChange(boolean active);
}

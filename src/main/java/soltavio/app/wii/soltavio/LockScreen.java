/*
 * Portrait screen with a swipe button; any state change of the button, active or not, finishes the
 * activity.
 */
package soltavio.app.wii.soltavio;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.ebanx.swipebtn.OnStateChangeListener;
import com.ebanx.swipebtn.SwipeButton;

public class LockScreen extends Activity
{
    private Boolean exit = false;
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        this.setContentView(R.layout.transparent_activity);


        SwipeButton enableButton = (SwipeButton) findViewById(R.id.swipe_btn);
        enableButton.setOnStateChangeListener(new OnStateChangeListener() {
            @Override
            public void onStateChange(boolean active) {
               finish();

            }
        });
        onBackPressed();

    }
    @Override
    public void onBackPressed(){

        // exit is never set true in this class, so back presses, including the call at the end of
        // onCreate, do nothing.
        if (exit) {
            moveTaskToBack(true);
         }

    }

}

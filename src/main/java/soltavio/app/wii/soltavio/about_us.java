package soltavio.app.wii.soltavio;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Information screen of the menu: who the app is made for.
 */
public class about_us extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_us);
    }
}

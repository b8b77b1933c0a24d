package soltavio.app.wii.soltavio;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Information screen of the menu: what the app records.
 */
public class about_app extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_app);
    }
}

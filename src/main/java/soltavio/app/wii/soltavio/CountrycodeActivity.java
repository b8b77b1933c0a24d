package soltavio.app.wii.soltavio;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * The plot-tile chooser plt_details starts for a result. A choice returns RESULT_OK with the
 * String extra RESULT_FORMCODE: "0" saves this plot's position, "1" to "4" open Form 3A, 3B, 3C
 * and 4. Back returns RESULT_CANCELED.
 */
public class CountrycodeActivity extends AppCompatActivity {
    public static final String RESULT_FORMCODE = "RESULT_FORMCODE";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.countrycode);

        // Button i returns form code i.
        int[] buttons = {R.id.chooserSavePosition, R.id.chooserForm3A, R.id.chooserForm3B, R.id.chooserForm3C, R.id.chooserForm4};
        for (int i = 0; i < buttons.length; i++) {
            final String code = String.valueOf(i);
            findViewById(buttons[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent data = new Intent();
                    data.putExtra(RESULT_FORMCODE, code);
                    setResult(RESULT_OK, data);
                    finish();
                }
            });
        }
    }
}

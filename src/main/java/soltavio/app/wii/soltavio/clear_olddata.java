/*
 * The screen leads away in two ways. Each edit button starts its screen with the Edit extra and
 * finishes this one. The clear button only asks first, then deletes through the DatabaseHelper
 * made in onCreate and leaves this screen open. Back always starts home with CLEAR_TOP and
 * finishes this screen.
 */
package soltavio.app.wii.soltavio;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

/**
 * The old-data screen opened by home: edit a past trail (trail_Details) or transect
 * (plt_selection), both with FORMTYPE "Edit", or clear the old data by removing the database
 * file; the next DatabaseHelper copies the shipped database again. Back goes home.
 */
public class clear_olddata extends AppCompatActivity {
    Button EditTrail, EditTransect, ClearOld;
    /**
     * Built in onCreate before any listener is set, so the Yes handler can always use it.
     */
    DatabaseHelper db;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clear_olddata);
        db = new DatabaseHelper(this);
        EditTrail = (Button) findViewById(R.id.oldEditTrail);
        EditTransect = (Button) findViewById(R.id.oldEditTransect);
        ClearOld = (Button) findViewById(R.id.oldClear);

        EditTrail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(clear_olddata.this, trail_Details.class);
                // With CLEAR_TOP and the standard launch mode, an existing trail_Details in the
                // task is finished along with everything above it. A fresh one is then started
                // with this intent, so the Edit extra is always seen.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("FORMTYPE", "Edit");
                startActivity(intent);
                // Finishing here means this screen is not left under the edit screen in the back
                // stack.
                finish();
            }
        });

        EditTransect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(clear_olddata.this, plt_selection.class);
                // Same flags and extra as the trail button, so both edit paths start their screen
                // the same way.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("FORMTYPE", "Edit");
                startActivity(intent);
                finish();
            }
        });

        ClearOld.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is removed until the user answers "Yes".
                new AlertDialog.Builder(clear_olddata.this)
                        .setIcon(android.R.drawable.ic_dialog_alert).setTitle(R.string.oldClearHeader)
                        .setMessage(R.string.oldClearMessage)
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Runs only on Yes; No and dismissing the dialog do nothing. The
                                // toast follows DeleteDatabase, and the screen stays open
                                // afterwards.
                                db.DeleteDatabase();
                                Toast.makeText(clear_olddata.this, R.string.oldClearDone, Toast.LENGTH_SHORT).show();
                            }
                        })
                        .setNegativeButton("No", null).show();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // CLEAR_TOP finishes any screens above an existing home, so Back from here never stacks a
        // second home.
        Intent intent = new Intent(clear_olddata.this, home.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}

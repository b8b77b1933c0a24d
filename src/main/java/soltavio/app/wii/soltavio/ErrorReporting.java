/*
 * Starts ACRA crash reporting when the process creates this Application, with the class annotation
 * choosing silent mode and mailed reports; super.onCreate runs first.
 */
package soltavio.app.wii.soltavio;

import android.app.Application;

import org.acra.ACRA;
import org.acra.ReportingInteractionMode;
import org.acra.annotation.ReportsCrashes;

@ReportsCrashes(mailTo = "crashreports@mailer.example" , mode = ReportingInteractionMode.SILENT , resToastText = R.string.crash_toast_text)
public class ErrorReporting extends Application  {

    private static final String TAG = ErrorReporting.class.getSimpleName();

    @Override
    public void onCreate() {
        super.onCreate();

        ACRA.init(this);
    }

}

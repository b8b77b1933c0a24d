package soltavio.app.wii.soltavio;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * edit_form compares the result with == to "Not connected to Internet", so that case returns the
 * literal itself.
 */
public class NetworkUtil {

    public String getConnectivityStatusString(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isConnected()) {
            return "Connected to Internet";
        }
        return "Not connected to Internet";
    }
}

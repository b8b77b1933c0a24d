// Stand-in for the EasyPermission library: only the members this app calls. Each requestPermission
// ends in one onPermissionResult on the activity, which must implement OnPermissionResult: at once
// when the permission is already granted, else when the system's answer is forwarded through
// onRequestPermissionsResult. Requests are asked one after another, in the order made.
package test.jinesh.easypermissionslib;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayDeque;
import java.util.Queue;

public class EasyPermission {
    private static final int REQUEST_CODE = 1;

    public interface OnPermissionResult {
        void onPermissionResult(String permission, boolean isGranted);
    }

    private final Queue<String> queue = new ArrayDeque<String>();
    private Activity activity;
    private boolean busy;

    public void requestPermission(Activity activity, String permission) {
        this.activity = activity;
        queue.add(permission);
        if (!busy) {
            next();
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE || queue.isEmpty()) {
            return;
        }
        boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        ((OnPermissionResult) activity).onPermissionResult(queue.remove(), granted);
        next();
    }

    /** Answers the granted requests at the head of the queue and asks the system for the first other one. */
    private void next() {
        busy = true;
        while (!queue.isEmpty()) {
            String permission = queue.peek();
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, new String[]{permission}, REQUEST_CODE);
                return;
            }
            queue.remove();
            ((OnPermissionResult) activity).onPermissionResult(permission, true);
        }
        busy = false;
    }
}

package com.valdato.snuppsdroid.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permission helpers: check, request, and sort a request's results into the
 * PermissionCallbacks of the receiver.
 */
public final class Permissions {

    private Permissions() {
    }

    /**
     * True when every permission is granted. Below API 23 permissions are granted at install.
     */
    public static boolean hasPermissions(@NonNull Context context, @NonNull String... permissions) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Shows the system prompt for the permissions; the result comes back to the activity's
     * onRequestPermissionsResult with this request code.
     */
    public static void requestPermissions(@NonNull Activity activity, int requestCode, @NonNull String... permissions) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    /**
     * Reports granted and denied permissions to a receiver that implements PermissionCallbacks,
     * and onPermissionsAllGranted when nothing was denied. Other receivers are ignored.
     */
    public static void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                                  @NonNull int[] grantResults, Object receiver) {
        if (!(receiver instanceof PermissionCallbacks)) {
            return;
        }
        final PermissionCallbacks callbacks = (PermissionCallbacks) receiver;
        final List<String> granted = new ArrayList<>();
        final List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        if (!granted.isEmpty()) {
            callbacks.onPermissionsGranted(requestCode, granted);
        }
        if (!denied.isEmpty()) {
            callbacks.onPermissionsDenied(requestCode, denied);
        }
        // A cancelled prompt returns no results at all, which is not "all granted".
        if (!granted.isEmpty() && denied.isEmpty()) {
            callbacks.onPermissionsAllGranted();
        }
    }
}

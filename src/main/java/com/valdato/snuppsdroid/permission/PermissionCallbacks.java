package com.valdato.snuppsdroid.permission;

import androidx.core.app.ActivityCompat;

import java.util.List;

/**
 * Callbacks for a runtime permission request; all-granted, granted and denied are reported
 * separately.
 */
public interface PermissionCallbacks extends ActivityCompat.OnRequestPermissionsResultCallback {

    /**
     * When all permissions have been approved.
     */
    void onPermissionsAllGranted();

    /**
     * When some set of permissions has been granted.
     *
     * @param requestCode Request code provided when the permission(s) were requested.
     * @param permission The permission identifiers that were approved.
     */
    void onPermissionsGranted(int requestCode, List<String> permission);

    /**
     * When some subset of permissions has been denied.
     * Could be in the non-permanent "False" or permanent "False and never ask again"
     * state.
     *
     * @param requestCode Request code provided when the permission(s) were requested.
     * @param permission The permission identifiers that were denied.
     */
    void onPermissionsDenied(int requestCode, List<String> permission);
}

/*
 * Asks the system for a set of permissions on behalf of PermissionChecker. start() launches this
 * activity from the Application. onCreate() records the rationale flag of each permission and then
 * requests them. onRequestPermissionsResult() passes the grant results, with the rationale flags
 * from before and after the prompt, to PermissionChecker and finishes. The permission and
 * rationale arrays are saved across recreation, so a result that reaches a new instance still
 * lines up with them.
 */
package com.valdato.snuppsdroid.presentation.infrastructure.permission;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

/**
 * Invisible activity that shows the system permission prompt for PermissionChecker, which has
 * only the Application and so cannot ask itself. It hands the result back and finishes.
 */
public final class PermissionCheckerActivity extends Activity {

    private static final String EXTRA_PERMISSIONS = "PARAM_PERMISSIONS";
    /**
     * Results that carry another request code skip the callback, but the activity still finishes.
     */
    private static final int REQUEST_CODE = 42;

    private String[] permissions;
    private boolean[] shouldShowRationaleBefore;

    static void start(@NonNull Application application, @NonNull String[] permissions) {
        // FLAG_ACTIVITY_NEW_TASK is needed because an Application context is not an activity.
        Intent intent = new Intent(application, PermissionCheckerActivity.class)
                .putExtra(EXTRA_PERMISSIONS, permissions)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        application.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Recreated while the prompt was up: the system delivers the result to the new
            // instance, but the request was made by the old one.
            permissions = savedInstanceState.getStringArray(EXTRA_PERMISSIONS);
            shouldShowRationaleBefore = savedInstanceState.getBooleanArray("PARAM_RATIONALE");
            return;
        }
        permissions = getIntent().getStringArrayExtra(EXTRA_PERMISSIONS);
        // With nothing to ask, the activity finishes at once and PermissionChecker is never called
        // back.
        if (permissions == null || permissions.length == 0) {
            finish();
            return;
        }
        // Taken before the prompt so that PermissionChecker gets both the before and the after
        // rationale flag for each permission.
        shouldShowRationaleBefore = shouldShowRationale(permissions);
        ActivityCompat.requestPermissions(this, permissions, REQUEST_CODE);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putStringArray(EXTRA_PERMISSIONS, permissions);
        outState.putBooleanArray("PARAM_RATIONALE", shouldShowRationaleBefore);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE && this.permissions != null) {
            // A cancelled prompt returns empty arrays; every permission then counts as denied.
            int[] results = new int[this.permissions.length];
            for (int i = 0; i < results.length; i++) {
                // For example, three permissions with an empty grantResults give DENIED, DENIED,
                // DENIED, and a shorter array is padded with DENIED the same way.
                results[i] = i < grantResults.length ? grantResults[i] : android.content.pm.PackageManager.PERMISSION_DENIED;
            }
            // Falls back to all false when no rationale array was restored.
            boolean[] before = shouldShowRationaleBefore != null ? shouldShowRationaleBefore : new boolean[results.length];
            PermissionChecker.getInstance(getApplication())
                    .onRequestPermissionsResult(results, before, shouldShowRationale(this.permissions), this.permissions);
        }
        finish();
    }

    private boolean[] shouldShowRationale(@NonNull String[] permissions) {
        boolean[] result = new boolean[permissions.length];
        for (int i = 0; i < permissions.length; i++) {
            result[i] = ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i]);
        }
        return result;
    }
}

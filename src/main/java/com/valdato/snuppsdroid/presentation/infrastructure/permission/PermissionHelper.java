package com.valdato.snuppsdroid.presentation.infrastructure.permission;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.Nullable;

/**
 * Permission helpers shared by activities and by views that only have an activity reference.
 */
public final class PermissionHelper {

    /**
     * Request code of the return from the app settings screen; BaseActivity.onActivityResult
     * checks for it.
     */
    public static final int REQUEST_CODE_APP_SETTINGS = 16061;

    private PermissionHelper() {
    }

    /**
     * Opens this app's system settings page, where the user can grant a permission that was denied
     * for good. Does nothing without an activity.
     */
    public static void openSettingsForPermission(@Nullable Activity activity) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivityForResult(intent, REQUEST_CODE_APP_SETTINGS);
    }
}

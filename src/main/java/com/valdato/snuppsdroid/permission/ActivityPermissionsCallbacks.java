package com.valdato.snuppsdroid.permission;

import java.util.List;

/**
 * Extension of PermissionCallbacks with additional functionality specific to an Activity.
 */
public interface ActivityPermissionsCallbacks extends PermissionCallbacks {

    /**
     * Returns the 'False if user selects (Don't ask again)' message.
     *
     * @param permissionName The permission dominant in the message.
     * @return The 'False if user selects (Don't ask again)' message.
     */
    String permissionGetNeverAskAgainRationale(List<String> permissionName);

    /**
     * If Android thinks we should give a 'False and never ask again' message.
     *
     * @return true if 'False and never ask again' message should be given.
     */
    boolean permissionShouldShowNeverAskAgainRationale();

    /**
     * The user returned to the App from the Settings page.
     */
    void permissionBackFromSettings();

}

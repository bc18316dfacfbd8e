package com.valdato.snuppsdroid.util;

import android.app.Activity;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.valdato.snuppsdroid.ui.ActivityLauncher;

/**
 * Opens the screen for an http(s) link to the web site. Web paths mirror the app's valdato://
 * deep links (https://host/users/1/items/2 is valdato://users/1/items/2), so the link is
 * rewritten and handed to ValdatoDeepLinkUtil, which owns the routes.
 */
public class WebUrlUtil {

    private final Activity activity;
    private final Uri webUri;

    public WebUrlUtil(@NonNull Activity activity, @NonNull Uri webUri) {
        this.activity = activity;
        this.webUri = webUri;
    }

    /**
     * @return true when a screen for the link was opened. Links with no matching route open home
     * and return false.
     */
    public boolean launchFromWebUrl() {
        String path = webUri.getEncodedPath();
        // Leading and trailing slashes are dropped so the first segment becomes the deep link host.
        String route = path == null ? "" : path.replaceAll("^/+|/+$", "");
        if (route.isEmpty()) {
            ActivityLauncher.returnToHome(activity);
            return false;
        }
        Uri deepLink = Uri.parse("valdato://" + route);
        if (!ValdatoDeepLinkUtil.launchUri(activity, deepLink)) {
            LogUtil.warn("No screen for web link " + webUri);
            return false;
        }
        return true;
    }
}

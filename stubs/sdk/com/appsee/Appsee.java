// Stand-in for the Appsee SDK's com.appsee.Appsee (not served by any registry): keeps its state in
// memory and records nothing over the network.
package com.appsee;

import android.util.Log;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.WeakHashMap;

public final class Appsee {

    private static final String TAG = "Appsee";

    private static final List<AppseeListener> listeners = new ArrayList<>();
    private static final Set<View> sensitiveViews = Collections.newSetFromMap(new WeakHashMap<View, Boolean>());
    private static final List<Integer> sensitiveViewIds = new ArrayList<>();
    private static final List<String> events = new ArrayList<>();
    private static boolean debugToLogcat;
    private static String apiKey;
    private static String userId;
    private static String currentScreen;

    private Appsee() {
    }

    /**
     * Starts a session once; later calls while a session runs are ignored. Listeners hear the
     * session starting and started; a listener that throws does not stop the others.
     */
    public static void start(String key) {
        if (apiKey != null) {
            return;
        }
        apiKey = key;
        debug("Session started");
        for (AppseeListener listener : new ArrayList<>(listeners)) {
            try {
                listener.onAppseeSessionStarting(new AppseeSessionStartingInfo());
                listener.onAppseeSessionStarted(new AppseeSessionStartedInfo());
            } catch (Exception e) {
                Log.e(TAG, "Listener failed", e);
            }
        }
    }

    public static void setDebugToLogcat(boolean debug) {
        debugToLogcat = debug;
    }

    /** A listener already added is not added twice. */
    public static void addAppseeListener(AppseeListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static void setUserId(String id) {
        userId = id;
        debug("User id " + id);
    }

    public static void markViewAsSensitive(View view) {
        if (view != null) {
            sensitiveViews.add(view);
        }
    }

    public static void markViewAsSensitiveById(int viewId) {
        if (!sensitiveViewIds.contains(viewId)) {
            sensitiveViewIds.add(viewId);
        }
    }

    public static void startScreen(String screenName) {
        currentScreen = screenName;
        debug("Screen " + screenName);
    }

    public static void addEvent(String eventName) {
        events.add(eventName);
        debug("Event " + eventName);
    }

    /** A fresh id for the vendor to link the current session by. */
    public static String generate3rdPartyId(String vendor, boolean isPersistent) {
        return UUID.randomUUID().toString();
    }

    private static void debug(String message) {
        if (debugToLogcat) {
            Log.d(TAG, message);
        }
    }
}

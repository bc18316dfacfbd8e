/*
 * Sends analytics calls to several SDKs: Facebook app events, Appsee, Firebase, Kochava and
 * Crashlytics. initialize must run first, because it sets one static flag per provider and every
 * tracking path checks its provider's flag, so a call for a provider that is not started does
 * nothing. trackEvent and trackScreen send one name through a private helper per provider, and
 * each helper maps some known names to that provider's standard events. The single instance exists
 * only to receive Appsee session callbacks after startTracking registers it.
 */
package com.valdato.snuppsdroid.analytics;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.IdRes;

import com.appsee.Appsee;
import com.appsee.AppseeListener;
import com.appsee.AppseeScreenDetectedInfo;
import com.appsee.AppseeSessionEndedInfo;
import com.appsee.AppseeSessionEndingInfo;
import com.appsee.AppseeSessionStartedInfo;
import com.appsee.AppseeSessionStartingInfo;
import com.crashlytics.android.Crashlytics;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.kochava.base.Tracker;
import com.valdato.snuppsdroid.Configuration;
import com.valdato.snuppsdroid.util.LogUtil;
import com.valdato.snuppsdroid.util.StringUtil;

import io.fabric.sdk.android.Fabric;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class EventUtil implements AppseeListener {

    private static EventUtil instance = null;

    private static boolean appseeInitialized = false;

    /**
     * Read from the manifest metadata in initialize and later passed to Appsee.start.
     */
    private static String appseeKey = "";

    private static boolean firebaseInitialized = false;

    private static FirebaseAnalytics firebaseAnalytics = null;

    private static boolean facebookInitialized = false;

    private static boolean crashlyticsInitialized = false;
    /**
     * Set only when the configuration supplies a non-empty Kochava key.
     */
    private static boolean kochavaInitialized = false;

    private static Tracker googleTracker = null;

    private EventUtil() {
    }

    /**
     * Reads the manifest metadata, then starts providers in a fixed order: Facebook, the Appsee
     * key, Firebase, Kochava, then Crashlytics. If any step before Crashlytics throws, the outer
     * catch handles it and every later provider keeps its flag false. Crashlytics has its own
     * catch, so a failure there is only logged.
     */
    public static void initialize(Application application) {
        try {
            Bundle params = application.getPackageManager().getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA).metaData;
            FacebookSdk.sdkInitialize(application.getApplicationContext());
            AppEventsLogger.activateApp(application);
            facebookInitialized = true;
            logEvent(application, "Facebook Analytics started");

            appseeKey = params.getString("AppseeKey");
            // Appsee counts as enabled only for a non-null, non-empty key; recording does not
            // begin until startTracking.
            appseeInitialized = appseeKey != null && appseeKey.length() > 0;
            logEvent(application, "Appsee Analytics started");

            firebaseAnalytics = FirebaseAnalytics.getInstance(application);
            firebaseInitialized = true;
            logEvent(application, "Firebase Analytics Started");

            String kochavaKey = Configuration.getInstance().getKochavaKey();
            if (StringUtil.isNotNullNotEmpty(kochavaKey)) {
                Tracker.configure(new Tracker.Configuration(application.getApplicationContext())
                        .setAppGuid(kochavaKey)
                );
                kochavaInitialized = true;
                logEvent(application, "Kochava started");
            }

            try {
                Fabric.with(application, new Crashlytics.Builder().build());
                crashlyticsInitialized = true;
                logEvent(application, "Crashlytics started");
            } catch (Exception e) {
                LogUtil.error("Analytics: initializing Crashlytics failed - " + e);
            }
        } catch (Exception e) {
            LogUtil.error("Analytics: initializing analytics failed - " + e);
        }
    }

    /**
     * Prefixes the text with the simple class name of any non-null object, so a Foo instance with
     * "opened" gives "Foo: opened". The text goes only to the Crashlytics log.
     */
    public static void logEvent(Object context, String event) {
        if (context != null)
            event = context.getClass().getSimpleName() + ": " + event;

        if (crashlyticsInitialized)
            Crashlytics.getInstance().core.log(event);
    }

    /**
     * Each id is marked sensitive in Appsee; nothing happens when Appsee has no key.
     */
    public static void markScreenAsSensitive(@IdRes int ... viewIds) {
        if (!appseeInitialized)
            return;

        for (int viewId : viewIds) {
            Appsee.markViewAsSensitiveById(viewId);
        }
    }

    public static void markScreenAsSensitive(final View view) {
        if (!appseeInitialized)
            return;

        Appsee.markViewAsSensitive(view);
    }


    /**
     * Sends the same id to each enabled provider except Facebook. Kochava receives it as an
     * identity link under internalUserId.
     */
    public static void setUserId(String id) {
        if (crashlyticsInitialized)
            Crashlytics.getInstance().core.setUserIdentifier(id);

        if (appseeInitialized)
            Appsee.setUserId(id);

        if (kochavaInitialized) {
            Map<String, String> identityLinks = new HashMap<>();
            identityLinks.put("internalUserId", id);
            Tracker.setIdentityLink(
                    new Tracker.IdentityLink().add(identityLinks)
            );
        }

        if(firebaseInitialized)
            firebaseAnalytics.setUserId(id);
    }

    /**
     * Needs initialize first for appseeKey. The listener is added before start so it can receive
     * the callbacks for the session that start begins.
     */
    public static void startTracking() {
        if (!appseeInitialized)
            return;

        Appsee.setDebugToLogcat(true);
        Appsee.addAppseeListener(EventUtil.getInstance());
        Appsee.start(appseeKey);
    }

    /**
     * A null event stops here. Each helper checks its own flag, so one disabled provider does not
     * block the others.
     */
    public static void trackEvent(Context context, String event) {
        if (event == null)
            return;

        trackAppseeEvent(event, EventType.EVENT_TYPE_EVENT);
        trackFacebookEvent(context, event, EventType.EVENT_TYPE_EVENT);
        trackFirebase(context, event, EventType.EVENT_TYPE_EVENT);
        trackKochavaEvent(event);
    }

    public static void trackScreen(Context context, String screenName) {
        if (screenName == null)
            return;

        // For example, "Sign Up" becomes "Sign Up Screen", which is the only name
        // trackKochavaEvent forwards.
        screenName += " Screen";
        trackAppseeEvent(screenName, EventType.EVENT_TYPE_SCREEN);
        trackFacebookEvent(context, screenName, EventType.EVENT_TYPE_SCREEN);
        trackFirebase(context, screenName, EventType.EVENT_TYPE_SCREEN);
        trackKochavaEvent(screenName);
    }

    public static void trackScreen(Context context, AnalyticsViewName viewName) {
        if (viewName == null)
            return;

        trackScreen(context, viewName.getValue());
    }

    /**
     * The PARAM_ACTIVITY_SCREEN_NAME intent extra takes priority over ScreenEventTrackable; if
     * neither gives a name, nothing is tracked.
     */
    public static void trackScreen(Activity context) {
        if (context == null)
            return;

        if (context.getIntent() != null && context.getIntent().getStringExtra("PARAM_ACTIVITY_SCREEN_NAME") != null) {
            trackScreen(context, context.getIntent().getStringExtra("PARAM_ACTIVITY_SCREEN_NAME"));
        }
        else if (context instanceof ScreenEventTrackable) {
            String viewName = ((ScreenEventTrackable)context).getScreenName();
            if (viewName != null)
                trackScreen(context, viewName);
        }
    }

    @Override
    public void onAppseeSessionStarted(AppseeSessionStartedInfo info) {
        // Stores an Appsee dashboard address, built from Appsee's Crashlytics third-party id, as a
        // custom Crashlytics key so crash reports can point to the session.
        String value = Appsee.generate3rdPartyId("Crashlytics", false);
        Crashlytics.getInstance().core.setString("AppseeSessionUrl", "https://dashboard.appsee.com/3rdparty/crashlytics/" + value);
    }

    @Override
    public void onAppseeSessionEnding(AppseeSessionEndingInfo info) { }

    @Override
    public void onAppseeSessionEnded(AppseeSessionEndedInfo info) {

    }

    @Override
    public void onAppseeSessionStarting(AppseeSessionStartingInfo info) { }

    @Override
    public void onAppseeScreenDetected(AppseeScreenDetectedInfo info) {
        // Screens are reported manually, so automatically detected ones are ignored
        info.setScreenName(null);
    }

    private static EventUtil getInstance() {
        if (EventUtil.instance == null) {
            EventUtil.instance = new EventUtil();
        }
        return EventUtil.instance;
    }

    private static void trackKochavaEvent(String event) {
        if (!kochavaInitialized)
            return;

        // Only the sign-up screen goes to Kochava, matched without regard to case and sent with
        // empty event data.
        if("Sign Up Screen".equalsIgnoreCase(event)) {
            Tracker.sendEvent(event, "");
        }
    }

    /**
     * Only events are mapped to Facebook standard events; screen names and unmatched names are
     * logged unchanged. Exact names are compared case-sensitively, while the invite/share test
     * lowercases with Locale.US, so "Share Item" becomes the completed-tutorial event.
     */
    private static void trackFacebookEvent(Context context, String type, EventType eventType) {
        if (!facebookInitialized || context == null)
            return;

        AppEventsLogger logger = AppEventsLogger.newLogger(context);

        if(eventType == EventType.EVENT_TYPE_EVENT) {
            if (type.equals("Signed up with Email") || type.equals("Signed up with Facebook")) {
                type = AppEventsConstants.EVENT_NAME_COMPLETED_REGISTRATION;
            }
            else if (type.equals("Created Single Item") || type.equals("Created Multiple Item")) {
                type = AppEventsConstants.EVENT_NAME_ADDED_TO_CART;
            }
            else if (type.equals("Followed User") || type.equals("Watched Shelf")) {
                type = AppEventsConstants.EVENT_NAME_UNLOCKED_ACHIEVEMENT;
            }
            else if (type.equals("Wowed Item") || type.equals("Wowed Snuppdate")) {
                type = AppEventsConstants.EVENT_NAME_RATED;
            }
            else if (type.toLowerCase(Locale.US).contains("invite") || type.toLowerCase(Locale.US).contains("share")) {
                type = AppEventsConstants.EVENT_NAME_COMPLETED_TUTORIAL;
            }
        }
        logger.logEvent(type);
    }

    /**
     * Replaces spaces with underscores, so "Wowed Item" becomes Wowed_Item, and logs that as an
     * event, or as the current screen for screens. A matched name also logs a second standard
     * event that carries the underscored name in CONTENT. Unlike the Facebook helper, this mapping
     * applies to screens as well.
     */
    private static void trackFirebase(Context context, String type, EventType eventType) {
        if (!firebaseInitialized || context == null || firebaseAnalytics == null || type == null)
            return;

        String secondary = null;
        if (type.equals("Signed up with Email") || type.equals("Signed up with Facebook")) {
            secondary = FirebaseAnalytics.Event.SIGN_UP;
        }
        else if (type.equals("Created Single Item") || type.equals("Created Multiple Item")) {
            secondary = FirebaseAnalytics.Event.ADD_TO_CART;
        }
        else if (type.equals("Followed User") || type.equals("Watched Shelf")) {
            secondary = FirebaseAnalytics.Event.UNLOCK_ACHIEVEMENT;
        }
        else if (type.equals("Wowed Item") || type.equals("Wowed Snuppdate")) {
            secondary = FirebaseAnalytics.Event.POST_SCORE;
        }
        else if (type.toLowerCase(Locale.US).contains("invite") || type.toLowerCase(Locale.US).contains("share")) {
            secondary = FirebaseAnalytics.Event.TUTORIAL_COMPLETE;
        }

        String event = type.replaceAll(" ", "_");
        if(eventType == EventType.EVENT_TYPE_EVENT) {
            firebaseAnalytics.logEvent(event, null);
        }
        else if (context instanceof Activity){
            firebaseAnalytics.setCurrentScreen((Activity) context, null, event);
        }

        if (secondary != null) {
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.CONTENT, event);
            firebaseAnalytics.logEvent(secondary, bundle);
        }
    }

    /**
     * A screen name starts a new Appsee screen; an event name is added as an Appsee event.
     */
    private static void trackAppseeEvent(String type, EventType eventType) {
        if (!appseeInitialized)
            return;

        switch (eventType) {
            case EVENT_TYPE_SCREEN:
                Appsee.startScreen(type);
                break;
            case EVENT_TYPE_EVENT:
                Appsee.addEvent(type);
                break;
        }
    }

    enum EventType {
        EVENT_TYPE_SCREEN,
        EVENT_TYPE_EVENT
    }
}

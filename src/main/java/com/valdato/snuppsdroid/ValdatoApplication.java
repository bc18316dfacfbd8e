/*
 * Sets up process-wide state when the app process starts. It fills the shared Configuration,
 * builds the cache, REST, volatile-state, clip and capture managers, and stores them in static
 * fields of model, fragment and widget classes so those classes can reach them without a context.
 * The database helper and task manager are created lazily for the logged-in user and replaced when
 * the session's user id changes. Memory-pressure callbacks are forwarded to the model cache. A
 * broadcast receiver keeps the connection's default locale in step with the system locale.
 */
package com.valdato.snuppsdroid;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;

import com.valdato.LocaleUtil;
import com.valdato.snuppsdroid.analytics.DeepAnalytics;
import com.valdato.snuppsdroid.analytics.EventUtil;
import com.valdato.snuppsdroid.data.ClippyManager;
import com.valdato.snuppsdroid.data.LocalClippyManager;
import com.valdato.snuppsdroid.data.RestApiManager;
import com.valdato.snuppsdroid.data.db.ValdatoDBHelper;
import com.valdato.snuppsdroid.data.media.CaptureManager;
import com.valdato.snuppsdroid.data.media.TaskManager;
import com.valdato.snuppsdroid.fragment.BaseFragment;
import com.valdato.snuppsdroid.helper.FacebookAPIHelper;
import com.valdato.snuppsdroid.helper.VolatileStateMemory;
import com.valdato.snuppsdroid.infrastructure.preferences.UserSharedPreferences;
import com.valdato.snuppsdroid.model.LocalViewImageObject;
import com.valdato.snuppsdroid.model.ModelCacheManager;
import com.valdato.snuppsdroid.model.ModelObject;
import com.valdato.snuppsdroid.model.User;
import com.valdato.snuppsdroid.util.DeviceUtil;
import com.valdato.snuppsdroid.util.LogUtil;
import com.valdato.snuppsdroid.widget.ClippyFrameLayout;

import java.security.MessageDigest;

public class ValdatoApplication extends Application {

    /**
     * Base name for preference files; the one-argument getSharedPreferences appends a dot and a
     * suffix to it.
     */
    public static final String SHARED_PREFS_BASE = "com.valdato.snuppsdroid";
    /**
     * Held only in memory, so it is false again after every process restart.
     */
    private boolean startupShown = false;
    private ModelCacheManager cacheManager;
    private RestApiManager restApiManager;
    private VolatileStateMemory volatileStateMemory;
    private ValdatoDBHelper dbHelper;
    private TaskManager taskManager;
    private CaptureManager captureManager;
    private ClippyManager clippyManager;
    /**
     * Held only in memory; it does not survive a process restart.
     */
    private Intent redirectIntent;
    private BroadcastReceiver localeChangeReceiver;

    @Override
    public void onCreate() {
        super.onCreate();

        DeviceUtil.setContext(this);
        // Configuration must hold resources, preferences and the cache directory before the
        // managers below are built, because the first three of them are constructed with config.
        SharedPreferences sharedPreferences = getSharedPreferences(SHARED_PREFS_BASE, Application.MODE_PRIVATE);
        Configuration config = Configuration.getInstance();
        config.setResources(getResources());
        config.setSharedPreferences(sharedPreferences);
        config.setHttpCacheFileDir(getCacheDir().toString());

        LogUtil.init(this);

        // Compute the key hash of each signing certificate
        try {
            PackageInfo info = getPackageManager().getPackageInfo(
                    getPackageName(), 
                    PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Base64.encodeToString(md.digest(), Base64.DEFAULT);
            }
        } catch (Exception e) {
            LogUtil.error("Could not get KeyHash");
            e.printStackTrace();
        }

        // The cache manager is built first because the REST manager takes it as an argument. The
        // REST manager must exist before getDBHelper, which reads its session.
        cacheManager = new ModelCacheManager(this, config);
        restApiManager = new RestApiManager(this, cacheManager, config);
        volatileStateMemory = new VolatileStateMemory(config);
        clippyManager = new LocalClippyManager(this, sharedPreferences);
        captureManager = new CaptureManager(this);

        // When there is no session this returns null and creates nothing; otherwise it also
        // creates the task manager for that user.
        getDBHelper(); // initializes the database for the logged-in user

        // Analytics get a user id here only when a session already exists at launch; a later login
        // needs its own call to setLoggedInUserId.
        if (restApiManager.isLoggedIn()) {
            setLoggedInUserId(restApiManager.getSession().getUserId());
        }

        // onTrimMemory and BaseActivity dereference ModelObject.cacheManager and
        // ModelObject.restApiManager, so these assignments must happen before any memory callback
        // or activity runs.
        ModelObject.cacheManager = cacheManager;
        ModelObject.restApiManager = restApiManager;
        ModelObject.config = config;

        LocalViewImageObject.captureManager = captureManager;

        BaseFragment.restApiManager = restApiManager;

        ClippyFrameLayout.clippyManager = clippyManager;

        FacebookAPIHelper.initializeSDK(this);

        EventUtil.initialize(this);

        // We haven't viewed about tips/tricks yet
        UserSharedPreferences userSharedPrefs = new UserSharedPreferences(this, User.getMe());
        // This runs on every process start, so the stored timestamp goes back to -1 on each launch
        // whatever was saved before.
        userSharedPrefs.put("TIPS_TRICKS_TIMESTAMP", -1L);

        logConfigInfo();
        // Called only from here, and guarded by a null check, so the receiver is registered at
        // most once per process.
        setupLocaleChangeReceiver();
    }

    @Override
    public void onTrimMemory(int level) {
        // onLowMemory passes TRIM_MEMORY_COMPLETE, which is above TRIM_MEMORY_RUNNING_MODERATE, so
        // a low-memory call always reaches the cache.
        if (level >= TRIM_MEMORY_RUNNING_MODERATE) {
            ModelObject.cacheManager.respondToMemoryPressure("Application onTrimMemory");
        }
    }

    @Override
    public void onLowMemory() {
        // The event is logged first, then handling is the same as the strongest trim level.
        EventUtil.logEvent(this, "onLowMemory");
        onTrimMemory(TRIM_MEMORY_COMPLETE);
    }

    /**
     * Builds "<base>.<name>"; for example "42" gives "com.valdato.snuppsdroid.42". A null name
     * becomes "com.valdato.snuppsdroid.null".
     */
    public SharedPreferences getSharedPreferences(String name) {
        return getSharedPreferences((SHARED_PREFS_BASE + ".").concat(String.valueOf(name)), Application.MODE_PRIVATE);
    }

    public void logConfigInfo() {
        // The summary lines are only built, not written out
        new StringBuilder("appName: ").append(getString(R.string.app_name));

        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            new StringBuilder("versionCode: ").append(pInfo.versionCode);
            new StringBuilder("versionName: ").append(pInfo.versionName);
        } catch (PackageManager.NameNotFoundException nnf) {
            nnf.printStackTrace();
        }
        new StringBuilder("rootRestAPIUrl: ").append(Configuration.getInstance().rootRestAPIUrl());
        new StringBuilder("Display: ").append(DeviceUtil.appScreenSummary);
    }



    public ModelCacheManager getCacheManager() {
        return cacheManager;
    }

    public RestApiManager getRestApiManager() {
        return restApiManager;
    }

    public VolatileStateMemory getVolatileStateMemory() {
        return volatileStateMemory;
    }

    public CaptureManager getCaptureManager() {
        return captureManager;
    }

    public ValdatoDBHelper getDBHelper() {
        // Callers must handle null, which is returned whenever no one is logged in.
        if (!restApiManager.isLoggedIn()) {
            return null;
        }

        // recreate DB for each user
        if (dbHelper == null || !dbHelper.getUserId().equals(restApiManager.getSession().getUserId())) {
            // The previous user's helper is closed before it is replaced, so switching users does
            // not leave its database open.
            if (dbHelper != null) {
                dbHelper.close();
            }
            dbHelper = new ValdatoDBHelper(this, restApiManager.getSession().getUserId());
            // getTaskManager creates a task manager for the current user id if needed, so the
            // listener is always the task manager that matches this database.
            dbHelper.addDbStateChangeListener(getTaskManager());
            // The nested getDBHelper call returns the helper just created, because its user id now
            // matches the session. Recovery therefore runs once, on the new database.
            getDBHelper().recovery();
        }
        return dbHelper;
    }

    public TaskManager getTaskManager() {
        if (!restApiManager.isLoggedIn()) {
            return null;
        }

        // Example: if the session user is "7" and the task manager belongs to "3", a new one is
        // built for "7" and the old one is only dropped.
        if (taskManager == null || !taskManager.getUserId().equals(restApiManager.getSession().getUserId())) {
            taskManager = new TaskManager(this, restApiManager.getSession().getUserId());
        }
        return taskManager;
    }

    public void setLoggedInUserId(String userId) {
        EventUtil.setUserId(userId);
        DeepAnalytics.initialize(this, userId);
    }

    public Intent getRedirectIntent() {
        return redirectIntent;
    }

    public void setRedirectIntent(Intent redirectIntent) {
        this.redirectIntent = redirectIntent;
    }

    public boolean isStartupShown() {
        return startupShown;
    }

    public void setStartupShown(boolean startupShown) {
        this.startupShown = startupShown;
    }

    public SharedPreferences getSharedPreferencesForUser() {
        // Goes through the base-prefixed form, so user id "42" gives the file
        // "com.valdato.snuppsdroid.42".
        return getSharedPreferences(User.getMe().getUserId());
    }

    public SharedPreferences getSharedPreferencesForUser(String id) {
        // Unlike the no-argument form, this name has no base prefix: user "42" with id "feed"
        // gives the file "42.feed".
        return getSharedPreferences(User.getMe().getUserId() + "." + id, MODE_PRIVATE);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    /**
     * Registers a receiver that updates the connection's default locale when the system locale changes.
     *
     * @return the registered receiver
     */
    private BroadcastReceiver setupLocaleChangeReceiver() {
        // Repeated calls return the same receiver and do not register it again.
        if (localeChangeReceiver == null) {
            localeChangeReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Runs on every ACTION_LOCALE_CHANGED broadcast and reads the new locale from
                    // the receiver's context.
                    restApiManager.getConnectionManager().setDefaultLocale(LocaleUtil.getDefaultLocale(context));

                }
            };

            IntentFilter localeChangedFilter = new IntentFilter(Intent.ACTION_LOCALE_CHANGED);
            registerReceiver(localeChangeReceiver, localeChangedFilter);
        }
        return localeChangeReceiver;
    }
}

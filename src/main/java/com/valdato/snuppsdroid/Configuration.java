/*
 * Serves process-wide tuning values: HTTP timeouts and cache size, debounce, staleness and polling
 * windows in milliseconds, and page sizes for many list requests, most of them fixed constants.
 * getInstance hands out a shared object built lazily by the nested Holder. URL and key getters
 * read from the Resources given to setResources, while the orientation and request-code methods
 * use the SharedPreferences given to setSharedPreferences, so those setters have to run before
 * these getters are used. Camera orientations are also kept in a map that sits in front of the
 * preferences.
 */
package com.valdato.snuppsdroid;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public final class Configuration {

    /**
     * 35 * 1000 = 35,000 ms, so connect and read each wait up to 35 seconds, while image writes
     * get 30,000 ms.
     */
    private static final int httpConnectionTimeoutMS = 35 * 1000;
    private static final int httpReadTimeoutMS = 35 * 1000;
    private static final int httpWriteImageTimeoutMS = 30 * 1000;
    /**
     * 16 * 1024 * 1024 = 16,777,216 bytes, computed in int and widened to long.
     */
    private static final long httpCacheSize = 16 * 1024 * 1024;
    private static final long maxSizeRequestTasksBeforeClean = 50;

    private static final long maxRequestTimeAcceptServerTime = 1000;
    /**
     * 10,000 ms (ten seconds) of debounce, and 60,000 ms (one minute) before a model counts as
     * stale.
     */
    private static final long debounceMillisecondsBeforeAllowAnotherModelRefreshToBackend = 10000;
    private static final long maxMillisecondsBeforeModelStale = 60000;
    /**
     * 1000 * 60 * 2 = 120,000 ms, two minutes; the next constant is 20,000 ms, twenty seconds.
     */
    private static final long maxTimeMillisecondsToKeepSlab = 1000 * 60 * 2;
    private static final long minTimeMillisecondsBeforeNewSlab = 1000 * 20;

    private static final long maxPageSizeUserList = 50;
    /**
     * This default is what getDefaultPageSizeItems returns.
     */
    private static final long defaultPageSizeUserList = 50;


    /**
     * Null until setResources runs, and every resource getter below dereferences it.
     */
    private Resources resources;

    private SharedPreferences sharedPreferences;

    /**
     * Returns the instance held by Holder, which is created on the first call.
     */
    public static Configuration getInstance() {

        return Holder.INSTANCE;
    }

    public final void setResources(Resources resources) {

        this.resources = resources;
    }

    /**
     * Returns null when the string resource is missing; if resources is still null, the call
     * throws NullPointerException instead.
     */
    public final String getKochavaKey() {

        try {
            return this.resources.getString(R.string.kochava_key);

        } catch (Resources.NotFoundException ex) {
            return null;
        }
    }

    /**
     * 20 * 60 * 1000 = 1,200,000 ms, twenty minutes, returned boxed as a Long.
     */
    public final Long getTimeUntilSeeOverlayProfileAgainMS() {

        return Long.valueOf(20 * 60 * 1000);
    }

    public final long getDebounceMillisecondsBeforeAllowAnotherModelRefreshToBackend() {
        return debounceMillisecondsBeforeAllowAnotherModelRefreshToBackend;
    }

    public final long getMaxMillisecondsBeforeModelStale() {
        return maxMillisecondsBeforeModelStale;
    }

    public final long getMaxTimeMillisecondsToKeepSlab() {
        return maxTimeMillisecondsToKeepSlab;
    }

    public final long getMinTimeMillisecondsBeforeNewSlab() {
        return minTimeMillisecondsBeforeNewSlab;
    }

    /**
     * Unlike getKochavaKey, a missing string here propagates Resources.NotFoundException to the
     * caller.
     */
    public final String rootRestAPIUrl() {
        return this.resources.getString(R.string.root_rest_api_url);
    }

    public final String rootShopAPIUrl() {
        return this.resources.getString(R.string.root_shop_api_url);
    }

    /**
     * Stays null until setHttpCacheFileDir is called.
     */
    private String httpCacheFileDir;

    public final SharedPreferences getSharedPreferences() {
        return sharedPreferences;
    }

    public final void setSharedPreferences(SharedPreferences sharedPreferences) {
        this.sharedPreferences = sharedPreferences;
    }

    public final String getHttpCacheFileDir() {
        return httpCacheFileDir;
    }

    public final void setHttpCacheFileDir(String httpCacheFileDir) {
        this.httpCacheFileDir = httpCacheFileDir;
    }

    /**
     * In-memory copy of camera orientations, keyed exactly like the preference entries, so repeat
     * reads skip SharedPreferences.
     */
    private Map<String, Integer> imageOrientations = new HashMap<>();

    /**
     * Without preferences it returns at once and caches nothing either. With them, facing 1 and
     * orientation 90 store 90 under "CameraOrientationKey-1" in both the map and the preferences.
     */
    public final void setDefaultImageOrientation(int currentCameraFacing, int orientation) {
        if (this.sharedPreferences == null) {
            return;
        }

        SharedPreferences.Editor editor = this.sharedPreferences.edit();
        // Locale.US keeps the number in ASCII digits, so the key is the same whatever the device
        // locale.
        String key = String.format(Locale.US, "CameraOrientationKey-%d", currentCameraFacing);
        this.imageOrientations.put(key, orientation);
        editor.putInt(key, orientation);
        // apply() writes to disk asynchronously, but later reads of the same preferences already
        // see the value.
        editor.apply();
    }

    /**
     * Checks the map first, then the preferences with -1 as the fallback. A stored value is cached
     * for next time, while -1 is returned but not cached, so later misses read the preferences
     * again. A map miss needs setSharedPreferences to have run.
     */
    public final int getDefaultImageOrientation(int currentCameraFacing) {
        String key = String.format(Locale.US, "CameraOrientationKey-%d", currentCameraFacing);
        Integer orientation = this.imageOrientations.get(key);
        if (orientation == null) {
            orientation = this.sharedPreferences.getInt(key, -1);
            if (orientation != -1) {
                this.imageOrientations.put(key, orientation);
            }
        }
        return orientation;
    }

    /**
     * Reads the stored counter (default -1), adds one, saves it and returns it: the first call
     * yields 0, the next 1, and so on. Past Integer.MAX_VALUE it wraps to Integer.MIN_VALUE.
     */
    public final int getNextFailedHiResRequestCode() {
        final SharedPreferences.Editor editor = this.sharedPreferences.edit();
        final String HiResRequestCodeKey = "NextHiResRequestCode";
        final int failRequestCode = this.sharedPreferences.getInt(HiResRequestCodeKey, -1) + 1;
        editor.putInt(HiResRequestCodeKey, failRequestCode);
        editor.apply();
        return failRequestCode;
    }

    /**
     * Returns the versionCode of the app's own package, or -1 when the package manager cannot find
     * it.
     */
    public final int getCurrentVersionCode(Context context) {
        int version = -1;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    public final int getHttpConnectionTimeoutMS() {
        return httpConnectionTimeoutMS;
    }

    public final int getHttpReadTimeoutMS() {
        return httpReadTimeoutMS;
    }

    public final int getHttpWriteImageTimeoutMS() {
        return httpWriteImageTimeoutMS;
    }

    public final long getHttpCacheSize() {
        return httpCacheSize;
    }

    public final long getMaxSizeRequestTasksBeforeClean() {
        return maxSizeRequestTasksBeforeClean;
    }

    public final long timeMSBeforePageRerequestedForInfiniteScroll() { return 5 * 1000; }

    public final long getMaxRequestTimeAcceptServerTime() { return maxRequestTimeAcceptServerTime; }

    /**
     * 3,600,000 ms (one hour); the next gap is 1,800,000 ms (30 minutes) and the polling delay is
     * 120,000 ms (two minutes).
     */
    public final long getMaxSinceLastTimeToShowTimeInMessage() { return 1 * 60 * 60 * 1000; }

    public final long getMaxImmediateTimeGapToShowTimeInMessage() { return 30 * 60 * 1000; }

    public final long getPollingDelayBetweenNewerMessagesCheck() { return 2 * 60 * 1000; }

    /**
     * 24 * 60 * 60 * 1000 = 86,400,000 ms, one day, still within int range before widening.
     */
    public final long getSaneServerTimeDelta() {
        return 24 * 60 * 60 * 1000;
    }

    // PAGE SIZES

    public final long getDefaultPageSizeItems() {
        // Returns the static defaultPageSizeUserList, 50.
        return this.defaultPageSizeUserList;
    }
    public final long nextPageSizeItems() {
        return 50;
    }
    public final long nextPageSizeSearchItems() {
        return 30;
    }
    public final long nextPageSizeSearchShelves() {
        return 30;
    }
    public final long nextPageSizeSnuppdate() {
        return 30;
    }
    public final long nextPageSizeWatching() {
        return 50;
    }

    public final long nextPageSizeSearchUsers() {
        return 50;
    }
    public final long nextPageSizeUserOffers() {
        return 50;
    }
    public final long nextPageSizeRecommendation() {
        return 20;
    }
    public final long nextPageSizeLikes() { return 50; }
    public final long nextPageSizeFollowers() {
        return 50;
    }
    public final long nextPageSizeFollowing() {
        return 50;
    }


    public final long defaultSampleSearchSize() {
        return 3;
    }

    public final long defaultFullcount() {
        return 100;
    }

    public final long defaultCount() {
        return 100;
    }

    public final long defaultPageSizeUnshelvedItems() {
        return 40;
    }

    public final long nextPageSizeNews() {
        return 15;
    }

    public final long nextPageSizeComment() {
        return 20;
    }

    public final long nextPageSizeWows() {
        return 50;
    }

    public final long nextPageSizeMessage() {
        return 30;
    }

    public final long defaultSizeSearches() {
        return 1000;
    }

    public final long defaultPageSizeSearchUsers() {
        return 50;
    }

    public final long defaultPageSizeSearchShelves() {
        return 30;
    }

    public final long defaultPageSizeSearchItems() {
        return 30;
    }

    public final long defaultSizeRecommendation() {
        return 1000;
    }

    public final long defaultPageSizeNotifications() {
        return 15;
    }

    public final long defaultPageSizeActivity() {
        return 15;
    }

    public final long defaultPageSizeSnuppdate() {
        return 20;
    }
    public final long nextPageSizeSearchSnuppdates() {
        return 30;
    }

    public final long defaultPageSizeNewsfeed() {
        return 10;
    }

    public final long defaultPageSizeFollowing() {
        return 15;
    }

    public final long defaultPageSizeFollowers() {
        return 50;
    }

    public final long defaultPageSizeShelfFollowers() {
        return 50;
    }

    public final long defaultPageSizeShelfFollowing() {
        return 50;
    }

    public final long defaultPageSizeMembers() {
        return 50;
    }

    public final long defaultPageSizeLikes() {
        return 50;
    }

    public final long defaultPageSizeUserWows() {
        return 100;
    }

    public final long defaultPageSizeWows() {
        return 25;
    }

    // Comments on item
    public final long defaultPageSizeComment() {
        return 3;
    }

    public final long defaultPageSizeGroupPostSearch() {
        return 20;
    }

    // PAGE SIZES /END


    // ALL FOLLOWING
    public final long allFollowing() {
        // Returns 1000 * 1000 = 1,000,000, far above every page size in this class.
        return 1000 * 1000;
    }

    // ALL FOLLOWING /END



    public final int getLoadingPlaceholdersCount() {
        return 6;
    }

    public final int maxSizeOfUrlShownInLinks() {
        return 15;
    }

    public final int minItemsForSnuppdate() {

        return 3;
    }

    public final int maxImagesPerItem() {
        return 12;
    }

    public final int imageMaxScaledImageUpload() {
        return 1536;
    }

    public final int imageMaxScaledThumbnailImageUpload() {
        return 304;
    }


    /**
     * The JVM initializes Holder, and so builds INSTANCE, on the first getInstance call; class
     * initialization is thread-safe, so concurrent first callers get the same object.
     */
    static class Holder {

        static final Configuration INSTANCE = new Configuration();

        private Holder() {}
    }
}

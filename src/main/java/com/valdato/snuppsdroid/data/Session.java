/*
 * Builds URLs from the configured root for each APIType and sends requests through the
 * ConnectionManager. A MalformedURLException is returned as a RestResponse instead of being
 * thrown. It tracks the user name and a user id taken from the VALDATO_AUTH cookie, with the id
 * cached and checked against the cookie under the instance lock. login, logout and cookie flushing
 * keep that cache and the WebView cookie store in step.
 */
package com.valdato.snuppsdroid.data;

import android.content.Context;
import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.firebase.jobdispatcher.FirebaseJobDispatcher;
import com.firebase.jobdispatcher.GooglePlayDriver;
import com.valdato.snuppsdroid.Configuration;
import com.valdato.snuppsdroid.helper.FacebookAPIHelper;
import com.valdato.snuppsdroid.helper.TwitterAPIHelper;
import com.valdato.snuppsdroid.util.LogUtil;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * Session holds the current user information and performs login, logout and
 * REST calls through the {@link ConnectionManager}.
 */
public class Session {
    public enum APIType {
        VALDATO_REST_API,
        VALDATO_SHOP_API
    }

    @NonNull
    private String userName = "";
    @Nullable
    private String userId = null;
    private final Configuration config;
    private final ConnectionManager conn;
    private final Context context;

    public Session(Context context, ConnectionManager connectionManager, Configuration configuration) {
        super();
        config = configuration;
        conn = connectionManager;
        this.context = context;
    }

    public Context getContext() { return context; }

    /**
     * Returns null for a type the switch does not handle, after logging it.
     */
    public String rootURL(@NonNull APIType apiType) {
        switch (apiType) {
            case VALDATO_REST_API:
                return config.rootRestAPIUrl();
            case VALDATO_SHOP_API:
                return config.rootShopAPIUrl();
            default:
                LogUtil.warn("Missing APIType " + String.valueOf(apiType));
                return null;
        }
    }

    public String getUrlAsString(@NonNull APIType apiType, String uri) {
        // "users/1" becomes "/users/1" before the root is added, and a path that already starts
        // with "/" is kept as is; a null uri gives null.
        if (uri == null) { return null; } else if(!uri.startsWith("/")) { uri = "/" + uri; }
        return rootURL(apiType) + uri;
    }

    @NonNull
    public URL getUrl(@NonNull String uri) throws MalformedURLException {
        return getUrl(APIType.VALDATO_REST_API, uri);
    }

    @NonNull
    public URL getUrl(@NonNull APIType apiType, @NonNull String uri) throws MalformedURLException {
        return new URL(getUrlAsString(apiType, uri));
    }

    @NonNull
    public synchronized String getUserName() {
        return userName;
    }

    public synchronized void setUserName(@NonNull String newUserName) { userName = newUserName; }

    @Nullable
    public String getUserIdFromCookie() {
        String sessionIdCookie;
        CookieManager manager = CookieManager.getInstance();
        String resourceURL = rootURL(APIType.VALDATO_REST_API);
        // The cookie string covers every cookie for the REST root, so only a string that begins
        // with the auth cookie is parsed. For example "VALDATO_AUTH=abc|x" yields "abc".
        sessionIdCookie = manager.getCookie(resourceURL);
        if (sessionIdCookie != null && sessionIdCookie.startsWith("VALDATO_AUTH=")) {
            // The id is the text between the 13-character "VALDATO_AUTH=" prefix and the first "|".
            // This throws if there is no "|".
            return sessionIdCookie.substring(13, sessionIdCookie.indexOf("|"));
        }
        return null;
    }

    @Nullable
    public synchronized String getUserId() {
        // The id is read from the cookie only while the cache is empty; after that it stays until
        // resetUserId or logout clears it.
        if (userId == null) {
            userId = getUserIdFromCookie();
        }
        return userId;
    }

    public synchronized boolean isLoggedInOrLogout(@NonNull RestApiManager restApiManager) {
        // On a failed check this logs out through the RestApiManager, not just this session.
        if (isLoggedIn()) { return true; }

        restApiManager.logout(context);
        return false;
    }

    public synchronized boolean isLoggedIn() {
        // Cases: no cached id and no cookie id gives false. The same id in both gives true. A
        // cookie id with no cached id is adopted and gives true. A cached id that differs,
        // including a cookie that is now gone, gives false and leaves the cache unchanged.
        String newUserId = getUserIdFromCookie();

        if (userId == null && newUserId == null) { return false; }  // not detected or reset

        if (userId != null && userId.equals(newUserId)) { return true; }  // this is the same user

        if (userId == null) {
            userId = newUserId;  // new user id, no logout necessary
            return true;
        }
            return false;  // user id changed
    }

    @NonNull
    public String getLoginUri() {
        return "/login";
    }

    @NonNull
    public RestResponse login(@NonNull String username, @NonNull String password) {
        Map<String, String> map = new HashMap<>();
        map.put("userName", username);
        map.put("password", password);
        try {
           // The user id is reset and read again whatever status the login returned. A login that
           // sets no auth cookie therefore leaves the id null.
           RestResponse restResponse = conn.restPostForm(getUrl(getLoginUri()), map);
           // Re-read the user id from the new cookie and persist the cookies
            resetUserId();
            getUserId();
            syncCacheManager();
            return restResponse;
        } catch (MalformedURLException e) {
            LogUtil.warn(("login - malformedURLException " + e.toString()));
            return new RestResponse(e);
        }
    }

    public void syncCacheManager() {
        // Lollipop and later flush CookieManager directly; older versions go through
        // CookieSyncManager.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().flush();
        } else {
            CookieSyncManager cookieSyncMngr=CookieSyncManager.createInstance(context);
            cookieSyncMngr.startSync();
            cookieSyncMngr.stopSync();
            cookieSyncMngr.sync();
        }
    }

    public void logout() {
        // Besides clearing local state, this logs out the connection, cancels all Firebase
        // dispatcher jobs and clears the Twitter and Facebook helper state.
        userId = null;
        // This clears userName to an empty string until it is set again.
        userName = "";
        conn.logout();

        FirebaseJobDispatcher jobDispatcher = new FirebaseJobDispatcher(new GooglePlayDriver(getContext()));
        jobDispatcher.cancelAll();
        TwitterAPIHelper.getInstance().deinit();
        FacebookAPIHelper.getInstance().clearAccessTokenData();
    }

    @NonNull
    public RestResponse passwordLost(@NonNull String username) {
        Map<String, String> map = new HashMap<>();
        map.put("userName", username);
        try {
            return conn.restPostForm(getUrl("/passwordlost"), map);
        } catch (MalformedURLException e) {
            LogUtil.warn(("passwordLost - malformedURLException " + e.toString()));
            return new RestResponse(e);
        }
    }

    @NonNull
    public RestResponse get(@NonNull APIType apiType, @NonNull String path) {
        try {
            return conn.restGetJson(getUrl(apiType, path), true);
        } catch (MalformedURLException e) {
            return new RestResponse(e);
        }
    }

    @NonNull
    public RestResponse getBitmap(@NonNull String uri) {
        try {
            // The "http" prefix also matches "https"; any other path is resolved against the REST
            // root, and the original uri string is passed along either way.
            if (uri.startsWith("http")) { // absolute URL, use as is
                return conn.restGetBitmap(new URL(uri), uri, true);
            } else {
                return conn.restGetBitmap(getUrl(APIType.VALDATO_REST_API, uri), uri,true);
            }
        } catch (MalformedURLException e) {
            return new RestResponse(e);
        }
    }

    @NonNull
    public RestResponse update(APIType apiType, @NonNull String uri, @Nullable String body, @NonNull RestVerb verb) {
        try {
            // This is the path SaveApiTask and ServiceApiTask use for writes, with the verb and
            // optional body passed through unchanged.
            return conn.restUpdateJson(getUrl(apiType, uri), body, verb);
        } catch (MalformedURLException e) {
            return new RestResponse(e);
        }
    }


    @NonNull
    public RestResponse uploadImage(@NonNull String path, @NonNull byte[] contents, @NonNull RestVerb verb) {
        try {
            return conn.uploadImage(getUrl(APIType.VALDATO_REST_API, path), contents, verb);
        } catch (MalformedURLException e) {
            return new RestResponse(e);
        }
    }

    private synchronized void resetUserId() {
        userId = null;
    }

    private synchronized String userRef(String userIdOrNull) {
        if (userIdOrNull == null) {
            return getUserId();
        }
        return userIdOrNull;
    }

}

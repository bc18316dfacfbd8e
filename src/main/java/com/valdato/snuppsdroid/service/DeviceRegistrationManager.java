/*
 * Registers and deregisters this device's push token with the backend. The token is cached in
 * shared preferences under a fixed key. When the cache is empty, the Firebase instance id token is
 * fetched and stored back. Registration stores the token, then sends a JSON body with the token,
 * device type, app version code and locale tag to a path under the current user's devices.
 * Deregistration clears the cached token first and then asks the REST manager to delete it. Both
 * paths build the path from User.getMe(), so a current user must exist.
 */
package com.valdato.snuppsdroid.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.iid.FirebaseInstanceId;
import com.valdato.LocaleUtil;
import com.valdato.snuppsdroid.Configuration;
import com.valdato.snuppsdroid.data.RestListener;
import com.valdato.snuppsdroid.model.ModelObject;
import com.valdato.snuppsdroid.model.User;
import com.valdato.snuppsdroid.util.DeviceUtil;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceRegistrationManager {

    /**
     * Shared-preferences key for the cached token; the version code is stored beside it under
     * PROPERTY_APP_VERSION.
     */
    private static final String PROPERTY_REG_ID = "NotificationRegistrationId";
    private static final String PROPERTY_APP_VERSION = "NotificationAppVersion";
    /**
     * Key of an application meta-data entry in the manifest, read by the constructor.
     */
    private static final String APP_SENDER_ID = "AppSenderId";
    private static final Configuration configuration = Configuration.getInstance();

    private Context context;
    private String senderId;

    /**
     * Reads the sender id from the app's manifest meta-data. If the package lookup throws
     * NameNotFoundException, the trace is printed and senderId stays null.
     */
    public DeviceRegistrationManager(Context context) {
        super();
        this.context = context;
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = ai.metaData;
            senderId = bundle.getString(APP_SENDER_ID);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Play services are checked with the context given to the constructor. The parameter context
     * is only used for the locale. Registration happens only when a non-empty token is cached or
     * can be obtained from Firebase.
     */
    public void registerDevice(Context context) {
        if (!checkPlayServices(this.context))
            return;

        String regid = getRegistrationId();

        if (!TextUtils.isEmpty(regid)) {
            doRegisterDevice(context, regid);
        }

    }

    /**
     * Without a token the listener still gets a callback, onFailure(null), so callers waiting on
     * it are not left hanging. A null listener is allowed.
     */
    public void deRegisterDevice(RestListener listener) {
        String regid = getRegistrationId();
        if (!TextUtils.isEmpty(regid)) {
            doDeRegisterDevice(regid, listener);

        } else if (listener != null) {
            listener.onFailure(null);
        }
    }

    /**
     * For a user id "u1" this yields "/users/u1/devices/".
     */
    public String getApiPath() {
        return String.format("/users/%s/devices/", User.getMe().getUserId());
    }

    /**
     * A failing put is printed and the partly filled object is still returned.
     */
    public JSONObject getJsonObject(String regId, Locale locale) {
        JSONObject registrationJson = new JSONObject();
        try {
            registrationJson.put("token", regId);
            registrationJson.put("type", "ANDROID");
            registrationJson.put("clientVersion", DeviceUtil.appVersionCode);
            registrationJson.put("locale", locale.toLanguageTag());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return registrationJson;
    }

    /**
     * The token is cached before the request is sent, so it stays cached whatever the server
     * replies.
     */
    public void doRegisterDevice(Context context, String regid) {
        storeRegistrationId(regid);
        Locale locale = LocaleUtil.getDefaultLocale(context);
        ModelObject.restApiManager.registerDevice(getApiPath(), getJsonObject(regid, locale));
    }

    public void storeRegistrationId(String regId) {

        SharedPreferences prefs = configuration.getSharedPreferences();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(PROPERTY_REG_ID, regId);
        editor.putInt(PROPERTY_APP_VERSION, DeviceUtil.appVersionCode);
        editor.apply();
    }

    /**
     * The cache is cleared before the request. Even if deletion fails on the server, the next
     * getRegistrationId call fetches a Firebase token again.
     */
    private void doDeRegisterDevice(String regid, RestListener listener) {
        removeRegistrationId();
        ModelObject.restApiManager.deRegisterDevice(getApiPath(), regid, listener);
    }

    /**
     * Only these four result codes count as unavailable; any other code, including SUCCESS,
     * returns true.
     */
    private static boolean checkPlayServices(Context context) {
        int resultCode = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);
        switch (resultCode) {
            case ConnectionResult.SERVICE_MISSING:
            case ConnectionResult.SERVICE_UPDATING:
            case ConnectionResult.SERVICE_DISABLED:
            case ConnectionResult.SERVICE_INVALID:
                return false;
            default:
                return true;
        }
    }

    /**
     * The preference default is "", so the result is empty when nothing is cached. It is null when
     * Firebase has no token yet. Callers use TextUtils.isEmpty, which covers both cases.
     */
    @Nullable
    private String getRegistrationId() {
        SharedPreferences prefs = configuration.getSharedPreferences();
        String regId = prefs.getString(PROPERTY_REG_ID, "");
        if (regId.isEmpty()) {
            FirebaseInstanceId fbInstanceId = FirebaseInstanceId.getInstance();
            regId = fbInstanceId.getToken();
            if (regId != null) {
                storeRegistrationId(regId);
            }
        }
        return regId;
    }

    /**
     * Only the token key is removed; the stored app version stays.
     */
    private static void removeRegistrationId() {
        SharedPreferences prefs = configuration.getSharedPreferences();
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove(PROPERTY_REG_ID);
        editor.apply();
    }

}

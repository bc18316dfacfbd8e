/*
 * Treats a response as a logout when its Set-Cookie header carries an almost empty value, and then
 * clears the WebView cookie store.
 */
package com.valdato.snuppsdroid.data;

import android.webkit.CookieManager;

import androidx.annotation.NonNull;

import com.valdato.function.ConsumerOf;

import java.net.HttpURLConnection;

public final class LogoutPolicy implements ApiPolicy {

    public LogoutPolicy() { }

    @Override
    public final boolean isExecutable(@NonNull RestResponse restResponse) {
        HttpURLConnection connection = restResponse.getConnection();
        // Without a connection or when offline there is no header to inspect, so the policy never
        // runs.
        if (connection == null || !restResponse.isOnline()) {
            return false;
        }

        String cookies = connection.getHeaderField("Set-Cookie");
        if (cookies != null) {
            // The value is read from fixed index 12; if the first ';' comes earlier, the response
            // is not treated as a logout. For example, a first ';' at index 14 gives substring(12,
            // 14) of length 2, so the policy runs.
            int start = 11 + 1;
            // The value ends at the first ';' or at the end of the header.
            int end 	= cookies.indexOf(";");
            if (end < 0) {
                end = cookies.length();
            }
            if (end < start) {
                return false;
            }
            // A session cookie value shorter than 3 characters means the session was cleared
            int len = cookies.substring(start, end).length();
            if (len < 3) {
                return true;
            }
        }

        return false;
    }

    @Override
    public final <T extends ApiRequestPolicy> void execute(@NonNull RestResponse restResponse, @NonNull T policyHolder, @NonNull ConsumerOf<T> postExec) {
        // Removes every WebView cookie; the null callback means no completion is reported.
        CookieManager.getInstance().removeAllCookies(null);
    }

}

package com.valdato.snuppsdroid.util;

import android.webkit.CookieManager;

import androidx.annotation.NonNull;

import java.net.HttpURLConnection;
import java.util.List;
import java.util.Map;

/**
 * HTTP helpers for the hand-built HttpURLConnection requests.
 */
public final class HttpUtil {

    private HttpUtil() {
    }

    /**
     * Stores every Set-Cookie header of the response in the WebKit CookieManager under the
     * request's URL, so later requests (and Session, which reads VALDATO_AUTH from it) see them.
     */
    public static void fetchSetCookies(@NonNull HttpURLConnection conn) {
        Map<String, List<String>> headers = conn.getHeaderFields();
        if (headers == null) {
            return;
        }
        CookieManager cookieManager = CookieManager.getInstance();
        String url = conn.getURL().toString();
        for (Map.Entry<String, List<String>> header : headers.entrySet()) {
            // Header names are case-insensitive; the status line has a null name.
            if (header.getKey() == null || !"Set-Cookie".equalsIgnoreCase(header.getKey())) {
                continue;
            }
            for (String cookie : header.getValue()) {
                cookieManager.setCookie(url, cookie);
            }
        }
    }
}

package com.valdato.snuppsdroid.analytics.service;

import android.webkit.CookieManager;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends the cookies the app holds for the request's URL (the session cookie among them) with every
 * analytics request, the same way ConnectionManager does for REST calls.
 */
public class AddCookieInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String cookies = CookieManager.getInstance().getCookie(request.url().toString());
        if (cookies != null && !cookies.isEmpty()) {
            request = request.newBuilder().header("Cookie", cookies).build();
        }
        return chain.proceed(request);
    }
}

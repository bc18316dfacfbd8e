/*
 * Builds one Retrofit instance in the constructor and exposes blocking calls for each analytics
 * endpoint. Request objects go through RmqrConverterFactory, which encodes them as rmqr query
 * text, and lookup responses are decoded back into a single id string. Each method runs on the
 * calling thread and throws IOException when the transport fails.
 */
package com.valdato.snuppsdroid.analytics.service;

import com.valdato.snuppsdroid.analytics.model.Client;
import com.valdato.snuppsdroid.analytics.model.Interaction;
import com.valdato.snuppsdroid.analytics.model.Presentation;
import com.valdato.snuppsdroid.analytics.model.Session;
import com.valdato.snuppsdroid.analytics.model.View;
import com.valdato.snuppsdroid.analytics.service.converter.RmqrConverterFactory;
import com.valdato.snuppsdroid.util.LogUtil;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;

public class AnalyticsServiceClient {

    /**
     * Used in seconds, and only as the write timeout; connect and read timeouts keep OkHttp's
     * defaults.
     */
    private static final long NETWORK_TIMEOUT = 30;

    private final Retrofit retrofit;

    public AnalyticsServiceClient(String baseUrl) {
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(RmqrConverterFactory.create());

        // At Level.NONE this interceptor logs nothing; raising the level routes request and
        // response logs to LogUtil.debug.
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(LogUtil::debug).setLevel(HttpLoggingInterceptor.Level.NONE);
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        clientBuilder.addInterceptor(interceptor);
        // Application interceptors run in the order added, so the logging interceptor sees each
        // request before AddCookieInterceptor runs.
        clientBuilder.addInterceptor(new AddCookieInterceptor());
        clientBuilder.writeTimeout(NETWORK_TIMEOUT, TimeUnit.SECONDS);

        retrofitBuilder.client(clientBuilder.build());

        retrofit = retrofitBuilder.build();
    }

    public String getClientId(Client client) throws IOException {
        // execute() blocks until the response arrives; Retrofit's body() is null for a non-2xx
        // response, so callers can get null here.
        return getAnalyticsService().getClientId(client).execute().body();
    }

    public String getSessionId(Session session) throws IOException {
        return getAnalyticsService().getSessionId(session).execute().body();
    }

    public String getViewId(View view) throws IOException {
        return getAnalyticsService().getViewId(view).execute().body();
    }

    public void savePresentations(List<Presentation> presentations) throws IOException {
        // The Response is discarded, so the HTTP status is not checked and only an IOException
        // reaches the caller.
        getAnalyticsService().savePresentations(presentations).execute();
    }

    public void saveInteractions(List<Interaction> interactions) throws IOException {
        getAnalyticsService().saveInteractions(interactions).execute();
    }

    /**
     * A new service proxy is created on every call rather than cached.
     */
    private AnalyticsService getAnalyticsService() {
        return retrofit.create(AnalyticsService.class);
    }

}

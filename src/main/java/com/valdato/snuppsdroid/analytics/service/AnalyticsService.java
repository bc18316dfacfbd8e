/*
 * Declares the Retrofit endpoints, all of which POST their body to the same relative path "query",
 * so the request converter, not the URL, decides what the server receives; the three lookups
 * return a String id and the two batch saves return no body.
 */
package com.valdato.snuppsdroid.analytics.service;

import com.valdato.snuppsdroid.analytics.model.Client;
import com.valdato.snuppsdroid.analytics.model.Interaction;
import com.valdato.snuppsdroid.analytics.model.Presentation;
import com.valdato.snuppsdroid.analytics.model.Session;
import com.valdato.snuppsdroid.analytics.model.View;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

interface AnalyticsService {

    @POST("query")
    Call<String> getClientId(@Body Client client);

    @POST("query")
    Call<String> getSessionId(@Body Session session);

    @POST("query")
    Call<String> getViewId(@Body View view);

    /**
     * The list may mix Presentation and Interaction items; the request converter turns each item
     * into its own transaction.
     */
    @POST("query")
    Call<Void> savePresentations(@Body List<Presentation> presentations);

    @POST("query")
    Call<Void> saveInteractions(@Body List<Interaction> interactions);

}

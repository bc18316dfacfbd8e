/*
 * Builds one Retrofit instance for a given base URL with RxJava 2 call adaptation and Gson
 * conversion, and creates IPAddressService proxies from it.
 */
package com.valdato.snuppsdroid.infrastructure.service;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class IPAddressServiceClient {

    private final Retrofit retrofit;

    public IPAddressServiceClient(String baseUrl) {
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    /**
     * Each call creates a new proxy, and all of them share the one Retrofit configuration.
     */
    public IPAddressService getIPAddressService() {
        return retrofit.create(IPAddressService.class);
    }

}

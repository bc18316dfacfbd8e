/*
 * Retrofit endpoint that fetches a Location from the base URL as an RxJava Single.
 */
package com.valdato.snuppsdroid.infrastructure.service;

import com.valdato.snuppsdroid.model.Location;

import io.reactivex.Single;

import retrofit2.http.GET;

public interface IPAddressService {

    @GET("./")
    Single<Location> getLocation();

}

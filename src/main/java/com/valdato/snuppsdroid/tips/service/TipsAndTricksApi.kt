/*
 * Declares the Retrofit endpoints, relative to the base URL, for listing tip files and fetching
 * one file's sections as Deferred results the service awaits.
 */
package com.valdato.snuppsdroid.tips.service

import com.valdato.snuppsdroid.tips.service.model.TipFile
import com.valdato.snuppsdroid.tips.service.model.TipSection
import kotlinx.coroutines.Deferred
import retrofit2.http.GET
import retrofit2.http.Path

interface TipsAndTricksApi {
    @GET("android/data/")
    fun getTipFiles(): Deferred<List<TipFile>>

    @GET("android/data/{FILE_NAME}")
    fun getSections(@Path("FILE_NAME") fileName: String): Deferred<List<TipSection>>
}

/*
 * Builds Retrofit service clients for a base URL. create first makes the URL end with a slash. It
 * then reuses the Retrofit cached for that URL, or builds one with an OkHttp client that logs full
 * bodies, a Gson converter with custom deserializers for four model types, and a coroutine call
 * adapter. Every client created for the same normalized URL shares one Retrofit instance.
 */
package com.valdato.snuppsdroid.tips.service

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import com.valdato.snuppsdroid.tips.service.model.ColorDef
import com.valdato.snuppsdroid.tips.service.model.Tip
import com.valdato.snuppsdroid.tips.service.model.TipFile
import com.valdato.snuppsdroid.tips.service.model.ViewBackground

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Creates a service API client, caching one Retrofit instance per base url.
 */
object ClientFactory {

    /**
     * Keys are normalized URLs, so "host/api" and "host/api/" share one entry. Entries are never
     * removed.
     */
    private val cache = HashMap<String, Retrofit>()

    fun <TClient> create(clientClass: Class<TClient>, baseUrl: String): TClient {
        // Retrofit rejects a base URL that lacks a trailing slash. Normalizing also keeps the
        // cache keys consistent.
        val baseUrlWithSlash = normalizeUrl(baseUrl)
        val retrofit = getRetrofitInstance(baseUrlWithSlash)
        return retrofit.create(clientClass)
    }

    private fun getRetrofitInstance(url: String): Retrofit {
        // On a miss, the instance is built and then stored, so later calls for this URL reuse it.
        var instance = cache[url]

        if (instance == null) {
            instance = buildRetrofitInstance(url)
            cache[url] = instance
        }
        return instance
    }
    
    private fun httpClient(): OkHttpClient {
        // BODY level logs the headers and bodies of every request and response.
        val httpLoggingInterceptor = HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY)

        return OkHttpClient.Builder()
            .addInterceptor(httpLoggingInterceptor)
            .build()
    }

    private fun buildRetrofitInstance(url: String): Retrofit {
        return Retrofit.Builder()
            .baseUrl(url)
            .client(httpClient())
            .addConverterFactory(GsonConverterFactory.create(createGsonConverter(url)))
            // coroutine adapter (Deferred => suspend)
            .addCallAdapterFactory(CoroutineCallAdapterFactory())
            .build()
    }

    private fun createGsonConverter(baseUrl: String): Gson {
        val gsonBuilder = GsonBuilder()

        gsonBuilder.registerTypeAdapter(ColorDef::class.java, colorDeserializer())
        gsonBuilder.registerTypeAdapter(Tip::class.java, tipDeserializer(baseUrl))
        gsonBuilder.registerTypeAdapter(TipFile::class.java, tipFileDeserializer())
        gsonBuilder.registerTypeAdapter(ViewBackground::class.java, viewBackgroundDeserializer(baseUrl))

        return gsonBuilder.create()
    }

    private fun normalizeUrl(url: String): String {
        // For example, "host/api" becomes "host/api/", and a URL that already ends with a slash is
        // returned unchanged.
        return if (url.endsWith("/")) url else (url + "/")
    }
}

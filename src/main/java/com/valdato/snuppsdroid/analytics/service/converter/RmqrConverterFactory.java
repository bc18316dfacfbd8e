/*
 * Plugs the rmqr codec into Retrofit: every request body and every response body for this client
 * goes through the two rmqr converters, whatever Java type the endpoint declares.
 */
package com.valdato.snuppsdroid.analytics.service.converter;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public final class RmqrConverterFactory extends Converter.Factory {

    public static RmqrConverterFactory create() {
        return new RmqrConverterFactory();
    }

    @Override
    public final Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // The type argument is not inspected, so any response this factory handles is decoded to a
        // String.
        return new RmqrResponseBodyConverter();
    }

    @Override
    public final Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        // A fresh converter is returned per call; it picks its encoding from the runtime type of
        // the object.
        return new RmqrRequestBodyConverter<>();
    }

}

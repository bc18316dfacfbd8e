/*
 * Gson factory that supplies a BundleTypeAdapter for Bundle and any subclass of it, giving the
 * adapter the Gson instance that asked for it. For every other type it returns null, so Gson moves
 * on to its other factories.
 */
package com.valdato.snuppsdroid.infrastructure.serializer;

import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

public final class BundleTypeAdapterFactory implements TypeAdapterFactory {

    public BundleTypeAdapterFactory() { }

    @SuppressWarnings("unchecked")
    @Override
    public final <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        Class<? super T> raw = type.getRawType();
        if (!Bundle.class.isAssignableFrom(raw)) {
            return null; // this factory only creates adapters for bundles
        }
        final TypeAdapter<Bundle> bundleAdapter = new BundleTypeAdapter(gson);
        return (TypeAdapter<T>) bundleAdapter;
    }

}

package com.valdato.snuppsdroid.infrastructure.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/**
 * A named SharedPreferences file with typed reads and writes. Objects are stored as Gson JSON
 * strings. Writes are applied asynchronously, but are visible to reads at once.
 */
public class AppSharedPreferences {

    private static final Gson GSON = new Gson();

    private final SharedPreferences preferences;

    public AppSharedPreferences(Context context, @NonNull String name) {
        this.preferences = context.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public void put(@NonNull String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    public void put(@NonNull String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public void put(@NonNull String key, @Nullable String value) {
        preferences.edit().putString(key, value).apply();
    }

    public long getLong(@NonNull String key, long defaultValue) {
        return preferences.getLong(key, defaultValue);
    }

    public boolean getBoolean(@NonNull String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    @Nullable
    public String getString(@NonNull String key) {
        return preferences.getString(key, null);
    }

    public void putObject(@NonNull String key, @Nullable Object value) {
        put(key, value == null ? null : GSON.toJson(value));
    }

    /**
     * @return the stored object, or null when nothing is stored or it no longer parses as type.
     * Not annotated @Nullable, so Kotlin callers can choose the nullability of T.
     */
    public <T> T getObject(@NonNull String key, @NonNull Class<T> type) {
        return getObject(key, (Type) type);
    }

    /**
     * Use this form with a TypeToken type for generic values such as List&lt;X&gt;.
     */
    public <T> T getObject(@NonNull String key, @NonNull Type type) {
        String json = getString(key);
        if (json == null) {
            return null;
        }
        try {
            return GSON.fromJson(json, type);
        } catch (JsonParseException e) {
            return null;
        }
    }

    public void remove(@NonNull String key) {
        preferences.edit().remove(key).apply();
    }
}

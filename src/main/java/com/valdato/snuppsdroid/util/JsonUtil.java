package com.valdato.snuppsdroid.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Typed reads from org.json objects. A key that is absent or JSON null gives the default (null in
 * the two-argument forms), so callers can keep their current value when the server omits a field.
 */
public final class JsonUtil {

    private JsonUtil() {
    }

    @Nullable
    public static Long jsonLong(@NonNull JSONObject json, @NonNull String key) {
        return jsonLong(json, key, null);
    }

    @Nullable
    public static Long jsonLong(@NonNull JSONObject json, @NonNull String key, @Nullable Long defaultValue) {
        if (json.isNull(key)) {
            return defaultValue;
        }
        Object value = json.opt(key);
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        // Numbers sent as strings are parsed; anything unparseable keeps the default.
        try {
            return Long.parseLong(String.valueOf(value));
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    @Nullable
    public static Integer jsonInteger(@NonNull JSONObject json, @NonNull String key) {
        return jsonInteger(json, key, null);
    }

    @Nullable
    public static Integer jsonInteger(@NonNull JSONObject json, @NonNull String key, @Nullable Integer defaultValue) {
        Long value = jsonLong(json, key, null);
        return value == null ? defaultValue : Integer.valueOf(value.intValue());
    }

    @Nullable
    public static Double jsonDouble(@NonNull JSONObject json, @NonNull String key, @Nullable Double defaultValue) {
        if (json.isNull(key)) {
            return defaultValue;
        }
        double value = json.optDouble(key);
        return Double.isNaN(value) ? defaultValue : Double.valueOf(value);
    }

    @Nullable
    public static Boolean jsonBoolean(@NonNull JSONObject json, @NonNull String key) {
        return jsonBoolean(json, key, null);
    }

    @Nullable
    public static Boolean jsonBoolean(@NonNull JSONObject json, @NonNull String key, @Nullable Boolean defaultValue) {
        if (json.isNull(key)) {
            return defaultValue;
        }
        Object value = json.opt(key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        // "true"/"false" strings are accepted the way optBoolean accepts them.
        if (value instanceof String) {
            if ("true".equalsIgnoreCase((String) value)) return Boolean.TRUE;
            if ("false".equalsIgnoreCase((String) value)) return Boolean.FALSE;
        }
        return defaultValue;
    }

    /**
     * Same as jsonBoolean, but for callers that need a primitive.
     */
    public static boolean tryGetBoolean(@NonNull JSONObject json, @NonNull String key, boolean defaultValue) {
        return jsonBoolean(json, key, defaultValue);
    }

    /**
     * Puts the value only when it has a non-whitespace character.
     */
    public static void putIfNotBlank(@NonNull JSONObject json, @NonNull String key, @Nullable String value) throws JSONException {
        if (!StringUtil.isNullOrWhitespace(value)) {
            json.put(key, value);
        }
    }

    /**
     * Reads the object under key as a string map; values are their string forms. A missing object
     * gives an empty map.
     */
    @NonNull
    public static Map<String, String> loadMap(@NonNull JSONObject json, @NonNull String key) {
        Map<String, String> map = new HashMap<>();
        JSONObject object = json.optJSONObject(key);
        if (object == null) {
            return map;
        }
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String mapKey = keys.next();
            map.put(mapKey, object.isNull(mapKey) ? null : object.optString(mapKey));
        }
        return map;
    }

    /**
     * @param pretty true indents the output by two spaces per level.
     */
    @NonNull
    public static String serialize(@NonNull JSONObject json, boolean pretty) throws JSONException {
        return pretty ? json.toString(2) : json.toString();
    }

    /**
     * Reads the whole stream as UTF-8; a null stream gives null. The stream is not closed.
     */
    @Nullable
    public static String readInputStreamIntoString(@Nullable InputStream inputStream) throws IOException {
        if (inputStream == null) {
            return null;
        }
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, Charset.forName("UTF-8")));
        StringBuilder builder = new StringBuilder();
        char[] buffer = new char[4096];
        int read;
        while ((read = reader.read(buffer)) != -1) {
            builder.append(buffer, 0, read);
        }
        return builder.toString();
    }
}

package com.valdato.snuppsdroid.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Collection;
import java.util.Map;

public final class MapUtil {

    private MapUtil() {
    }

    /**
     * Puts the value only when there is something in it: null values and empty collections or maps
     * are left out, so the key stays absent.
     */
    public static <K, V> void putIfExists(@NonNull Map<K, V> map, K key, @Nullable V value) {
        if (value == null
                || (value instanceof Collection && ((Collection<?>) value).isEmpty())
                || (value instanceof Map && ((Map<?, ?>) value).isEmpty())) {
            return;
        }
        map.put(key, value);
    }
}

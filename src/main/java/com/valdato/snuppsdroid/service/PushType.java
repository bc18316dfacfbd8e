package com.valdato.snuppsdroid.service;

import androidx.annotation.Nullable;

/**
 * Kind of a push message. The server sends the names without the PUSH_TYPE_ prefix
 * ("THREAD_MESSAGE"); intents carry the full constant names.
 */
public enum PushType {
    PUSH_TYPE_NOTIFICATION,
    PUSH_TYPE_FOLLOW_REQUEST,
    PUSH_TYPE_THREAD_MESSAGE,
    PUSH_TYPE_THREAD_LISTING_MESSAGE;

    private static final String PREFIX = "PUSH_TYPE_";

    /**
     * Matches the constant name, with or without the PUSH_TYPE_ prefix; unknown or null names give
     * null.
     */
    @Nullable
    public static PushType findByName(@Nullable String name) {
        if (name == null) {
            return null;
        }
        for (PushType type : values()) {
            if (type.toString().equals(name) || type.toString().equals(PREFIX + name)) {
                return type;
            }
        }
        return null;
    }
}

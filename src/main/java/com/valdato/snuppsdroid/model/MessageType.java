/*
 * Message kinds with the wire names TEXT, CONTENT and EVENT. findByName compares ignoring case, so
 * "content" gives MESSAGE_TYPE_CONTENT, and is marked nullable for unknown names.
 */
package com.valdato.snuppsdroid.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valdato.collection.IterableUtil;

public enum MessageType {
    MESSAGE_TYPE_TEXT("TEXT"),
    MESSAGE_TYPE_CONTENT("CONTENT"),
    MESSAGE_TYPE_EVENT("EVENT");

    private final String name;

    MessageType(String name) {
        this.name = name;
    }

    @Nullable
    public static MessageType findByName(String name) {
        return IterableUtil.find(values(), type -> type.getName().equalsIgnoreCase(name));
    }

    @NonNull
    public final String getName() {
        return name;
    }
}

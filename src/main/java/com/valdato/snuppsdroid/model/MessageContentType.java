/*
 * Wire names for what a content message refers to; Message writes getName() as "content.type" and
 * reads it back through findByName, which ignores case and is marked nullable for when nothing
 * matches.
 */
package com.valdato.snuppsdroid.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valdato.collection.IterableUtil;

public enum MessageContentType
{
    MESSAGE_CONTENT_TYPE_ITEM("ITEM"),
    MESSAGE_CONTENT_TYPE_SHELF("SHELF"),
    MESSAGE_CONTENT_TYPE_SNUPPDATE("SNUPPDATE"),
    MESSAGE_CONTENT_TYPE_USER("USER"),
    MESSAGE_CONTENT_TYPE_GROUP("GROUP"),
    MESSAGE_CONTENT_TYPE_POST("POST");

    private final String name;

    MessageContentType(String name) {
        this.name = name;
    }

    @Nullable
    public static MessageContentType findByName(String name) {
        return IterableUtil.find(values(), type -> type.getName().equalsIgnoreCase(name));
    }

    @NonNull
    public final String getName() {
        return name;
    }
}

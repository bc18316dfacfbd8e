/*
 * Privacy choices for searches; findByName matches constant names case-insensitively, returns null
 * when none match, and throws NullPointerException for a null name.
 */
package com.valdato.snuppsdroid.model;

public enum SearchPrivacyType {
    ALL,
    PUBLIC,
    PRIVATE;

    public static SearchPrivacyType findByName(String name) {
        for (SearchPrivacyType item : SearchPrivacyType.values()) {
            if (name.equalsIgnoreCase(item.toString())) {
                return item;
            }
        }

        return null;
    }
}

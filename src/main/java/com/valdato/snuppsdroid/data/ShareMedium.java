/*
 * Share targets, each carrying a name string; OTHER carries null, so getName can return null.
 */
package com.valdato.snuppsdroid.data;

public enum ShareMedium {
    FACEBOOK("FACEBOOK"),
    TWITTER("TWITTER"),
    EMAIL("EMAIL"),
    CLIPBOARD("CLIPBOARD"),
    OTHER(null);

    private final String name;

    ShareMedium(String s) {
        name = s;
    }

    public final String getName() {
        return name;
    }
}

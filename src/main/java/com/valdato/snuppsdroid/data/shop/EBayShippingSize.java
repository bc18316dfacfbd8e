/*
 * Package size choices for shipping requests, each carrying the lowercase name sent in the
 * request. findByName matches ignoring case, so "Large" gives LARGE, and returns null for a name
 * that matches nothing, including null.
 */
package com.valdato.snuppsdroid.data.shop;

public enum EBayShippingSize {
    SMALL("small"), MEDIUM("medium"), LARGE("large"), XLARGE("xlarge"), OTHER("other");

    private String name;

    private EBayShippingSize(String name) {
        this.name = name;
    }

    public final String getName() {
        return name;
    }

    public static EBayShippingSize findByName(String name) {
        for (EBayShippingSize size : values()) {
            if (size.getName().equalsIgnoreCase(name)) {
                return size;
            }
        }
        return null;
    }
}

package com.valdato.snuppsdroid.analytics;

/**
 * Types of resources available (used in Base57 encoding from userId and itemId)
 */
public enum Base57ResourceType {
    /**
     * Values occupy the 4-bit field at bit 28 in Base57ResourceMapper, so they must stay between 0
     * and 15.
     */
    USER(0),
    ITEM(1),
    VIEW(2),
    SHELF(3),
    SNUPPDATE(4),
    COMMENT(5),
    MESSAGE(6),
    INTEREST(7),
    GROUP(8),
    POST(9),
    LISTING(10);

    int value;
    Base57ResourceType(int value) {
        this.value = value;
    }
}

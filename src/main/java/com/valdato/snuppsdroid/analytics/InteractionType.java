/*
 * Lists kinds of interaction, each with a fixed integer code from 0 to 23 in declaration order.
 */
package com.valdato.snuppsdroid.analytics;

public enum InteractionType {
    CANCEL(0),
    WOW(1),
    OPEN(2),
    FOLLOW(3),
    WATCH(4),
    COMMENT(5),
    MESSAGE(6),
    SHARE_TO_SOCIAL(7),
    SHARE_TO_INTEREST(8),
    SHARE_TO_DIRECT_MESSAGE(9),
    REPORT(10),
    EXPORT(11),
    LIST_FOR_SALE(12),
    VIEW_LISTING(13),
    LIKE(14),
    BLOCK_USER(15),
    SHARE_TO_GROUP(16),
    JOIN_GROUP(17),
    MAKE_OFFER(18),
    WITHDRAW_OFFER(19),
    ACCEPT_OFFERS(20),
    REJECT_OFFER(21),
    OFFER_INTERESTED(22),
    MARK_AS_SOLD(23),;

    /**
     * getValue returns this explicit code, so it does not change if the entries are reordered,
     * unlike ordinal().
     */
    private final int value;

    InteractionType(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }
}

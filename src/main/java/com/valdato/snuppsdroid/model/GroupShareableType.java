/*
 * Lists the three kinds of shareable content; getPostType maps each kind to the group post type
 * that announces it.
 */
package com.valdato.snuppsdroid.model;

public enum GroupShareableType {
    ITEM, SNUPPDATE, SHELF;

    public GroupPostType getPostType() {
        switch (this) {
        case ITEM:
            return GroupPostType.NEW_ITEM_POST;
        case SNUPPDATE:
            return GroupPostType.NEW_SNUPPDATE_POST;
        case SHELF:
            return GroupPostType.NEW_SHELF_POST;
        // Reached by no current constant, since all three cases return above.
        default:
            return null;
        }
    }
}

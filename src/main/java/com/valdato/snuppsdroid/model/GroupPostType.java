/*
 * Kinds of content a group post can carry.
 */
package com.valdato.snuppsdroid.model;

public enum GroupPostType {
    NEW_ITEM_POST, NEW_SNUPPDATE_POST, NEW_TEXT_POST, NEW_SHELF_POST;

    /**
     * Needs an exact, case-sensitive name match. An unknown name returns null, and a null name
     * throws.
     */
    public static GroupPostType findByName(String groupPostTypeName) {
        for (GroupPostType groupPostType : GroupPostType.values()) {
            if (groupPostTypeName.equals(groupPostType.toString())) {
                return groupPostType;
            }
        }
        return null;
    }
}

/*
 * Sections that group item attributes for display, each with a title string resource, an optional
 * subtitle resource and an ordered list of ItemAttribute constants. Every group here passes null
 * as its subtitle. No attribute appears in two groups. DESCRIPTION, LOCATION and RATING belong to
 * no group.
 */
package com.valdato.snuppsdroid.model;

import com.valdato.snuppsdroid.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public enum ItemAttributeDisplayGroup {

    GROUP_DETAILS(R.string.item_attribute_group_details_title,
            null,
            ItemAttribute.MANUFACTURER,
            ItemAttribute.MODEL,
            ItemAttribute.SERIAL_NUMBER,
            ItemAttribute.CREATOR,
            ItemAttribute.YEAR_MADE,
            ItemAttribute.QUANTITY),

    GROUP_VALUE(R.string.item_attribute_group_value_title,
            null,
            ItemAttribute.PURCHASE_PRICE,
            ItemAttribute.DATE_OF_PURCHASE,
            ItemAttribute.PURCHASED_FROM,
            ItemAttribute.CURRENT_VALUE),

    GROUP_WARRANTY(R.string.item_attribute_group_warranty_title,
            null,
            ItemAttribute.WARRANTY_EXPIRES,
            ItemAttribute.WARRANTY_NUMBER),

    GROUP_NOTES(R.string.item_attribute_note_title,
            null,
            ItemAttribute.NOTES);


    private int displayName;
    /**
     * Boxed so a group can have no subtitle; callers must check for null before using it as a
     * resource id.
     */
    private Integer displaySubTitle;
    private List<ItemAttribute> attributes;

    ItemAttributeDisplayGroup(int displayName, Integer displaySubTitle, ItemAttribute... attributes) {
        this.displayName = displayName;
        this.displaySubTitle = displaySubTitle;
        // Copied into a mutable ArrayList in the order the attributes are listed in the constant.
        this.attributes = new ArrayList<>(Arrays.asList(attributes));
    }

    public final int getDisplayName() {
        return displayName;
    }

    public final Integer getDisplaySubTitle() {
        return displaySubTitle;
    }

    /**
     * Returns the live list held by the enum constant, so a change made by one caller is seen by
     * every other user of that group.
     */
    public final List<ItemAttribute> getAttributes() {
        return attributes;
    }
}

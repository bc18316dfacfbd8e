/*
 * Defines the section headers of the item attribute list, each tied to the string resource for its
 * title. ItemAttributesViewBinder uses them as map keys.
 */
package com.valdato.snuppsdroid.presentation.item.viewbinder;

import androidx.annotation.StringRes;

import com.valdato.snuppsdroid.R;

enum ItemAttributeHeader
{
    PUBLIC_HEADER(R.string.item_attribute_group_details_title),
    /**
     * Shares the details title with PUBLIC_HEADER, so both sections show the same heading text.
     */
    PRIVATE_HEADER(R.string.item_attribute_group_details_title),
    VALUE_HEADER(R.string.item_attribute_group_value_title),
    WARRANTY_HEADER(R.string.item_attribute_group_warranty_title),
    NOTE_HEADER(R.string.item_attribute_group_notes_title);

    @StringRes private final int textResourceId;

    ItemAttributeHeader(@StringRes int textResourceId)
    {
        this.textResourceId = textResourceId;
    }

    public int getTextResourceId()
    {
        return textResourceId;
    }
}

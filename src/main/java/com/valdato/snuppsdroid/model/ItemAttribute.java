/*
 * Fixed catalogue of item attributes, each tying a server-side name to a display string resource,
 * a layout view id and an ItemAttributeDataType. findByName maps a name read from data back to its
 * constant. withValue or setValue attach a value to a constant. Each constant is a single JVM-wide
 * instance, so a value stored on it is shared by every caller holding that constant.
 */
package com.valdato.snuppsdroid.model;

import androidx.annotation.IdRes;

import com.valdato.snuppsdroid.R;

public enum ItemAttribute {

    DESCRIPTION("Remarks", R.string.title_description, R.id.description, ItemAttributeDataType.ATTRIBUTE_TEXT),
    CURRENT_VALUE("Current Value", R.string.item_attribute_current_value_title, R.id.current_value, ItemAttributeDataType.ATTRIBUTE_CURRENCY),
    DATE_OF_PURCHASE("Date of Purchase", R.string.item_attribute_date_of_purchase_title, R.id.purchase_date, ItemAttributeDataType.ATTRIBUTE_DATE),
    LOCATION("Location", R.string.item_attribute_location_title, R.id.location, ItemAttributeDataType.ATTRIBUTE_TEXT),
    MANUFACTURER("Manufacturer", R.string.item_attribute_manufacturer_title, R.id.brand, ItemAttributeDataType.ATTRIBUTE_TEXT),
    MODEL("Model Number", R.string.item_attribute_model_number_title, R.id.model, ItemAttributeDataType.ATTRIBUTE_STRING),
    NOTES("Notes", R.string.item_attribute_group_notes_title, R.id.private_note, ItemAttributeDataType.ATTRIBUTE_TEXT),
    PURCHASE_PRICE("Purchase Price", R.string.item_attribute_purchase_price_title, R.id.purchase_price, ItemAttributeDataType.ATTRIBUTE_CURRENCY),
    PURCHASED_FROM("Purchased From", R.string.item_attribute_purchased_from_title, R.id.purchased_from, ItemAttributeDataType.ATTRIBUTE_TEXT),
    QUANTITY("Quantity", R.string.item_attribute_quantity_title, R.id.quantity, ItemAttributeDataType.ATTRIBUTE_STRING),
    SERIAL_NUMBER("Serial Number", R.string.item_attribute_serial_number_title, R.id.serial_number, ItemAttributeDataType.ATTRIBUTE_STRING),
    WARRANTY_EXPIRES("Warranty Expiration Date", R.string.item_attribute_warranty_expiration_date_title, R.id.warranty_date, ItemAttributeDataType.ATTRIBUTE_DATE),
    WARRANTY_NUMBER("Warranty Number", R.string.item_attribute_warranty_number_title, R.id.warranty_number, ItemAttributeDataType.ATTRIBUTE_STRING),
    CREATOR("Creator", R.string.item_attribute_creator_title, R.id.author, ItemAttributeDataType.ATTRIBUTE_STRING),
    YEAR_MADE("Year Made", R.string.item_attribute_year_made_title, R.id.year_made, ItemAttributeDataType.ATTRIBUTE_TEXT),
    /**
     * RATING passes 0 instead of a view id, so getViewId returns 0 for it rather than an IdRes
     * value.
     */
    RATING("Rating", R.string.title_rating, 0, ItemAttributeDataType.ATTRIBUTE_RATING);

    /**
     * Text matched by findByName; separate from the localized displayName resource.
     */
    private String name;
    private int displayName;
    private @IdRes int viewId;
    private ItemAttributeDataType type;
    /**
     * Not set by the constructor; stays null until withValue or setValue runs, and is shared by
     * all users of the constant.
     */
    private Object value;

    ItemAttribute(String name, int displayName, @IdRes int viewId, ItemAttributeDataType type) {
        this.name = name;
        this.displayName = displayName;
        this.viewId = viewId;
        this.type = type;
    }

    /**
     * Finds the attribute whose name matches the given string. Names are compared case-insensitively.
     *
     * @param attributeName name of an attribute
     * @return matching attribute, or null if none matches
     */
    public static ItemAttribute findByName(String attributeName) {
        // Linear scan in declaration order returning the first case-insensitive match, e.g.
        // "serial number" matches SERIAL_NUMBER's "Serial Number". A null attributeName throws
        // NullPointerException, since equalsIgnoreCase is called on it.
        for (ItemAttribute type : ItemAttribute.values()) {
            if (attributeName.equalsIgnoreCase(type.getName())) {
                return type;
            }
        }
        return null;
    }

    public final String getName() {
        return name;
    }

    public final int getDisplayName() {
        return displayName;
    }

    public final ItemAttributeDataType getType() {
        return type;
    }

    /**
     * Does what setValue does but returns the constant so calls can be chained; what comes back is
     * the shared constant itself, not a copy.
     */
    public final ItemAttribute withValue(Object value) {
        this.value = value;
        return this;
    }

    public final Object getValue() {
        return value;
    }

    public final void setValue(Object value) {
        this.value = value;
    }

    @IdRes
    public final int getViewId() {
        return viewId;
    }
}

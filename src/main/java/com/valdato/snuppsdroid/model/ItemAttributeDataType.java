/*
 * Value kinds an ItemAttribute can hold, chosen per attribute constant.
 */
package com.valdato.snuppsdroid.model;

public enum ItemAttributeDataType {
    ATTRIBUTE_CURRENCY,
    ATTRIBUTE_TEXT,
    ATTRIBUTE_DATE,
    ATTRIBUTE_STRING,
    ATTRIBUTE_RATING
}

/*
 * Kinds of primary button chosen by ShopListingBusinessLogic.shopButtonTypeToShow.
 */
package com.valdato.snuppsdroid.data.shop;

public enum ShopButtonType {
    BUY_NOW,
    MANAGE,
    VIEW,
    ENDED,
    RELIST_ITEM,
    SOLD,
    PLACE_BID,
    END_LISTING
}

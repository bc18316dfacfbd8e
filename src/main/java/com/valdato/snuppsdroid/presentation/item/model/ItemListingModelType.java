/*
 * Listing-section kinds; ItemListingModel.create picks exactly one per item.
 */
package com.valdato.snuppsdroid.presentation.item.model;

public enum ItemListingModelType {
  NOT_LISTED, SOLD, SELLER, BUYER
}

/*
 * Supplies ids 0 to 2 for an item owner's accept-offer button, with one factory per id that adds a
 * caption and an enabled flag.
 */
package com.valdato.snuppsdroid.presentation.item.model.owner;

import androidx.annotation.NonNull;

import com.valdato.snuppsdroid.presentation.common.ButtonDescriptor;

public class ItemOwnerAcceptOfferButtonDescriptor {

  /**
   * These ids overlap with other button id sets: BUYER_MAKE_OFFER is 2 here but 1 in
   * ItemHeaderShopButtonType. A descriptor's id is therefore only meaningful together with the
   * class that built it.
   */
  public static final int SELLER_VALDATO_LISTING = 0;
  public static final int SELLER_NO_VALDATO_LISTING = 1;
  public static final int BUYER_MAKE_OFFER = 2;

  private ItemOwnerAcceptOfferButtonDescriptor() {
  }

  @NonNull
  public static ButtonDescriptor sellerValdatoListing(@NonNull String caption, boolean enable) {
    return new ButtonDescriptor(SELLER_VALDATO_LISTING, caption, enable);
  }

  @NonNull
  public static ButtonDescriptor sellerNoValdatoListing(@NonNull String caption, boolean enable) {
    return new ButtonDescriptor(SELLER_NO_VALDATO_LISTING, caption, enable);
  }

  @NonNull
  public static ButtonDescriptor getBuyerMakeOffer(@NonNull String caption, boolean enable) {
    return new ButtonDescriptor(BUYER_MAKE_OFFER, caption, enable);
  }

}

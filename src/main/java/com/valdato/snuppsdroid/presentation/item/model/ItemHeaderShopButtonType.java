/*
 * Defines integer ids for the shop button in an item header. Static factories wrap one id with a
 * caption and an enabled flag into a ButtonDescriptor, so callers pick a button kind by calling a
 * factory instead of passing raw numbers.
 */
package com.valdato.snuppsdroid.presentation.item.model;

import androidx.annotation.NonNull;

import com.valdato.snuppsdroid.presentation.common.ButtonDescriptor;

/**
 * Holds only constants and factories, and the private constructor keeps it from being
 * instantiated.
 */
public final class ItemHeaderShopButtonType {

  private ItemHeaderShopButtonType() {
  }

  /**
   * The twelve ids are distinct and cover 0 to 11, but they are not in declaration order:
   * BUYER_EBAY_AUCTION is 0 while EBAY_FIXED_PRICE is 5. Code must compare against the constants,
   * never against positions.
   */
  public static final int EBAY_FIXED_PRICE = 5;
  public static final int BUYER_EBAY_AUCTION = 0;
  public static final int SELLER_EBAY_AUCTION = 6;
  public static final int BUYER_OFFER_ACCEPTED = 2;
  public static final int BUYER_OFFERED = 3;
  public static final int BUYER_MAKE_OFFER = 1;
  public static final int BUYER_SOLD = 4;
  public static final int SELLER_EBAY_AUCTION_WITHOUT_BIDS = 7;
  public static final int SELLER_OFFERS = 8;
  public static final int SELLER_SOLD = 9;
  public static final int ENDED = 10;
  public static final int SELLER_NO_OFFERS = 11;

  @NonNull
  public static ButtonDescriptor ebayFixedPrice(@NonNull String caption, boolean enable) {
    // Every factory here builds a new descriptor and passes caption and enable through unchanged;
    // only the id differs between them.
    return new ButtonDescriptor(EBAY_FIXED_PRICE, caption, enable);
  }

  @NonNull
  public static ButtonDescriptor buyerEbayAuction(@NonNull String caption, boolean enable) {
    return new ButtonDescriptor(BUYER_EBAY_AUCTION, caption, enable);
  }

  @NonNull
  public static ButtonDescriptor sellerEbayAuction(@NonNull String caption, boolean enable) {
    return new ButtonDescriptor(SELLER_EBAY_AUCTION, caption, enable);
  }

  @NonNull
  public static ButtonDescriptor buyerOfferAccepted(@NonNull String caption, boolean enable) {
    return new ButtonDescriptor(BUYER_OFFER_ACCEPTED, caption, enable);
  }

  @NonNull
  public static ButtonDescriptor buyerOffered(@NonNull String caption, boolean enable) {
    return new ButtonDescriptor(BUYER_OFFERED, caption, enable);
  }

  @NonNull
  public static ButtonDescriptor buyerMakeOffer(@NonNull String caption, boolean enable) {
    return new ButtonDescriptor(BUYER_MAKE_OFFER, caption, enable);
  }

  @NonNull
  public static ButtonDescriptor buyerSold(@NonNull String caption, boolean enable) {
    return new ButtonDescriptor(BUYER_SOLD, caption, enable);
  }

  @NonNull
  public static ButtonDescriptor sellerEbayAuctionWithoutBids(@NonNull String caption, boolean enable) {
    // Uses id 7, which differs from sellerEbayAuction's 6, so a seller auction with bids and one
    // without bids can be told apart.
    return new ButtonDescriptor(SELLER_EBAY_AUCTION_WITHOUT_BIDS, caption, enable);
  }

  @NonNull
  public static ButtonDescriptor sellerOffers(@NonNull String caption, boolean enable) {
    return new ButtonDescriptor(SELLER_OFFERS, caption, enable);
  }

  @NonNull
  public static ButtonDescriptor sellerSold(@NonNull String caption, boolean enable) {
    return new ButtonDescriptor(SELLER_SOLD, caption, enable);
  }

  @NonNull
  public static ButtonDescriptor sellerNoOffers(@NonNull String caption, boolean enable) {
    return new ButtonDescriptor(SELLER_NO_OFFERS, caption, enable);
  }
}

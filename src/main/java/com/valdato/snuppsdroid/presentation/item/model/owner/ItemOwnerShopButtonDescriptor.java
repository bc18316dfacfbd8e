/*
 * Supplies owner shop button descriptors with ids 0 and 1. They are built through the two-argument
 * ButtonDescriptor constructor, so unlike ItemHeaderShopButtonType they take no enabled flag.
 */
package com.valdato.snuppsdroid.presentation.item.model.owner;

import androidx.annotation.NonNull;

import com.valdato.snuppsdroid.presentation.common.ButtonDescriptor;

public final class ItemOwnerShopButtonDescriptor {

  public static final int BUYER_OFFERED = 0;
  public static final int BUYER_MAKE_OFFER = 1;

  private ItemOwnerShopButtonDescriptor() {
  }

  @NonNull
  public static ButtonDescriptor buyerOffered(@NonNull String caption) {
    return new ButtonDescriptor(BUYER_OFFERED, caption);
  }

  @NonNull
  public static ButtonDescriptor buyerMakeOffer(@NonNull String caption) {
    return new ButtonDescriptor(BUYER_MAKE_OFFER, caption);
  }
}

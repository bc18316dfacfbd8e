/*
 * Supplies message button descriptors through the two-argument ButtonDescriptor constructor, so
 * they carry no enabled flag. simple() passes a null caption.
 */
package com.valdato.snuppsdroid.presentation.item.model.owner;

import androidx.annotation.NonNull;

import com.valdato.snuppsdroid.presentation.common.ButtonDescriptor;

public final class ItemOwnerMessageButtonType {

  private ItemOwnerMessageButtonType() {
  }

  public static final int SIMPLE = 0;
  public static final int BUYER_OFFER_ACCEPTED = 1;

  @NonNull
  public static ButtonDescriptor buyerOfferAccepted(@NonNull String caption) {
    return new ButtonDescriptor(BUYER_OFFER_ACCEPTED, caption);
  }

  @NonNull
  public static ButtonDescriptor simple() {
    return new ButtonDescriptor(SIMPLE, null);
  }

}

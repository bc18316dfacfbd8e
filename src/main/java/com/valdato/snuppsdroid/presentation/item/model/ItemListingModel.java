/*
 * Builds the view model for an item's listing section from the item's shop listings. create first
 * checks for any SOLD listing, and a SOLD listing takes priority over every other case. Otherwise
 * it calls the seller or buyer sub-model factory, depending on whether the item is the user's own.
 * When that factory returns null, the item falls back to NOT_LISTED. The type field tells which
 * sub-model is set: only SELLER carries sellerModel, only BUYER carries buyerModel, and SOLD and
 * NOT_LISTED carry neither.
 */
package com.valdato.snuppsdroid.presentation.item.model;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valdato.collection.IterableUtil;
import com.valdato.snuppsdroid.model.ChangeModelList;
import com.valdato.snuppsdroid.model.EbayShopListing;
import com.valdato.snuppsdroid.model.Item;
import com.valdato.snuppsdroid.model.ShopListing;
import com.valdato.snuppsdroid.model.ShopListingStatus;
import com.valdato.snuppsdroid.model.ValdatoShopListing;
import com.valdato.snuppsdroid.presentation.item.model.buyer.ItemListingBuyerModel;
import com.valdato.snuppsdroid.presentation.item.model.seller.ItemListingSellerModel;
import com.valdato.snuppsdroid.util.LogUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class ItemListingModel {

  /**
   * Uses source retention, so lint limits appearance arguments to APPEARANCE_CARD or
   * APPEARANCE_ITEM at no runtime cost.
   */
  @Retention(RetentionPolicy.SOURCE)
  @IntDef({APPEARANCE_CARD, APPEARANCE_ITEM})
  public @interface ItemListingModelAppearance {}
  public static final int APPEARANCE_CARD = 1;
  public static final int APPEARANCE_ITEM = 2;

  @NonNull
  public final Item item;
  @Nullable
  public final Long soldTimestamp;
  @NonNull
  public final ItemListingModelType type;
  @Nullable
  public final ItemListingSellerModel sellerModel;
  @Nullable
  public final ItemListingBuyerModel buyerModel;

  @NonNull
  public static ItemListingModel create(@NonNull Item modelItem, @ItemListingModelAppearance int appearance) {
    ChangeModelList<ShopListing> shopListings = modelItem.getShopListings();
    // Computed before the SOLD check. Past that check no listing is SOLD, so this value is null
    // for every SELLER, BUYER and NOT_LISTED model.
    final Long soldTimestamp = getSoldTimestamp(shopListings);

    if (IterableUtil.any(shopListings, listing -> listing.getListingStatus() == ShopListingStatus.SOLD)) {
      return new ItemListingModel(modelItem, ItemListingModelType.SOLD, soldTimestamp);
    }

    ItemListingModel model = null;
    if (modelItem.isMine()) {
      // Only the seller path uses appearance; the buyer factory does not take it.
      final ItemListingSellerModel sellerModel = ItemListingSellerModel.create(shopListings, appearance);
      if (sellerModel != null) {
        model = new ItemListingModel(modelItem, ItemListingModelType.SELLER, soldTimestamp, sellerModel, null);
      }
    }
    else {
      final ItemListingBuyerModel buyerModel = ItemListingBuyerModel.create(shopListings);
      if (buyerModel != null) {
        model = new ItemListingModel(modelItem, ItemListingModelType.BUYER, soldTimestamp, null, buyerModel);
      }
    }
    // Reached when the chosen sub-model factory returns null. For example, a non-owner viewing an
    // item that has no ACTIVE Valdato or eBay listing gets NOT_LISTED.
    if (model == null) {
      model = new ItemListingModel(modelItem, ItemListingModelType.NOT_LISTED, null);
    }
    return model;
  }

  /**
   * Uses the first SOLD listing only. A Valdato listing gives its last update time, an eBay listing
   * gives its end time, and any other subclass gives null.
   */
  @Nullable
  private static Long getSoldTimestamp(@NonNull ChangeModelList<ShopListing> shopListings) {
    final ShopListing soldListing = IterableUtil.find(shopListings, listing -> listing.getListingStatus() == ShopListingStatus.SOLD);
    if (soldListing == null) {
      return null;
    }
    else if (soldListing instanceof ValdatoShopListing) {
      return ((ValdatoShopListing) soldListing).getLastUpdated();
    }
    else if (soldListing instanceof EbayShopListing) {
      LogUtil.error("Not implemented yet.");
      return ((EbayShopListing) soldListing).getEndTime();
    }
    return null;
  }

  /**
   * Shortcut for the SOLD and NOT_LISTED cases, which carry no seller or buyer sub-model.
   */
  private ItemListingModel(@NonNull Item modelItem, @NonNull ItemListingModelType type, @Nullable Long soldTimestamp) {
    this(modelItem, type, soldTimestamp, null, null);
  }

  private ItemListingModel(@NonNull Item modelItem,
                          @NonNull ItemListingModelType type,
                          @Nullable Long soldTimestamp,
                          @Nullable ItemListingSellerModel sellerModel,
                          @Nullable ItemListingBuyerModel buyerModel) {
    this.item = modelItem;
    this.soldTimestamp = soldTimestamp;
    this.sellerModel = sellerModel;
    this.type = type;
    this.buyerModel = buyerModel;
  }
}

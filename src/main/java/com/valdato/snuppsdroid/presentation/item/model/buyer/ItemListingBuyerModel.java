package com.valdato.snuppsdroid.presentation.item.model.buyer;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valdato.collection.IterableUtil;
import com.valdato.snuppsdroid.model.EbayShopListing;
import com.valdato.snuppsdroid.model.ShopListing;
import com.valdato.snuppsdroid.model.ShopListingStatus;
import com.valdato.snuppsdroid.model.ShopListingType;
import com.valdato.snuppsdroid.model.ValdatoShopListing;

import java.util.List;

/**
 * Buyer view of an item's listings. At most one Valdato part and one eBay part are held, and at
 * least one of them is always non-null.
 */
public final class ItemListingBuyerModel {

  @Nullable
  public final ValdatoListingBuyerModel valdatoListingBuyerModel;
  @Nullable public final EbayListingBuyerModel ebayListingBuyerModel;

  /**
   * Returns null when neither a usable Valdato listing nor a usable eBay listing exists. The caller
   * then treats the item as not listed.
   */
  @Nullable
  public static ItemListingBuyerModel create(@NonNull List<ShopListing> listings) {
    final ValdatoListingBuyerModel valdatoModel = getValdatoListingBuyerModel(listings);
    final EbayListingBuyerModel ebayModel = getEbayListingBuyerModel(listings);

    if (valdatoModel == null && ebayModel == null) {
      return null;
    }
    return new ItemListingBuyerModel(valdatoModel, ebayModel);
  }

  private static ValdatoListingBuyerModel getValdatoListingBuyerModel(@NonNull List<ShopListing> listings) {
    // The first ACTIVE Valdato listing is taken, as on the seller side. If there is none or it has
    // no creation time, no Valdato part is built.
    final ValdatoShopListing listing = (ValdatoShopListing) IterableUtil.find(listings,
      item -> item instanceof ValdatoShopListing && item.getListingStatus() == ShopListingStatus.ACTIVE);
    if ((listing == null)
      || listing.getListingStatus() != ShopListingStatus.ACTIVE
      || listing.getCreated() == null) {
      return null;
    }
    return new ValdatoListingBuyerModel(listing, listing.getCreated(), listing.getOffer());
  }

  private static EbayListingBuyerModel getEbayListingBuyerModel(@NonNull List<ShopListing> listings) {
    // Only the first eBay listing is checked. It needs ACTIVE status, a listing type and a start
    // time, because the constructor takes the type as non-null and the start time as a primitive
    // long.
    final EbayShopListing listing = IterableUtil.findType(listings, EbayShopListing.class);
    if ((listing == null)
      || listing.getListingStatus() != ShopListingStatus.ACTIVE
      || listing.getListingType() == null
      || listing.getStartTime() == null) {
      return null;
    }
    return new EbayListingBuyerModel(
      listing,
      listing.getListingType(),
      listing.getBidCount(),
      (listing.getListingType() == ShopListingType.FIXED_PRICE_ITEM) ? listing.getPriceFormatted() : null,
      listing.getStartTime()
    );
  }

  private ItemListingBuyerModel(@Nullable ValdatoListingBuyerModel valdatoListingBuyerModel,
                                @Nullable EbayListingBuyerModel ebayListingBuyerModel) {
    this.valdatoListingBuyerModel = valdatoListingBuyerModel;
    this.ebayListingBuyerModel = ebayListingBuyerModel;
  }
}

/*
 * Picks the shop button shown for an item listing, returning null when there is none.
 * getShopButtonDescriptor branches on the listing type: seller and buyer listings each choose
 * between their Valdato and eBay sub-models, then map listing status, offer status and listing
 * type onto ItemHeaderShopButtonType factories with localized titles. Sold listings get a sold
 * button chosen by whether the item belongs to the user. The defaultToValdatoListingsOnly flag
 * makes the seller path skip the eBay listing and show an accepting-offers button when there are
 * no offers.
 */
package com.valdato.snuppsdroid.presentation.item;

import android.content.res.Resources;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.infrastructure.Contracts;
import com.valdato.snuppsdroid.model.ShopListingOfferStatus;
import com.valdato.snuppsdroid.model.ShopListingStatus;
import com.valdato.snuppsdroid.presentation.common.ButtonDescriptor;
import com.valdato.snuppsdroid.presentation.item.model.ItemHeaderShopButtonType;
import com.valdato.snuppsdroid.presentation.item.model.ItemListingModel;
import com.valdato.snuppsdroid.presentation.item.model.buyer.EbayListingBuyerModel;
import com.valdato.snuppsdroid.presentation.item.model.buyer.ItemListingBuyerModel;
import com.valdato.snuppsdroid.presentation.item.model.buyer.ValdatoListingBuyerModel;
import com.valdato.snuppsdroid.presentation.item.model.seller.EbayListingSellerModel;
import com.valdato.snuppsdroid.presentation.item.model.seller.ItemListingSellerModel;
import com.valdato.snuppsdroid.presentation.item.model.seller.ValdatoListingSellerModel;
import com.valdato.snuppsdroid.util.StringUtil;

public final class ButtonDescriptorUtil {

  @Nullable
  public static ButtonDescriptor getShopButtonDescriptor(@NonNull Resources resources,
      @NonNull ItemListingModel listing) {
    // With the flag false, a seller's eBay listing takes precedence over the Valdato listing.
    return getShopButtonDescriptor(resources, listing, false);
  }

  @Nullable
  public static ButtonDescriptor getShopButtonDescriptor(@NonNull Resources resources,
      @NonNull ItemListingModel listing, boolean defaultToValdatoListingsOnly) {
    switch (listing.type) {
      case SELLER:
        // A SELLER listing must carry a seller model and a BUYER listing a buyer model; the
        // contract check rejects a missing one.
        Contracts.ensureNonNull(listing.sellerModel, "sellerModel must exists at this point.");
        return getShopButtonSellerDescriptor(resources, listing.sellerModel,
            defaultToValdatoListingsOnly);
      case BUYER:
        Contracts.ensureNonNull(listing.buyerModel, "buyerModel must exists at this point.");
        return getShopButtonBuyerDescriptor(resources, listing.buyerModel);
      case SOLD: {
        // The title is upper-cased and both sold buttons pass false where the other branches pass
        // true.
        String title = resources.getString(R.string.listing_sold_title).toUpperCase();
        if (listing.item.isMine()) {
          return ItemHeaderShopButtonType.sellerSold(title, false);
        } else {
          return ItemHeaderShopButtonType.buyerSold(title, false);
        }
      }
    }
    // Reached only when the type is none of the three handled cases.
    return null;
  }

  @Nullable
  private static ButtonDescriptor getShopButtonBuyerDescriptor(@NonNull Resources resources,
      @NonNull ItemListingBuyerModel model) {
    ValdatoListingBuyerModel valdatoListingBuyerModel = model.valdatoListingBuyerModel;
    // Precedence for buyers: an accepted Valdato offer first, then any eBay listing, then the
    // Valdato listing by its offer status. For example, an OFFERED Valdato listing together with
    // an eBay listing shows the eBay button.
    if (valdatoListingBuyerModel != null
        && valdatoListingBuyerModel.offerStatus == ShopListingOfferStatus.ACCEPTED) {
      return getShopButtonValdatoBuyerDescriptor(resources, valdatoListingBuyerModel);
    }
    EbayListingBuyerModel ebayListingBuyerModel = model.ebayListingBuyerModel;
    if (ebayListingBuyerModel != null) {
      return getShopButtonEbayBuyerDescriptor(resources, ebayListingBuyerModel);
    }
    // This model may be null here, which yields no button.
    return getShopButtonValdatoBuyerDescriptor(resources, valdatoListingBuyerModel);
  }

  @Nullable
  private static ButtonDescriptor getShopButtonEbayBuyerDescriptor(@NonNull Resources resources,
      @NonNull EbayListingBuyerModel model) {
    ButtonDescriptor shopButton = null;
    // Listing types other than these two leave the button null. An auction uses the last bid price
    // as given, but a fixed-price button needs a non-blank price.
    switch (model.listingType) {
      case AUCTION:
        shopButton = ItemHeaderShopButtonType.buyerEbayAuction(model.lastBidPrice, true);
        break;

      case FIXED_PRICE_ITEM:
        String price = model.fixedPrice;
        if (!StringUtil.isNullOrWhitespace(price)) {
          shopButton = ItemHeaderShopButtonType.ebayFixedPrice(price, true);
        }
        break;
    }
    return shopButton;
  }

  @Nullable
  private static ButtonDescriptor getShopButtonValdatoBuyerDescriptor(@NonNull Resources resources,
      @Nullable ValdatoListingBuyerModel model) {
    // Null arrives when the buyer model has neither a Valdato nor an eBay sub-model.
    if (model == null) {
      return null;
    }
    ButtonDescriptor shopButton = null;
    // REJECTED, WITHDRAWN and NOT_OFFERED all lead back to the make-offer button; OFFERED shows
    // the formatted offer amount in its title.
    switch (model.offerStatus) {
      case OFFERED:
        shopButton = ItemHeaderShopButtonType.buyerOffered(
            resources.getString(R.string.listing_offer_made_title, model.offer.getAmountFormatted()),
            true);
        break;

      case ACCEPTED:
        shopButton = ItemHeaderShopButtonType.buyerOfferAccepted(
            resources.getString(R.string.listing_offer_accepted_short_action), true);
        break;

      case REJECTED:
      case WITHDRAWN:
      case NOT_OFFERED:
        shopButton = ItemHeaderShopButtonType.buyerMakeOffer(
            resources.getString(R.string.listing_offer_make_title), true);
        break;
    }
    return shopButton;
  }

  @Nullable
  private static ButtonDescriptor getShopButtonSellerDescriptor(@NonNull Resources resources,
      @NonNull ItemListingSellerModel model, boolean defaultToValdatoListingsOnly) {
    EbayListingSellerModel ebayListingSellerModel = model.ebaySellerModel;
    // The eBay listing wins unless the caller asked for Valdato listings only.
    if (ebayListingSellerModel != null && !defaultToValdatoListingsOnly) {
      return getShopButtonEbaySellerDescriptor(resources, ebayListingSellerModel);
    }
    ValdatoListingSellerModel valdatoListingSellerModel = model.valdatoSellerModel;
    if (valdatoListingSellerModel != null) {
      return getShopButtonValdatoSellerDescriptor(resources, valdatoListingSellerModel, defaultToValdatoListingsOnly);
    }
    return null;
  }

  @Nullable
  private static ButtonDescriptor getShopButtonValdatoSellerDescriptor(@NonNull Resources resources,
      @NonNull ValdatoListingSellerModel model, boolean defaultToValdatoListingsOnly) {
    int offerCount = (int) model.listing.getOfferCount();
    // An inactive listing shows no button, whatever its offer count.
    if (model.listing.getListingStatus() != ShopListingStatus.ACTIVE) {
      return null;
    }
    // The count picks the plural form and fills the text, e.g. 3 offers selects the plural form
    // for 3 and formats it with 3. With no offers and the flag false there is no button.
    if (offerCount > 0) {
      String title = resources.getQuantityString(R.plurals.listing_offer_count_title,
          offerCount, offerCount);
      return ItemHeaderShopButtonType.sellerOffers(title, true);
    } else if (defaultToValdatoListingsOnly) {
      String title = resources.getString(R.string.listing_offers_accepting_title);
      return ItemHeaderShopButtonType.sellerNoOffers(title, true);
    }
    return null;
  }

  @Nullable
  private static ButtonDescriptor getShopButtonEbaySellerDescriptor(@NonNull Resources resources,
      @NonNull EbayListingSellerModel model) {
    // Only an active eBay listing gets a button.
    if (model.listingStatus != ShopListingStatus.ACTIVE) {
      return null;
    }
    ButtonDescriptor shopButton = null;
    // There's an active listing, so set the title based on the listing type.
    switch (model.listingType) {
      case AUCTION:
        String price = model.lastBidPrice;
        // When appearance equals 2, the formatted bid count replaces the last bid price as the
        // auction button text.
        if (model.appearance == 2) {
          price = model.getBidCountFormatted(resources);
        }
        shopButton = ItemHeaderShopButtonType.sellerEbayAuction(price, true);
        break;

      case FIXED_PRICE_ITEM:
        String fixedPrice = model.fixedPrice;
        if (!StringUtil.isNullOrWhitespace(fixedPrice)) {
          shopButton = ItemHeaderShopButtonType.ebayFixedPrice(fixedPrice, true);
        }
        break;
    }
    return shopButton;
  }
}

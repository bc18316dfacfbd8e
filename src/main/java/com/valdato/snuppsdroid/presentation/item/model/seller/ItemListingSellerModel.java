package com.valdato.snuppsdroid.presentation.item.model.seller;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valdato.collection.IterableUtil;
import com.valdato.snuppsdroid.data.shop.ShopListingAuthority;
import com.valdato.snuppsdroid.model.EbayShopListing;
import com.valdato.snuppsdroid.model.Offers;
import com.valdato.snuppsdroid.model.ShopListing;
import com.valdato.snuppsdroid.model.ShopListingStatus;
import com.valdato.snuppsdroid.model.ValdatoShopListing;

import java.util.List;

/**
 * Groups the seller's Valdato listing and eBay listing; either part may be null when that listing
 * is absent or incomplete.
 */
public class ItemListingSellerModel
{
    @Nullable
    public final ValdatoListingSellerModel valdatoSellerModel;
    @Nullable public final EbayListingSellerModel ebaySellerModel;

    @Nullable
    public static ItemListingSellerModel create(List<ShopListing> listings, int ebayItemStatusId)
    {
        // Returns null rather than a model whose Valdato listing has no status.
        return !validate(listings) ? null : new ItemListingSellerModel(listings, ebayItemStatusId);
    }

    /**
     * Passes when there is no Valdato-authority listing, or when the first one found has a status.
     */
    private static boolean validate(List<ShopListing> listings)
    {
        final ShopListing sellerListing = IterableUtil.find(listings,
                item -> item.getAuthority() == ShopListingAuthority.VALDATO);
        return sellerListing == null || sellerListing.getListingStatus() != null;
    }

    private ItemListingSellerModel(@NonNull List<ShopListing> listings, int ebayItemStatusId)
    {
        this(getValdatoSellerListing(listings), getEbaySellerListing(listings, ebayItemStatusId));
    }

    private ItemListingSellerModel(@Nullable ValdatoListingSellerModel valdatoSellerModel,
            @Nullable EbayListingSellerModel ebaySellerModel)
    {
        this.valdatoSellerModel = valdatoSellerModel;
        this.ebaySellerModel = ebaySellerModel;
    }

    @Nullable
    private static ValdatoListingSellerModel getValdatoSellerListing(@NonNull List<ShopListing> listings)
    {
        // Only an active Valdato listing is picked; a listing in any other status leaves the Valdato
        // part null.
        final ValdatoShopListing valdatoShopListing = (ValdatoShopListing) IterableUtil.find(listings,
                item -> item instanceof ValdatoShopListing &&
                        item.getListingStatus() == ShopListingStatus.ACTIVE);

        // The status test repeats the find predicate; a missing creation date also drops the
        // listing, since created is a primitive long.
        if(valdatoShopListing == null ||
                valdatoShopListing.getListingStatus() != ShopListingStatus.ACTIVE ||
                valdatoShopListing.getCreated() == null)
            return null;

        // Offers are used without a null check, so an active listing must carry an Offers object.
        final Offers offers = valdatoShopListing.getOffers();
        return new ValdatoListingSellerModel(valdatoShopListing,
                valdatoShopListing.getListingStatus(),
                offers.getTotalCount(),
                offers,
                valdatoShopListing.getCreated());
    }

    @Nullable
    private static EbayListingSellerModel getEbaySellerListing(@NonNull List<ShopListing> listings, int ebayItemStatusId)
    {
        // Takes the first eBay listing in the list; any later ones are ignored.
        final EbayShopListing ebayListing = IterableUtil.findType(listings, EbayShopListing.class);

        // These fields are read unchecked by EbayListingSellerModel, so a listing lacking any of
        // them yields no eBay part.
        if(ebayListing == null
                || ebayListing.getListingType() == null
                || ebayListing.getListingStatus() == null
                || ebayListing.getStartTime() == null
                || ebayListing.getEndTime() == null)
            return null;

        return new EbayListingSellerModel(ebayListing, ebayItemStatusId);
    }

}

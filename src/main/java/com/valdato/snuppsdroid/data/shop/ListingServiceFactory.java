/*
 * Picks the API service that saves a listing, based on the listing's authority type. Only EBAY is
 * handled: it gets an EBayListingService for the listing's own country, with verify-only set to
 * false. Every other type is logged and yields null, so callers must check for null.
 */
package com.valdato.snuppsdroid.data.shop;

import android.content.Context;

import com.valdato.snuppsdroid.data.APIService;
import com.valdato.snuppsdroid.util.LogUtil;

public class ListingServiceFactory {

    public static APIService getService(BaseListing listing, Context context, ListingCompleted listener) {
        ShopListingAuthority authority = listing.getAuthorityType();
        APIService listingService = null;
        switch (authority) {
            case EBAY:
                listingService = new EBayListingService(context, (EBayListing) listing, ((EBayListing) listing).getCountryCode(), listener);
                ((EBayListingService) listingService).setVerifyOnly(false);
                break;
            default:
                LogUtil.warn("Unknown AuthorityType in ListingServiceFactory: " + (authority == null ? "NULL" : authority.getValue()));
        }
        return listingService;
    }
}

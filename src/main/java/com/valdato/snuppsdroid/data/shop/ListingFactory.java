/*
 * Builds a listing object from JSON by reading its authority type first, then parsing with the
 * class for that authority: EBayListing for EBAY, ValdatoListing.from for VALDATO. Returns null
 * when no authority type is found.
 */
package com.valdato.snuppsdroid.data.shop;

import androidx.annotation.Nullable;

import com.valdato.snuppsdroid.infrastructure.Contracts;

import org.json.JSONException;
import org.json.JSONObject;

public class ListingFactory {

    @Nullable
    public static BaseListing from(JSONObject json) throws JSONException {
        BaseListing listing = null;
        ShopListingAuthority authority = BaseListing.readAuthorityTypeFromJson(json);
        if (authority == null) {
            return null;
        }
        switch (authority) {
            case EBAY:
                EBayListing eBayListing = new EBayListing();
                eBayListing.readFromJson(json);
                listing = eBayListing;
                break;
            case VALDATO:
                listing = ValdatoListing.from(json);
                break;
            default:
                // If this call returns, the listing is still null and the method returns null.
                Contracts.throwOnDebug(IllegalStateException.class, "Switch statement must be exhaustive.");
        }
        return listing;
    }
}

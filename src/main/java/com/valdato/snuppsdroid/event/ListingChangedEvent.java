/*
 * Reports the result of an action on an eBay listing, pairing the shop-side EbayShopListing with
 * the EBayListing that names the action. Which constructor runs decides whether the event reads as
 * a success or an error.
 */
package com.valdato.snuppsdroid.event;

import com.valdato.snuppsdroid.data.shop.EBayListing;
import com.valdato.snuppsdroid.model.EbayShopListing;

public class ListingChangedEvent {

    private boolean wasError;
    private EBayListing eBayListing;
    private EbayShopListing ebayShopListing;
    private String error;

    public ListingChangedEvent(EbayShopListing ebayShopListing, EBayListing eBayListing) {
        this.eBayListing = eBayListing;
        this.ebayShopListing = ebayShopListing;
        this.wasError = false;
    }

    /**
     * Chains to the success constructor first, then overrides wasError to true and stores the
     * message; on the success path error stays null.
     */
    public ListingChangedEvent(EbayShopListing ebayShopListing, EBayListing eBayListing, String error) {
        this(ebayShopListing, eBayListing);
        this.error = error;
        this.wasError = true;
    }

    public EbayShopListing getShopItemListing() {
        return ebayShopListing;
    }

    public String getError() {
        return error;
    }

    public boolean isWasError() {
        return wasError;
    }

    /**
     * Delegates to the stored listing, so it throws NullPointerException when the event was built
     * with a null EBayListing.
     */
    public EBayListing.Action getAction() {
        return eBayListing.getAction();
    }

    public EBayListing geteBayListing() {
        return eBayListing;
    }
}

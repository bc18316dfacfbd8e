/*
 * Decides which shop actions and which primary button apply to one EbayShopListing. Each public
 * check first requires a valid listing whose country code is among LocationFactory's eligible
 * locations. After that, only the EBAY authority can return true. Private predicates read status,
 * listing type, bid count and end time. shopButtonTypeToShow combines the checks in a fixed
 * priority order.
 */
package com.valdato.snuppsdroid.data.shop;

import com.valdato.snuppsdroid.model.EbayShopListing;
import com.valdato.snuppsdroid.model.ShopListingStatus;
import com.valdato.snuppsdroid.model.ShopListingType;

import java.util.Date;

public class ShopListingBusinessLogic {

    private final EbayShopListing ebayShopListing;

    /**
     * 1000 * 60 * 60 * 12 = 43,200,000 ms.
     */
    private long TWELVE_HOURS_MS = 1000 * 60 * 60 * 12;

    /**
     * Screen the question is asked from. Only canUnlink compares its value; the other checks
     * ignore it or pass it on.
     */
    public enum Where {
        ITEM_VIEW,
        EDIT_ITEM,
        EDIT_LISTING,
        ITEM_CARD
    }

    public ShopListingBusinessLogic(EbayShopListing ebayShopListing) {
        this.ebayShopListing = ebayShopListing;
    }

    public boolean isAvailableInLocation() {
        if (!EbayShopListing.isValid(ebayShopListing)) return false;
        return LocationFactory.getEligibleLocations().contains(ebayShopListing.getCountryCode());
    }

    /**
     * canUnlink needs an ENDED status, which excludes the active condition, so capability here
     * comes from canEdit or canEnd. Both require more than 12 hours left. In effect this is true
     * for an active unsold fixed-price listing, or a bid-free active auction, with over 12 hours
     * to go.
     */
    public boolean canManage(Where where) {
        if (!EbayShopListing.isValid(ebayShopListing)) return false;

        if (!isAvailableInLocation()) return false;

        switch (getAuthority()) {
            case EBAY:
                boolean active = (isFixedPrice() && isNotSold() && isActive())
                        || (isAuction() && hasNoBids() && isActive());
                boolean capable = canUnlink(where) || canEdit(where) || canEnd(where);
                return active && capable;
            default:
                return false;
        }
    }

    /**
     * True only for status ENDED; canRelist uses the same condition.
     */
    public boolean canView(Where where) {
        if (!EbayShopListing.isValid(ebayShopListing)) return false;
        if (!isAvailableInLocation()) return false;

        switch (getAuthority()) {
            case EBAY:
                return hasEnded() && isNotSold();
            default:
                return false;
        }
    }

    public boolean canRelist(Where where) {
        if (!EbayShopListing.isValid(ebayShopListing)) return false;
        if (!isAvailableInLocation()) return false;

        switch (getAuthority()) {
            case EBAY:
                return hasEnded() && isNotSold();
            default:
                return false;
        }
    }

    /**
     * Only on EDIT_ITEM, and only for an ended, unsold listing.
     */
    public boolean canUnlink(Where where) {
        if (!EbayShopListing.isValid(ebayShopListing)) return false;
        if (!isAvailableInLocation()) return false;

        switch (getAuthority()) {
            case EBAY:
                return where == Where.EDIT_ITEM
                        && hasEnded()
                        && isNotSold();
            default:
                return false;
        }
    }

    /**
     * An auction with any bid cannot be edited. Both listing types need more than 12 hours left,
     * which also implies ACTIVE status.
     */
    public boolean canEdit(Where where) {
        if (!EbayShopListing.isValid(ebayShopListing)) return false;
        if (!isAvailableInLocation()) return false;

        switch (getAuthority()) {
            case EBAY:
                return (isFixedPrice() && moreThan12HoursToGo())
                        || (isAuction() && moreThan12HoursToGo() && hasNoBids());

            default:
                return false;
        }
    }

    public boolean canEnd() {
        return canEnd(null);
    }

    /**
     * where is not read, so the no-argument overload's null is harmless.
     */
    public boolean canEnd(Where where) {
        if (!EbayShopListing.isValid(ebayShopListing)) return false;
        if (!isAvailableInLocation()) return false;

        switch (getAuthority()) {
            case EBAY:
                return moreThan12HoursToGo();
            default:
                return false;
        }
    }

    // Logic to select the primary button to show
    public ShopButtonType shopButtonTypeToShow(Where where, boolean isSignedIn) {
        // Signed-out users get null straight away for invalid or ineligible listings. Example:
        // signed in, active fixed price, 5 hours left: manage, end and relist fail, and the
        // listing is neither sold nor ended, so VIEW. Signed out, active auction: PLACE_BID.
        // Signed in, ended unsold: RELIST_ITEM.
        if (!isSignedIn) {
            if (!EbayShopListing.isValid(ebayShopListing)) return null;
            if (!isAvailableInLocation()) return null;
        }

        // MANAGE is checked before END_LISTING because canManage being true implies canEnd is
        // true.
        if (canManage(where) && isSignedIn) return ShopButtonType.MANAGE;
        if (canEnd(where) && isSignedIn) return ShopButtonType.END_LISTING;
        if (canRelist(where) && isSignedIn) return ShopButtonType.RELIST_ITEM;
        if (!isNotSold()) return ShopButtonType.SOLD;
        if (hasEnded()) return ShopButtonType.ENDED;
        if (isActive() && isFixedPrice() && !isSignedIn) return ShopButtonType.BUY_NOW;
        if (isActive() && isAuction() && !isSignedIn) return ShopButtonType.PLACE_BID;
        if (isSignedIn) return ShopButtonType.VIEW;
        return null;
    }

    private boolean isFixedPrice() {
        return EbayShopListing.isValid(ebayShopListing) && ebayShopListing.getListingType() == ShopListingType.FIXED_PRICE_ITEM;
    }

    private boolean isAuction() {
        return EbayShopListing.isValid(ebayShopListing) && ebayShopListing.getListingType() == ShopListingType.AUCTION;
    }

    private boolean isNotSold() {
        return EbayShopListing.isValid(ebayShopListing) && ebayShopListing.getListingStatus() != ShopListingStatus.SOLD;
    }

    private boolean hasEnded() {
        return EbayShopListing.isValid(ebayShopListing) && ebayShopListing.getListingStatus() == ShopListingStatus.ENDED;
    }

    private boolean isActive() {
        return EbayShopListing.isValid(ebayShopListing) && ebayShopListing.getListingStatus() == ShopListingStatus.ACTIVE;
    }

    /**
     * A null bid count counts as no bids.
     */
    private boolean hasNoBids() {
        return EbayShopListing.isValid(ebayShopListing) && (ebayShopListing.getBidCount() == null || ebayShopListing.getBidCount() == 0);
    }

    /**
     * End time is compared in epoch milliseconds against now. With 13 hours left, 46,800,000 >
     * 43,200,000 gives true; exactly 12 hours gives false. A null end time gives false.
     */
    private boolean moreThan12HoursToGo() {
        if (ebayShopListing.getEndTime() == null) {
            return false;
        }
        return isActive() && EbayShopListing.isValid(ebayShopListing) && (ebayShopListing.getEndTime() - new Date().getTime()) > TWELVE_HOURS_MS;
    }

    /**
     * A null authority would make the switch statements above throw NullPointerException.
     */
    private ShopListingAuthority getAuthority() {
        return ebayShopListing.getAuthority();
    }
}

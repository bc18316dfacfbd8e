/*
 * Manages a seller's offer listings for items and a per-user flag that controls the
 * accepting-offers tip. The flag lives in user shared preferences under one key and reads true
 * until a listing is saved successfully. Listing an item builds a new active listing in the
 * currency of the item's location and saves it reactively. The update methods instead change an
 * offer or a listing and save it, with the outcome going to a callback listener.
 */
package com.valdato.snuppsdroid.data.service

import android.content.Context

import com.valdato.snuppsdroid.data.getRx
import com.valdato.snuppsdroid.data.save
import com.valdato.snuppsdroid.data.RestListener
import com.valdato.snuppsdroid.infrastructure.Contracts
import com.valdato.snuppsdroid.infrastructure.preferences.UserSharedPreferences
import com.valdato.snuppsdroid.model.Item
import com.valdato.snuppsdroid.model.Offer
import com.valdato.snuppsdroid.model.ShopListingOfferStatus
import com.valdato.snuppsdroid.model.ShopListingStatus
import com.valdato.snuppsdroid.model.ShopListingType
import com.valdato.snuppsdroid.model.ValdatoShopListing
import com.valdato.snuppsdroid.model.User
import com.valdato.snuppsdroid.presentation.model.currencyCode
import com.valdato.snuppsdroid.util.CurrencyUtil
import com.valdato.snuppsdroid.util.LogUtil

import io.reactivex.Maybe

import java.math.BigDecimal

/**
 * The key is read with a default of true, so a user with nothing stored counts as a first-timer.
 */
private const val FIRST_TIME_OFFER_ACCEPTING = "FIRST_TIME_OFFER_ACCEPTING"

class ValdatoSellerListingService(private val preferences: UserSharedPreferences){

    companion object Factory {
        /**
         * The preferences are bound to the user returned by User.getMe().
         */
        fun with(context: Context): ValdatoSellerListingService {
            return ValdatoSellerListingService(UserSharedPreferences(context, User.getMe()))
        }
    }

    /**
    * Indicates if Enable Accepting Offer tip is required.
    * @return true if it is the first time accepting offers, else false.
    */

    fun isFirstTimeAcceptingOffer(): Boolean {
        return this.preferences.getBoolean(FIRST_TIME_OFFER_ACCEPTING, true)
    }

    /**
     * Stores whether the Enable Accepting Offer tip should still be shown.
     * @param isFirstTime true if the tip should be shown, else false.
     */

    fun setFirstTimeAcceptingOffer(isFirstTime: Boolean) {
        // Each branch stores the argument unchanged under the same key.
        if (isFirstTime) {
            preferences.put(FIRST_TIME_OFFER_ACCEPTING, true)
        } else {
            preferences.put(FIRST_TIME_OFFER_ACCEPTING, false)
        }
    }

    /**
     * Returns empty without saving when the item already has an active listing or its location has
     * no currency code. Otherwise it emits the saved listing.
     */
    fun listItem(item: Item): Maybe<ValdatoShopListing> {
        if (item.activeValdatoShopListing != null) {
            LogUtil.warn("Trying to enable accepting offer for an item which already accepts offers.")
            return Maybe.empty()
        }
        val currencyCode= item.location.currencyCode
        // A false result from Contracts.ensureNonNull ends the call with an empty result.
        if(!Contracts.ensureNonNull(currencyCode, "currencyCode should not be null at this point.")){
            return Maybe.empty()
        }
        // The listing is created for the item's owner and item id, priced in the location's
        // currency, open to offers and active from the start.
        val listing = ValdatoShopListing.getNew(item.userId, item.itemId)
        listing.currencyCode = currencyCode
        listing.listingType = ShopListingType.AVAILABLE_FOR_OFFER
        listing.listingStatus = ShopListingStatus.ACTIVE
        // The tip flag is cleared only after the save succeeds, so a failed listing leaves the tip
        // showing.
        return listing.getRx().save().toMaybe().doOnSuccess {
            setFirstTimeAcceptingOffer(false)
        }
    }

    //region UpdatingListing

    fun rejectOffer(offer: Offer, listener: RestListener) {
        // The status is changed on the local object before saving, and the save result goes to the
        // listener.
        offer.offerStatus = ShopListingOfferStatus.REJECTED
        offer.save(listener)
    }

    fun endOffers(listing: ValdatoShopListing, listener: RestListener) {
        listing.markAsEnded(listener)
    }

    fun updateMinimumOffer(listing: ValdatoShopListing, amount: BigDecimal, listener: RestListener)
    {
        // The amount is set on the listing before saving and is not reset if the save fails.
        listing.minimumOfferAmount = amount
        listing.save(listener)
    }

    fun updateMinimumOffer(listing: ValdatoShopListing, amount: String, listener: RestListener)
    {
        // The text is parsed in the listing's own currency. If CurrencyUtil.parse returns null,
        // the failure is only logged, so the listener is never called.
        val convertedPrice = CurrencyUtil.parse(amount, listing.currencyCode)
        if (convertedPrice != null) {
            updateMinimumOffer(listing, convertedPrice, listener)
        }
        else {
            LogUtil.error("Unable to update minimum offer because, provided amount is not in the correct format. Actual amount: %s", amount)
        }
    }

    //endregion

}

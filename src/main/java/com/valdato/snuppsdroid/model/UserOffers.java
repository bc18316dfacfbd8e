/*
 * Models the offers made by one user as a time-paginated collection, with one shared instance per
 * user kept in the cache under the user's offers API path. readFromJson walks the "offers" array,
 * where each entry holds an item, a listing and an offer. For each entry it resolves the cached
 * Item first, then the listing keyed by that item, and then the Offer keyed by both plus this
 * collection's user. Each of the three cached models is filled from its own sub-object.
 */
package com.valdato.snuppsdroid.model;

import androidx.annotation.NonNull;

import com.valdato.snuppsdroid.infrastructure.util.UriBuilder;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserOffers extends TimePaginatedCollection<Offer>
		implements OfferCollection,TimePaginated {
	
	@NonNull private String userId;
	
	/**
	 * Private so callers go through get, which keeps one instance per user; the page size for
	 * later pages comes from config.
	 */
	private UserOffers(@NonNull final String userId) {
		super(config.nextPageSizeUserOffers());
		this.userId = userId;
	}
	
	public static UserOffers get(@NonNull final String userId) {
		// The cache key is the built API path, so it must match what getApiPath produces for the
		// same user.
		UserOffers userOffers = (UserOffers)cacheManager.get(createApiPath(userId).build());
		if (userOffers == null) {
			userOffers = new UserOffers(userId);
			cacheManager.put(userOffers);
		}
		return userOffers;
	}
	
	@Override
	public void readFromJson(JSONObject jsObj) throws JSONException {
		// A missing "userId" keeps the current id.
		userId = jsObj.optString("userId", userId);
		final JSONArray jsArr = jsObj.optJSONArray("offers");
		// Without an "offers" array nothing is read and the collection is not marked
		// authoritative.
		if (jsArr == null) {
			return;
		}
		finishReadFromJson(readOffersFromJson(jsArr));
		authoritativeIf(true);
	}
	
	@NonNull public String getUserId() {
		return userId;
	}
	
	@NonNull public User getUser() {
		return User.get(userId);
	}
	
	@Override
	public ChangeModelList<Offer> getOffers() {
		return getContent();
	}
	
	@Override
	UriBuilder getApiPath() {
		return createApiPath(userId);
	}
	
	@NonNull private static UriBuilder createApiPath(@NonNull final String userId) {
		return UriBuilder.create("/users/%s/offers", userId);
	}
	
	/**
	 * Each array element must be a JSON object, or the cast throws ClassCastException. The order
	 * of the three reads matters: the listing is keyed by the item's owner and id, and the offer
	 * is keyed by the item, the listing id and this user.
	 */
	private ArrayList<Offer> readOffersFromJson(final JSONArray jsArr) throws JSONException {
		final ArrayList<Offer> offers = new ArrayList<>();
        for (int i = 0; i < jsArr.length(); i++) {
            final JSONObject jsTuple = (JSONObject)jsArr.get(i);
            final Item item = readItemFromJson(jsTuple.optJSONObject("item"));
            final ValdatoShopListing valdatoShopListing = readShopListingFromJson(item, jsTuple.optJSONObject("listing"));
			offers.add(readOfferFromJSON(item, valdatoShopListing, userId, jsTuple.optJSONObject("offer")));
		}
		return offers;
	}
	
	private static Item readItemFromJson(final JSONObject jsObj) throws JSONException {
		final String itemId = jsObj.optString("itemId");
		final Item item = Item.get(jsObj.optString("userId"), itemId);
		item.setFromJson(jsObj);
		return item;
	}
	
	private static ValdatoShopListing readShopListingFromJson(final Item item, final JSONObject jsObj) throws JSONException {
		final String listingId = jsObj.optString("listingId");
		final ValdatoShopListing valdatoShopListing =
				ValdatoShopListing.get(item.getUserId(), item.getItemId(), listingId);
		valdatoShopListing.setFromJson(jsObj);
		return valdatoShopListing;
	}
	
	/**
	 * The offer is keyed by the item owner, item id, listing id and the offering user, here the
	 * collection's userId.
	 */
	private static Offer readOfferFromJSON(final Item item, final ValdatoShopListing valdatoShopListing,
			final String userId, final JSONObject jsObj) throws JSONException {
		final Offer offer =
				Offer.get(item.getUserId(), item.getItemId(), valdatoShopListing.getListingId(), userId);
		offer.setFromJson(jsObj);
		return offer;
	}
}

/*
 * Specialises a conversation to one listing with one other user, cached per user and listing id.
 * It swaps in listing-specific URIs and message types through the package methods Thread calls, so
 * paging, saving and message parsing in Thread work unchanged. After Thread reads the messages, it
 * also parses the item, listing and offer objects from the same response.
 */
package com.valdato.snuppsdroid.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valdato.snuppsdroid.data.RestListener;
import com.valdato.snuppsdroid.infrastructure.util.UriBuilder;
import com.valdato.snuppsdroid.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ThreadListing extends Thread
{
	private final String listingId;
	private ValdatoShopListing listing;
	private Offer offer;
	/**
	 * Null when the response's item has a blank userName.
	 */
	@Nullable private Item item;

	private ThreadListing(@NonNull String userId, @NonNull String listingId) {
		super();
		setUserId(userId);
		this.listingId = listingId;
	}

	public static ThreadListing get(@NonNull String userId, @NonNull String listingId)
	{
		// The cache key is the listing messages URI, so each user and listing pair maps to one
		// instance.
		ThreadListing object = (ThreadListing)cacheManager.get(createUri(userId, listingId).build());
		if (object == null)
		{
			object = new ThreadListing(userId, listingId);
			cacheManager.put(object);
		}
		return object;
	}

	@Override
	public void readFromJson(JSONObject jsonObject) throws JSONException
	{
		super.readFromJson(jsonObject);
		item = readItemFromJson(jsonObject);
		// Order matters: readOfferFromJson builds the offer key from the listing field, so the
		// listing must be read before the offer.
		listing = readListingFromJson(jsonObject);
		offer = readOfferFromJson(jsonObject);
	}

	@NonNull
	public String getListingId() {
		return listingId;
	}

	public ValdatoShopListing getListing()
	{
		return listing;
	}

	public Offer getOffer()
	{
		return offer;
	}

	@Nullable
	public Item getItem()
	{
		return item;
	}

	@Override
	public void sendTextMessage(String text, RestListener listener)
	{
		// Creates a listing message tied to this listing; a null result ends the send.
		MessageListing message = MessageListing.getNew(getUserId(), getListingId());
		if (message == null)
			return;

		message.setText(text);

		// Goes through Thread.sendMessage, so the message is prepended and saved, and the thread
		// moves to the front of Threads.
		sendMessage(message, listener);
	}

	@Override
	@NonNull
	UriBuilder getApiUri()
	{
		// Overrides Thread's messages URI so paging requests reach the listing's messages.
		return createUri(getUserId(), listingId);
	}

	@Override
	@NonNull
	UriBuilder getSaveUri()
	{
		// Save and delete target the listing thread path rather than the plain user thread path.
		return UriBuilder.create("/users/%s/threads/%s/listings/%s", restApiManager.getSession().getUserId(), userId, listingId);
	}

	@Override
	Message getMessage(String messageId)
	{
		// Lets Thread.readFromJson resolve each message as a listing message.
		return MessageListing.get(userId, listingId, messageId);
	}

	@NonNull
	private static UriBuilder createUri(@NonNull String userId, @NonNull String listingId)
	{
		return UriBuilder.create("/users/%s/threads/%s/listings/%s/messages", restApiManager.getSession().getUserId(), userId, listingId);
	}

	@NonNull
	private ValdatoShopListing readListingFromJson(JSONObject jsonObject) throws JSONException
	{
		JSONObject json = jsonObject.optJSONObject("listing");
		String listingId = json.optString("listingId");
		String itemId = json.optString("itemId");
		String userId = json.optString("userId");
		// The listing is keyed by the ids in its own JSON, not by this thread's ids.
		final ValdatoShopListing listing = ValdatoShopListing.get(userId, itemId, listingId);
		listing.setFromJson(json);
		return listing;
	}

	@Nullable
	private Item readItemFromJson(JSONObject jsonObject) throws JSONException
	{
		JSONObject json = jsonObject.optJSONObject("item");
		String itemId = json.optString("itemId");
		String userId = json.optString("userId");
		if (StringUtil.isNullOrWhitespace(json.optString("userName")))
			return null; // items without a user name are skipped

		Item item = Item.get(userId, itemId);
		item.setFromJson(json);
		return item;
	}

	@Nullable
	private Offer readOfferFromJson(JSONObject jsonObject) throws JSONException
	{
		JSONObject offerJson = jsonObject.optJSONObject("offer");
		if (offerJson == null)
			return null;

		// An offer without a user id is treated as absent.
		String userId = offerJson.optString("userId");
		if (StringUtil.isNullOrWhitespace(userId))
			return null;

		// Keyed by the listing's owner, item and listing ids plus the offer's user id.
		Offer offer = Offer.get(listing.getUserId(), listing.getItemId(), listing.getListingId(), userId);
		offer.setFromJson(offerJson);
		return offer;
	}
}

/*
 * Represents one shop listing for a user's item and sends its create, update and status-change
 * requests to the server. Listings fetched by id come from cacheManager through get, while getNew
 * builds an uncached draft with no listingId and a created time taken on the client. save POSTs a
 * create request when listingId is null and otherwise PUTs the minimum offer. markAsSold and
 * markAsEnded set the status locally and PUT only that status. readFromJson merges server fields
 * over the current ones and marks the listing authoritative once a listing type is known.
 */
package com.valdato.snuppsdroid.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valdato.snuppsdroid.analytics.Base57Model;
import com.valdato.snuppsdroid.analytics.Base57ResourceMapper;
import com.valdato.snuppsdroid.analytics.Base57ResourceType;
import com.valdato.snuppsdroid.data.RestListener;
import com.valdato.snuppsdroid.data.RestVerb;
import com.valdato.snuppsdroid.data.shop.ShopListingAuthority;
import com.valdato.snuppsdroid.infrastructure.Contracts;
import com.valdato.snuppsdroid.infrastructure.util.UriBuilder;
import com.valdato.snuppsdroid.util.JsonUtil;
import com.valdato.snuppsdroid.util.LogUtil;
import com.valdato.snuppsdroid.util.StringUtil;

import java.math.BigDecimal;

import org.json.JSONException;
import org.json.JSONObject;

public class ValdatoShopListing extends ModelObject implements Base57Model, ShopListing {
    /**
     * Null for a draft from getNew until a response supplies an id; save uses it to choose between
     * the create request and the update request.
     */
    private String listingId;

    @NonNull
    private String userId;
    @NonNull
    private String itemId;
    @Nullable
    private String currencyCode;
    @Nullable
    private BigDecimal minimumOfferAmount;
    @Nullable
    private ShopListingStatus listingStatus;
    @Nullable
    private Long created;
    @Nullable
    private Long lastUpdated;
    @Nullable
    private ShopListingType listingType;
    /**
     * A primitive, so it reads 0 rather than null before any response arrives.
     */
    private long offerCount;
    /**
     * The Offer fetched for the signed-in user; getOffer is the only method that sets or clears
     * it.
     */
    @Nullable
    private Offer offer;

    @NonNull
    public static ValdatoShopListing get(@NonNull String userId, @NonNull String itemId, @NonNull String listingId) {
        String uri = ValdatoShopListing.createUri(userId, itemId, listingId);
        ValdatoShopListing sl = (ValdatoShopListing) cacheManager.get(uri);
        if (sl == null) {
            sl = new ValdatoShopListing(userId, itemId, listingId);
            cacheManager.put(sl);
        }
        return sl;
    }

    @NonNull
    public static ValdatoShopListing getNew(@NonNull String userId, @NonNull String itemId) {
        ValdatoShopListing listing = new ValdatoShopListing(userId, itemId);

        // allocate a client generated date
        listing.created = System.currentTimeMillis();
        return listing;
    }

    private ValdatoShopListing(@NonNull String userId, @NonNull String itemId) {
        this(userId, itemId, null);
    }

    private ValdatoShopListing(@NonNull String userId, @NonNull String itemId, String listingId) {
        this.userId = userId;
        this.itemId = itemId;
        this.listingId = listingId;
    }

    @Override
    public String getUri() {
        return createUri(this.userId, this.itemId, this.listingId);
    }

    @Override
    public void readFromJson(JSONObject jsonObject) throws JSONException {
        // Each field falls back to its current value when its key is missing. These are direct
        // assignments rather than setter calls, so ifChangingValue is not called, and a zero
        // minimum offer stays zero instead of being turned into null.
        this.listingId = jsonObject.optString("listingId", this.listingId);
        this.listingStatus = ShopListingStatus.fromValue(jsonObject.optString("listingStatus"), this.listingStatus);
        this.currencyCode = jsonObject.optString("currencyCode", this.currencyCode);
        this.listingType = ShopListingType.fromValue(jsonObject.optString("listingType"), this.listingType);
        this.created = JsonUtil.jsonLong(jsonObject, "created", this.created);
        this.lastUpdated = JsonUtil.jsonLong(jsonObject, "lastUpdated", this.lastUpdated);
        // The current long is boxed as the fallback, and the result is unboxed back into the
        // primitive field.
        this.offerCount = JsonUtil.jsonLong(jsonObject, "offerCount", Long.valueOf(this.offerCount));
        // The minimum offer changes only when the key is present. An explicit JSON null clears it,
        // any other value is parsed as a BigDecimal, and a string that is not a number throws
        // NumberFormatException.
        if (jsonObject.has("minimumOfferAmount")) {
            String minimumOfferAmount = jsonObject.optString("minimumOfferAmount");
            this.minimumOfferAmount = jsonObject.isNull("minimumOfferAmount") ? null : new BigDecimal(minimumOfferAmount);
        }

        // The listing is marked authoritative only once a listing type is known, whether from this
        // response or an earlier one.
        super.authoritativeIf(this.listingType != null);
    }

    @Override
    public void save(RestListener restCallbacks) {
        super.save(restCallbacks);
        try {
            // A null listingId sends the create request to the listings collection; otherwise the
            // update request goes to this listing's own path.
            SaveRecord saveRecord = this.listingId == null
                    ? createNewListingRecord(this.getListingType(), this.getCurrencyCode(), restCallbacks)
                    : createUpdateListingRecord(restCallbacks);

            restApiManager.save(saveRecord);
        } catch (JSONException e) {
            // A JSONException is only logged and restCallbacks is never called, the same as in
            // markAsSold and markAsEnded.
            LogUtil.error("Something went wrong during save.", e);
        }
    }

    /**
     * @param userId the user the item was sold to, or null if the person the item was sold to
     *               is not a Valdato user
     * @param restCallbacks
     */
    public void markAsSold(@Nullable String userId, RestListener restCallbacks) {
        // The status changes locally before the request is built, and the body then carries that
        // value.
        this.setListingStatus(ShopListingStatus.SOLD);

        try {
            JSONObject json = new JSONObject();
            json.put("listingStatus", this.getListingStatus().getValue());
            // A null or whitespace buyer id is left out, so the body then holds only
            // listingStatus.
            if (!StringUtil.isNullOrWhitespace(userId)) {
                json.put("userId", userId);
            }

            SaveRecord saveRecord = new SaveRecord(
                    createUri(this.userId, this.itemId, this.listingId),
                    RestVerb.PUT,
                    json.toString(),
                    this,
                    restCallbacks);
            restApiManager.save(saveRecord);
        } catch (JSONException e) {
            LogUtil.error("Something went wrong during mark as sold.", e);
        }
    }

    public void markAsEnded(RestListener restCallbacks) {
        // Follows the same flow as markAsSold, with ENDED as the status and no buyer id.
        this.setListingStatus(ShopListingStatus.ENDED);

        try {
            JSONObject json = new JSONObject();
            json.put("listingStatus", this.getListingStatus().getValue());

            SaveRecord saveRecord = new SaveRecord(
                    createUri(this.userId, this.itemId, this.listingId),
                    RestVerb.PUT,
                    json.toString(),
                    this,
                    restCallbacks);
            restApiManager.save(saveRecord);
        } catch (JSONException e) {
            LogUtil.error("Something went wrong during mark as ended.", e);
        }
    }

    @Nullable
    public BigDecimal getMinimumOfferAmount() {
        return minimumOfferAmount;
    }

    public void setMinimumOfferAmount(@Nullable BigDecimal minimumOfferAmount) {
        // A minimum offer of zero is treated the same as no minimum offer,
        // so ZERO is stored as null.
        if (minimumOfferAmount != null
                && minimumOfferAmount.compareTo(BigDecimal.ZERO) == 0) {
            minimumOfferAmount = null;
        }

        ifChangingValue(this.minimumOfferAmount, minimumOfferAmount);
        this.minimumOfferAmount = minimumOfferAmount;
    }

    @Nullable
    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(@Nullable String currencyCode) {
        ifChangingValue(this.currencyCode, currencyCode);
        this.currencyCode = currencyCode;
    }

    @NonNull
    public String getUserId() {
        return userId;
    }

    @NonNull
    public User getUser() {
        return User.get(this.userId);
    }

    @NonNull
    public String getItemId() {
        return itemId;
    }

    @NonNull
    public Item getItem() {
        return Item.get(this.userId, this.itemId);
    }

    @Override
    @NonNull
    public String getListingId() {
        return listingId;
    }

    @Override
    @NonNull
    public ShopListingAuthority getAuthority() {
        return ShopListingAuthority.VALDATO;
    }

    @Override
    @Nullable
    public ShopListingStatus getListingStatus() {
        return listingStatus;
    }

    @Override
    public void setListingStatus(@Nullable ShopListingStatus listingStatus) {
        ifChangingValue(this.listingStatus, listingStatus);
        this.listingStatus = listingStatus;
    }

    @Override
    @Nullable
    public ShopListingType getListingType() {
        return listingType;
    }

    @Override
    public void setListingType(@Nullable ShopListingType listingType) {
        ifChangingValue(this.listingType, listingType);
        this.listingType = listingType;
    }

    @Nullable
    public Long getCreated() {
        return created;
    }

    public void setCreated(@Nullable Long created) {
        // Unlike the other setters, setCreated and setLastUpdated assign the value without calling
        // ifChangingValue.
        this.created = created;
    }

    @Nullable
    public Long getLastUpdated() {
        if (lastUpdated == null) {
            // Default lastUpdated to the value of created if it's null
            return getCreated();
        }
        return lastUpdated;
    }

    public void setLastUpdated(@Nullable Long lastUpdated) {
        this.lastUpdated = lastUpdated;
    }

    public long getOfferCount() {
        return this.offerCount;
    }

    public Offers getOffers() {
        // Looked up by this listing's own user, item and listing ids.
        return Offers.get(getUserId(), getItemId(), getListingId());
    }

    @Nullable
    public Offer getOffer() {
        String authdUserId = restApiManager.getSession().getUserId();
        // The signed-in user's id comes from the session; a null id means no one is signed in.
        if (authdUserId == null || this.getUserId().equals(authdUserId)) {
            // Don't show any offer if no one is logged in or
            // if the curr user owns the listing.
            this.offer = null;
        } else if (offer == null) {
            // Fetch the offer for the current user
            this.offer = Offer.get(this.getUserId(), this.getItemId(), this.getListingId(), authdUserId);
        }

        // Once fetched, the same Offer is returned on later calls until the signed-out case or the
        // owner case clears it.
        return offer;
    }

    @Override
    public String getBase57Id() {
        // Combines the listing id and the owner's user id under the LISTING resource type.
        return Base57ResourceMapper.getId(Base57ResourceType.LISTING, listingId, userId);
    }

    @NonNull
    private SaveRecord createNewListingRecord(ShopListingType listingType, String currencyCode, RestListener restCallbacks) throws JSONException {
        // Currency and type are both checked before any JSON is built.
        Contracts.ensureNonNull(currencyCode, "currencyCode is required.");
        Contracts.ensureNonNull(listingType, "listingType is required.");

        JSONObject json = new JSONObject();
        json.put("currencyCode", currencyCode);
        json.put("listingType", listingType.getValue());

        // Creation posts to the item's listings collection path, which has no listing id segment.
        return new SaveRecord(
                getCreateShopListingUri(userId, itemId),
                RestVerb.POST,
                json.toString(),
                this,
                restCallbacks);
    }

    @NonNull
    private SaveRecord createUpdateListingRecord(RestListener restCallbacks) throws JSONException {
        JSONObject json = new JSONObject();
        BigDecimal minimumOfferAmount = getMinimumOfferAmount();
        // JSONObject.NULL is used because put with a plain null would drop the key, so a cleared
        // minimum is still sent as null; an amount of 12.50 is sent as the string "12.50".
        json.put("minimumOfferAmount", minimumOfferAmount != null ? minimumOfferAmount.toString() : JSONObject.NULL);

        return new SaveRecord(
                createUri(this.userId, this.itemId, this.listingId),
                RestVerb.PUT,
                json.toString(),
                this,
                restCallbacks);
    }

    /**
     * Fills the user, item and listing ids into the listing path through UriBuilder; listingId may
     * be null here.
     */
    private static String createUri(String userId, String itemId, @Nullable String listingId) {
        return UriBuilder.create("/users/%s/items/%s/listings/%s", new Object[]{userId, itemId, listingId})
                .build();
    }

    /**
     * Builds the collection path that is used only for the create POST.
     */
    private static String getCreateShopListingUri(String userId, String itemId) {
        return UriBuilder.create("/users/%s/items/%s/listings", new Object[]{userId, itemId})
                .build();
    }
}

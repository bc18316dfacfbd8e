/*
 * Models one user's offer on a listing of an item, identified by owner, item, listing and offerer
 * ids that together form its REST URI and cache key. get hands out the cached instance unless
 * caching is turned off. readFromJson fills it from a server offer entry and also refreshes the
 * cached offerer User from the same JSON. makeOffer sets amount, currency and OFFERED status
 * locally and sends them with a PUT, while save sends only the status, so a status change goes
 * through setOfferStatus and then save.
 */
package com.valdato.snuppsdroid.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valdato.snuppsdroid.data.RestListener;
import com.valdato.snuppsdroid.data.RestResponse;
import com.valdato.snuppsdroid.data.RestVerb;
import com.valdato.snuppsdroid.data.UpdateRecord;
import com.valdato.snuppsdroid.infrastructure.util.UriBuilder;
import com.valdato.snuppsdroid.util.JsonUtil;
import com.valdato.snuppsdroid.util.StringUtil;

import java.math.BigDecimal;

import org.json.JSONException;
import org.json.JSONObject;

public class Offer extends ModelObject {
    /**
     * lastUpdated and lastOffered stay null until the server sends them; their getters then fall
     * back to created.
     */
    private Long lastUpdated;
    private Long lastOffered;
    private long created;
    private BigDecimal amount;
    private String currencyCode;
    private ShopListingOfferStatus offerStatus;
    @NonNull
    private String userId;
    @NonNull
    private String itemId;
    @NonNull
    private String listingId;
    private String offererId;
    private String offererAvatarId;
    private User offerer;

    private Offer(@NonNull String userId, @NonNull String itemId, @NonNull String listingId, @NonNull String offererId) {
        this.userId = userId;
        this.itemId = itemId;
        this.listingId = listingId;
        this.offererId = offererId;
        // A new offer starts as NOT_OFFERED with a zero amount until server data or makeOffer
        // changes it.
        offerStatus = ShopListingOfferStatus.NOT_OFFERED;
        amount = BigDecimal.ZERO;
    }

    public static Offer get(@NonNull String userId, @NonNull String itemId, @NonNull String listingId, @NonNull String offererId) {
        return get(userId, itemId, listingId, offererId, true);
    }

    public static Offer get(@NonNull String userId, @NonNull String itemId, @NonNull String listingId, @NonNull String offererId, boolean useCache) {
        // With useCache false the offer is neither looked up nor stored, so cached copies do not
        // see changes made to it.
        if (!useCache) {
            return new Offer(userId, itemId, listingId, offererId);
        }
        String uri = createUri(userId, itemId, listingId, offererId);
        Offer model = (Offer) cacheManager.get(uri);
        if (model == null) {
            model = new Offer(userId, itemId, listingId, offererId);
            cacheManager.put(model);
        }
        return model;
    }

    @Override
    public String getUri() {
        return createUri(userId, itemId, listingId, offererId);
    }

    @Override
    public void readFromJson(JSONObject json) throws JSONException {
        // In an offer entry the userId key holds the offerer's id; it is read first because
        // readOffererFromJson looks up the User by offererId.
        this.offererId = json.optString("userId", this.offererId);
        readOffererFromJson(json);
        this.offererAvatarId = json.optString("avatarId", this.offererAvatarId);
        this.created = json.optLong("created", this.created);
        // The previous value is passed as the fallback, so these can remain null.
        this.lastUpdated = JsonUtil.jsonLong(json, "offerLastUpdated", this.lastUpdated);
        this.lastOffered = JsonUtil.jsonLong(json, "lastOffered", this.lastOffered);
        this.currencyCode = json.optString("currencyCode", this.currencyCode);
        // The current status is passed as the fallback for an absent or unmatched value.
        this.offerStatus = ShopListingOfferStatus.fromValue(json.optString("offerStatus"), this.offerStatus);
        // A missing amount keeps the previous value.
        if (json.has("amount")) this.setAmount(json.optString("amount"));
        // Change is signalled unconditionally, since the string amount setter does not report
        // changes itself.
        setChanged();
        authoritativeIf(true);
    }

    @Override
    public void save(RestListener listener) {
        super.save(listener);
        try {
            JSONObject json = new JSONObject();
            // Only the status is sent; amount and currency are not included.
            json.put("offerStatus", this.offerStatus.getValue());
            SaveRecord record = new SaveRecord(getUri(), RestVerb.PUT, json.toString(), this, listener);
            restApiManager.save(record);
        } catch (JSONException e) {
            listener.onFailure(new UpdateRecord(new RestResponse(e)));
        }
    }

    public void makeOffer(@NonNull BigDecimal amount, @NonNull String currencyCode, RestListener listener) {
        // The fields change locally before the request is queued, and nothing here reverts them
        // afterwards.
        this.setAmount(amount);
        this.setOfferStatus(ShopListingOfferStatus.OFFERED);
        this.setCurrencyCode(currencyCode);

        try {
            JSONObject json = new JSONObject();
            json.put("offerStatus", this.offerStatus.getValue());
            // The amount goes in as a BigDecimal, which JSONObject writes as a number.
            json.put("amount", this.amount);
            json.put("currencyCode", this.currencyCode);

            SaveRecord record = new SaveRecord(getUri(), RestVerb.PUT, json.toString(), this, listener);
            restApiManager.save(record);
        } catch (JSONException e) {
            listener.onFailure(new UpdateRecord(new RestResponse(e)));
        }
    }

    public long getCreated() {
        return created;
    }

    public void setCreated(long created) {
        ifChangingValue(this.created, created);
        this.created = created;
    }

    public ShopListingOfferStatus getOfferStatus() {
        return this.offerStatus;
    }

    public void setOfferStatus(ShopListingOfferStatus offerStatus) {
        ifChangingValue(this.offerStatus, offerStatus);
        this.offerStatus = offerStatus;
    }

    @NonNull
    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        ifChangingValue(this.amount, amount);
        this.amount = amount;
    }

    @NonNull
    public String getAmountFormatted() {
        // Returns an empty string for a missing amount; otherwise formatting is left to
        // StringUtil.formatCurrency with a currency code that may be null.
        if (amount == null) {
            return "";
        }
        return StringUtil.formatCurrency(currencyCode, amount);
    }

    @NonNull
    public String getUserId() {
        return userId;
    }

    @NonNull
    public String getItemId() {
        return itemId;
    }

    @NonNull
    public String getListingId() {
        return listingId;
    }

    @NonNull
    public ValdatoShopListing getListing() {
        // Passes the listing id as the listing lookup's third argument.
        return ValdatoShopListing.get(getUserId(), getItemId(), getListingId());
    }

    @NonNull
    public Item getItem() {
        return Item.get(this.userId, this.itemId);
    }

    @NonNull
    public User getOfferer() {
        return this.offerer;
    }

    @NonNull
    public String getOffererId() {
        return offererId;
    }

    @Nullable
    public String getCurrencyCode() {
        return this.currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        ifChangingValue(this.currencyCode, currencyCode);
        this.currencyCode = currencyCode;
    }

    @NonNull
    public User getUser() {
        return User.get(this.userId);
    }

    /**
     * Falls back to created when no update time has been read; for example, created 1000 with no
     * offerLastUpdated gives 1000.
     */
    public long getLastUpdated() {
        if (lastUpdated == null)
            return getCreated();

        return lastUpdated;
    }

    public void setLastUpdated(Long lastUpdated) {
        this.lastUpdated = lastUpdated;
    }

    public long getLastOffered() {
        if (lastOffered == null)
            return getCreated();

        return lastOffered;
    }

    public void setLastOffered(long lastOffered) {
        this.lastOffered = lastOffered;
    }

    /**
     * Called from readFromJson because optString yields a String; empty or whitespace text becomes
     * zero, and any other text must parse as a decimal or BigDecimal throws NumberFormatException.
     */
    private void setAmount(String amount) {
        if (StringUtil.isNullOrWhitespace(amount)) {
            this.amount = BigDecimal.valueOf(0);
        } else {
            this.amount = new BigDecimal(amount);
        }
    }

    /**
     * Fills the four ids, in order, into the offers path pattern.
     */
    private static String createUri(@NonNull String userId, @NonNull String itemId, @NonNull String listingId, String offererId) {
        return UriBuilder
                .create("/users/%s/items/%s/listings/%s/offers/%s", userId, itemId, listingId, offererId)
                .build();
    }

    private void readOffererFromJson(JSONObject json) throws JSONException {
        // Reuses the cached User for the offerer and updates it from the offer entry, so offerer
        // details arrive inside each offer.
        User offerer = User.get(this.offererId);
        offerer.setFromJson(json);
        this.offerer = offerer;
    }
}

/*
 * Loads the offers made on one listing and keeps them as a cached model keyed by owner, item and
 * listing ids. readFromJson builds or reuses the cached Offer for each entry and lets that Offer
 * read its own JSON. It then swaps in the whole new list with replaceAll.
 */
package com.valdato.snuppsdroid.model;

import androidx.annotation.NonNull;

import com.valdato.snuppsdroid.infrastructure.util.UriBuilder;
import com.valdato.snuppsdroid.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Offers extends ModelObject implements OfferCollection {
    /**
     * Kept at its previous value when a response omits totalCount.
     */
    private int totalCount;
    @NonNull
    private String userId;
    @NonNull
    private String itemId;
    @NonNull
    private String listingId;
    @NonNull
    private final ChangeModelList<Offer> offers;

    private Offers(@NonNull String userId, @NonNull String itemId, @NonNull String listingId) {
        this.userId = userId;
        this.itemId = itemId;
        this.listingId = listingId;
        this.offers = new ChangeModelList<>();
    }

    public static Offers get(@NonNull String userId, @NonNull String itemId, @NonNull String listingId) {
        String uri = createUri(userId, itemId, listingId);
        Offers model = (Offers) cacheManager.get(uri);
        if (model == null) {
            model = new Offers(userId, itemId, listingId);
            cacheManager.put(model);
        }
        return model;
    }

    public int getTotalCount() {
        return this.totalCount;
    }

    private void setTotalCount(int totalCount) {
        ifChangingValue(this.totalCount, totalCount);
        this.totalCount = totalCount;
    }

    @Override
    public String getUri() {
        return createUri(userId, itemId, listingId);
    }

    @Override
    public void readFromJson(JSONObject json) throws JSONException {
        this.setTotalCount(json.optInt("totalCount", this.totalCount));

        final JSONArray offersJson = json.optJSONArray("offers");
        // Without an offers array only the total is updated, and the model is not marked
        // authoritative.
        if (offersJson == null) {
            return;
        }

        List<Offer> offers = new ArrayList<>();
        for (int index = 0; index < offersJson.length(); index++) {
            JSONObject offerJson = (JSONObject) offersJson.get(index);
            // getString throws JSONException if an entry lacks userId; entries whose userId is
            // blank are skipped.
            String offererId = offerJson.getString("userId");
            if (!StringUtil.isNullOrWhitespace(offererId)) {
                // Offers come from the shared cache, so the instance that Offer.get returns
                // elsewhere is the one updated here.
                Offer offer = Offer.get(userId, itemId, listingId, offererId);
                offer.readFromJson(offerJson);
                offers.add(offer);
            }
        }

        // The whole list is replaced, so offers missing from this response drop out.
        this.offers.replaceAll(offers);
        authoritativeIf(true);
    }

    @Override
    @NonNull
    public ChangeModelList<Offer> getOffers() {
        return offers;
    }

    private static String createUri(@NonNull String userId, @NonNull String itemId, @NonNull String listingId) {
        return UriBuilder
                .create("/users/%s/items/%s/listings/%s/offers", userId, itemId, listingId)
                .build();
    }
}

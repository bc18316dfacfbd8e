/*
 * Represents a listing under the VALDATO authority, tied to a local item id and holding a currency
 * code. It has no listing id of its own. Saving extends the base JSON with "currencyCode", and
 * reading fills that field from JSON.
 */
package com.valdato.snuppsdroid.data.shop;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Listing kept by Valdato itself for a local item, carrying only a currency code.
 */
public final class ValdatoListing extends BaseListing {

    private String currencyCode;

    /**
     * Used by from; currencyCode starts null.
     */
    private ValdatoListing() {

    }

    public ValdatoListing(Integer valdatoLocalItemId, String currencyCode) {
        this.currencyCode = currencyCode;
        setValdatoLocalItemId(valdatoLocalItemId);
    }

    public static ValdatoListing from(JSONObject json) {
        ValdatoListing item = new ValdatoListing();
        item.readFromJson(json);
        return item;
    }

    @Override
    public ShopListingAuthority getAuthorityType() {
        return ShopListingAuthority.VALDATO;
    }

    @Override
    public String getListingId() {
        // Valdato listing has no valdato id - it is the local item
        return null;
    }

    @Override
    public void readFromJson(JSONObject json) {
        // optString falls back to the current value when the key is absent, which is null for
        // objects built by from.
        setCurrencyCode(json.optString("currencyCode", currencyCode));
    }

    @Override
    public JSONObject saveToJson() throws JSONException {
        // With a null currencyCode, JSONObject.put removes the key, so it is left out of the
        // output.
        JSONObject json = super.saveToJson();
        json.put("currencyCode", getCurrencyCode());
        return json;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }
}

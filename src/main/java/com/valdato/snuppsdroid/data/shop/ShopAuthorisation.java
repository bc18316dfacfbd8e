/*
 * Contract for a shop authority's authorisation: its authority type and URL, loading from a JSON
 * string and serialising back, adding fields to a request body with a boolean result, and a
 * location check.
 */
package com.valdato.snuppsdroid.data.shop;

import org.json.JSONException;
import org.json.JSONObject;

public interface ShopAuthorisation {

    ShopListingAuthority getAuthorityType();

    String getUrl();

    void readFromJson(String json) throws JSONException;

    boolean getRequestBody(JSONObject json);

    String toJsonString();

    boolean isAvailableInLocation();
}

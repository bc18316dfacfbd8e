/*
 * Holds eBay sign-in details (country code, optional user name and access token) and turns them
 * into a JSON request body and a sign-in path. toJsonString goes through getAuthRequestBody, which
 * nests the fields under an authorization object using getRequestBody. readFromJson reads that
 * same nested shape back into the fields.
 */
package com.valdato.snuppsdroid.data.shop;

import com.valdato.snuppsdroid.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public
class EBayAuthorisation
        implements ShopAuthorisation {
    private String countryCode;
    private String userName;
    private String accessToken;

    public EBayAuthorisation() {
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    /**
     * The country code comes from the parameter, not the field, e.g. "GB" gives
     * {"authorization":{"countryCode":"GB","userName":...,"accessToken":...}}.
     */
    public JSONObject getAuthRequestBody(String countryCode) {
        JSONObject dst;
        try {
            dst = new JSONObject();

            JSONObject authorization = new JSONObject();
            authorization.put("countryCode", countryCode);
            boolean isSet = getRequestBody(authorization);

            dst.put("authorization", authorization);

            // A failed getRequestBody makes the whole body null, even though dst has already been
            // filled.
            if (!isSet) {
                return null;
            }
        } catch (JSONException e) {
            LogUtil.warn("Unable to create request body for EBay Authority");
            return null;
        }

        return dst;
    }

    @Override
    public boolean isAvailableInLocation() {
        // Availability depends only on whether the current countryCode appears among
        // LocationFactory's locations.
        return LocationFactory.getAvailableLocations().contains(getCountryCode());
    }

    @Override
    public String getUrl() {
        // The code is appended as-is; a null field becomes the text "null" through string
        // concatenation.
        return "/list/ebay/signin?countrycode=" + countryCode;
    }

    @Override
    public String toJsonString() {
        JSONObject requestBody = getAuthRequestBody(getCountryCode());
        if (requestBody == null) {
            return null;
        }
        return requestBody.toString();
    }

    @Override
    public ShopListingAuthority getAuthorityType() {
        return ShopListingAuthority.EBAY;
    }

    @Override
    public boolean getRequestBody(JSONObject dst) {
        try {
            // userName is left out when null, but accessToken is always put.
            if (userName != null) {
                dst.put("userName", userName);
            }

            dst.put("accessToken", accessToken);
        } catch (JSONException e) {
            LogUtil.warn("Unable to create request body for EBay Authority");
            return false;
        }

        return true;
    }

    @Override
    public void readFromJson(String json) throws JSONException {
        JSONObject requestJson = new JSONObject(json);
        // Without an authorization object the fields keep their earlier values. optString turns
        // missing keys into empty strings, so a missing userName becomes "" rather than null and
        // is then written by getRequestBody.
        if (requestJson.has("authorization")) {
            JSONObject authorization = requestJson.getJSONObject("authorization");
            countryCode = authorization.optString("countryCode");
            userName = authorization.optString("userName");
            accessToken = authorization.optString("accessToken");
        }
    }
}

/*
 * Base type for shop listings. It carries the remote user and item ids and the local item id
 * shared by all subtypes. saveToJson writes the authority type's value under AUTHORITY_TYPE, and
 * readAuthorityTypeFromJson reads that same key back through ShopListingAuthority.fromValue.
 */
package com.valdato.snuppsdroid.data.shop;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseListing {

    private String valdatoUserId;
    private String valdatoItemId;
    private Integer valdatoLocalItemId;

    abstract String getListingId();

    public abstract ShopListingAuthority getAuthorityType();

    public static ShopListingAuthority readAuthorityTypeFromJson(JSONObject src) {
        // optString returns an empty string, not null, when the key is missing, so fromValue
        // always receives a string.
        String authorityType = src.optString("AUTHORITY_TYPE");

        return ShopListingAuthority.fromValue(authorityType);
    }

    public JSONObject saveToJson()
            throws JSONException {
        JSONObject dst = new JSONObject();
        // Only the authority key is written here; none of the three id fields is stored by this
        // method.
        dst.put("AUTHORITY_TYPE", getAuthorityType().getValue());

        return dst;
    }

    public abstract void
    readFromJson(JSONObject src)
            throws JSONException;

    public String getValdatoUserId() {
        return valdatoUserId;
    }

    public void setValdatoUserId(String valdatoUserId) {
        this.valdatoUserId = valdatoUserId;
    }

    public String getValdatoItemId() {
        return valdatoItemId;
    }

    public void setValdatoItemId(String valdatoItemId) {
        this.valdatoItemId = valdatoItemId;
    }

    public Integer getValdatoLocalItemId() {
        return valdatoLocalItemId;
    }

    public void setValdatoLocalItemId(Integer valdatoLocalItemId) {
        this.valdatoLocalItemId = valdatoLocalItemId;
    }
}

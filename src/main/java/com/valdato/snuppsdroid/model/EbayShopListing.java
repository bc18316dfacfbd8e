/*
 * Holds the data of one shop listing and fills it from JSON, with authority defaulting to EBAY.
 * readFromJson merges: a key present in the JSON overwrites its field, and a missing key keeps the
 * current value, so several partial payloads can be layered. Once a read leaves a listing status
 * set, the listing stops being partial, and isValid uses the same status check. writeKeysToJson
 * writes only the identifying keys, and equals and hashCode compare every data field but ignore
 * the processing and partial flags.
 */
package com.valdato.snuppsdroid.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valdato.snuppsdroid.data.shop.ShopListingAuthority;
import com.valdato.snuppsdroid.util.JsonUtil;
import com.valdato.snuppsdroid.util.StringUtil;

import java.math.BigDecimal;

import org.json.JSONException;
import org.json.JSONObject;

public class EbayShopListing extends ModelObject implements ShopListing {
    /**
     * setAuthority falls back to EBAY for any string fromValue does not map, so parsing never sets
     * this field to null.
     */
    @NonNull
    protected ShopListingAuthority authority = ShopListingAuthority.EBAY;
    protected String listingId;
    protected String countryCode;
    protected String title;
    protected String currencyCode;
    protected String itemUrl;
    protected ShopListingType listingType;
    protected ShopListingStatus listingStatus;
    protected Long startTime;
    protected Long endTime;
    protected Integer bidCount;
    /**
     * Price and shipping cost are kept as strings; price is converted to BigDecimal only in
     * getPriceFormatted.
     */
    protected String price;
    protected String shippingCost;
    /**
     * This flag is local state: it is never read from or written to JSON and is not part of equals
     * or hashCode.
     */
    protected boolean isProcessing = false;

    /**
     * Starts true and becomes false only through authoritativeIf(true); nothing in this class sets
     * it back to true.
     */
    private boolean isPartial = true;

    /**
     * A null listing, or one that has no status yet, is invalid.
     */
    public static boolean isValid(EbayShopListing listing) {
        return listing != null && listing.getListingStatus() != null;
    }

    @Override
    public void readFromJson(JSONObject json) throws JSONException {
        // Each field passes its current value as the fallback, so a key missing from the JSON
        // leaves that field unchanged.
        this.setAuthority(json.optString("authority", getAuthority().getValue()));
        this.setCountryCode(json.optString("countryCode", getCountryCode()));
        this.setCurrencyCode(json.optString("currencyCode", getCurrencyCode()));
        // If "listingId" is present it wins and "itemId" is ignored; if neither key is present the
        // id is kept. For example, {"itemId":"42"} sets the id to 42.
        if (json.has("listingId")) {
            this.setListingId(json.optString("listingId", getListingId()));
        } else if (json.has("itemId")) {
            this.setListingId(json.optString("itemId", getListingId()));
        }
        this.setTitle(json.optString("title", getTitle()));
        this.setItemUrl(json.optString("itemUrl", getItemUrl()));
        // The current enum is turned back into its string value for the fallback, so a kept value
        // goes through the same fromValue conversion as a newly read one.
        this.setListingType(json.optString("listingType", this.listingType != null ? this.listingType.getValue() : null));
        this.setListingStatus(json.optString("listingStatus", this.listingStatus != null ? this.listingStatus.getValue() : null));
        this.setStartTime(JsonUtil.jsonLong(json, "startTime", getStartTime()));
        this.setEndTime(JsonUtil.jsonLong(json, "endTime", getEndTime()));
        this.setBidCount(JsonUtil.jsonInteger(json, "bidCount", getBidCount()));
        this.setPrice(json.optString("price", getPrice()));
        this.setShippingCost(json.optString("shippingCost", getShippingCost()));

        // The status checked here is the one after the merge, either just read or kept from an
        // earlier read, so any non-null status marks the listing as non-partial.
        if (getListingStatus() != null) {
            authoritativeIf(true);
        }
    }

    /**
     * Writes the id under "itemId" rather than "listingId"; readFromJson accepts both, so reading
     * this output back restores the id. No other fields are written.
     */
    public JSONObject writeKeysToJson() throws JSONException {
        JSONObject json = new JSONObject();

        json.put("authority", getAuthority().getValue());
        json.put("countryCode", getCountryCode());
        json.put("itemId", getListingId());

        return json;
    }

    public boolean isProcessing() {
        return isProcessing;
    }

    public void setProcessing(boolean processing) {
        isProcessing = processing;
    }

    @Override
    @NonNull
    public ShopListingAuthority getAuthority() {
        return authority;
    }

    private void setAuthority(String strValue) {
        ShopListingAuthority enumValue = ShopListingAuthority.fromValue(strValue);

        this.authority = enumValue == null ? ShopListingAuthority.EBAY : enumValue;
    }

    @Override
    public String getListingId() {
        return listingId;
    }

    public void setListingId(String listingId) {
        this.listingId = listingId;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public String  getItemUrl() {
        return itemUrl;
    }

    public void setItemUrl(String itemUrl) {
        this.itemUrl = itemUrl;
    }

    @Override
    public ShopListingType getListingType() {
        return listingType;
    }

    /**
     * Private String overload used by readFromJson; it converts through ShopListingType.fromValue
     * and delegates to the public enum setter.
     */
    private void setListingType(String strValue) {
        setListingType(ShopListingType.fromValue(strValue));
    }

    @Override
    public void setListingType(@Nullable ShopListingType listingType) {
        this.listingType = listingType;
    }

    @Override
    public ShopListingStatus getListingStatus() {
        return listingStatus;
    }

    public void setListingStatus(String strValue) {
        setListingStatus(ShopListingStatus.fromValue(strValue));
    }

    @Override
    public void setListingStatus(@Nullable ShopListingStatus status) {
        this.listingStatus = status;
    }

    public Long getStartTime() {
        return startTime;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    public Long getEndTime() {
        return endTime;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    public Integer getBidCount() {
        return bidCount;
    }

    public void setBidCount(Integer bidCount) {
        this.bidCount = bidCount;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * Returns null when no price is set; otherwise the string must parse as a number, because new
     * BigDecimal throws NumberFormatException on text such as "n/a". For example, "12.50" is
     * formatted with the current currency code.
     */
    public String getPriceFormatted() {
        if (price == null) {
            return null;
        }

        return StringUtil.formatCurrency(getCurrencyCode(), new BigDecimal(price));
    }

    public String getShippingCost() {
        return shippingCost;
    }

    public void setShippingCost(String shippingCost) {
        this.shippingCost = shippingCost;
    }

    /**
     * Always throws IllegalStateException, so callers must not ask this type for a URI.
     */
    @Override
    public String getUri() {
        throw new IllegalStateException("Not supported");
    }

    /**
     * Requires exactly the same class and compares 13 fields, each null-safe. Prices are compared
     * as strings, so "12.5" and "12.50" are not equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        EbayShopListing that = (EbayShopListing) o;

        if (getAuthority() != null ? !getAuthority().equals(that.getAuthority()) : that.getAuthority() != null) {
            return false;
        }
        if (getListingId() != null ? !getListingId().equals(that.getListingId()) : that.getListingId() != null) {
            return false;
        }
        if (getCountryCode() != null ? !getCountryCode().equals(that.getCountryCode()) : that.getCountryCode() != null) {
            return false;
        }
        if (getTitle() != null ? !getTitle().equals(that.getTitle()) : that.getTitle() != null) {
            return false;
        }
        if (getCurrencyCode() != null ? !getCurrencyCode().equals(that.getCurrencyCode()) : that.getCurrencyCode() != null) {
            return false;
        }
        if (getItemUrl() != null ? !getItemUrl().equals(that.getItemUrl()) : that.getItemUrl() != null) {
            return false;
        }
        if (getListingType() != null ? !getListingType().equals(that.getListingType()) : that.getListingType() != null) {
            return false;
        }
        if (getListingStatus() != null ? !getListingStatus().equals(that.getListingStatus()) : that.getListingStatus() != null) {
            return false;
        }
        if (getStartTime() != null ? !getStartTime().equals(that.getStartTime()) : that.getStartTime() != null) {
            return false;
        }
        if (getEndTime() != null ? !getEndTime().equals(that.getEndTime()) : that.getEndTime() != null) {
            return false;
        }
        if (getBidCount() != null ? !getBidCount().equals(that.getBidCount()) : that.getBidCount() != null) {
            return false;
        }
        if (getPrice() != null ? !getPrice().equals(that.getPrice()) : that.getPrice() != null) {
            return false;
        }
        return getShippingCost() != null ? getShippingCost().equals(that.getShippingCost()) : that.getShippingCost() == null;
    }

    @Override
    public int hashCode() {
        // Hashes the same 13 fields in the same order as equals, using the multiplier 31 and
        // counting null as 0, so equal listings get equal hashes.
        int result = getAuthority() != null ? getAuthority().hashCode() : 0;
        result = 31 * result + (getListingId() != null ? getListingId().hashCode() : 0);
        result = 31 * result + (getCountryCode() != null ? getCountryCode().hashCode() : 0);
        result = 31 * result + (getTitle() != null ? getTitle().hashCode() : 0);
        result = 31 * result + (getCurrencyCode() != null ? getCurrencyCode().hashCode() : 0);
        result = 31 * result + (getItemUrl() != null ? getItemUrl().hashCode() : 0);
        result = 31 * result + (getListingType() != null ? getListingType().hashCode() : 0);
        result = 31 * result + (getListingStatus() != null ? getListingStatus().hashCode() : 0);
        result = 31 * result + (getStartTime() != null ? getStartTime().hashCode() : 0);
        result = 31 * result + (getEndTime() != null ? getEndTime().hashCode() : 0);
        result = 31 * result + (getBidCount() != null ? getBidCount().hashCode() : 0);
        result = 31 * result + (getPrice() != null ? getPrice().hashCode() : 0);
        result = 31 * result + (getShippingCost() != null ? getShippingCost().hashCode() : 0);
        return result;
    }

    @Override
    public boolean isPartial() {
        return isPartial;
    }

    /**
     * Returns its argument unchanged; passing false leaves isPartial exactly as it was.
     */
    @Override
    protected boolean authoritativeIf(boolean authoritative) {
        if (authoritative) {
            isPartial = false;
        }

        return authoritative;
    }
}

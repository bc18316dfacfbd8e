/*
 * Holds an eBay seller account's details parsed from one JSON reply. These are the country,
 * currency, PayPal address and user name, the remaining amount and quantity limits, the sold count
 * and value, and whether the seller qualifies for selling. Money values are kept as BigDecimal
 * parsed from their text, so a value such as "12.50" keeps its exact digits and scale. getUrl
 * gives the fixed path that EbaySellerService requests.
 */
package com.valdato.snuppsdroid.data.shop;

import com.valdato.snuppsdroid.util.JsonUtil;
import com.valdato.snuppsdroid.util.LogUtil;

import java.math.BigDecimal;

import org.json.JSONException;
import org.json.JSONObject;

public class EbaySeller {

    private String countryCode;
    private String payPalEmailAddress;
    private String username;
    private String currencyCode;
    private BigDecimal amountLimitRemaining;
    private Integer quantityLimitRemaining;
    private Integer totalSoldCount;
    private BigDecimal totalSoldValue;
    private Boolean qualifiesForSelling;

    private EBayAuthorisation eBayAuthority;

    public EbaySeller(EBayAuthorisation eBayAuthority) {
        this.eBayAuthority = eBayAuthority;
    }

    public void readFromJson(JSONObject json) throws JSONException {
        // optString returns "" for a missing key, so these four string fields become empty
        // strings, not null, when the reply lacks them.
        setCountryCode(json.optString("countryCode"));
        setCurrencyCode(json.optString("currencyCode"));
        setPayPalEmailAddress(json.optString("paypalEmailAddress"));
        setUsername(json.optString("userName"));
        // optString turns a JSON number or a string into text, so both forms reach the BigDecimal
        // parse below.
        String amountLimit = json.optString("amountLimitRemaining");
        // A missing key gives "", which skips parsing and keeps the earlier value; text that is
        // not a number is logged and also keeps the earlier value.
        if (amountLimit != null && !amountLimit.isEmpty()) {
            try {
                setAmountLimitRemaining(new BigDecimal(amountLimit));
            } catch (NumberFormatException nfe) {
                LogUtil.warn("EBay seller, AmountLimitRemaining not a number " + amountLimit);
            }
        }
        setQuantityLimitRemaining(JsonUtil.jsonInteger(json, "quantityLimitRemaining"));
        setTotalSoldCount(JsonUtil.jsonInteger(json, "totalSoldCount"));
        String totalSoldValue = json.optString("totalSoldValue");
        // Same rule as the amount limit: "" or text that is not a number leaves totalSoldValue as
        // it was.
        if (totalSoldValue != null && !totalSoldValue.isEmpty()) {
            try {
                setTotalSoldValue(new BigDecimal(totalSoldValue));
            } catch (NumberFormatException nfe) {
                LogUtil.warn("EBay seller, TotalSoldValue not a number " + totalSoldValue);
            }
        }
        setQualifiesForSelling(JsonUtil.jsonBoolean(json, "qualifiesForSelling", getQualifiesForSelling()));
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getPayPalEmailAddress() {
        return payPalEmailAddress;
    }

    public void setPayPalEmailAddress(String payPalEmailAddress) {
        this.payPalEmailAddress = payPalEmailAddress;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public BigDecimal getAmountLimitRemaining() {
        return amountLimitRemaining;
    }

    public void setAmountLimitRemaining(BigDecimal amountLimitRemaining) {
        this.amountLimitRemaining = amountLimitRemaining;
    }

    public Integer getQuantityLimitRemaining() {
        return quantityLimitRemaining;
    }

    public void setQuantityLimitRemaining(Integer quantityLimitRemaining) {
        this.quantityLimitRemaining = quantityLimitRemaining;
    }

    public Integer getTotalSoldCount() {
        return totalSoldCount;
    }

    public void setTotalSoldCount(Integer totalSoldCount) {
        this.totalSoldCount = totalSoldCount;
    }

    public BigDecimal getTotalSoldValue() {
        return totalSoldValue;
    }

    public void setTotalSoldValue(BigDecimal totalSoldValue) {
        this.totalSoldValue = totalSoldValue;
    }

    public Boolean getQualifiesForSelling() {
        return qualifiesForSelling;
    }

    public void setQualifiesForSelling(Boolean qualifiesForSelling) {
        this.qualifiesForSelling = qualifiesForSelling;
    }

    /**
     * The path does not depend on any field, so every seller is fetched from the same URI.
     */
    public String getUrl() {
        return "/list/ebay/seller";
    }
}

/*
 * Holds one shipping service read from a JSON object. readFromJson overwrites every JSON field,
 * the getters hand them back, and equality and hashing rest on those fields only. Each instance
 * takes a model id from ModelObjectIds when it is built, so two reads of the same JSON give
 * different model ids yet compare equal. Until readFromJson runs, every field except the model id
 * is null.
 */
package com.valdato.snuppsdroid.data.shop;

import com.valdato.snuppsdroid.model.Listener;
import com.valdato.snuppsdroid.model.ModelObjectIds;
import com.valdato.snuppsdroid.model.Subscribable;
import com.valdato.snuppsdroid.util.JsonUtil;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One eBay shipping service offered for a listing. The shipping code is also its id: a listing's
 * checked "shippingOptions" are the codes of the chosen services.
 */
public class EBayShipping implements Subscribable {
    private String shippingCode;
    private String name;
    private String currencyCode;
    private String minCost;
    /**
     * The day counts and the tracked flag are boxed, so a key that is missing stays null instead
     * of reading as 0 or false.
     */
    private Integer minDays;
    private Integer maxDays;
    private Boolean tracked;
    private String insuredTo;
    private long modelId;

    public EBayShipping() {
        modelId = ModelObjectIds.getNewId();
    }

    /**
     * Absent keys read as null, so the row leaves out the parts it has no data for.
     */
    public void readFromJson(JSONObject json) throws JSONException {
        this.shippingCode = json.optString("shippingCode", null);
        this.name = json.optString("name", null);
        this.currencyCode = json.optString("currencyCode", null);
        this.minCost = json.optString("minCost", null);
        this.minDays = JsonUtil.jsonInteger(json, "minDays");
        this.maxDays = JsonUtil.jsonInteger(json, "maxDays");
        this.tracked = JsonUtil.jsonBoolean(json, "tracked");
        this.insuredTo = json.optString("insuredTo", null);
    }

    /**
     * The id is the shipping code itself, so a call to setShippingCode changes what this returns.
     */
    public String getShippingId() {
        return shippingCode;
    }

    public void setShippingCode(String shippingCode) {
        this.shippingCode = shippingCode;
    }

    public String getName() {
        return name;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public String getMinCost() {
        return minCost;
    }

    public Integer getMinDays() {
        return minDays;
    }

    public Integer getMaxDays() {
        return maxDays;
    }

    public Boolean getTracked() {
        return tracked;
    }

    public String getInsuredTo() {
        return insuredTo;
    }

    public long getModelId() {
        return modelId;
    }

    /**
     * Equal when every field read from JSON is equal; the model id is not compared.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Comparing classes rather than using instanceof means a subclass instance never equals a
        // plain EBayShipping, and the reverse holds too.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        EBayShipping that = (EBayShipping) o;
        return Objects.equals(shippingCode, that.shippingCode)
                && Objects.equals(name, that.name)
                && Objects.equals(currencyCode, that.currencyCode)
                && Objects.equals(minCost, that.minCost)
                && Objects.equals(minDays, that.minDays)
                && Objects.equals(maxDays, that.maxDays)
                && Objects.equals(tracked, that.tracked)
                && Objects.equals(insuredTo, that.insuredTo);
    }

    @Override
    public int hashCode() {
        // Hashing the code alone agrees with equals, because equal objects always share a code.
        // Services with the same code but other differing fields only share a hash. For example,
        // two rows with the same code and minimum costs 5 and 7 hash alike but are not equal.
        return shippingCode != null ? shippingCode.hashCode() : 0;
    }

    /**
     * No listener is stored, so adding or removing one has no effect.
     */
    @Override
    public void addListener(Listener listener) {

    }

    @Override
    public void removeListener(Listener listener) {

    }
}

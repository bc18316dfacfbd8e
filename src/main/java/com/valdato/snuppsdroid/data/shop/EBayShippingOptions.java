/*
 * Parses a list of eBay shipping options from a JSON array under a key the caller chooses, and
 * compares two such lists element by element. Each array element may be a plain string, taken as a
 * shipping code, or an object read by EBayShipping.readFromJson.
 */
package com.valdato.snuppsdroid.data.shop;

import com.valdato.snuppsdroid.model.BaseChangeList;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EBayShippingOptions {

    private BaseChangeList<EBayShipping> shippingOptions = new BaseChangeList<>();

    public void readFromJson(JSONObject json, String tag) throws JSONException {
        JSONArray jsonShippingOptions = json.optJSONArray(tag);
        if (jsonShippingOptions != null) {
            // Built aside and swapped in at the end, so a failing element or a missing key leaves
            // the earlier options unchanged.
            List<EBayShipping> list = new ArrayList<>();
            for (int i = 0; i < jsonShippingOptions.length(); ++i) {
                EBayShipping eBayShipping = new EBayShipping();
                if (jsonShippingOptions.get(i) instanceof String) {
                    eBayShipping.setShippingCode((String) jsonShippingOptions.get(i));
                } else {
                    // An element that is neither a String nor a JSONObject makes this cast throw
                    // ClassCastException.
                    JSONObject jsonShipping = (JSONObject) jsonShippingOptions.get(i);
                    eBayShipping.readFromJson(jsonShipping);
                }
                list.add(eBayShipping);
            }
            shippingOptions.clear();
            shippingOptions.addAll(list);
        }
    }

    public BaseChangeList<EBayShipping> getShippingOptions() {
        return shippingOptions;
    }

    /**
     * An overload, not an override of Object.equals, so equals(Object) callers and collections do
     * not use it. Order matters: [A, B] and [B, A] compare unequal. A null element on either side
     * gives false, and other must not be null.
     */
    public boolean equals(EBayShippingOptions other) {
        if (this == other) {
            return true;
        }
        if (this.shippingOptions.size() != other.getShippingOptions().size()) {
            return false;
        }
        for (int i = 0; i < this.shippingOptions.size(); i++) {
            EBayShipping myShipping = this.shippingOptions.get(i);
            EBayShipping otherShipping = other.getShippingOptions().get(i);
            if (myShipping == null || otherShipping == null || !myShipping.equals(otherShipping)) {
                return false;
            }
        }
        return true;
    }
}

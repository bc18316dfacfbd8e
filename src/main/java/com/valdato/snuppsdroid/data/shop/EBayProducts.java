/*
 * Holds the EBayProduct entries parsed from the "products" array of a JSON reply, kept in a
 * BaseChangeList that callers read through getProducts.
 */
package com.valdato.snuppsdroid.data.shop;

import com.valdato.snuppsdroid.model.BaseChangeList;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EBayProducts {

    private final BaseChangeList<EBayProduct> products = new BaseChangeList<>();

    public void readFromJson(JSONObject json) throws JSONException {
        JSONArray jsonProducts = json.optJSONArray("products");
        if (jsonProducts != null) {
            // Elements are collected in a separate list first, so an error on any element leaves
            // the previous contents untouched; a missing "products" array also leaves them as they
            // were.
            List<EBayProduct> list = new ArrayList<>();
            for (int i = 0; i < jsonProducts.length(); ++i) {
                JSONObject jsonProduct = (JSONObject) jsonProducts.get(i);
                EBayProduct eBayProduct = new EBayProduct();
                eBayProduct.readFromJson(jsonProduct);
                list.add(eBayProduct);
            }
            products.clear();
            products.addAll(list);
        }
    }

    public BaseChangeList<EBayProduct> getProducts() {
        return products;
    }
}

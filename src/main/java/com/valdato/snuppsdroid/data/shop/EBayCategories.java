/*
 * Holds the eBay category list read from a response's "categories" array and writes it back under
 * the same key. It drops duplicate entries, using EBayCategory's equality, which compares
 * categoryId only.
 */
package com.valdato.snuppsdroid.data.shop;

import com.valdato.snuppsdroid.model.BaseChangeList;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EBayCategories {

    private BaseChangeList<EBayCategory> categories;

    public EBayCategories() {
        categories = new BaseChangeList<>();
    }

    public void readFromJson(JSONObject src) throws JSONException {
        JSONArray categoriesJson = src.optJSONArray("categories");
        // A missing array leaves the current list unchanged instead of clearing it.
        if (categoriesJson == null) {
            return;
        }

        List<EBayCategory> categoryList = new ArrayList<>();
        for (int i = 0; i < categoriesJson.length(); i++) {
            JSONObject categoryJson = (JSONObject)categoriesJson.get(i);

            EBayCategory category = new EBayCategory();
            category.readFromJson(categoryJson);

            // Duplicates are found by categoryId, so of two entries with id "1" only the first is
            // kept.
            if (!categoryList.contains(category)) {
                categoryList.add(category);
            }
        }

        // The list is replaced only after every element has been read, so an exception partway
        // through leaves the old contents in place.
        categories.clear();
        categories.addAll(categoryList);
    }

    public JSONObject saveToJson() throws JSONException{
        JSONObject dst = new JSONObject();
        JSONArray categoriesJson = new JSONArray();
        for (EBayCategory item : categories) {
            categoriesJson.put(item.saveToJson());
        }
        dst.put("categories", categoriesJson);

        return dst;
    }

    public BaseChangeList<EBayCategory> getCategories() {
        return categories;
    }

}

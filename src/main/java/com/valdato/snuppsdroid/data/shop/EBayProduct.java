/*
 * Holds one product search result, which readFromJson parses from a JSON object together with its
 * nested EBayCategory; the getters hand these values back. Each instance takes a model id from
 * ModelObjectIds when it is built, and every JSON field stays null until readFromJson runs.
 */
package com.valdato.snuppsdroid.data.shop;

import com.valdato.snuppsdroid.model.Listener;
import com.valdato.snuppsdroid.model.ModelObjectIds;
import com.valdato.snuppsdroid.model.Subscribable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One eBay catalog product found by a product search; choosing it gives a listing its product id,
 * title and category.
 */
public class EBayProduct implements Subscribable {
    private String productId;
    private String title;
    private String imageURL;
    private EBayCategory category;
    private long modelId;

    public EBayProduct() {
        modelId = ModelObjectIds.getNewId();
    }

    /**
     * A product without a "category" object keeps a null category.
     */
    public void readFromJson(JSONObject json) throws JSONException {
        // optString with a null fallback turns a missing key into null rather than an empty
        // string.
        this.productId = json.optString("productId", null);
        this.title = json.optString("title", null);
        this.imageURL = json.optString("imageUrl", null);
        JSONObject categoryJson = json.optJSONObject("category");
        if (categoryJson != null) {
            EBayCategory eBayCategory = new EBayCategory();
            eBayCategory.readFromJson(categoryJson);
            this.category = eBayCategory;
        } else {
            // Clearing the category here means reading a second JSON object into the same instance
            // never keeps the category of the first.
            this.category = null;
        }
    }

    public String getProductId() {
        return productId;
    }

    public String getTitle() {
        return title;
    }

    public String getImageURL() {
        return imageURL;
    }

    public EBayCategory getCategory() {
        return category;
    }

    public long getModelId() {
        return modelId;
    }

    /**
     * No listener is stored, so subscribers never get calls from this object.
     */
    @Override
    public void addListener(Listener listener) {

    }

    @Override
    public void removeListener(Listener listener) {

    }
}

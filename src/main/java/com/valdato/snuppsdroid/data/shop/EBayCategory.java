/*
 * Models one eBay category: its id, name, leaf flag and a list of parent categories, each read and
 * written recursively as the same JSON shape. Equality and hashing use categoryId alone, so two
 * instances with different modelIds but the same id count as equal. The listener methods from
 * Subscribable have empty bodies.
 */
package com.valdato.snuppsdroid.data.shop;

import com.valdato.snuppsdroid.model.BaseChangeList;
import com.valdato.snuppsdroid.model.Listener;
import com.valdato.snuppsdroid.model.ModelObjectIds;
import com.valdato.snuppsdroid.model.Subscribable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EBayCategory
        implements Subscribable {
    private String categoryId;
    private String name;
    private Boolean leafCategory;
    private BaseChangeList<EBayCategory> parentCategories;
    /**
     * Each instance gets a fresh id from ModelObjectIds on construction; the id takes no part in
     * equals or hashCode.
     */
    private long modelId;

    public EBayCategory() {
        parentCategories = new BaseChangeList<>();
        modelId = ModelObjectIds.getNewId();
    }

    public void readFromJson(JSONObject src) throws JSONException {
        // The opt getters fill missing keys with defaults: an empty string for the id and name,
        // and false for leafCategory.
        setCategoryId(src.optString("categoryId"));
        setName(src.optString("name"));
        setLeafCategory(src.optBoolean("leafCategory"));

        JSONArray parentCategoryJsons = src.optJSONArray("parentCategories");

        // Parents are built by calling readFromJson recursively. Without the array, the existing
        // parents stay as they were.
        if (parentCategoryJsons != null) {
            List<EBayCategory> parentCategoryList = new ArrayList<>();
            for (int i = 0; i < parentCategoryJsons.length(); i++) {
                JSONObject categoryJson = (JSONObject) parentCategoryJsons.get(i);

                EBayCategory category = new EBayCategory();
                category.readFromJson(categoryJson);
                parentCategoryList.add(category);
            }

            // The parents are cleared and refilled only once all entries have parsed.
            parentCategories.clear();
            parentCategories.addAll(parentCategoryList);
        }
    }


    public JSONObject saveToJson()
            throws JSONException {
        JSONObject dst = new JSONObject();

        dst.put("categoryId", getCategoryId());
        dst.put("name", getName());
        dst.put("leafCategory", getLeafCategory());

        JSONArray parentCategoryArray = new JSONArray();
        for (EBayCategory parentCategory : parentCategories) {
            parentCategoryArray.put(parentCategory.saveToJson());
        }
        // parentCategories is always written, as an empty array when there are none.
        dst.put("parentCategories", parentCategoryArray);

        return dst;

    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Boolean getLeafCategory() {
        return leafCategory;
    }

    public void setLeafCategory(Boolean leafCategory) {
        this.leafCategory = leafCategory;
    }

    public BaseChangeList<EBayCategory> getParentCategories() {
        return parentCategories;
    }

    public long getModelId() {
        return modelId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null
                || getClass()
                != o.getClass()) {
            return false;
        }

        EBayCategory that = (EBayCategory) o;

        // Two categories with null ids are equal; one with a null id never equals one with a set
        // id.
        if (getCategoryId() != null) {
            return getCategoryId().equals(that.getCategoryId());
        } else {
            return that.getCategoryId() == null;
        }
    }

    @Override
    public int hashCode() {
        // Kept consistent with equals: the hash comes from categoryId, and a null id hashes to 0.
        return getCategoryId() != null
                ? getCategoryId().hashCode()
                : 0;
    }

    @Override
    public void addListener(Listener listener) {

    }

    @Override
    public void removeListener(Listener listener) {

    }
}

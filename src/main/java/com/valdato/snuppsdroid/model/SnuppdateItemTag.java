/*
 * A tag that links a spot on a snuppdate image to one of the owner's items. It reads the item from
 * nested JSON and writes back only the item's id.
 */
package com.valdato.snuppsdroid.model;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class SnuppdateItemTag extends SnuppdateTag
{
    protected final String userId;
    private Item itemRef;

    public SnuppdateItemTag(String userId) {
        this.userId = userId;
    }

    public static JSONObject itemInsideTag(JSONObject json) throws JSONException {
        return json.optJSONObject("item");
    }

    /**
     * Returns null when the JSON has no "item" object; Snuppdate.readFromJson skips such entries.
     */
    public static SnuppdateItemTag read(String userId, JSONObject json) throws JSONException {
        SnuppdateItemTag itemTag = null;
        if (itemInsideTag(json) != null) {
            itemTag = new SnuppdateItemTag(userId);
            itemTag.readFromJson(json);
        }
        return itemTag;
    }

    @Override
    public void readFromJson(JSONObject json) throws JSONException {
        super.readFromJson(json);

        // Expects an "item" object, which read checks first. The item is fetched through Item.get
        // under the tag's userId and refreshed from the nested JSON; a missing itemId becomes an
        // empty string.
        JSONObject iJson = itemInsideTag(json);
        String itemId = iJson.optString("itemId");
        Item item = Item.get(userId, itemId);
        item.readFromJson(iJson);
        this.itemRef = item;
    }

    @Override
    public void writeToJson(JSONObject json) throws JSONException {
        super.writeToJson(json);

        // Only the item id is written under "item"; other item fields are not sent.
        Item item = getItem();
        if (item != null) {
            JSONObject iJson = new JSONObject();
            iJson.put("itemId", item.getItemId());
            json.put("item", iJson);
        }
    }

    // Abstract implementations
    @Override
    public String getTitle(Context ctx) {
        Item item = getItem();
        return item != null ? item.getDisplayTitle(ctx) : null;
    }

    @Override
    public Model getContextModel() {
        return this.getItem();
    }

    // Accessors
    public Item getItem() {
        return itemRef;
    }

    public void setItem(Item item) {
        this.itemRef = item;
    }

}

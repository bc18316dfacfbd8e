/*
 * Builds paged POST bodies that ask /search/items to fill out items, and turns the reply into Item
 * objects. Each requested item is sent as an object with its userId and itemId, and handleResponse
 * resolves each returned entry by that same pair, updates it from its JSON and passes the list to
 * the callback. The body can also be set directly through the constructor or setBody, and getBody
 * returns it until buildBody overwrites it.
 */
package com.valdato.snuppsdroid.data;

import com.valdato.snuppsdroid.model.Item;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ItemFillOutService extends APIService<Item> {

    private String body;

    @Override
    public long buildBody(long startIndex, long count, List<Item> items) throws JSONException {
        JSONObject object = new JSONObject();
        JSONArray array = new JSONArray();
        // With 5 items, startIndex 4 and count 3, count becomes 1, only the item at 4 is sent, and
        // 5 is returned for the next page.
        if (startIndex + count > items.size()) {
            count = items.size() - startIndex;
        }
        for (long i = startIndex; i < startIndex + count; i++) {
            Item item = items.get((int) i);
            JSONObject jsonItem = new JSONObject();
            jsonItem.put("userId", item.getUserId());
            jsonItem.put("itemId", item.getItemId());
            array.put(jsonItem);
        }
        object.put("items", array);
        body = object.toString();
        return startIndex + count;
    }

    @Override
    public String getBody() {
        return body;
    }

    @Override
    public void handleResponseBackground(RestResponse response) throws JSONException {
    }

    @Override
    public void handleResponse(RestResponse response) throws JSONException {
        JSONObject jsonObject = response.getBody() == null ? null : new JSONObject(response.getBody());
        // A null body returns without calling the callback, and so does a reply without an "items"
        // array.
        if (jsonObject == null) return;

        JSONArray jsonItems = jsonObject.optJSONArray("items");
        if (jsonItems == null) return;

        List<Item> items = new ArrayList<>();
        for (int i = 0; i < jsonItems.length(); i++) {
            // Each array element must be a JSON object; any other value makes the cast throw
            // ClassCastException.
            JSONObject jsonItem = (JSONObject) jsonItems.get(i);
            Item item = Item.get(jsonItem.optString("userId"), jsonItem.optString("itemId"));
            item.setFromJson(jsonItem);
            items.add(item);
        }
        executeHandleResponseCallback(items);

    }

    @Override
    public String toString() {
        return "ItemFillOutService{" +
                "} " + getUri();
    }

    @Override
    public String getUri() {
        return "/search/items";
    }

    public void setBody(String body) {
        this.body = body;
    }

    public ItemFillOutService() {}
    /**
     * Presets the body for a request that skips buildBody; a later buildBody call replaces it.
     */
    public ItemFillOutService(String body) {
        this.body = body;
    }

}

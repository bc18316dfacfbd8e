/*
 * Time-paginated list of the items a user's /items/unshelved endpoint returns, cached under its
 * default first-page URI. pageOlder and pageNewer request the page before the least recent or
 * after the most recent loaded timestamp, both with the default unshelved page size. readFromJson
 * merges each response into items by loadingPage. addItem and removeItem keep the cached list
 * current without a fetch, resetting the refresh time only when the list changes.
 */
package com.valdato.snuppsdroid.model;

import com.valdato.snuppsdroid.data.RestListener;
import com.valdato.snuppsdroid.data.RestResponse;
import com.valdato.snuppsdroid.data.RestVerb;
import com.valdato.snuppsdroid.data.UpdateRecord;
import com.valdato.snuppsdroid.util.JsonUtil;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ItemsUnshelved extends TimePaginatedModel implements Exportable, ItemCollection, TimePaginated {

    private final ChangeModelList<Item> items = new ChangeModelList<>();
    /**
     * Primitive, so it reads 0 before any page arrives; getSizeLastPageLoaded boxes it.
     */
    private long sizeLastPageLoaded;

    public static String createExportUri(String userId) {
        return "/users/" + userId + "/items/unshelved/export";
    }

    public static String createLessRecentPageUri(String userId, Long createdTimestamp, String apiPath) {
        return createUri(userId, createdTimestamp, "lessrecent", config.defaultPageSizeUnshelvedItems());
    }

    public static String createMoreRecentPageUri(String userId, Long createdTimestamp, String apiPath) {
        return createUri(userId, createdTimestamp, "morerecent", config.defaultPageSizeUnshelvedItems());
    }

    public static String createUri(String userId, Long createdTimestamp, String cursor, Long pageSize) {
        return "/users/" + userId + "/items/unshelved" + createUriParams(createdTimestamp, cursor, pageSize);
    }

    public static String createUri(String userId) {
        // Includes the default page size, so this cache key matches getUri and the first-page
        // request.
        return createUri(userId, null, null, config.defaultPageSizeUnshelvedItems());
    }

    public static ItemsUnshelved get(String userId) {
        String uri = createUri(userId);
        ItemsUnshelved itemsUnshelved = (ItemsUnshelved) cacheManager.get(uri);
        if (itemsUnshelved == null) {
            itemsUnshelved = new ItemsUnshelved();
            itemsUnshelved.setUserId(userId);
            cacheManager.put(itemsUnshelved);
        }
        return itemsUnshelved;
    }

    @Override
    public String getUri() {
        return createUri(userId, null, null, config.defaultPageSizeUnshelvedItems());
    }

    @Override
    public void readFromJson(JSONObject json) throws JSONException {
        super.readFromJson(json);

        // Read before the "items" check, so a response without an items array can still change the
        // total.
        setTotalCount(JsonUtil.jsonLong(json, "totalCount"));

        JSONArray itemsArray = json.optJSONArray("items");
        if (itemsArray == null) {
            return;
        }

        authoritativeIf(true);

        sizeLastPageLoaded = itemsArray.length();

        List<Item> newItems = new ArrayList<>();
        for (int x = 0; x < itemsArray.length(); x++) {
            JSONObject itemJson = (JSONObject) itemsArray.get(x);
            String id = itemJson.optString("itemId");
            Item item = Item.get(userId, id);
            item.readFromJson(itemJson);
            newItems.add(item);
        }

        // Falls through to LESS_RECENT_PAGE on purpose: clear, then append, leaving only the page
        // just loaded.
        switch (loadingPage) {
            case REFRESH:
                items.clear();
            case LESS_RECENT_PAGE:
                items.addAll(newItems);
                break;
            case MORE_RECENT_PAGE:
                // A newer page goes before the existing items, keeping its own order.
                items.addAll(0, newItems);
                break;

        }
    }

    @Override
    public void export(ExportMediaType mediaType, RestListener listener) {
        try {
            JSONObject accepts = new JSONObject();
            accepts.put("type", mediaType.toString());
            SaveRecord exportRequest = new SaveRecord(createExportUri(userId), RestVerb.POST, accepts.toString(), this, listener);
            restApiManager.save(exportRequest);
        } catch (JSONException e) {
            // The listener must be non-null here, since JSON build errors are reported through it.
            listener.onFailure(new UpdateRecord(new RestResponse(e)));
        }
    }

    @Override
    public ChangeModelList<Item> getItems() {
        return items;
    }

    public void addItem(Item response) {
        // Duplicates are ignored; a new item goes to the front, and the refresh time is reset only
        // when the list changes.
        if (!getItems().contains(response)) {
            getItems().add(0, response);
            resetLastRefreshed();
        }
    }

    public void removeItem(Item item) {
        if (getItems().contains(item)) {
            // Removal uses equals; an absent item leaves the list and refresh time untouched.
            getItems().remove(item);
            resetLastRefreshed();
        }
    }

    @Override
    public Long getTotalCount() {
        // Falls back to the loaded count while no total is stored.
        return totalCount == null ? (long) items.size() : totalCount;
    }

    @Override
    public void setTotalCount(Long totalCount) {
        ifChangingValue(this.totalCount, totalCount);
        this.totalCount = totalCount;
    }

    @Override
    public void pageOlder() {
        String apiPath = null;
        int currentPageSize = items.size();
        if (currentPageSize > 0) {
            apiPath = getApiPath(items.get(currentPageSize - 1).getItemId(), userId);
        }

        // Anchored on the least recent loaded timestamp with the "lessrecent" cursor.
        String nextPageUrl = createLessRecentPageUri(userId, getLeastRecentTimestamp(), apiPath);
        restApiManager.requestResource(this, nextPageUrl);
    }

    @Override
    public Long getSizeLastPageLoaded() {
        return sizeLastPageLoaded;
    }

    @Override
    public void pageNewer() {
        String apiPath = null;
        if (items.size() > 0) {
            apiPath = getApiPath(items.get(0).getItemId(), userId);
        }

        // Anchored on getMostRecentTimestamp with the "morerecent" cursor.
        String nextPageUrl = createMoreRecentPageUri(userId, getMostRecentTimestamp(), apiPath);
        restApiManager.requestResource(this, nextPageUrl);
    }

    @Override
    public int getSize() {
        return items.size();
    }

    ///////////////
    /// Paging
    ///////////////

    private String getApiPath(String itemId, String userId) {
        return URLEncoder.encode("/users/" + userId + "/items/" + itemId);
    }


}

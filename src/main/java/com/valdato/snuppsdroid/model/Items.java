/*
 * Time-paginated list of a user's items, cached under the first-page URI with its query parameters
 * stripped, with that user registered as a listener. pageOlder and pageNewer request the page
 * before the least recent or after the youngest loaded timestamp. readFromJson merges each
 * response by loadingPage: a refresh replaces the list, an older page is appended and a newer page
 * is prepended. The total count comes from the server when given and otherwise falls back to the
 * loaded size.
 */
package com.valdato.snuppsdroid.model;

import com.valdato.snuppsdroid.data.RestListener;
import com.valdato.snuppsdroid.data.RestResponse;
import com.valdato.snuppsdroid.data.RestVerb;
import com.valdato.snuppsdroid.data.UpdateRecord;
import com.valdato.snuppsdroid.util.JsonUtil;
import com.valdato.snuppsdroid.util.UriUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Model that represents the Items in a collection. This collection is scanned in time linearly by a query that grabs a page of records, giving a newer and/or older timestamp that will grab records
 * at a later or earlier time.
 * <p>
 * The first page is the default page.
 */
public class Items extends TimePaginatedModel implements Exportable, ItemCollection, TimePaginated {

    /**
     * Final, so getItems hands out the same ChangeModelList for the model's lifetime; paging
     * mutates it in place.
     */
    private final ChangeModelList<Item> items = new ChangeModelList<>();
    /**
     * Item count of the latest response of any kind, refreshes and newer pages included; null
     * until a response with an "items" array arrives.
     */
    private Long sizeLastPageLoaded;
    private Long totalCount;

    public static Items get(String userId) {
        String uri = UriUtil.uriParamsStripped(createFirstPageUri(userId, null, null));
        Items items = (Items) cacheManager.get(uri);
        if (items == null) {
            items = new Items();
            items.setUserId(userId);
            cacheManager.put(items);
            items.addListener(User.get(userId));
        }
        return items;
    }

    public static String createFirstPageUri(String userId, Long createdTimestamp, String cursor) {
        return createUri(userId, createdTimestamp, cursor, config.getDefaultPageSizeItems());
    }

    public static String createUri(String userId, Long createdTimestamp, String cursor, Long pageSize) {
        return "/users/" + userId + "/items" + createUriParams(createdTimestamp, cursor, pageSize);
    }

    @Override
    public String getUri() {
        // No cursor or page size, unlike getRefreshUri, which adds the default item page size.
        return createUri(userId, null, null, null);
    }

    @Override
    public String getRefreshUri() {
        return createFirstPageUri(userId, null, null);
    }

    @Override
    public void pageOlder() {
        // Older pages use config.nextPageSizeItems(), while the first page and newer pages use the
        // default item page size.
        String nextPageUrl = createNewPageUri(config.nextPageSizeItems());
        restApiManager.requestResource(this, nextPageUrl);
    }

    @Override
    public Long getSizeLastPageLoaded() {
        return sizeLastPageLoaded;
    }

    public void refreshAssuredNoAggregations(RefreshAssuredListener refreshAssuredListener) {
        restApiManager.requestResource(this, getRefreshUri(), refreshAssuredListener, false);
    }

    @Override
    public void pageNewer() {
        // Newer pages are requested from getYoungestTimestamp() with the "morerecent" cursor,
        // while older pages use getLeastRecentTimestamp() with "lessrecent".
        String nextPageUrl = createFirstPageUri(userId, getYoungestTimestamp(), "morerecent");
        restApiManager.requestResource(this, nextPageUrl);
    }

    @Override
    public int getSize() {
        return items.size();
    }

    @Override
    public void readFromJson(JSONObject json) throws JSONException {
        // super.readFromJson already stores getTotalCount() (the loaded size) when "totalCount" is
        // absent, so the total held before the read is the fallback here.
        Long previousTotalCount = totalCount;
        super.readFromJson(json);

        setTotalCount(JsonUtil.jsonLong(json, "totalCount", previousTotalCount));

        JSONArray itemsArray = json.optJSONArray("items");
        // A response without "items" still updates totalCount but leaves the list and
        // sizeLastPageLoaded unchanged.
        if (itemsArray == null) {
            return;
        }

        authoritativeIf(true);

        sizeLastPageLoaded = (long) itemsArray.length();

        List<Item> newItems = new ArrayList<>();
        for (int x = 0; x < itemsArray.length(); x++) {
            JSONObject itemJson = (JSONObject) itemsArray.get(x);
            String id = itemJson.optString("itemId");
            Item item = Item.get(userId, id);
            item.readFromJson(itemJson);
            newItems.add(item);
        }

        switch (loadingPage) {
            // No break on purpose: a refresh clears the list and falls through to the append, so
            // it ends holding only the page just loaded.
            case REFRESH:
                items.clear();
            case LESS_RECENT_PAGE:
                items.addAll(newItems);
                break;
            case MORE_RECENT_PAGE:
                // Newer items go to the front in response order, e.g. [C, D] plus page [A, B]
                // gives [A, B, C, D].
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

    /**
     * Maximum created timestamp over every loaded item, e.g. 100, 250, 180 gives 250; null for an
     * empty list, which pageNewer then passes on.
     */
    public Long getYoungestTimestamp() {
        Long timestamp = null;
        for (Item i : items) {
            if (timestamp == null || timestamp < i.getCreated()) {
                timestamp = i.getCreated();
            }
        }
        return timestamp;
    }

    @Override
    public Long getTotalCount() {
        // Reports the number of loaded items until a server total is stored.
        return totalCount == null ? (long) items.size() : totalCount;
    }

    @Override
    public void setTotalCount(Long totalCount) {
        // Runs before the assignment so the old and new totals can be compared.
        ifChangingValue(this.totalCount, totalCount);
        this.totalCount = totalCount;
    }

    private static String createExportUri(String userId) {
        return "/users/" + userId + "/items/export";
    }

    private String createNewPageUri(long nextPageSize) {
        // Anchors older pages on getLeastRecentTimestamp with the "lessrecent" cursor.
        return createUri(userId, getLeastRecentTimestamp(), "lessrecent", nextPageSize);
    }

}

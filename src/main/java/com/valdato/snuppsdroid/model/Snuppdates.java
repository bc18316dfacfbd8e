/*
 * Holds one user's snuppdates as a cached collection that is loaded page by page in time order.
 * Snuppdates.get returns the shared instance for a user from cacheManager. pageOlder and pageNewer
 * ask restApiManager for a page that starts at the oldest or newest loaded timestamp. readFromJson
 * then merges each returned page into the list according to loadingPage and refreshes the counts
 * and the last page size. save PUTs the current ordered list of ids back to the collection path.
 */
package com.valdato.snuppsdroid.model;

import com.valdato.snuppsdroid.analytics.Base57Model;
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

public class Snuppdates extends TimePaginatedModel implements Base57Model, SnuppdateCollection, TimePaginated {
    /**
     * Kept in order from the most recent page to the least recent one: newer pages are inserted at
     * the front and older pages are appended.
     */
    private final ChangeModelList<Snuppdate> snuppdates = new ChangeModelList<>();

    private Long totalCount;
    private Long publicCount;
    /**
     * The number of rows in the last response that carried a snuppdates array; a response without
     * that array leaves it unchanged.
     */
    protected long sizeLastPageLoaded;

    /**
     * Every paging argument may be null; get and getUri pass nulls to get the bare collection
     * path.
     */
    public static String createUri(String userId, Long newerThanTimestamp, String loadDirection, Long pageSize) {
        return "/users/" + userId + "/snuppdates" + createUriParams(newerThanTimestamp, loadDirection, pageSize);
    }

    public static String createFirstPageUri(String userId, Long newerThanTimestamp, String loadDirection, Long pageSize) {
        return Snuppdates.createUri(userId, newerThanTimestamp, loadDirection, pageSize);
    }

    /**
     * On a cache miss a new empty collection is created and cached, so later calls for the same
     * user share one instance; the lookup key equals what getUri() returns for that user.
     */
    public static Snuppdates get(String userId) {
        String uri = Snuppdates.createFirstPageUri(userId, null, null, null);
        Snuppdates snuppdates = (Snuppdates) cacheManager.get(uri);
        if (snuppdates == null) {
            snuppdates = new Snuppdates();
            snuppdates.setUserId(userId);
            cacheManager.put(snuppdates);
        }

        return snuppdates;
    }

    @Override
    public String getUri() {
        return Snuppdates.createUri(this.userId, null, null, null);
    }


    @Override
    public void readFromJson(JSONObject jsonObject) throws JSONException {
        // super.readFromJson already stores getTotalCount() (the loaded size) when "totalCount" is
        // absent, so the total held before the read is the fallback here.
        final Long previousTotalCount = this.totalCount;
        super.readFromJson(jsonObject);
        setTotalCount(JsonUtil.jsonLong(jsonObject, "totalCount", previousTotalCount));
        // The current public count, which reads as 0 when unset, is passed as the fallback for a
        // missing key.
        setPublicCount(JsonUtil.jsonLong(jsonObject, "publicCount", getPublicCount()));

        final JSONArray rows = jsonObject.optJSONArray("snuppdates");
        if (rows != null) {
            // Only a response that contains a snuppdates array marks the collection authoritative;
            // a response with counts only leaves the list alone.
            authoritativeIf(true);
            sizeLastPageLoaded = rows.length();

            List<Snuppdate> pageItems = new ArrayList<>();
            for (int i = 0; i < rows.length(); i++) {
                final JSONObject snuppJson = (JSONObject) rows.get(i);
                final String snuppdateId = snuppJson.optString("snuppdateId");
                // Each row is resolved through Snuppdate.get for its id and then updated from its
                // JSON, rather than being built as a fresh object here.
                Snuppdate snuppdate = Snuppdate.get(this.userId, snuppdateId);
                snuppdate.readFromJson(snuppJson);
                pageItems.add(snuppdate);
            }

            // REFRESH falls through into LESS_RECENT_PAGE, so a refresh clears the list and then
            // appends the page, replacing everything. Any other loadingPage value parses the rows
            // but leaves the list unchanged.
            switch (loadingPage) {
                case REFRESH:
                    this.snuppdates.clear();
                case LESS_RECENT_PAGE:
                    this.snuppdates.addAll(pageItems);
                    break;

                case MORE_RECENT_PAGE:
                    this.snuppdates.addAll(0, pageItems);
                    break;
            }
        }
    }

    @Override
    public void save(RestListener restCallbacks) {
        // super.save runs before the body is built; a JSONException is passed to
        // restCallbacks.onFailure instead of being thrown.
        super.save(restCallbacks);
        try {
            final JSONObject valdatoJson = new JSONObject();
            final JSONArray snuppdatesJson = new JSONArray();
            // Only ids are sent, in list order; two entries with ids a and b give
            // {"snuppdates":["a","b"]}.
            for (Snuppdate snup: snuppdates) {
                snuppdatesJson.put(snup.getSnuppdateId());
            }
            valdatoJson.put("snuppdates", snuppdatesJson);

            final SaveRecord saveRecord = new SaveRecord(getUri(), RestVerb.PUT, valdatoJson.toString(), this, restCallbacks);
            restApiManager.save(saveRecord);
        } catch (JSONException e) {
            UpdateRecord updateRecord = new UpdateRecord(new RestResponse(e));
            restCallbacks.onFailure(updateRecord);
        }
    }

    /**
     * Returns the largest created value among the loaded snuppdates, or null when the list is
     * empty; it does not rely on list order.
     */
    public Long getYoungestTimestamp() {
        Long youngest = null;
        for (Snuppdate snuppdate: snuppdates) {
            if (youngest == null || youngest < snuppdate.getCreated()) {
                youngest = snuppdate.getCreated();
            }
        }

        return youngest;
    }

    public void removeRefsToItem(Item refItem) {
        boolean didRemove = false;
        for (Snuppdate snuppdate: snuppdates) {
            // The non-short-circuit | makes every snuppdate drop its references, even after an
            // earlier one has already returned true.
            didRemove = didRemove | snuppdate.removeRefsToItem(refItem);
        }
        // Listeners are notified and the partial and stale state is reset only when at least one
        // reference was removed.
        if (didRemove) {
            dispatchToRefreshListeners();
            resetPartialAndStale();
        }
    }

    @Override
    public ChangeModelList<Snuppdate> getSnuppdates() {
        return snuppdates;
    }

    @Override
    public Long getTotalCount() {
        // Falls back to the loaded size when no total has been read; with three rows loaded and no
        // total, this returns 3.
        return totalCount == null ? snuppdates.size() : totalCount;
    }

    @Override
    public void setTotalCount(Long totalCount) {
        ifChangingValue(this.totalCount, totalCount);
        this.totalCount = totalCount;
    }

    public Long getPublicCount() {
        return publicCount == null ? 0 : publicCount;
    }

    public void setPublicCount(Long publicCount) {
        ifChangingValue(this.publicCount, publicCount);
        this.publicCount = publicCount;
    }

    @Override
    public void pageOlder() {
        // An older page starts from the least recent loaded timestamp and uses the next-page size
        // from config.
        String uri = createNextPageUri(config.nextPageSizeSnuppdate());
        restApiManager.requestResource(this, uri);
    }

    @Override
    public void pageNewer() {
        // Newer items are requested from the most recent loaded timestamp with the default page
        // size; readFromJson prepends them when loadingPage is MORE_RECENT_PAGE.
        String uri = createFirstPageUri(this.userId, getMostRecentTimestamp(),
                "morerecent", config.defaultPageSizeSnuppdate());
        restApiManager.requestResource(this, uri);
    }

    public String createNextPageUri(long size) {
        return createUri(this.userId, getLeastRecentTimestamp(), "lessrecent", size);
    }

    @Override
    public Long getSizeLastPageLoaded() {
        return sizeLastPageLoaded;
    }

    @Override
    public int getSize() {
        return snuppdates.size();
    }

    private String getApiPath(String userId, String itemId) {
        return URLEncoder.encode("/users/" + userId + "/snuppdates/" + itemId);
    }

    @Override
    public String getBase57Id() {
        // no Base57 for collections
        return null;
    }
}

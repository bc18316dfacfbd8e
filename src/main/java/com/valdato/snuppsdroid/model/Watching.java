/*
 * Holds the paged list of shelves a user watches, plus the page count and the total. Each user has
 * one shared instance in `cacheManager`, which `get` creates on first use. `pageOlder` and
 * `pageNewer` ask `restApiManager` to fetch a page for this instance. `readFromJson` then parses
 * the response and merges the shelves into the list at the front or the back, depending on the
 * inherited `loadingPage` mode.
 */
package com.valdato.snuppsdroid.model;

import com.valdato.snuppsdroid.util.JsonUtil;
import com.valdato.snuppsdroid.util.UriUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Watching extends TimePaginatedModel implements ShelfCollection, TimePaginated {


    // "watching" : [ shelf ]
    private final ChangeModelList<Shelf> watching = new ChangeModelList<>();

    private Long count; // The count of everyone this user watching
    private Long totalCount; // The total number of shelves this user follows according to their profile.

    // PageData
    private Long sizeLastPageLoaded;


    /**
     * The first page requests `config.defaultPageSizeShelfFollowing()` shelves; `createUri` adds
     * the timestamp and direction parameters.
     */
    public static String createFirstPageUri(String userId, Long snuppdateUpdatedMillis, String direction) {
        return createUri(userId, snuppdateUpdatedMillis,direction, config.defaultPageSizeShelfFollowing());
    }


    public static String createUri(String userId, Long snuppdateUpdatedMillis, String direction, Long numberToRequest) {
        return "/users/" + userId + "/watching" + createUriParams(snuppdateUpdatedMillis, direction, numberToRequest);
    }


    /**
     * The cache key depends only on `userId`, because the first-page URI is built with null
     * timestamp and direction and then stripped of parameters. Every call for the same user
     * therefore returns the same cached instance.
     */
    public static Watching get(String userId) {
        String uri = UriUtil.uriParamsStripped(Watching.createFirstPageUri(userId,null,null));
        Watching watching = (Watching)cacheManager.get(uri);
        if (watching == null) {
            watching = new Watching();
            watching.setUserId(userId);
            cacheManager.put(watching, uri);
        }
        return watching;
    }


    public String createNextPageUri(long pageSize) {
        // Older pages are anchored at the oldest loaded timestamp and use the "lessrecent"
        // direction.
        return Watching.createUri(userId, getLeastRecentTimestamp(), "lessrecent", pageSize);
    }


    @Override
    public String getUri() {
        return Watching.createUri(userId, null,null, null);
    }

    @Override
    public String getRefreshUri() {
        // A refresh requests a default-sized first page anchored at the least recent timestamp,
        // with no direction.
        return Watching.createFirstPageUri(userId, getLeastRecentTimestamp(), null);
    }

    @Override
    public void readFromJson(JSONObject snupp) throws JSONException {
        super.readFromJson(snupp);
        this.setCount(JsonUtil.jsonLong(snupp, "count"));
        // When "totalCount" is absent, the current `getTotalCount()` is used as the default, so
        // the Stats fallback value can be stored here.
        this.setTotalCount(JsonUtil.jsonLong(snupp, "totalCount", this.getTotalCount()));

        JSONArray jSnuppdates = snupp.optJSONArray("watching");
        if (jSnuppdates != null) {
            authoritativeIf(true);
            this.sizeLastPageLoaded = (long) jSnuppdates.length();
            List<Shelf> shelves = new ArrayList<Shelf>();
            for (int i = 0; i < jSnuppdates.length(); i++) {
                JSONObject jShelf = (JSONObject) jSnuppdates.get(i);
                Shelf shelf = Shelf.get(jShelf.optString("userId"), jShelf.optString("shelfId"));
                shelf.readFromJson(jShelf);
                shelves.add(shelf);
            }

            // A MORE_RECENT_PAGE is prepended. A REFRESH clears the list and falls through to
            // append, and a LESS_RECENT_PAGE appends. Any other mode leaves the list unchanged
            // even though the page was parsed.
            switch(loadingPage) {
                case MORE_RECENT_PAGE:
                    this.watching.addAll(0, shelves);
                    break;
                case REFRESH:
                    this.watching.clear();
                case LESS_RECENT_PAGE:
                    this.watching.addAll(shelves);
                    break;
            }
        }
    }

    @Override
    public Long getTotalCount() {
        // Without a stored total, the value comes from the user's `Stats` watching count.
        if (totalCount != null)
            return totalCount;
        Stats stats = Stats.get(userId);
        return stats.getWatchingCount();
    }

    @Override
    public void setTotalCount(Long newTotalCount) {
        // Listeners are notified only when the total actually changes.
        if (ifChangingValue(totalCount, newTotalCount)) {
            totalCount = newTotalCount;
            dispatchToRefreshListeners();
        }
    }


    public Long getCount() {
        return count;
    }

    public void setCount(Long newCount) {
        // `count` is assigned whether or not `ifChangingValue` reports a change.
        ifChangingValue(count, newCount);
        count = newCount;
    }

    @Override
    public void pageOlder() {
        restApiManager.requestResource(this, createNextPageUri(config.nextPageSizeWatching()));
    }

    @Override
    public Long getSizeLastPageLoaded() {
        return sizeLastPageLoaded;
    }



    @Override
    public void pageNewer() {
        // Newer pages are anchored at the newest loaded timestamp and use the default first-page
        // size.
        restApiManager.requestResource(this, Watching.createFirstPageUri(userId, getMostRecentTimestamp(), "morerecent"));
    }


    @Override
    public ChangeModelList<Shelf> getShelves() {
        return watching;
    }
    @Override
    public int getSize() {
        return watching.size();
    }


}

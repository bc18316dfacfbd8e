/*
 * Loads, page by page, the snuppdates matching an interest search under a chosen sort. get is the
 * only way to obtain an instance. It defaults the count from config, derives a URI from the
 * interest id, the sort and the count, and returns whatever is cached under that URI, or builds,
 * caches and returns a new one. The base class receives a SnuppdateFillOutService and the count.
 * Items under the "snuppdates" root are turned into Snuppdate objects by deserializeModel.
 */
package com.valdato.snuppsdroid.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valdato.snuppsdroid.data.PaginatedSearchModel;
import com.valdato.snuppsdroid.data.SnuppdateFillOutService;
import com.valdato.snuppsdroid.infrastructure.util.UriBuilder;

import org.json.JSONException;
import org.json.JSONObject;

public class InterestSnuppdates extends PaginatedSearchModel<Snuppdate> implements SnuppdateCollection {
    @NonNull
    private final String interestId;
    @NonNull
    private final SearchSortType sort;

    private InterestSnuppdates(@NonNull final String interestId, @NonNull final SearchSortType sort, final long count) {
        super(new SnuppdateFillOutService(), count);
        this.interestId = interestId;
        this.sort = sort;
    }

    public static String createUri(@NonNull final String interestId, @NonNull final SearchSortType sort) {
        return createUri(interestId, sort, null);
    }

    public static String createUri(@NonNull final String interestId, @NonNull final SearchSortType sort, @Nullable final Long count) {
        // The interest id, the sort's value and the count all go into the string. Changing any of
        // them gives a separate cache entry in get, for example the same interest under two sort
        // orders.
        return UriBuilder.create("/search/snuppdates/", interestId)
                .appendQueryParam("interest_id", interestId)
                .appendQueryParam("sort", sort.getValue())
                .appendQueryParam("count", count)
                .build();
    }

    public static InterestSnuppdates get(@NonNull final String interestId, @NonNull final SearchSortType sort) {
        return get(interestId, sort, null);
    }

    public static InterestSnuppdates get(@NonNull final String interestId, @NonNull final SearchSortType sort, @Nullable Long count) {
        // The default is applied before the lookup, so the cache key always carries a concrete
        // count: recommendation N and an explicit N produce the same key.
        if (count == null) {
            count = ModelObject.config.defaultSizeRecommendation();
        }

        String uri = createUri(interestId, sort, count);
        InterestSnuppdates result = (InterestSnuppdates) ModelObject.cacheManager.get(uri);
        if(result != null) {
            return result;
        }
        result = new InterestSnuppdates(interestId, sort, count);
        cacheManager.put(result, uri);
        return result;
    }

    @Override
    public String getUri() {
        return createUri(this.interestId, this.sort, this.getCount());
    }

    @Override
    public String getRefreshUri() {
        return createUri(this.interestId, this.sort, this.getCount());
    }

    @Override
    public ChangeModelList<Snuppdate> getSnuppdates() {
        return this.getContent();
    }

    @Override
    protected Snuppdate deserializeModel(@NonNull final JSONObject json) throws JSONException {
        // Each item resolves to a Snuppdate keyed by userId and snuppdateId, which is then updated
        // from the JSON before being returned.
        final Snuppdate snuppdate = Snuppdate.get(json.optString("userId"), json.optString("snuppdateId"));
        snuppdate.readFromJson(json);
        return snuppdate;
    }

    @Override
    public String getDeserializationRoot() {
        return "snuppdates";
    }
}

/*
 * Provides paged search results listing the groups for one interest in a chosen sort order. Each
 * instance is cached under a URI built from the interest, the sort and the page count.
 * getDeserializationRoot and deserializeModel tell PaginatedSearchModel which JSON array to read
 * and how each entry becomes the shared Group instance. The group list itself is the superclass's
 * content, exposed through getGroups.
 */
package com.valdato.snuppsdroid.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valdato.snuppsdroid.data.GroupFillOutService;
import com.valdato.snuppsdroid.data.PaginatedSearchModel;
import com.valdato.snuppsdroid.infrastructure.util.UriBuilder;

import org.json.JSONException;
import org.json.JSONObject;

public class InterestGroups extends PaginatedSearchModel<Group> implements GroupCollection {

    @NonNull
    private final String interestId;
    @NonNull
    private final SearchSortType sort;

    /**
     * Private, so instances come only through get, which caches them.
     */
    private InterestGroups(@NonNull String interestId, @NonNull SearchSortType sort, long count) {
        super(new GroupFillOutService(), count);

        this.interestId = interestId;
        this.sort = sort;
    }

    public static String createUri(@NonNull String interestId, @NonNull SearchSortType sortType) {
        return createUri(interestId, sortType, null);
    }

    public static String createUri(@NonNull String interestId, @NonNull SearchSortType sortType, @Nullable Long count) {
        // The interest id appears both in the path and as the "interest_id" query parameter, next
        // to the sort value and the count.
        return UriBuilder.create("/search/groups/", interestId)
                .appendQueryParam("interest_id", interestId)
                .appendQueryParam("sort", sortType.getValue())
                .appendQueryParam("count", count)
                .build();
    }

    public static InterestGroups get(@NonNull String interestId, @NonNull SearchSortType sortType) {
        return get(interestId, sortType, null);
    }

    /**
     * A null count becomes the recommendation size; the count is part of the key, so asking with a
     * different count gives a separate cached instance.
     */
    public static InterestGroups get(@NonNull String interestId, @NonNull SearchSortType sortType, @Nullable Long count) {
        if (count == null) {
            count = config.defaultSizeRecommendation();
        }

        String uri = createUri(interestId, sortType, count);

        InterestGroups model = (InterestGroups) cacheManager.get(uri);
        if (model != null) {
            return model;
        }

        model = new InterestGroups(interestId, sortType, count);
        cacheManager.put(model, uri);
        return model;
    }

    @Override
    public String getUri() {
        // getUri and getRefreshUri build the same URI from the stored interest, sort and current
        // count.
        return createUri(interestId, sort, getCount());
    }

    @Override
    public String getRefreshUri() {
        return createUri(interestId, sort, getCount());
    }

    @Override
    public ChangeModelList<Group> getGroups() {
        return getContent();
    }

    @Override
    protected Group deserializeModel(@NonNull JSONObject json) throws JSONException {
        // Group.get returns the shared instance for the id, which is then updated in place from
        // this entry.
        Group group = Group.get(json.optString("groupId"));
        group.readFromJson(json);
        return group;
    }

    @Override
    public String getDeserializationRoot() {
        return "groups";
    }
}

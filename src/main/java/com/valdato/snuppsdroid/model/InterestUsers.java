/*
 * Loads, page by page, the users an interest search returns under a given sort order. get supplies
 * a default count when none is given, builds a URI from the interest id, the sort and the count,
 * and returns the cached instance for that URI or creates and caches a new one. The private
 * constructor gives PaginatedSearchModel a UserFillOutService and the count. deserializeModel
 * turns each item under the "users" root into a User.
 */
package com.valdato.snuppsdroid.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valdato.snuppsdroid.data.PaginatedSearchModel;
import com.valdato.snuppsdroid.data.UserFillOutService;
import com.valdato.snuppsdroid.infrastructure.util.UriBuilder;

import org.json.JSONException;
import org.json.JSONObject;

public class InterestUsers extends PaginatedSearchModel<User> implements UserCollection {
    @NonNull
    private final String interestId;
    @NonNull
    private final SearchSortType sort;

    private InterestUsers(@NonNull final String interestId, @NonNull final SearchSortType sort, final long count) {
        super(new UserFillOutService(), count);
        this.interestId = interestId;
        this.sort = sort;
    }

    public static String createUri(@NonNull final String interestId, @NonNull final SearchSortType sort) {
        return createUri(interestId, sort, null);
    }

    public static String createUri(@NonNull final String interestId, @NonNull final SearchSortType sort, @Nullable final Long count) {
        // The result is the cache key used by get, and getUri and getRefreshUri rebuild it from
        // the stored fields and getCount(). Interest id, sort value and count therefore together
        // identify one cached list.
        return UriBuilder.create("/search/users/", interestId)
                .appendQueryParam("interest_id", interestId)
                .appendQueryParam("sort", sort.getValue())
                .appendQueryParam("count", count)
                .build();
    }

    public static InterestUsers get(@NonNull final String interestId, @NonNull final SearchSortType sort) {
        return get(interestId, sort, null);
    }

    public static InterestUsers get(@NonNull final String interestId, @NonNull final SearchSortType sort, @Nullable Long count) {
        // Defaulting before building the URI means that, with a recommendation of N, omitting the
        // count and passing N yield the same cached instance.
        if (count == null) {
            count = ModelObject.config.defaultSizeRecommendation();
        }

        String uri = createUri(interestId, sort, count);
        InterestUsers result = (InterestUsers) ModelObject.cacheManager.get(uri);
        if(result != null) {
            return result;
        }
        result = new InterestUsers(interestId, sort, count);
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
    public ChangeModelList<User> getUsers() {
        return this.getContent();
    }

    @Override
    protected User deserializeModel(@NonNull final JSONObject json) throws JSONException {
        // Users are resolved by userId alone and then filled from this item's JSON, with no
        // interest id passed, unlike InterestTopUsers.
        final User user = User.get(json.optString("userId"));
        user.readFromJson(json);
        return user;
    }

    @Override
    public String getDeserializationRoot() {
        return "users";
    }
}

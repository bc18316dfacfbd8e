/*
 * Provides a paginated list of groups recommended to one user, loaded from that user's group
 * recommendations endpoint. Instances come only from get, which builds the request URI and returns
 * the instance stored under that URI in cacheManager, creating and storing one on a miss. The
 * inherited paginated search code fetches the response, reads the array under "groups" and turns
 * each element into a Group through deserializeModel, and getGroups exposes that same content
 * list.
 */
package com.valdato.snuppsdroid.model;

import androidx.annotation.NonNull;

import com.valdato.snuppsdroid.data.GroupFillOutService;
import com.valdato.snuppsdroid.data.PaginatedSearchModel;
import com.valdato.snuppsdroid.infrastructure.util.UriBuilder;
import com.valdato.snuppsdroid.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class RecommendationGroups extends PaginatedSearchModel<Group> implements GroupCollection {

    /**
     * The count is part of the URI, so it is also part of the cache key used by get; asking with
     * 10 and with 20 yields two separate instances.
     */
    public static String createUri(@NonNull String userId, long count) {
        return UriBuilder.create("/users/%s/recommendations/groups/", userId).appendQueryParam("count", count).build();
    }

    public static RecommendationGroups get(@NonNull String userId, Long count) {
        if (StringUtil.isNullOrWhitespace(userId)) {
            throw new IllegalArgumentException("userId is required.");
        }

        // A null count becomes the configured recommendation size before the URI is built, so
        // get(id) and get(id, thatSize) share one cached instance.
        if (count == null) {
            count = config.defaultSizeRecommendation();
        }

        String uri = createUri(userId, count);
        RecommendationGroups model = (RecommendationGroups) cacheManager.get(uri);
        if (model == null) {
            model = new RecommendationGroups(userId, count);
            cacheManager.put(model, uri);
        }
        return model;
    }

    public static RecommendationGroups get(@NonNull String userId) {
        return get(userId, null);
    }

    private String userId;

    private RecommendationGroups(@NonNull String userId, long count) {
        super(new GroupFillOutService(), count);
        this.userId = userId;
    }

    @Override
    protected Group deserializeModel(@NonNull JSONObject jsonObject) throws JSONException {
        // A missing groupId becomes the empty string through optString instead of throwing.
        String groupId = jsonObject.optString("groupId");
        Group group = Group.get(groupId);
        group.readFromJson(jsonObject);
        return group;
    }

    @Override
    public String getUri() {
        return createUri(userId, getCount());
    }

    @Override
    public String getRefreshUri() {
        return createUri(userId, getCount());
    }

    @Override
    public String getDeserializationRoot() {
        return "groups";
    }

    @Override
    public ChangeModelList<Group> getGroups() {
        return getContent();
    }
}

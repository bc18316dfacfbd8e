/*
 * Holds the users who wowed a social topic, whether the current user has wowed it, and the wow
 * totals. Each topic has one shared instance in `cacheManager`. `pageOlder` and `pageNewer` fetch
 * pages through `restApiManager`, and `readFromJson` merges the parsed users by `loadingPage`
 * mode. `setWowed` updates the wower list and the total locally for the current user. `save` then
 * sends the wowed flag with a PUT to a URI that ends in the session user's id.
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

public class Wows extends TimePaginatedModel implements TimePaginated, UserCollection {


    /**
     * Supplies the API path that every URI here is built on, and the owner id set in `get`.
     */
    private SocialTopicModel socialTopicModel;

    // "wowers" : [ user ]
    private final ChangeModelList<User> wows = new ChangeModelList<>();

    private Long count; // The count of everyone who wowed this social model
    private Long totalCount; // The total number of wows on this social model.

    // PageData
    private Long sizeLastPageLoaded;
    private boolean wowed = false;


    /**
     * This builder and `createItemWowsFirstPageUri` produce identical URIs: a default-sized page
     * with no direction.
     */
    public static String createSnuppdateWowsFirstPageUri(SocialTopicModel socialTopicModel, Long snuppdateUpdatedMillis) {
        return createFirstPageUri(socialTopicModel, snuppdateUpdatedMillis,null);
    }


    public static String createItemWowsFirstPageUri(SocialTopicModel socialTopicModel, Long itemUpdatedMillis) {
        return createFirstPageUri(socialTopicModel, itemUpdatedMillis,null);
    }

    public static String createFirstPageUri(SocialTopicModel socialTopicModel, Long timeMillis, String direction) {
        return createUri(socialTopicModel,timeMillis, direction, config.defaultPageSizeWows());
    }



    /**
     * This builder and `createSnuppdateWowsUri` both fix the direction to "morerecent" and let the
     * caller choose the page size.
     */
    public static String createItemWowsUri(SocialTopicModel socialTopicModel, Long itemUpdatedMillis, Long numberToRequest) {
        return createUri(socialTopicModel, itemUpdatedMillis, "morerecent", numberToRequest);
    }

    public static String createSnuppdateWowsUri(SocialTopicModel socialTopicModel, Long snuppdateUpdatedMillis, Long numberToRequest) {
        return createUri(socialTopicModel,snuppdateUpdatedMillis,"morerecent",numberToRequest);
    }


    /**
     * When the topic has no API path, no URI is built and null is returned.
     */
    public static String createUri(SocialTopicModel socialTopicModel, Long timeMillis, String direction, Long numberToRequest) {
        return socialTopicModel.getSocialTopicApiPath() == null ? null :
                socialTopicModel.getSocialTopicApiPath() + "/wows" + createUriParams(timeMillis, direction, numberToRequest);
    }

    public static String createUpdateUri(SocialTopicModel socialTopicModel) {
        return Wows.createUri(socialTopicModel, null, null, null) + "/" + restApiManager.getSession().getUserId();
    }




    /**
     * A null topic yields null. On first creation, a topic that implements `RefreshListener` is
     * registered as a listener, so it hears refreshes of its wows. Later cache hits do not
     * register it again.
     */
    public static Wows get(SocialTopicModel socialTopicModel) {
        if(socialTopicModel == null) {
            return null;
        }
        String uri = UriUtil.uriParamsStripped(Wows.createFirstPageUri(socialTopicModel, null, null));
        Wows wows = (Wows)cacheManager.get(uri);
        if (wows == null) {
            wows = new Wows();
            wows.setUserId(socialTopicModel.getSocialTopicOwnerId());
            wows.setSocialTopicModel(socialTopicModel);
            cacheManager.put(wows, uri);
            if (socialTopicModel instanceof RefreshListener)
                wows.addListener((RefreshListener)socialTopicModel);
        }
        return wows;
    }


    public String createNextPageUri(long pageSize) {
        return Wows.createUri(socialTopicModel, getLeastRecentTimestamp(), "lessrecent", pageSize);
    }

    @Override
    public String getUri() {
        // The current `count` is passed as the number to request. A null count leaves the size
        // parameter to `createUriParams`.
        return Wows.createUri(socialTopicModel, null, null, count);
    }

    @Override
    public String getRefreshUri() {

        // A refresh always restarts from the default-sized first page, regardless of what is
        // loaded.
        return Wows.createFirstPageUri(socialTopicModel, null, null);
    }

    @Override
    public void pageOlder() {
        restApiManager.requestResource(this, createNextPageUri(config.nextPageSizeWows()));
    }

    @Override
    public Long getSizeLastPageLoaded() {
        return sizeLastPageLoaded;
    }


    @Override
    public void pageNewer() {
        restApiManager.requestResource(this, Wows.createFirstPageUri(socialTopicModel, getMostRecentTimestamp(), "morerecent"));
    }


    @Override
    public void readFromJson(JSONObject jWows) throws JSONException {
        super.readFromJson(jWows);
        // When "wowed" is absent, the current flag is kept.
        setWowed(JsonUtil.jsonBoolean(jWows, "wowed", getWowed()));
        this.setCount(JsonUtil.jsonLong(jWows, "count"));
        // The total is touched only when "wowsCount" is present, so pages without it keep the
        // previous total.
        if (jWows.has("wowsCount"))
            this.setTotalCount(JsonUtil.jsonLong(jWows, "wowsCount", this.getTotalCount()));

        JSONArray jUsers = jWows.optJSONArray("wowers");
        if (jUsers != null) {
            authoritativeIf(true);
            this.sizeLastPageLoaded = (long) jUsers.length();
            List<User> users = new ArrayList<User>();
            for (int i = 0; i < jUsers.length(); i++) {
                JSONObject jUser = (JSONObject) jUsers.get(i);
                User user = User.get(jUser.optString("userId"));
                user.readFromJson(jUser);
                users.add(user);
            }

            // A MORE_RECENT_PAGE is prepended. A REFRESH clears the list and falls through to
            // append, and a LESS_RECENT_PAGE appends.
            switch(loadingPage) {
                case MORE_RECENT_PAGE:
                    this.wows.addAll(0, users);
                    break;
                case REFRESH:
                    this.wows.clear();
                case LESS_RECENT_PAGE:
                    this.wows.addAll(users);
                    break;
            }
        }
    }

    @Override
    public void save(RestListener restListener) {
        // Nothing is sent unless the user is logged in. The body is `{"wowed": true|false}`, and a
        // JSON failure reaches the listener as an `onFailure` with an `UpdateRecord`.
        super.save(restListener);
        if (restApiManager.isLoggedIn()) {
            try {
                JSONObject jWows = new JSONObject();
                jWows.put("wowed", getWowed());

                SaveRecord saveRequest = new SaveRecord(createUpdateUri(socialTopicModel), RestVerb.PUT, jWows.toString(), this, restListener);
                restApiManager.save(saveRequest);
            } catch (JSONException e) {
                restListener.onFailure(new UpdateRecord(new RestResponse(e)));
            }
        }
    }

    @Override
    public Long getTotalCount() {
        return totalCount;
    }

    @Override
    public void setTotalCount(Long newTotalCount) {
        // Unlike `Watching`, this assigns without notifying refresh listeners.
        ifChangingValue(totalCount, newTotalCount);
        totalCount = newTotalCount;
    }


    public Long getCount() {
        return count;
    }

    public void setCount(Long newCount) {
        ifChangingValue(count, newCount);
        count = newCount;
    }

    public void setSocialTopicModel(SocialTopicModel socialTopicModel) {
        this.socialTopicModel = socialTopicModel;
    }


    @Override
    public ChangeModelList<User> getUsers() {
        return wows;
    }
    @Override
    public int getSize() {
        return wows.size();
    }

    public boolean getWowed() {
        return wowed;
    }

    public void setWowed(boolean wowed) {
        // The list and total are adjusted only on a real change made outside JSON reading, so
        // server data is not counted twice. For example, with a total of 4, wowing inserts the
        // current user at the front and sets the total to 5, and unwowing removes them and sets it
        // back to 4. If the total is null, wowing sets it to 1 and unwowing leaves it null.
        if (ifChangingValue(this.wowed, wowed)) {
            this.wowed = wowed;

            // Keep the list of wowers and the total in step with the current user's wow.
            if (!isReading()) {
                if (wowed == true) {
                    if (!wows.contains(User.getMe())) {
                        wows.add(0, User.getMe());
                    }
                    if(getTotalCount() != null)
                        setTotalCount(getTotalCount() + 1);
                    else
                        setTotalCount(1L);
                } else if (wowed == false) {
                    if (wows.contains(User.getMe())) {
                        wows.remove(User.getMe());
                    }
                    if(getTotalCount() != null)
                        setTotalCount(getTotalCount() - 1);
                }

            }
        }
    }

}

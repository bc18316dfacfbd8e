/*
 * Models one user's snuppdate: a post with an image view, a caption, a public flag, and lists of
 * item tags and user tags. Instances are shared through cacheManager under
 * /users/{userId}/snuppdates/{snuppdateId}, so get and readFromJson fill in the same object that
 * other code holds. readFromJson merges server JSON into the fields and passes count data to the
 * separate Wows, Comments and GroupPosts models. getPostJsonObject builds the body that save POSTs
 * for a provisional snuppdate or PUTs for an existing one. When onRefresh reports a Wows or
 * Comments refresh, the notice is passed on to this snuppdate's own listeners.
 */
package com.valdato.snuppsdroid.model;

import com.valdato.snuppsdroid.analytics.Base57Model;
import com.valdato.snuppsdroid.analytics.Base57ResourceMapper;
import com.valdato.snuppsdroid.analytics.Base57ResourceType;
import com.valdato.snuppsdroid.data.RestListener;
import com.valdato.snuppsdroid.data.RestResponse;
import com.valdato.snuppsdroid.data.RestVerb;
import com.valdato.snuppsdroid.data.UpdateRecord;
import com.valdato.snuppsdroid.util.JsonUtil;

import java.util.Iterator;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Snuppdate extends Owner
        implements Base57Model, GroupShareable, LookupModel, RefreshListener, SocialTopicModel
{

    /**
     * Defaults to public until readFromJson or setPrivacyPublic sets it.
     */
    private boolean privacyPublic = true;
    protected SnuppdateImageObject view;
    protected String caption;
    private String snuppdateId;
    private String viewId;
    private Long created;
    private ChangeModelList<SnuppdateItemTag> itemTags = new ChangeModelList<>();
    private ChangeModelList<SnuppdateUserTag> userTags = new ChangeModelList<>();
    private boolean isDeleted = false;

    public static String createNewUri() {
        return createNewUri(null);
    }

    /**
     * A null userId falls back to the session user, so createNewUri() gives
     * /users/{myId}/snuppdates, the collection that save POSTs a new snuppdate to.
     */
    public static String createNewUri(String userId) {
        if (userId == null) {
            userId = restApiManager.getSession().getUserId();
        }
        return "/users/" + userId + "/snuppdates";
    }

    public static String createUri(String userId, String snuppdateId) {
        return "/users/" + userId + "/snuppdates/" + snuppdateId;
    }

    /**
     * Returns the cached instance for this URI, or else creates a stub holding only the two ids
     * and puts it in the cache. Its getUri gives the same URI used for the lookup.
     */
    public static Snuppdate get(String userId, String snuppdateId) {
        Snuppdate s = (Snuppdate) cacheManager.get(Snuppdate.createUri(userId, snuppdateId));
        if (s == null) {
            s = new Snuppdate();
            s.setUserId(userId);
            // Set after the user id. setSnuppdateId also stamps created with server time, which a
            // later readFromJson may overwrite.
            s.setSnuppdateId(snuppdateId);
            cacheManager.put(s);
        }
        return s;
    }

    /**
     * Returns null when no one is logged in. The result has no snuppdateId, so it is provisional
     * and its first save is a POST.
     */
    public static Snuppdate getNew() {
        if (restApiManager.isLoggedIn()) {
            Snuppdate s = new Snuppdate();
            s.setUserId(User.getMe().getUserId());
            return s;
        }
        else {
            return null;
        }
    }

    public SnuppdateImageObject getView() {
        // The image object is looked up lazily, and again once the viewId has changed.
        if (view == null || !Objects.equals(view.getViewId(), viewId)) {
            view = SnuppdateImageObject.get(userId, snuppdateId, viewId);
        }
        return view;
    }

    @Override
    public String getUri() {
        return Snuppdate.createUri(userId, snuppdateId);
    }

    @Override
    public boolean hasAggregations() {
        return false;
    }

    @Override
    public void readFromJson(JSONObject json) throws JSONException {
        super.readFromJson(json);

        // Each field falls back to its current value, so keys missing from the JSON leave fields
        // unchanged. setSnuppdateId runs before setCreated, so a JSON without "created" keeps the
        // server time stamped when the id was first set.
        setSnuppdateId(json.optString("snuppdateId", getSnuppdateId()));
        setViewId(json.optString("viewId", getViewId()));
        setCaption(json.optString("caption", getCaption()));
        setPrivacyPublic(JsonUtil.jsonBoolean(json, "public", getPrivacyPublic()));
        setCreated(JsonUtil.jsonLong(json, "created", getCreated()));

        // A count key shows the payload carries data for that sub-model, so its last-refreshed
        // mark is reset and it reads the same JSON object.
        if (json.has("wowsCount")) {
            Wows w = getWows();
            w.resetLastRefreshed();
            w.readFromJson(json);
        }
        if (json.has("commentsCount")) {
            Comments c = getComments();
            c.resetLastRefreshed();
            c.readFromJson(json);
        }
        if (json.has("postCount")) {
            GroupPosts gp = GroupPosts.get(this);
            gp.resetLastRefreshed();
            gp.readFromJson(json);
        }

        // A present itemTags array replaces the whole list, even when the array is empty; an
        // absent one leaves the tags as they were. Entries without an "item" object make read
        // return null and are skipped.
        JSONArray ts = json.optJSONArray("itemTags");
        if (ts != null) {
            authoritativeIf(true);
            itemTags.clear();
            for (int i = 0; i < ts.length(); i++) {
                JSONObject t = (JSONObject) ts.get(i);
                SnuppdateItemTag st = SnuppdateItemTag.read(getUserId(), t);
                if (st != null) {
                    itemTags.add(st);
                }
            }
        }

        // Handled like itemTags, but without marking the read authoritative.
        JSONArray useTs = json.optJSONArray("userTags");
        if (useTs != null) {
            userTags.clear();
            for (int i = 0; i < useTs.length(); i++) {
                JSONObject t = (JSONObject) useTs.get(i);
                SnuppdateUserTag st = SnuppdateUserTag.read(t);
                if (st != null) {
                    userTags.add(st);
                }
            }
        }
    }

    /**
     * Empty tag lists still produce empty arrays. Ids, viewId and created are not sent; the ids
     * travel in the request URI instead.
     */
    public JSONObject getPostJsonObject() throws JSONException {
        JSONObject json = new JSONObject();

        json.put("caption", caption);
        json.put("public", privacyPublic);

        JSONArray itemTsJson = new JSONArray();
        for (SnuppdateItemTag t : itemTags) {
            JSONObject tJson = new JSONObject();
            t.writeToJson(tJson);
            itemTsJson.put(tJson);
        }
        json.put("itemTags", itemTsJson);

        JSONArray useTsJson = new JSONArray();
        for (SnuppdateUserTag t : userTags) {
            JSONObject tJson = new JSONObject();
            t.writeToJson(tJson);
            useTsJson.put(tJson);
        }
        json.put("userTags", useTsJson);

        return json;
    }

    public boolean isDeleted() {
        return isDeleted;
    }

    public void setDeleted(boolean isDeleted) {
        this.isDeleted = isDeleted;
    }

    @Override
    public void save(RestListener listener) {
        super.save(listener);

        // super.save has already run. A provisional snuppdate is POSTed to the session user's
        // collection (createNewUri() with no user id), not to this.userId; otherwise
        // getUpdateRecord builds a PUT to getUri().
        if (isProvisional()) {
            try {
                JSONObject json = getPostJsonObject();
                SaveRecord ur = new SaveRecord(Snuppdate.createNewUri(), RestVerb.POST,
                        json.toString(), this, listener);
                restApiManager.save(ur);
            }
            catch (JSONException e) {
                // A JSON error is reported to the listener as a failed UpdateRecord wrapping the
                // exception, and nothing is sent.
                listener.onFailure(new UpdateRecord(new RestResponse(e)));
            }
        }
        else {
            SaveRecord updateRecord = getUpdateRecord(listener);
            restApiManager.save(updateRecord);
        }
    }

    /**
     * Builds a PUT of getPostJsonObject to this snuppdate's URI. On a JSON error it reports
     * failure to the listener and returns null.
     */
    public SaveRecord getUpdateRecord(RestListener listener) {
        try {
            JSONObject json = getPostJsonObject();
            SaveRecord ur = new SaveRecord(getUri(), RestVerb.PUT,
                    json.toString(), this, listener);
            return ur;
        }
        catch (JSONException e) {
            listener.onFailure(new UpdateRecord(new RestResponse(e)));
            return null;
        }
    }

    public void report(String message, RestListener listener) {
        restApiManager.sendFeedback(message, this, listener);
    }

    /**
     * Removes every item tag whose item equals itemToRemove, using the iterator's remove so
     * iteration stays valid. Refresh listeners are told and partial/stale state is reset only when
     * at least one tag went. The return value says whether anything changed.
     */
    public boolean removeRefsToItem(Item itemToRemove) {
        boolean changed = false;
        Iterator<SnuppdateItemTag> i = getItemTags().iterator();
        while (i.hasNext()) {
            SnuppdateItemTag tag = i.next();
            Item item = tag.getItem();
            if (item.equals(itemToRemove)) {
                i.remove();
                changed = true;
            }
        }
        if (changed) {
            dispatchToRefreshListeners();
            resetPartialAndStale();
        }
        return changed;
    }

    @Override
    public boolean isMine() {
        // True when the owner id equals the session user's id.
        return userId.equals(restApiManager.getSession().getUserId());
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        // Called before the assignment, so it receives both the old value and the new one.
        ifChangingValue(this.caption, caption);
        this.caption = caption;
    }

    public boolean getPrivacyPublic() {
        return privacyPublic;
    }

    public void setPrivacyPublic(boolean privacyPublic) {
        ifChangingValue(this.privacyPublic, privacyPublic);
        this.privacyPublic = privacyPublic;
    }

    public String getSnuppdateId() {
        return snuppdateId;
    }

    public void setSnuppdateId(String snuppdateId) {
        this.snuppdateId = snuppdateId;
        // created is stamped only while still null, so setting the id again, or after readFromJson
        // has set created, keeps the existing time.
        if (created == null) {
            created = restApiManager.getConnectionManager().serverTime();
        }
    }

    public String getViewId() {
        return viewId;
    }

    public void setViewId(String id) {
        this.viewId = id;
    }

    public Long getCreated() {
        return created;
    }

    public void setCreated(Long created) {
        this.created = created;
    }

    public ChangeModelList<SnuppdateItemTag> getItemTags() {
        return itemTags;
    }

    public ChangeModelList<SnuppdateUserTag> getUserTags() {
        return userTags;
    }

    /**
     * A null or empty id means the server has not created this snuppdate yet. save uses this to
     * choose POST over PUT.
     */
    public boolean isProvisional() {
        return (snuppdateId == null || snuppdateId.isEmpty());
    }

    // LookupModel
    @Override
    public boolean isLookupStale() {
        // Stale for lookup when either the wows or the comments are stale by time.
        Wows w = getWows();
        Comments c = getComments();
        return w.isStaleTimeOnly() || c.isStaleTimeOnly();
    }

    // RefreshListener
    @Override
    public void onRefresh(Model model) {
        // Only wows and comments refreshes matter. While this snuppdate is reading it just marks
        // itself changed; otherwise it dispatches to its own refresh listeners at once.
        if (model instanceof Wows || model instanceof Comments) {
            if (isReading()) {
                setChanged();
            }
            else {
                dispatchToRefreshListeners();
            }
        }
    }

    // SocialTopicModel
    @Override
    public String getSocialTopicApiPath() {
        return getUri();
    }

    @Override
    public String getSocialTopicOwnerId() {
        return getUserId();
    }

    @Override
    public String getSocialTopicId() {
        return getSnuppdateId();
    }

    @Override
    public SocialTopicType getSocialTopicType() {
        return SocialTopicType.SNUPPDATE;
    }

    @Override
    public Comments getComments() {
        return Comments.get(this);
    }

    @Override
    public Wows getWows() {
        return Wows.get(this);
    }
    
    // GroupShareable
    @Override
    public GroupShareableType getShareableType() {
        return GroupShareableType.SNUPPDATE;
    }

    @Override
    public ChangeModelList<GroupPost> getPosts() {
        // The group post list and count both come from the GroupPosts model that readFromJson
        // fills when "postCount" is present.
        return GroupPosts.get(this).getGroupPosts();
    }

    @Override
    public Long getPostCount() {
        return GroupPosts.get(this).getTotalCount();
    }

    @Override
    public JSONObject getPostJson() throws JSONException {
        // Produces {"snuppdate":{"snuppdateId":…,"userId":…}}, which refers to the snuppdate by
        // its two ids only.
        JSONObject sJson = new JSONObject();
        sJson.put("snuppdateId", getSnuppdateId());
        sJson.put("userId", getUserId());
        JSONObject json = new JSONObject();
        json.put("snuppdate", sJson);
        return json;
    }

    // Base57Model
    @Override
    public String getBase57Id() {
        // Combines the SNUPPDATE resource type with snuppdateId and userId.
        return Base57ResourceMapper.getId(Base57ResourceType.SNUPPDATE, snuppdateId, userId);
    }

}

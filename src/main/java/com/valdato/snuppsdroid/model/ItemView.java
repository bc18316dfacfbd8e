/*
 * Model of one image view attached to a user's item, addressed as
 * /users/{userId}/items/{itemId}/views/{viewId}. get returns the cached instance for that URI or
 * creates and caches one. getNew builds a provisional view whose random UUID serves as its view id
 * until the server supplies one. save uploads image data, then puts the display-size bitmap on the
 * ViewImageObject that getView creates lazily and setViewId keeps in step with this view's ids.
 */
package com.valdato.snuppsdroid.model;

import com.valdato.snuppsdroid.analytics.Base57Model;
import com.valdato.snuppsdroid.analytics.Base57ResourceMapper;
import com.valdato.snuppsdroid.analytics.Base57ResourceType;
import com.valdato.snuppsdroid.data.RestListener;
import com.valdato.snuppsdroid.data.RestVerb;
import com.valdato.snuppsdroid.data.UpdateRecord;
import com.valdato.snuppsdroid.data.media.ImageData;
import com.valdato.snuppsdroid.util.JsonUtil;

import java.lang.ref.WeakReference;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class ItemView extends Owner implements Base57Model, ImageModel {

    protected String itemId;
    protected String viewId;
    protected boolean privacyPublic = true;
    protected ViewImageObject view;
    /**
     * Set only by getNew; together with a null viewId it marks the view as provisional.
     */
    protected String provisionalUUID;
    protected WeakReference<RestListener> listener;

    public static String createUri(String userId, String itemId, String viewId) {
        return "/users/" + userId + "/items/" + itemId + "/views/" + viewId;
    }

    public static ItemView get(String userId, String itemId, String viewId) {
        String uri = createUri(userId, itemId, viewId);
        ItemView view = (ItemView) cacheManager.get(uri);
        if (view == null) {
            view = new ItemView();
            view.setUserId(userId);
            view.setItemId(itemId);
            view.setViewId(viewId);
            // setItemId already cached the view before its viewId was set; this put runs once all
            // three ids are in place.
            cacheManager.put(view);
        }
        return view;
    }

    public static ItemView getNew(String userId, String itemId) {
        // Returns null when not logged in, so callers must handle a null view.
        if (restApiManager.isLoggedIn()) {
            ItemView view = new ItemView();
            view.setUserId(userId);
            view.setItemId(itemId);

            view.setProvisionalUUID(UUID.randomUUID().toString());
            return view;
        }
        return null;
    }

    //////////////
    // Instance
    //////////////

    @Override
    public ItemView clone() {
        // Shallow copy: the clone shares this view's listener reference and ViewImageObject rather
        // than copying them.
        ItemView view = new ItemView();
        view.userId = this.userId;
        view.itemId = this.itemId;
        view.viewId = this.viewId;
        view.privacyPublic = this.privacyPublic;
        if (listener != null) {
            view.listener = this.listener;
        }
        if (this.view != null) {
            view.view = this.view;
        }
        view.provisionalUUID = this.provisionalUUID;
        return view;
    }

    public ViewImageObject getView() {
        if (view == null) {
            // Reads the viewId field, not getViewId, so a provisional view passes null rather than
            // its UUID.
            if (itemId == null) {
                this.view = ViewImageObject.getNew(userId);
            } else {
                this.view = ViewImageObject.get(userId, itemId, viewId);
            }
        }
        return view;
    }

    @Override
    public String getUri() {
        return createUri(getUserId(), getItemId(), getViewId());
    }

    @Override
    public String getCreateViewUrl() {
        return createUri(getUserId(), getItemId(), getViewId());
    }

    @Override
    public void readFromJson(JSONObject json) throws JSONException {
        super.readFromJson(json);
        // When "viewId" is absent, getViewId supplies the current id or, for a provisional view,
        // its UUID; storing that UUID in viewId makes isProvisional false from then on.
        setViewId(json.optString("viewId", getViewId()));
        setPrivacyPublic(JsonUtil.jsonBoolean(json, "public", isPrivacyPublic()));

        authoritativeIf(true);
    }

    public void save(final ImageData imageData, final RestListener listener) {
        String url = getCreateViewUrl();
        // POST while provisional and PUT afterwards, to the same URL, which for a provisional view
        // ends in its UUID.
        RestVerb verb = isProvisional() ? RestVerb.POST : RestVerb.PUT;
        SaveRecord modificationRecord = new SaveRecord(url, verb, null, this, new RestListener() {

            @Override
            public void onSuccess(UpdateRecord response) {
                // Runs only after the upload succeeds.
                ItemView.this.getView().setImage(imageData.getDisplaySizeBitmap());
                if (listener != null) {
                    listener.onSuccess(response);
                }
            }

            @Override
            public void onFailure(UpdateRecord rrr) {
                if (listener != null) {
                    listener.onFailure(rrr);
                }
            }

        });

        restApiManager.uploadImage(modificationRecord, imageData.getBlob());
    }

    @Override
    public void delete() {
        Item.get(getUserId(), getItemId()).removeView(this);
    }

    /////////////////////
    /// Getters/Setters
    /////////////////////

    public boolean isPrivacyPublic() {
        return privacyPublic;
    }

    public void setPrivacyPublic(boolean privacyPublic) {
        this.privacyPublic = privacyPublic;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
        cacheManager.put(this);
    }

    public String getViewId() {
        if (viewId == null) {
            // Falls back to the provisional UUID, so the URI and Base57 id of a new view use the
            // UUID until a real id is set; null if neither exists.
            return getProvisionalUUID();
        }
        return viewId;
    }

    public void setViewId(String viewId) {
        // Assigned before getView so that, if no ViewImageObject exists yet, it is looked up with
        // the new id.
        this.viewId = viewId;
        getView().setUserId(userId);
        getView().setItemId(itemId);
        getView().setViewId(this.viewId);
    }

    public String getProvisionalUUID() {
        return provisionalUUID;
    }

    public void setProvisionalUUID(String provisionalUUID) {
        this.provisionalUUID = provisionalUUID;
    }

    public boolean isProvisional() {
        // Example: right after getNew the UUID is set and viewId is null, so true; once setViewId
        // stores any id it becomes false.
        return provisionalUUID != null && viewId == null;
    }

    public RestListener getListener() {
        if (listener == null) {
            return null;
        }
        // Null when no listener was set or when the weakly held listener has been
        // garbage-collected.
        return listener.get();
    }

    @Override
    public String getBase57Id() {
        return Base57ResourceMapper.getId(Base57ResourceType.VIEW, getViewId(), getUserId(), true);
    }

    @Override
    public boolean isStale() {
        return false;
    }

    @Override
    public void refresh() {

    }

}

/*
 * Holds the image for one view of a snuppdate, shared through cacheManager under a URI built from
 * the user, snuppdate and view ids. save uploads new image data, POSTing when no view exists yet
 * and PUTting over an existing one. On success it takes the server's viewId and copies it to the
 * cached Snuppdate, whose getView then switches to the image object for that id.
 */
package com.valdato.snuppsdroid.model;

import com.valdato.snuppsdroid.data.RestListener;
import com.valdato.snuppsdroid.data.RestResponse;
import com.valdato.snuppsdroid.data.RestVerb;
import com.valdato.snuppsdroid.data.UpdateRecord;
import com.valdato.snuppsdroid.data.media.ImageData;

import org.json.JSONException;
import org.json.JSONObject;

public class SnuppdateImageObject extends BaseImageObject {

    private String userId;
    private String snuppdateId;
    private String viewId;

    /**
     * With viewId null the URI ends at the view collection: ("u1","s1",null) gives
     * /users/u1/snuppdates/s1/view, while viewId "v2" gives /users/u1/snuppdates/s1/view/v2.
     */
    public static String createUri(String userId, String snuppdateId, String viewId) {
        if (viewId == null) {
            return String.format("/users/%s/snuppdates/%s/view", userId, snuppdateId);
        }
        else {
            return String.format("/users/%s/snuppdates/%s/view/%s", userId, snuppdateId, viewId);
        }
    }

    /**
     * Returns the cached object for that URI, or else creates one with the three ids and caches
     * it.
     */
    public static SnuppdateImageObject get(String userId, String snuppdateId, String viewId) {
        SnuppdateImageObject o = (SnuppdateImageObject) cacheManager.get(createUri(userId, snuppdateId, viewId));
        if (o == null) {
            o = new SnuppdateImageObject();
            o.setUserId(userId);
            o.setSnuppdateId(snuppdateId);
            o.setViewId(viewId);
            cacheManager.put(o);
        }
        return o;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getSnuppdateId() {
        return snuppdateId;
    }

    public void setSnuppdateId(String snuppdateId) {
        this.snuppdateId = snuppdateId;
    }

    public String getViewId() {
        return viewId;
    }

    public void setViewId(String id) {
        this.viewId = id;
    }

    public void save(final ImageData image, final RestListener listener) {
        String uri = createUri(getUserId(), getSnuppdateId(), getViewId());
        // The record carries no JSON body; the image bytes go separately through uploadImage.
        SaveRecord ur = new SaveRecord(uri, (getViewId() == null ? RestVerb.POST : RestVerb.PUT), null, this, new RestListener()
        {
            @Override
            public void onSuccess(UpdateRecord updateRecord) {
                try {
                    JSONObject json = updateRecord.getResponse().toJson();
                    // optString gives an empty string when the response has no viewId.
                    setViewId(json.optString("viewId"));
                    Snuppdate s = Snuppdate.get(getUserId(), getSnuppdateId());
                    s.setViewId(getViewId());
                } catch (JSONException e) {
                    // After a JSON failure only the failure is reported.
                    if (listener != null) {
                        listener.onFailure(new UpdateRecord(new RestResponse(e)));
                    }
                    return;
                }
                // Shows the uploaded display-size bitmap locally and zeroes the last-refreshed
                // time before the refresh listeners and the caller hear of success.
                setBaseImage(null);
                setImage(image.getDisplaySizeBitmap());
                setLastRefreshed(0L);

                dispatchToRefreshListeners();

                if (listener != null) {
                    listener.onSuccess(updateRecord);
                }
            }

            @Override
            public void onFailure(UpdateRecord updateRecord) {
                if (listener != null) {
                    listener.onFailure(updateRecord);
                }
            }
        });
        restApiManager.uploadImage(ur, image.getBlob());
    }

    @Override
    public String getUri() {
        return SnuppdateImageObject.createUri(this.userId, this.snuppdateId, this.viewId);
    }

    @Override
    public void refreshImageAssured(RefreshAssuredListener listener) {
        // With no refresh size set, nothing is requested and the listener is not called.
        if (this.mRefreshSize > 0) {
            restApiManager.requestImageResource(this, getUriForFormat(this.mRefreshSize), getDefaultImageResourceId(), listener);
        }
    }

}

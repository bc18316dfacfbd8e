/*
 * Represents the signed-in user's like on one comment. It builds its REST path from the social
 * topic, the comment id and the session user id, and keeps one cached instance per path. It reads
 * the liked flag from JSON and saves it with a PUT. The Comment for the same topic and comment is
 * registered as a listener on each newly created Like. setLiked reports changes through
 * ifChangingValue before storing them.
 */
package com.valdato.snuppsdroid.model;

import com.valdato.snuppsdroid.data.RestListener;
import com.valdato.snuppsdroid.data.RestResponse;
import com.valdato.snuppsdroid.data.RestVerb;
import com.valdato.snuppsdroid.data.UpdateRecord;
import com.valdato.snuppsdroid.util.JsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class Like extends Owner {

    /**
     * Returns null when the topic has no API path; otherwise the path looks like the topic path +
     * "/comments/c1/likes/" + the session user id.
     */
    public static String createUri(SocialTopicModel socialTopicModel, String commentId) {
        if (socialTopicModel.getSocialTopicApiPath() == null) {
            return null;
        }
        return socialTopicModel.getSocialTopicApiPath() + "/comments/" + commentId + "/likes/"
                + restApiManager.getSession().getUserId();
    }

    public static Like get(SocialTopicModel socialTopicModel, String commentId) {
        if (socialTopicModel == null) {
            return null;
        }
        Like like = (Like) cacheManager.get(createUri(socialTopicModel, commentId));
        if (like == null) {
            like = new Like();
            like.socialTopicModel = socialTopicModel;
            like.commentId = commentId;
            cacheManager.put(like);
            Comment c = Comment.get(socialTopicModel, commentId);
            like.addListener(c);
        }
        return like;

    }

    @Override
    public String getUri() {
        return createUri(socialTopicModel, commentId);
    }

    @Override
    public void readFromJson(JSONObject json) throws JSONException {
        super.readFromJson(json);
        // A missing "liked" key keeps the current value instead of resetting it to false.
        setLiked(JsonUtil.jsonBoolean(json, "liked", getLiked()));
        authoritativeIf(true);
    }

    @Override
    public void save(RestListener listener) {
        super.save(listener);
        // When logged out, this method sends no request of its own.
        if (restApiManager.isLoggedIn()) {
            try {
                JSONObject body = new JSONObject();
                body.put("liked", getLiked());
                SaveRecord record = new SaveRecord(createUri(socialTopicModel, commentId), RestVerb.PUT, body.toString(), this, listener);
                restApiManager.save(record);
            } catch (JSONException e) {
                // A failure to build the body is reported to the caller's listener instead of
                // being thrown.
                listener.onFailure(new UpdateRecord(new RestResponse(e)));
            }
        }
    }

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public boolean getLiked() {
        return liked;
    }

    public void setLiked(boolean liked) {
        // ifChangingValue sees the old and new values before the field changes; e.g. a like at
        // false followed by setLiked(true) passes (false, true).
        ifChangingValue(this.liked, liked);
        this.liked = liked;
    }

    private boolean liked = false;
    private String commentId;
    private SocialTopicModel socialTopicModel;
}

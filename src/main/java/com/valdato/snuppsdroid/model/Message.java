/*
 * Models a chat message in a thread with another user, either plain text or a reference to shared
 * content such as an item, shelf, snuppdate, user, group or group post. Instances are cached by
 * their REST URI: get returns the cached copy or caches a placeholder, while getNew builds an
 * uncached draft for the logged-in user. readFromJson fills the message from server JSON and
 * pushes any embedded content into that content's own cached model, and save posts the message
 * and, on success, takes the server-assigned id and caches the message. getSaveUri and getApiUri
 * are package-private so subclasses can point the same flow at other paths.
 */
package com.valdato.snuppsdroid.model;

import androidx.annotation.NonNull;

import com.valdato.snuppsdroid.analytics.Base57Model;
import com.valdato.snuppsdroid.analytics.Base57ResourceMapper;
import com.valdato.snuppsdroid.analytics.Base57ResourceType;
import com.valdato.snuppsdroid.data.RestListener;
import com.valdato.snuppsdroid.data.RestResponse;
import com.valdato.snuppsdroid.data.RestVerb;
import com.valdato.snuppsdroid.data.UpdateRecord;
import com.valdato.snuppsdroid.infrastructure.util.UriBuilder;
import com.valdato.snuppsdroid.util.JsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class Message extends Owner implements Base57Model
{
    private String messageId;
    private String text;
    private String threadUserId;
    private String contentUserId;
    private String contentItemId;
    private String contentSnuppdateId;
    private String contentShelfId;
    private MessageType messageType;
    private MessageContentType messageContentType;
    private String contentGroupId;
    private String contentPostId;
    private Long created;
    /**
     * True for messages built on the client; readFromJson clears it, so it marks messages not yet
     * loaded from the server.
     */
    private boolean addedLocally = true;

    public enum MessageGapType {SHOW_THIN_LINE, SHOW_GAP, SHOW_TIME}

    /**
     * The cache key is the full message URI built from the session user, thread user and message
     * id, so the same pair resolves to one shared instance; a missing entry is replaced by an
     * empty placeholder holding just those two ids, which a later readFromJson can fill.
     */
    public static Message get(String threadUserId, String messageId) {
        UriBuilder uri = createUri(threadUserId, messageId);
        Message message = (Message) cacheManager.get(uri.build());
        if (message == null) {
            message = new Message();
            message.setThreadUserId(threadUserId);
            message.setMessageId(messageId);
            cacheManager.put(message);
        }

        return message;
    }

    /**
     * Returns null when no one is logged in. The draft has the session user as owner and the
     * server clock's time as created, but no message id, no type and no cache entry; callers set
     * the type and content, and save caches it once the server returns an id.
     */
    public static Message getNew(String userId) {
        if (restApiManager.isLoggedIn()) {
            Message message = new Message();

            message.setThreadUserId(userId);
            message.setUserId(restApiManager.getSession().getUserId());
            message.created = restApiManager.getConnectionManager().serverTime();

            return message;
        }

        return null;
    }

    /**
     * Passes the message id and the owning user id to the mapper under the MESSAGE resource type.
     */
    @Override
    public String getBase57Id() {
        return Base57ResourceMapper.getId(Base57ResourceType.MESSAGE,
                getMessageId(),
                getUserId());
    }

    /**
     * Base fields load first. Message id and created fall back to the current values when their
     * keys are absent, and the type is replaced only when a "type" key exists.
     */
    @Override
    public void readFromJson(JSONObject jsonObject) throws JSONException {
        super.readFromJson(jsonObject);

        addedLocally = false;

        setMessageId(jsonObject.optString("messageId", getMessageId()));
        created = JsonUtil.jsonLong(jsonObject, "created", created);

        authoritativeIf(true);

        if (jsonObject.has("type")) {
            setMessageType(MessageType.findByName(jsonObject.optString("type")));
        }

        // Content is parsed only for CONTENT messages that carry a "content" object; every other
        // case, including a CONTENT message without that key, reads "text" instead, keeping the
        // current text when the key is missing.
        if (messageType == MessageType.MESSAGE_TYPE_CONTENT && jsonObject.has("content")) {
            JSONObject jsonContent = jsonObject.getJSONObject("content");

            setMessageContentType(MessageContentType.findByName(jsonContent.optString("type")));

            // Each branch records the referenced ids and loads the nested JSON into the shared
            // cached model for them, so other holders of that model see the embedded data too.
            switch (getMessageContentType()) {
                case MESSAGE_CONTENT_TYPE_ITEM:
                    setContentItem(jsonContent);
                    break;
                case MESSAGE_CONTENT_TYPE_SNUPPDATE:
                    setContentSnuppdate(jsonContent);
                    break;
                case MESSAGE_CONTENT_TYPE_SHELF:
                    setContentShelf(jsonContent);
                    break;
                case MESSAGE_CONTENT_TYPE_USER:
                    setContentUser(jsonContent);
                    break;
                case MESSAGE_CONTENT_TYPE_GROUP:
                    setContentGroup(jsonContent);
                    break;
                case MESSAGE_CONTENT_TYPE_POST:
                    setContentPost(jsonContent);
                    break;
                default:
                    break;
            }
        } else {
            setText(jsonObject.optString("text", getText()));
        }
    }

    @Override
    public String getUri() {
        return getApiUri().build();
    }

    /**
     * Posts the message to getSaveUri after super.save(listener) has run. The caller's listener is
     * wrapped so success is reported only when the response body parses as JSON; a null body or a
     * parse error is reported as failure instead.
     */
    @Override
    public void save(final RestListener listener) {
        super.save(listener);

        RestListener messageListener = new RestListener()
        {
            @Override
            public void onSuccess(UpdateRecord updateRecord) {
                try {
                    JSONObject jsonObject = (updateRecord.getResponse().getBody() == null)
                            ? null
                            : new JSONObject(updateRecord.getResponse().getBody());

                    // The server's "messageId" replaces the local one when present, and it is set
                    // before cacheManager.put so the message is cached with its server id.
                    if (jsonObject != null) {
                        setMessageId(jsonObject.optString("messageId", getMessageId()));

                        cacheManager.put(Message.this);

                        if (listener != null) {
                            listener.onSuccess(updateRecord);
                        }
                    } else if (listener != null) {
                        listener.onFailure(updateRecord);
                    }
                } catch (JSONException e) {
                    if (listener != null) {
                        listener.onFailure(updateRecord);
                    }
                }
            }

            @Override
            public void onFailure(UpdateRecord updateRecord) {
                if (listener != null) {
                    listener.onFailure(updateRecord);
                }
            }
        };

        // Requires the type, and for any type other than TEXT also the content type, to be set.
        // TEXT sends {"type":"TEXT","text":...}; otherwise a content object is nested, e.g. an
        // ITEM becomes
        // {"type":"CONTENT","content":{"type":"ITEM","item":{"userId":u,"itemId":i}}}, with the
        // inner key named after the content kind.
        try {
            JSONObject jsonObject = new JSONObject();

            jsonObject.put("type", getMessageType().getName());

            if (getMessageType() == MessageType.MESSAGE_TYPE_TEXT) {
                jsonObject.put("text", getText());
            } else {
                JSONObject content = new JSONObject();

                content.put("type", getMessageContentType().getName());

                JSONObject contentDetails = new JSONObject();

                switch (getMessageContentType()) {
                    case MESSAGE_CONTENT_TYPE_ITEM:
                        contentDetails.put("userId", contentUserId);
                        contentDetails.put("itemId", contentItemId);
                        content.put("item", contentDetails);
                        break;
                    case MESSAGE_CONTENT_TYPE_SNUPPDATE:
                        contentDetails.put("userId", contentUserId);
                        contentDetails.put("snuppdateId", contentSnuppdateId);
                        content.put("snuppdate", contentDetails);
                        break;
                    case MESSAGE_CONTENT_TYPE_SHELF:
                        contentDetails.put("userId", contentUserId);
                        contentDetails.put("shelfId", contentShelfId);
                        content.put("shelf", contentDetails);
                        break;
                    case MESSAGE_CONTENT_TYPE_USER:
                        contentDetails.put("userId", contentUserId);
                        content.put("user", contentDetails);
                        break;
                    case MESSAGE_CONTENT_TYPE_GROUP:
                        contentDetails.put("groupId", contentGroupId);
                        content.put("group", contentDetails);
                        break;
                    case MESSAGE_CONTENT_TYPE_POST:
                        contentDetails.put("groupId", contentGroupId);
                        contentDetails.put("postId", contentPostId);
                        content.put("post", contentDetails);
                        break;
                    default:
                        break;
                }

                jsonObject.put("content", content);
            }

            SaveRecord saveRecord = new SaveRecord(getSaveUri().build(),
                    RestVerb.POST,
                    jsonObject.toString(),
                    this,
                    messageListener);

            restApiManager.save(saveRecord);
        } catch (JSONException e) {
            if (listener != null) {
                listener.onFailure(new UpdateRecord(new RestResponse(e)));
            }
        }
    }

    /**
     * A message needs a type, and a CONTENT message also needs a content type; TEXT and EVENT
     * messages pass with a type alone.
     */
    public boolean isValid() {
        if (messageType == null) {
            return false;
        } else if (messageType != MessageType.MESSAGE_TYPE_CONTENT) {
            return true;
        } else {
            return messageContentType != null;
        }
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getText() {
        return text;
    }

    /**
     * ifChangingValue sees the old and new text before the field is overwritten, so the call must
     * stay ahead of the assignment.
     */
    public void setText(String text) {
        ifChangingValue(this.text, text);
        this.text = text;
    }

    public Long getCreated() {
        return created;
    }

    public void setCreated(Long created) {
        this.created = created;
    }

    public MessageType getMessageType() {
        return messageType;
    }

    public void setMessageType(MessageType messageType) {
        this.messageType = messageType;
    }

    public MessageContentType getMessageContentType() {
        return messageContentType;
    }

    public void setMessageContentType(MessageContentType messageContentType) {
        this.messageContentType = messageContentType;
    }

    public String getThreadUserId() {
        return threadUserId;
    }

    public void setThreadUserId(String threadUserId) {
        this.threadUserId = threadUserId;
    }

    public String getContentUserId() {
        return contentUserId;
    }

    public void setContentUserId(String contentUserId) {
        this.contentUserId = contentUserId;
    }

    public String getContentItemId() {
        return contentItemId;
    }

    public void setContentItemId(String contentItemId) {
        this.contentItemId = contentItemId;
    }

    public String getContentSnuppdateId() {
        return contentSnuppdateId;
    }

    public void setContentSnuppdateId(String contentSnuppdateId) {
        this.contentSnuppdateId = contentSnuppdateId;
    }

    public String getContentShelfId() {
        return contentShelfId;
    }

    public void setContentShelfId(String contentShelfId) {
        this.contentShelfId = contentShelfId;
    }

    public String getContentGroupId() {
        return contentGroupId;
    }

    public void setContentGroupId(String contentGroupId) {
        this.contentGroupId = contentGroupId;
    }

    public String getContentPostId() {
        return contentPostId;
    }

    public void setContentPostId(String contentPostId) {
        this.contentPostId = contentPostId;
    }

    public boolean isAddedLocally() {
        return addedLocally;
    }

    /**
     * Resolves the referenced content through each model's cached get, using the ids stored by
     * readFromJson or the setters; non-content messages or a missing content type give null.
     */
    public Model getContent() {
        if (getMessageType() == MessageType.MESSAGE_TYPE_CONTENT && getMessageContentType() != null) {
            switch (getMessageContentType()) {
                case MESSAGE_CONTENT_TYPE_ITEM:
                    return Item.get(contentUserId, contentItemId);
                case MESSAGE_CONTENT_TYPE_SHELF:
                    return Shelf.get(contentUserId, contentShelfId);
                case MESSAGE_CONTENT_TYPE_SNUPPDATE:
                    return Snuppdate.get(contentUserId, contentSnuppdateId);
                case MESSAGE_CONTENT_TYPE_USER:
                    return User.get(contentUserId);
                case MESSAGE_CONTENT_TYPE_GROUP:
                    return Group.get(contentGroupId);
                case MESSAGE_CONTENT_TYPE_POST:
                    return GroupPost.get(contentGroupId, contentPostId);
            }
        }

        return null;
    }

    /**
     * Collection path for posting into the thread, under the session user; MessageListing
     * overrides it to post under a listing.
     */
    @NonNull
    UriBuilder getSaveUri() {
        return UriBuilder.create(
                "/users/%s/threads/%s/messages",
                restApiManager.getSession().getUserId(),
                threadUserId);
    }

    @NonNull
    UriBuilder getApiUri() {
        return createUri(threadUserId, messageId);
    }

    /**
     * Shared by get and getApiUri so the cache lookup key and the message's own URI are built the
     * same way.
     */
    @NonNull
    private static UriBuilder createUri(String threadUserId, String messageId) {
        return UriBuilder.create(
                "/users/%s/threads/%s/messages/%s",
                restApiManager.getSession().getUserId(),
                threadUserId,
                messageId);
    }

    /**
     * optString without a default gives an empty string for a missing id. Unlike the item, shelf
     * and snuppdate readers, a missing "post" key leaves the fields unchanged instead of trying
     * "user".
     */
    private void setContentPost(JSONObject jsonContent) throws JSONException {
        if (jsonContent.has("post")) {
            JSONObject jsonPost = jsonContent.getJSONObject("post");

            contentGroupId = jsonPost.optString("groupId");
            contentPostId = jsonPost.optString("postId");

            GroupPost post = GroupPost.get(contentGroupId, contentPostId);

            post.readFromJson(jsonPost);
        }
    }

    private void setContentGroup(JSONObject jsonContent) throws JSONException {
        if (jsonContent.has("group")) {
            JSONObject jsonGroup = jsonContent.getJSONObject("group");

            contentGroupId = jsonGroup.optString("groupId");

            Group group = Group.get(contentGroupId);

            group.readFromJson(jsonGroup);
        }
    }

    /**
     * Falls back to setContentUser when the "snuppdate" object is absent, so the content user id
     * is still captured if the server sent a "user" object.
     */
    private void setContentSnuppdate(JSONObject jsonContent) throws JSONException {
        if (jsonContent.has("snuppdate")) {
            JSONObject jsonSnuppdate = jsonContent.getJSONObject("snuppdate");

            contentUserId = jsonSnuppdate.optString("userId");
            contentSnuppdateId = jsonSnuppdate.optString("snuppdateId");

            Snuppdate snuppdate = Snuppdate.get(contentUserId, contentSnuppdateId);

            snuppdate.readFromJson(jsonSnuppdate);
        } else {
            setContentUser(jsonContent);
        }
    }

    private void setContentShelf(JSONObject jsonContent) throws JSONException {
        if (jsonContent.has("shelf")) {
            JSONObject jsonShelf = jsonContent.getJSONObject("shelf");

            contentUserId = jsonShelf.optString("userId");
            contentShelfId = jsonShelf.optString("shelfId");

            Shelf shelf = Shelf.get(contentUserId, contentShelfId);
            shelf.readFromJson(jsonShelf);
        } else {
            setContentUser(jsonContent);
        }
    }

    private void setContentUser(JSONObject jsonContent) throws JSONException {
        if (jsonContent.has("user")) {
            JSONObject jsonUser = jsonContent.getJSONObject("user");

            contentUserId = jsonUser.optString("userId");

            User user = User.get(contentUserId);

            user.readFromJson(jsonUser);
        }
    }

    /**
     * Same pattern as the snuppdate reader: a missing "item" object falls back to the "user"
     * object.
     */
    private void setContentItem(JSONObject jsonContent) throws JSONException {
        if (jsonContent.has("item")) {
            JSONObject jsonItem = jsonContent.getJSONObject("item");

            contentUserId = jsonItem.optString("userId");
            contentItemId = jsonItem.optString("itemId");

            Item item = Item.get(contentUserId, contentItemId);

            item.readFromJson(jsonItem);
        } else {
            setContentUser(jsonContent);
        }
    }
}

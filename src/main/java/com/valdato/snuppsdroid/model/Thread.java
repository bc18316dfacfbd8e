/*
 * Holds the message conversation between the session user and one other user, cached per that user
 * and loaded in time-ordered pages from the server. Paging calls build a messages URI with
 * timestamp, direction and count, and the REST manager hands the response back through
 * readFromJson. That method uses the page kind the base class decided to clear, append or prepend
 * messages. The list keeps the newest message at index 0; sending puts the new message there,
 * saves it, and moves this thread to the front of the shared Threads list. The actioned timestamp
 * is compared with the newest message's creation time and posted back by save.
 */
package com.valdato.snuppsdroid.model;

import androidx.annotation.NonNull;

import com.valdato.snuppsdroid.data.RestListener;
import com.valdato.snuppsdroid.data.RestResponse;
import com.valdato.snuppsdroid.data.RestVerb;
import com.valdato.snuppsdroid.data.UpdateRecord;
import com.valdato.snuppsdroid.infrastructure.util.UriBuilder;
import com.valdato.snuppsdroid.util.JsonUtil;
import com.valdato.snuppsdroid.util.LongUtil;
import com.valdato.snuppsdroid.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Thread
    extends TimePaginatedModel
    implements MessageCollection, TimePaginated
{
    /**
     * Newest message at index 0: sends and newer pages are inserted at the front, and older pages
     * are appended at the end.
     */
    private final ChangeModelList<Message> messages = new ChangeModelList<>();
    /**
     * Set from the response's single "message" object; when null, getDefaultMessage falls back to
     * the first list entry.
     */
    private Message defaultMessage;
    /**
     * Timestamp compared against the default message's creation time in isActioned; null counts as
     * -1 there.
     */
    private Long actioned;
    private BlockState blockState = BlockState.NOT_BLOCKED;
    /**
     * Raw length of the last messages array read, counting entries later dropped as invalid.
     */
    private Long sizeLastPageLoaded;

    public static Thread get(String userId)
    {
        // The cache is keyed by the messages URI, so each other user maps to one instance for the
        // current session user; a miss creates and caches a fresh thread.
        Thread object = (Thread)cacheManager.get(createUri(userId).build());
        if (object == null)
        {
            object = new Thread();
            object.setUserId(userId);
            cacheManager.put(object);
        }
        return object;
    }

    public final String getUri()
    {
        return getApiUri().build();
    }

    @Override
    public void pageOlder()
    {
        // Requests the page older than the oldest loaded message, sized by the configured next
        // page size; the result arrives in readFromJson.
        restApiManager.requestResource(this, createNextLessRecentPageUri(config.nextPageSizeMessage()));
    }

    @Override
    public Long getSizeLastPageLoaded()
    {
        return sizeLastPageLoaded;
    }

    @Override
    public void pageNewer()
    {
        restApiManager.requestResource(this, createNextMoreRecentPageUri(config.nextPageSizeMessage()));
    }

    @Override
    public void readFromJson(JSONObject jsonObject) throws JSONException
    {
        super.readFromJson(jsonObject);

        // A missing totalCount keeps the current value, as does a missing actioned below.
        setTotalCount(JsonUtil.jsonLong(jsonObject, "totalCount", totalCount));

        Long actioned = JsonUtil.jsonLong(jsonObject, "actioned", this.actioned);
        setActioned(actioned);

        String blocked = jsonObject.optString("blocked");
        // Blank means not blocked; any other value must match a BlockState constant name exactly,
        // or Enum.valueOf throws IllegalArgumentException.
        setBlockState(StringUtil.isNullOrWhitespace(blocked) ? BlockState.NOT_BLOCKED : BlockState.valueOf(blocked));

        JSONObject messageData = jsonObject.optJSONObject("message");
        if (messageData != null)
        {
            // Resolved through getMessage so a subclass gets its own message type, and the cached
            // instance is updated in place.
            defaultMessage = getMessage(messageData.optString("messageId"));
            defaultMessage.readFromJson(messageData);
        }

        JSONArray messagesArray = jsonObject.optJSONArray("messages");
        // A response without a messages array changes only the fields above and leaves the list
        // alone.
        if (messagesArray == null)
            return;

        authoritativeIf(true);
        // Example: 20 entries of which 3 fail isValid give sizeLastPageLoaded 20 but add only 17
        // messages.
        sizeLastPageLoaded = (long)messagesArray.length();
        List<Message> pageMessage = new ArrayList<>();
        for (int i = 0; i < messagesArray.length(); i++)
        {
            JSONObject messageJson = (JSONObject)messagesArray.get(i);
            Message message = getMessage(messageJson.optString("messageId"));
            message.readFromJson(messageJson);

            if (message.isValid())
                pageMessage.add(message);
        }

        // REFRESH clears then appends, LESS_RECENT_PAGE appends at the end, MORE_RECENT_PAGE
        // prepends around local messages, and any other state such as INIT adds nothing.
        switch (loadingPage)
        {
            case LESS_RECENT_PAGE:
                break;

            // Example: previous newest 100, list front 120 (local), 110 (server copy), 100;
            // pulling removes 120 and 110 and keeps 120, the page [115, 110] goes in front of 100,
            // then 120 goes back on top, giving 120, 115, 110, 100.
            case MORE_RECENT_PAGE:
                // Strips leading messages created after the previous newest timestamp, keeping
                // only those added locally, so the server copies are not doubled.
                List<Message> localMessages = pullLocalMessages();
                int size = messages.size();
                // Newer messages go in at the front, where the newest is held.
                messages.addAll(0, pageMessage);
                // Local messages go back in at the front, above the server page, in the order
                // they were pulled.
                insertLocalMessages(localMessages);

                // Returns early so the shared append below does not add the page a second time.
                return;

            case REFRESH:
                messages.clear();
                break;

            default:
                return;
        }

        messages.addAll(pageMessage);
    }

    @Override
    public void save(RestListener listener)
    {
        resetLastRefreshed();

        try
        {
            JSONObject jsonRoot = new JSONObject();
            // Only the actioned timestamp is posted; with a null value JSONObject.put leaves the
            // key out of the body.
            jsonRoot.put("actioned", getActioned());

            restApiManager.save(
                new SaveRecord(getSaveUri().build(), RestVerb.POST, jsonRoot.toString(), this,
                    listener));
        }
        catch (JSONException e)
        {
            // With a null listener, as action passes, a JSON failure goes unreported.
            if (listener != null)
                listener.onFailure(new UpdateRecord(new RestResponse(e)));
        }
    }

    @Override
    public void delete(RestListener listener)
    {
        // The DELETE goes to the thread path, not the messages path, and carries no body.
        restApiManager.save(
            new SaveRecord(getSaveUri().build(), RestVerb.DELETE, null, this, listener));
    }

    public ChangeModelList<Message> getMessages()
    {
        return messages;
    }

    public Message getDefaultMessage()
    {
        // The fallback is the newest held message, since index 0 holds the newest.
        if (defaultMessage == null && messages.size() > 0)
            return messages.get(0);

        return defaultMessage;
    }

    @Override
    public int getSize()
    {
        return messages.size();
    }

    public void sendTextMessage(String text, RestListener listener)
    {
        // A null from Message.getNew ends the send with no list change and no listener call.
        Message message = Message.getNew(getUserId());
        if (message == null)
            return;

        message.setMessageType(MessageType.MESSAGE_TYPE_TEXT);
        message.setText(text);

        sendMessage(message, listener);
    }

    public void sendMessage(Message message, RestListener listener)
    {
        // The new message becomes the newest entry and moves mostRecentTimestamp to its creation
        // time before the save is queued.
        messages.add(0, message);
        mostRecentTimestamp = message.getCreated();

        message.save(listener);

        // move to the first position in Threads
        Threads threads = Threads.get();
        // Removing first keeps the thread from appearing twice when it is already listed.
        if (threads.getThreads().contains(this))
            threads.getThreads().remove(this);

        // The send time becomes the actioned time before the thread is reinserted at the front.
        setActioned(message.getCreated());
        threads.getThreads().insert(0, this);

        // Listeners are told only after both the message list and the thread order have changed.
        dispatchToRefreshListeners();
    }

    public Long getActioned()
    {
        return actioned;
    }

    public boolean isActioned()
    {
        if (getDefaultMessage() == null)
            return false;

        Long lastMessageTimestamp = getDefaultMessage().getCreated();
        if (lastMessageTimestamp == null)
            return false;

        // Example: a default message created at 500 with actioned 400 gives false, with 600 gives
        // true; a null actioned becomes -1, so any message with a non-negative creation time reads
        // as not actioned.
        return lastMessageTimestamp.compareTo(LongUtil.getValueOrDefault(this.actioned, -1L)) <= 0;
    }

    public void setActioned(Long actioned)
    {
        ifChangingValue(this.actioned, actioned);
        this.actioned = actioned;
    }

    public void action()
    {
        // No default message, or one already covered by the actioned time, means nothing is saved.
        if (getDefaultMessage() == null)
            return;

        if (isActioned())
            return;

        setActioned(getDefaultMessage().getCreated());

        // Saved without a listener, so the outcome is not reported.
        save(null);
    }

    public BlockState getBlockState()
    {
        return blockState;
    }

    public void setBlockState(BlockState blockState)
    {
        this.blockState = blockState;
    }

    @Override
    public boolean hasAggregations()
    {
        return false;
    }

    // package protected methods------------------------------------------------------------------
    Message getMessage(String messageId)
    {
        // Overridden by ThreadListing to return listing messages, which readFromJson and its
        // default message lookup rely on.
        return Message.get(userId, messageId);
    }

    @NonNull
    UriBuilder getApiUri()
    {
        return createUri(getUserId());
    }

    @NonNull
    UriBuilder getSaveUri()
    {
    	// Save and delete go to the thread itself under the session user, while reads use the
    	// messages URI from getApiUri.
    	return UriBuilder.create("/users/%s/threads/%s", restApiManager.getSession().getUserId(), getUserId());
    }

    // private methods---------------------------------------------------------------------------
    @NonNull
    private String createNextLessRecentPageUri(long pageSize)
    {
        // Older page: anchored on the least recent timestamp with the lessrecent direction and the
        // given count.
        return getApiUri().appendQueryParam("timestamp", getLeastRecentTimestamp())
            .appendQueryParam("direction", TimePaginatedDirection.LESS_RECENT.getValue())
            .appendQueryParam("count", pageSize).build();
    }

    @NonNull
    private String createNextMoreRecentPageUri(long pageSize)
    {
        // The newer page anchors on the most recent timestamp instead.
        return getApiUri().appendQueryParam("timestamp", getMostRecentTimestamp())
             .appendQueryParam("direction", TimePaginatedDirection.MORE_RECENT.getValue())
             .appendQueryParam("count", pageSize).build();
    }

    @NonNull
    private static UriBuilder createUri(String userId)
    {
        // The path combines the session user's id with the other user's id; Thread.get uses it as
        // the cache key.
        return UriBuilder.create("/users/%s/threads/%s/messages", restApiManager.getSession().getUserId(), userId);
    }

    /**
     * Walks from the front while the first message is newer than lastLoadingMostRecent (always,
     * when that is null) and returns the local ones in removal order.
     */
    private List<Message> pullLocalMessages()
    {
        List<Message> locals = new ArrayList<>();
        boolean hit = true;
        while (hit && messages.size() > 0)
        {
            // A message at exactly lastLoadingMostRecent fails the strict comparison and ends the
            // walk.
            hit = lastLoadingMostRecent == null
                || messages.get(0).getCreated() > lastLoadingMostRecent;
            if (hit)
            {
                Message message = messages.remove(0);
                // Non-local messages are discarded here because the new page brings the server
                // copies back.
                if (message.isAddedLocally())
                    locals.add(message);
            }
        }
        return locals;
    }

    private void insertLocalMessages(List<Message> locals)
    {
        if (locals.size() > 0)
            messages.addAll(0, locals);
    }
}

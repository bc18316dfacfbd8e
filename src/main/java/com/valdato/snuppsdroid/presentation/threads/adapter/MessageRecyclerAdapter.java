/*
 * Turns a thread's messages into rows for a sectioned RecyclerView adapter. reloadData walks the
 * data source and pairs each message with the entry after it to decide avatar and timestamp rows.
 * It then hands each message to a factory chosen by message type and content type. A block status
 * row may open the message section, and listing threads get a tagged header section after it. The
 * factories send binder click callbacks to the single EventListener and share one lazily created
 * username lookup listener. setThread must run before reloadData or refreshBlockStatus, since both
 * read the thread unchecked, and refreshBlockStatus edits the section that reloadData built.
 */
package com.valdato.snuppsdroid.presentation.threads.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valdato.collection.IterableUtil;
import com.valdato.snuppsdroid.adapter.builder.IndexPath;
import com.valdato.snuppsdroid.adapter.builder.ModelRecyclerViewAdapter;
import com.valdato.snuppsdroid.adapter.builder.Section;
import com.valdato.snuppsdroid.adapter.builder.SectionType;
import com.valdato.snuppsdroid.adapter.builder.ViewDataBinder;
import com.valdato.snuppsdroid.data.RestResponse;
import com.valdato.snuppsdroid.data.UsernameLookupListener;
import com.valdato.snuppsdroid.infrastructure.Contracts;
import com.valdato.snuppsdroid.model.FollowedState;
import com.valdato.snuppsdroid.model.GroupPost;
import com.valdato.snuppsdroid.model.Message;
import com.valdato.snuppsdroid.model.MessageContentType;
import com.valdato.snuppsdroid.model.MessageType;
import com.valdato.snuppsdroid.model.Model;
import com.valdato.snuppsdroid.model.ModelObject;
import com.valdato.snuppsdroid.model.User;
import com.valdato.snuppsdroid.presentation.threads.model.ThreadModel;
import com.valdato.snuppsdroid.presentation.threads.model.ThreadType;
import com.valdato.snuppsdroid.presentation.threads.viewbinder.BlockStatusViewBinder;
import com.valdato.snuppsdroid.presentation.threads.viewbinder.MessageDirection;
import com.valdato.snuppsdroid.presentation.threads.viewbinder.MessageGroupPostViewBinder;
import com.valdato.snuppsdroid.presentation.threads.viewbinder.MessageGroupViewBinder;
import com.valdato.snuppsdroid.presentation.threads.viewbinder.MessageItemViewBinder;
import com.valdato.snuppsdroid.presentation.threads.viewbinder.MessageShelfViewBinder;
import com.valdato.snuppsdroid.presentation.threads.viewbinder.MessageSnuppdateViewBinder;
import com.valdato.snuppsdroid.presentation.threads.viewbinder.MessageTextViewBinder;
import com.valdato.snuppsdroid.presentation.threads.viewbinder.MessageTimestampViewBinder;
import com.valdato.snuppsdroid.presentation.threads.viewbinder.MessageUserViewBinder;
import com.valdato.snuppsdroid.presentation.threads.viewbinder.ProtectedStatusViewBinder;
import com.valdato.snuppsdroid.presentation.threads.viewbinder.ThreadHeaderViewBinder;
import com.valdato.snuppsdroid.util.LogUtil;
import com.valdato.snuppsdroid.util.StringUtil;
import com.valdato.snuppsdroid.viewBinder.BannerViewBinder;
import com.valdato.snuppsdroid.viewholder.BannerViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MessageRecyclerAdapter extends ModelRecyclerViewAdapter<Message> {
    /**
     * Tag given to the listing header section so refreshListingHeader can refresh it by tag
     * instead of by section index.
     */
    private static final String TAG_LISTING_HEADER = "TAG_LISTING_HEADER";
    /**
     * Receives the hashtag, mention and long-press events raised by the binders this adapter
     * creates.
     */
    private @NonNull final EventListener listener;
    /**
     * Null until setThread is called; reloadData, refreshBlockStatus and the block and header
     * binders all read it.
     */
    private ThreadModel thread;
    /**
     * Cached by getUsernameLookupListener so every text binder gets the same instance.
     */
    private UsernameLookupListener usernameLookupListener;
    public MessageRecyclerAdapter(@NonNull EventListener theListener) {
        listener = theListener;
    }
    /**
     * Rebuilds every section from scratch and notifies a full data set change, so any row inserted
     * or removed by refreshBlockStatus is replaced by the fresh build.
     */
    @Override
    public void reloadData()
    {
        final List<SectionType> SECTIONS = new ArrayList<>();
        final List<ViewDataBinder> ELEMENTS = new ArrayList<>();

        // A blocked thread puts the block status row first, ahead of every message, which is the
        // row refreshBlockStatus later looks for at position (0, 0).
        if (thread.isBlocked()) {
            ELEMENTS.add(createBlockStatusViewBinder());
        }

        Message previousMessageRenderModel;

        final int SIZE = getDataSource().size();
        for (int i =0; i < SIZE; i++) {
            final Message CURRENT_MESSAGE_OBJECT = getDataSource().get(i);

            // Get the message ahead of the current message
            if ( i < SIZE -1) {
                // The entry after position i is treated as the previous message; the last entry
                // has none, so it always gets both an avatar and a timestamp.
                previousMessageRenderModel = getDataSource().get(i +1);
            } else {
                // No more messages
                previousMessageRenderModel = null;
            }

            final boolean ADD_TIMESTAMP =  shouldAddTimestamp(previousMessageRenderModel, CURRENT_MESSAGE_OBJECT);

            // The avatar is shown when there is no previous message, when the previous one was
            // mine and this one is not, or when a timestamp is added. Example: previous mine,
            // current received gives an avatar; both received within the time gap gives none. The
            // factory returns null for an unknown message type or a blank event, and that result
            // is what addIf receives.
            IterableUtil.addIf(ELEMENTS
                    , createMessageViewBinder(((previousMessageRenderModel == null) ||
                                    (previousMessageRenderModel.isMine() && !CURRENT_MESSAGE_OBJECT.isMine())  ||
                                    ADD_TIMESTAMP
                            )
                            ,CURRENT_MESSAGE_OBJECT
                            ,(CURRENT_MESSAGE_OBJECT.isMine())?MessageDirection.SENDER:MessageDirection.RECEIVER)
                    );
            // Should we add timestamp

            if (ADD_TIMESTAMP) {
                // The timestamp row goes after its message row and carries the current message's
                // created value.
                ELEMENTS.add(createMessageTimestampViewBinder(CURRENT_MESSAGE_OBJECT));
            }
        }

        // All message rows, plus the optional block row, form one untagged section at index 0.
        SECTIONS.add(new Section(ELEMENTS));

        // Only listing threads get the header section, and it is placed after the message section.
        if (thread.getType() == ThreadType.LISTING_THREAD) {
            createThreadListingHeaderSection(SECTIONS);
        }

        setDataSet(SECTIONS);
        notifyDataSetChanged();
    }

    /**
     * Must be called before reloadData; the thread decides whether the block row and the listing
     * header appear.
     */
    public void setThread(@NonNull final ThreadModel THREAD)
    {
        Contracts.ensureNonNull(THREAD, "thread is required.");

        thread = THREAD;
    }

    /**
     * Brings the block row in line with thread.isBlocked() without a full reload, inserting or
     * removing only row (0, 0) and sending a single row notification. Section 0 must already
     * exist, so reloadData has to have run first.
     */
    public void refreshBlockStatus() {
        final List<ViewDataBinder> FIRST_SECTION_ELEMENTS = getElementsForSection(0);
        // An empty first section yields null, which fails both instanceof checks, so a blocked
        // thread still gets the row inserted and an unblocked one is left unchanged.
        final ViewDataBinder FIRST_ELEMENT_VIEW_BINDER = FIRST_SECTION_ELEMENTS.isEmpty() ? null : FIRST_SECTION_ELEMENTS.get(0);
        final IndexPath BLOCK_STATUS_INDEX_PATH = new IndexPath(0, 0);

        if (thread.isBlocked()) {
            // Checking the current first row prevents a second block row when the thread is
            // already shown as blocked.
            if (!(FIRST_ELEMENT_VIEW_BINDER instanceof BlockStatusViewBinder)) {
                // The block status always sits at the top of the first section
                getElementsForSection(BLOCK_STATUS_INDEX_PATH.getSection()).add(0, createBlockStatusViewBinder());
                notifyRowInserted(BLOCK_STATUS_INDEX_PATH);
            }
        } else {
            if (FIRST_ELEMENT_VIEW_BINDER instanceof BlockStatusViewBinder) {
                List<ViewDataBinder> ELEMENTS = getElementsForSection(BLOCK_STATUS_INDEX_PATH.getSection());
                if (ELEMENTS.size() > 0) {
                    ELEMENTS.remove(0);
                    notifyRowRemoved(BLOCK_STATUS_INDEX_PATH);
                }
            }
        }
    }

    /**
     * Refreshes the header section by its tag; only listing threads have that section.
     */
    public void refreshListingHeader() {
        notifySectionChanged(TAG_LISTING_HEADER);
    }

    private void createThreadListingHeaderSection(final List<SectionType> SECTIONS) {
        List<ViewDataBinder> elements = new ArrayList<>();

        // The header binder is given the adapter's thread reference.
        elements.add(new ThreadHeaderViewBinder(thread));

        SECTIONS.add(new Section(elements, TAG_LISTING_HEADER));
    }

    @NonNull
    private BlockStatusViewBinder createBlockStatusViewBinder() {
        return new BlockStatusViewBinder(thread);
    }

    /**
     * Chooses a factory by message type; event messages ignore the avatar flag and direction, and
     * any other type yields null.
     */
    @Nullable
    private ViewDataBinder createMessageViewBinder(final boolean SHOW_AVATAR, final Message CURRENT_MESSAGE, final MessageDirection DIRECTION) {
        ViewDataBinder messageModelView;
        MessageType type = CURRENT_MESSAGE.getMessageType();
        switch (type) {
            case MESSAGE_TYPE_TEXT:
                messageModelView = createMessageTextViewBinder(SHOW_AVATAR, CURRENT_MESSAGE, DIRECTION);
                break;
            case MESSAGE_TYPE_CONTENT:
                messageModelView = createMessageContentViewBinder(SHOW_AVATAR, CURRENT_MESSAGE, DIRECTION);
                break;
            case MESSAGE_TYPE_EVENT:
                messageModelView = createEventMessageViewBinder(CURRENT_MESSAGE);
                break;
            default:
                messageModelView = null;
                break;
        }

        return messageModelView;
    }

    /**
     * Returns null when the text is null or whitespace, so no empty banner is shown; otherwise
     * builds a tinted banner keyed by the message's model id.
     */
    @Nullable
    private ViewDataBinder createEventMessageViewBinder(@NonNull final Message CURRENT_MESSAGE) {
        final String TEXT = CURRENT_MESSAGE.getText();
        if (StringUtil.isNullOrWhitespace(TEXT)) {
            return null;
        }

        return new BannerViewBinder(CURRENT_MESSAGE.getModelId(), BannerViewHolder.BANNER_TYPE_TINT, TEXT);
    }

    @Nullable
    private ViewDataBinder createMessageContentViewBinder(final boolean SHOW_AVATAR, @NonNull final Message CURRENT_MESSAGE, @NonNull final MessageDirection DIRECTION) {

        // The content owner is looked up by the message's content user id to decide whether the
        // content may be shown.
        final User USER = User.get(CURRENT_MESSAGE.getContentUserId());

        // Content from a protected user who is not the current user and is not followed becomes a
        // protected status row, except a shared user card. Example: a shelf shared from an
        // unfollowed protected account shows the protected row, while that account's user card
        // renders normally.
        if (USER.getIsProtectedUser()
                && !USER.isMe()
                && (USER.getFollow().getFollowed() != FollowedState.FOLLOWED)
                && CURRENT_MESSAGE.getMessageContentType() != MessageContentType.MESSAGE_CONTENT_TYPE_USER)
        {
            return new ProtectedStatusViewBinder(SHOW_AVATAR, CURRENT_MESSAGE, DIRECTION);
        }

        ViewDataBinder renderModel;

        switch(CURRENT_MESSAGE.getMessageContentType()) {
            case MESSAGE_CONTENT_TYPE_SNUPPDATE:
                renderModel = createMessageSnuppdateViewBinder(SHOW_AVATAR, CURRENT_MESSAGE, DIRECTION);
                break;

            case MESSAGE_CONTENT_TYPE_SHELF:
                renderModel = createMessageShelfViewBinder(SHOW_AVATAR, CURRENT_MESSAGE, DIRECTION);
                break;

            case MESSAGE_CONTENT_TYPE_ITEM:
                renderModel = createMessageItemViewBinder(SHOW_AVATAR, CURRENT_MESSAGE, DIRECTION);
                break;

            case MESSAGE_CONTENT_TYPE_USER:
                renderModel = createMessageUserViewBinder(SHOW_AVATAR, CURRENT_MESSAGE, DIRECTION);
                break;

            case MESSAGE_CONTENT_TYPE_GROUP:
                renderModel = createMessageGroupViewBinder(SHOW_AVATAR, CURRENT_MESSAGE, DIRECTION);
                break;

            case MESSAGE_CONTENT_TYPE_POST:
                // The cast requires a post message's content to be a GroupPost; any other type
                // throws ClassCastException.
                renderModel = createMessageGroupPostViewBinder(SHOW_AVATAR, CURRENT_MESSAGE, DIRECTION, (GroupPost) CURRENT_MESSAGE.getContent());
                break;

            default:
                renderModel = null;
                // An unknown content type returns null after Contracts.throwOnDebug is called with
                // the type.
                Contracts.throwOnDebug(IllegalStateException.class, "Unknown currentMessage content type: ", CURRENT_MESSAGE.getMessageContentType());
                break;
        }

        return renderModel;
    }

    /**
     * Decides whether a timestamp row follows the current message by comparing its created value
     * with that of the message before it.
     */
    private boolean shouldAddTimestamp(@Nullable final Message PREVIOUS_MESSAGE_RENDER_MODEL, @NonNull final Message CURRENT_MESSAGE)
    {
        // There was not a previous message, then we show a timestamp on the first message
        if (PREVIOUS_MESSAGE_RENDER_MODEL ==  null) {
            return true;
        }

        // The comparison is strict. With a gap limit of 300, created values 1000 and 1300 differ
        // by 300 and add no timestamp, while 1000 and 1301 differ by 301 and add one.
        final long PREVIOUS_MODEL_DATE = PREVIOUS_MESSAGE_RENDER_MODEL.getCreated();
        final long CURRENT_MODEL_DATE = CURRENT_MESSAGE.getCreated();
        // Check if the time gap between the current message and previous message is in the limits of the configuration
        // If the time gap is greater than the limitation, then the caller would want to add a message timestamp
        return (CURRENT_MODEL_DATE - PREVIOUS_MODEL_DATE) > ModelObject.config.getMaxImmediateTimeGapToShowTimeInMessage();
    }

    @NonNull
    private MessageTimestampViewBinder createMessageTimestampViewBinder(Message currentMessage) {
        return new MessageTimestampViewBinder(currentMessage.getCreated());
    }

    @NonNull
    private MessageTextViewBinder createMessageTextViewBinder(final boolean SHOW_AVATAR, Message currentMessage, MessageDirection direction) {
        // Hashtag and mention taps go straight to the EventListener, and the shared lookup
        // listener lets rows redraw once a username lookup succeeds.
        MessageTextViewBinder renderModel = new MessageTextViewBinder(currentMessage, direction);
        renderModel.setHashtagClickListener((@NonNull final String HASHTAG) -> listener.onMessageHashtagClick(HASHTAG));
        renderModel.setMentionClickListener((@NonNull final String USERNAME) -> listener.onMentionClick(USERNAME));
        renderModel.setUsernameLookupListener(getUsernameLookupListener());
        renderModel.setShowAvatar(SHOW_AVATAR);
        return renderModel;
    }

    @NonNull
    private MessageSnuppdateViewBinder createMessageSnuppdateViewBinder(final boolean SHOW_AVATAR, Message currentMessage, MessageDirection direction) {
        MessageSnuppdateViewBinder renderModel = new MessageSnuppdateViewBinder(currentMessage, direction);
        renderModel.setShowAvatar(SHOW_AVATAR);
        // A long press passes the pressed binder's model content to onContentLongClick; the group
        // post, group, user, shelf and item factories below wire the same callback.
        renderModel.setLongClickListener((@NonNull final View VIEW, @NonNull final MessageSnuppdateViewBinder CLICK_RENDER_MODEL) -> listener.onContentLongClick(VIEW, CLICK_RENDER_MODEL.getModel().getContent()));
        return renderModel;
    }
    @NonNull
    private MessageGroupPostViewBinder createMessageGroupPostViewBinder(final boolean SHOW_AVATAR, Message currentMessage, MessageDirection direction, GroupPost post) {
        // Besides the message and direction, the binder receives the type of the GroupPost passed
        // in.
        MessageGroupPostViewBinder renderModel = new MessageGroupPostViewBinder(currentMessage, direction, post.getGroupPostType());
        renderModel.setShowAvatar(SHOW_AVATAR);
        renderModel.setLongClickListener((@NonNull final View VIEW, @NonNull final MessageGroupPostViewBinder CLICK_RENDER_MODEL) -> listener.onContentLongClick(VIEW, CLICK_RENDER_MODEL.getModel().getContent()));
        return renderModel;
    }

    @NonNull private MessageGroupViewBinder createMessageGroupViewBinder(final boolean SHOW_AVATAR, Message currentMessage, MessageDirection direction)
    {
        MessageGroupViewBinder renderModel = new MessageGroupViewBinder(currentMessage, direction);
        renderModel.setShowAvatar(SHOW_AVATAR);
        renderModel.setLongClickListener((@NonNull final View VIEW, @NonNull final MessageGroupViewBinder CLICK_RENDER_MODEL) -> listener.onContentLongClick(VIEW, CLICK_RENDER_MODEL.getModel().getContent()));
        return renderModel;
    }

    @NonNull private MessageUserViewBinder createMessageUserViewBinder(final boolean SHOW_AVATAR, Message currentMessage, MessageDirection direction)
    {
        MessageUserViewBinder renderModel = new MessageUserViewBinder(currentMessage, direction);
        renderModel.setShowAvatar(SHOW_AVATAR);
        renderModel.setLongClickListener((@NonNull final View VIEW, @NonNull final MessageUserViewBinder CLICK_RENDER_MODEL) -> listener.onContentLongClick(VIEW, CLICK_RENDER_MODEL.getModel().getContent()));
        return renderModel;
    }

    @NonNull private MessageShelfViewBinder createMessageShelfViewBinder(final boolean SHOW_AVATAR, Message currentMessage, MessageDirection direction)
    {
        MessageShelfViewBinder renderModel = new MessageShelfViewBinder(currentMessage, direction);
        renderModel.setShowAvatar(SHOW_AVATAR);
        renderModel.setLongClickListener((@NonNull final View VIEW, @NonNull final MessageShelfViewBinder CLICK_RENDER_MODEL) -> listener.onContentLongClick(VIEW, CLICK_RENDER_MODEL.getModel().getContent()));
        return renderModel;
    }

    @NonNull private MessageItemViewBinder createMessageItemViewBinder(final boolean SHOW_AVATAR, Message currentMessage, MessageDirection direction)
    {
        MessageItemViewBinder renderModel = new MessageItemViewBinder(currentMessage, direction);
        renderModel.setShowAvatar(SHOW_AVATAR);
        renderModel.setLongClickListener((@NonNull final View VIEW, @NonNull final MessageItemViewBinder CLICK_RENDER_MODEL) -> listener.onContentLongClick(VIEW, CLICK_RENDER_MODEL.getModel().getContent()));
        return renderModel;
    }

    /**
     * Notifies a row change for each matching message. getIndexPathForDataPosition maps each data
     * position to its row, since block and timestamp rows mean a data position is not a row index.
     */
    private void refreshMessageContentFollowState(@NonNull final User USER) {
        IndexPath messageIndexPath;
        Message messageRenderModel;
        for (int i = 0; i < getDataSource().size(); i++) {
            messageRenderModel = getDataSource().get(i);
            // Text messages are skipped; every other type, events included, is compared by content
            // user id.
            if (messageRenderModel.getMessageType() == MessageType.MESSAGE_TYPE_TEXT || !messageRenderModel.getContentUserId().equals(USER.getUserId())) {
                continue;
            }

            messageIndexPath = getIndexPathForDataPosition(i);
            notifyRowChanged(messageIndexPath);
        }
    }

    /**
     * Created on first use and reused for every later text binder.
     */
    private UsernameLookupListener getUsernameLookupListener() {
        if (this.usernameLookupListener == null) {
            this.usernameLookupListener = new UsernameLookupListener() {
                @Override public void onSuccess(final String USERNAME, final String DISPLAY_NAME) {
                    // A successful lookup triggers a full data set change so every row rebinds.
                    MessageRecyclerAdapter.this. notifyDataSetChanged();
                }

                @Override public void onFailure(final String USERNAME, final RestResponse FAILURE_RESPONSE) {
                    // A failed lookup only logs a warning; rows keep their current content.
                    LogUtil.warn("Unable to lookup username " + USERNAME);
                }
            };
        }

        return this.usernameLookupListener;
    }

    /**
     * Callbacks supplied by the host; the binders built here call onMessageHashtagClick,
     * onMentionClick and onContentLongClick.
     */
    public interface EventListener {
        void onItemClick(final String GROUP_ID, final String ITEM_ID);
        void onShelfClick(final String USER_ID, final String SHELF_NAME);
        void onSnuppdateClick(final String USER_ID, final String SNUPPDATE_ID);
        void onMessageHashtagClick(@NonNull final String HASHTAG);
        void onUserClick(@NonNull final String USER_ID);
        void onMentionClick(@NonNull final String USER_ID);
        boolean onContentLongClick(@NonNull final View VIEW, @NonNull final Model CONTENT);
    }
}

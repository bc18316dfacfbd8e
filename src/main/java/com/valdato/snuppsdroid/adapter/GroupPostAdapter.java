/*
 * Builds the rows for a single group post's detail screen: one content section whose binder is
 * picked from the post type, followed by an optional comment section. reloadData is the only
 * method that assembles rows, reading the post given at construction and the EventListener. The
 * listener's method references are captured into each binder when it is built, so setListener has
 * to run before reloadData, and a later change of listener only takes effect on the next reload. A
 * successful username lookup from any comment binder calls reloadData again, rebuilding every row
 * from the same post.
 */
package com.valdato.snuppsdroid.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.adapter.builder.ModelRecyclerViewAdapter;
import com.valdato.snuppsdroid.adapter.builder.Section;
import com.valdato.snuppsdroid.adapter.builder.SectionType;
import com.valdato.snuppsdroid.adapter.builder.ViewDataBinder;
import com.valdato.snuppsdroid.data.RestResponse;
import com.valdato.snuppsdroid.data.UsernameLookupListener;
import com.valdato.snuppsdroid.model.Comment;
import com.valdato.snuppsdroid.model.Comments;
import com.valdato.snuppsdroid.model.ContentStatusType;
import com.valdato.snuppsdroid.model.GroupPost;
import com.valdato.snuppsdroid.presentation.feed.model.FeedShareableModel;
import com.valdato.snuppsdroid.presentation.feed.viewbinder.FeedGroupPostItemViewBinder;
import com.valdato.snuppsdroid.presentation.feed.viewbinder.FeedGroupPostShelfViewBinder;
import com.valdato.snuppsdroid.presentation.feed.viewbinder.FeedGroupPostSnuppdateViewBinder;
import com.valdato.snuppsdroid.presentation.feed.viewbinder.FeedGroupPostTextViewBinder;
import com.valdato.snuppsdroid.util.LogUtil;
import com.valdato.snuppsdroid.util.LongUtil;
import com.valdato.snuppsdroid.viewBinder.LoadMoreViewBinder;
import com.valdato.snuppsdroid.viewholder.CommentViewBinder;

import java.util.ArrayList;
import java.util.List;

public class GroupPostAdapter extends ModelRecyclerViewAdapter<GroupPost> {
    private static final String TAG_COMMENT_SECTION = "CommentSection";

    /**
     * Created on first use by getUsernameLookupListener and then shared by every comment binder,
     * across reloads.
     */
    @Nullable private UsernameLookupListener usernameLookupListener;
    /**
     * Read each time a binder is built: `listener::method` evaluates the field at that moment, and
     * a null value makes the expression throw NullPointerException, so the unconditional
     * references below need it set first.
     */
    @Nullable private EventListener listener;

    /**
     * The one post this adapter shows; it is final, so showing a different post needs a new
     * adapter.
     */
    private final GroupPost model;

    public GroupPostAdapter(GroupPost model) {
        this.model = model;
    }

    @Override
    public void reloadData() {
        // A null or partial post leaves the current rows in place and notifies nothing, so the
        // list keeps what it showed until a full post is present and reloadData runs again.
        if (model == null || model.isPartial()) {
            return;
        }

        List<SectionType> dataSet = new ArrayList<>();
        List<ViewDataBinder> contentViewBinders = new ArrayList<>();

        FeedShareableModel uiModel = new FeedShareableModel(model);

        // One content binder is added for each of the four known post types; any other type leaves
        // the list empty, and that empty section is still added below.
        switch (model.getGroupPostType()) {
            case NEW_TEXT_POST:
                contentViewBinders.add(createTextPostViewBinder(uiModel));
                break;
            case NEW_SNUPPDATE_POST:
                contentViewBinders.add(createSnuppdatePostViewBinder(uiModel));
                break;
            case NEW_SHELF_POST:
                contentViewBinders.add(createShelfPostViewBinder(uiModel));
                break;
            case NEW_ITEM_POST:
                contentViewBinders.add(createItemPostViewBinder(uiModel));
                break;
            default:
                break;
        }

        // This order sets row order: content comes first and comments follow, while addSection
        // drops a null comment section.
        addSection(dataSet, new Section<>(contentViewBinders));
        addSection(dataSet, createCommentSection(model));

        // The data set is replaced whole and a full change is signalled, so every row rebinds on
        // each reload.
        setDataSet(dataSet);
        notifyDataSetChanged();
    }

    public void setListener(@Nullable EventListener listener) {
        this.listener = listener;
    }

    /**
     * Skips null so that optional sections, such as a comment section with nothing to show, can be
     * passed straight in.
     */
    private static void addSection(@NonNull List<SectionType> dataSet, @Nullable SectionType section) {
        if (section == null) {
            return;
        }

        dataSet.add(section);
    }

    @NonNull
    private FeedGroupPostTextViewBinder createTextPostViewBinder(FeedShareableModel uiModel) {
        // All four content binders here are built with the same appearance, FLAT | EXPANDED.
        FeedGroupPostTextViewBinder viewBinder = new FeedGroupPostTextViewBinder(uiModel, FeedGroupPostTextViewBinder.FLAT | FeedGroupPostTextViewBinder.EXPANDED);
        viewBinder.setShareClickListener(listener::onGroupPostTextShareClick);
        viewBinder.setCommentClickListener(listener::onCommentTextPost);
        viewBinder.setOnClickListener(listener::onTextPostClicked);
        // The manage button gets a handler only when the post offers at least one action; with an
        // empty action array it is given null.
        viewBinder.setOnManagePostClickListener(model.getGroupPostAction().length > 0 ? listener::onManageTextPostClicked : null);
        return viewBinder;
    }

    @NonNull
    private FeedGroupPostSnuppdateViewBinder createSnuppdatePostViewBinder(FeedShareableModel uiModel) {
        FeedGroupPostSnuppdateViewBinder viewBinder = new FeedGroupPostSnuppdateViewBinder(uiModel, FeedGroupPostSnuppdateViewBinder.FLAT | FeedGroupPostSnuppdateViewBinder.EXPANDED);
        viewBinder.setShareClickListener(listener::onGroupPostSnuppdateShareClick);
        viewBinder.setCommentClickListener(listener::onCommentSnuppdatePost);
        viewBinder.setGroupPostClickListener(listener::onSnuppdatePostClicked);
        viewBinder.setContentClickListener(listener::onSnuppdatePostClicked);
        viewBinder.setOnManagePostClickListener(model.getGroupPostAction().length > 0 ? listener::onManageSnuppdatePostClicked : null);
        GroupPost post = uiModel.getGroupPost();
        // For a non-null, non-NORMAL content status the two click handlers set just above are
        // cleared again, while share, comment and manage stay. The clearing must follow the
        // setters, or they would put the handlers back; a null status keeps them.
        if (post != null && post.getContentStatusType() != null && post.getContentStatusType() != ContentStatusType.NORMAL) {
            viewBinder.setContentClickListener(null);
            viewBinder.setGroupPostClickListener(null);
        }
        return viewBinder;
    }

    @NonNull
    private FeedGroupPostShelfViewBinder createShelfPostViewBinder(FeedShareableModel uiModel) {
        FeedGroupPostShelfViewBinder viewBinder = new FeedGroupPostShelfViewBinder(uiModel, FeedGroupPostShelfViewBinder.FLAT | FeedGroupPostShelfViewBinder.EXPANDED);
        viewBinder.setShareClickListener(listener::onGroupPostShelfShareClick);
        viewBinder.setCommentClickListener(listener::onCommentShelfPost);
        viewBinder.setGroupPostClickListener(listener::onShelfPostClicked);
        viewBinder.setContentClickListener(listener::onShelfPostClicked);
        viewBinder.setOnManagePostClickListener(model.getGroupPostAction().length > 0 ? listener::onManageShelfPostClicked : null);
        GroupPost post = uiModel.getGroupPost();
        // Same content-status rule as the snuppdate binder: only share, comment and manage survive
        // a non-NORMAL status.
        if (post != null && post.getContentStatusType() != null && post.getContentStatusType() != ContentStatusType.NORMAL) {
            viewBinder.setContentClickListener(null);
            viewBinder.setGroupPostClickListener(null);
        }
        return viewBinder;
    }

    @NonNull
    private FeedGroupPostItemViewBinder createItemPostViewBinder(FeedShareableModel uiModel) {
        FeedGroupPostItemViewBinder viewBinder = new FeedGroupPostItemViewBinder(uiModel, FeedGroupPostItemViewBinder.FLAT | FeedGroupPostItemViewBinder.EXPANDED);
        viewBinder.setShareClickListener(listener::onGroupPostItemShareClicked);
        viewBinder.setCommentClickListener(listener::onCommentItemPost);
        viewBinder.setGroupPostClickListener(listener::onItemPostClicked);
        viewBinder.setContentClickListener(listener::onItemPostClicked);
        viewBinder.setOnManagePostClickListener(model.getGroupPostAction().length > 0 ? listener::onManageItemPostClicked : null);
        GroupPost post = uiModel.getGroupPost();
        // Same content-status rule as the snuppdate and shelf binders.
        if (post != null && post.getContentStatusType() != null && post.getContentStatusType() != ContentStatusType.NORMAL) {
            viewBinder.setContentClickListener(null);
            viewBinder.setGroupPostClickListener(null);
        }
        return viewBinder;
    }

    /**
     * Returns null, and so no comment rows, when no comments are loaded or the total count is
     * zero. The total is read through LongUtil with a default of 0 before the comparison below
     * unboxes it.
     */
    @Nullable
    private Section createCommentSection(@NonNull GroupPost model) {
        Comments comments = model.getComments();

        if (comments.getSize() == 0 || LongUtil.getValueOrDefault(comments.getTotalCount(), 0L) == 0) {
            return null;
        }

        List<ViewDataBinder> viewBinders = new ArrayList<>();

        // Example: a total of 12 with 5 loaded gives a load-more row plus 5 comment rows, six
        // binders in all; a total of 5 with 5 loaded adds no load-more row. It is added before the
        // loop, so it sits above the comments.
        if (comments.getTotalCount() > comments.getSize()) {
            viewBinders.add(createLoadMoreCommentsViewBinder());
        }

        for (Comment comment : comments.getComments()) {
            viewBinders.add(createCommentViewBinder(comment));
        }

        // The tag lets this section be told apart from the untagged content section.
        return new Section<>(viewBinders, TAG_COMMENT_SECTION);
    }

    private LoadMoreViewBinder createLoadMoreCommentsViewBinder() {
        // Clicks only reach onLoadMoreCommentsButtonClicked; fetching more comments and reloading
        // is up to the listener.
        LoadMoreViewBinder loadMoreViewBinder = new LoadMoreViewBinder(R.string.comment_load_more_action);
        loadMoreViewBinder.setOnClickListener(listener::onLoadMoreCommentsButtonClicked);
        return loadMoreViewBinder;
    }

    private CommentViewBinder createCommentViewBinder(Comment comment) {
        CommentViewBinder viewBinder = new CommentViewBinder(comment);
        viewBinder.setUserClickListener(listener::onCommentAuthorAvatarClicked);
        viewBinder.setReplyClickListener(listener::onCommentReplyClicked);
        viewBinder.setLikeButtonClickListener(listener::onCommentLikeListClicked);
        viewBinder.setLikeClickListener(listener::onCommentLikeClicked);
        viewBinder.setDeleteClickListener(listener::onCommentDeleteClicked);
        viewBinder.setHashTagClickListener(listener::onCommentHashtagClicked);
        // Every comment binder receives the same lookup listener instance.
        viewBinder.setUsernameLookupListener(getUsernameLookupListener());
        viewBinder.setMentionClickListener(listener::onCommentMentionClicked);
        return viewBinder;
    }

    /**
     * Lazily creates a single listener. onSuccess rebuilds every row with reloadData so a resolved
     * username can show, and onFailure only logs a warning, leaving the rows as they are.
     */
    private UsernameLookupListener getUsernameLookupListener() {
        if (usernameLookupListener == null) {
            usernameLookupListener = new UsernameLookupListener() {
                @Override
                public void onSuccess(String userName, String userId) {
                    GroupPostAdapter.this.reloadData();
                }

                @Override
                public void onFailure(String username, RestResponse response) {
                    LogUtil.warn("Unable to lookup username '%s'.", username);
                }
            };
        }

        return usernameLookupListener;
    }

    /**
     * Receives every user action from the rows. Each (View, binder) method must keep the shape
     * that the matching binder setter expects, because the methods are wired in as method
     * references.
     */
    public interface EventListener {
        void onLoadMoreCommentsButtonClicked(View view, LoadMoreViewBinder viewBinder);

        void onCommentItemPost(View view, FeedGroupPostItemViewBinder viewBinder);

        void onCommentShelfPost(View view, FeedGroupPostShelfViewBinder viewBinder);

        void onCommentSnuppdatePost(View view, FeedGroupPostSnuppdateViewBinder viewBinder);

        void onCommentTextPost(View view, FeedGroupPostTextViewBinder viewBinder);

        void onCommentDeleteClicked(View view, CommentViewBinder viewBinder);

        void onCommentLikeClicked(View view, CommentViewBinder viewBinder);

        void onCommentLikeListClicked(View view, CommentViewBinder viewBinder);

        void onCommentReplyClicked(View view, CommentViewBinder viewBinder);

        void onCommentAuthorAvatarClicked(View view, CommentViewBinder viewBinder);

        void onItemPostClicked(View view, FeedGroupPostItemViewBinder groupPostItemViewBinder);

        void onSnuppdatePostClicked(View view, FeedGroupPostSnuppdateViewBinder groupPostSnuppdateViewBinder);

        void onShelfPostClicked(View view, FeedGroupPostShelfViewBinder groupPostShelfViewBinder);

        void onCommentMentionClicked(String mention);

        void onCommentHashtagClicked(String hashtag);

        void onGroupPostItemShareClicked(View view, FeedGroupPostItemViewBinder groupPostItemViewBinder);

        void onGroupPostShelfShareClick(View view, FeedGroupPostShelfViewBinder groupPostShelfViewBinder);

        void onGroupPostSnuppdateShareClick(View view, FeedGroupPostSnuppdateViewBinder groupPostSnuppdateViewBinder);

        void onGroupPostTextShareClick(View view, FeedGroupPostTextViewBinder groupPostTextViewBinder);

        void onTextPostClicked(View view, FeedGroupPostTextViewBinder groupPostTextViewBinder);

        void onManageTextPostClicked(View view, FeedGroupPostTextViewBinder groupPostTextViewBinder);

        void onManageShelfPostClicked(View view, FeedGroupPostShelfViewBinder groupPostShelfViewBinder);

        void onManageSnuppdatePostClicked(View view, FeedGroupPostSnuppdateViewBinder groupPostSnuppdateViewBinder);

        void onManageItemPostClicked(View view, FeedGroupPostItemViewBinder groupPostItemViewBinder);
    }
}

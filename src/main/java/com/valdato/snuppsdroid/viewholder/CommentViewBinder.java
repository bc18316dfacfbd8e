/*
 * Binds one Comment model to a CommentViewHolder row and describes the row for analytics.
 * bindViewHolder copies the like count, author avatar and name, linkified text, relative timestamp
 * and liked state into the holder. It wires each click to a private handler that passes the view
 * and this binder to a listener set earlier through the matching setter. The hashtag, mention and
 * username listeners go straight into the holder's linkify call. As an AnalyticsDescriptor, the
 * binder names itself a comment, uses its view id and model, lists the commenter's avatar as a
 * child and keeps the parent descriptor it is given.
 */
package com.valdato.snuppsdroid.viewholder;

import android.content.Context;
import android.view.View;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.adapter.builder.ModelDataBinder;
import com.valdato.snuppsdroid.analytics.AnalyticsDescriptor;
import com.valdato.snuppsdroid.analytics.AnalyticsDescriptorFactory;
import com.valdato.snuppsdroid.analytics.AnalyticsViewName;
import com.valdato.snuppsdroid.analytics.Base57Model;
import com.valdato.snuppsdroid.data.UsernameLookupListener;
import com.valdato.snuppsdroid.listener.HashtagClickListener;
import com.valdato.snuppsdroid.listener.MentionClickListener;
import com.valdato.snuppsdroid.model.Comment;
import com.valdato.snuppsdroid.model.User;
import com.valdato.snuppsdroid.text.DateTimeUtil;
import com.valdato.text.DateFormats;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class CommentViewBinder extends ModelDataBinder<Comment, CommentViewHolder> implements AnalyticsDescriptor {
    private UsernameLookupListener usernameLookupListener;
    private HashtagClickListener hashTagClickListener;
    private MentionClickListener mentionClickListener;
    private ViewHolderClickListener<CommentViewBinder> userClickListener;
    private ViewHolderClickListener<CommentViewBinder> likeClickListener;
    private ViewHolderClickListener<CommentViewBinder> likeButtonClickListener;
    private ViewHolderClickListener<CommentViewBinder> deleteClickListener;
    private ViewHolderClickListener<CommentViewBinder> replyClickListener;
    private AnalyticsDescriptor parentDescriptor;

    public CommentViewBinder(Comment model) {
        super(model);
    }

    @Override
    public CommentViewHolder newViewHolder(View view) {
        return new CommentViewHolder(view);
    }

    @Override
    public int getViewItemId() {
        return -1;
    }

    @Override
    public int getLayoutRes() {
        return CommentViewHolder.DEFAULT_LAYOUT_RESOURCE;
    }

    @Override
    public void bindViewHolder(final CommentViewHolder viewHolder) {
        final Comment comment = getModel();
        final Context context = viewHolder.itemView.getContext();

        // set meta information
        final Long likers = comment.getLikers().getTotalCount();
        final User author = comment.getCommenter();
        final String value = DateTimeUtil.format(context, DateFormats.TIME_AGO, comment.getCreated());
        viewHolder.setLikersCount(likers);
        viewHolder.setCommentAvatar(author.getAvatar());
        viewHolder.setCommentUserName(author.getDisplayName());
        viewHolder.setCommentText(viewHolder.itemView.getContext(), comment.getText(), usernameLookupListener, hashTagClickListener, mentionClickListener);
        viewHolder.setCommentTimestamp(value);
        // The delete action is shown when the commenter is the current user or the comment is
        // flagged as mine; otherwise it is set to GONE and takes no space.
        viewHolder.setActionDeleteVisibility(comment.getCommenter().isMe() || comment.isMine() ? View.VISIBLE : View.GONE);
        viewHolder.setCommentLiked(comment.getLike().getLiked());
        // Handlers are method references that read their listener field at click time, so a
        // listener set after binding still takes effect, but each listener has to be set before
        // its view is clicked.
        viewHolder.setOnDeleteClickListener(this::onDeleteClickHandler);
        viewHolder.setOnAvatarClickListener(this::onUserClickHandler);
        viewHolder.setOnReplyClickListener(this::onReplyClickHandler);
        viewHolder.setOnLikeCommentClickListener(this::onLikeHandler);
        // With no likes, the like button is disabled and given a null listener; with, say, 3 likes
        // it is enabled and forwards clicks to the like-button listener.
        viewHolder.setLikeButtonEnalbed(likers != null && likers != 0);
        viewHolder.setOnLikeButtonClickListener(likers != null && likers != 0 ? v -> this.onLikeButtonClickHandler(v) : null);
    }

    @Override
    @NotNull
    public AnalyticsViewName getDescriptorName() {
        return AnalyticsViewName.COMMENT;
    }

    @Override
    public long getDescriptorId() {
        // The analytics id is the binder's view id.
        return getViewId();
    }

    @Nullable
    @Override
    public Base57Model getBase57Model() {
        return getModel();
    }

    @Nullable
    @Override
    public AnalyticsDescriptor[] getSubDescriptors() {
        // A single child descriptor for the commenter's avatar, tied to the commenter's user id
        // and the avatar_comment view id.
        return new AnalyticsDescriptor[]{
                AnalyticsDescriptorFactory.createAvatarDescriptor(getModel().getCommenter().getUserId(), getModel().getCommenter(), R.id.avatar_comment)
        };
    }

    @Nullable
    @Override
    public AnalyticsDescriptor getParentDescriptor() {
        return parentDescriptor;
    }

    @Override
    public void setParentDescriptor(@NotNull AnalyticsDescriptor parentDescriptor) {
        // Kept only so getParentDescriptor can return it; it starts out null until this is called.
        this.parentDescriptor = parentDescriptor;
    }

    public void setLikeClickListener(ViewHolderClickListener<CommentViewBinder> likeClickListener) {
        this.likeClickListener = likeClickListener;
    }

    public void setLikeButtonClickListener(ViewHolderClickListener<CommentViewBinder> likeButtonClickListener) {
        this.likeButtonClickListener = likeButtonClickListener;
    }

    public void setReplyClickListener(ViewHolderClickListener<CommentViewBinder> replyClickListener) {
        this.replyClickListener = replyClickListener;
    }

    public void setDeleteClickListener(ViewHolderClickListener<CommentViewBinder> deleteClickListener) {
        this.deleteClickListener = deleteClickListener;
    }

    public void setUserClickListener(ViewHolderClickListener<CommentViewBinder> userClickListener) {
        this.userClickListener = userClickListener;
    }

    public void setHashTagClickListener(HashtagClickListener hashTagClickListener) {
        this.hashTagClickListener = hashTagClickListener;
    }

    public void setMentionClickListener(MentionClickListener mentionClickListener) {
        this.mentionClickListener = mentionClickListener;
    }

    public void setUsernameLookupListener(UsernameLookupListener usernameLookupListener) {
        this.usernameLookupListener = usernameLookupListener;
    }

    /**
     * Each handler passes this binder along with the clicked view, so one listener can serve many
     * rows and still tell which comment was tapped.
     */
    private void onLikeHandler(View v) {
        likeClickListener.onClick(v, this);
    }

    private void onUserClickHandler(View v) {
        userClickListener.onClick(v, this);
    }

    private void onReplyClickHandler(View v) {
        replyClickListener.onClick(v, this);
    }

    private void onDeleteClickHandler(View v) {
        deleteClickListener.onClick(v, this);
    }

    private void onLikeButtonClickHandler(View v) {
        likeButtonClickListener.onClick(v, this);
    }


}

/*
 * Binds the click behaviour of a social topic's screen: the wow bar, the author bar, the comment
 * rows and the comment load-more row, all acting on the one `model` passed to the constructor. The
 * base class does the view binding, and `onBindRowViewHolder` then attaches listeners according to
 * each row's binder type. Subclasses supply the comment, share and load-more listeners and the
 * delegate that receives user, reply, likes and delete actions. `createCommentSection` builds the
 * tagged comment section. Comment likes are applied to the model at once and rolled back if saving
 * fails.
 */
package com.valdato.snuppsdroid.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckedTextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valdato.snuppsdroid.adapter.builder.IndexPath;
import com.valdato.snuppsdroid.adapter.builder.ModelRecyclerViewAdapter;
import com.valdato.snuppsdroid.adapter.builder.Section;
import com.valdato.snuppsdroid.adapter.builder.ViewDataBinder;
import com.valdato.snuppsdroid.analytics.AnalyticsDescriptor;
import com.valdato.snuppsdroid.analytics.AnalyticsViewName;
import com.valdato.snuppsdroid.analytics.Base57Model;
import com.valdato.snuppsdroid.analytics.DeepAnalytics;
import com.valdato.snuppsdroid.analytics.EventUtil;
import com.valdato.snuppsdroid.analytics.InteractionType;
import com.valdato.snuppsdroid.data.RestListener;
import com.valdato.snuppsdroid.data.RestResponse;
import com.valdato.snuppsdroid.data.UpdateRecord;
import com.valdato.snuppsdroid.data.UsernameLookupListener;
import com.valdato.snuppsdroid.listener.HashtagClickListener;
import com.valdato.snuppsdroid.listener.MentionClickListener;
import com.valdato.snuppsdroid.listener.SocialTopicAdapterDelegate;
import com.valdato.snuppsdroid.model.Comment;
import com.valdato.snuppsdroid.model.Comments;
import com.valdato.snuppsdroid.model.GroupPost;
import com.valdato.snuppsdroid.model.Item;
import com.valdato.snuppsdroid.model.Owner;
import com.valdato.snuppsdroid.model.Snuppdate;
import com.valdato.snuppsdroid.model.SocialTopicModel;
import com.valdato.snuppsdroid.util.ButtonUtil;
import com.valdato.snuppsdroid.util.LogUtil;
import com.valdato.snuppsdroid.viewBinder.AuthorBarViewBinder;
import com.valdato.snuppsdroid.viewholder.AuthorBarViewHolder;
import com.valdato.snuppsdroid.viewholder.CommentLoadMoreViewBinder;
import com.valdato.snuppsdroid.viewholder.CommentViewBinder;
import com.valdato.snuppsdroid.viewholder.WowBarViewBinder;
import com.valdato.snuppsdroid.viewholder.WowBarViewHolder;

import java.util.ArrayList;
import java.util.List;

/** Base adapter for a social topic: binds the wow bar, the author bar and the comment rows.
 */
public abstract class BaseSocialTopicAdapter<
                    E extends SocialTopicModel>
        extends ModelRecyclerViewAdapter<SocialTopicModel>
        implements HashtagClickListener,
                   MentionClickListener {
    /**
     * The topic every listener reads; depending on the row it is cast to `Item`, `Snuppdate`,
     * `GroupPost`, `Owner` or `Base57Model`.
     */
    protected E model;
    /**
     * Tag of the comment section, used both to look the section up and to refresh it after a like
     * changes.
     */
    protected final String TAG_COMMENT_SECTION = "CommentSection";
    private UsernameLookupListener usernameLookupListener;

    public BaseSocialTopicAdapter(E model) {
        this.model = model;
    }


    /**
     * Does nothing until sections exist and the comment section is among them. The adapter is
     * added as a listener before `pageOlder` is called, so changes from the paging can reach this
     * adapter.
     */
    public void loadMoreComments() {
        if (getSectionCount() > 0) {
            if (getElementsForSection(TAG_COMMENT_SECTION) == null) return;
            this.model.getComments().getComments().addListener(this);
            this.model.getComments().pageOlder();
        }
    }

    @Override
    public void onBindRowViewHolder(final RecyclerView.ViewHolder holder, IndexPath indexPath, final ViewDataBinder element) {
        // Base binding runs first, and the listeners below are added on top of it.
        super.onBindRowViewHolder(holder, indexPath, element);
        if (element instanceof CommentLoadMoreViewBinder) {
            ((CommentLoadMoreViewBinder.CommentLoadMoreViewHolder) holder).loadMore.setOnClickListener(getOnLoadMoreClick());
        }
        if (element instanceof WowBarViewBinder) {
            final WowBarViewHolder viewHolder = (WowBarViewHolder) holder;
            viewHolder.wowButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The wowed state is read before the `ButtonUtil` handler runs, so the WOW
                    // interaction is tracked only when the topic was not yet wowed.
                    if(!model.getWows().getWowed()){
                        DeepAnalytics.getInstance().trackInteraction(InteractionType.WOW, AnalyticsViewName.getFrom(model), (Base57Model) model);
                    }
                    // Chooses the wow handler by topic type and casts the model to that type; any
                    // other type gets no wow handling.
                    switch (model.getSocialTopicType()) {
                        case ITEM:
                            ButtonUtil.handleWowItemButtonClick(viewHolder.wowButton, (Item) model);
                            break;
                        case SNUPPDATE:
                            ButtonUtil.handleWowSnuppdateButtonClick(viewHolder.wowButton, (Snuppdate) model);
                            break;
                        case POST:
                            ButtonUtil.handleWowGroupPostButtonClick(viewHolder.wowButton, (GroupPost) model);
                            break;
                    }
                }
            });
            viewHolder.commentButton.setOnClickListener(getOnCommentClick(holder.itemView.getContext(), model));

            viewHolder.shareButton.setOnClickListener(getOnShareClick(model.getSocialTopicOwnerId(), model.getSocialTopicId()));

        }

        if (element instanceof AuthorBarViewBinder) {
            AuthorBarViewHolder authorHolder = (AuthorBarViewHolder) holder;
            // A click on the whole author row tracks an OPEN interaction for this row's binder,
            // then opens the owner's profile. Nothing happens while there is no delegate.
            authorHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getDelegate() != null) {
                        DeepAnalytics.getInstance().trackInteraction(InteractionType.OPEN, (AnalyticsDescriptor) element);
                        getDelegate().onUserClick(v, ((Owner) model).getUserId());
                    }
                }
            });


            // A click on the author container opens the same profile but records no analytics.
            authorHolder.authorContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getDelegate() != null) {
                        getDelegate().onUserClick(v, ((Owner) model).getUserId());
                    }
                }
            });
        }
    }

    protected abstract View.OnClickListener getOnCommentClick(Context context, SocialTopicModel model);

    protected abstract View.OnClickListener getOnShareClick(String socialTopicOwnerId, String socialTopicId);



    protected abstract View.OnClickListener getOnLoadMoreClick();


    /**
     * Builds the comment section, led by a load-more row when not all comments are loaded.
     */
    protected Section createCommentSection(Comments comments) {
        // Returns a tagged section even when there are no comments, so lookups by
        // `TAG_COMMENT_SECTION` still find it. For example, with 5 loaded comments out of 12, the
        // load-more row comes first and is followed by 5 comment rows; with 12 of 12 there is no
        // load-more row.
        List<ViewDataBinder> binders = new ArrayList<>();
        if (comments.getSize() > 0) {
            if (comments.getTotalCount() > comments.getSize()) {
                binders.add(new CommentLoadMoreViewBinder(model));
            }
            // Comment rows come from the model's own comment list.
            for (Comment comment : model.getComments().getComments()) {
                binders.add(createCommentViewBinder(comment));
            }
        }
        return new Section<ViewDataBinder>(binders, TAG_COMMENT_SECTION);
    }

    protected abstract SocialTopicAdapterDelegate getDelegate();

    /**
     * Creates one listener lazily and shares it with every comment binder. A successful lookup
     * reloads the whole adapter, and a failed one is only logged.
     */
    protected UsernameLookupListener getUsernameLookupListener() {
        if (usernameLookupListener == null) {
            usernameLookupListener = new UsernameLookupListener() {
                @Override
                public void onSuccess(String username, String userId) {
                    reloadData();
                }

                @Override
                public void onFailure(String username, RestResponse restResponse) {
                    LogUtil.warn("Unable to lookup username " + username);
                }
            };
        }
        return usernameLookupListener;
    }

    private CommentViewBinder createCommentViewBinder(final Comment comment) {
        // Captured by the lambdas and the `RestListener` below, which need the outer adapter.
        final BaseSocialTopicAdapter adapter = this;
        CommentViewBinder commentViewBinder = new CommentViewBinder(comment);
        commentViewBinder.setUserClickListener((v, viewBinder) -> adapter.getDelegate().onUserClick(v, viewBinder.getModel().getCommenterId()));
        commentViewBinder.setReplyClickListener((v, viewBinder) -> adapter.getDelegate().onReplyComment(viewBinder.getModel()));
        commentViewBinder.setLikeButtonClickListener((v,viewBinder) -> adapter.getDelegate().onLikesClick(v.getContext(), viewBinder.getModel()));
        // The checked state the button already shows is taken as the new like state. The count and
        // the like flag change before saving, so the row updates at once.
        commentViewBinder.setLikeClickListener((v, viewBinder) -> {
            CheckedTextView likeButton = (CheckedTextView)v;
            final boolean isLiked = likeButton.isChecked();
            EventUtil.trackEvent(likeButton.getContext(), isLiked ? "Liked Comment" : "Unliked Comment");
            final Long oldTotal = comment.getLikers().getTotalCount();
            // Worked example: a total of 4 with a new like becomes 5, and 4 with an unlike becomes
            // 3. A null total becomes 1 when liked and 0 when unliked.
            Long newTotal = comment.getLikers().getTotalCount() != null ? (comment.getLikers().getTotalCount() + (isLiked ? 1 : -1)) : isLiked ? 1 : 0;
            comment.getLikers().setTotalCount(newTotal);
            comment.getLike().setLiked(isLiked);
            comment.getLike().save(new RestListener() {
                @Override
                public void onSuccess(UpdateRecord updateRecord) {
                    adapter.notifySectionChanged(TAG_COMMENT_SECTION);
                }

                @Override
                public void onFailure(UpdateRecord updateRecord) {
                    // On failure the previous total (which may be null) is restored and the like
                    // flag is flipped back. Both outcomes refresh the comment section.
                    comment.getLikers().setTotalCount(oldTotal);
                    comment.getLike().setLiked(!isLiked);
                    adapter.notifySectionChanged(TAG_COMMENT_SECTION);
                }
            });
        });
        commentViewBinder.setDeleteClickListener((v,viewBinder) -> adapter.getDelegate().onDeleteComment(viewBinder.getModel()));
        // This adapter handles hashtag and mention taps in comments itself.
        commentViewBinder.setHashTagClickListener(this);
        commentViewBinder.setUsernameLookupListener(getUsernameLookupListener());
        commentViewBinder.setMentionClickListener(this);
        return commentViewBinder;
    }
}

/*
 * Binds one Snuppdate to a SnuppdateCaptionViewHolder row, setting its privacy marker, its
 * linkified caption and its wow, comment and post counts. The three caption link listeners come in
 * through the constructor and never change. The three count click listeners are set through
 * setters and checked for null when bindViewHolder runs. Each count click callback receives this
 * binder along with the tapped view, so a handler can reach the model through it.
 */
package com.valdato.snuppsdroid.presentation.snuppdate.viewbinder;

import android.view.View;

import com.valdato.snuppsdroid.adapter.builder.ModelDataBinder;
import com.valdato.snuppsdroid.data.UsernameLookupListener;
import com.valdato.snuppsdroid.listener.HashtagClickListener;
import com.valdato.snuppsdroid.listener.MentionClickListener;
import com.valdato.snuppsdroid.model.Snuppdate;
import com.valdato.snuppsdroid.viewholder.ViewHolderClickListener;

public class SnuppdateCaptionViewBinder extends ModelDataBinder<Snuppdate, SnuppdateCaptionViewHolder> {
    private final UsernameLookupListener usernameLookupListener;
    private final HashtagClickListener hashTagClickListener;
    private final MentionClickListener mentionClickListener;
    /**
     * Optional. When it is null at bind time, the wows text gets no click listener, and the same
     * holds for the two fields below.
     */
    private ViewHolderClickListener<SnuppdateCaptionViewBinder> wowClickListener;
    private ViewHolderClickListener<SnuppdateCaptionViewBinder> commentsClickListener;
    private ViewHolderClickListener<SnuppdateCaptionViewBinder> postsClickListener;

    public SnuppdateCaptionViewBinder(Snuppdate snuppdate, UsernameLookupListener usernameLookupListener,
                                      HashtagClickListener hashTagClickListener, MentionClickListener mentionClickListener) {
        super(snuppdate);
        this.usernameLookupListener = usernameLookupListener;
        this.hashTagClickListener = hashTagClickListener;
        this.mentionClickListener = mentionClickListener;
    }

    @Override
    public SnuppdateCaptionViewHolder newViewHolder(View view) {
        return new SnuppdateCaptionViewHolder(view);
    }

    @Override
    public void bindViewHolder(SnuppdateCaptionViewHolder holder) {
        Snuppdate snuppdate = getModel();

        holder.setSnuppdatePrivacy(snuppdate.getPrivacyPublic());
        // The three link listeners go straight to the holder, which hands them to the caption's
        // linkify call.
        holder.setSnuppdateCaption(snuppdate.getCaption(), usernameLookupListener, hashTagClickListener, mentionClickListener);
        holder.setWowsCount(snuppdate.getWows().getTotalCount());
        holder.setCommentsCount(snuppdate.getComments().getTotalCount());
        holder.setPostsCount(snuppdate.getPostCount());

        // Null is passed on rather than skipped, so a recycled holder drops any click listener
        // left over from the model it showed before. The lambda reads the field when the view is
        // tapped and hands this binder to onClick.
        holder.setOnWowsTextClickListener(wowClickListener == null ? null :
                v -> wowClickListener.onClick(v, this));
        holder.setOnCommentsCountClickListener(commentsClickListener == null ? null :
                v -> commentsClickListener.onClick(v, this));
        holder.setOnPostsCountClickListener(postsClickListener == null ? null :
                v -> postsClickListener.onClick(v, this));
    }

    public void setWowClickListener(ViewHolderClickListener<SnuppdateCaptionViewBinder> wowClickListener) {
        this.wowClickListener = wowClickListener;
    }

    public void setCommentsClickListener(ViewHolderClickListener<SnuppdateCaptionViewBinder> commentsClickListener) {
        this.commentsClickListener = commentsClickListener;
    }

    public void setPostsClickListener(ViewHolderClickListener<SnuppdateCaptionViewBinder> postsClickListener) {
        this.postsClickListener = postsClickListener;
    }

    @Override
    public int getLayoutRes() {
        return SnuppdateCaptionViewHolder.DEFAULT_LAYOUT_RESOURCE;
    }
}

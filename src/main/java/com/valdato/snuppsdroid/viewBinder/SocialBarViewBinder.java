/*
 * Binds a SocialTopicModel to a social bar holder with wow, comment and share buttons. It sets the
 * wowed state from the model and wraps each listener supplied by the caller, so a tap passes the
 * view and this binder along.
 */
package com.valdato.snuppsdroid.viewBinder;

import android.view.View;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.adapter.builder.ModelDataBinder;
import com.valdato.snuppsdroid.model.SocialTopicModel;
import com.valdato.snuppsdroid.viewholder.SocialBarViewHolder;
import com.valdato.snuppsdroid.viewholder.ViewHolderClickListener;

public final class SocialBarViewBinder extends ModelDataBinder<SocialTopicModel, SocialBarViewHolder> {
    private ViewHolderClickListener<SocialBarViewBinder> wowClickListener;
    private ViewHolderClickListener<SocialBarViewBinder> commentClickListener;
    private ViewHolderClickListener<SocialBarViewBinder> shareButtonClickListener;

    public SocialBarViewBinder(SocialTopicModel model) {
        super(model);
    }

    @Override
    public SocialBarViewHolder newViewHolder(View itemView) {
        return new SocialBarViewHolder(itemView);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.social_bar_layout;
    }

    @Override
    public void bindViewHolder(SocialBarViewHolder holder) {
        SocialTopicModel model = getModel();

        // When the model has no wows object, the holder's wowed state is not touched and keeps
        // whatever it showed before.
        if (model.getWows() != null) {
            holder.setIsWowed(model.getWows().getWowed());
        }

        // Each button gets either a wrapping lambda or null, so a reused holder loses listeners
        // that are no longer set. The null check runs at bind time, while the lambda reads the
        // field on each tap. As a result, a listener replaced after binding is used only if one
        // was already set when binding ran.
        View.OnClickListener wowListener = wowClickListener != null ?
                view -> wowClickListener.onClick(view, this) : null;
        holder.setWowButtonClickListener(wowListener);

        View.OnClickListener commentListener = commentClickListener != null ?
                view -> commentClickListener.onClick(view, this) : null;
        holder.setCommentButtonClickListener(commentListener);

        View.OnClickListener shareButtonListener = shareButtonClickListener != null ?
                view -> shareButtonClickListener.onClick(view, this) : null;
        holder.setShareButtonClickListener(shareButtonListener);
    }

    public void setOnWowClickListener(ViewHolderClickListener<SocialBarViewBinder> wowClickListener) {
        this.wowClickListener = wowClickListener;
    }

    public void setOnCommentClickListener(ViewHolderClickListener<SocialBarViewBinder> commentClickListener) {
        this.commentClickListener = commentClickListener;
    }

    /**
     * Set the Listener to capture click events at the share Button
     *
     * @param listener listener to capture the event
     */
    public void setShareButtonClickListener(ViewHolderClickListener<SocialBarViewBinder> listener) {
        this.shareButtonClickListener = listener;
    }

}

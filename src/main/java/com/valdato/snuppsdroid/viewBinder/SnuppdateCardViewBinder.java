/*
 * Binds one Snuppdate to a card view holder, filling the header, avatar, image, caption, tags
 * button, privacy and the wow, comment and post counts from the model. Taps go through private
 * handlers that log an interaction with DeepAnalytics. Each handler then hands the view and this
 * binder to the matching listener supplied by the caller. The binder also describes itself for
 * analytics under the SNUPPDATE name, with its model as the Base57Model and no sub-descriptors.
 * Listener fields are read when bindViewHolder runs, so they must be set before binding to take
 * effect.
 */
package com.valdato.snuppsdroid.viewBinder;

import android.view.View;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.adapter.builder.ModelDataBinder;
import com.valdato.snuppsdroid.analytics.AnalyticsDescriptor;
import com.valdato.snuppsdroid.analytics.AnalyticsViewName;
import com.valdato.snuppsdroid.analytics.Base57Model;
import com.valdato.snuppsdroid.analytics.DeepAnalytics;
import com.valdato.snuppsdroid.analytics.InteractionType;
import com.valdato.snuppsdroid.model.Snuppdate;
import com.valdato.snuppsdroid.presentation.feed.viewbinder.FeedHeaderUtil;
import com.valdato.snuppsdroid.ui.BoldClickableSpan;
import com.valdato.snuppsdroid.viewholder.SnuppdateCardViewHolder;
import com.valdato.snuppsdroid.viewholder.ViewHolderClickListener;
import com.valdato.snuppsdroid.widget.SnuppdateViewLayout;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Listener fields stay null until their setters are called, and bindViewHolder checks each one to
 * decide whether to wire the matching view.
 */
public final class SnuppdateCardViewBinder extends ModelDataBinder<Snuppdate, SnuppdateCardViewHolder> implements AnalyticsDescriptor {
    private ViewHolderClickListener<SnuppdateCardViewBinder> clickListener;
    private ViewHolderClickListener<SnuppdateCardViewBinder> wowButtonClickListener;
    private ViewHolderClickListener<SnuppdateCardViewBinder> commentButtonClickListener;
    private ViewHolderClickListener<SnuppdateCardViewBinder> userClickListener;
    private ViewHolderClickListener<SnuppdateCardViewBinder> shareClickListener;
    private SnuppdateViewLayout.OnClickSnuppdateTagListener snuppdateTagClickListener;
    private AnalyticsDescriptor parentDescriptor;
    private BoldClickableSpan.OnBoldClickListener onUserSpanClickListener;

    public SnuppdateCardViewBinder(Snuppdate snuppdate) {
        super(snuppdate);
    }

    @Override
    public SnuppdateCardViewHolder newViewHolder(View itemView) {
        return new SnuppdateCardViewHolder(itemView);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.snuppdate_card_layout;
    }

    @Override
    public void bindViewHolder(SnuppdateCardViewHolder holder) {
        Snuppdate snuppdate = getModel();

        // The header text is built with the context of the card's own item view. The user span
        // listener is passed along so name spans in the header can report clicks.
        holder.setFeedTitle(
                FeedHeaderUtil.getSnuppdateEventHeaderText(holder.itemView.getContext(), getModel(), onUserSpanClickListener));

        holder.setAvatar(snuppdate.getOwner().getAvatar());
        holder.setSnuppdateImage(snuppdate.getView());
        holder.setCaption(snuppdate.getCaption());
        holder.setTagsButtonVisibility(snuppdate);

        holder.setPrivacy(snuppdate.getPrivacyPublic());
        // Wowed is shown only when a wows object exists and it reports the current user as having
        // wowed.
        holder.setAsWowed(snuppdate.getWows() != null && snuppdate.getWows().getWowed());
        holder.setWowsCount(snuppdate.getWows().getTotalCount());
        holder.setCommentsCount(snuppdate.getComments().getTotalCount());
        holder.setPostsCount(snuppdate.getPostCount());

        // The card, comment, avatar and share listeners are installed only when a listener is set.
        // When one is null, the holder's setter is not called at all.
        if (clickListener != null) {
            holder.setOnClickListener(view -> onClicked(view));
        }

        // Unlike the other buttons, the wow button always gets a setter call, with null when no
        // listener is set, so a reused holder drops a wow listener from an earlier bind.
        holder.setOnWowButtonClickListener(wowButtonClickListener != null ?
                view -> onWowButtonClicked(holder, view) : null);

        if (commentButtonClickListener != null) {
            holder.setOnCommentButtonClickedListener(view -> onCommentButtonClicked(view));
        }

        if (userClickListener != null) {
            holder.setAvatarClickListener(view -> onUserClicked(view));
        }

        if (shareClickListener != null) {
            holder.setOnShareButtonClickedListener(view -> onShareButtonClicked(view));
        }

        // The tag listener is passed on as it is, null included, with no analytics step.
        holder.setOnSnuppdateTagClickListener(snuppdateTagClickListener);
    }

    public void setOnClickListener(ViewHolderClickListener<SnuppdateCardViewBinder> clickListener) {
        this.clickListener = clickListener;
    }

    public void setOnWowButtonClickListener(ViewHolderClickListener<SnuppdateCardViewBinder> wowClickListener) {
        this.wowButtonClickListener = wowClickListener;
    }

    public void setOnCommentButtonClickListener(ViewHolderClickListener<SnuppdateCardViewBinder> commentClickListener) {
        this.commentButtonClickListener = commentClickListener;
    }

    public void setOnUserClickListener(ViewHolderClickListener<SnuppdateCardViewBinder> userClickListener) {
        this.userClickListener = userClickListener;
    }

    public void setOnShareClickListener(ViewHolderClickListener<SnuppdateCardViewBinder> shareClickListener) {
        this.shareClickListener = shareClickListener;
    }

    public void setOnSnuppdateTagClickListener(SnuppdateViewLayout.OnClickSnuppdateTagListener snuppdateTagClickListener) {
        this.snuppdateTagClickListener = snuppdateTagClickListener;
    }

    public void setOnUserSpanClickListener(BoldClickableSpan.OnBoldClickListener clickableSpanOnClickListener) {
        this.onUserSpanClickListener = clickableSpanOnClickListener;
    }

    private void onShareButtonClicked(View view) {
        shareClickListener.onClick(view, this);
    }

    /**
     * Logs an OPEN interaction with this binder as the descriptor, then forwards the click.
     */
    private void onClicked(View view) {
        DeepAnalytics.getInstance().trackInteraction(InteractionType.OPEN, this);
        clickListener.onClick(view, this);
    }

    /**
     * Avatar taps are tracked as an OPEN of a PROFILE view for the snuppdate's user, with the
     * snuppdate as context, instead of using this binder as the descriptor.
     */
    private void onUserClicked(View view) {
        Snuppdate snuppdate = getModel();
        DeepAnalytics.getInstance().trackInteraction(InteractionType.OPEN,
                AnalyticsViewName.PROFILE, snuppdate.getUser(), snuppdate);
        userClickListener.onClick(view, this);
    }

    private void onCommentButtonClicked(View view) {
        DeepAnalytics.getInstance().trackInteraction(InteractionType.COMMENT, this);
        commentButtonClickListener.onClick(view, this);
    }

    /**
     * A WOW interaction is tracked only while the model is not yet wowed, so tapping an already
     * wowed card logs nothing. The count is then redrawn from the model before the listener runs,
     * so it shows whatever total the model holds at that moment.
     */
    private void onWowButtonClicked(SnuppdateCardViewHolder holder, View view) {
        Snuppdate snuppdate = getModel();
        if (!snuppdate.getWows().getWowed()) {
            DeepAnalytics.getInstance().trackInteraction(InteractionType.WOW, this);
        }
        holder.setWowsCount(snuppdate.getWows().getTotalCount());

        wowButtonClickListener.onClick(view, this);
    }

    @Nullable
    @Override
    public AnalyticsDescriptor[] getSubDescriptors() {
        return null;
    }

    @NotNull
    @Override
    public AnalyticsViewName getDescriptorName() {
        return AnalyticsViewName.SNUPPDATE;
    }

    @Override
    public long getDescriptorId() {
        // Reuses the id the base binder gives this view as the analytics descriptor id.
        return getViewId();
    }

    @Override
    public int getViewItemId() {
        // Every card reports -1 as its view item id.
        return -1;
    }

    @Nullable
    @Override
    public Base57Model getBase57Model() {
        return getModel();
    }

    @Nullable
    @Override
    public AnalyticsDescriptor getParentDescriptor() {
        return parentDescriptor;
    }

    /**
     * Stores the parent given by the caller; getParentDescriptor returns null until this is
     * called.
     */
    @Override
    public void setParentDescriptor(@NotNull AnalyticsDescriptor parentDescriptor) {
        this.parentDescriptor = parentDescriptor;
    }
}

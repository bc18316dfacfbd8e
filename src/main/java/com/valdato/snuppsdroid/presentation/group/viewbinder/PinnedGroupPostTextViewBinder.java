/*
 * Binds a GroupPost into a pinned-post card: the post text, the author's name and avatar, and a
 * "time ago" string for its creation date. A row tap goes to the optional post listener with this
 * binder as the argument; without a listener the row gets no click handler. The binder also serves
 * as its own analytics descriptor. It reports a GROUP_POST view whose model is the post, under a
 * parent descriptor set from outside.
 */
package com.valdato.snuppsdroid.presentation.group.viewbinder;

import android.content.Context;
import android.view.View;

import com.valdato.snuppsdroid.adapter.builder.ModelDataBinder;
import com.valdato.snuppsdroid.analytics.AnalyticsDescriptor;
import com.valdato.snuppsdroid.analytics.AnalyticsViewName;
import com.valdato.snuppsdroid.analytics.Base57Model;
import com.valdato.snuppsdroid.model.GroupPost;
import com.valdato.snuppsdroid.text.DateTimeUtil;
import com.valdato.snuppsdroid.viewholder.ViewHolderClickListener;
import com.valdato.text.DateFormats;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class PinnedGroupPostTextViewBinder extends ModelDataBinder<GroupPost, PinnedGroupPostViewHolder> implements AnalyticsDescriptor {

    /**
     * Read only during bindViewHolder, so it must be set before the row is bound.
     */
    private ViewHolderClickListener<PinnedGroupPostTextViewBinder> postClickListener;
    private AnalyticsDescriptor parentDescriptor;

    public PinnedGroupPostTextViewBinder(GroupPost model) {
        super(model);
    }

    @Override
    public PinnedGroupPostViewHolder newViewHolder(View itemView) {
        return new PinnedGroupPostViewHolder(itemView);
    }

    @Override
    public void bindViewHolder(PinnedGroupPostViewHolder viewHolder) {
        final Context context = viewHolder.itemView.getContext();
        GroupPost model = getModel();
        viewHolder.setPostContent(model.getText());
        // Assumes the post has a user; getUser() is dereferenced here and again for the avatar
        // without a null check.
        viewHolder.setEventText(model.getUser().getDisplayName());

        // With no creation date the time text is cleared, so a recycled holder does not keep the
        // previous post's time.
        if (null != model.getCreated()) {
            // Formats the creation date in the TIME_AGO style, passing the holder's context.
            final String postTimeAgo = DateTimeUtil.format(
                  context,
                  DateFormats.TIME_AGO,
                  model.getCreated()
            );
            viewHolder.setTimeText(postTimeAgo);
        } else {
            viewHolder.setTimeText("");
        }

        viewHolder.setUserAvatar(model.getUser().getAvatar());

        // With no listener, null is passed, which removes any handler left on a recycled row.
        final View.OnClickListener onClickListener = postClickListener != null
              ? view -> postClickListener.onClick(view, PinnedGroupPostTextViewBinder.this)
              : null;
        viewHolder.setOnPostClickListener(onClickListener);
    }

    @Override
    public int getLayoutRes() {
        return PinnedGroupPostViewHolder.DEFAULT_LAYOUT_RESOURCE;
    }

    @NotNull
    @Override
    public AnalyticsViewName getDescriptorName() {
        return AnalyticsViewName.GROUP_POST;
    }

    @Override
    public long getDescriptorId() {
        return getViewId();
    }

    @Nullable
    @Override
    public Base57Model getBase57Model() {
        return getModel();
    }

    @Override
    public int getViewItemId() {
        // Reports -1 as the item id for this card.
        return -1;
    }

    @Nullable
    @Override
    public AnalyticsDescriptor getParentDescriptor() {
        return parentDescriptor;
    }

    @Override
    public void setParentDescriptor(AnalyticsDescriptor descriptor) {
        this.parentDescriptor = descriptor;
    }

    @Nullable
    @Override
    public AnalyticsDescriptor[] getSubDescriptors() {
        // Returns null, since the card reports no child descriptors.
        return null;
    }

    public void setPostClickListener(ViewHolderClickListener<PinnedGroupPostTextViewBinder> postClickListener) {
        this.postClickListener = postClickListener;
    }
}

/*
 * Binds a Snuppdate's author into the shared ItemOwnerViewHolder bar: the avatar, the display name
 * and a "posted" subtitle with a relative time. It also sets a message button descriptor that is
 * null for the user's own snuppdate. The binder also serves as an AnalyticsDescriptor named
 * AVATAR, whose model is the author and whose parent is the one last given to setParentDescriptor.
 * The avatar and message-button listeners are optional and are wrapped so that handlers receive
 * this binder.
 */
package com.valdato.snuppsdroid.presentation.snuppdate.viewbinder;

import android.content.Context;
import android.view.View;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.adapter.builder.ModelDataBinder;
import com.valdato.snuppsdroid.analytics.AnalyticsDescriptor;
import com.valdato.snuppsdroid.analytics.AnalyticsViewName;
import com.valdato.snuppsdroid.analytics.Base57Model;
import com.valdato.snuppsdroid.model.Snuppdate;
import com.valdato.snuppsdroid.model.User;
import com.valdato.snuppsdroid.presentation.item.model.owner.ItemOwnerMessageButtonType;
import com.valdato.snuppsdroid.presentation.item.viewbinder.ItemOwnerViewHolder;
import com.valdato.snuppsdroid.text.DateTimeUtil;
import com.valdato.snuppsdroid.viewholder.ViewHolderClickListener;
import com.valdato.text.DateFormats;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class SnuppdateOwnerViewBinder extends ModelDataBinder<Snuppdate, ItemOwnerViewHolder>
    implements AnalyticsDescriptor {
    private ViewHolderClickListener<SnuppdateOwnerViewBinder> ownerAvatarClickListener;
    private ViewHolderClickListener<SnuppdateOwnerViewBinder> messageButtonClickListener;
    /**
     * Null until setParentDescriptor is called, and returned as it is by getParentDescriptor.
     */
    private AnalyticsDescriptor parentDescriptor;

    public SnuppdateOwnerViewBinder(Snuppdate snuppdate) {
        super(snuppdate);
    }

    @Override
    public ItemOwnerViewHolder newViewHolder(View view) {
        return new ItemOwnerViewHolder(view);
    }

    @Override
    public void bindViewHolder(ItemOwnerViewHolder holder) {
        Snuppdate snuppdate = getModel();
        User author = snuppdate.getUser();
        Context context = holder.itemView.getContext();

        holder.setOwnerAvatar(author.getAvatar());
        holder.setTitle(author.getDisplayName());
        // The created time is unboxed to a long, formatted by DateTimeUtil with
        // DateFormats.TIME_AGO, and placed into the subtitle_posted string.
        holder.setSubtitle(context.getString(R.string.subtitle_posted,
                DateTimeUtil.format(context, DateFormats.TIME_AGO, snuppdate.getCreated().longValue())));
        // Null for the current user's own snuppdate, and a simple message-button type for anyone
        // else's.
        holder.setMessageButtonDescriptor(getModel().isMine() ? null :
                ItemOwnerMessageButtonType.simple());

        // Null listeners are passed on, so a recycled holder loses the listeners from its previous
        // binding.
        holder.setOnOwnerAvatarClickListener(ownerAvatarClickListener == null ? null
                : v -> ownerAvatarClickListener.onClick(v, this));
        holder.setOnMessageButtonClickListener(messageButtonClickListener == null ? null
                : v -> messageButtonClickListener.onClick(v, this));
    }

    public void setOnOwnerAvatarClickListener(ViewHolderClickListener<SnuppdateOwnerViewBinder> ownerClickListener) {
        this.ownerAvatarClickListener = ownerClickListener;
    }

    public void setOnMessageButtonClickListener(ViewHolderClickListener<SnuppdateOwnerViewBinder> messageButtonClickListener) {
        this.messageButtonClickListener = messageButtonClickListener;
    }

    @NotNull
    @Override
    public AnalyticsViewName getDescriptorName() {
        return AnalyticsViewName.AVATAR;
    }

    @Override
    public long getDescriptorId() {
        // Reuses getViewId as the analytics descriptor id.
        return getViewId();
    }

    @Nullable
    @Override
    public Base57Model getBase57Model() {
        // The author is returned as the analytics model, so User serves as a Base57Model here.
        return getModel().getUser();
    }

    @Override
    public AnalyticsDescriptor getParentDescriptor() {
        return parentDescriptor;
    }

    @Override
    public void setParentDescriptor(@NotNull AnalyticsDescriptor parent) {
        parentDescriptor = parent;
    }

    @Nullable
    @Override
    public AnalyticsDescriptor[] getSubDescriptors() {
        // Returns null rather than an empty array, because this bar reports no sub-descriptors.
        return null;
    }

    @Override
    public int getViewItemId() {
        return -1;
    }

    @Override
    public int getLayoutRes() {
        // Unlike the other binders here, this one names its layout id directly instead of taking
        // it from a holder constant.
        return R.layout.item_author_bar_layout;
    }
}

/*
 * Binds a User into an invite-card row for a group. It fills the avatar, the display name and an
 * "@username" subtitle, and wires two click targets. The invite button calls the optional invite
 * listener and then shows the INVITED state at once. A row tap calls the optional row listener, or
 * opens the user's profile when none is set. The button's state comes from the membership record
 * looked up by user id and the stored group id. The same object also reports itself to analytics
 * as a PROFILE view whose model is the user, under a parent descriptor set from outside.
 */
package com.valdato.snuppsdroid.presentation.group.viewbinder;

import android.view.View;

import com.valdato.snuppsdroid.adapter.builder.ModelDataBinder;
import com.valdato.snuppsdroid.analytics.AnalyticsDescriptor;
import com.valdato.snuppsdroid.analytics.AnalyticsViewName;
import com.valdato.snuppsdroid.analytics.Base57Model;
import com.valdato.snuppsdroid.model.GroupMember;
import com.valdato.snuppsdroid.model.GroupMemberType;
import com.valdato.snuppsdroid.model.User;
import com.valdato.snuppsdroid.ui.ActivityLauncher;
import com.valdato.snuppsdroid.viewholder.ViewHolderClickListener;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class InviteUserViewBinder extends ModelDataBinder<User, InviteUserViewHolder> implements AnalyticsDescriptor {


    /**
     * The group being invited to; paired with the user's id on every bind to read the current
     * membership type.
     */
    private final String groupId;
    /**
     * Optional row listener, read at bind time, so it must be set before binding to take effect.
     */
    private ViewHolderClickListener<InviteUserViewBinder> clickListener;
    /**
     * Optional invite-button listener; when null the button gets no handler at bind time.
     */
    private ViewHolderClickListener<InviteUserViewBinder> inviteClickListener;
    private AnalyticsDescriptor parentDescriptor;

    public InviteUserViewBinder(User model, String groupId) {
        super(model);
        this.groupId = groupId;
    }

    @Override
    public InviteUserViewHolder newViewHolder(View itemView) {
        return new InviteUserViewHolder(itemView);
    }

    @Override
    public void bindViewHolder(InviteUserViewHolder viewHolder) {
        User user = getModel();
        viewHolder.setUserCardAvatar(user.getAvatar());
        viewHolder.setTitle(user.getDisplayName());
        viewHolder.setSubtitle(String.format("@%s", user.getUserName()));

        // The handler is built only when a listener is set, and a null handler makes the holder
        // mark the button not clickable. After the listener runs, the button switches to INVITED
        // locally, without waiting for the membership record to change.
        final View.OnClickListener inviteClickListener = null != this.inviteClickListener
              ? view -> {
            this.inviteClickListener.onClick(view, InviteUserViewBinder.this);
            viewHolder.setInviteButtonStatus(GroupMemberType.INVITED);
        } : null;
        viewHolder.setInviteButtonClickListener(inviteClickListener);

        // Must come after the click listener is attached, because that call sets clickability from
        // the listener alone. This call then overrides it by membership type: MEMBER makes the
        // button unclickable even with a listener, and a null type hides the button.
        viewHolder.setInviteButtonStatus(GroupMember.get(user.getUserId(), groupId).getMemberType());

        // With no row listener, tapping the row falls back to opening this user's profile, using
        // the holder's own context.
        final View.OnClickListener clickListener = null != this.clickListener
              ? view -> this.clickListener.onClick(view, InviteUserViewBinder.this)
              : view -> ActivityLauncher.launchProfile(viewHolder.itemView.getContext(), user);
        viewHolder.setOnClickListener(clickListener);
    }

    @Override
    public int getLayoutRes() {
        return InviteUserViewHolder.DEFAULT_LAYOUT_RESOURCE;
    }

    @NotNull
    @Override
    public AnalyticsViewName getDescriptorName() {
        return AnalyticsViewName.PROFILE;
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
        // Reports -1 as the item id for this row.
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
        // Returns null, since the row reports no child descriptors.
        return null;
    }

    public void setClickListener(ViewHolderClickListener<InviteUserViewBinder> clickListener) {
        this.clickListener = clickListener;
    }

    public void setInviteClickListener(ViewHolderClickListener<InviteUserViewBinder> onInviteClickListener) {
        this.inviteClickListener = onInviteClickListener;
    }
}

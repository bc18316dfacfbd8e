/*
 * Binds one Group to a small group card: cover, title, privacy and official flags, optional click
 * and long-click listeners, and counts taken from the group's member record. The card also
 * describes itself for analytics as a GROUP view, with the binder's view id as its id and the
 * group as its model; a parent descriptor can be attached from outside. Listeners must be set
 * before binding, because bindViewHolder reads them at that time.
 */
package com.valdato.snuppsdroid.presentation.group.viewbinder;

import android.view.View;

import com.valdato.snuppsdroid.adapter.builder.ModelDataBinder;
import com.valdato.snuppsdroid.analytics.AnalyticsDescriptor;
import com.valdato.snuppsdroid.analytics.AnalyticsViewName;
import com.valdato.snuppsdroid.analytics.Base57Model;
import com.valdato.snuppsdroid.model.ChangeModelList;
import com.valdato.snuppsdroid.model.Group;
import com.valdato.snuppsdroid.model.GroupCover;
import com.valdato.snuppsdroid.model.GroupMember;
import com.valdato.snuppsdroid.model.User;
import com.valdato.snuppsdroid.model.UserGroups;
import com.valdato.snuppsdroid.viewholder.ViewHolderClickListener;
import com.valdato.snuppsdroid.viewholder.ViewHolderLongClickListener;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class GroupCardViewBinder
        extends ModelDataBinder<Group, GroupCardViewHolder>
        implements AnalyticsDescriptor {

    @Nullable
    private ViewHolderClickListener<GroupCardViewBinder> clickListener;
    @Nullable
    private ViewHolderLongClickListener<GroupCardViewBinder> longClickListener;

    /**
     * Set through setParentDescriptor and handed back unchanged; null until set.
     */
    private AnalyticsDescriptor parentDescriptor;

    public GroupCardViewBinder(final Group model) {
        super(model);
    }

    @NotNull
    @Override
    public GroupCardViewHolder newViewHolder(@NotNull final View v) {
        final GroupCardViewHolder holder = new GroupCardViewHolder(v);
        // Cards made by this binder are always flat, with no card background.
        holder.setElevation(false);

        return holder;
    }

    public void setClickListener(
            @Nullable final ViewHolderClickListener<GroupCardViewBinder> clickListener) {
        this.clickListener = clickListener;
    }

    public void setLongClickListener(
            @Nullable final ViewHolderLongClickListener<GroupCardViewBinder> longClickListener) {
        this.longClickListener = longClickListener;
    }

    @Override
    public void bindViewHolder(@NotNull final GroupCardViewHolder holder) {
        final Group group = getModel();

        holder.setGroupCover(GroupCover.get(group.getGroupId(), group.getCoverId()));
        holder.setGroupTitle(group.getTitle());
        holder.setIsPublicGroup(getModel().getPrivacyPublic());
        holder.setIsOfficialGroup(getModel().getOfficial());

        // A null listener is passed on as null, which makes the holder clear its click handling,
        // so a recycled card keeps no earlier binder's handler.
        holder.setOnClickListener(clickListener != null
                ? view -> clickListener.onClick(view, GroupCardViewBinder.this) : null);
        // The long-click result is returned to the view, so a listener returning true consumes the
        // long press.
        holder.setOnLongClickListener(longClickListener != null
                ? view -> longClickListener.onLongClick(view, GroupCardViewBinder.this) : null);


        final GroupMember groupMember = getModel().getGroupMember();
        // Counts are shown only for groups with a member record; otherwise they are hidden, so a
        // recycled holder keeps no earlier values.
        if (groupMember != null) {
            holder.setNotificationCount(groupMember.getNewPostCount());

            // The cached my-groups list is checked again each time a card is bound, so a change in
            // that list shows on the next bind.
            final ChangeModelList<Group> myGroups = UserGroups.get(User.getMe().getUserId()).getMyGroups();
            // Member count is shown only for groups missing from the current user's "my groups"
            // list.
            if (!myGroups.contains(getModel())) {
                holder.setMemberCount(groupMember.getMembersCount());
            } else {
                holder.setMemberCount(null);
            }
        } else {
            holder.setNotificationCount(null);
            holder.setMemberCount(null);
        }
    }

    @Override
    public int getLayoutRes() {
        return GroupCardViewHolder.DEFAULT_LAYOUT_RESOURCE;
    }

    @Override
    public int getViewItemId() {
        // Every card reports the same item id of -1.
        return -1;
    }

    @NotNull
    @Override
    public AnalyticsViewName getDescriptorName() {
        return AnalyticsViewName.GROUP;
    }

    @Override
    public long getDescriptorId() {
        // The analytics id reuses the binder's view id instead of a separate value.
        return getViewId();
    }

    @Nullable
    @Override
    public AnalyticsDescriptor[] getSubDescriptors() {
        // A card has no nested analytics descriptors.
        return null;
    }

    @Nullable
    @Override
    public AnalyticsDescriptor getParentDescriptor() {
        return parentDescriptor;
    }

    @Override
    public void setParentDescriptor(final AnalyticsDescriptor descriptor) {
        this.parentDescriptor = descriptor;
    }

    @Nullable
    @Override
    public Base57Model getBase57Model() {
        return getModel();
    }
}

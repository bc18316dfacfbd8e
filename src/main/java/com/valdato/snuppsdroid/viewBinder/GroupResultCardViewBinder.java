/*
 * Binds a group search result card showing cover, privacy, title, description, member count,
 * sample members and join button state. It also exposes the card to analytics, with one avatar
 * sub-descriptor per listed member. Membership details come from GroupMember, looked up by the
 * current user's id and the group id, both when binding and when building sub-descriptors. Card
 * and join-button clicks are forwarded with this binder to optional listeners set before binding.
 */
package com.valdato.snuppsdroid.viewBinder;

import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.adapter.builder.ModelDataBinder;
import com.valdato.snuppsdroid.analytics.AnalyticsDescriptor;
import com.valdato.snuppsdroid.analytics.AnalyticsDescriptorFactory;
import com.valdato.snuppsdroid.analytics.AnalyticsViewName;
import com.valdato.snuppsdroid.analytics.Base57Model;
import com.valdato.snuppsdroid.model.Group;
import com.valdato.snuppsdroid.model.GroupCover;
import com.valdato.snuppsdroid.model.GroupMember;
import com.valdato.snuppsdroid.model.GroupMemberType;
import com.valdato.snuppsdroid.model.User;
import com.valdato.snuppsdroid.viewholder.GroupResultCardViewHolder;
import com.valdato.snuppsdroid.viewholder.ViewHolderClickListener;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class GroupResultCardViewBinder extends ModelDataBinder<Group, GroupResultCardViewHolder> implements AnalyticsDescriptor {

    @Override
    public final @NonNull
    GroupResultCardViewHolder newViewHolder(@NonNull View view) {
        return new GroupResultCardViewHolder(view);
    }

    @Override
    public final @LayoutRes
    int getLayoutRes() {
        return R.layout.group_result_card_layout;
    }

    @Override
    public final void bindViewHolder(@NonNull GroupResultCardViewHolder viewHolder) {
        final Group groupModel = this.getModel();

        // The cover image is resolved from both the group id and its cover id.
        viewHolder.setCoverImage(GroupCover.get(groupModel.getGroupId(), groupModel.getCoverId()));
        viewHolder.setPrivacyPublic(groupModel.getPrivacyPublic());
        viewHolder.setTitle(groupModel.getTitle());
        viewHolder.setDescription(groupModel.getDescription());

        // Looked up on each bind for the current user, so count, members and join state reflect
        // that lookup. Binding expects a record here, whereas getSubDescriptors allows for null.
        final GroupMember groupMember = GroupMember.get(User.getMe().getUserId(), groupModel.getGroupId());
        viewHolder.setMemberCount(groupMember.getMembersCount());
        viewHolder.setTrendingGroupMembers(groupMember.getUsers());
        viewHolder.setJoinButtonAppearance(groupMember.getMemberType());

        // Listeners are checked at bind time; one set afterwards needs a rebind before a handler
        // is attached.
        if (clickListener != null) {
            viewHolder.setOnClickListener((view) -> clickListener.onClick(view, GroupResultCardViewBinder.this));
        }
        if (joinButtonClickListener != null) {
            // The join listener receives the whole card's itemView, not the button view passed to
            // this lambda.
            viewHolder.setOnJoinButtonClickListener((view) -> joinButtonClickListener.onClick(viewHolder.itemView, GroupResultCardViewBinder.this));
        }
    }

    private ViewHolderClickListener<GroupResultCardViewBinder> clickListener;
    private ViewHolderClickListener<GroupResultCardViewBinder> joinButtonClickListener;
    private AnalyticsDescriptor parentDescriptor;

    public final void setOnClickListener(@Nullable ViewHolderClickListener<GroupResultCardViewBinder> clickListener) {
        this.clickListener = clickListener;
    }

    public final void setOnJoinButtonClickListener(@Nullable ViewHolderClickListener<GroupResultCardViewBinder> clickListener) {
        this.joinButtonClickListener = clickListener;
    }

    @Override
    public int getViewItemId() {
        return -1;
    }

    @Override
    public @NotNull
    AnalyticsViewName getDescriptorName() {
        return AnalyticsViewName.GROUP;
    }

    @Override
    public @Nullable
    AnalyticsDescriptor[] getSubDescriptors() {
        // Performs the same lookup as bindViewHolder, so descriptors follow the current member
        // list rather than what was last bound.
        final GroupMember groupMember = GroupMember.get(User.getMe().getUserId(), getModel().getGroupId());

        // Returns null rather than an empty array when there is no membership record or no member
        // users.
        if (groupMember == null || groupMember.getUsers().size() == 0) return null;

        // One slot per user, filled in iteration order; for example, three users give avatar
        // descriptors at indexes 0, 1 and 2, each keyed by that user's id.
        final AnalyticsDescriptor[] descriptors = new AnalyticsDescriptor[groupMember.getUsers().size()];
        int index = 0;
        for (User user : groupMember.getUsers()) {
            descriptors[index] = AnalyticsDescriptorFactory.createAvatarDescriptor(user.getUserId(), user);
            index++;
        }

        return descriptors;
    }

    @Override
    public long getDescriptorId() {
        // The card's view id doubles as its analytics id.
        return this.getViewId();
    }

    @Override
    public @Nullable
    Base57Model getBase57Model() {
        // The group itself is the analytics model.
        return this.getModel();
    }

    public @Nullable
    AnalyticsDescriptor getParentDescriptor() {
        return parentDescriptor;
    }

    public void setParentDescriptor(AnalyticsDescriptor parent) {
        this.parentDescriptor = parent;
    }

    public GroupResultCardViewBinder(@NonNull Group group) {
        super(group);
    }

    public final void setJoinButtonAppearance(View view, GroupMemberType type) {
    }
}

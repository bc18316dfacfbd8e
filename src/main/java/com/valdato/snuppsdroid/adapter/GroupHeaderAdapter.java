/*
 * Builds a strip of group members for the group with the given id: up to five user avatars
 * followed by one trailing tile. The trailing tile is either a "more" tile or an add-member tile,
 * chosen from the current user's membership and the group's privacy and closed state. Every item
 * binder uses the same holder type and passes taps to one HeaderCarouselClickListener. That
 * listener is read when a tap happens, so it can be set or replaced after binding. Avatar binders
 * also describe themselves as analytics descriptors.
 */
package com.valdato.snuppsdroid.adapter;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.adapter.builder.ModelDataBinder;
import com.valdato.snuppsdroid.adapter.builder.ModelRecyclerViewAdapter;
import com.valdato.snuppsdroid.adapter.builder.Section;
import com.valdato.snuppsdroid.adapter.builder.SimpleDataBinder;
import com.valdato.snuppsdroid.analytics.AnalyticsDescriptor;
import com.valdato.snuppsdroid.analytics.AnalyticsDescriptorObject;
import com.valdato.snuppsdroid.analytics.AnalyticsViewName;
import com.valdato.snuppsdroid.analytics.Base57Model;
import com.valdato.snuppsdroid.model.Group;
import com.valdato.snuppsdroid.model.GroupMember;
import com.valdato.snuppsdroid.model.User;
import com.valdato.snuppsdroid.util.GroupPermissionUtil;
import com.valdato.snuppsdroid.widget.RoundImageView;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class GroupHeaderAdapter extends ModelRecyclerViewAdapter<User> {

    private HeaderCarouselClickListener clickListener;
    /**
     * Used on every reload to look up the group and the current user's membership in it.
     */
    private String groupId;

    public GroupHeaderAdapter(String groupId) {
        this.groupId = groupId;
    }

    @Override
    public void reloadData() {
        List headers = new ArrayList<>();
        // Caps the avatars at five: three users give three avatars, and eight users give only the
        // first five.
        for (int i = 0; i < Math.min(5, getDataSource().size()); i++) {
            headers.add(new GroupHeaderViewBinder(getDataSource().get(i)));
        }

        // Neither lookup result is null-checked, so reloadData expects a member record for the
        // current user and the group itself to be present.
        GroupMember member = GroupMember.get(User.getMe().getUserId(), groupId);
        Group group = Group.get(groupId);
        // The "more" tile is shown when the user is not a member, the group is not public, or the
        // group is closed. Only a member viewing an open public group gets an add-member tile.
        if (!GroupPermissionUtil.isMember(member.getMemberType()) || !group.getPrivacyPublic() || group.getClosed()) {
            headers.add(new GroupHeaderViewMoreViewBinder(null));
        } else {
            // This check uses the full list size rather than the capped avatar count. With two or
            // more users it picks the regular add-member tile, and with zero or one user it picks
            // the lonely layout.
            headers.add(getDataSource().size() > 1 ? new GroupHeaderAddMemberViewBinder() : new GroupHeaderAddMemberLonelyViewBinder());
        }
        setSingleSection(new Section<>(headers));
        notifyDataSetChanged();
    }

    public HeaderCarouselClickListener getClickListener() {
        return clickListener;
    }

    public void setClickListener(HeaderCarouselClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Shared by all four binders; both fields are optional, so layouts without these ids still
     * bind, and only the avatar binder reads avatar.
     */
    public class GroupHeaderViewHolder extends RecyclerView.ViewHolder {
        @Nullable
        @BindView(R.id.avatar)
        RoundImageView avatar;
        @Nullable
        @BindView(R.id.footer)
        FrameLayout footer;

        public GroupHeaderViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    final class GroupHeaderViewBinder extends ModelDataBinder<User, GroupHeaderViewHolder> implements AnalyticsDescriptor {

        private AnalyticsDescriptor parentDescriptor;

        public GroupHeaderViewBinder(User model) {
            super(model);
        }

        @Override
        public final int getLayoutRes() {
            return R.layout.layout_group_header_avatar;
        }

        @Override
        public final GroupHeaderViewHolder newViewHolder(View view) {
            return new GroupHeaderViewHolder(view);
        }

        @Override
        public final void bindViewHolder(GroupHeaderViewHolder holder) {
            holder.avatar.setModel(getModel().getAvatar());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener is checked on each tap, so taps before setClickListener do
                    // nothing.
                    if (clickListener != null) {
                        clickListener.onUserClick(getModel());
                    }
                }
            });


        }

        @Override
        public final long getDescriptorId() {
            // Combines this binder's view id with the user's model id, so each user's avatar gets
            // its own descriptor id.
            return getViewId() + getModel().getModelId();
        }

        @org.jetbrains.annotations.Nullable
        @Override
        public final Base57Model getBase57Model() {
            return null;
        }

        @org.jetbrains.annotations.Nullable
        @Override
        public final AnalyticsDescriptor[] getSubDescriptors() {
            // Exposes the avatar view as a single profile entry for this item's user.
            return new AnalyticsDescriptor[]{
                    new AnalyticsDescriptorObject(AnalyticsViewName.PROFILE, getViewId(), R.id.avatar, getModel())
            };
        }

        @org.jetbrains.annotations.Nullable
        @Override
        public final AnalyticsDescriptor getParentDescriptor() {
            return parentDescriptor;
        }

        @Override
        public final void setParentDescriptor(AnalyticsDescriptor parent) {
            // Kept only so getParentDescriptor can return it; this binder never sets it itself.
            this.parentDescriptor = parent;
        }

        @NotNull
        @Override
        public final AnalyticsViewName getDescriptorName() {
            return AnalyticsViewName.GROUP_MEMBERS;
        }

        @Override
        public final int getViewItemId() {
            return -1;
        }
    }

    final class GroupHeaderViewMoreViewBinder extends ModelDataBinder<User, GroupHeaderViewHolder> {

        /**
         * reloadData passes a null model here, which works because bindViewHolder never reads the
         * model.
         */
        public GroupHeaderViewMoreViewBinder(User model) {
            super(model);
        }

        @Override
        public final int getLayoutRes() {
            return R.layout.layout_interest_header_avatar_more;
        }

        @Override
        public final GroupHeaderViewHolder newViewHolder(View view) {
            return new GroupHeaderViewHolder(view);
        }

        @Override
        public final void bindViewHolder(GroupHeaderViewHolder holder) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (clickListener != null) {
                        clickListener.onCarouselMoreClick();
                    }
                }
            });
        }
    }

    public class GroupHeaderAddMemberViewBinder extends SimpleDataBinder<GroupHeaderViewHolder> {

        @Override
        public int getLayoutRes() {
            return R.layout.layout_group_header_add_member;
        }

        @Override
        public GroupHeaderViewHolder newViewHolder(View view) {
            return new GroupHeaderViewHolder(view);
        }

        /**
         * Uses the layout resource id as the view id. The lonely subclass overrides getLayoutRes,
         * so its id differs from the regular add-member tile's.
         */
        @Override
        public long getViewId() {
            return getLayoutRes();
        }

        @Override
        public void bindViewHolder(GroupHeaderViewHolder holder) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (clickListener != null) {
                        clickListener.onAddMemberClick();
                    }
                }
            });
        }
    }

    /**
     * Inherits the add-member click handling and the view id rule, and changes only the layout.
     */
    final class GroupHeaderAddMemberLonelyViewBinder extends GroupHeaderAddMemberViewBinder {

        @Override
        public final int getLayoutRes() {
            return R.layout.layout_group_header_add_member_lonely;
        }
    }

    /**
     * Each callback is fired by a tap on the matching kind of item, and only while a listener is
     * set.
     */
    public interface HeaderCarouselClickListener {
        void onAddMemberClick();

        void onUserClick(User user);

        void onCarouselMoreClick();
    }
}

/*
 * Binds a GroupMember to a member list card: avatar, display name, and a status line giving the
 * member's role or when and how they joined. The same object also serves as the card's analytics
 * descriptor. It reports a PROFILE view with the member's user as its model, the binder's view id,
 * and a parent descriptor that callers may set. The model and view id come from ModelDataBinder.
 */
package com.valdato.snuppsdroid.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.adapter.builder.ModelDataBinder;
import com.valdato.snuppsdroid.analytics.AnalyticsDescriptor;
import com.valdato.snuppsdroid.analytics.AnalyticsViewName;
import com.valdato.snuppsdroid.analytics.Base57Model;
import com.valdato.snuppsdroid.model.GroupMember;
import com.valdato.snuppsdroid.text.DateTimeUtil;
import com.valdato.text.DateFormats;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class GroupMemberViewBinder extends ModelDataBinder<GroupMember, GroupMemberViewBinder.MemberViewHolder> implements AnalyticsDescriptor {
    /**
     * Null until setParentDescriptor is called.
     */
    private AnalyticsDescriptor parentDescriptor;

    public GroupMemberViewBinder(GroupMember model) {
        super(model);
    }

    @Override
    public MemberViewHolder newViewHolder(View itemView) {
        return new MemberViewHolder(itemView);
    }

    @Override
    public void bindViewHolder(MemberViewHolder holder) {
        Context context = holder.itemView.getContext();

        GroupMember model = getModel();

        holder.avatar.setModel(model.getUser().getAvatar());
        holder.userDisplayName.setText(model.getDisplayName());

        String memberTypeLabel = "";

        // When the member type is null, the status text is not touched at all.
        if (model.getMemberType() != null) {
            // Any other type, such as NOT_MEMBER, leaves the label empty, so the status text is
            // cleared.
            switch (model.getMemberType()) {
                case OWNER:
                    memberTypeLabel = holder.itemView.getResources().getString(R.string.group_owner_title);
                    break;
                case ADMIN:
                    memberTypeLabel = holder.itemView.getResources().getString(R.string.group_admin_title);
                    break;
                case MEMBER:
                    // The creation timestamp is unboxed and shown as relative time.
                    long joined = model.getCreated().longValue();
                    String joinedDate = DateTimeUtil.format(context, DateFormats.TIME_AGO, joined);

                    // With an approver the label names who added the member and when. Otherwise it
                    // gives only the joined time.
                    if (model.getApprover() != null) {
                        memberTypeLabel = holder.itemView.getResources().getString(R.string.member_added_by_title, model.getApprover().getDisplayName(), joinedDate);
                    }
                    else {
                        memberTypeLabel = holder.itemView.getResources().getString(R.string.joined_title, joinedDate);
                    }
                    break;
            }

            holder.userStats.setText(memberTypeLabel);
        }
    }

    /**
     * An inner class. ButterKnife fills the annotated fields through the generated binding class.
     */
    public class MemberViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.user_card_avatar)
        public RoundImageView avatar;

        @BindView(R.id.user_card_name)
        public TextView userDisplayName;

        @BindView(R.id.user_card_stats)
        public TextView userStats;

        public MemberViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    @NotNull
    public AnalyticsViewName getDescriptorName() {
        return AnalyticsViewName.PROFILE;
    }

    @Override
    public long getDescriptorId() {
        // Uses the view id supplied by ModelDataBinder.
        return getViewId();
    }

    @Override
    public int getViewItemId() {
        // Every member card reports -1 as its item id.
        return -1;
    }

    @Nullable
    @Override
    public Base57Model getBase57Model() {
        // The analytics model is the member's user, not the membership record.
        return getModel().getUser();
    }

    @Nullable
    @Override
    public AnalyticsDescriptor getParentDescriptor() {
        return this.parentDescriptor;
    }

    @Override
    public void setParentDescriptor(AnalyticsDescriptor parentDescriptor) {
        this.parentDescriptor = parentDescriptor;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.member_list_card_layout;
    }

    @Nullable
    @Override
    public AnalyticsDescriptor[] getSubDescriptors() {
        // Member cards have no sub-descriptors.
        return null;
    }
}

/*
 * Shows one GroupMember as a user card: avatar, display name, a follow button and a line with
 * shelves and followers counts. It also hides the unblock button and zeroes the card's padding.
 * newViewHolder creates a holder that ButterKnife fills from the card layout, and bindViewHolder
 * then writes the model's user into those views. The binder also serves as an AnalyticsDescriptor
 * for the PROFILE view, with the member's user as its model. A follow tap on a user who is not yet
 * followed reports this binder as a FOLLOW interaction.
 */
package com.valdato.snuppsdroid.widget;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.adapter.builder.ModelDataBinder;
import com.valdato.snuppsdroid.analytics.AnalyticsDescriptor;
import com.valdato.snuppsdroid.analytics.AnalyticsViewName;
import com.valdato.snuppsdroid.analytics.Base57Model;
import com.valdato.snuppsdroid.analytics.DeepAnalytics;
import com.valdato.snuppsdroid.analytics.InteractionType;
import com.valdato.snuppsdroid.model.FollowedState;
import com.valdato.snuppsdroid.model.GroupMember;
import com.valdato.snuppsdroid.model.Stats;
import com.valdato.snuppsdroid.model.User;
import com.valdato.snuppsdroid.util.ButtonUtil;
import com.valdato.snuppsdroid.util.StringUtil;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class GroupMemberWithFollowViewBinder
        extends ModelDataBinder<GroupMember, GroupMemberWithFollowViewBinder.NonManagingMemberViewHolder>
        implements AnalyticsDescriptor {
    /**
     * Set only through setParentDescriptor and null until then; getParentDescriptor returns it
     * unchanged.
     */
    private AnalyticsDescriptor parentDescriptor;

    public GroupMemberWithFollowViewBinder(GroupMember model) {
        super(model);
    }

    @Override
    public NonManagingMemberViewHolder newViewHolder(View itemView) {
        return new NonManagingMemberViewHolder(itemView);
    }

    @Override
    public void bindViewHolder(final NonManagingMemberViewHolder holder) {
        holder.avatar.setModel(getModel().getUser().getAvatar());
        holder.userDisplayName.setText(getModel().getDisplayName());
        // Both values are written on every bind, so a holder reused for another row does not keep
        // an earlier row's state.
        holder.unblockButton.setVisibility(View.GONE);
        holder.linearLayout.setPadding(0, 0, 0, 0);
        final User user = getModel().getUser();
        // The button is shown only for another user whose follow and followed state are both
        // present. For the current user, or when either value is null, it is hidden.
        if (!user.isMe() && user.getFollow() != null && user.getFollow().getFollowed() != null) {
            holder.followButton.setVisibility(View.VISIBLE);
            holder.followButton.setFollowState(user.getFollow().getFollowed());
        } else {
            holder.followButton.setVisibility(View.GONE);
        }

        // When the button is GONE it gets no taps, so this listener only acts while the button is
        // shown.
        holder.followButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The state is read before ButtonUtil handles the tap. Only a tap from
                // NOT_FOLLOWED, meaning a follow, is tracked, and unfollow taps go untracked.
                if (user.getFollow().getFollowed() == FollowedState.NOT_FOLLOWED) {
                    DeepAnalytics.getInstance().trackInteraction(InteractionType.FOLLOW,
                            GroupMemberWithFollowViewBinder.this);
                }
                ButtonUtil.handleFollowUserButtonClick(holder.followButton, user);
            }
        });


        // Builds the line as shelves text, three spaces, then followers text. With labels S and F
        // the result is "S   F"; with an empty shelves label it is just "F".
        Stats stats = user.getStats();
        StringBuilder labelBuilder = new StringBuilder();
        Long shelves = stats.getShelvesCount();
        Long followers = stats.getFollowersCount();
        labelBuilder.append(StringUtil.getShelves(holder.itemView.getResources(), shelves));
        // The separator is added only after non-empty shelves text, so the line never starts with
        // spaces.
        if (labelBuilder.length() > 0) {
            labelBuilder.append("   ");
        }
        labelBuilder.append(StringUtil.getFollowers(holder.itemView.getResources(), followers));
        holder.userStats.setText(labelBuilder.toString());
    }

    @NotNull
    @Override
    public AnalyticsViewName getDescriptorName() {
        return AnalyticsViewName.PROFILE;
    }

    @Override
    public long getDescriptorId() {
        // The descriptor id is the view id supplied by the base binder.
        return this.getViewId();
    }

    @Override
    public int getViewItemId() {
        // A fixed value that does not depend on the model.
        return -1;
    }

    @Nullable
    @Override
    public Base57Model getBase57Model() {
        // The member's User is the model reported with analytics events.
        return this.getModel().getUser();
    }


    @Override
    public int getLayoutRes() {
        return R.layout.user_list_card_layout;
    }

    @Nullable
    @Override
    public AnalyticsDescriptor getParentDescriptor() {
        return parentDescriptor;
    }

    @Nullable
    @Override
    public AnalyticsDescriptor[] getSubDescriptors() {
        // This card has no child descriptors.
        return null;
    }

    @Override
    public void setParentDescriptor(AnalyticsDescriptor parentDescriptor) {
        this.parentDescriptor = parentDescriptor;
    }

    /**
     * Inner, non-static holder, so each holder also refers to its outer binder. Its fields are
     * filled by the generated NonManagingMemberViewHolder_ViewBinding.
     */
    public class NonManagingMemberViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.user_card_stats)
        public TextView userStats;
        @BindView(R.id.user_card_follow_button)
        public FollowButton followButton;
        @BindView(R.id.user_card_layout)
        ConstraintLayout linearLayout;
        @BindView(R.id.user_card_avatar)
        BaseImageView avatar;
        @BindView(R.id.user_card_name)
        TextView userDisplayName;
        @BindView(R.id.unblock_button)
        Button unblockButton;

        public NonManagingMemberViewHolder(View itemView) {
            super(itemView);
            // Must run before bindViewHolder touches any field, or they are still null.
            ButterKnife.bind(this, itemView);
        }
    }
}

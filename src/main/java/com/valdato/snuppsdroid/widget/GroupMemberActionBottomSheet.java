/*
 * Shows a bottom sheet for one group member, with a user card (avatar, name, handle, follow
 * button) and management actions. The constructor inflates the layout, binds the views, stores the
 * member and then runs setupView. setupView decides which actions to show from the viewing user's
 * role in the same group. Action clicks go to a ManageMemberDelegate set through setDelegate. Each
 * handler does nothing while no delegate is set. The follow button works on its own, through
 * ButtonUtil.
 */
package com.valdato.snuppsdroid.widget;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.analytics.AnalyticsDescriptor;
import com.valdato.snuppsdroid.analytics.AnalyticsDescriptorObject;
import com.valdato.snuppsdroid.analytics.AnalyticsViewName;
import com.valdato.snuppsdroid.analytics.DeepAnalytics;
import com.valdato.snuppsdroid.analytics.EventUtil;
import com.valdato.snuppsdroid.analytics.InteractionType;
import com.valdato.snuppsdroid.model.Group;
import com.valdato.snuppsdroid.model.GroupMember;
import com.valdato.snuppsdroid.model.GroupMemberType;
import com.valdato.snuppsdroid.model.User;
import com.valdato.snuppsdroid.ui.TitledImageButton;
import com.valdato.snuppsdroid.util.ButtonUtil;

public class GroupMemberActionBottomSheet extends LinearLayout {
    @BindView(R.id.user_card_avatar)
    RoundImageView userCardAvatar;

    @BindView(R.id.user_card_name)
    TextView userCardName;

    @BindView(R.id.user_card_stats)
    TextView userCardSubtitle;

    @BindView(R.id.user_card_follow_button)
    FollowButton userCardFollowButton;

    @BindView(R.id.action_view_profile)
    TitledImageButton actionViewProfile;

    @BindView(R.id.action_cancel)
    Button actionCancel;

    @BindView(R.id.action_make_admin)
    TitledImageButton actionMakeAdmin;

    @BindView(R.id.action_remove_privileges)
    TitledImageButton actionRemovePrivileges;

    @BindView(R.id.action_remove_from_group)
    TitledImageButton actionRemoveFromGroup;

    private GroupMember groupMember;

    private ManageMemberDelegate delegate;

    public GroupMemberActionBottomSheet(Context context, GroupMember groupMember) {
        super(context);

        // Binding must come before setupView, which reads every bound field. getContentLayout is
        // overridable and is called during construction.
        ButterKnife.bind(this, inflate(context, getContentLayout(), this));

        this.groupMember = groupMember;

        setupView();
    }

    /**
     * Shared by the avatar and the view-profile action. It records an OPEN interaction for a
     * PROFILE descriptor nested under the member's GROUP descriptor, then hands the user to the
     * delegate.
     */
    @OnClick({ R.id.action_view_profile, R.id.user_card_avatar })
    public void onUserClicked(View sender) {
        if (delegate != null) {
            User user = User.get(groupMember.getUserId());

            AnalyticsDescriptor descriptor = new AnalyticsDescriptorObject(AnalyticsViewName.PROFILE, 0L, 0, user);
            descriptor.setParentDescriptor(new AnalyticsDescriptorObject(AnalyticsViewName.GROUP, 0L, 0, Group.get(groupMember.getGroupId())));
            DeepAnalytics.getInstance().trackInteraction(InteractionType.OPEN, descriptor);

            delegate.onViewProfile(user);
        }
    }

    /**
     * Both admin buttons share this handler. The new type comes from the member's current type,
     * not from which button was pressed: ADMIN becomes MEMBER and MEMBER becomes ADMIN. Any other
     * type does nothing.
     */
    @OnClick({ R.id.action_make_admin, R.id.action_remove_privileges })
    public void onAdminAlternation() {
        if (delegate != null) {

            switch (this.groupMember.getMemberType()) {
                case ADMIN:
                    delegate.onAlterAdmin(groupMember, GroupMemberType.MEMBER);

                    EventUtil.trackEvent(getContext(), "Selected Removed Admin Privileges");
                    break;
                case MEMBER:
                    delegate.onAlterAdmin(groupMember, GroupMemberType.ADMIN);

                    EventUtil.trackEvent(getContext(), "Selected Make Admin");
                    break;
            }
        }
    }

    @OnClick(R.id.action_remove_from_group)
    public void onRemoveGroup() {
        if (delegate != null) {
            // Removal is always reported as a change to NOT_MEMBER.
            delegate.onRemoveFromGroup(groupMember, GroupMemberType.NOT_MEMBER);
        }
    }

    @OnClick(R.id.action_cancel)
    public void onCancel(View sender) {
        if (delegate != null) {
            delegate.onCancel();
        }
    }

    public void setDelegate(ManageMemberDelegate delegate) {
        this.delegate = delegate;
    }

    private void setupView() {
        final User user = User.get(groupMember.getUserId());

        GroupMemberType groupMemberType = groupMember.getMemberType();
        // Looks up the current user's own membership in this group to decide what they may manage.
        GroupMemberType administratorType = GroupMember.get(User.getMe().getUserId(), groupMember.getGroupId()).getMemberType();

        // Owners and admins both count as managers.
        boolean isAdmin = administratorType == GroupMemberType.ADMIN || administratorType == GroupMemberType.OWNER;

        // Non-managers see none of the three management actions, and even a manager cannot act on
        // the owner. For example, an admin viewing the owner gets all three hidden.
        if (! isAdmin || groupMemberType == GroupMemberType.OWNER) {
            actionMakeAdmin.setVisibility(GONE);
            actionRemovePrivileges.setVisibility(GONE);
            actionRemoveFromGroup.setVisibility(GONE);
        }
        else {
            // change the admin state for this user
            actionMakeAdmin.setVisibility(groupMemberType == GroupMemberType.ADMIN ? GONE : VISIBLE);
            actionRemovePrivileges.setVisibility(groupMemberType == GroupMemberType.ADMIN ? VISIBLE : GONE);
        }

        userCardFollowButton.setVisibility(VISIBLE);

        userCardAvatar.setModel(user.getAvatar());

        userCardName.setText(user.getDisplayName());
        userCardSubtitle.setText("@" + user.getUserName());

        // The follow state is applied only when the user has one. Otherwise the button keeps its
        // initial state.
        if (user.getFollow() != null && user.getFollow().getFollowed() != null)
            userCardFollowButton.setFollowState(user.getFollow().getFollowed());

        userCardFollowButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click handling lives in ButtonUtil. Afterwards the listeners registered on
                // the user's follow object are notified.
                ButtonUtil.handleFollowUserButtonClick(userCardFollowButton, user);

                if (user.getFollow() != null) {
                    user.getFollow().dispatchToRefreshListeners();
                }
            }
        });

        EventUtil.trackScreen(getContext(), "Member Actions");
    }

    /**
     * Any replacement layout must contain every id bound above, or binding fails.
     */
    @LayoutRes
    public int getContentLayout() {
        return R.layout.layout_manage_group_member_bottom_sheet;
    }

    /**
     * Receives the sheet's actions. onAlterAdmin and onRemoveFromGroup get the target member type,
     * not the current one.
     */
    public interface ManageMemberDelegate {
        void onAlterAdmin(GroupMember groupMember, GroupMemberType groupMemberType);

        void onRemoveFromGroup(GroupMember groupMember, GroupMemberType groupMemberType);

        void onViewProfile(User user);

        void onCancel();
    }
}

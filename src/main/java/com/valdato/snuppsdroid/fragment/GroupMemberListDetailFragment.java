/*
 * Shows one section of a group's member list in a recycler. The section is picked by an int
 * ordinal in the launching intent's extras. onViewCreated reads the group id and section and sets
 * the matching collection as the model. makeAdapter builds an adapter for that group and section
 * with this fragment as its delegate, and dataSource hands the model's member change list to the
 * base class. A tap on a member either opens the profile or, for an owner or admin tapping someone
 * else, opens a manage sheet whose actions save on the server and reload the model on success.
 * Accept and decline go to the model only when it supports membership requests.
 */
package com.valdato.snuppsdroid.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.adapter.GroupMemberListDetailAdapter;
import com.valdato.snuppsdroid.data.RestListener;
import com.valdato.snuppsdroid.data.UpdateRecord;
import com.valdato.snuppsdroid.infrastructure.ui.GenericRestListener;
import com.valdato.snuppsdroid.listener.GroupMemberListDelegate;
import com.valdato.snuppsdroid.listener.GroupMembershipRequestable;
import com.valdato.snuppsdroid.model.BaseChangeList;
import com.valdato.snuppsdroid.model.GroupInvitations;
import com.valdato.snuppsdroid.model.GroupMember;
import com.valdato.snuppsdroid.model.GroupMemberCollection;
import com.valdato.snuppsdroid.model.GroupMemberListSectionType;
import com.valdato.snuppsdroid.model.GroupMemberType;
import com.valdato.snuppsdroid.model.GroupMembers;
import com.valdato.snuppsdroid.model.GroupRequests;
import com.valdato.snuppsdroid.model.GroupsRequests;
import com.valdato.snuppsdroid.model.SearchGroupMembers;
import com.valdato.snuppsdroid.model.User;
import com.valdato.snuppsdroid.ui.ActivityLauncher;
import com.valdato.snuppsdroid.util.KeyboardUtil;
import com.valdato.snuppsdroid.widget.ActionSheetBuilder;
import com.valdato.snuppsdroid.widget.ActionSheetButtonType;
import com.valdato.snuppsdroid.widget.BottomSheetDialogFactory;
import com.valdato.snuppsdroid.widget.GroupMemberActionBottomSheet;

public class GroupMemberListDetailFragment
        extends BaseRecyclerFragment<GroupMemberCollection, GroupMemberListDetailAdapter>
        implements GroupMemberListDelegate {

    /**
     * Both fields stay null until onViewCreated reads the arguments; makeAdapter passes whatever
     * values they hold when it is called.
     */
    private String groupId;
    private GroupMemberListSectionType type;

    /**
     * The arguments are the intent's extras, so the launching intent must carry PARAM_GROUP_ID and
     * PARAM_GROUP_MEMBER_LIST_TYPE. With no extras the fragment gets no arguments and never sets a
     * model.
     */
    public static GroupMemberListDetailFragment newInstance(Intent intent) {
        final GroupMemberListDetailFragment frag = new GroupMemberListDetailFragment();
        final Bundle args = intent.getExtras();
        frag.setArguments(args);
        return frag;
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater,
                             @Nullable final ViewGroup container,
                             @Nullable final Bundle savedInstanceState) {
        // The layout must contain the view named by recyclerViewId, users_recycler_view.
        return inflater.inflate(R.layout.user_list_fragment, container, false);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();

        if (args != null) {
            groupId = args.getString("PARAM_GROUP_ID");
            // The int is used as an ordinal. A missing key reads as 0 and picks the first
            // constant, and 1 picks the second constant in declaration order. A value outside the
            // enum's range throws ArrayIndexOutOfBoundsException.
            type = GroupMemberListSectionType.values()[args.getInt("PARAM_GROUP_MEMBER_LIST_TYPE")];
            if (type != null) {
                // A section type with no case here leaves the model unset.
                switch (type) {
                    // MEMBERS uses the group's full member collection.
                    case MEMBERS:
                        setModel(GroupMembers.get(groupId));
                        break;
                    case REQUESTS:
                        setModel(GroupRequests.get(groupId));
                        break;
                    case GROUPS_REQUESTS:
                        // The only section not scoped to groupId; it takes no group argument.
                        setModel(GroupsRequests.get());
                        break;
                    case INVITATIONS:
                        setModel(GroupInvitations.get(groupId));
                        break;
                    case ADMINS:
                        setModel(SearchGroupMembers.getAdmins(groupId));
                        break;
                    case FRIENDS:
                        setModel(SearchGroupMembers.getFriends(groupId));
                        break;
                }
            }
        }

        // Runs whether or not arguments were present.
        recyclerView.setBackgroundColor(getResources().getColor(R.color.colorBackgroundPrimary));
    }

    @Override
    public void onSearchClicked() {

    }

    @Override
    protected CharSequence getFragmentTitle() {
        return null;
    }

    @Override
    public void onLoadMoreContent(GroupMemberListSectionType type) {

    }

    @Override
    public void onGroupMemberClick(GroupMember member) {
        KeyboardUtil.hideKeyboard(getActivity());
        // Rows for pending requests and invitations always open the profile, so no role lookup is
        // done for them.
        if (member.getMemberType() == GroupMemberType.MEMBER_REQUESTED ||
                member.getMemberType() == GroupMemberType.INVITED) {
            ActivityLauncher.launchProfile(getActivity(), member.getUser());
        } else {
            // Checks if the selected user is the current user
            // Checks if current user is given MANAGE permission (OWNER or ADMIN)
            GroupMember me = GroupMember.get(User.getMe().getUserId(), groupId);
            // If either role is unknown, the profile opens instead of the manage sheet.
            if (member.getMemberType() != null && me.getMemberType() != null) {
                // The sheet needs three things: the target is not the current user, the viewer is
                // ADMIN or OWNER, and the target is not OWNER. For example, an ADMIN tapping
                // another ADMIN gets the sheet, but the same ADMIN tapping the OWNER gets the
                // profile. INVITED rows were already sent to the profile above.
                if (!member.getUser().isMe() && (me.getMemberType() == GroupMemberType.ADMIN || me.getMemberType() == GroupMemberType.OWNER) && member.getMemberType() != GroupMemberType.OWNER) {
                    getManageMemberBottomSheet(member.getUserId(), groupId).show();
                } else {
                    ActivityLauncher.launchProfile(getActivity(), member.getUser());
                }
            } else {
                ActivityLauncher.launchProfile(getActivity(), member.getUser());
                return;
            }
        }
    }

    @Override
    public void onAcceptRequest(GroupMember member) {
        // Only models that implement GroupMembershipRequestable handle the tap; with any other
        // model it is silently ignored. A null listener means no refresh is asked for from here.
        if (getModel() instanceof GroupMembershipRequestable) {
            ((GroupMembershipRequestable) getModel()).onAcceptRequest(member, null);
        }
    }

    @Override
    public void onDeclineRequest(GroupMember member) {
        if (getModel() instanceof GroupMembershipRequestable) {
            ((GroupMembershipRequestable) getModel()).onDeclineRequest(member, null);
        }
    }

    @Override
    public void onInviteFriend() {

    }

    @Override
    protected GroupMemberListDetailAdapter makeAdapter(Context context) {
        // The adapter keeps the groupId and section type as they stand when it is built.
        final GroupMemberListDetailAdapter adapter = new GroupMemberListDetailAdapter(groupId, type);
        adapter.setDelegate(this);
        return adapter;
    }

    @Override
    protected BaseChangeList dataSource() {
        // Throws if no model was set, as with missing arguments.
        return getModel().getGroupMembers();
    }

    @Override
    protected int recyclerViewId() {
        // Must name a view inside user_list_fragment, the layout inflated in onCreateView.
        return R.id.users_recycler_view;
    }

    @Override
    protected RecyclerView.ItemDecoration getSpaceDecoration() {
        return null;
    }

    /**
     * Manage Member Bottom Sheet
     * Launched when a member is selected
     *
     * @param memberId user id of the selected member
     * @param groupId  id of the group
     * @return BottomSheetDialog
     */
    private BottomSheetDialog getManageMemberBottomSheet(String memberId, String groupId) {
        // The sheet gets the member looked up again by user and group id, not the row object that
        // was tapped.
        final GroupMemberActionBottomSheet bottomSheetContainer = new GroupMemberActionBottomSheet(
                getContext(), GroupMember.get(memberId, groupId));
        final BottomSheetDialog bottomSheetDialog = BottomSheetDialogFactory.getBottomSheetDialogWrapHeight(
                getContext(), bottomSheetContainer);
        // The delegate captures bottomSheetDialog, so each action can close the sheet it came
        // from.
        bottomSheetContainer.setDelegate(new GroupMemberActionBottomSheet.ManageMemberDelegate() {
            @Override
            public void onViewProfile(User user) {
                ActivityLauncher.launchProfile(getActivity(), user);
                bottomSheetDialog.dismiss();
            }

            @Override
            public void onAlterAdmin(GroupMember member, GroupMemberType groupMemberType) {
                // The new role is set on the object before save. The sheet closes at once, without
                // waiting for the server, and the model reloads only when the save succeeds.
                member.setMemberType(groupMemberType);
                member.save(refreshSection());
                bottomSheetDialog.dismiss();
            }

            @Override
            public void onRemoveFromGroup(GroupMember member, GroupMemberType groupMemberType) {
                final Context context = getContext();
                // With no context (fragment detached) this returns early, and the sheet is left
                // open.
                if (context == null) {
                    return;
                }
                // The manage sheet closes before the confirmation sheet opens. Removal runs only
                // from the destructive button; the negative button does nothing further.
                bottomSheetDialog.dismiss();
                ActionSheetBuilder.create(context)
                        .addButton(ActionSheetButtonType.BUTTON_TYPE_DESTRUCTIVE,
                                R.drawable.icon_actionsheet_general_discard,
                                R.string.member_remove_action,
                                () -> onRemoveMemberConfirmationButtonClicked(member, groupMemberType))
                        .showNegativeButton()
                        .show();
            }

            @Override
            public void onCancel() {
                bottomSheetDialog.dismiss();
            }

            // Removal is sent through the group's full GroupMembers collection; this section's
            // model is reloaded once the server has taken it.
            private void onRemoveMemberConfirmationButtonClicked(GroupMember member, GroupMemberType groupMemberType) {
                GroupMembers.get(groupId).removeGroupMember(member, groupMemberType, refreshSection());
            }
        });
        return bottomSheetDialog;
    }

    /**
     * Each call returns a new listener. Only onSuccess is overridden, so a failed request does not
     * reload the model.
     */
    private RestListener refreshSection() {
        return new GenericRestListener() {
            @Override
            public void onSuccess(UpdateRecord updateRecord) {
                refreshModel();
            }
        };
    }
}

/*
 * Shows a group's members in one recycler, split into sections for invitations, requests, friends,
 * admins and all members. The fragment's model is the search collection of all members.
 * getSampleDataSource builds a section map that depends on the current user's permissions and
 * registers this fragment on each section's change list. onChangedList then pushes the rebuilt map
 * to the adapter. Section listeners are attached in onActivityCreated and onResume and removed in
 * onPause. The current user's own GroupMember is listened to from onCreateView to onDestroyView.
 * Taps, request handling and invites lead to profiles, a manage sheet or other screens. Changes
 * confirmed by the server refresh every section.
 */
package com.valdato.snuppsdroid.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.adapter.GroupMembersRecyclerAdapter;
import com.valdato.snuppsdroid.analytics.AnalyticsViewName;
import com.valdato.snuppsdroid.data.RestListener;
import com.valdato.snuppsdroid.data.UpdateRecord;
import com.valdato.snuppsdroid.decorator.SectionAwareInsetDecoration;
import com.valdato.snuppsdroid.infrastructure.ui.GenericRestListener;
import com.valdato.snuppsdroid.listener.GroupMemberListDelegate;
import com.valdato.snuppsdroid.model.BaseChangeList;
import com.valdato.snuppsdroid.model.Change;
import com.valdato.snuppsdroid.model.ChangedListListener;
import com.valdato.snuppsdroid.model.Group;
import com.valdato.snuppsdroid.model.GroupInvitations;
import com.valdato.snuppsdroid.model.GroupMember;
import com.valdato.snuppsdroid.model.GroupMemberCollection;
import com.valdato.snuppsdroid.model.GroupMemberListSectionType;
import com.valdato.snuppsdroid.model.GroupMemberType;
import com.valdato.snuppsdroid.model.GroupMembers;
import com.valdato.snuppsdroid.model.GroupRequests;
import com.valdato.snuppsdroid.model.SearchGroupMembers;
import com.valdato.snuppsdroid.model.User;
import com.valdato.snuppsdroid.share.ShareManager;
import com.valdato.snuppsdroid.ui.ActivityLauncher;
import com.valdato.snuppsdroid.util.DisplayUtil;
import com.valdato.snuppsdroid.util.GroupPermissionUtil;
import com.valdato.snuppsdroid.util.KeyboardUtil;
import com.valdato.snuppsdroid.widget.ActionSheetBuilder;
import com.valdato.snuppsdroid.widget.ActionSheetButtonType;
import com.valdato.snuppsdroid.widget.BaseRecyclerView;
import com.valdato.snuppsdroid.widget.BottomSheetDialogFactory;
import com.valdato.snuppsdroid.widget.GroupMemberActionBottomSheet;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupMemberListFragment
        extends BaseRecyclerFragment<GroupMemberCollection, GroupMembersRecyclerAdapter>
        implements AppBarLayout.OnOffsetChangedListener,
        GroupMemberListDelegate,
        ChangedListListener {

    /**
     * Filled by ButterKnife.bind in onCreateView and cleared by unbinder.unbind in onDestroyView.
     */
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.users_recycler_view)
    BaseRecyclerView recyclerView;
    Unbinder unbinder;

    /**
     * Created on first use and reused on later rebuilds. INVITATIONS and REQUESTS appear only
     * while the current user has the matching permission; MEMBERS always holds model.
     */
    private Map<GroupMemberListSectionType, GroupMemberCollection> sampleDataSource;
    private String groupId;
    /**
     * Keeps the exact object the listener was added to, so onDestroyView removes it from that same
     * object.
     */
    private GroupMember observedMember;

    public static GroupMemberListFragment newInstance(Intent intent) {
        final GroupMemberListFragment frag = new GroupMemberListFragment();
        final Bundle args = intent.getExtras();
        frag.setArguments(args);
        return frag;
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater,
                             @Nullable final ViewGroup container,
                             @Nullable final Bundle savedInstanceState) {
        Bundle args = getArguments();
        View v = inflater.inflate(R.layout.user_list_fragment, container, false);

        if (args != null) {
            groupId = args.getString("PARAM_GROUP_ID");
            // The current user's membership in this group. When none is found, no listener is
            // added and observedMember stays null.
            GroupMember member = GroupMember.get(User.getMe().getUserId(), groupId);
            if (member != null) {
                member.addListener(this);
            }
            observedMember = member;
            // The model is set here, before super.onViewCreated runs. Without arguments no model
            // is set.
            setModel(SearchGroupMembers.getMembers(groupId));
        }

        // Binding runs after inflation so the fields resolve against the new view.
        unbinder = ButterKnife.bind(this, v);

        return v;
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView.setBackgroundColor(getResources().getColor(R.color.colorBackgroundPrimary));
        // With no animator, rows change without animation when the section map is set again.
        recyclerView.setItemAnimator(null);
        enableAnalytics(AnalyticsViewName.GROUP_MEMBERS, Group.get(groupId));
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Listeners are attached here, removed in onPause and attached again in onResume.
        attachMemberCollectionListeners();

        // Gives the adapter its first section map; onResume sets it again after re-attaching
        // listeners.
        adapter.setDataSource(getSampleDataSource());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sections that changed while paused are rebuilt along with the listeners.
        attachMemberCollectionListeners();
        adapter.setDataSource(getSampleDataSource());

        // The bars holder may have no app bar, so both the add here and the remove in onPause are
        // guarded.
        if (getBarsViewHolder().getAppBarLayout() != null) {
            getBarsViewHolder().getAppBarLayout().addOnOffsetChangedListener(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        removeMemberCollectionListeners();

        if (getBarsViewHolder().getAppBarLayout() != null) {
            getBarsViewHolder().getAppBarLayout().removeOnOffsetChangedListener(this);
        }
    }

    @Override
    public void onOffsetChanged(final AppBarLayout layout, final int verticalOffset) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // True only when the bar is scrolled by its full range. For a range of 168 px, an
            // offset of -168 gives 2dp elevation, while -40 gives 0. Elevation is set only on
            // Lollipop and later.
            boolean atTop = (Math.abs(verticalOffset) - layout.getTotalScrollRange() == 0);
            layout.setElevation(atTop ? getResources().getDimensionPixelSize(R.dimen.elevation_2dp) : 0);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared after removal so a later destroy does not remove the listener twice.
        if (observedMember != null) {
            observedMember.removeListener(this);
            observedMember = null;
        }
        // The binding throws IllegalStateException if it is unbound a second time.
        unbinder.unbind();
    }

    @Override
    protected CharSequence getFragmentTitle() {
        return getString(R.string.members_title);
    }

    @Override
    protected void refreshModel() {
        super.refreshModel();

        // MEMBERS is skipped because that entry is model itself. The other sections reload only
        // when marked stale.
        for (Map.Entry<GroupMemberListSectionType, GroupMemberCollection> entry : getSampleDataSource().entrySet()) {
            if (entry.getKey() != GroupMemberListSectionType.MEMBERS && entry.getValue().isStale()) {
                entry.getValue().refresh();
            }
        }
    }

    @Override
    public void onChangedList(final BaseChangeList changedList,
                              final List<Change> changes) {
        // The adapter may not exist yet. Each change notification rebuilds the whole map, which
        // also re-checks permissions and re-adds listeners.
        if (adapter != null) {
            adapter.setDataSource(getSampleDataSource());
        }
    }

    //region GroupMemberListDelegate
    @Override
    public void onGroupMemberClick(GroupMember member) {
        KeyboardUtil.hideKeyboard(getActivity());
        if (member.getMemberType() == GroupMemberType.MEMBER_REQUESTED ||
                member.getMemberType() == GroupMemberType.INVITED) {
            ActivityLauncher.launchProfile(getActivity(), member.getUser());
        } else {
            // Checks if the selected user is the current user
            // Checks if current user is given MANAGE permission (OWNER or ADMIN)
            GroupMember me = GroupMember.get(User.getMe().getUserId(), groupId);
            if (member.getMemberType() != null && me.getMemberType() != null) {
                // Same rule as the detail list, with INVITED also excluded; INVITED rows already
                // go to the profile in the branch above.
                if (!member.getUser().isMe() && (me.getMemberType() == GroupMemberType.ADMIN
                        || me.getMemberType() == GroupMemberType.OWNER)
                        && member.getMemberType() != GroupMemberType.OWNER
                        && member.getMemberType() != GroupMemberType.INVITED) {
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
        // Accepting moves a member between sections, so success refreshes all of them. Decline
        // passes null and asks for no refresh.
        GroupRequests.get(groupId).onAcceptRequest(member, refreshSections());
    }

    @Override
    public void onDeclineRequest(GroupMember member) {
        GroupRequests.get(groupId).onDeclineRequest(member, null);
    }

    @Override
    public void onInviteFriend() {
        GroupMemberType userGroupRole = GroupMember.get(User.getMe().getUserId(), groupId).getMemberType();
        if (userGroupRole != null) {
            // OWNER and ADMIN always go to the add-members screen. A MEMBER goes there only for a
            // public, open group and otherwise gets the share sheet; a MEMBER in a private group
            // shares the group instead. Any other role does nothing.
            if (userGroupRole == GroupMemberType.ADMIN || userGroupRole == GroupMemberType.OWNER) {
                ActivityLauncher.launchAddGroupMembers(getContext(), Group.get(groupId));
            } else if (userGroupRole == GroupMemberType.MEMBER) {
                Group group = Group.get(groupId);
                if (group.getPrivacyPublic() && !group.getClosed()) {
                    ActivityLauncher.launchAddGroupMembers(getContext(), Group.get(groupId));
                } else {
                    ShareManager.share(getContext(), this, Group.get(groupId));
                }
            }
        }
    }

    @Override
    public void onLoadMoreContent(GroupMemberListSectionType type) {
        // Opens the full list for the section whose "more" row was tapped.
        ActivityLauncher.launchGroupMemberDetails(getContext(), Group.get(groupId), type);
    }

    @Override
    public void onSearchClicked() {
        ActivityLauncher.launchGroupMemberListSearch(getContext(), Group.get(groupId));
    }
    //endregion

    //region Overrides
    @Override
    protected RecyclerView.ItemDecoration getSpaceDecoration() {
        // 16 dp turned into pixels for the current screen before it goes to the decoration.
        int padding = DisplayUtil.dpToPx(getContext(), 16);
        return new SectionAwareInsetDecoration(0, padding, 0);
    }

    @Override
    protected int recyclerViewId() {
        return R.id.users_recycler_view;
    }

    @Override
    protected GroupMembersRecyclerAdapter makeAdapter(Context context) {
        // Uses the groupId read in onCreateView.
        final GroupMembersRecyclerAdapter adapter = new GroupMembersRecyclerAdapter(groupId);
        adapter.setOnGroupMemberClickListener(this);
        return adapter;
    }
    //endregion

    //region Overrides
    @Override
    protected BaseChangeList dataSource() {
        return getModel().getGroupMembers();
    }
    //endregion

    private Map<GroupMemberListSectionType, GroupMemberCollection> getSampleDataSource() {
        // Reusing one map lets the removals below find entries added by an earlier build.
        if (sampleDataSource == null)
            sampleDataSource = new HashMap<>();

        User currentUser = User.getMe();
        GroupMember member = GroupMember.get(currentUser.getUserId(), groupId);
        Group relatedGroup = Group.get(groupId);
        // Gaining the permission adds the invitations section and its listener. Losing it removes
        // the section and detaches from its list.
        if (GroupPermissionUtil.canInviteUsers(member, relatedGroup)) {
            GroupInvitations invitations = GroupInvitations.get(groupId);
            invitations.getGroupMembers().addListener(this);
            sampleDataSource.put(GroupMemberListSectionType.INVITATIONS, invitations);
        } else {
            GroupMemberCollection groupMemberList = sampleDataSource.remove(GroupMemberListSectionType.INVITATIONS);
            if (groupMemberList != null) {
                groupMemberList.getGroupMembers().removeListener(this);
            }
        }

        // Requests appear only for users who can manage the group.
        if (GroupPermissionUtil.canManageGroup(member)) {
            GroupRequests requests = GroupRequests.get(groupId);
            requests.getGroupMembers().addListener(this);
            sampleDataSource.put(GroupMemberListSectionType.REQUESTS, requests);
        } else {
            GroupMemberCollection groupMemberList = sampleDataSource.remove(GroupMemberListSectionType.REQUESTS);
            if (groupMemberList != null) {
                groupMemberList.getGroupMembers().removeListener(this);
            }
        }

        // FRIENDS and ADMINS are always present. Listeners are added on every build, so repeat
        // calls add this fragment again.
        SearchGroupMembers friendsModel = SearchGroupMembers.getFriends(groupId);
        friendsModel.getGroupMembers().addListener(this);
        sampleDataSource.put(GroupMemberListSectionType.FRIENDS, friendsModel);

        SearchGroupMembers adminsModel = SearchGroupMembers.getAdmins(groupId);
        adminsModel.getGroupMembers().addListener(this);
        sampleDataSource.put(GroupMemberListSectionType.ADMINS, adminsModel);

        // MEMBERS gets no listener here; attachMemberCollectionListeners covers it. A user who
        // passes neither check gets three sections, and one who passes both gets five.
        sampleDataSource.put(GroupMemberListSectionType.MEMBERS, model);

        return sampleDataSource;
    }

    private void attachMemberCollectionListeners() {
        // Building the map already listens on every section except MEMBERS; this loop adds the
        // listener on all of them, model included.
        Map<GroupMemberListSectionType, GroupMemberCollection> dataSource = getSampleDataSource();
        for (GroupMemberCollection model : dataSource.values()) {
            model.getGroupMembers().addListener(this);
        }
    }

    /**
     * Reloads every shown section once the server has taken a member change, since a change moves
     * the member between sections.
     */
    private RestListener refreshSections() {
        return new GenericRestListener() {
            @Override
            public void onSuccess(UpdateRecord updateRecord) {
                // Refreshes every entry, MEMBERS included.
                for (GroupMemberCollection collection : sampleDataSource.values()) {
                    collection.refresh();
                }
            }
        };
    }

    private void removeMemberCollectionListeners() {
        // The map is rebuilt first, so the removal covers exactly the sections present now. A
        // section dropped earlier was detached when it was removed.
        Map<GroupMemberListSectionType, GroupMemberCollection> dataSource = getSampleDataSource();
        for (GroupMemberCollection model : dataSource.values()) {
            model.getGroupMembers().removeListener(this);
        }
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
        // The sheet gets the member looked up again by user and group id, not the tapped row.
        final GroupMemberActionBottomSheet bottomSheetContainer = new GroupMemberActionBottomSheet(
                getContext(), GroupMember.get(memberId, groupId));
        final BottomSheetDialog bottomSheetDialog = BottomSheetDialogFactory.getBottomSheetDialogWrapHeight(
                getContext(), bottomSheetContainer);
        bottomSheetContainer.setDelegate(new GroupMemberActionBottomSheet.ManageMemberDelegate() {
            @Override
            public void onViewProfile(User user) {
                ActivityLauncher.launchProfile(getActivity(), user);
                bottomSheetDialog.dismiss();
            }

            @Override
            public void onAlterAdmin(GroupMember member, GroupMemberType groupMemberType) {
                // The role is changed locally before save. The sheet closes at once, and every
                // section refreshes only on success.
                member.setMemberType(groupMemberType);
                member.save(refreshSections());
                bottomSheetDialog.dismiss();
            }

            @Override
            public void onRemoveFromGroup(GroupMember member, GroupMemberType groupMemberType) {
                final Context context = getContext();
                // With no context (fragment detached) this returns early, and the manage sheet
                // stays open.
                if (context == null) {
                    return;
                }
                // The manage sheet closes first. Removal runs only from the destructive button of
                // the confirmation sheet.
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

            private void onRemoveMemberConfirmationButtonClicked(GroupMember member, GroupMemberType groupMemberType) {
                // Removal goes through the group's GroupMembers collection, and success refreshes
                // every section shown here.
                GroupMembers.get(groupId).removeGroupMember(member, groupMemberType, refreshSections());
            }
        });
        return bottomSheetDialog;
    }
}

/*
 * Lists group members who can be invited, one invite row each, and shows shimmer placeholders
 * while loading. Each row gets click and invite handlers that forward straight to the delegate
 * with the row's view and binder. Each row also carries the group id given to the constructor.
 */
package com.valdato.snuppsdroid.adapter;

import android.view.View;

import androidx.annotation.NonNull;

import com.valdato.snuppsdroid.Configuration;
import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.adapter.builder.ModelRecyclerViewAdapter;
import com.valdato.snuppsdroid.adapter.builder.Section;
import com.valdato.snuppsdroid.adapter.builder.ViewDataBinder;
import com.valdato.snuppsdroid.model.GroupMember;
import com.valdato.snuppsdroid.model.GroupMemberType;
import com.valdato.snuppsdroid.model.User;
import com.valdato.snuppsdroid.presentation.group.viewbinder.InviteUserViewBinder;
import com.valdato.snuppsdroid.viewBinder.ShimmerViewBinder;

import java.util.ArrayList;
import java.util.List;

public class GroupMemberInvitePeopleAdapter extends ModelRecyclerViewAdapter<GroupMember> {


    private GroupMemberInviteDelegate delegate;
    private String groupId;

    public GroupMemberInvitePeopleAdapter(String groupId) {
        this.groupId = groupId;
    }

    public void setDelegate(GroupMemberInviteDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public void reloadData() {
        List<ViewDataBinder> viewDataBinders = new ArrayList<>();

        for (GroupMember model : getDataSource()) {
            User user = model.getUser();

            // Skips the current user, members with no member type and those whose type is
            // MEMBER_REQUESTED; every other type gets a row.
            if (user.isMe() || model.getMemberType() == null || model.getMemberType() == GroupMemberType.MEMBER_REQUESTED) {
                continue;
            } else {
                viewDataBinders.add(createInviteUserViewBinder(user));
            }
        }

        setSingleSection(new Section<>(viewDataBinders));
        notifyDataSetChanged();
    }

    @Override
    public void onLoading() {
        List<ViewDataBinder> viewDataBinders = new ArrayList<>();

        // The placeholder count comes from the shared Configuration instance; a count of zero
        // leaves an empty section.
        for (int i = 0; i < Configuration.getInstance().getLoadingPlaceholdersCount(); i++) {
            viewDataBinders.add(new ShimmerViewBinder(R.layout.group_invite_members_loading_layout));
        }

        setSingleSection(new Section<>(viewDataBinders));
        notifyDataSetChanged();
    }

    @NonNull
    private InviteUserViewBinder createInviteUserViewBinder(User user) {
        InviteUserViewBinder inviteUserViewBinder = new InviteUserViewBinder(user, groupId);
        // The method references capture delegate when the binder is built. setDelegate must
        // therefore be called with a non-null delegate before reloadData meets any listed member,
        // or a NullPointerException is thrown here. A later setDelegate does not reach rows that
        // already exist.
        inviteUserViewBinder.setInviteClickListener(delegate::onInviteUser);
        inviteUserViewBinder.setClickListener(delegate::onUserClick);
        return inviteUserViewBinder;
    }

    public interface GroupMemberInviteDelegate {
        void onUserClick(View view, InviteUserViewBinder viewBinder);
        void onInviteUser(View view, InviteUserViewBinder viewBinder);
    }
}

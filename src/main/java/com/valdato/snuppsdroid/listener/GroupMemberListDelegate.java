/*
 * Callbacks from a group member list: member clicks, invites, accepting or declining requests,
 * search, and loading more content per section type.
 */
package com.valdato.snuppsdroid.listener;

import com.valdato.snuppsdroid.model.GroupMember;
import com.valdato.snuppsdroid.model.GroupMemberListSectionType;

public abstract interface GroupMemberListDelegate {
    void onGroupMemberClick(GroupMember groupMember);

    void onInviteFriend();

    void onAcceptRequest(GroupMember groupMember);

    void onDeclineRequest(GroupMember groupMember);

    void onSearchClicked();

    void onLoadMoreContent(GroupMemberListSectionType type);
}

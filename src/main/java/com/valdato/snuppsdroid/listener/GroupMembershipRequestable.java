/*
 * Accepts or declines a GroupMember's request, and each call also takes a RestListener.
 */
package com.valdato.snuppsdroid.listener;

import com.valdato.snuppsdroid.data.RestListener;
import com.valdato.snuppsdroid.model.GroupMember;

public interface GroupMembershipRequestable {
    void onDeclineRequest(GroupMember groupMember, RestListener listener);

    void onAcceptRequest(GroupMember groupMember, RestListener listener);
}

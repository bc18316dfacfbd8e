/*
 * Actions a group post's menu can offer.
 */
package com.valdato.snuppsdroid.model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public enum GroupPostAction {
    USER, VIEW_PROFILE, REMOVE_MEMBER, REMOVE_ADMIN, REPORT_POST, PIN_POST, UNPIN_POST, DELETE_POST, CANCEL;

    /**
     * Returns every value except this one, in declaration order. For example, CANCEL.remove()
     * gives the other eight.
     */
    public final GroupPostAction[] remove() {
        List<GroupPostAction> groupPostActions = new ArrayList<>(Arrays.asList(GroupPostAction.values()));
        groupPostActions.remove(this);
        return groupPostActions.toArray(new GroupPostAction[groupPostActions.size()]);
    }
}

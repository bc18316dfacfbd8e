/*
 * A model that exposes a list of group members through getGroupMembers.
 */
package com.valdato.snuppsdroid.model;

public interface GroupMemberCollection  extends Model {
    ChangeModelList<GroupMember> getGroupMembers();
}

package com.valdato.snuppsdroid.util;

import androidx.annotation.Nullable;

import com.valdato.snuppsdroid.model.Group;
import com.valdato.snuppsdroid.model.GroupMember;
import com.valdato.snuppsdroid.model.GroupMemberType;

/**
 * What the current user may do in a group, from their membership and the group's settings.
 * Members are owners, admins and plain members; invited and requesting users are not members yet.
 * A group is open when it is public and not closed (GroupType.PUBLIC). Missing data (null member,
 * group or flags) never grants a permission.
 */
public final class GroupPermissionUtil {

    private GroupPermissionUtil() {
    }

    public static boolean isMember(@Nullable GroupMemberType memberType) {
        return memberType == GroupMemberType.OWNER
                || memberType == GroupMemberType.ADMIN
                || memberType == GroupMemberType.MEMBER;
    }

    /**
     * Owners and admins manage the group: pin and delete posts, handle requests.
     */
    public static boolean canManageGroup(@Nullable GroupMember member) {
        return member != null
                && (member.getMemberType() == GroupMemberType.OWNER || member.getMemberType() == GroupMemberType.ADMIN);
    }

    public static boolean canPostText(@Nullable GroupMemberType memberType) {
        return isMember(memberType);
    }

    /**
     * Members share items, shelves and snuppdates; in an official group only its managers do.
     */
    public static boolean canPostContent(@Nullable GroupMember member, @Nullable Group group) {
        if (member == null || group == null || !isMember(member.getMemberType())) {
            return false;
        }
        return !Boolean.TRUE.equals(group.getOfficial()) || canManageGroup(member);
    }

    public static boolean canCommentPosts(@Nullable GroupMemberType memberType) {
        return isMember(memberType);
    }

    /**
     * Members wow posts in any group; anyone may wow in an open group.
     */
    public static boolean canWowPosts(@Nullable GroupMember member, @Nullable Group group) {
        return (member != null && isMember(member.getMemberType())) || isOpen(group);
    }

    /**
     * Posts can be shared outside the group only when the group is open, since anyone the link
     * reaches could not see a closed or private group's posts.
     */
    public static boolean canSharePosts(@Nullable Group group) {
        return isOpen(group);
    }

    public static boolean canShareGroup(@Nullable GroupMember member) {
        return member != null && isMember(member.getMemberType());
    }

    /**
     * Joining straight away needs an invitation or an open group; a closed or private group has to
     * be asked instead, and members or users already waiting cannot join again.
     */
    public static boolean canJoin(@Nullable GroupMember member, @Nullable Group group) {
        if (member == null || group == null) {
            return false;
        }
        GroupMemberType memberType = member.getMemberType();
        if (isMember(memberType) || memberType == GroupMemberType.MEMBER_REQUESTED) {
            return false;
        }
        return memberType == GroupMemberType.INVITED || isOpen(group);
    }

    /**
     * Managers invite in any group; members only in an open group.
     */
    public static boolean canInviteUsers(@Nullable GroupMember member, @Nullable Group group) {
        if (canManageGroup(member)) {
            return true;
        }
        return member != null && isMember(member.getMemberType()) && isOpen(group);
    }

    private static boolean isOpen(@Nullable Group group) {
        return group != null
                && Boolean.TRUE.equals(group.getPrivacyPublic())
                && !Boolean.TRUE.equals(group.getClosed());
    }
}

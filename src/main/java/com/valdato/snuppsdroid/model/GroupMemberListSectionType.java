package com.valdato.snuppsdroid.model;

/**
 * Sections of a group's member list, in the order the overview shows them. GROUPS_REQUESTS is the
 * join requests across all the groups the user manages. The ordinal is passed between screens, so
 * the order must stay fixed.
 */
public enum GroupMemberListSectionType {
    INVITATIONS,
    REQUESTS,
    FRIENDS,
    ADMINS,
    MEMBERS,
    GROUPS_REQUESTS
}

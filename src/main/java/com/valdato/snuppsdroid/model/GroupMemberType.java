/*
 * Membership states a user can have in a group, looked up from the server's "member" string by
 * exact constant name.
 */
package com.valdato.snuppsdroid.model;

public enum GroupMemberType {
    ADMIN, OWNER, MEMBER, NOT_MEMBER, INVITED, MEMBER_REQUESTED;

    /**
     * The match is case-sensitive: "ADMIN" gives ADMIN, while "admin" or "" gives null. name must
     * not be null.
     */
    public static GroupMemberType findByName(String name){
        GroupMemberType[] groupMemberTypes = values();
        for(GroupMemberType groupMemberType : groupMemberTypes){
            if(name.equals(groupMemberType.toString()))
                return groupMemberType;
        }
        return null;
    }
}

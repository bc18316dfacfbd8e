/*
 * Membership status with exactly two values, member or not.
 */
package com.valdato.snuppsdroid.model;

public enum MemberState
{
    MEMBER,
    NOT_MEMBER
}

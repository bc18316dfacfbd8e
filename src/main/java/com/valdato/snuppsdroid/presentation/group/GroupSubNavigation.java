/*
 * Defines two group sub-navigation values, NONE and INVITE.
 */
package com.valdato.snuppsdroid.presentation.group;

public enum GroupSubNavigation {
    NONE,
    INVITE,
}

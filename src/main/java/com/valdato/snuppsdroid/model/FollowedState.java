/*
 * Follow state between two users; Follow.updateOtherModels treats FOLLOW_REQUESTED as neither
 * following nor not following.
 */
package com.valdato.snuppsdroid.model;

public enum FollowedState {
    NOT_FOLLOWED, FOLLOW_REQUESTED, FOLLOWED
}

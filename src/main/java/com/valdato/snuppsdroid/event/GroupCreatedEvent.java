/*
 * Carries a single GroupCreatedState outcome, set in the constructor and read by getState; the
 * outcomes cover creation, invites and the cover image.
 */
package com.valdato.snuppsdroid.event;

public class GroupCreatedEvent {
    public enum GroupCreatedState {
        SUCCESS, INVITE_SUCCESS, INVITE_FAIL, COVER_IMAGE_SUCCESS, COVER_IMAGE_FAIL;
    }

    private GroupCreatedState state;

    public GroupCreatedEvent(GroupCreatedState state) {
        this.state = state;
    }

    public GroupCreatedState getState() {
        return state;
    }
}

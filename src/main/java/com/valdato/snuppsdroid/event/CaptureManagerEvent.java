/*
 * Immutable message pairing an optional image identifier with one of five outcome states, set once
 * in the constructor and read back through two getters.
 */
package com.valdato.snuppsdroid.event;

import androidx.annotation.Nullable;

public class CaptureManagerEvent {
    public enum CaptureManagerEventState {
        ADDED,
        REPLACED,
        DELETED,
        FAILED,
        DISALLOWED
    }

    private final Long imageIdentifier;
    private final CaptureManagerEventState state;

    /**
     * The identifier may be null, so readers of getImageIdentifier must allow for that.
     */
    public CaptureManagerEvent(@Nullable Long imageIdentifier, CaptureManagerEventState state) {
        this.imageIdentifier = imageIdentifier;
        this.state = state;
    }

    public Long getImageIdentifier() {
        return imageIdentifier;
    }

    public CaptureManagerEventState getState() {
        return state;
    }
}

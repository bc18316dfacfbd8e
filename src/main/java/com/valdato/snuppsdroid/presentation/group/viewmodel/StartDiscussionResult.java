/*
 * Outcome of the start-discussion dialog: finish, go pick content to share, or close. DONE carries
 * the entered text and chosen content, which are attached through with.
 */
package com.valdato.snuppsdroid.presentation.group.viewmodel;

import androidx.annotation.Nullable;

import com.valdato.snuppsdroid.model.GroupShareable;

public enum StartDiscussionResult {
    DONE,
    SELECT_SHAREABLE_CONTENT,
    DISMISS;

    @Nullable
    private CharSequence text;

    @Nullable
    private GroupShareable shareable;

    /**
     * The values are stored on the constant itself, a single shared instance. Each call therefore
     * replaces the previous call's values for everyone holding that constant.
     */
    public final StartDiscussionResult with(
            final CharSequence text,
            final GroupShareable shareable) {

        this.text = text;
        this.shareable = shareable;

        return this;
    }

    @Nullable
    public final CharSequence getText() {
        return text;
    }

    @Nullable
    public final GroupShareable getSelectedContent() {
        return shareable;
    }
}

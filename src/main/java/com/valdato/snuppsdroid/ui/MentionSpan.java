/*
 * Clickable text span that passes the id of the mentioned user to a listener when tapped; with a
 * null listener a tap does nothing.
 */
package com.valdato.snuppsdroid.ui;

import android.view.View;

import com.valdato.snuppsdroid.listener.MentionClickListener;

public class MentionSpan extends BaseClickableSpan {
    private String userId;
    private MentionClickListener listener;

    public MentionSpan(String userId, MentionClickListener listener) {
        this.userId = userId;
        this.listener = listener;
    }

    @Override
    public void onClick(View widget) {
        if (listener != null) {
            listener.onMentionClick(userId);
        }
    }
}

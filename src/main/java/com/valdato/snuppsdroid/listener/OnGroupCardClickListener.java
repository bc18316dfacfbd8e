/*
 * Group card callbacks: open the Group, or join it through the given JoinButton.
 */
package com.valdato.snuppsdroid.listener;

import com.valdato.snuppsdroid.model.Group;
import com.valdato.snuppsdroid.widget.JoinButton;

public abstract interface OnGroupCardClickListener {
    public abstract void onGroupClick(Group group);

    public abstract void onJoinGroup(JoinButton button, Group group);
}

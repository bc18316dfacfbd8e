/*
 * Handles the accept and decline buttons of group invite and join request notifications. The
 * member given by the intent's user and group ids becomes a member or a non-member and is saved.
 * Success and failure alike cancel the notification by its record id. The record is then dropped
 * from persistence without waiting for the save.
 */
package com.valdato.snuppsdroid.service;

import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationManagerCompat;

import com.valdato.snuppsdroid.data.RestListener;
import com.valdato.snuppsdroid.data.UpdateRecord;
import com.valdato.snuppsdroid.model.GroupMember;
import com.valdato.snuppsdroid.model.GroupMemberType;

public class GroupRequestActionReceiver extends NotificationActionReceiver {

    @Override
    public void onReceive(final Context context, Intent intent) {
        // Must run first: the base class reads notificationRecordId from the intent, and the
        // callbacks and updatePersistence use it.
        super.onReceive(context, intent);

        final String action = intent.getAction();
        // Without an action nothing is saved and the record stays persisted.
        if (action == null) {
            return;
        }

        // Handle the action
        GroupMember groupMember = GroupMember.get(
                intent.getStringExtra("PARAM_USER_ID"),
                intent.getStringExtra("PARAM_GROUP_ID"));

        final NotificationManagerCompat notificationManager = NotificationManagerCompat.from(
                context);
        // Actions are compared with the enum constants' names; any other action saves nothing but
        // still reaches updatePersistence.
        if (action.equals(PendingActionType.ACTION_ACCEPT.name())) {
            groupMember.setMemberType(GroupMemberType.MEMBER);
            groupMember.save(new RestListener() {
                @Override
                public void onSuccess(UpdateRecord update) {
                    notificationManager.cancel(notificationRecordId);
                }

                @Override
                public void onFailure(UpdateRecord update) {
                    // Cancelled on failure too, so the notification doesn't stay up after a failed
                    // save.
                    notificationManager.cancel(notificationRecordId);
                }
            });

        } else if (action.equals(PendingActionType.ACTION_DECLINE.name())) {
            groupMember.setMemberType(GroupMemberType.NOT_MEMBER);
            groupMember.save(new RestListener() {
                @Override
                public void onSuccess(UpdateRecord update) {
                    notificationManager.cancel(notificationRecordId);
                }

                @Override
                public void onFailure(UpdateRecord update) {
                    notificationManager.cancel(notificationRecordId);
                }
            });
        }

        // Runs as soon as the save is started, not after its callback.
        updatePersistence(context);
    }
}

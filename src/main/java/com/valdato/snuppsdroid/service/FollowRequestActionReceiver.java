/*
 * Handles the accept and decline buttons of a follow-request notification. The intent action is
 * compared with PendingActionType names. The user named by PARAM_USER_ID then has their following
 * state set to FOLLOWED or NOT_FOLLOWED and saved. The notification is cancelled after either a
 * successful or a failed save. updatePersistence runs for every non-null action, including actions
 * that match neither button.
 */
package com.valdato.snuppsdroid.service;

import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationManagerCompat;

import com.valdato.snuppsdroid.data.RestListener;
import com.valdato.snuppsdroid.data.UpdateRecord;
import com.valdato.snuppsdroid.model.FollowedState;
import com.valdato.snuppsdroid.model.User;

public class FollowRequestActionReceiver extends NotificationActionReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);

        String action = intent.getAction();

        // A null action returns before updatePersistence, unlike every other path through this
        // method.
        if (action == null) return;

        String followRequestUserId = intent.getStringExtra("PARAM_USER_ID");
        User followRequestUser = User.get(followRequestUserId);
        final NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);

        // Actions are matched by the enum constant's name() string, for example "ACTION_ACCEPT",
        // so senders must set the action in that form.
        if (action.equals(PendingActionType.ACTION_ACCEPT.name())) {

            // The state is changed locally first, and save then sends it with the listener that
            // cancels the notification.
            followRequestUser.getFollowing().setFollowedAndUpdateModels(FollowedState.FOLLOWED);
            followRequestUser.getFollowing().save(new RestListener() {
                @Override
                public void onSuccess(UpdateRecord updateRecord) {
                    notificationManager.cancel(notificationRecordId);
                }

                @Override
                public void onFailure(UpdateRecord updateRecord) {
                    notificationManager.cancel(notificationRecordId);
                }
            });

        } else if (action.equals(PendingActionType.ACTION_DECLINE.name())) {

            followRequestUser.getFollowing().setFollowedAndUpdateModels(FollowedState.NOT_FOLLOWED);
            followRequestUser.getFollowing().save(new RestListener() {
                @Override
                public void onSuccess(UpdateRecord updateRecord) {
                    notificationManager.cancel(notificationRecordId);
                }

                @Override
                public void onFailure(UpdateRecord updateRecord) {
                    notificationManager.cancel(notificationRecordId);
                }
            });
        }

        // Runs right after the save calls start, without waiting for either listener.
        updatePersistence(context);
    }

}

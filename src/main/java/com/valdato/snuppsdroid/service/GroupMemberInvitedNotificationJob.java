/*
 * Posts the notification that the current user was invited to a group, with accept and decline
 * actions on Android N and later. The group and the requesting user are refreshed together, then
 * the group member for that user and group is looked up. The group cover bitmap, or a placeholder,
 * is paired with a builder and sent through the base class. After onStartJob returns true the job
 * stays open until the subscription either sends and calls jobFinished or passes the error to
 * onUnhandledError.
 */
package com.valdato.snuppsdroid.service;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.util.Pair;

import androidx.core.app.NotificationCompat;

import com.firebase.jobdispatcher.JobParameters;
import com.valdato.snuppsdroid.model.Group;
import com.valdato.snuppsdroid.model.GroupMember;
import com.valdato.snuppsdroid.model.NotificationType;
import com.valdato.snuppsdroid.model.User;
import com.valdato.snuppsdroid.util.NetworkObservableUtil;

import io.reactivex.Single;

public class GroupMemberInvitedNotificationJob extends NotificationJobService {

    @Override
    public boolean onStartJob(JobParameters job) {
        // Returns false when no persisted record matches the job's extras, so nothing runs.
        PushNotificationRecord record = getPushNotificationRecord(job);
        if (record == null) {
            return false;
        }

        new StringBuilder("Started GroupMemberInvitedNotificationJob ").append(job.getTag());
        startSendNotification(job, record);

        return true;
    }

    @SuppressLint("CheckResult")
    private void startSendNotification(JobParameters job, PushNotificationRecord record) {
        // Both ids come from the record: the group id and the requesting user's id.
        Group group = Group.get(record.getGroupId());
        User user = User.get(record.getRequestUserId());
        // zip waits for both refreshes; an error in either skips the notification and finishes the
        // job through onUnhandledError without rescheduling.
        Single.zip(
                NetworkObservableUtil.refresh(group),
                NetworkObservableUtil.refreshWithoutAggregation(user),
                Pair::new)
                .flatMap(result -> Single.just(GroupMember.get(result.second.getUserId(), result.first.getGroupId())))
                .flatMap(groupMember -> getNotificationBuilder(record, groupMember))
                .subscribe(result -> {
                    // Sending and finishing happen in onSuccess, since a Single has no separate
                    // completion callback.
                    sendNotification(
                            record.getId(),
                            result.first,
                            result.second);
                    Log.d(TAG, "Finishing GroupMemberInvitedNotificationJob");
                    jobFinished(job, false);
                }, error -> {
                    onUnhandledError(error, job);
                });

    }

    private Single<Pair<Bitmap, NotificationCompat.Builder>> getNotificationBuilder(PushNotificationRecord record, GroupMember groupMember) {
        // getGroup falls back to the local group on error and the cover step to a placeholder
        // bitmap, so a failed download doesn't stop the notification.
        return getGroup(groupMember.getGroupId())
                .flatMap(this::getGroupCoverImageBitmapOrDefault)
                .map(groupCoverBitmap -> {
                    NotificationCompat.Builder builder = createNotificationBuilder(
                            record, groupMember);
                    return new Pair<>(groupCoverBitmap, builder);
                });
    }

    private NotificationCompat.Builder createNotificationBuilder(PushNotificationRecord record,
            GroupMember groupMember) {
        // Set the notification message
        SpannableStringBuilder message = PushNotificationUtil.getGroupInvitePushMessage(
                this, groupMember);

        // Create the notification builder and set the building parameters
        NotificationCompat.Builder builder = PushNotificationUtil
                .getNotificationBuilder(this, record.getId(), message);

        Bundle extras = new Bundle();
        extras.putString("PARAM_NOTIFICATION_TYPE",
                NotificationType.NEW_GROUP_MEMBER_INVITED.toString());

        // PARAM_USER_ID is the current user here, so accept or decline in
        // GroupRequestActionReceiver changes the current user's own membership.
        extras.putString("PARAM_USER_ID",
                User.getMe().getUserId());
        extras.putString("PARAM_GROUP_ID",
                groupMember.getGroupId());
        extras.putInt("PARAM_NOTIFICATION_RECORD_ID",
                record.getId());

        PendingIntent intent = PushNotificationUtil.makeIntent(this, extras);
        builder.setContentIntent(intent);

        // Accept and decline buttons are added only from Android N; both go to
        // GroupRequestActionReceiver with the same extras and differ only in action type.
        if (afterNougat) {
            PushNotificationUtil.setActionPendingIntent(this, builder, extras,
                    new Intent(this, GroupRequestActionReceiver.class),
                    PendingActionType.ACTION_ACCEPT);
            PushNotificationUtil.setActionPendingIntent(this, builder, extras,
                    new Intent(this, GroupRequestActionReceiver.class),
                    PendingActionType.ACTION_DECLINE);
        }

        return builder;
    }

    @Override
    public boolean onStopJob(JobParameters job) {
        // False means an early stop isn't retried.
        return false;
    }
}

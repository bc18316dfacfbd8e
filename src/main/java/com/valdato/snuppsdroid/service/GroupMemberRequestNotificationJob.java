/*
 * Posts the notification for another user's request to join a group, with accept and decline
 * actions on Android N and later. The list of group requests is refreshed, and the first member
 * whose user id equals the record's request user id is taken. The group cover bitmap, or a
 * placeholder, is paired with a builder and sent through the base class. Completion of the stream
 * finishes the job, also when no member matches and nothing is posted; an error finishes it
 * through onUnhandledError.
 */
package com.valdato.snuppsdroid.service;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.util.Pair;

import androidx.core.app.NotificationCompat;

import com.firebase.jobdispatcher.JobParameters;
import com.valdato.snuppsdroid.model.GroupMember;
import com.valdato.snuppsdroid.model.GroupsRequests;
import com.valdato.snuppsdroid.model.NotificationType;
import com.valdato.snuppsdroid.util.NetworkObservableUtil;

import io.reactivex.Observable;
import io.reactivex.Single;

public class GroupMemberRequestNotificationJob extends NotificationJobService {

    @Override
    public boolean onStartJob(JobParameters job) {
        // No matching persisted record means nothing to post, so false ends the job at once.
        PushNotificationRecord record = getPushNotificationRecord(job);
        if (record == null) {
            return false;
        }

        new StringBuilder("Started GroupMemberRequestNotificationJob ").append(job.getTag());
        startSendNotification(job, record);

        return true;
    }

    @SuppressLint("CheckResult")
    private void startSendNotification(JobParameters job, PushNotificationRecord record) {
        GroupsRequests groupsRequests = GroupsRequests.get();
        // Converted to an Observable so filter and take can run over the members, and so
        // completion, with or without a match, reaches onComplete.
        NetworkObservableUtil.refresh(groupsRequests)
                .toObservable()
                .flatMap(groupsRequests1 -> Observable.fromIterable(groupsRequests1.getGroupMembers())
                        .filter(groupMember -> groupMember.getUserId().equals(record.getRequestUserId()))
                        .take(1)
                        .flatMap(groupMember -> getNotificationBuilder(record, groupMember).toObservable())
                ).subscribe(result -> {
                    // The record id is the notification id, so a repeat replaces the earlier
                    // notification.
                    sendNotification(
                            record.getId(),
                            result.first,
                            result.second);
                }, error -> {
                    onUnhandledError(error, job);
                }, () -> {
                    // Reached after the notification is sent, or straight after the refresh when
                    // no member matched.
                    jobFinished(job, false);
                });
    }

    private Single<Pair<Bitmap, NotificationCompat.Builder>> getNotificationBuilder(PushNotificationRecord record,
            GroupMember groupMember) {
        // The group falls back to the local one and the cover to a placeholder, so download
        // failures still produce a pair.
        return getGroup(groupMember.getGroupId())
                .flatMap(this::getGroupCoverImageBitmapOrDefault)
                .map(groupCoverBitmap -> {
                            NotificationCompat.Builder builder = createNotificationBuilder(
                                    record,
                                    groupMember);
                            return new Pair<>(groupCoverBitmap, builder);
                        }
                );
    }

    private NotificationCompat.Builder createNotificationBuilder(PushNotificationRecord record,
            GroupMember groupMember) {
        // Set the notification message
        SpannableStringBuilder message = PushNotificationUtil.getGroupJoinRequestPushMessage(
                this, groupMember);

        // Create the notification builder and set the building parameters
        NotificationCompat.Builder builder = PushNotificationUtil
                .getNotificationBuilder(this, record.getId(), message);

        Bundle extras = new Bundle();
        extras.putString("PARAM_NOTIFICATION_TYPE",
                NotificationType.NEW_GROUP_MEMBER_REQUEST.toString());

        // Unlike the invite job, PARAM_USER_ID here is the requesting member's user, so accept or
        // decline in GroupRequestActionReceiver changes that user's membership.
        extras.putString("PARAM_USER_ID",
                groupMember.getUser().getUserId());
        extras.putString("PARAM_GROUP_ID",
                groupMember.getGroupId());
        extras.putInt("PARAM_NOTIFICATION_RECORD_ID",
                record.getId());

        PendingIntent intent = PushNotificationUtil.makeIntent(this, extras);
        builder.setContentIntent(intent);

        // Buttons are added only from Android N, both to GroupRequestActionReceiver with the same
        // extras, differing only in action type.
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
        // False: a stopped job isn't retried.
        return false;
    }
}

/*
 * Job run for a follow-request push. It loads the push record named in the job parameters,
 * refreshes the follow-request list from the network, and builds notifications from it. With
 * afterNougat set, it builds one notification per follow request whose user matches the record's
 * requester, with accept and decline buttons. Otherwise it builds a single inbox-style summary
 * listing every record in the follow-request group. Each builder is paired with an owner image
 * bitmap and passed to sendNotification under the record id. On completion the job finishes
 * without rescheduling.
 */
package com.valdato.snuppsdroid.service;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.util.Pair;

import androidx.core.app.NotificationCompat;

import com.firebase.jobdispatcher.JobParameters;
import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.model.FollowRequest;
import com.valdato.snuppsdroid.model.FollowRequests;
import com.valdato.snuppsdroid.model.User;
import com.valdato.snuppsdroid.util.NetworkObservableUtil;
import com.valdato.snuppsdroid.util.SpannableUtil;
import com.valdato.text.SpanFormatter;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;

public class FollowRequestNotificationJob extends NotificationJobService {

    @Override
    public boolean onStartJob(JobParameters jobParameters) {
        PushNotificationRecord record = getPushNotificationRecord(jobParameters);
        // Returning false tells the dispatcher no work remains when no record is found for the
        // job.
        if (record == null) return false;
        startSendNotification(jobParameters, record);
        // True means work continues asynchronously. jobFinished is called later in the completion
        // callback, and errors go to onUnhandledError instead.
        return true;
    }

    private void startSendNotification(JobParameters jobParameters, PushNotificationRecord record) {
        // Every emitted pair is sent under the same record id, record.getId().
        getFollowRequestObservable(record, afterNougat)
                .subscribe(n -> sendNotification(record.getId(), n.first, n.second),
                        e -> onUnhandledError(e, jobParameters),
                        () -> {
                            Log.d(TAG, "Finishing FollowRequestNotificationJob.");
                            jobFinished(jobParameters, false);
                        });
    }

    private Observable<Pair<Bitmap, NotificationCompat.Builder>> getFollowRequestObservable(PushNotificationRecord record, boolean afterNougat) {
        FollowRequests followRequests = FollowRequests.get();
        // The refreshed list is narrowed to the request from the record's requester. For a
        // requester "u5", only a FollowRequest with user id "u5" passes. If none matches, nothing
        // is sent and the stream completes, finishing the job.
        if (afterNougat) {
            return NetworkObservableUtil.refreshWithoutAggregation(followRequests)
                    .toObservable()
                    .flatMapIterable(FollowRequests::getFollowRequests)
                    .filter(followRequest -> followRequest.getUserId().equals(record.getRequestUserId()))
                    .flatMap(followRequest -> getNotificationBuilder(record, followRequest).toObservable());
        } else {
            // This path emits exactly one grouped builder for the refreshed list.
            return NetworkObservableUtil.refreshWithoutAggregation(followRequests)
                    .toObservable()
                    .flatMap(followRequests1 -> getGroupedNotificationBuilder(record, followRequests1).toObservable());
        }
    }

    /**
     * The image comes from followRequest.getUser(), while the builder uses the user looked up
     * again with User.get on the same id.
     */
    private Single<Pair<Bitmap, NotificationCompat.Builder>> getNotificationBuilder(PushNotificationRecord record, FollowRequest followRequest) {
        String followRequestUserId = followRequest.getUserId();
        User user = followRequest.getUser();
        return getOwnerImageBitmapOrDefault(user)
                .map(ownerImage -> new Pair<>(ownerImage, createNotificationBuilder(record, User.get(followRequestUserId))));
    }

    /**
     * The group's records come from persistence under the follow-request group key. The image is
     * taken from the requester of the record this job was started for.
     */
    private Single<Pair<Bitmap, NotificationCompat.Builder>> getGroupedNotificationBuilder(PushNotificationRecord record, FollowRequests followRequests) {
        List<PushNotificationRecord> recordGroup = getPersistence().getNotificationGroup().get(PushNotificationsPersistence.NOTIFICATION_GROUP_FOLLOW_REQUEST);
        return getOwnerImageBitmapOrDefault(User.get(record.getRequestUserId()))
                .map(follower -> new Pair<>(follower, createGroupedNotificationBuilder(recordGroup, record, followRequests)));
    }

    /**
     * The same data bundle feeds the content intent and both action buttons, so each carries the
     * push type, user id and record id.
     */
    private NotificationCompat.Builder createNotificationBuilder(PushNotificationRecord record, User followRequestUser) {
        SpannableStringBuilder message = SpanFormatter.format(
                getString(R.string.notification_user_follow_request),
                SpannableUtil.createBoldSpannable(this, followRequestUser.getDisplayName()));

        NotificationCompat.Builder builder = PushNotificationUtil.getNotificationBuilder(this, record.getId(), message);

        Bundle data = new Bundle();
        data.putString("PARAM_PUSH_TYPE", PushType.PUSH_TYPE_FOLLOW_REQUEST.toString());
        data.putString("PARAM_USER_ID", followRequestUser.getUserId());
        data.putInt("PARAM_NOTIFICATION_RECORD_ID", record.getId());

        builder.setContentIntent(PushNotificationUtil.makeIntent(this, data));

        // Accept and decline buttons are added only on the afterNougat path, and both target
        // FollowRequestActionReceiver.
        if (afterNougat) {
            // Accept Button
            PushNotificationUtil.setActionPendingIntent(this, builder, data, new Intent(this, FollowRequestActionReceiver.class), PendingActionType.ACTION_ACCEPT);
            // Decline Button
            PushNotificationUtil.setActionPendingIntent(this, builder, data, new Intent(this, FollowRequestActionReceiver.class), PendingActionType.ACTION_DECLINE);
        }
        return builder;
    }

    /**
     * The summary count is recordGroup.size(), so three stored records give a count of 3 and three
     * inbox lines. Each line's follow request is looked up in the refreshed list by that record's
     * requester id.
     */
    private NotificationCompat.Builder createGroupedNotificationBuilder(List<PushNotificationRecord> recordGroup, PushNotificationRecord mostRecentPushNotificationRecord, FollowRequests followRequests) {
        NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();

        SpannableStringBuilder summary = SpanFormatter.format(
                getResources().getString(R.string.notification_new_user_follow_requests),
                recordGroup.size());

        inboxStyle.setBigContentTitle(summary);

        for (PushNotificationRecord pushRecord : recordGroup) {
            FollowRequest followRequest = followRequests.find(pushRecord.getRequestUserId());
            CharSequence followerMessage = PushNotificationUtil.getFollowRequestPushMessage(this, followRequest);
            inboxStyle.addLine(followerMessage);
        }

        NotificationCompat.Builder builder = PushNotificationUtil.getNotificationBuilder(this, mostRecentPushNotificationRecord.getId(), summary);
        // The group id comes from the most recent record, and the builder is marked as the group
        // summary.
        builder.setContentTitle(summary)
                .setGroup(mostRecentPushNotificationRecord.getNotificationGroupId())
                .setGroupSummary(true)
                .setStyle(inboxStyle);

        Bundle data = new Bundle();
        data.putString("PARAM_PUSH_TYPE", PushType.PUSH_TYPE_FOLLOW_REQUEST.toString());
        // Unlike the single notification, this bundle carries no user id, only the push type and
        // record id.
        data.putInt("PARAM_NOTIFICATION_RECORD_ID", mostRecentPushNotificationRecord.getId());

        builder.setContentIntent(PushNotificationUtil.makeIntent(this, data));

        return builder;
    }

    /**
     * False means the job is not rescheduled if the dispatcher stops it early.
     */
    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        return false;
    }

}

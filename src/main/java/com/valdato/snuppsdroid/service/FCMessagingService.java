/*
 * Receives Firebase Cloud Messaging messages and stores each data payload as a new record in the
 * push-notification persistence. It then schedules a job that builds and shows the notification.
 * The record's push type and notification type choose the job service class. Job extras carry only
 * the job type ordinal and the record id, so the job reads the record back from persistence. Jobs
 * need any network and trigger at once. The dispatcher is created lazily and reused for the life
 * of this service instance.
 */
package com.valdato.snuppsdroid.service;

import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;

import com.firebase.jobdispatcher.Constraint;
import com.firebase.jobdispatcher.FirebaseJobDispatcher;
import com.firebase.jobdispatcher.GooglePlayDriver;
import com.firebase.jobdispatcher.Job;
import com.firebase.jobdispatcher.Trigger;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.valdato.snuppsdroid.ValdatoApplication;
import com.valdato.snuppsdroid.model.ModelObject;
import com.valdato.snuppsdroid.model.NotificationJobType;
import com.valdato.snuppsdroid.model.NotificationType;
import com.valdato.snuppsdroid.util.LogUtil;

import java.util.Map;

public class FCMessagingService extends FirebaseMessagingService {

    private static final String TAG = "FCMService";

    private FirebaseJobDispatcher jobDispatcher;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        // Messages without a data payload are ignored. A record is persisted before the checks in
        // prepareNotificationJobService, so it is stored even when no job is scheduled.
        if (remoteMessage.getData().size() > 0) {
            Map<String, String> data = remoteMessage.getData();
            PushNotificationsPersistence persistence = getPersistence();
            PushNotificationRecord record = persistence.newRecord(data);
            prepareNotificationJobService(record);
        }

    }

    private PushNotificationsPersistence getPersistence() {
        return PushNotificationsPersistence.getInstance((ValdatoApplication) getApplication());
    }

    private void prepareNotificationJobService(PushNotificationRecord record) {

        // When not logged in, the record remains persisted but no notification job runs.
        if (!ModelObject.restApiManager.isLoggedIn()) return;

        PushType pushType = record.getPushType();
        NotificationType notificationType = record.getNotificationType();

        // WELCOME notifications and records without a push type are never scheduled.
        if (notificationType == NotificationType.WELCOME || pushType == null) return;
        // Without this guard, a PUSH_TYPE_NOTIFICATION with no notification type would fall
        // through to the general-notification job in getNotificationJobType.
        if (pushType == PushType.PUSH_TYPE_NOTIFICATION && notificationType == null) return;

        NotificationJobType jobType = getNotificationJobType(pushType, record);
        int jobRecordId = record.getId();

        scheduleNotificationJob(jobType, jobRecordId, getJobDataBundle(jobType, record));
    }

    private void scheduleNotificationJob(NotificationJobType jobType, int jobRecordId, Bundle jobData) {
        FirebaseJobDispatcher dispatcher = getJobDispatcher();
        Job.Builder jobBuilder = dispatcher.newJobBuilder();

        // The tag is a per-class prefix plus the record id. For example, record 7 of a follow
        // request gives "FollowRequestNotification_7", so each record gets its own tag.
        switch (jobType) {
            case JOB_TYPE_THREAD_MESSAGE:
                jobBuilder.setService(ThreadMessageNotificationJob.class)
                        .setTag("ThreadMessageNotification_".concat(String.valueOf(jobRecordId)));
                break;
            case JOB_TYPE_FOLLOW_REQUEST:
                jobBuilder.setService(FollowRequestNotificationJob.class)
                        .setTag("FollowRequestNotification_".concat(String.valueOf(jobRecordId)));
                break;
            case JOB_TYPE_NEW_GROUP_MEMBER_INVITED:
                jobBuilder.setService(GroupMemberInvitedNotificationJob.class)
                        .setTag("GroupMemberInvitedNotification_".concat(String.valueOf(jobRecordId)));
                break;
            case JOB_TYPE_NEW_GROUP_MEMBER_REQUEST:
                jobBuilder.setService(GroupMemberRequestNotificationJob.class)
                        .setTag("GroupMemberRequestNotification_".concat(String.valueOf(jobRecordId)));
                break;
            case JOB_TYPE_GENERAL_NOTIFICATION:
                jobBuilder.setService(GeneralNotificationJob.class)
                        .setTag("GeneralNotification_".concat(String.valueOf(jobRecordId)));
                break;
        }
        jobBuilder.setConstraints(Constraint.ON_ANY_NETWORK)
                .setTrigger(Trigger.NOW)
                .setExtras(jobData)
                .build();

        Log.d(TAG, "Scheduling job " + jobBuilder.getTag());

        // mustSchedule throws when the dispatcher cannot schedule the job instead of returning a
        // result code.
        dispatcher.mustSchedule(jobBuilder.build());
    }

    @NonNull
    private Bundle getJobDataBundle(NotificationJobType jobType, PushNotificationRecord record) {
        Bundle jobData = new Bundle();
        // Only the ordinal is stored, so the receiving side must map it back by position.
        // Reordering NotificationJobType would change the meaning of extras in jobs already
        // scheduled.
        jobData.putInt("PARAM_JOB_TYPE", jobType.ordinal());
        // The job finds its record by id, which stays right if the list changes before it runs.
        jobData.putInt("PARAM_NOTIFICATION_RECORD_ID", record.getId());
        return jobData;
    }

    /**
     * Built on first use and then kept in the field for later messages handled by this service
     * instance.
     */
    private FirebaseJobDispatcher getJobDispatcher() {
        if (jobDispatcher == null) {
            // Create a new dispatcher using the Google Play driver.
            jobDispatcher = new FirebaseJobDispatcher(new GooglePlayDriver(this));
        }
        return jobDispatcher;
    }

    /**
     * Both thread push types map to the thread-message job. PUSH_TYPE_NOTIFICATION splits into
     * group-member request, group-member invited, or general. Any other push type logs a warning
     * and returns null.
     */
    private NotificationJobType getNotificationJobType(PushType pushType, PushNotificationRecord record) {
        NotificationJobType jobType = null;
        switch (pushType) {
            case PUSH_TYPE_THREAD_LISTING_MESSAGE:
            case PUSH_TYPE_THREAD_MESSAGE:
                jobType = NotificationJobType.JOB_TYPE_THREAD_MESSAGE;
                break;
            case PUSH_TYPE_FOLLOW_REQUEST:
                jobType = NotificationJobType.JOB_TYPE_FOLLOW_REQUEST;
                break;
            case PUSH_TYPE_NOTIFICATION:
                if (record.getNotificationType() == NotificationType.NEW_GROUP_MEMBER_REQUEST) {
                    jobType = NotificationJobType.JOB_TYPE_NEW_GROUP_MEMBER_REQUEST;
                } else if (record.getNotificationType() == NotificationType.NEW_GROUP_MEMBER_INVITED) {
                    jobType = NotificationJobType.JOB_TYPE_NEW_GROUP_MEMBER_INVITED;
                } else {
                    jobType = NotificationJobType.JOB_TYPE_GENERAL_NOTIFICATION;
                }
                break;
            default:
                LogUtil.warn("Unknown PushType on incoming PushNotification: " + pushType);
                break;
        }
        return jobType;
    }
}

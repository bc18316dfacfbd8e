/*
 * Posts a system notification for one persisted push record of a general notification. The
 * record's notification is refreshed from the network, and a builder is made with its message,
 * content intent and extras. An image is then fetched, or replaced by a placeholder, and the pair
 * goes to the base class's sendNotification. Comment notifications on items, snuppdates and posts
 * also get a reply action. onStartJob returns true, and the Rx chain ends the job with
 * jobFinished, either on completion after refreshing the user's stats or through onUnhandledError.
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

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.firebase.jobdispatcher.JobParameters;
import com.valdato.collection.IterableUtil;
import com.valdato.snuppsdroid.model.BaseImageObject;
import com.valdato.snuppsdroid.model.Notification;
import com.valdato.snuppsdroid.presentation.activity.notification.NotificationUtil;
import com.valdato.snuppsdroid.util.NetworkObservableUtil;

import io.reactivex.Single;

public class GeneralNotificationJob extends NotificationJobService {

    /**
     * Format size asked for the large icon; it is set as the refresh format and read back with
     * getFormat, so both must use this same value.
     */
    private static final int DEFAULT_ICON_SIZE = 440;

    @Override
    public boolean onStartJob(JobParameters job) {
        // A null record means bad extras or a record already removed from persistence; returning
        // false tells the dispatcher no work remains.
        PushNotificationRecord record = getPushNotificationRecord(job);
        if (record == null) {
            return false;
        }

        new StringBuilder("Started GeneralNotificationJob ").append(job.getTag());
        startSendNotification(job, record);

        // True keeps the job open until the subscription in sendNotification calls jobFinished.
        return true;
    }

    @SuppressLint("CheckResult")
    private void startSendNotification(JobParameters job, PushNotificationRecord record) {
        // The local model object for the record's notification id; it is refreshed from the
        // network before any use.
        Notification notification = Notification.get(record.getNotificationId());
        sendNotification(job, record, notification);
    }

    @SuppressLint("CheckResult")
    private void sendNotification(JobParameters job, PushNotificationRecord record,
            Notification notification) {
        // The Single becomes an Observable so that onComplete fires after the one emission; that
        // path refreshes stats and finishes the job without rescheduling, while an error ends it
        // through onUnhandledError, also without rescheduling.
        NetworkObservableUtil.refreshWithoutAggregation(notification)
                .toObservable()
                .flatMap(refreshedNotification -> getNotificationBuilder(record, refreshedNotification).toObservable())
                .subscribe(result -> {
                    // The record id serves as notification id, so a new notification for the same
                    // record replaces the earlier one.
                    sendNotification(
                            record.getId(),
                            result.first,
                            result.second);
                }, error -> onUnhandledError(error, job), () -> {
                    Log.d(TAG, "Finishing GeneralNotificationJob.");
                    refreshMyStats();
                    jobFinished(job, false);
                });
    }

    private Single<Pair<Bitmap, NotificationCompat.Builder>> getNotificationBuilder(PushNotificationRecord record,
            Notification notification) {
        // The builder is made synchronously before the image is fetched, so the message and
        // intents don't wait on the network.
        NotificationCompat.Builder builder = createNotificationBuilder(record, notification);

        // Only the image step is asynchronous: the notification yields a bitmap, which is paired
        // with the prepared builder as (bitmap, builder), the order sendNotification takes; the
        // last map rebuilds that same pair.
        return Single.just(new Pair<>(builder, notification)).flatMap(builderNotificationPair -> getNotificationImageBitmapOrDefault(builderNotificationPair.second)
                .map(notificationImageBitmap -> new Pair<>(notificationImageBitmap, builderNotificationPair.first)))
                .map(result -> new Pair<>(result.first, result.second));
    }

    private NotificationCompat.Builder createNotificationBuilder(PushNotificationRecord record,
            Notification notification) {
        // These extras go onto the reply broadcast intent for CommentReplyReceiver on Android N
        // and later.
        Bundle extras = new Bundle();

        boolean isReplyNotification = false;
        // Only the nine comment types add ids and mark a reply notification; any other type leaves
        // just the two notification ids in extras and gets no reply action.
        switch (notification.getNotificationType()) {
            case MENTION_ITEM_COMMENT:
            case NEW_ITEM_COMMENT:
            case ALSO_ITEM_COMMENTED:
                extras.putString("PARAM_USER_ID",
                        notification.getItem().getUserId());
                extras.putString("PARAM_ITEM_ID",
                        notification.getItem().getItemId());
                isReplyNotification = true;
                break;

            case MENTION_SNUPPDATE_COMMENT:
            case NEW_SNUPPDATE_COMMENT:
            case ALSO_SNUPPDATE_COMMENTED:
                extras.putString("PARAM_USER_ID",
                        notification.getSnuppdate().getUserId());
                extras.putString("PARAM_SNUPPDATE_ID",
                        notification.getSnuppdate().getSnuppdateId());
                isReplyNotification = true;
                break;

            case MENTION_POST_COMMENT:
            case NEW_POST_COMMENT:
            case ALSO_POST_COMMENTED:
                extras.putString("PARAM_GROUP_ID",
                        notification.getPost().getGroupId());
                extras.putString("PARAM_POST_ID",
                        notification.getPost().getPostId());
                isReplyNotification = true;
                break;
        }

        SpannableStringBuilder message = PushNotificationUtil.getPushMessage(this, notification);

        // Create the notification builder and set the building parameters
        NotificationCompat.Builder builder = PushNotificationUtil
                .getNotificationBuilder(this, record.getId(), message);

        // Added for every type after the switch, so the reply intent carries them along with the
        // type's own ids.
        extras.putString("PARAM_NOTIFICATION_ID",
                notification.getNotificationId());
        extras.putInt("PARAM_NOTIFICATION_RECORD_ID",
                record.getId());

        // Tapping the notification fires this intent; before Android N it is also the reply
        // action's intent.
        PendingIntent intent = PushNotificationUtil.makeNotificationIntent(this, notification, record.getId());
        builder.setContentIntent(intent);

        if (isReplyNotification) {
            // From Android N a broadcast with the extras replaces the intent, so the reply action
            // can carry inline text through RemoteInput; before N the reply button just opens the
            // content intent.
            if (afterNougat) {
                Intent replyIntent = new Intent(this, CommentReplyReceiver.class);
                replyIntent.putExtras(extras);
                // The record id as request code gives each notification its own reply intent.
                intent = PendingIntent.getBroadcast(this, record.getId(), replyIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            }
            setReplyActionIntent(builder, intent);
        }
        return builder;
    }

    @SuppressLint("CheckResult")
    private Single<Bitmap> getNotificationImageBitmapOrDefault(@NonNull Notification notification) {

        // First image of the notification, or null when it has none; null falls back to the
        // placeholder at once.
        BaseImageObject notificationImage = IterableUtil.getFirstOrDefault(
                NotificationUtil.getNotificationImages(getApplicationContext(), notification));
        if (notificationImage == null) {
            return Single.just(getDefaultPlaceholderBitmap());
        }

        // Sets which format the refresh below fetches, so getFormat with the same size reads the
        // fresh bitmap.
        notificationImage.setRefreshFormat(DEFAULT_ICON_SIZE);

        // A failed download doesn't fail the chain; the placeholder bitmap is emitted instead, so
        // the notification is still sent.
        return NetworkObservableUtil.refreshImage(notificationImage)
                .map(merged -> merged.getFormat(DEFAULT_ICON_SIZE))
                .onErrorReturn(it -> getDefaultPlaceholderBitmap());
    }

    @Override
    public boolean onStopJob(JobParameters job) {
        // False asks the dispatcher not to reschedule the job when it is stopped early.
        return false;
    }
}

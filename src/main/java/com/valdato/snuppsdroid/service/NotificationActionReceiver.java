/*
 * Base broadcast receiver for notification buttons. onReceive stores the record id from the
 * intent, and subclasses use it to cancel the notification, drop its persisted record and build
 * follow-up notifications under the same id. Subclasses must call super.onReceive before any of
 * that.
 */
package com.valdato.snuppsdroid.service;

import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;

import androidx.annotation.StringRes;
import androidx.core.app.NotificationCompat;

import com.valdato.snuppsdroid.ValdatoApplication;

public class NotificationActionReceiver extends BroadcastReceiver {

    /**
     * -1 when the intent lacks the extra; overwritten on each onReceive.
     */
    protected int notificationRecordId;

    @Override
    public void onReceive(Context context, Intent intent) {
        notificationRecordId = intent.getIntExtra("PARAM_NOTIFICATION_RECORD_ID", -1);
    }

    protected void updatePersistence(Context context) {
        // Persistence is only updated when the application context is ValdatoApplication.
        if (context.getApplicationContext() instanceof ValdatoApplication) {
            ValdatoApplication application = (ValdatoApplication) context.getApplicationContext();
            PushNotificationsPersistence persistence = PushNotificationsPersistence.getInstance(application);
            persistence.remove(notificationRecordId);
            persistence.saveRecords();
        }
    }

    protected Notification getNotification(Context context, @StringRes int titleId) {
        // The record id is passed as notification id, matching how the job services posted it, and
        // the title string becomes the message.
        NotificationCompat.Builder builder = PushNotificationUtil.getNotificationBuilder(context, notificationRecordId, new SpannableStringBuilder(context.getString(titleId)));
        Notification notification = builder.build();
        // Adds FLAG_ONLY_ALERT_ONCE to the flags build() set.
        notification.flags |= Notification.FLAG_ONLY_ALERT_ONCE;
        return notification;
    }
}

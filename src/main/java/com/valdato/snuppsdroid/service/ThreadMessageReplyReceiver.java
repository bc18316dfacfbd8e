/*
 * Handles the inline reply broadcast from a thread message notification. It reads the typed reply
 * from RemoteInput and sends it as a text message to the thread of the user named by
 * PARAM_USER_ID. When the request succeeds or fails, it cancels the notification. super.onReceive
 * runs first, and updatePersistence runs last whether or not a reply was present.
 */
package com.valdato.snuppsdroid.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.app.RemoteInput;

import com.valdato.snuppsdroid.data.RestListener;
import com.valdato.snuppsdroid.data.UpdateRecord;
import com.valdato.snuppsdroid.model.Thread;

public class ThreadMessageReplyReceiver extends NotificationActionReceiver {


    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        // Null when the intent did not come from a RemoteInput action. In that case nothing is
        // sent.
        Bundle remoteInput = RemoteInput.getResultsFromIntent(intent);
        if (remoteInput != null) {
            CharSequence message = remoteInput.getCharSequence("PARAM_REPLY_MESSAGE");
            String userId = intent.getStringExtra("PARAM_USER_ID");
            // Only the user id is read, so the reply always goes to the plain user thread.
            Thread thread = Thread.get(userId);
            // Send the reply and cancel the notification once the request completes
            final NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
            // The notification is cancelled on both success and failure, so it does not stay after
            // a reply attempt.
            thread.sendTextMessage(message.toString(), new RestListener() {
                @Override
                public void onSuccess(UpdateRecord record) {
                    notificationManager.cancel(notificationRecordId);
                }
                @Override
                public void onFailure(UpdateRecord record) {
                    notificationManager.cancel(notificationRecordId);
                }
            });
        }
        // This runs right away, before the send request completes.
        updatePersistence(context);
    }
}

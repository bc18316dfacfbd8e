/*
 * Builds and posts the notification for an incoming thread message push. onStartJob reads the push
 * record, and startSendNotification subscribes to a chain that refreshes data over the network,
 * loads the sender's image bitmap and produces a builder. When that chain completes, stats are
 * refreshed and the job is finished. When afterNougat is false, every thread is refreshed and an
 * InboxStyle summary of the stored records in the matching group is built. Otherwise only the
 * pushed thread is refreshed and a MessagingStyle conversation with a reply action is built. In
 * both cases the content intent's bundle carries the push type, user id and listing id, so a tap
 * opens the right thread.
 */
package com.valdato.snuppsdroid.service;

import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.util.Pair;

import androidx.core.app.NotificationCompat;

import com.firebase.jobdispatcher.JobParameters;
import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.model.Group;
import com.valdato.snuppsdroid.model.Item;
import com.valdato.snuppsdroid.model.Message;
import com.valdato.snuppsdroid.model.MessageListing;
import com.valdato.snuppsdroid.model.MessageType;
import com.valdato.snuppsdroid.model.Model;
import com.valdato.snuppsdroid.model.ModelObject;
import com.valdato.snuppsdroid.model.Shelf;
import com.valdato.snuppsdroid.model.Snuppdate;
import com.valdato.snuppsdroid.model.Thread;
import com.valdato.snuppsdroid.model.ThreadListing;
import com.valdato.snuppsdroid.model.Threads;
import com.valdato.snuppsdroid.model.User;
import com.valdato.snuppsdroid.util.DateUtil;
import com.valdato.snuppsdroid.util.NetworkObservableUtil;
import com.valdato.snuppsdroid.util.StringUtil;
import com.valdato.text.SpanFormatter;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

/**
 * This job runs in response to an incoming notification for a new thread message. It displays
 * a notification using the appropriate style depending on whether a thread message or thread
 * listing message is received. It also sets up pending intents for opening the app when the
 * notification is tapped, or responding to the message inline from the notification
 * (only on Android Nougat and higher).
 *
 */
public class ThreadMessageNotificationJob extends NotificationJobService {

    @Override
    public boolean onStartJob(JobParameters job) {
        PushNotificationRecord pushNotificationRecord = getPushNotificationRecord(job);
        // A missing record leaves nothing to show, so the job ends at once and no asynchronous
        // work is started.
        if (pushNotificationRecord == null) {
            return false; // Done
        }

        Log.d(TAG, "Started RefreshNotificationJob " + job.getTag());

        startSendNotification(job, pushNotificationRecord);

        // The work continues asynchronously; jobFinished is called once it completes.
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters job) {
        // Returning false asks the dispatcher not to retry the job if it is stopped before
        // finishing.
        return false;
    }

    private void startSendNotification(JobParameters job, PushNotificationRecord pushNotificationRecord) {

        Observable<Pair<Bitmap, NotificationCompat.Builder>> notificationBuilder = getThreadObservable(pushNotificationRecord);

        // The source comes from a Single, so it emits at most one pair and then completes. The
        // notification is posted under the record id. jobFinished appears only in the completion
        // callback, so refreshMyStats runs after the notification has been sent.
        notificationBuilder
            .subscribe(
                bitmapBuilderPair -> sendNotification(pushNotificationRecord.getId(), bitmapBuilderPair.first, bitmapBuilderPair.second),
                throwable -> onUnhandledError(throwable, job),
                () -> {
                    Log.d(TAG, "Finishing ThreadMessageNotificationJob.");
                    refreshMyStats();
                    jobFinished(job, false);
                }
            );

    }

    private Observable<Pair<Bitmap, NotificationCompat.Builder>> getThreadObservable(
            PushNotificationRecord pushNotificationRecord) {

        if (!afterNougat) {
            // Refresh threads and listing threads.
            Threads threads = Threads.get();
            // The group is chosen by whether the push carries a listing id. Its stored records are
            // read before the refresh starts, and their count becomes the summary title.
            String notificationGroupId =
                    StringUtil.isNotNullNotEmpty(pushNotificationRecord.getThreadListingId()) ?
                            PushNotificationsPersistence.NOTIFICATION_GROUP_THREAD_LISTING_MESSAGES :
                            PushNotificationsPersistence.NOTIFICATION_GROUP_THREAD_MESSAGES;
            List<PushNotificationRecord> notifications = getPersistence().getNotificationGroup().get(notificationGroupId);
            // The grouped builder is created only after the thread refresh emits, so the message
            // lookups see the refreshed data.
            return NetworkObservableUtil.refreshWithoutAggregation(threads).toObservable()
                    .flatMap(updatedThreads -> getGroupedNotificationBuilder(notifications, pushNotificationRecord, updatedThreads).toObservable());
        }

        // Refresh either the listing thread or the user thread.
        final String pushThreadListingId = pushNotificationRecord.getThreadListingId();
        String pushThreadUserId = pushNotificationRecord.getThreadUserId();
        // A listing thread is keyed by both the user id and the listing id. A plain thread is
        // keyed by the user id alone.
        Thread thread = StringUtil.isNotNullNotEmpty(pushThreadListingId) ?
                ThreadListing.get(pushThreadUserId, pushThreadListingId) :
                Thread.get(pushThreadUserId);

        return NetworkObservableUtil.refreshWithoutAggregation(thread).toObservable()
                .flatMap(updatedThread -> getNotificationBuilder(pushNotificationRecord, updatedThread).toObservable());
    }

    private Single<Pair<Bitmap, NotificationCompat.Builder>> getNotificationBuilder(
            final PushNotificationRecord pushNotificationRecord,
            final Thread thread) {

        // The sender is the thread's user. The refreshed thread travels in a pair next to the
        // bitmap, so the final map step has both.
        return getUser(pushNotificationRecord.getThreadUserId())
                .flatMap(user -> getOwnerImageBitmapOrDefault(user).map(bitmap -> new Pair<>(bitmap, thread)))
                .map(bitmapThreadPair -> {
                    NotificationCompat.Builder builder = createNotificationBuilder(pushNotificationRecord, bitmapThreadPair.second);
                    return new Pair<>(bitmapThreadPair.first, builder);
                });
    }

    private Single<Pair<Bitmap, NotificationCompat.Builder>> getGroupedNotificationBuilder(
            final List<PushNotificationRecord> notifications,
            final PushNotificationRecord pushNotificationRecord,
            final Threads threads) {

        // The bitmap always comes from the pushed record's user, even though the summary may list
        // messages from several threads.
        return getUser(pushNotificationRecord.getThreadUserId())
                .flatMap(user -> getOwnerImageBitmapOrDefault(user))
                .map(bitmap -> {
                    NotificationCompat.Builder builder = createGroupedNotificationBuilder(notifications, pushNotificationRecord, threads);
                    return new Pair<>(bitmap, builder);
                });
    }

    private NotificationCompat.Builder createNotificationBuilder(PushNotificationRecord pushNotificationRecord, Thread notificationThread) {
        String pushThreadListingId = pushNotificationRecord.getThreadListingId();
        boolean isListingPush = StringUtil.isNotNullNotEmpty(pushThreadListingId);
        // The pushed message is looked up the same way the thread was chosen. Its push text
        // becomes the collapsed notification text, and its user id is put into the intent bundle.
        Message messageRecent = isListingPush ?
            MessageListing.get(pushNotificationRecord.getThreadUserId(), pushThreadListingId, pushNotificationRecord.getThreadMessageId()) :
            Message.get(pushNotificationRecord.getThreadUserId(), pushNotificationRecord.getThreadMessageId());
        CharSequence pushMessage = PushNotificationUtil.getPushMessage(this, messageRecent);

        NotificationCompat.Builder notificationBuilder = PushNotificationUtil.getNotificationBuilder(this, pushNotificationRecord.getId(), pushMessage);

        // Messages whose sender name is null are shown under this "me" label.
        NotificationCompat.MessagingStyle style = new NotificationCompat.MessagingStyle(getString(R.string.title_me));
        style.setConversationTitle(notificationThread.getDisplayName());

        // Collect up to 4 messages (stopping once about 300 characters are reached) in reverse order
        List<Message> messages = notificationThread.getMessages();
        List<Message> reverseMessages = new ArrayList<>();
        int totalLength = 0;
        // Messages are taken from index 0 until four are taken or the running length reaches 300.
        // Because the check runs before each addition, the total can go past 300. For example,
        // lengths of 120, 150 and 50 give totals of 120, 270 and 320, so three messages are shown.
        // The lengths count the HTML markup from getChatLineMessage, not just the visible text.
        for (int i = 0; i < messages.size() && reverseMessages.size() < messages.size() && reverseMessages.size() < 4 && totalLength < 300; i++) {
            Message message = messages.get(i);
            // Inserting at index 0 reverses the taken prefix, so messages.get(0) is added to the
            // style last.
            reverseMessages.add(0, message);
            totalLength += getChatLineMessage(message).length();
        }
        for (Message message : reverseMessages) {
            // fromHtml turns the escaped text or bold markup back into styled text. The timestamp
            // is shifted to local time.
            style.addMessage(Html.fromHtml(getChatLineMessage(message)), getChatLineTimestamp(message), getChatLineName(message));
        }
        notificationBuilder.setStyle(style);

        // Open the appropriate thread or listing thread depending on the push type
        Bundle intentBundle = new Bundle();
        intentBundle.putString("PARAM_PUSH_TYPE",
                isListingPush ? PushType.PUSH_TYPE_THREAD_LISTING_MESSAGE.toString() : PushType.PUSH_TYPE_THREAD_MESSAGE.toString());
        // The user id comes from the looked-up message, not from the push record.
        intentBundle.putString("PARAM_USER_ID", messageRecent.getThreadUserId());
        intentBundle.putString("PARAM_LISTING_ID", pushThreadListingId);
        // The record id is copied into the reply broadcast's extras as well.
        intentBundle.putInt("PARAM_NOTIFICATION_RECORD_ID", pushNotificationRecord.getId());
        PendingIntent pendingIntent = PushNotificationUtil.makeIntent(this, intentBundle);
        notificationBuilder.setContentIntent(pendingIntent);

        // On Nougat and later, the reply action gets its own broadcast to
        // ThreadMessageReplyReceiver. Below Nougat, the action reuses the intent that opens the
        // app. FLAG_UPDATE_CURRENT replaces the extras of an existing matching PendingIntent.
        if (afterNougat) {
            Intent replyIntent = new Intent(this, ThreadMessageReplyReceiver.class);
            replyIntent.putExtras(intentBundle);
            // The record id as request code gives each notification its own reply intent.
            pendingIntent = PendingIntent.getBroadcast(this, pushNotificationRecord.getId(), replyIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        setReplyActionIntent(notificationBuilder, pendingIntent);

        return notificationBuilder;
    }

    private NotificationCompat.Builder createGroupedNotificationBuilder(List<PushNotificationRecord> notifications, PushNotificationRecord pushNotificationRecord, Threads threads) {
        NotificationCompat.InboxStyle style = new NotificationCompat.InboxStyle();
        // The string is formatted with the number of stored records, for example 3 when three
        // pushes are in the group.
        SpannableStringBuilder contentTitle = SpanFormatter.format(getResources().getString(R.string.notification_new_messages), notifications.size());

        style.setBigContentTitle(contentTitle);
        // Each stored record adds one inbox line: its message, looked up as a listing or plain
        // message by its own listing id.
        for (PushNotificationRecord notification : notifications) {
            String pushThreadListingId = notification.getThreadListingId();
            Message message = StringUtil.isNotNullNotEmpty(pushThreadListingId) ?
                    MessageListing.get(notification.getThreadUserId(), pushThreadListingId, notification.getThreadMessageId()) :
                    Message.get(notification.getThreadUserId(), notification.getThreadMessageId());
            style.addLine(PushNotificationUtil.getPushMessage(this, message));
        }

        NotificationCompat.Builder notificationBuilder = PushNotificationUtil.getNotificationBuilder(this, pushNotificationRecord.getId(), contentTitle);
        // The summary flag and the record's group id make this notification stand for the whole
        // group.
        notificationBuilder.
                setContentTitle(contentTitle)
                .setGroup(pushNotificationRecord.getNotificationGroupId())
                .setGroupSummary(true)
                .setStyle(style);

        // Open the appropriate thread or listing thread depending on the push type
        Bundle intentBundle = new Bundle();
        // The content intent follows only the latest pushed record, and no record id is added to
        // the bundle here.
        String pushThreadListingId = pushNotificationRecord.getThreadListingId();
        intentBundle.putString("PARAM_PUSH_TYPE",
                StringUtil.isNotNullNotEmpty(pushThreadListingId) ?
                        PushType.PUSH_TYPE_THREAD_LISTING_MESSAGE.toString() :
                        PushType.PUSH_TYPE_THREAD_MESSAGE.toString());
        intentBundle.putString("PARAM_USER_ID", pushNotificationRecord.getThreadUserId());
        intentBundle.putString("PARAM_LISTING_ID", pushThreadListingId);
        notificationBuilder.setContentIntent(PushNotificationUtil.makeIntent(this, intentBundle));

        return notificationBuilder;
    }

    /**
     * Returns HTML for one chat line. Text messages use their text, HTML-escaped. Shared content is
     * shown as its bold title. A non-text message with no content type gives an empty string.
     */
    private String getChatLineMessage(Message message) {
        String chatLineText = "";
        if (message.getMessageType() == MessageType.MESSAGE_TYPE_TEXT) {
            // Escaping keeps user text literal when Html.fromHtml parses the line later.
            chatLineText = Html.escapeHtml(message.getText());
        } else {
            if (message.getMessageContentType() != null) {
                String share = "";
                Model content = message.getContent();
                // The content is cast to the model class that matches the content type. A type
                // with no case here leaves share empty, which gives an empty bold tag.
                switch (message.getMessageContentType()) {
                    case MESSAGE_CONTENT_TYPE_ITEM:
                        Item item = (Item) content;
                        share = item.isUntitled() ? getString(R.string.item_untitled_title) : item.getTitle();
                        break;
                    case MESSAGE_CONTENT_TYPE_SNUPPDATE:
                        Snuppdate snuppdate = (Snuppdate) content;
                        // A null or empty caption falls back to the generic title.
                        share = snuppdate.getCaption() != null && !snuppdate.getCaption().isEmpty() ? snuppdate.getCaption() : getString(R.string.snuppdate_title);
                        break;
                    case MESSAGE_CONTENT_TYPE_SHELF:
                        Shelf shelf = (Shelf) content;
                        share = shelf.getName();
                        break;
                    case MESSAGE_CONTENT_TYPE_USER:
                        User user = (User) content;
                        share = user.getDisplayName();
                        break;
                    case MESSAGE_CONTENT_TYPE_GROUP:
                        Group group = (Group) content;
                        share = group.getTitle();
                        break;
                    case MESSAGE_CONTENT_TYPE_POST:
                        share = getString(R.string.group_post_discussion_title);
                        break;
                }
                chatLineText = "<strong style=\"color: #000000\">" + share + "</strong>";
            }
        }
        return chatLineText;
    }

    private long getChatLineTimestamp(Message message) {
        // The created time is in server time. The delta shifts it to the device clock so the times
        // shown line up locally.
        return message.getCreated() + DateUtil.getDeltaToAddToServerTimeForLocalTime();
    }

    private String getChatLineName(Message message) {
        String chatLineName = null;
        // Messages from the session user get a null name, which MessagingStyle attributes to the
        // "me" user set on the style.
        if (!message.getUserId().equals(ModelObject.restApiManager.getSession().getUserId())) {
            chatLineName = message.getUser().getDisplayName();
        }
        return chatLineName;
    }

}

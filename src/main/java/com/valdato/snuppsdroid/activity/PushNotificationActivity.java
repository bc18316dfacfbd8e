/*
 * Routes a tapped push notification to a matching screen, using the extras on the intent that
 * launched it, then clears every notification this app has shown. onCreate and onNewIntent both
 * pass the intent to handlePushNotification. It tries the push type first, then a group
 * notification type, and otherwise opens the notifications tab. When an in-app notification id is
 * given, the record is marked actioned and saved. If its action type is missing it is refreshed
 * from the server first, and doLaunch then picks the destination from that action type.
 */
package com.valdato.snuppsdroid.activity;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.valdato.snuppsdroid.ValdatoApplication;
import com.valdato.snuppsdroid.data.RestAPIRecord;
import com.valdato.snuppsdroid.data.RestResponse;
import com.valdato.snuppsdroid.model.Group;
import com.valdato.snuppsdroid.model.Notification;
import com.valdato.snuppsdroid.model.NotificationType;
import com.valdato.snuppsdroid.model.Notifications;
import com.valdato.snuppsdroid.model.RefreshAssuredListener;
import com.valdato.snuppsdroid.model.User;
import com.valdato.snuppsdroid.service.PushNotificationsPersistence;
import com.valdato.snuppsdroid.service.PushType;
import com.valdato.snuppsdroid.ui.ActivityLauncher;
import com.valdato.snuppsdroid.ui.Params;
import com.valdato.snuppsdroid.util.LogUtil;

public class PushNotificationActivity extends AppCompatActivity {
    @Override
    public void onBackPressed() {
        // After the default back handling, the home screen is opened so the user lands inside the
        // app rather than on this routing screen.
        super.onBackPressed();
        ActivityLauncher.returnToHome(this);
    }

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);

        Intent intent = getIntent();

        handlePushNotification(intent);
    }

    @Override
    public void onNewIntent(Intent intent) {
        // A reused instance does not pass through onCreate again, so the newly delivered intent is
        // routed directly from its parameter.
        super.onNewIntent(intent);

        handlePushNotification(intent);
    }

    protected ValdatoApplication getValdatoApplication() {
        return (ValdatoApplication) getApplication();
    }

    private PushType getPushType(Intent intent) {
        Bundle extras = intent.getExtras();
        // With no extras at all the type defaults to a plain notification, which then finds no
        // notification id and opens the notifications tab.
        if (extras == null)
            return PushType.PUSH_TYPE_NOTIFICATION;

        // A null result from findByName makes handlePushNotification skip the push-type switch and
        // try the notification-type route instead.
        return PushType.findByName(extras.getString("PARAM_PUSH_TYPE"));
    }

    @Nullable
    private NotificationType getNotificationType(Intent intent) {
        Bundle extras = intent.getExtras();

        if (extras == null) {
            return null;
        }

        return NotificationType.findByName(extras.getString("PARAM_NOTIFICATION_TYPE"));
    }

    private String getUserId(Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras == null)
            return null;

        return extras.getString("PARAM_USER_ID");
    }

    private String getNotificationId(Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras == null)
            return null;

        return extras.getString("PARAM_NOTIFICATION_ID");
    }

    @Nullable
    private String getListingId(Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras == null)
            return null;

        return extras.getString("PARAM_LISTING_ID");
    }

    private void handlePushNotification(Intent intent) {
        final PushType pushType = getPushType(intent);
        final String userId = getUserId(intent);

        // Three routes are checked in order: a resolved push type, then a group notification type,
        // then the notifications tab as a last resort.
        if (pushType != null) {
            switch (pushType) {
                case PUSH_TYPE_FOLLOW_REQUEST:
                    // The stored follow-request push records are cleared and written out before
                    // any screen opens.
                    PushNotificationsPersistence.getInstance(getValdatoApplication()).clearedFollowRequests();
                    PushNotificationsPersistence.getInstance(getValdatoApplication()).saveRecords();

                    // A sender id opens that user's profile; without one the full follow-request
                    // list is shown.
                    if (userId != null) {
                        User user = User.get(userId);
                        ActivityLauncher.launchProfileNotification(this, user);
                    } else {
                        ActivityLauncher.launchFollowRequestsNotification(this);
                    }
                    break;

                case PUSH_TYPE_THREAD_MESSAGE:
                    if (userId != null) {
                        User user = User.get(userId);
                        ActivityLauncher.launchThreadNotification(this, user);
                    } else {
                        ActivityLauncher.launchHomeActivityTab(this, Params.MESSAGES_INDEX);
                    }
                    break;

                case PUSH_TYPE_THREAD_LISTING_MESSAGE:
                    final String listingId = getListingId(intent);

                    // A listing thread needs both the user id and the listing id; if either is
                    // missing the messages tab opens instead.
                    if(userId != null && listingId != null){

                        ActivityLauncher.launchThreadListing(this, userId, listingId);

                    }else{
                        ActivityLauncher.launchHomeActivityTab(this, Params.MESSAGES_INDEX);
                    }

                    break;

                case PUSH_TYPE_NOTIFICATION: {
                    String notificationId = getNotificationId(intent);
                    // Example: a notification push with PARAM_PUSH_TYPE set but no
                    // PARAM_NOTIFICATION_ID lands on the notifications tab instead of a single
                    // notification.
                    if (notificationId != null) {
                        handleNotification(notificationId);
                    } else {
                        ActivityLauncher.launchHomeActivityTab(this, Params.NOTIFICATIONS_INDEX);
                    }
                    break;
                }

                default:
                    LogUtil.error("Unknown PushType " + pushType);
                    ActivityLauncher.launchHomeActivityTab(this, Params.NOTIFICATIONS_INDEX);
                    break;
            }
        }else if (this.getNotificationType(intent) != null) {
            NotificationType notificationType = this.getNotificationType(intent);
            // Extras are non-null here, because a non-null notification type could only have been
            // read from them. The group id itself may still be null.
            String groupId = intent.getExtras().getString("PARAM_GROUP_ID");
            if (notificationType != null)
                switch (notificationType) {
                    case NEW_GROUP_MEMBER_REQUEST:
                        ActivityLauncher.launchUserListGroupMember(this, groupId);
                        break;
                    case NEW_GROUP_MEMBER_INVITED:
                        ActivityLauncher.launchGroup(this, Group.get(groupId));
                        break;
                    default:
                        LogUtil.error("for Notification Type: " + notificationType + " launched fall back method");
                        ActivityLauncher.launchHomeActivityTab(this, Params.NOTIFICATIONS_INDEX);

                }

        } else {
            LogUtil.error("Notification launched fall back method");
            ActivityLauncher.launchHomeActivityTab(this, Params.NOTIFICATIONS_INDEX);
        }

        // This runs after every branch, so all notifications shown by this app are removed once
        // any one of them is opened.
        final NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
    }

    private void handleNotification(final String notificationId) {

        final Notification notification = Notification.get(notificationId);

        // The notification is marked actioned with the newest timestamp from the notifications
        // list, and saved before any navigation happens.
        notification.setActioned(Notifications.get().getMostRecentTimestamp());
        notification.save(null);

        // Without an action type there is no destination, so the record is refreshed first. On
        // refresh failure the activity just finishes without opening anything.
        if (notification.getActionType() == null) {
            RefreshAssuredListener refreshAssuredListener = new RefreshAssuredListener() {
                @Override
                public void onRefreshSuccess(RestAPIRecord restAPIRecord) {
                    doLaunch(notification);
                }

                @Override
                public void onRefreshFailure(RestResponse restResponse) {
                    PushNotificationActivity.this.finish();
                }
            };

            notification.refreshAssured(refreshAssuredListener);
        } else {
            doLaunch(notification);
        }
    }


    private void doLaunch(Notification notification) {

        // handleNotification calls this only once an action type was present or a refresh
        // succeeded.
        switch (notification.getActionType()) {
            // Comments open the first attached target found, checking the item, then the
            // snuppdate, then the post. If none is set, nothing is launched.
            case COMMENT_NOTIFICATION_ACTION:
                if (notification.getItem() != null) {
                    ActivityLauncher.launchItemContainerSingleNotification(this, notification.getItem(), true);
                } else if (notification.getSnuppdate() != null) {
                    ActivityLauncher.launchSnuppdateNotification(this, notification.getSnuppdate(), true);
                } else if (notification.getPost() != null) {
                    ActivityLauncher.launchPost(this, notification.getPost(), false, true, false);
                }
                break;

            // Listing notifications fall through and open the same way as item notifications,
            // without the comment flag.
            case LISTING_NOTIFICATION_ACTION:

            case ITEM_NOTIFICATION_ACTION:
                ActivityLauncher.launchItemContainerSingleNotification(this, notification.getItem(), false);
                break;

            case SNUPPDATE_NOTIFICATION_ACTION:
                ActivityLauncher.launchSnuppdateNotification(this, notification.getSnuppdate(), false);
                break;

            case SHELF_NOTIFICATION_ACTION:
                ActivityLauncher.launchShelfNotification(this, notification.getShelf());
                break;

            // General notifications open no screen.
            case GENERAL_NOTIFICATION_ACTION:
                break;

            case USER_NOTIFICATION_ACTION:
                ActivityLauncher.launchProfileNotification(this, notification.getUser());
                break;

            case GROUP_POST_NOTIFICATION_ACTION:
                ActivityLauncher.launchPost(this, notification.getPost(), false, true, false);
                break;

            case GROUP_NOTIFICATION_ACTION:
                ActivityLauncher.launchGroup(this, notification.getGroup());
                break;

            default:
                LogUtil.error("for Notification: " + notification.getNotificationId() + " launched fall back method");
                ActivityLauncher.launchHomeActivityTab(this, Params.NOTIFICATIONS_INDEX);
        }
    }
}

/*
 * Shared base for jobs that turn a persisted push record into a system notification. Subclasses
 * resolve their record with getPushNotificationRecord, load models with getUser or getGroup, fetch
 * a 440 format image with one of the bitmap helpers and post with sendNotification.
 * onUnhandledError ends a job that failed. The network helpers swap errors for local objects or
 * placeholder bitmaps, so a failed download still yields a notification, and afterNougat decides
 * on inline reply and action buttons.
 */
package com.valdato.snuppsdroid.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.PendingIntent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.app.RemoteInput;

import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;
import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.ValdatoApplication;
import com.valdato.snuppsdroid.model.AvatarImageObject;
import com.valdato.snuppsdroid.model.Group;
import com.valdato.snuppsdroid.model.GroupCover;
import com.valdato.snuppsdroid.model.Item;
import com.valdato.snuppsdroid.model.ModelObject;
import com.valdato.snuppsdroid.model.NotificationJobType;
import com.valdato.snuppsdroid.model.Owner;
import com.valdato.snuppsdroid.model.Profile;
import com.valdato.snuppsdroid.model.Snuppdate;
import com.valdato.snuppsdroid.model.SnuppdateImageObject;
import com.valdato.snuppsdroid.model.Stats;
import com.valdato.snuppsdroid.model.User;
import com.valdato.snuppsdroid.model.ViewImageObject;
import com.valdato.snuppsdroid.util.LogUtil;
import com.valdato.snuppsdroid.util.NetworkObservableUtil;

import io.reactivex.Single;

import java.util.List;

public abstract class NotificationJobService extends JobService {

    protected static final String TAG = NotificationJobService.class.getCanonicalName();
    /**
     * True on Android N (API 24) and later; set once per service instance.
     */
    protected boolean afterNougat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;

    @Nullable
    protected PushNotificationRecord getPushNotificationRecord(JobParameters job) {
        Bundle extras = job.getExtras();
        if (extras == null) {
            return null;
        }

        // Index into NotificationJobType.values(); -1, the default when missing, and any value
        // past the last constant give null; for example with three constants, 0 to 2 pass and 3
        // fails.
        int jobTypeIndex = extras.getInt("PARAM_JOB_TYPE", -1);
        if (jobTypeIndex < 0 || jobTypeIndex >= NotificationJobType.values().length) {
            return null;
        }
        NotificationJobType jobType = NotificationJobType.values()[jobTypeIndex];
        if (jobType == null) {
            return null;
        }

        // Lookup the notification record by its id among the persisted PushNotificationRecords;
        // null when it has been removed since the job was scheduled.
        int recordId = extras.getInt("PARAM_NOTIFICATION_RECORD_ID",
                -1);

        PushNotificationsPersistence persistence = getPersistence();
        List<PushNotificationRecord> records = persistence.getRecords();
        // The first match wins; a record id of -1 from a missing extra matches only a record whose
        // id is -1.
        for (PushNotificationRecord record : records) {
            if (record.getId() == recordId) {
                return record;
            }
        }
        return null;
    }

    protected PushNotificationsPersistence getPersistence() {
        // Throws ClassCastException if the application isn't a ValdatoApplication.
        ValdatoApplication application = (ValdatoApplication) getApplication();
        return PushNotificationsPersistence.getInstance(application);
    }

    protected void onUnhandledError(Throwable error, JobParameters job) {
        // Defaults to no reschedule.
        onUnhandledError(error, job, false);
    }

    protected void onUnhandledError(Throwable error, JobParameters job, boolean needsReschedule) {
        LogUtil.error("An error occurred while sending notification.", error.toString());
        // Ends the job so the dispatcher isn't left waiting; needsReschedule true asks for a
        // retry.
        jobFinished(job, needsReschedule);
    }

    protected Bitmap getBitmap(@DrawableRes int drawableId) {
        // Works only for drawables that load as a BitmapDrawable; any other kind throws
        // ClassCastException.
        return ((BitmapDrawable) getResources().getDrawable(drawableId)).getBitmap();
    }

    protected void sendNotification(int notificationId, @Nullable Bitmap bitmap,
            NotificationCompat.Builder builder) {
        // Emit the notification
        final NotificationManagerCompat notificationManager = NotificationManagerCompat.from(
                NotificationJobService.this);
        NotificationCompat.WearableExtender extender = new NotificationCompat.WearableExtender();
        // A null bitmap leaves the large icon and the wearable background unset.
        if (bitmap != null) {
            extender.setBackground(bitmap);
            builder.setLargeIcon(bitmap);
        }
        builder.extend(extender);

        Notification notification = builder.build();
        // Adds FLAG_ONLY_ALERT_ONCE to the flags build() set.
        notification.flags |= Notification.FLAG_ONLY_ALERT_ONCE;
        // An id equal to an existing notification's replaces that notification.
        notificationManager.notify(notificationId, notification);
    }

    protected void setReplyActionIntent(NotificationCompat.Builder builder,
            PendingIntent replyIntent) {
        // Before N the reply button just fires the intent; from N it carries a RemoteInput, so
        // typed text comes back in the intent's results under the key PARAM_REPLY_MESSAGE.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            builder.addAction(R.drawable.icon_notifications_accessory_reply,
                    getString(R.string.action_reply),
                    replyIntent);
        } else {
            RemoteInput remoteInput = new RemoteInput.Builder(
                    "PARAM_REPLY_MESSAGE").setLabel(getString(R.string.action_reply))
                    .build();

            builder.addAction(
                    new NotificationCompat.Action.Builder(R.drawable.icon_notifications_accessory_reply,
                            getString(R.string.action_reply), replyIntent)
                            .addRemoteInput(remoteInput)
                            .build());
        }
    }

    @SuppressLint("CheckResult")
    protected Single<Profile> getUser(@NonNull String userId) {
        // Never fails: on error the local profile for the id is emitted; that fallback object is
        // fetched when the chain is built, not when the error occurs.
        return NetworkObservableUtil.refresh(Profile.get(userId))
                .onErrorReturnItem(Profile.get(userId));
    }

    @SuppressLint("CheckResult")
    protected Single<Group> getGroup(@NonNull String groupId) {
        // Same fallback for groups, so callers always get a Group, possibly stale.
        return NetworkObservableUtil.refresh(Group.get(groupId))
                .onErrorReturnItem(Group.get(groupId));
    }

    protected Single<Bitmap> getOwnerImageBitmapOrDefault(@NonNull Owner owner) {
        AvatarImageObject avatarImageObject;
        // A User supplies its own avatar; other owners get one looked up by user id and avatar id.
        if (owner instanceof User) {
            avatarImageObject = ((User) owner).getAvatar();
        } else {
            avatarImageObject = AvatarImageObject.get(owner.getUserId(), owner.getAvatarId());
        }

        // A bitmap already held for format 440 is returned without a network call.
        Bitmap bitmap = avatarImageObject.getFormat(440);
        if (bitmap != null) {
            return Single.just(bitmap);
        }

        // Download errors give the avatar placeholder rather than the general image placeholder.
        return NetworkObservableUtil.refresh(avatarImageObject)
                .map(merged -> merged.getFormat(440))
                .onErrorReturnItem(
                        getUserDefaultBitmap());
    }

    protected Single<Bitmap> getGroupCoverImageBitmapOrDefault(@NonNull Group group) {
        GroupCover groupCover = GroupCover.get(group.getGroupId(), group.getCoverId());

        // Only the memory cache is read: getFormat would start a download without a listener on a
        // miss, and the refresh below, for the same uri, would then be dropped as a duplicate.
        Bitmap bitmap = ModelObject.cacheManager.imageCache.getBitmap(groupCover.getUriForFormat(440));
        if (bitmap != null) {
            return Single.just(bitmap);
        }

        groupCover.setRefreshFormat(440);

        return NetworkObservableUtil.refreshImage(groupCover)
                .map(merged -> merged.getFormat(440))
                .onErrorReturnItem(getDefaultPlaceholderBitmap());
    }

    protected Single<Bitmap> getItemImageBitmapOrDefault(@NonNull Item item) {
        // The item's default view supplies the image; only the memory cache is checked before the
        // download, as for group covers.
        ViewImageObject itemImageObject = item.getDefaultItemView().getView();
        Bitmap itemImageBitmap = ModelObject.cacheManager.imageCache.getBitmap(
                itemImageObject.getUriForFormat(440));
        if (itemImageBitmap != null) {
            return Single.just(itemImageBitmap);
        }

        // Sets the format the refresh fetches, so getFormat(440) afterwards reads the fresh
        // bitmap.
        itemImageObject.setRefreshFormat(440);

        return NetworkObservableUtil.refreshImage(itemImageObject)
                .map(merged -> merged.getFormat(440))
                .onErrorReturn(it -> getDefaultPlaceholderBitmap());
    }

    protected Single<Bitmap> getSnuppdateImageBitmapOrDefault(@NonNull Snuppdate snuppdate) {
        SnuppdateImageObject snuppdateImageObject = snuppdate.getView();

        Bitmap bitmap = ModelObject.cacheManager.imageCache.getBitmap(
                snuppdateImageObject.getUriForFormat(440));
        if (bitmap != null) {
            return Single.just(bitmap);
        }

        snuppdateImageObject.setRefreshFormat(440);

        // Errors yield the placeholder, so this Single doesn't fail.
        return NetworkObservableUtil.refreshImage(snuppdateImageObject)
                .map(merged -> merged.getFormat(440))
                .onErrorReturnItem(getDefaultPlaceholderBitmap());
    }

    protected Bitmap getDefaultPlaceholderBitmap() {
        return getBitmap(R.drawable.icon_accessory_image_placeholder);
    }

    private Bitmap getUserDefaultBitmap() {
        return getBitmap(R.drawable.icon_accessory_placeholder_avatar60);
    }

    protected void refreshMyStats() {
        // Resets the partial and stale state of the current user's stats and then refreshes them;
        // the general job calls this once its notification is sent.
        Stats stats = Stats.get(User.getMe().getUserId());
        stats.resetPartialAndStale();
        stats.refresh();
    }
}

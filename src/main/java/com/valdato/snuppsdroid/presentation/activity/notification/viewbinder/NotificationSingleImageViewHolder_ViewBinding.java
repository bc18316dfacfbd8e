/*
 * Links the holder's view fields to the views of the row by id, and on unbind clears them again.
 * The constructor fills each field once on the UI thread, and unbind can run only once.
 */
package com.valdato.snuppsdroid.presentation.activity.notification.viewbinder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.widget.SuperImageView;

public class NotificationSingleImageViewHolder_ViewBinding implements Unbinder {
    private NotificationSingleImageViewHolder target;

    @UiThread
    public NotificationSingleImageViewHolder_ViewBinding(NotificationSingleImageViewHolder target, View source) {
        this.target = target;

        // Each lookup throws an IllegalStateException naming the field when the id is missing from
        // the row, or, for the typed lookups, when the view has another type.
        target.userImage = Utils.findRequiredViewAsType(source, R.id.user_image, "field 'userImage'", SuperImageView.class);
        target.targetImage = Utils.findRequiredViewAsType(source, R.id.target_image, "field 'targetImage'", SuperImageView.class);
        target.notificationText = Utils.findRequiredViewAsType(source, R.id.notification_text, "field 'notificationText'", TextView.class);
        // avatarShadow is kept as a plain View, so this lookup has no type check.
        target.avatarShadow = Utils.findRequiredView(source, R.id.avatar_shadow, "field 'avatarShadow'");
        target.userImageFront = Utils.findRequiredViewAsType(source, R.id.user_image_front, "field 'userImageFront'", SuperImageView.class);
        target.activityBadge = Utils.findRequiredViewAsType(source, R.id.activity_badge, "field 'activityBadge'", SuperImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NotificationSingleImageViewHolder target = this.target;
        // A second unbind fails here because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the holder's references to the row's views; the setters must
        // not be called after this.
        target.userImage = null;
        target.targetImage = null;
        target.notificationText = null;
        target.avatarShadow = null;
        target.userImageFront = null;
        target.activityBadge = null;
    }
}

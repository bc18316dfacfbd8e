/*
 * Implements the ButterKnife Unbinder for NotificationFollowStatusViewHolder. The constructor
 * finds each bound view in source by id and stores it in the holder's package-private fields, and
 * unbind sets those fields back to null. Construction and unbind must happen once each, in that
 * order.
 */
package com.valdato.snuppsdroid.presentation.activity.notification.viewbinder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.widget.FollowButton;
import com.valdato.snuppsdroid.widget.SuperImageView;

public class NotificationFollowStatusViewHolder_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which marks the bindings as cleared.
     */
    private NotificationFollowStatusViewHolder target;

    @UiThread
    public NotificationFollowStatusViewHolder_ViewBinding(NotificationFollowStatusViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type. The
        // quoted field name is used in that error message.
        target.userImage = Utils.findRequiredViewAsType(source, R.id.user_image, "field 'userImage'", SuperImageView.class);
        target.followButton = Utils.findRequiredViewAsType(source, R.id.follow_button, "field 'followButton'", FollowButton.class);
        target.notificationText = Utils.findRequiredViewAsType(source, R.id.notification_text, "field 'notificationText'", TextView.class);
        target.cardHeaderLayout = Utils.findRequiredViewAsType(source, R.id.card_header_layout, "field 'cardHeaderLayout'", ConstraintLayout.class);
        // avatarShadow is a plain View, so only its presence is checked, not its type.
        target.avatarShadow = Utils.findRequiredView(source, R.id.avatar_shadow, "field 'avatarShadow'");
        target.userImageFront = Utils.findRequiredViewAsType(source, R.id.user_image_front, "field 'userImageFront'", SuperImageView.class);
        target.activityBadge = Utils.findRequiredViewAsType(source, R.id.activity_badge, "field 'activityBadge'", SuperImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NotificationFollowStatusViewHolder target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The field is cleared before the views, and the local copy is what the view fields are
        // nulled through.
        this.target = null;

        target.userImage = null;
        target.followButton = null;
        target.notificationText = null;
        target.cardHeaderLayout = null;
        target.avatarShadow = null;
        target.userImageFront = null;
        target.activityBadge = null;
    }
}

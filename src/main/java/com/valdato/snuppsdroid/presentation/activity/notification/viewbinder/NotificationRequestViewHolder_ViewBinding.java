/*
 * Connects the fields of NotificationRequestViewHolder to the views of an inflated request row and
 * disconnects them again. Each lookup fails if its id is missing or its view has another type, and
 * the error names the field. unbind throws on a second call, because it clears target before
 * nulling the fields.
 */
package com.valdato.snuppsdroid.presentation.activity.notification.viewbinder;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.widget.SuperImageView;

public class NotificationRequestViewHolder_ViewBinding implements Unbinder {
  private NotificationRequestViewHolder target;

  @UiThread
  public NotificationRequestViewHolder_ViewBinding(NotificationRequestViewHolder target,
      View source) {
    this.target = target;

    target.userImage = Utils.findRequiredViewAsType(source, R.id.user_image, "field 'userImage'", SuperImageView.class);
    // The two buttons and the container that holds them are bound separately: the holder hides the
    // container but wires its listeners on the buttons.
    target.requestAffirmative = Utils.findRequiredViewAsType(source, R.id.request_affirmative, "field 'requestAffirmative'", ImageButton.class);
    target.requestNegative = Utils.findRequiredViewAsType(source, R.id.request_negative, "field 'requestNegative'", ImageButton.class);
    target.targetButtonsContainer = Utils.findRequiredViewAsType(source, R.id.target_buttons_container, "field 'targetButtonsContainer'", ConstraintLayout.class);
    target.resultView = Utils.findRequiredViewAsType(source, R.id.request_result, "field 'resultView'", SuperImageView.class);
    target.notificationText = Utils.findRequiredViewAsType(source, R.id.notification_text, "field 'notificationText'", TextView.class);
    target.timeText = Utils.findRequiredViewAsType(source, R.id.time_text, "field 'timeText'", TextView.class);
    target.cardHeaderLayout = Utils.findRequiredViewAsType(source, R.id.card_header_layout, "field 'cardHeaderLayout'", ConstraintLayout.class);
    target.activityBadge = Utils.findRequiredViewAsType(source, R.id.activity_badge, "field 'activityBadge'", SuperImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies target to a local, so the fields can still be cleared after this.target is set to
    // null.
    NotificationRequestViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here, so a new field has to be added in both
    // places.
    target.userImage = null;
    target.requestAffirmative = null;
    target.requestNegative = null;
    target.targetButtonsContainer = null;
    target.resultView = null;
    target.notificationText = null;
    target.timeText = null;
    target.cardHeaderLayout = null;
    target.activityBadge = null;
  }
}

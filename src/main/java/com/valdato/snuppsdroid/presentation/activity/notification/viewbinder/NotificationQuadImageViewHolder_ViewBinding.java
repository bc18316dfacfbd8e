/*
 * Connects the fields of NotificationQuadImageViewHolder to the views of an inflated row and later
 * disconnects them. The constructor looks up each id under source, checks its type and stores the
 * view on the holder. unbind nulls every field and forgets the holder, so it can run only once.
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
import com.valdato.snuppsdroid.widget.SuperImageView;

public class NotificationQuadImageViewHolder_ViewBinding implements Unbinder {
  private NotificationQuadImageViewHolder target;

  @UiThread
  public NotificationQuadImageViewHolder_ViewBinding(NotificationQuadImageViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has another type, and the
    // string names the field in that error.
    target.userImage = Utils.findRequiredViewAsType(source, R.id.user_image, "field 'userImage'", SuperImageView.class);
    target.imageTL = Utils.findRequiredViewAsType(source, R.id.image_TL, "field 'imageTL'", SuperImageView.class);
    target.imageBL = Utils.findRequiredViewAsType(source, R.id.image_BL, "field 'imageBL'", SuperImageView.class);
    target.imageTR = Utils.findRequiredViewAsType(source, R.id.image_TR, "field 'imageTR'", SuperImageView.class);
    target.imageBR = Utils.findRequiredViewAsType(source, R.id.image_BR, "field 'imageBR'", SuperImageView.class);
    target.targetImagesContainer = Utils.findRequiredViewAsType(source, R.id.target_images_container, "field 'targetImagesContainer'", ConstraintLayout.class);
    target.notificationText = Utils.findRequiredViewAsType(source, R.id.notification_text, "field 'notificationText'", TextView.class);
    target.cardHeaderLayout = Utils.findRequiredViewAsType(source, R.id.card_header_layout, "field 'cardHeaderLayout'", ConstraintLayout.class);
    target.activityBadge = Utils.findRequiredViewAsType(source, R.id.activity_badge, "field 'activityBadge'", SuperImageView.class);
    // The list reuses the same four ids, so its entries are the very view objects held by the
    // single fields, in the order image_TL, image_TR, image_BL, image_BR. listFilteringNull drops
    // null entries, but required lookups never yield one.
    target.imageViews = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.image_TL, "field 'imageViews'", SuperImageView.class),
        Utils.findRequiredViewAsType(source, R.id.image_TR, "field 'imageViews'", SuperImageView.class),
        Utils.findRequiredViewAsType(source, R.id.image_BL, "field 'imageViews'", SuperImageView.class),
        Utils.findRequiredViewAsType(source, R.id.image_BR, "field 'imageViews'", SuperImageView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationQuadImageViewHolder target = this.target;
    // A second call throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field, including the list, is released so the holder keeps no reference to the layout's
    // views; a field added in the constructor must also be cleared here.
    target.userImage = null;
    target.imageTL = null;
    target.imageBL = null;
    target.imageTR = null;
    target.imageBR = null;
    target.targetImagesContainer = null;
    target.notificationText = null;
    target.cardHeaderLayout = null;
    target.activityBadge = null;
    target.imageViews = null;
  }
}

/*
 * Binds a general notification to a row with a title, the acting user's avatar or a fixed system
 * avatar when there is no user, images in the four image slots, and a badge chosen by notification
 * type. Text, images and badge all come from NotificationUtil, which reads the model. This binder
 * only places those results and wires three optional listeners, each of which receives this binder
 * on click.
 */
package com.valdato.snuppsdroid.presentation.activity.notification.viewbinder;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.View;

import androidx.annotation.Nullable;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.adapter.builder.ModelDataBinder;
import com.valdato.snuppsdroid.model.Notification;
import com.valdato.snuppsdroid.presentation.activity.notification.NotificationUtil;
import com.valdato.snuppsdroid.util.StringUtil;
import com.valdato.snuppsdroid.viewholder.ViewHolderClickListener;

public class NotificationQuadImageViewBinder extends ModelDataBinder<Notification, NotificationQuadImageViewHolder> {

  @Nullable
  private ViewHolderClickListener<NotificationQuadImageViewBinder> notificationImageClickListener;

  @Nullable
  private ViewHolderClickListener<NotificationQuadImageViewBinder> userClickListener;

  @Nullable
  private ViewHolderClickListener<NotificationQuadImageViewBinder> clickListener;

  public NotificationQuadImageViewBinder(Notification modelData) {
    super(modelData);
  }

  @Override
  public int getLayoutRes() {
    return NotificationQuadImageViewHolder.DEFAULT_LAYOUT_RESOURCE;
  }

  @Override
  public NotificationQuadImageViewHolder newViewHolder(View root) {
    return new NotificationQuadImageViewHolder(root);
  }

  @Override
  public void bindViewHolder(NotificationQuadImageViewHolder viewHolder) {
    // The row's context lets NotificationUtil resolve images for this notification.
    final Context context = viewHolder.itemView.getContext();

    setNotificationTitle(viewHolder);
    setNotificationUserImage(viewHolder);
    viewHolder.setNotificationImages(NotificationUtil.getNotificationImages(context, getModel()));
    viewHolder.setBadge(NotificationUtil.getNotificationBadgeResourceId(getModel().getNotificationType()));

    // A null listener field clears the view's listener, so a reused holder keeps none from its
    // previous row.
    viewHolder.setOnUserClickListener(userClickListener == null ? null : v -> userClickListener.onClick(v, NotificationQuadImageViewBinder.this));
    viewHolder.setOnNotificationClickListener(clickListener == null ? null : v -> clickListener.onClick(v, NotificationQuadImageViewBinder.this));

    // This listener is attached to the container around all four images, so a tap on any one of
    // them reports the same binder.
    viewHolder.setOnQuadImageClickListener(notificationImageClickListener == null ? null : v -> notificationImageClickListener.onClick(v, NotificationQuadImageViewBinder.this));
  }

  public void setOnNotificationImageClickListener(@Nullable ViewHolderClickListener<NotificationQuadImageViewBinder> notificationImageClickListener) {
    this.notificationImageClickListener = notificationImageClickListener;
  }

  public void setOnUserClickListener(@Nullable ViewHolderClickListener<NotificationQuadImageViewBinder> userClickListener) {
    this.userClickListener = userClickListener;
  }

  public void setOnNotificationClickListener(@Nullable ViewHolderClickListener<NotificationQuadImageViewBinder> clickListener) {
    this.clickListener = clickListener;
  }

  /**
   * When there is no user, the image model is first set to null and then the fixed system avatar
   * drawable is shown.
   */
  private void setNotificationUserImage(NotificationQuadImageViewHolder viewHolder) {
    if (getModel().getUser() != null) {
      viewHolder.setUserImage(getModel().getUser().getAvatar());
    } else {
      viewHolder.setUserImage(null);
      viewHolder.setUserImage(R.drawable.icon_activity_system_avatar);
    }
  }

  /**
   * When StringUtil.isNullOrWhitespace accepts the text, an empty string is set instead. This
   * still overwrites the title a reused holder showed for another row.
   */
  private void setNotificationTitle(NotificationQuadImageViewHolder viewHolder) {
    final SpannableStringBuilder userText = NotificationUtil.getNotificationText(viewHolder.itemView.getContext(), getModel());
    if (StringUtil.isNullOrWhitespace(userText)) {
      viewHolder.setNotificationTitle("");
    } else {
      viewHolder.setNotificationTitle(userText);
    }
  }

}

/*
 * Binds one group membership request to a notification row: the requester's avatar, a message with
 * the user name and group title in bold, a group badge, and either accept and decline buttons or
 * the result icon. The answer lives in the accepted field, so each bind restores the right status
 * on whatever holder it is given, while the click handlers forward the tap and switch the icon at
 * once. Listeners are read when the row is bound, so they must be set before binding to take
 * effect.
 */
package com.valdato.snuppsdroid.presentation.activity.notification.viewbinder;

import android.content.res.Resources;
import android.graphics.Typeface;
import android.text.Spanned;
import android.text.SpannableStringBuilder;
import android.view.View;

import androidx.annotation.Nullable;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.adapter.builder.ModelDataBinder;
import com.valdato.snuppsdroid.model.Group;
import com.valdato.snuppsdroid.model.GroupMember;
import com.valdato.snuppsdroid.model.User;
import com.valdato.snuppsdroid.ui.CustomTypefaceSpan;
import com.valdato.snuppsdroid.viewholder.ViewHolderClickListener;

public class NotificationGroupRequestViewBinder extends ModelDataBinder<GroupMember, NotificationRequestViewHolder> {

  @Nullable
  private ViewHolderClickListener<NotificationGroupRequestViewBinder> userClickListener;

  @Nullable
  private ViewHolderClickListener<NotificationGroupRequestViewBinder> clickListener;

  @Nullable
  private ViewHolderClickListener<NotificationGroupRequestViewBinder> onAcceptListener;

  @Nullable
  private ViewHolderClickListener<NotificationGroupRequestViewBinder> onDeclineListener;

  /**
   * Kept on the binder rather than on the holder, so the answer survives scrolling and rebinding.
   */
  private Boolean accepted; // null until this request is answered

  public NotificationGroupRequestViewBinder(GroupMember member) {
    super(member);
  }

  @Override
  public int getLayoutRes() {
    return NotificationRequestViewHolder.DEFAULT_LAYOUT_RESOURCE;
  }

  @Override
  public NotificationRequestViewHolder newViewHolder(View root) {
    return new NotificationRequestViewHolder(root);
  }

  @Override
  public void bindViewHolder(NotificationRequestViewHolder viewHolder) {
    final User user = getModel().getUser();
    final Group group = Group.get(getModel().getGroupId());

    viewHolder.setUserImage(user.getAvatar());
    setNotificationTitle(viewHolder, group, user);
    // Every bind sets the status from this request's own answer, because a recycled holder may
    // still show an accepted or declined icon from another row.
    if (accepted == null) {
      viewHolder.setShowRequestButtons();
    } else if (accepted) {
      viewHolder.setShowAcceptedStatus();
    } else {
      viewHolder.setShowDeclineStatus();
    }
    viewHolder.setBadge(R.drawable.icon_activity_badge_group);

    // A null field passes null, which removes the listener a reused holder still had from its
    // previous row.
    viewHolder.setOnUserClickListener(userClickListener == null ? null : v -> userClickListener.onClick(v, NotificationGroupRequestViewBinder.this));
    viewHolder.setOnNotificationClickListener(clickListener == null ? null : v -> clickListener.onClick(v, NotificationGroupRequestViewBinder.this));

    // Accept and decline go through the handlers below, so the status changes on tap without
    // waiting for a rebind.
    viewHolder.setOnAcceptClickListener(onAcceptListener == null ? null : v -> onAcceptClickHandler(viewHolder, v));
    viewHolder.setOnDeclineClickListener(onDeclineListener == null ? null : v -> onDeclineClickHandler(viewHolder, v));
  }

  public void setOnUserClickListener(@Nullable ViewHolderClickListener<NotificationGroupRequestViewBinder> userClickListener) {
    this.userClickListener = userClickListener;
  }

  public void setOnNotificationClickListener(@Nullable ViewHolderClickListener<NotificationGroupRequestViewBinder> clickListener) {
    this.clickListener = clickListener;
  }

  public void setOnAcceptClickListener(@Nullable ViewHolderClickListener<NotificationGroupRequestViewBinder> onAcceptListener) {
    this.onAcceptListener = onAcceptListener;
  }

  public void setOnDeclineClickListener(@Nullable ViewHolderClickListener<NotificationGroupRequestViewBinder> onDeclineListener) {
    this.onDeclineListener = onDeclineListener;
  }

  /**
   * Calls the listener first, then records true and shows the accepted icon; if the listener
   * throws, neither of those steps runs.
   */
  private void onAcceptClickHandler(NotificationRequestViewHolder holder, View view) {
    onAcceptListener.onClick(view, NotificationGroupRequestViewBinder.this);
    accepted = true;
    holder.setShowAcceptedStatus();
  }

  /**
   * Same as onAcceptClickHandler, but records false and shows the declined icon.
   */
  private void onDeclineClickHandler(NotificationRequestViewHolder holder, View view) {
    onDeclineListener.onClick(view, NotificationGroupRequestViewBinder.this);
    accepted = false;
    holder.setShowDeclineStatus();
  }

  /**
   * Uses two span objects because setting the same span instance a second time moves it instead of
   * adding another range.
   */
  private void setNotificationTitle(NotificationRequestViewHolder holder, Group target, User user) {
    final SpannableStringBuilder format = new SpannableStringBuilder();
    final CustomTypefaceSpan displayNameFormat =
            new CustomTypefaceSpan(Typeface.create("sans-serif", Typeface.BOLD));
    final CustomTypefaceSpan snuppNameFormat =
            new CustomTypefaceSpan(Typeface.create("sans-serif", Typeface.BOLD));

    final Resources resources = holder.itemView.getResources();
    // A null title becomes empty, so the message never reads null and the length used below is
    // defined.
    final String targetTitle = target.getTitle() == null ? "" : target.getTitle();
    format.append(resources.getString(R.string.notification_group_request_message, user.getDisplayName(), targetTitle));
    // Bold the user name at the start and the group title at the end of the message
    format.setSpan(displayNameFormat, 0, user.getDisplayName().length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
    // The offsets are counted, not searched for, so they match only if the resource text starts
    // with the display name and ends with the title. Example: the name Ann spans 0..3, and the
    // title Cats in a 22-character message spans 18..22. An empty title gives a zero-length span
    // at the end.
    format.setSpan(snuppNameFormat, format.length() - targetTitle.length(), format.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

    // Group requests show no time here, and passing null also hides a time left behind by a reused
    // row.
    holder.setNotificationSubtitle(null);
    holder.setNotificationTitle(format);
  }

}

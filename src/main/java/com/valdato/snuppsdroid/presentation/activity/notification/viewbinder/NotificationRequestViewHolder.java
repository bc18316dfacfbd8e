/*
 * Holds the views of a request row: an avatar, a text line, a time line, a badge, and a status
 * area that shows either the accept and decline buttons or a single result icon. The binder drives
 * the status area through the show methods, each of which sets the visibility of both the buttons
 * container and the result view, so no earlier state lingers on a reused holder. Click listeners
 * go onto the avatar, the whole row and the two buttons. ButterKnife fills the fields in the
 * constructor.
 */
package com.valdato.snuppsdroid.presentation.activity.notification.viewbinder;

import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.model.BaseImageObject;
import com.valdato.snuppsdroid.widget.SuperImageView;

public class NotificationRequestViewHolder extends RecyclerView.ViewHolder {

  @SuppressWarnings("WeakerAccess")
  @LayoutRes
  public static final int DEFAULT_LAYOUT_RESOURCE = R.layout.notification_request_layout_new;

  @BindView(R.id.user_image)
  SuperImageView userImage;

  @BindView(R.id.request_affirmative)
  ImageButton requestAffirmative;

  @BindView(R.id.request_negative)
  ImageButton requestNegative;

  @BindView(R.id.target_buttons_container)
  ConstraintLayout targetButtonsContainer;

  @BindView(R.id.request_result)
  SuperImageView resultView;

  @BindView(R.id.notification_text)
  TextView notificationText;

  @BindView(R.id.time_text)
  TextView timeText;

  @BindView(R.id.card_header_layout)
  ConstraintLayout cardHeaderLayout;

  @BindView(R.id.activity_badge)
  SuperImageView activityBadge;

  public NotificationRequestViewHolder(View itemView) {
    super(itemView);
    ButterKnife.bind(this, itemView);
  }

  public void setUserImage(@DrawableRes int idRes) {
    userImage.setImageResource(idRes);
  }

  public void setUserImage(@Nullable BaseImageObject image) {
    userImage.setModel(image);
  }

  public void setBadge(@DrawableRes int idRes) {
    activityBadge.setImageResource(idRes);
  }

  /**
   * Hides the buttons and shows the accepted icon; setShowDeclineStatus differs only in the
   * drawable it shows.
   */
  public void setShowAcceptedStatus() {
    targetButtonsContainer.setVisibility(View.GONE);
    resultView.setVisibility(View.VISIBLE);
    resultView.setImageResource(R.drawable.icon_activity_follow_request_accepted);
  }

  public void setShowDeclineStatus() {
    targetButtonsContainer.setVisibility(View.GONE);
    resultView.setVisibility(View.VISIBLE);
    resultView.setImageResource(R.drawable.icon_activity_follow_request_declined);
  }

  /**
   * Unlike the other status methods, this one leaves nothing visible in the status area.
   */
  public void hideStatus() {
    targetButtonsContainer.setVisibility(View.GONE);
    resultView.setVisibility(View.GONE);
  }

  /**
   * The pending state, in which the user can still answer.
   */
  public void setShowRequestButtons() {
    targetButtonsContainer.setVisibility(View.VISIBLE);
    resultView.setVisibility(View.GONE);
  }

  public void setNotificationTitle(String title) {
    notificationText.setText(title);
  }

  /**
   * Null hides the time text and a non-null value shows it, so a recycled holder shows its own.
   */
  public void setNotificationSubtitle(@Nullable String time) {
    if (time == null) {
      timeText.setVisibility(View.GONE);
    } else {
      timeText.setText(time);
      timeText.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Takes a SpannableStringBuilder so the bold spans built by the binder reach the TextView; the
   * String overload carries plain text.
   */
  public void setNotificationTitle(SpannableStringBuilder title) {
    notificationText.setText(title);
  }

  public void setOnUserClickListener(@Nullable View.OnClickListener onClickListener) {
    userImage.setOnClickListener(onClickListener);
  }

  /**
   * Taps on the avatar and on the buttons go to their own listeners, and other taps on the row
   * reach this one.
   */
  public void setOnNotificationClickListener(@Nullable View.OnClickListener onClickListener) {
    itemView.setOnClickListener(onClickListener);
  }

  /**
   * Passing null removes the listener from a reused holder.
   */
  public void setOnAcceptClickListener(@Nullable View.OnClickListener onClickListener) {
    requestAffirmative.setOnClickListener(onClickListener);
  }

  public void setOnDeclineClickListener(@Nullable View.OnClickListener onClickListener) {
    requestNegative.setOnClickListener(onClickListener);
  }
}

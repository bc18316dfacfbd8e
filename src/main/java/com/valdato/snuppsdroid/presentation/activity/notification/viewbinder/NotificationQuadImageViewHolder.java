/*
 * Holds the views of a notification row: an avatar, a text line, a badge and a two-by-two grid of
 * images. It also offers the setters the binder calls on each bind. ButterKnife fills the
 * annotated fields in the constructor, so every setter relies on the inflated layout containing
 * all the listed ids.
 */
package com.valdato.snuppsdroid.presentation.activity.notification.viewbinder;

import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.model.BaseImageObject;
import com.valdato.snuppsdroid.widget.SuperImageView;

import java.util.List;

public class NotificationQuadImageViewHolder extends RecyclerView.ViewHolder {

  @SuppressWarnings("WeakerAccess")
  @LayoutRes
  public static final int DEFAULT_LAYOUT_RESOURCE = R.layout.notification_quad_image_layout;

  @BindView(R.id.user_image)
  SuperImageView userImage;

  @BindView(R.id.image_TL)
  SuperImageView imageTL;

  @BindView(R.id.image_BL)
  SuperImageView imageBL;

  @BindView(R.id.image_TR)
  SuperImageView imageTR;

  @BindView(R.id.image_BR)
  SuperImageView imageBR;

  /**
   * A list of the same four views in annotation order, which is the order setNotificationImages
   * fills them.
   */
  @BindViews({R.id.image_TL, R.id.image_TR, R.id.image_BL, R.id.image_BR})
  List<SuperImageView> imageViews;

  @BindView(R.id.target_images_container)
  ConstraintLayout targetImagesContainer;

  @BindView(R.id.notification_text)
  TextView notificationText;

  @BindView(R.id.activity_badge)
  SuperImageView activityBadge;

  @BindView(R.id.card_header_layout)
  ConstraintLayout cardHeaderLayout;

  public NotificationQuadImageViewHolder(View itemView) {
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
   * Every slot is cleared first, so a reused holder shows no images from its last row. Images then
   * fill the slots from index 0. For example, two images fill the first two list entries and leave
   * the other two empty. The list has four entries, so images must hold at most four.
   */
  public void setNotificationImages(List<BaseImageObject> images) {
    for (SuperImageView imageView : imageViews) {
      imageView.setModel(null);
    }
    for (int i = 0; i < images.size(); i++) {
      imageViews.get(i).setModel(images.get(i));
    }
  }

  public void setNotificationTitle(String title) {
    notificationText.setText(title);
  }

  public void setNotificationTitle(SpannableStringBuilder title) {
    notificationText.setText(title);
  }

  public void setOnUserClickListener(@Nullable View.OnClickListener onClickListener) {
    userImage.setOnClickListener(onClickListener);
  }

  /**
   * The whole row is the click target for the general notification listener.
   */
  public void setOnNotificationClickListener(@Nullable View.OnClickListener onClickListener) {
    itemView.setOnClickListener(onClickListener);
  }

  public void setOnQuadImageClickListener(@Nullable View.OnClickListener onClickListener) {
    targetImagesContainer.setOnClickListener(onClickListener);
  }
}

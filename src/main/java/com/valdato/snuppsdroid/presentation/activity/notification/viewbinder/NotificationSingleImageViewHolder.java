/*
 * Holds the views of a single-image notification row, looked up by ButterKnife in the constructor,
 * and exposes setters that the binder calls on each bind. The avatar area has a back image and a
 * front image; setFirstUserImage shows or hides the front one together with its shadow and resizes
 * the back one. The target image collapses when no image is given. The three click setters attach
 * to the avatar, the whole row and the target image.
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
import butterknife.ButterKnife;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.model.BaseImageObject;
import com.valdato.snuppsdroid.util.DisplayUtil;
import com.valdato.snuppsdroid.widget.SuperImageView;

public class NotificationSingleImageViewHolder extends RecyclerView.ViewHolder {

    /**
     * Same layout the binder returns from getLayoutRes.
     */
    @LayoutRes
    public static final int DEFAULT_LAYOUT_RESOURCE = R.layout.notification_single_image_layout;

    @BindView(R.id.user_image)
    SuperImageView userImage;

    @BindView(R.id.target_image)
    SuperImageView targetImage;

    @BindView(R.id.notification_text)
    TextView notificationText;

    @BindView(R.id.avatar_shadow)
    View avatarShadow;

    @BindView(R.id.user_image_front)
    SuperImageView userImageFront;

    @BindView(R.id.activity_badge)
    SuperImageView activityBadge;

    /**
     * Every view field stays null until ButterKnife.bind fills it, so no setter may run before the
     * constructor returns.
     */
    public NotificationSingleImageViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void setUserImage(@DrawableRes int imageResId) {
        userImage.setImageResource(imageResId);
    }

    public void setUserImage(@Nullable BaseImageObject imageObject) {
        userImage.setModel(imageObject);
    }

    public void setBadge(@DrawableRes int imageResId) {
        activityBadge.setImageResource(imageResId);
    }

    /**
     * Visibility is set in both branches because holders are reused; GONE also takes the image out
     * of the layout, not just out of sight.
     */
    public void setNotificationImage(@Nullable BaseImageObject imageObject) {
        if (imageObject == null) {
            targetImage.setVisibility(View.GONE);
        } else {
            targetImage.setVisibility(View.VISIBLE);
            targetImage.setModel(imageObject);
        }
    }

    public void setNotificationTitle(String title) {
        notificationText.setText(title);
    }

    public void setNotificationTitle(SpannableStringBuilder builder) {
        notificationText.setText(builder);
    }

    public void setOnUserClickListener(View.OnClickListener clickListener) {
        userImage.setOnClickListener(clickListener);
    }

    public void setOnNotificationClickListener(View.OnClickListener clickListener) {
        itemView.setOnClickListener(clickListener);
    }

    public void setOnNotificationImageClickListener(View.OnClickListener clickListener) {
        targetImage.setOnClickListener(clickListener);
    }

    /**
     * A non-null model shows the front avatar and its shadow and shrinks the back avatar to 30dp;
     * null hides both and restores the back avatar to 44dp.
     */
    public void setFirstUserImage(@Nullable BaseImageObject imageObject) {
        userImageFront.setModel(imageObject);
        if (imageObject == null) {
            userImageFront.setVisibility(View.GONE);
            avatarShadow.setVisibility(View.GONE);
            setAvatarSize(44);
        } else {
            userImageFront.setVisibility(View.VISIBLE);
            avatarShadow.setVisibility(View.VISIBLE);
            setAvatarSize(30);
        }
    }

    /**
     * Converts dp to pixels for this screen and writes the same value to width and height; the
     * cast requires userImage's layout params to be ConstraintLayout params, or a
     * ClassCastException is thrown.
     */
    private void setAvatarSize(int sizeInDp) {
        int sizeInPx = DisplayUtil.dpToPx(itemView.getContext(), sizeInDp);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) userImage.getLayoutParams();
        layoutParams.width = sizeInPx;
        layoutParams.height = sizeInPx;
        // Setting the params back is what requests a new layout, so the new size takes effect.
        userImage.setLayoutParams(layoutParams);
    }
}

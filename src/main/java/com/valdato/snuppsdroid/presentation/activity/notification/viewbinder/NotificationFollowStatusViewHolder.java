/*
 * Holds the views of a follow-status notification row and offers the setters its binder calls:
 * avatar by model or drawable, badge, title, follow button state, click listeners and an optional
 * front avatar. ButterKnife binds the views in the constructor, using the ids in
 * DEFAULT_LAYOUT_RESOURCE. setFirstUserImage also switches the row between a single avatar and a
 * stacked pair. It does this by showing or hiding the front image and its shadow and by resizing
 * the main avatar.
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
import com.valdato.snuppsdroid.model.FollowedState;
import com.valdato.snuppsdroid.util.DisplayUtil;
import com.valdato.snuppsdroid.widget.FollowButton;
import com.valdato.snuppsdroid.widget.SuperImageView;

public class NotificationFollowStatusViewHolder extends RecyclerView.ViewHolder {

    /**
     * The status binder's getLayoutRes returns this layout, so it must contain every id bound
     * below.
     */
    @LayoutRes
    public static final int DEFAULT_LAYOUT_RESOURCE = R.layout.notification_follow_status_layout;

    @BindView(R.id.user_image)
    SuperImageView userImage;

    @BindView(R.id.follow_button)
    FollowButton followButton;

    @BindView(R.id.notification_text)
    TextView notificationText;

    @BindView(R.id.card_header_layout)
    ConstraintLayout cardHeaderLayout;

    @BindView(R.id.avatar_shadow)
    View avatarShadow;

    @BindView(R.id.user_image_front)
    SuperImageView userImageFront;

    @BindView(R.id.activity_badge)
    SuperImageView activityBadge;

    /**
     * Every field is looked up as a required view, so a layout missing any of these ids fails here
     * rather than at first use.
     */
    public NotificationFollowStatusViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void setUserImage(@DrawableRes int drawable) {
        userImage.setImageResource(drawable);
    }

    public void setBadge(@DrawableRes int drawable) {
        activityBadge.setImageResource(drawable);
    }

    /**
     * Accepts null, which the binder passes before it sets the system avatar drawable.
     */
    public void setUserImage(@Nullable BaseImageObject model) {
        userImage.setModel(model);
    }

    public void setFollowStatus(@Nullable FollowedState followStatus) {
        // No Followed State, means we should hide the button
        if (followStatus == null) {
            followButton.setVisibility(View.GONE);
            return;
        }

        // Visibility is set again on every call, because a recycled holder may have been hidden by
        // an earlier null state.
        followButton.setVisibility(View.VISIBLE);
        followButton.setFollowState(followStatus);
    }

    /**
     * The String overload receives the empty fallback title, and the Spannable overload keeps
     * styling from NotificationUtil.
     */
    public void setNotificationTitle(String title) {
        notificationText.setText(title);
    }

    public void setNotificationTitle(SpannableStringBuilder title) {
        notificationText.setText(title);
    }

    public void setOnUserClickListener(View.OnClickListener onClickListener) {
        userImage.setOnClickListener(onClickListener);
    }

    /**
     * The listener goes on itemView, so a tap anywhere on the row that is not consumed by a child
     * view reaches it. Passing null clears it.
     */
    public void setOnNotificationClickListener(View.OnClickListener onClickListener) {
        itemView.setOnClickListener(onClickListener);
    }

    public void setOnFollowClickListener(View.OnClickListener onClickListener) {
        followButton.setOnClickListener(onClickListener);
    }

    /**
     * The model is set before the visibility check, so null also clears the front image's model. A
     * single avatar is 44dp; in a stacked pair the main avatar shrinks to 30dp.
     */
    public void setFirstUserImage(@Nullable BaseImageObject model) {
        userImageFront.setModel(model);
        if (model == null){
            userImageFront.setVisibility(View.GONE);
            avatarShadow.setVisibility(View.GONE);
            setAvatarSize(44);
        }else{
            userImageFront.setVisibility(View.VISIBLE);
            avatarShadow.setVisibility(View.VISIBLE);
            setAvatarSize(30);
        }
    }

    /**
     * The dp value is converted to pixels and used for both width and height, which keeps the
     * avatar square. The cast requires userImage to sit directly inside a ConstraintLayout.
     */
    private void setAvatarSize(int avatarSize){
        int newAvatarHeightPx = DisplayUtil.dpToPx(itemView.getContext(), avatarSize);
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) userImage.getLayoutParams();
        params.width = newAvatarHeightPx;
        params.height = newAvatarHeightPx;
        userImage.setLayoutParams(params);
    }
}

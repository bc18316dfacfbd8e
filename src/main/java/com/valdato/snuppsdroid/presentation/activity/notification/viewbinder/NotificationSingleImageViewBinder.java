/*
 * Binds one Notification to a row with a title, an avatar (or two overlapping avatars), a badge
 * and at most one target image, and wires three optional click callbacks. bindViewHolder fills the
 * title first, then the avatar, then the target image from the first entry NotificationUtil
 * returns, then the badge for the notification type, and last the listeners. The listener fields
 * can be set on the binder before or after binding. Each click handler reads its field at click
 * time and passes this binder back, so the callback can reach the Notification through getModel().
 */
package com.valdato.snuppsdroid.presentation.activity.notification.viewbinder;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.View;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.adapter.builder.ModelDataBinder;
import com.valdato.snuppsdroid.model.BaseImageObject;
import com.valdato.snuppsdroid.model.Item;
import com.valdato.snuppsdroid.model.Notification;
import com.valdato.snuppsdroid.model.NotificationActionType;
import com.valdato.snuppsdroid.model.NotificationType;
import com.valdato.snuppsdroid.model.Offer;
import com.valdato.snuppsdroid.model.User;
import com.valdato.snuppsdroid.presentation.activity.notification.NotificationUtil;
import com.valdato.snuppsdroid.util.StringUtil;
import com.valdato.snuppsdroid.viewholder.ViewHolderClickListener;

import java.util.List;

public class NotificationSingleImageViewBinder extends ModelDataBinder<Notification, NotificationSingleImageViewHolder> {

    /**
     * Tap on the avatar; when null at bind time, the avatar gets no click listener at all.
     */
    private ViewHolderClickListener<NotificationSingleImageViewBinder> userClickListener;
    private ViewHolderClickListener<NotificationSingleImageViewBinder> clickListener;
    private ViewHolderClickListener<NotificationSingleImageViewBinder> notificationImageClickListener;

    public NotificationSingleImageViewBinder(Notification model) {
        super(model);
    }

    @Override
    public NotificationSingleImageViewHolder newViewHolder(View view) {
        return new NotificationSingleImageViewHolder(view);
    }

    @Override
    public void bindViewHolder(NotificationSingleImageViewHolder viewHolder) {
        Context context = viewHolder.itemView.getContext();
        setNotificationTitle(viewHolder);
        setNotificationUserImage(viewHolder);

        // An empty list hides the target image, and otherwise only the first entry is shown: with
        // three images, only images.get(0) appears.
        List<BaseImageObject> images = NotificationUtil.getNotificationImages(context, getModel());
        // TODO what to do about normal notifications with multiple images ?
        viewHolder.setNotificationImage(images.isEmpty() ? null : images.get(0));

        viewHolder.setBadge(NotificationUtil.getNotificationBadgeResourceId(getModel().getNotificationType()));

        // A null listener is passed on too, so a recycled row drops the callback of the
        // notification it showed before instead of keeping it.
        viewHolder.setOnUserClickListener(userClickListener == null ? null : (v) -> onUserClickHandler(v));
        viewHolder.setOnNotificationClickListener(clickListener == null ? null : (v) -> onClickHandler(v));
        viewHolder.setOnNotificationImageClickListener(notificationImageClickListener == null ? null : v -> onNotificationImageClickHandler(v));
    }

    public void setOnUserClickListener(ViewHolderClickListener<NotificationSingleImageViewBinder> clickListener) {
        userClickListener = clickListener;
    }

    public void setOnNotificationClickListener(ViewHolderClickListener<NotificationSingleImageViewBinder> clickListener) {
        this.clickListener = clickListener;
    }

    public void setOnNotificationImageClickListener(ViewHolderClickListener<NotificationSingleImageViewBinder> clickListener) {
        this.notificationImageClickListener = clickListener;
    }

    /**
     * Chooses the back avatar in order: the notification's own user; for listing actions, the
     * other party of the offer or the item owner; a marketplace icon for the shop listing types;
     * otherwise a system icon. Afterwards, two or more users override this choice.
     */
    private void setNotificationUserImage(NotificationSingleImageViewHolder viewHolder) {
        User notifier = getModel().getUser();
        if (notifier != null) {

            viewHolder.setUserImage(notifier.getAvatar());

        } else if (getModel().getActionType() == NotificationActionType.LISTING_NOTIFICATION_ACTION) {

            Offer offer = getModel().getOffer();
            Item item = getModel().getItem();
            User avatarUser;
            if (offer != null) {
                // If the current user made the offer, the item owner's avatar is shown, otherwise
                // the offerer's; item is read here without a check, so this branch expects an item
                // whenever an offer is present.
                if (offer.getOfferer().isMe()) {
                    avatarUser = item.getUser();
                } else {
                    avatarUser = offer.getOfferer();
                }
            } else if (item != null) {
                avatarUser = item.getUser();
            } else {
                avatarUser = null;
            }

            viewHolder.setUserImage((avatarUser == null) ? null : avatarUser.getAvatar());

        } else if (getModel().getNotificationType() == NotificationType.SHOP_LISTING
                || getModel().getNotificationType() == NotificationType.SHOP_LISTING_ERROR) {

            // The model is set to null before the drawable, so an image model from an earlier bind
            // of this recycled holder is replaced rather than left set.
            viewHolder.setUserImage((BaseImageObject) null);
            viewHolder.setUserImage(R.drawable.icon_notifications_marketplaceavatar);

        } else {

            viewHolder.setUserImage((BaseImageObject) null);
            viewHolder.setUserImage(R.drawable.icon_activity_system_avatar);

        }

        // With users [A, B, C], A goes to the front avatar and B replaces the back avatar chosen
        // above, while C is not shown; with zero or one user, the front avatar is hidden and the
        // earlier choice stays.
        List<User> users = getModel().getUsers();
        if (!users.isEmpty() && users.size() > 1) {
            viewHolder.setFirstUserImage(users.get(0).getAvatar());
            viewHolder.setUserImage(users.get(1).getAvatar());
        } else {
            viewHolder.setFirstUserImage(null);
        }
    }

    private void setNotificationTitle(NotificationSingleImageViewHolder viewHolder) {
        SpannableStringBuilder text = NotificationUtil.getNotificationText(
                viewHolder.itemView.getContext(), getModel());

        // Whitespace-only text is replaced by an empty string, so the row shows no stray blanks.
        if (StringUtil.isNullOrWhitespace(text)) {
            viewHolder.setNotificationTitle("");
        } else {
            viewHolder.setNotificationTitle(text);
        }
    }

    /**
     * The field is read again at click time, so a listener replaced after binding is the one
     * called, and one set to null after binding makes the tap do nothing.
     */
    private void onUserClickHandler(View view) {
        if (userClickListener != null) {
            userClickListener.onClick(view, this);
        }
    }

    private void onClickHandler(View view) {
        if (clickListener != null) {
            clickListener.onClick(view, this);
        }
    }

    private void onNotificationImageClickHandler(View view) {
        if (notificationImageClickListener != null) {
            notificationImageClickListener.onClick(view, this);
        }
    }

    @Override
    public int getLayoutRes() {
        // Matches NotificationSingleImageViewHolder.DEFAULT_LAYOUT_RESOURCE, so the holder's field
        // lookups find their ids.
        return R.layout.notification_single_image_layout;
    }

}

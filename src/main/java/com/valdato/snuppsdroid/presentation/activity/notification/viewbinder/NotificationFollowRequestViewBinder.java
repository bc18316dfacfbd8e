/*
 * Binds a follow request to a request row, showing the avatar, a bold name title, a badge, a shelf
 * and follower subtitle, and accept and decline buttons. The binder keeps its own responseState,
 * which starts at FOLLOW_REQUESTED. The accept and decline handlers call the outside listener
 * first, then record FOLLOWED or NOT_FOLLOWED and update the holder at once. The answer lives on
 * the binder and not on the holder, so a later bind of the same binder redraws the chosen answer
 * instead of the buttons. Listeners must be set before bindViewHolder, because a listener that is
 * null at bind time leaves its view without a click handler.
 */
package com.valdato.snuppsdroid.presentation.activity.notification.viewbinder;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.View;

import androidx.annotation.NonNull;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.adapter.builder.ModelDataBinder;
import com.valdato.snuppsdroid.model.FollowRequest;
import com.valdato.snuppsdroid.model.FollowedState;
import com.valdato.snuppsdroid.model.User;
import com.valdato.snuppsdroid.ui.CustomTypefaceSpan;
import com.valdato.snuppsdroid.util.StringUtil;
import com.valdato.snuppsdroid.viewholder.ViewHolderClickListener;

/**
 * Adapter which binds data for a {@link NotificationRequestViewHolder} view.
 * Handles FollowRequest
 */
public class NotificationFollowRequestViewBinder extends ModelDataBinder<FollowRequest, NotificationRequestViewHolder> {

    /**
     * Whether a view gets a click handler is decided at bind time by whether its field is null. A
     * listener set later only takes effect on the next bind.
     */
    private ViewHolderClickListener<NotificationFollowRequestViewBinder> clickListener;
    private ViewHolderClickListener<NotificationFollowRequestViewBinder> userClickListener;
    private ViewHolderClickListener<NotificationFollowRequestViewBinder> onAcceptListener;
    private ViewHolderClickListener<NotificationFollowRequestViewBinder> onDeclineListener;
    /**
     * Changes only in the two click handlers and is never reset here, so once a request is
     * answered it stays answered for this binder.
     */
    private FollowedState responseState = FollowedState.FOLLOW_REQUESTED;

    public NotificationFollowRequestViewBinder(FollowRequest followRequest) {
        super(followRequest);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.notification_request_layout_new;
    }

    @Override
    public NotificationRequestViewHolder newViewHolder(@NonNull View view) {
        return new NotificationRequestViewHolder(view);
    }

    @Override
    public void bindViewHolder(NotificationRequestViewHolder viewHolder) {
        // The user is read with no null check, so every request must carry a user with avatar,
        // shelves and followers.
        User followRequestUser = getModel().getUser();

        viewHolder.setUserImage(followRequestUser.getAvatar());
        this.setNotificationTitle(viewHolder, followRequestUser.getDisplayName());
        // The buttons are shown only while the request is unanswered. For an answered state, the
        // status calls below take their place.
        if (responseState == FollowedState.FOLLOW_REQUESTED) {
            viewHolder.setShowRequestButtons();
        }
        // A bound row shows the answer already given to this request, or the pending state with
        // the shelf and follower subtitle while it is unanswered.
        this.setFollowRequestResponseActions(viewHolder, responseState);
        // Mirrors what the click handlers do, so a bind after a tap looks the same as the row did
        // right after the tap.
        if (responseState == FollowedState.FOLLOWED) {
            viewHolder.setShowAcceptedStatus();
        } else if (responseState == FollowedState.NOT_FOLLOWED) {
            viewHolder.setShowDeclineStatus();
        }
        viewHolder.setBadge(R.drawable.icon_activity_badge_followrequest);

        // Each callback receives this binder, so a handler can get the request back through
        // getModel.
        viewHolder.setOnUserClickListener((userClickListener != null)
                    ? (view) -> userClickListener.onClick(view, this) : null);

        viewHolder.setOnNotificationClickListener((clickListener != null)
                    ? (view) -> clickListener.onClick(view, this) : null);

        // Accept and decline go through the private handlers rather than straight to the listener,
        // so the row state changes after the listener has run.
        viewHolder.setOnAcceptClickListener((onAcceptListener != null)
                ? (view) -> onAcceptClickHandler(viewHolder, view) : null);

        viewHolder.setOnDeclineClickListener((onDeclineListener != null)
                    ? (view) -> onDeclineClickHandler(viewHolder, view) : null);
    }

    public void setOnUserClickListener(ViewHolderClickListener<NotificationFollowRequestViewBinder> userClickListener) {
        this.userClickListener = userClickListener;
    }

    public void setOnNotificationClickListener(ViewHolderClickListener<NotificationFollowRequestViewBinder> clickListener) {
        this.clickListener = clickListener;
    }

    public void setOnAcceptClickListener(ViewHolderClickListener<NotificationFollowRequestViewBinder> onClickListener) {
        this.onAcceptListener = onClickListener;
    }

    public void setOnDeclineClickListener(ViewHolderClickListener<NotificationFollowRequestViewBinder> onClickListener) {
        this.onDeclineListener = onClickListener;
    }

    /**
     * The listener runs before the state changes, so if it throws, responseState stays
     * FOLLOW_REQUESTED. Both the field and the holder are updated: the field keeps later binds in
     * step, and the holder changes the visible row without a bind.
     */
    private void onAcceptClickHandler(NotificationRequestViewHolder viewHolder, View view) {
        onAcceptListener.onClick(view, this);
        responseState = FollowedState.FOLLOWED;
        setFollowRequestResponseActions(viewHolder, FollowedState.FOLLOWED);
        viewHolder.setShowAcceptedStatus();
    }

    private void onDeclineClickHandler(NotificationRequestViewHolder viewHolder, View view) {
        onDeclineListener.onClick(view, this);
        responseState = FollowedState.NOT_FOLLOWED;
        setFollowRequestResponseActions(viewHolder, FollowedState.NOT_FOLLOWED);
        viewHolder.setShowDeclineStatus();
    }

    /**
     * Only the pending state gets a subtitle, and any answer clears it with null. When the shelves
     * text is empty, the three-space separator is skipped, so the subtitle is just the followers
     * text.
     */
    private void setFollowRequestResponseActions(NotificationRequestViewHolder viewHolder, FollowedState responseType) {
        if (responseType == FollowedState.FOLLOW_REQUESTED) {
            StringBuilder followRequestSubtitle = new StringBuilder();
            User user = getModel().getUser();
            // getShelves and getFollowers are dereferenced with no check, and their counts go
            // straight to StringUtil.
            Long shelfCount = user.getShelves().getTotalCount();
            Long followerCount = user.getFollowers().getTotalCount();
            followRequestSubtitle.append(StringUtil.getShelves(viewHolder.itemView.getResources(), shelfCount));
            if (followRequestSubtitle.length() > 0) {
                followRequestSubtitle.append("   ");
            }
            followRequestSubtitle.append(StringUtil.getFollowers(viewHolder.itemView.getResources(), followerCount));
            viewHolder.setNotificationSubtitle(followRequestSubtitle.toString());
        } else {
            viewHolder.setNotificationSubtitle(null);
        }
    }

    /**
     * The bold sans-serif span covers the whole name. SPAN_INCLUSIVE_INCLUSIVE means text later
     * inserted at either end would also be bold. userName must not be null, since its length is
     * read for the span end.
     */
    private void setNotificationTitle(NotificationRequestViewHolder viewHolder, String userName) {
        SpannableStringBuilder followRequestTitleBuilder = new SpannableStringBuilder();
        Typeface boldTypeFace = Typeface.create("sans-serif", Typeface.BOLD);
        CustomTypefaceSpan semiBoldTypeFace = new CustomTypefaceSpan(boldTypeFace);
        followRequestTitleBuilder.append(userName);
        followRequestTitleBuilder.setSpan(semiBoldTypeFace, 0, userName.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        viewHolder.setNotificationTitle(followRequestTitleBuilder);
    }
}

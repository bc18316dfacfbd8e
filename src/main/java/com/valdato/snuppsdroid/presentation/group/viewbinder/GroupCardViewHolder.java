/*
 * Holds the views of the small group card, bound by id, and offers setters that each show or hide
 * one piece of the card, so calling them with empty values fully resets a recycled holder.
 * Visibility follows the values: null or non-positive counts hide their badge, and a null click
 * listener also turns off clickability. setWidth resizes the card in dp, or with a negative layout
 * constant.
 */
package com.valdato.snuppsdroid.presentation.group.viewbinder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.model.BaseImageObject;
import com.valdato.snuppsdroid.util.DisplayUtil;
import com.valdato.snuppsdroid.util.StringUtil;
import com.valdato.snuppsdroid.widget.SuperImageView;

import java.util.Objects;

public final class GroupCardViewHolder extends RecyclerView.ViewHolder {

    @LayoutRes
    public static final int DEFAULT_LAYOUT_RESOURCE = R.layout.small_group_card_layout;

    @BindView(R.id.layout_root)
    ViewGroup layoutRoot;
    @BindView(R.id.group_cover)
    SuperImageView groupCover;
    @BindView(R.id.title)
    TextView groupTitleTextView;
    @BindView(R.id.member_count)
    TextView memberCountTextView;
    @BindView(R.id.privacy_indicator)
    ImageView privacyIndicator;
    @BindView(R.id.official_indicator)
    ImageView officialIndicator;
    @BindView(R.id.notification_indicator)
    ViewGroup notificationIndicator;
    @BindView(R.id.notification_count)
    TextView notificationCountTextView;

    public GroupCardViewHolder(final View view) {
        super(view);
        // Fields annotated with BindView are filled here, so every setter below depends on this
        // call having run first.
        ButterKnife.bind(this, view);
    }

    public void setElevation(final boolean elevated) {
        if (elevated) {
            layoutRoot.setBackgroundResource(R.drawable.carousel_card_background_group);
        } else {
            layoutRoot.setBackground(null);
        }
    }

    public void setIsPublicGroup(final boolean isPublic) {
        // The privacy icon marks non-public groups, so it is hidden for public ones.
        privacyIndicator.setVisibility(isPublic ? View.GONE : View.VISIBLE);
    }

    public void setIsOfficialGroup(final boolean isOfficial) {
        officialIndicator.setVisibility(isOfficial ? View.VISIBLE : View.GONE);
    }

    public void setNotificationCount(@Nullable final Integer notificationCount) {
        if (notificationCount == null || notificationCount <= 0) {
            notificationIndicator.setVisibility(View.GONE);
            return;
        }
        // Counts above 99 are capped, so 150 shows "99+", while 1 to 99 are formatted through
        // StringUtil with the item's resources.
        final String notificationCountString = notificationCount > 99 ? "99+"
                : StringUtil.getNumbers(itemView.getResources(), notificationCount);
        notificationCountTextView.setText(notificationCountString);
        notificationIndicator.setVisibility(View.VISIBLE);
    }

    public void setMemberCount(final Long memberCount) {
        // Null hides the label; zero is still shown, unlike a zero notification count.
        if (memberCount == null) {
            memberCountTextView.setVisibility(View.GONE);
            return;
        }
        memberCountTextView.setText(
                StringUtil.getMembersCount(itemView.getResources(), memberCount));
        memberCountTextView.setVisibility(View.VISIBLE);
    }

    public void setGroupTitle(final String groupTitle) {
        groupTitleTextView.setText(groupTitle);
    }

    public void setGroupCover(final BaseImageObject coverImageObject) {
        groupCover.setModel(coverImageObject);
    }

    public void setOnClickListener(@Nullable final View.OnClickListener onClickListener) {
        if (Objects.isNull(onClickListener)) {
            itemView.setOnClickListener(null);
            // A null listener also makes the card neither clickable nor focusable, so a card
            // without a handler takes no clicks or focus.
            itemView.setClickable(false);
            itemView.setFocusable(false);
        } else {
            itemView.setFocusable(true);
            // Android's setOnClickListener marks the view clickable itself, so only focus is set
            // here.
            itemView.setOnClickListener(onClickListener);
        }
    }

    public void setOnLongClickListener(
            @Nullable final View.OnLongClickListener onLongClickListener) {
        itemView.setOnLongClickListener(onLongClickListener);
        itemView.setLongClickable(onLongClickListener != null);
    }

    public void setWidth(final int dpWidth) {
        final Context context = itemView.getContext();
        // The cast assumes the item view already has RecyclerView layout params.
        final RecyclerView.LayoutParams params =
                (RecyclerView.LayoutParams) itemView.getLayoutParams();

        // Non-negative widths are dp and are converted to pixels; negative values pass through
        // unchanged, so layout constants such as MATCH_PARENT (-1) or WRAP_CONTENT (-2) can be
        // given.
        final int width = (dpWidth >= 0) ? DisplayUtil.dpToPx(context, dpWidth) : dpWidth;
        params.width = width;

        itemView.setLayoutParams(params);
    }
}

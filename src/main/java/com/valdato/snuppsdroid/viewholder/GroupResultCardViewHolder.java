/*
 * Holds the views of a group search result card and offers one setter per field. Each setter
 * decides the view's visibility from its input: null, zero or blank values hide the matching view.
 * The row is filled by calling the setters on a bound holder, in any order.
 * setTrendingGroupMembers rebuilds the member avatar strip from scratch each time. The click
 * setters attach listeners to the whole card or to the join button.
 */
package com.valdato.snuppsdroid.viewholder;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.model.BaseImageObject;
import com.valdato.snuppsdroid.model.GroupMemberType;
import com.valdato.snuppsdroid.model.User;
import com.valdato.snuppsdroid.util.StringUtil;
import com.valdato.snuppsdroid.widget.BaseImageView;
import com.valdato.snuppsdroid.widget.JoinButton;
import com.valdato.snuppsdroid.widget.SuperImageView;

import java.util.List;

public class GroupResultCardViewHolder extends RecyclerView.ViewHolder {

    /**
     * The layout these ButterKnife bindings expect. Inflate it for any view passed to the
     * constructor.
     */
    @LayoutRes
    public static final int DEFAULT_LAYOUT_RESOURCE = R.layout.group_result_card_layout;

    @BindView(R.id.group_cover)
    BaseImageView coverImageView;
    @BindView(R.id.group_private_indicator)
    ImageView privacyIndicatorImageView;
    @BindView(R.id.group_title)
    TextView titleTextView;
    @BindView(R.id.group_member_count)
    TextView memberCountTextView;
    @BindView(R.id.group_description)
    TextView descriptionTextView;
    @BindView(R.id.join_group)
    JoinButton joinButton;
    @BindView(R.id.trending_group_members)
    LinearLayout trendingGroupMembersContainer;

    public GroupResultCardViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    /**
     * A null status only hides the button; setJoinState is not called. For any other status, the
     * join state is set first. Then ADMIN, OWNER, MEMBER and INVITED hide the button, NOT_MEMBER
     * shows it titled with the join action, and MEMBER_REQUESTED shows it titled as requested. A
     * constant not listed leaves visibility and title unchanged.
     */
    public void setJoinButtonAppearance(GroupMemberType status) {
        if (status == null) {
            this.joinButton.setVisibility(View.GONE);
        }
        else {
            joinButton.setJoinState(status);
            switch (status) {
                case ADMIN:
                case OWNER:
                case MEMBER:
                case INVITED:
                    joinButton.setVisibility(View.GONE);
                    break;
                case NOT_MEMBER:
                    joinButton.setVisibility(View.VISIBLE);
                    joinButton.setTitle(R.string.join_action);
                    break;
                case MEMBER_REQUESTED:
                    joinButton.setVisibility(View.VISIBLE);
                    joinButton.setTitle(R.string.join_requested_title);
                    break;
            }
        }

    }

    public void setDescription(String description) {
        // Null, empty or whitespace-only text hides the view. Other text is trimmed before
        // display, so "  Hiking club \n" shows as "Hiking club".
        if (StringUtil.isNullOrWhitespace(description)) {
            descriptionTextView.setVisibility(View.GONE);
        }
        else {
            descriptionTextView.setVisibility(View.VISIBLE);
            descriptionTextView.setText(description.trim());
        }
    }

    public void setMemberCount(Long memberCount) {
        // The null check comes first so the Long is unboxed for the zero comparison only when it
        // is non-null. Both null and 0 hide the count.
        if (memberCount == null || memberCount == 0) {
            memberCountTextView.setVisibility(View.GONE);
        }
        else {
            memberCountTextView.setVisibility(View.VISIBLE);
            Resources resources = itemView.getResources();
            memberCountTextView.setText(StringUtil.getMembersCount(resources, memberCount));
        }

    }

    /**
     * Existing avatars are removed first because a recycled holder still carries the previous
     * group's members. Each user then gets a new square, circular, center-cropped image sized to
     * the avatar_xsmall dimension, truncated to whole pixels by the cast. An empty list leaves the
     * strip empty. generateViewId gives each new image a distinct id.
     */
    public void setTrendingGroupMembers(@NonNull List<User> members) {
        Resources resources = itemView.getResources();
        Context context = itemView.getContext();
        final int widthPx = (int)resources.getDimension(R.dimen.avatar_xsmall);
        final int heightPx = widthPx;
        trendingGroupMembersContainer.removeAllViews();
        for (User user : members) {
            SuperImageView iv = new SuperImageView(context);
            iv.setId(View.generateViewId());
            iv.setCircular(true);
            iv.setLayoutParams(new LinearLayout.LayoutParams(widthPx, heightPx));
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            iv.setBackgroundResource(R.drawable.small_rounded_corners_placeholder);
            iv.setDefaultImageResourceId(R.drawable.icon_accessory_placeholder_avatar40);
            iv.setModel(user.getAvatar());
            trendingGroupMembersContainer.addView(iv);
        }
    }

    /**
     * Unlike the other setters, this one never hides the title, even for empty text.
     */
    public void setTitle(String title) {
        this.titleTextView.setText(title);
    }

    /**
     * A public group hides the private indicator, and a non-public group shows it.
     */
    public void setPrivacyPublic(boolean isPublic) {
        privacyIndicatorImageView.setVisibility(isPublic ? View.GONE : View.VISIBLE);
    }

    public void setCoverImage(BaseImageObject coverImage) {
        coverImageView.setModel(coverImage);
    }

    /**
     * Passing null removes the card's click listener.
     */
    public void setOnClickListener(@Nullable View.OnClickListener onClickListener) {
        itemView.setOnClickListener(onClickListener);
    }

    /**
     * The listener is attached even when setJoinButtonAppearance has hidden the button.
     */
    public void setOnJoinButtonClickListener(@Nullable View.OnClickListener onClickListener) {
        joinButton.setOnClickListener(onClickListener);
    }

}

/*
 * Fills a small group card: cover image, title, member count, privacy and official badges, plus
 * card elevation, click handling and width. Each setter touches only its own views, so an adapter
 * can call them in any order when binding. The setters that show or hide a view set both states
 * explicitly, so a recycled card never keeps a previous group's visibility.
 */
package com.valdato.snuppsdroid.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DimenRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.model.BaseImageObject;
import com.valdato.snuppsdroid.presentation.common.CarouselUtil;
import com.valdato.snuppsdroid.util.StringUtil;
import com.valdato.snuppsdroid.widget.SuperImageView;

public class RecommendedGroupViewHolder extends RecyclerView.ViewHolder {

    @LayoutRes
    public static final int DEFAULT_LAYOUT_RESOURCE = R.layout.small_group_card_layout;

    @BindView(R.id.layout_root)
    ConstraintLayout layoutRoot;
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

    public RecommendedGroupViewHolder(@NonNull final View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void setElevation(boolean isEnabled) {
        if (isEnabled) {
            // Elevation is delegated to CarouselUtil with this card's values; turning it off
            // removes the root's background instead.
            CarouselUtil.elevateCarouselItem(itemView, layoutRoot, 8, 12);
        } else {
            layoutRoot.setBackground(null);
        }
    }

    public void setIsPublicGroup(boolean isPublic) {
        // The indicator shows only for groups that are not public.
        privacyIndicator.setVisibility(isPublic ? View.GONE : View.VISIBLE);
    }

    public void setIsOfficialGroup(boolean isOfficial) {
        officialIndicator.setVisibility(isOfficial ? View.VISIBLE : View.GONE);
    }

    public void setMemberCount(Long memberCount) {
        // A null count hides the line instead of showing zero.
        if (memberCount == null) {
            memberCountTextView.setVisibility(View.GONE);
            return;
        }
        memberCountTextView.setText(StringUtil.getMembersCount(itemView.getResources(), memberCount));
        memberCountTextView.setVisibility(View.VISIBLE);
    }

    public void setGroupTitle(String title) {
        groupTitleTextView.setText(title);
    }

    public void setGroupCover(BaseImageObject cover) {
        groupCover.setModel(cover);
    }

    public void setOnClickListener(@Nullable View.OnClickListener clickListener) {
        if (clickListener == null) {
            // setOnClickListener(null) leaves the view clickable, so clickability and focus are
            // reset by hand. Passing a listener makes the view clickable again.
            itemView.setOnClickListener(null);
            itemView.setClickable(false);
            itemView.setFocusable(false);

        } else {
            itemView.setFocusable(true);
            itemView.setOnClickListener(clickListener);
        }
    }

    public void setWidth(@DimenRes int width) {
        // The cast requires itemView to carry RecyclerView layout params, and the dimension
        // resource is converted to whole pixels.
        RecyclerView.LayoutParams itemViewLayoutParams = ((RecyclerView.LayoutParams) itemView.getLayoutParams());
        itemViewLayoutParams.width = itemView.getResources().getDimensionPixelSize(width);
        itemView.setLayoutParams(itemViewLayoutParams);
    }
}

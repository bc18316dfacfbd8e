/*
 * Binds one feed card for a group post that shows a shelf: a header with avatar and linked title,
 * optional post text, a content card with title, subtitle and up to four item images, and wow,
 * comment and share counters and buttons. The constructor hands itemView to ButterKnife, which
 * fills the package-private view fields through the companion binding class, and every setter
 * below relies on those fields being set. RecyclerView reuses holders, so each setter writes both
 * the content and the visibility it controls instead of only switching things on. setPostsCount
 * must run before setCountersAndPlaceholder, because the placeholder check reads the posts label's
 * visibility without setting it.
 */
package com.valdato.snuppsdroid.presentation.feed.viewbinder;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.phillipcalvin.iconbutton.IconButton;
import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.model.AvatarImageObject;
import com.valdato.snuppsdroid.model.Item;
import com.valdato.snuppsdroid.util.DisplayUtil;
import com.valdato.snuppsdroid.util.LongUtil;
import com.valdato.snuppsdroid.util.StringUtil;
import com.valdato.snuppsdroid.widget.CardHeaderView;
import com.valdato.snuppsdroid.widget.ExpandableTextView;
import com.valdato.snuppsdroid.widget.SuperImageView;
import com.valdato.snuppsdroid.widget.WowButton;

import java.util.List;

public class FeedGroupPostShelfViewHolder extends RecyclerView.ViewHolder {

    /**
     * The layout that must contain every id bound below; a layout missing any of them makes
     * binding fail when the holder is built.
     */
    public static final int DEFAULT_LAYOUT_RESOURCE = R.layout.group_card_shelf_with_text;

    @BindView(R.id.post_content)
    ExpandableTextView postContent;
    @BindView(R.id.image_view)
    FrameLayout imageView;
    @BindView(R.id.content_unavailable)
    ConstraintLayout contentUnavailable;
    @BindView(R.id.content_available)
    ConstraintLayout contentAvailable;
    @BindView(R.id.content_subtitle)
    TextView contentSubtitle;
    /**
     * Holds the same four views as the corner fields, in TL, TR, BL, BR order, and that order
     * decides which item goes to which corner in setImageViews.
     */
    @BindViews({R.id.imageViewTL, R.id.imageViewTR, R.id.imageViewBL, R.id.imageViewBR})
    List<SuperImageView> fourItemViews;
    @BindView(R.id.images_container)
    FrameLayout imagesContainer;
    @BindView(R.id.imageViewTL)
    SuperImageView imageViewTL;
    @BindView(R.id.imageViewTR)
    SuperImageView imageViewTR;
    @BindView(R.id.imageViewBL)
    SuperImageView imageViewBL;
    @BindView(R.id.imageViewBR)
    SuperImageView imageViewBR;
    @BindView(R.id.shelf_quad_view)
    RelativeLayout shelfQuadView;
    @BindView(R.id.content_title)
    TextView contentTitle;
    @BindView(R.id.wows_count_text)
    TextView wowsCountText;
    @BindView(R.id.comment_count_text)
    TextView commentCountText;
    @BindView(R.id.post_count_text)
    TextView postCountText;
    @BindView(R.id.placeholder_no_wows)
    TextView placeholderNoWows;
    @BindView(R.id.wow_button)
    WowButton wowButton;
    @BindView(R.id.comments_button)
    IconButton commentsButton;
    @BindView(R.id.share_button)
    IconButton shareButton;
    @BindView(R.id.card_header_layout)
    CardHeaderView cardHeaderLayout;
    @BindView(R.id.content_card)
    CardView contentCard;
    @BindView(R.id.title_unavailable)
    TextView titleUnavailable;

    public FeedGroupPostShelfViewHolder(View itemView) {
        super(itemView);

        // Must run before any setter, since it fills every bound field from itemView.
        ButterKnife.bind(this, itemView);
    }

    public void setFeedTitle(SpannableStringBuilder feedTitle) {
        this.cardHeaderLayout.setText(feedTitle);
        // Without LinkMovementMethod, clickable spans in the title are drawn but do not react to
        // taps.
        this.cardHeaderLayout.setLinkMovementMethod(LinkMovementMethod.getInstance());
    }

    public void setCardHeaderLayout(AvatarImageObject participant) {
        // Has the same effect as setAvatar further down.
        cardHeaderLayout.setAvatar(participant);
    }

    public void setImageViews(List<Item> items){

        // Capped at the four slots, so six items fill TL, TR, BL and BR and the last two are
        // ignored.
        int numberOfItems = Math.min(items.size(), fourItemViews.size());

        /* Clear Views */
        for(int i = 0; i < fourItemViews.size(); i++){
            // Every slot is first reset to the background colour with no model, so slots filled by
            // an earlier bind don't keep stale images when fewer items arrive.
            fourItemViews.get(i).setImageDrawable(new ColorDrawable((itemView.getResources().getColor(R.color.colorBackgroundSecondary))));
            fourItemViews.get(i).setModel(null);
        }

        /* Instantiate Views as necessary */
        for (int i = 0; i < numberOfItems ; i++) {
            Item item = items.get(i);
            // With two items, TL and TR get each item's default view model, while BL and BR keep
            // the blank colour from the reset.
            fourItemViews.get(i).setModel(item.getDefaultItemView().getView());
        }
    }

    public void setContentTitle(String contentTitle) {
        this.contentTitle.setText(contentTitle);
    }

    public void setContentSubtitle(String contentSubtitle) {
        this.contentSubtitle.setText(contentSubtitle);
    }

    public void setGroupPostContent(String text) {
        // Text that StringUtil.isNullOrWhitespace flags hides the view entirely instead of leaving
        // an empty block.
        if (StringUtil.isNullOrWhitespace(text)) {
            postContent.setVisibility(View.GONE);
        } else {
            postContent.setVisibility(View.VISIBLE);
            postContent.setText(text);
        }
    }

    public void setWowed(Boolean isWowed) {
        wowButton.setWowed(isWowed);
    }

    public void setShowContentAvailable(boolean shouldShowAvailable) {
        // The message is written only when the unavailable layout will be shown, and the two
        // layouts always get opposite visibilities, so exactly one of them is visible.
        if (!shouldShowAvailable) {
            Resources resources = itemView.getResources();
            titleUnavailable.setText(resources.getString(R.string.group_post_item_unavailable_message));
        }

        contentUnavailable.setVisibility(shouldShowAvailable ? View.GONE : View.VISIBLE);
        contentAvailable.setVisibility(shouldShowAvailable ? View.VISIBLE : View.GONE);
    }

    public void setWowsCount(Long wowsCount) {
        // The count goes through getValueOrDefault with 0 as the default, and any result of 0 or
        // below hides the label.
        long likes = LongUtil.getValueOrDefault(wowsCount, 0L);

        if (likes > 0) {
            wowsCountText.setText(StringUtil.getWows(itemView.getContext().getResources(), likes));
            wowsCountText.setVisibility(View.VISIBLE);
        } else {
            // The text is cleared as well as hidden, so a reused holder does not carry an earlier
            // count.
            wowsCountText.setText("");
            wowsCountText.setVisibility(View.GONE);
        }
    }

    public void setCommentsCount(Long commentsCount) {
        long comments = LongUtil.getValueOrDefault(commentsCount, 0L);

        if (comments > 0) {
            // Same rule as the wows label: a positive count shows the formatted text, anything
            // else clears and hides it.
            commentCountText.setText(StringUtil.getComments(itemView.getResources(), comments));
            commentCountText.setVisibility(View.VISIBLE);
        } else {
            commentCountText.setText("");
            commentCountText.setVisibility(View.GONE);
        }
    }

    public void setPostsCount(Long postsCount) {
        long posts = LongUtil.getValueOrDefault(postsCount, 0L);

        if (posts > 0) {
            // Same rule again; setCountersAndPlaceholder does not call this, so its result must
            // already be in place before that method runs.
            postCountText.setText(StringUtil.getShares(itemView.getResources(), posts));
            postCountText.setVisibility(View.VISIBLE);
        } else {
            postCountText.setText("");
            postCountText.setVisibility(View.GONE);
        }
    }

    public void setCountersAndPlaceholder(Long detailWowsCount, Long detailCommentsCount) {
        setWowsCount(detailWowsCount);
        setCommentsCount(detailCommentsCount);

        // The placeholder shows only when all three labels are hidden; for example, wows 0,
        // comments 0 and posts 3 keeps it hidden.
        boolean noWowsOrComments = (wowsCountText.getVisibility() != View.VISIBLE) &&
                (commentCountText.getVisibility() != View.VISIBLE) &&
                (postCountText.getVisibility() != View.VISIBLE);
        placeholderNoWows.setVisibility(noWowsOrComments ? View.VISIBLE : View.GONE);
    }

    public void setAvatarClickListener(View.OnClickListener onClickListener) {
        cardHeaderLayout.setAvatarClickListener(onClickListener);
    }

    public void setWowClickListener(View.OnClickListener onClickListener) {
        wowButton.setOnClickListener(onClickListener);
    }

    public void setGroupPostClickListener(View.OnClickListener onClickListener) {
        // Covers the whole card, while the listener below covers only the inner content card,
        // which takes taps landing on it.
        itemView.setOnClickListener(onClickListener);
    }

    public void setOnContentClickListener(View.OnClickListener onClickListener) {
        contentCard.setOnClickListener(onClickListener);
    }

    /**
     * A null listener hides the button and a non-null one shows it, so a recycled holder shows its
     * own.
     */
    public void setCommentClickListener(@Nullable View.OnClickListener onClickListener) {
        commentsButton.setVisibility(onClickListener == null ? View.GONE : View.VISIBLE);

        commentsButton.setOnClickListener(onClickListener);
    }

    /**
     * Same rule as the comments button: null hides it and a listener shows it.
     */
    public void setShareClickListener(@Nullable View.OnClickListener onClickListener) {
        shareButton.setVisibility(onClickListener == null ? View.GONE : View.VISIBLE);

        shareButton.setOnClickListener(onClickListener);
    }

    public void setWowsCountClick(View.OnClickListener onClickListener) {
        wowsCountText.setOnClickListener(onClickListener);
    }

    public void setCommentsCountClick(View.OnClickListener onClickListener) {
        commentCountText.setOnClickListener(onClickListener);
    }

    public void setAvatar(AvatarImageObject avatarImageObject) {
        cardHeaderLayout.setAvatar(avatarImageObject);
    }

    public void setManageButtonClickListener(View.OnClickListener onClickListener) {
        // Same null-hides rule as the comment and share buttons, applied to the header's manage
        // button.
        cardHeaderLayout.setManageButtonVisibility(onClickListener == null ? View.GONE : View.VISIBLE);
        cardHeaderLayout.setOnManageButtonClickListener(onClickListener);
    }
    /**
     * Assumes the root itemView is a CardView, and the cast fails otherwise; dpSize is converted
     * to pixels for the current display.
     */
    public void setCardViewElevation(int dpSize) {
        ((CardView)itemView).setCardElevation(DisplayUtil.dpToPxRaw(itemView.getContext(), dpSize));
    }

    public void setCardViewMargins(int top, int left, int right, int bottom) {
        // The arguments arrive as top, left, right, bottom, but setMargins takes left, top, right,
        // bottom, hence the reordering below; itemView must already carry
        // RecyclerView.LayoutParams.
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        Context context = itemView.getContext();
        params.setMargins(
                DisplayUtil.dpToPx(context, left),
                DisplayUtil.dpToPx(context, top),
                DisplayUtil.dpToPx(context, right),
                DisplayUtil.dpToPx(context, bottom));
        // Setting the params again asks for a new layout pass, so the changed margins take effect.
        itemView.setLayoutParams(params);
    }

    public void setGroupPostContentExpanded(boolean isExpanded) {
        // The widget keeps its last expanded state across reuse, so each bind sets it explicitly.
        postContent.setExpanded(isExpanded);
    }
}

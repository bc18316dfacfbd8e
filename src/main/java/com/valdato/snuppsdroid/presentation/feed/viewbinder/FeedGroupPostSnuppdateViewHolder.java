/*
 * Holds the views of a group post card and exposes the setters that the binder calls while
 * binding. ButterKnife resolves every field from the item view in the constructor, so the setters
 * work only after construction. Many setters hide their view when there is nothing to show: null
 * or zero counts, blank post text, a null image, and a null listener for the comment, share or
 * manage buttons. The placeholder depends on the visibility the three count views hold after the
 * wow and comment counts are set. The elevation and margin setters assume the root is a CardView
 * laid out by a RecyclerView.
 */
package com.valdato.snuppsdroid.presentation.feed.viewbinder;

import android.content.Context;
import android.content.res.Resources;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.phillipcalvin.iconbutton.IconButton;
import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.model.AvatarImageObject;
import com.valdato.snuppsdroid.model.BaseImageObject;
import com.valdato.snuppsdroid.util.DisplayUtil;
import com.valdato.snuppsdroid.util.LongUtil;
import com.valdato.snuppsdroid.util.StringUtil;
import com.valdato.snuppsdroid.widget.CardHeaderView;
import com.valdato.snuppsdroid.widget.ExpandableTextView;
import com.valdato.snuppsdroid.widget.SuperImageView;
import com.valdato.snuppsdroid.widget.WowButton;

public class FeedGroupPostSnuppdateViewHolder extends RecyclerView.ViewHolder {
    /**
     * The same layout the binder returns from getLayoutRes.
     */
    public static final int DEFAULT_LAYOUT_RESOURCE = R.layout.group_card_snuppdate_with_text;
    @BindView(R.id.comment_count_text)
    TextView commentCountText;
    @BindView(R.id.comments_button)
    IconButton commentsButton;
    @BindView(R.id.share_button)
    IconButton shareButton;
    @BindView(R.id.wow_button)
    WowButton wowButton;
    @BindView(R.id.content_subtitle)
    TextView contentSubtitle;
    @BindView(R.id.content_title)
    TextView contentTitle;
    @BindView(R.id.card_header_layout)
    CardHeaderView cardHeaderLayout;
    @BindView(R.id.post_count_text)
    TextView postCountText;
    @BindView(R.id.wows_count_text)
    TextView wowsCountText;
    @BindView(R.id.image_view)
    FrameLayout imageView;
    @BindView(R.id.item_image_view)
    SuperImageView itemImageView;
    @BindView(R.id.post_content)
    ExpandableTextView postContent;

    @BindView(R.id.placeholder_no_wows)
    TextView placeholderNoWows;
    @BindView(R.id.content_card)
    CardView contentCard;
    @BindView(R.id.images_container)
    FrameLayout imagesContainer;
    @BindView(R.id.content_unavailable)
    ConstraintLayout contentUnavailable;
    @BindView(R.id.title_unavailable)
    TextView titleUnavailable;
    @BindView(R.id.content_available)
    ConstraintLayout contentAvailable;

    public FeedGroupPostSnuppdateViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }


    public void setFeedTitle(SpannableStringBuilder spannable) {
        cardHeaderLayout.setText(spannable);
        // LinkMovementMethod lets clickable spans in the title, such as the group name, respond to
        // taps.
        cardHeaderLayout.setLinkMovementMethod(LinkMovementMethod.getInstance());
    }

    public void setCardHeaderLayout(AvatarImageObject object) {
        cardHeaderLayout.setAvatar(object);
    }

    public void setImageView(@Nullable BaseImageObject baseImageObject) {
        // Visibility is set before the model, and a null model is still passed on to the image
        // view.
        itemImageView.setVisibility(baseImageObject == null ? View.GONE : View.VISIBLE);
        itemImageView.setModel(baseImageObject);
    }

    public void setContentTitle(String contentTitle) {
        this.contentTitle.setText(contentTitle);
    }

    public void setContentSubtitle(String contentSubtitle) {
        this.contentSubtitle.setText(contentSubtitle);
    }

    public void setGroupPostContent(String groupPostContent) {
        // Null or whitespace-only text hides the view without clearing its previous text.
        if (StringUtil.isNullOrWhitespace(groupPostContent)) {
            postContent.setVisibility(View.GONE);
        } else {
            postContent.setVisibility(View.VISIBLE);
            postContent.setText(groupPostContent);
        }
    }

    public void setWowed(Boolean wowed) {
        wowButton.setWowed(wowed);
    }

    public void setShowContentAvailable(boolean isAvailable) {
        // The unavailable message is filled only when needed. The available and unavailable panels
        // always get opposite visibilities.
        if (!isAvailable) {
            Resources resources = itemView.getResources();
            titleUnavailable.setText(resources.getString(R.string.group_post_item_unavailable_message));
        }

        contentUnavailable.setVisibility(isAvailable ? View.GONE : View.VISIBLE);
        contentAvailable.setVisibility(isAvailable ? View.VISIBLE : View.GONE);
    }

    public void setWowsCount(Long count) {
        // A null count is treated as 0. For example, null hides the view with empty text, while 3
        // shows the formatted wow string.
        long wowsCount = LongUtil.getValueOrDefault(count, 0L);
        if (wowsCount > 0) {
            wowsCountText.setText(StringUtil.getWows(itemView.getContext().getResources(), wowsCount));
            wowsCountText.setVisibility(View.VISIBLE);
        } else {
            wowsCountText.setText("");
            wowsCountText.setVisibility(View.GONE);
        }
    }

    public void setCommentsCount(Long count) {
        long commentsCount = LongUtil.getValueOrDefault(count, 0L);
        if (commentsCount > 0) {
            commentCountText.setText(StringUtil.getComments(itemView.getResources(), commentsCount));
            commentCountText.setVisibility(View.VISIBLE);
        } else {
            commentCountText.setText("");
            commentCountText.setVisibility(View.GONE);
        }
    }

    public void setPostsCount(Long count) {
        long postsCount = LongUtil.getValueOrDefault(count, 0L);
        if (postsCount > 0) {
            postCountText.setText(StringUtil.getShares(itemView.getResources(), postsCount));
            postCountText.setVisibility(View.VISIBLE);
        } else {
            postCountText.setText("");
            postCountText.setVisibility(View.GONE);
        }
    }

    public void setCountersAndPlaceholder(Long wowsCount, Long commentsCount) {
        setWowsCount(wowsCount);
        setCommentsCount(commentsCount);
        // The placeholder shows only when no counter is visible. For example, 0 wows and 2
        // comments make the comment count visible, so the placeholder hides. This method does not
        // set the post count's visibility, so it keeps whatever setPostsCount or the layout last
        // gave it.
        boolean showPlaceholderText = wowsCountText.getVisibility() != View.VISIBLE && commentCountText.getVisibility() != View.VISIBLE && postCountText.getVisibility() != View.VISIBLE;
        placeholderNoWows.setVisibility(showPlaceholderText ? View.VISIBLE : View.GONE);
    }

    public void setAvatarClickListener(View.OnClickListener avatarClickListener) {
        this.cardHeaderLayout.setAvatarClickListener(avatarClickListener);
    }

    public void setWowClickListener(View.OnClickListener wowClickListener) {
        this.wowButton.setOnClickListener(wowClickListener);
    }

    public void setGroupPostClickListener(View.OnClickListener groupPostClickListener) {
        // The listener goes on the whole item view, and null removes it.
        this.itemView.setOnClickListener(groupPostClickListener);
    }

    public void setOnContentClickListener(View.OnClickListener onContentClickListener) {
        this.contentCard.setOnClickListener(onContentClickListener);
    }

    public void setCommentClickListener(@Nullable View.OnClickListener commentClickListener) {
        // A null listener hides the button and a non-null one shows it again, so a holder
        // recycled from a card without the button shows its own.
        this.commentsButton.setVisibility(commentClickListener == null ? View.GONE : View.VISIBLE);
        this.commentsButton.setOnClickListener(commentClickListener);
    }

    public void setShareClickListener(@Nullable View.OnClickListener shareClickListener) {
        // Same rule as the comment button.
        this.shareButton.setVisibility(shareClickListener == null ? View.GONE : View.VISIBLE);
        this.shareButton.setOnClickListener(shareClickListener);
    }

    public void setWowsCountClick(View.OnClickListener wowCountListener) {
        this.wowsCountText.setOnClickListener(wowCountListener);
    }

    public void setCommentsCountClick(View.OnClickListener commentListener) {
        this.commentCountText.setOnClickListener(commentListener);
    }

    public void setPostsCountClick(View.OnClickListener postCountListener) {
        this.postCountText.setOnClickListener(postCountListener);
    }

    public void setAvatar(AvatarImageObject model) {
        this.cardHeaderLayout.setAvatar(model);
    }

    public void setManageButtonClickListener(View.OnClickListener onManagePostClickListener) {
        // Same rule as the comment and share buttons: a null listener hides the manage button.
        this.cardHeaderLayout.setManageButtonVisibility(onManagePostClickListener == null ? View.GONE : View.VISIBLE);
        this.cardHeaderLayout.setOnManageButtonClickListener(onManagePostClickListener);
    }

    /**
     * Converts dp with dpToPxRaw. The cast requires the item's root view to be a CardView.
     */
    public void setCardViewElevation(int dp) {
        ((CardView) itemView).setCardElevation(DisplayUtil.dpToPxRaw(itemView.getContext(), dp));
    }

    public void setGroupPostContentExpanded(boolean expanded) {
        postContent.setExpanded(expanded);
    }

    public void setCardViewMargins(int topDp, int leftDp, int rightDp, int bottomDp) {
        // The cast requires RecyclerView layout params. The arguments arrive top-first and are
        // reordered for setMargins, which takes left, top, right, bottom. For example, (0, 0, 0,
        // 12) becomes a 12dp bottom margin only.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        Context context = itemView.getContext();
        layoutParams.setMargins(DisplayUtil.dpToPx(context, leftDp), DisplayUtil.dpToPx(context, topDp), DisplayUtil.dpToPx(context, rightDp), DisplayUtil.dpToPx(context, bottomDp));
        // Setting the params back applies the new margins to the view.
        itemView.setLayoutParams(layoutParams);
    }

}

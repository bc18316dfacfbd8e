/*
 * Holds the views of one group post card, bound by ButterKnife from the group_card_item_with_text
 * layout, and offers setters that the binder calls during each bind. Setters that take nullable
 * data or listeners also switch visibility: a null image, blank post text, zero counts and null
 * comment, share or manage listeners each hide their view. The wow and comment counters share a
 * placeholder, which setCountersAndPlaceholder shows only when no counter text is visible. The
 * card styling setters assume the item view is a CardView laid out by a RecyclerView.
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

public class FeedGroupPostItemViewHolder extends RecyclerView.ViewHolder {
    public static final int DEFAULT_LAYOUT_RESOURCE = R.layout.group_card_item_with_text;

    @BindView(R.id.card_header_layout)
    CardHeaderView cardHeaderLayout;

    @BindView(R.id.post_content)
    ExpandableTextView postContent;

    @BindView(R.id.image_view)
    FrameLayout imageView;

    @BindView(R.id.item_image_view)
    SuperImageView itemImageView;

    @BindView(R.id.content_available)
    ConstraintLayout contentAvailable;

    @BindView(R.id.content_unavailable)
    ConstraintLayout contentUnavailable;

    @BindView(R.id.content_subtitle)
    TextView contentSubtitle;

    @BindView(R.id.content_title)
    TextView contentTitle;

    @BindView(R.id.content_card)
    CardView contentCard;

    @BindView(R.id.wow_button)
    WowButton wowButton;

    @BindView(R.id.comments_button)
    IconButton commentsButton;

    @BindView(R.id.share_button)
    IconButton shareButton;

    @BindView(R.id.wows_count_text)
    TextView wowsCountText;

    @BindView(R.id.comment_count_text)
    TextView commentCountText;

    @BindView(R.id.post_count_text)
    TextView postCountText;

    @BindView(R.id.placeholder_no_wows)
    TextView placeholderNoWows;

    @BindView(R.id.images_container)
    FrameLayout imagesContainer;

    @BindView(R.id.title_unavailable)
    TextView titleUnavailable;

    public FeedGroupPostItemViewHolder(View itemView) {
        super(itemView);
        // Binding fills every @BindView field from itemView, so all setters depend on it having
        // run first.
        ButterKnife.bind(this, itemView);
    }

    public void setFeedTitle(SpannableStringBuilder titleText) {
        this.cardHeaderLayout.setText(titleText);
        // LinkMovementMethod makes clickable spans in the title, such as the group name, react to
        // taps.
        this.cardHeaderLayout.setLinkMovementMethod(LinkMovementMethod.getInstance());
    }

    public void setCardHeaderLayout(AvatarImageObject avatarImageObject) {
        this.cardHeaderLayout.setAvatar(avatarImageObject);
    }

    public void setImageView(@Nullable BaseImageObject imageObject) {
        // Null hides the image view. The model is set either way.
        this.itemImageView.setVisibility(imageObject == null ? View.GONE : View.VISIBLE);
        this.itemImageView.setModel(imageObject);
    }

    public void setContentTitle(String title) {
        this.contentTitle.setText(title);
    }

    public void setContentSubtitle(String subtitle) {
        this.contentSubtitle.setText(subtitle);
    }

    public void setGroupPostContent(String postContent) {
        // Null, empty or whitespace-only text hides the post body. The early return leaves the
        // previous text in place, only hidden.
        if (StringUtil.isNullOrWhitespace(postContent)) {
            this.postContent.setVisibility(View.GONE);
            return;
        }

        this.postContent.setVisibility(View.VISIBLE);
        this.postContent.setText(postContent);
    }

    public void setWowed(Boolean wowed) {
        this.wowButton.setWowed(wowed);
    }

    public void setShowContentAvailable(boolean showAvailable) {

        // The unavailable message is written only when it will be shown. The two panels are then
        // toggled so that exactly one of them is visible.
        if (!showAvailable) {
            Resources resources = itemView.getResources();
            this.titleUnavailable.setText(resources.getString(R.string.group_post_item_unavailable_message));
        }

        this.contentUnavailable.setVisibility(showAvailable ? View.GONE : View.VISIBLE);
        this.contentAvailable.setVisibility(showAvailable ? View.VISIBLE : View.GONE);
    }

    public void setWowsCount(Long wowsCount) {

        // A null count counts as 0. For example, 3 shows the pluralised wows text and makes it
        // visible, while 0 clears the text and hides it.
        long wowsCountValue = LongUtil.getValueOrDefault(wowsCount, 0L);

        if (wowsCountValue > 0) {
            this.wowsCountText.setText(StringUtil.getWows(itemView.getContext().getResources(), wowsCountValue));
            this.wowsCountText.setVisibility(View.VISIBLE);
        } else {
            this.wowsCountText.setText("");
            this.wowsCountText.setVisibility(View.GONE);
        }
    }

    public void setCommentsCount(Long commentsCount) {

        // Same rule as for wows: a null or zero count hides the text.
        long commentsCountValue = LongUtil.getValueOrDefault(commentsCount, 0L);

        if (commentsCountValue > 0) {
            this.commentCountText.setText(StringUtil.getComments(itemView.getResources(), commentsCountValue));
            this.commentCountText.setVisibility(View.VISIBLE);
        } else {
            this.commentCountText.setText("");
            this.commentCountText.setVisibility(View.GONE);
        }
    }

    /**
     * The counts must be applied first, because the placeholder check reads the visibility they
     * have just set. For example, with 0 wows and 2 comments the comment text is visible, so the
     * placeholder is hidden. The post count text is read as it stands; this class never changes
     * its visibility.
     */
    public void setCountersAndPlaceholder(Long wowsCount, Long commentsCount) {
        setWowsCount(wowsCount);
        setCommentsCount(commentsCount);

        boolean showPlaceholder = this.wowsCountText.getVisibility() != View.VISIBLE
                && this.commentCountText.getVisibility() != View.VISIBLE
                && this.postCountText.getVisibility() != View.VISIBLE;

        this.placeholderNoWows.setVisibility(showPlaceholder ? View.VISIBLE : View.GONE);
    }

    public void setAvatarClickListener(View.OnClickListener listener) {
        this.cardHeaderLayout.setAvatarClickListener(listener);
    }

    public void setWowClickListener(View.OnClickListener listener) {
        this.wowButton.setOnClickListener(listener);
    }

    public void setGroupPostClickListener(View.OnClickListener listener) {
        this.itemView.setOnClickListener(listener);
    }

    public void setOnContentClickListener(View.OnClickListener listener) {
        this.contentCard.setOnClickListener(listener);
    }

    public void setCommentClickListener(@Nullable View.OnClickListener listener) {
        // A null listener hides the button and a non-null one shows it again.
        this.commentsButton.setVisibility(listener == null ? View.GONE : View.VISIBLE);
        this.commentsButton.setOnClickListener(listener);
    }

    public void setShareClickListener(@Nullable View.OnClickListener listener) {
        // Same hide-on-null rule as the comment button. The binder passes null when no share
        // listener is set or when the group is not public.
        this.shareButton.setVisibility(listener == null ? View.GONE : View.VISIBLE);
        this.shareButton.setOnClickListener(listener);
    }

    public void setWowsCountClick(View.OnClickListener listener) {
        this.wowsCountText.setOnClickListener(listener);
    }

    public void setCommentsCountClick(View.OnClickListener listener) {
        this.commentCountText.setOnClickListener(listener);
    }

    public void setPostsCountClick(View.OnClickListener listener) {
        this.postCountText.setOnClickListener(listener);
    }

    public void setAvatar(AvatarImageObject avatar) {
        this.cardHeaderLayout.setAvatar(avatar);
    }

    public void setManageButtonClickListener(View.OnClickListener onClickListener) {
        // A null listener hides the manage button in the header.
        cardHeaderLayout.setManageButtonVisibility(onClickListener == null ? View.GONE : View.VISIBLE);
        cardHeaderLayout.setOnManageButtonClickListener(onClickListener);
    }

    public void setCardViewElevation(int elevation) {
        // The cast needs the item view itself to be a CardView. The elevation is given in dp and
        // converted for the device.
        CardView cardView = ((CardView) itemView);

        cardView.setCardElevation(DisplayUtil.dpToPxRaw(itemView.getContext(), elevation));
    }

    public void setCardViewMargins(int top, int left, int right, int bottom) {
        // Requires the item view to carry RecyclerView layout params.
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) itemView.getLayoutParams();

        Context context = itemView.getContext();

        // The parameters arrive as top, left, right, bottom, but setMargins wants left, top,
        // right, bottom, so they are reordered here. Each one is converted from dp to pixels.
        lp.setMargins(
                DisplayUtil.dpToPx(context, left),
                DisplayUtil.dpToPx(context, top),
                DisplayUtil.dpToPx(context, right),
                DisplayUtil.dpToPx(context, bottom));

        // Setting the params back requests a new layout that uses the margins.
        itemView.setLayoutParams(lp);
    }

    public void setGroupPostContentExpanded(boolean isExpanded) {
        // Driven by the EXPANDED bit of the binder's appearance.
        this.postContent.setExpanded(isExpanded);
    }
}

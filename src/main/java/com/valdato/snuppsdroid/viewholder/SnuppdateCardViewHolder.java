package com.valdato.snuppsdroid.viewholder;

import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.phillipcalvin.iconbutton.IconButton;
import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.analytics.EventUtil;
import com.valdato.snuppsdroid.model.AvatarImageObject;
import com.valdato.snuppsdroid.model.Snuppdate;
import com.valdato.snuppsdroid.model.SnuppdateImageObject;
import com.valdato.snuppsdroid.util.DisplayUtil;
import com.valdato.snuppsdroid.util.StringUtil;
import com.valdato.snuppsdroid.widget.BaseSquareImageView;
import com.valdato.snuppsdroid.widget.CardHeaderView;
import com.valdato.snuppsdroid.widget.ExpandableTextView;
import com.valdato.snuppsdroid.widget.SnuppdateViewLayout;
import com.valdato.snuppsdroid.widget.WowButton;

/**
 * Sub-view for displaying the snuppdate.
 */
public final class SnuppdateCardViewHolder extends RecyclerView.ViewHolder {
    public static final int DEFAULT_LAYOUT_RESOURCE = R.layout.snuppdate_card_layout;

    @BindView(R.id.card_header_layout)
    CardHeaderView headerView;
    @BindView(R.id.privacy_indicator)
    ImageView privacyIndicatorImageView;
    @BindView(R.id.comments_button)
    IconButton commentButton;
    @BindView(R.id.share_button)
    IconButton shareButton;
    @BindView(R.id.snuppdate_image_view)
    BaseSquareImageView snuppdateImageView;
    @BindView(R.id.snuppdate_view_layout)
    SnuppdateViewLayout tagsContainer;
    @BindView(R.id.caption_text)
    ExpandableTextView caption;
    @BindView(R.id.show_tags_button)
    Button showTagsButton;
    @BindView(R.id.wow_button)
    WowButton wowButton;
    @BindView(R.id.wows_count_text)
    TextView wowsCountTextView;
    @BindView(R.id.comment_count_text)
    TextView commentsCountTextView;
    @BindView(R.id.post_count_text)
    TextView postCountTextView;
    @BindView(R.id.placeholder_no_wows)
    TextView noWowsPlaceHolderTextView;

    public SnuppdateCardViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        // Mark the snuppdate image as sensitive.
        EventUtil.markScreenAsSensitive(new int[]{R.id.snuppdate_image_view});
    }

    /**
     * @param avatar The avatar image model.
     */
    public final void setAvatar(AvatarImageObject avatar) {
        headerView.setAvatar(avatar);
    }

    /**
     * @param title The text to display for the Snuppdate "title" (author/other information).
     */
    public final void setFeedTitle(SpannableStringBuilder title) {
        headerView.setText(title);
        // A link movement method is needed for clickable spans in the title to react to taps.
        headerView.setLinkMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Sets the main snuppdate image using the model for the URL.
     */
    public final void setSnuppdateImage(@NonNull SnuppdateImageObject imageObject) {
        snuppdateImageView.setModel(imageObject);
    }

    /**
     * Sets the caption for the Snuppdate.
     */
    public final void setCaption(@Nullable String captionText) {
        caption.setText(captionText);
        // Keep the "space" regardless of text/empty string.
        caption.setVisibility((StringUtil.isNullOrWhitespace(captionText))
                    ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Sets the visibility of tag button based on whether the Snuppdate contains any tags.
     */
    public final void setTagsButtonVisibility(Snuppdate model) {
        // Both tag lists must be non-null here; a null model or list throws before the overload's
        // null check runs.
        boolean hasTags = (model.getItemTags().size() > 0 || model.getUserTags().size() > 0);
        setTagsButtonVisibility(model, hasTags);
    }

    /**
     * Sets the visibility of tag button and tag layout based on a flag.
     */
    public final void setTagsButtonVisibility(Snuppdate model, boolean hasTags) {
        // Any drawn tags are cleared on each bind, so a recycled card starts with tags hidden
        // until the button is tapped.
        tagsContainer.removeAllTags();
        if (model != null && hasTags) {
            showTagsButton.setVisibility(View.VISIBLE);
            // The lambda holds on to this model, so the button must be set again whenever the card
            // is rebound.
            showTagsButton.setOnClickListener(view -> onShowTagsButtonClicked(model));
        } else {
            showTagsButton.setVisibility(View.GONE);
            showTagsButton.setOnClickListener(null);
        }
    }

    /**
     * Sets the action to perform when the Wow button gets clicked.
     */
    public final void setOnWowButtonClickListener(@Nullable View.OnClickListener wowButtonClicked) {
        wowButton.setOnClickListener(wowButtonClicked);
    }

    /**
     * Sets the action to perform when the Comment button gets clicked.
     */
    public final void setOnCommentButtonClickedListener(
            @Nullable View.OnClickListener commentButtonClicked) {
        commentButton.setOnClickListener(commentButtonClicked);
    }

    public final void setOnCommentsCountClickedListener(
            @Nullable View.OnClickListener commentsCountClicked) {
        commentsCountTextView.setOnClickListener(commentsCountClicked);
    }

    public final void setOnWowsCountClickedListener(@Nullable View.OnClickListener wowsCountClicked) {
        wowsCountTextView.setOnClickListener(wowsCountClicked);
    }

    public final void setOnPostsCountClickedListener(
            @Nullable View.OnClickListener postsCountClicked) {
        postCountTextView.setOnClickListener(postsCountClicked);
    }

    /**
     * Sets the action to perform when the Share button gets clicked.
     */
    public final void setOnShareButtonClickedListener(
            @Nullable View.OnClickListener shareButtonClicked) {
        shareButton.setOnClickListener(shareButtonClicked);
    }

    /**
     * Sets the click action to perform when the item is tapped/clicked.
     * Sending 'null' will reset the click behavior.
     */
    public final void setOnClickListener(@Nullable View.OnClickListener itemClicked) {
        itemView.setOnClickListener(itemClicked);
        // The tags overlay gets the same listener so taps on it still open the item instead of
        // being swallowed.
        tagsContainer.setOnClickListener(itemClicked);
    }

    /**
     * Sets the action when a snuppdate tag is clicked.
     */
    public final void setOnSnuppdateTagClickListener(
            SnuppdateViewLayout.OnClickSnuppdateTagListener onClickSnuppdateTagListener) {
        // Null goes to an explicit remove call rather than being passed through to the tag layout.
        if (onClickSnuppdateTagListener == null) {
            tagsContainer.removeOnClickSnuppdateTagListener();
        } else {
            tagsContainer.setOnClickSnuppdateTagListener(onClickSnuppdateTagListener);
        }
    }

    /**
     * Sets the privacy flag for the snuppdate card.
     *
     * @param privacyFlag 'true' if 'public'; 'false' if 'private'.
     */
    public final void setPrivacy(boolean privacyFlag) {
        // Show indicator only for private posts.
        privacyIndicatorImageView.setVisibility(privacyFlag ? View.GONE : View.VISIBLE);
    }

    /**
     * Sets whether the current user has performed a Wow/upvote action on the snuppdate.
     */
    public final void setAsWowed(boolean wowsTrue) {
        wowButton.setWowed(wowsTrue);
    }

    /**
     * Called when user clicks on the tag buttons.
     */
    public final void onShowTagsButtonClicked(@Nullable Snuppdate model) {
        // Hide the button and show tags
        showTagsButton.setVisibility(View.GONE);
        tagsContainer.drawAllTags(model);
    }

    /**
     * Sets the count of how many people have wowed this snuppdate.
     */
    public final void setWowsCount(Long wowsCount) {
        // Null, zero and negative counts all hide the label, and the text is cleared so a recycled
        // card shows no old count.
        if (wowsCount != null && wowsCount > 0) {
            String text = StringUtil.getWows(itemView.getContext().getResources(), wowsCount);
            wowsCountTextView.setText(text);
            wowsCountTextView.setVisibility(View.VISIBLE);
        } else {
            wowsCountTextView.setText("");
            wowsCountTextView.setVisibility(View.GONE);
        }
        // Every count setter rechecks the placeholder, so it is right whatever order the counts
        // are set in.
        setWowsPlaceHolderVisibility();
    }

    /**
     * Sets the count of how many people have commented on this snuppdate.
     */
    public final void setCommentsCount(Long commentsCount) {
        // Null, zero and negative counts hide the label, and the text is cleared so a recycled
        // card shows no old count.
        if (commentsCount != null && commentsCount > 0) {
            String text = StringUtil.getComments(itemView.getContext().getResources(),
                    commentsCount);
            commentsCountTextView.setText(text);
            commentsCountTextView.setVisibility(View.VISIBLE);
        } else {
            commentsCountTextView.setText("");
            commentsCountTextView.setVisibility(View.GONE);
        }
        setWowsPlaceHolderVisibility();
    }

    public final void setPostsCount(Long postsCount) {
        // Null, zero and negative counts hide the label, and the text is cleared so a recycled
        // card shows no old count.
        if (postsCount != null && postsCount > 0) {
            String text = StringUtil.getShares(itemView.getContext().getResources(), postsCount);
            postCountTextView.setText(text);
            postCountTextView.setVisibility(View.VISIBLE);
        } else {
            postCountTextView.setText("");
            postCountTextView.setVisibility(View.GONE);
        }
        setWowsPlaceHolderVisibility();
    }

    /**
     * Sets the action to perform when the snuppdate image gets clicked.
     */
    public final void setOnSnuppdateImageClickListener(View.OnClickListener imageClicked) {
        snuppdateImageView.setOnClickListener(imageClicked);
        // Clickable and focusable follow the listener, so a null listener also stops the image
        // taking focus.
        final boolean isClickable = (imageClicked != null);
        snuppdateImageView.setClickable(isClickable);
        snuppdateImageView.setFocusable(isClickable);
    }

    /**
     * Sets the width of the card view.
     *
     * @param widthInDp The width of the card in dp.
     */
    public final void setWidth(int widthInDp) {
        // The cast assumes RecyclerView layout params; any other parent would throw
        // ClassCastException.
        RecyclerView.LayoutParams layoutParams =
                (RecyclerView.LayoutParams) itemView.getLayoutParams();
        // Unlike the other holders, this width is given in dp and changed to pixels, e.g. 300dp at
        // density 2 gives 600px.
        layoutParams.width = DisplayUtil.dpToPx(itemView.getContext(), widthInDp);
        itemView.setLayoutParams(layoutParams);
    }

    /**
     * Sets the action on the Avatar image.
     */
    public final void setAvatarClickListener(View.OnClickListener avatarClickListener) {
        headerView.setAvatarClickListener(avatarClickListener);
    }

    /**
     * Simple method to set the visibility of wows place holder, based on the visibility of
     * Wows, Comments and Posts counts labels.
     */
    private void setWowsPlaceHolderVisibility() {
        // The visibility constants are combined with bitwise AND. With VISIBLE 0, INVISIBLE 4 and
        // GONE 8, the result is GONE only when all three labels are GONE, so the placeholder shows
        // only when every count is hidden.
        noWowsPlaceHolderTextView.setVisibility(
                (wowsCountTextView.getVisibility() &
                        commentsCountTextView.getVisibility() &
                        postCountTextView.getVisibility()) == View.GONE
                ? View.VISIBLE : View.GONE);
    }


}

/*
 * Holds the views of a text group-post card and offers setters that the binder calls during each
 * bind. The constructor connects the annotated fields to the item view, and every setter relies on
 * that. Count setters turn a null or zero total into a hidden counter, and the placeholder is
 * shown only when all counters are hidden. Listener setters for comments, share and manage show
 * their button for a non-null listener and hide it for null, so a recycled card is reset on each
 * bind.
 */
package com.valdato.snuppsdroid.presentation.feed.viewbinder;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.phillipcalvin.iconbutton.IconButton;
import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.model.AvatarImageObject;
import com.valdato.snuppsdroid.util.DisplayUtil;
import com.valdato.snuppsdroid.util.LongUtil;
import com.valdato.snuppsdroid.util.StringUtil;
import com.valdato.snuppsdroid.widget.CardHeaderView;
import com.valdato.snuppsdroid.widget.ExpandableTextView;
import com.valdato.snuppsdroid.widget.WowButton;

public class FeedGroupPostTextViewHolder extends RecyclerView.ViewHolder {
    /**
     * The same layout the binder returns from `getLayoutRes`.
     */
    public static final int DEFAULT_LAYOUT_RESOURCE = R.layout.group_card_text;

    /**
     * Package-private so the view binding can assign it; each field is null until the
     * constructor's bind call, and null again after unbinding.
     */
    @BindView(R.id.card_header_layout)
    CardHeaderView cardHeaderLayout;

    @BindView(R.id.post_content)
    ExpandableTextView postContent;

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

    public FeedGroupPostTextViewHolder(View itemView) {
        super(itemView);
        // This must run before any setter below, since every setter dereferences a bound field.
        ButterKnife.bind(this, itemView);
    }

    /**
     * The link movement method is what lets clickable spans in the title, such as the group name,
     * react to taps. The builder may be null when the title style matched no case.
     */
    public void setFeedTitle(SpannableStringBuilder builder) {
        cardHeaderLayout.setText(builder);
        cardHeaderLayout.setLinkMovementMethod(LinkMovementMethod.getInstance());
    }

    public void setCardHeaderLayout(AvatarImageObject avatarImageObject) {
        cardHeaderLayout.setAvatar(avatarImageObject);
    }

    /**
     * Visibility is set on both branches, so a recycled card that hid empty text shows it again.
     * Text made only of whitespace counts as empty.
     */
    public void setGroupPostContent(String groupPostContent) {
        if (StringUtil.isNullOrWhitespace(groupPostContent)) {
            postContent.setVisibility(View.GONE);
        } else {
            postContent.setVisibility(View.VISIBLE);
            postContent.setText(groupPostContent);
        }
    }

    public void setGroupPostContentExpanded(boolean isExpanded) {
        postContent.setExpanded(isExpanded);
    }

    public void setWowed(Boolean wowed) {
        wowButton.setWowed(wowed);
    }

    /**
     * A null total is read as 0. Only a positive count is shown: 3 becomes visible formatted text,
     * while 0 or null clears the text and hides the view.
     */
    public void setWowsCount(Long totalCount) {
        long totals = LongUtil.getValueOrDefault(totalCount, 0L);
        if (totals > 0L) {
            wowsCountText.setText(StringUtil.getWows(itemView.getContext().getResources(), totals));
            wowsCountText.setVisibility(View.VISIBLE);
        } else {
            wowsCountText.setText("");
            wowsCountText.setVisibility(View.GONE);
        }
    }

    /**
     * Same rule as wows: null becomes 0, and a count of 0 or less clears and hides the counter.
     */
    public void setCommentsCount(Long totalCount) {
        long comments = LongUtil.getValueOrDefault(totalCount, 0L);
        if (comments > 0L) {
            commentCountText.setText(StringUtil.getComments(itemView.getResources(), comments));
            commentCountText.setVisibility(View.VISIBLE);
        } else {
            commentCountText.setText("");
            commentCountText.setVisibility(View.GONE);
        }
    }

    /**
     * Same hiding rule, formatted as shares. Its visibility also counts toward the placeholder
     * decision.
     */
    public void setPostsCount(Long totalCount) {
        long posts = LongUtil.getValueOrDefault(totalCount, 0L);
        if (posts > 0L) {
            postCountText.setText(StringUtil.getShares(itemView.getResources(), posts));
            postCountText.setVisibility(View.VISIBLE);
        } else {
            postCountText.setText("");
            postCountText.setVisibility(View.GONE);
        }
    }

    /**
     * The wow and comment counters must be set before their visibility is read, so the order
     * matters. The post counter is not set here and keeps its previous visibility. For example,
     * wows null and comments 0 hide both counters, and the placeholder then appears only if the
     * post counter is also not visible.
     */
    public void setCountersAndPlaceholder(Long wows, Long comments) {
        setWowsCount(wows);
        setCommentsCount(comments);
        boolean countersAreGone = wowsCountText.getVisibility() != View.VISIBLE &&
                commentCountText.getVisibility() != View.VISIBLE &&
                postCountText.getVisibility() != View.VISIBLE;
        placeholderNoWows.setVisibility(countersAreGone ? View.VISIBLE : View.GONE);
    }

    public void setAvatarClickListener(View.OnClickListener listener) {
        cardHeaderLayout.setAvatarClickListener(listener);
    }

    /**
     * Visibility is left unchanged, so a null listener keeps the wow button on screen.
     */
    public void setWowClickListener(View.OnClickListener listener) {
        wowButton.setOnClickListener(listener);
    }


    public void setCommentClickListener(@Nullable View.OnClickListener listener) {
        // A null listener hides the button and a non-null one shows it, so a recycled view that
        // hid it shows it again.
        commentsButton.setVisibility(listener == null ? View.GONE : View.VISIBLE);
        commentsButton.setOnClickListener(listener);
    }

    /**
     * Same rule as the comments button: a null listener hides the share button.
     */
    public void setShareClickListener(@Nullable View.OnClickListener listener) {
        shareButton.setVisibility(listener == null ? View.GONE : View.VISIBLE);
        shareButton.setOnClickListener(listener);
    }

    public void setWowsCountClick(View.OnClickListener listener) {
        wowsCountText.setOnClickListener(listener);
    }

    public void setCommentsCountClick(View.OnClickListener listener) {
        commentCountText.setOnClickListener(listener);
    }

    public void setPostsCountClick(View.OnClickListener listener) {
        postCountText.setOnClickListener(listener);
    }

    /**
     * The listener goes on the whole card root, so taps outside the child buttons reach it.
     */
    public void setOnClickListener(View.OnClickListener listener) {
        this.itemView.setOnClickListener(listener);
    }

    /**
     * The manage button is shown only when a listener is given.
     */
    public void setManageButtonClickListener(View.OnClickListener listener) {
        cardHeaderLayout.setManageButtonVisibility(listener == null ? View.GONE : View.VISIBLE);
        cardHeaderLayout.setOnManageButtonClickListener(listener);
    }

    public void setAvatar(AvatarImageObject avatar) {
        cardHeaderLayout.setAvatar(avatar);
    }

    /**
     * The cast requires the layout's root view to be a `CardView`. The dp value is converted to
     * pixels before being applied as elevation.
     */
    public void setCardViewElevation(int dp) {
        ((CardView)itemView).setCardElevation(DisplayUtil.dpToPxRaw(itemView.getContext(), dp));
    }

    /**
     * The parameters run top, left, right (named `dp`), bottom, which is not the left, top, right,
     * bottom order of `setMargins`. The cast requires RecyclerView layout params on the item view.
     */
    public void setCardViewMargins(int top, int left, int dp, int bottom) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        Context context = itemView.getContext();
        int pxLeft = DisplayUtil.dpToPx(context, left);
        int pxTop = DisplayUtil.dpToPx(context, top);
        int pxRight = DisplayUtil.dpToPx(context, dp);
        int pxBottom = DisplayUtil.dpToPx(context, bottom);
        // The values are reordered into `setMargins` order. For (0, 0, 0, 12), only the bottom
        // gets 12 dp in pixels. Setting the params back makes the view lay out again with the new
        // margins.
        params.setMargins(pxLeft, pxTop, pxRight, pxBottom);
        itemView.setLayoutParams(params);
    }

}

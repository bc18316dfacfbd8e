/*
 * Holds the views of one feed card for a RecyclerView and gives a binder setters to fill them from
 * a Snuppdate's data. The constructor binds every annotated field to its view inside itemView, and
 * all setters rely on that having run. The button listener setters treat a null listener as "hide
 * this control" and a non-null one as "show it". Title and caption get LinkMovementMethod so their
 * spans take taps. setCountsPlaceHolder runs the three count setters first and then reads the
 * visibilities they leave to decide whether the no-wows placeholder shows.
 */
package com.valdato.snuppsdroid.presentation.feed.viewbinder;

import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.phillipcalvin.iconbutton.IconButton;
import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.data.UsernameLookupListener;
import com.valdato.snuppsdroid.listener.HashtagClickListener;
import com.valdato.snuppsdroid.listener.MentionClickListener;
import com.valdato.snuppsdroid.model.AvatarImageObject;
import com.valdato.snuppsdroid.model.BaseImageObject;
import com.valdato.snuppsdroid.model.Snuppdate;
import com.valdato.snuppsdroid.util.LongUtil;
import com.valdato.snuppsdroid.util.SpannableUtil;
import com.valdato.snuppsdroid.util.StringUtil;
import com.valdato.snuppsdroid.widget.BaseSquareImageView;
import com.valdato.snuppsdroid.widget.CardHeaderView;
import com.valdato.snuppsdroid.widget.ExpandableTextView;
import com.valdato.snuppsdroid.widget.SnuppdateViewLayout;
import com.valdato.snuppsdroid.widget.WowButton;

public class FeedSnuppdateViewHolder extends RecyclerView.ViewHolder {
    public static final int DEFAULT_LAYOUT_RESOURCE = R.layout.snuppdate_card_layout;

    /**
     * ButterKnife.bind in the constructor fills each of these fields with the view of the given id
     * from itemView. Until then they are null.
     */
    @BindView(R.id.card_header_layout) CardHeaderView cardHeaderLayout;
    @BindView(R.id.snuppdate_image_view) BaseSquareImageView snuppdateImageView;
    @BindView(R.id.snuppdate_view_layout) SnuppdateViewLayout snuppdateViewLayout;
    @BindView(R.id.show_tags_button) Button showTagsButton;
    @BindView(R.id.privacy_indicator) ImageView privacyIndicator;
    @BindView(R.id.caption_text) ExpandableTextView captionText;
    @BindView(R.id.wows_count_text) TextView itemWowsText;
    @BindView(R.id.comment_count_text) TextView itemCommentsText;
    @BindView(R.id.post_count_text) TextView itemPostsText;
    @BindView(R.id.placeholder_no_wows) TextView placeholderNoWows;
    @BindView(R.id.wow_button) WowButton wowButton;
    @BindView(R.id.comments_button) IconButton commentsButton;
    @BindView(R.id.share_button) IconButton shareButton;

    public FeedSnuppdateViewHolder(View itemView) {
        super(itemView);
        // Must run before any setter, because every setter reaches a view through the fields this
        // call fills.
        ButterKnife.bind(this, itemView);
    }

    /**
     * Sets the title of the Snuppdate.
     */
    public void setFeedTitle(SpannableStringBuilder title) {
        cardHeaderLayout.setText(title);
        // Without a link movement method, clickable spans in the title text would not react to
        // taps.
        cardHeaderLayout.setLinkMovementMethod(LinkMovementMethod.getInstance());
    }

    public void setSnuppdateImageView(BaseImageObject imageObject) {
        snuppdateImageView.setModel(imageObject);
    }

    public void setAvatar(AvatarImageObject avatar) {
        cardHeaderLayout.setAvatar(avatar);
    }

    public void setAvatarClickListener(View.OnClickListener avatarClickListener) {
        cardHeaderLayout.setAvatarClickListener(avatarClickListener);
    }

    public void setManageButtonClickListener(View.OnClickListener manageButtonClickListener) {
        // Starts as GONE, so a null listener both hides the manage button and clears its listener.
        // Any non-null listener shows the button.
        int manageButtonVisibility = View.GONE;

        if (manageButtonClickListener != null) {
            manageButtonVisibility = View.VISIBLE;
        }

        cardHeaderLayout.setManageButtonVisibility(manageButtonVisibility);
        cardHeaderLayout.setOnManageButtonClickListener(manageButtonClickListener);
    }

    public void hideSnuppdateTags() {
        // Hides tags by dropping every child view of the tag layout. drawAllTags hands the
        // Snuppdate back to the same layout to show them.
        snuppdateViewLayout.removeAllViews();
    }

    public void drawAllTags(Snuppdate snuppdate) {
        snuppdateViewLayout.drawAllTags(snuppdate);
    }

    public void setOnCaptionClick(View.OnClickListener onClick) {
        // Wraps the caller's listener so it runs only on plain taps, not on taps that leave a text
        // selection.
        captionText.setOnClickListener(v -> {
            TextView tv = (TextView) v;
            // A selection end of -1 means no range is selected. When a tap on a link leaves a
            // selected range, the caption click is not passed on, so one tap does not trigger both
            // the link and the caption listener.
            if (tv.getSelectionStart() == -1 && tv.getSelectionEnd() == -1)
                onClick.onClick(v);
        });
    }

    public void setCaption(String caption,
                           UsernameLookupListener usernameLookupListener,
                           HashtagClickListener hashtagClickListener,
                           MentionClickListener mentionClickListener) {
        // Linkify the caption text.
        if(!StringUtil.isNullOrWhitespace(caption)) {
            // Shown again here because a blank caption on an earlier bind may have set the view to
            // GONE.
            captionText.setVisibility(View.VISIBLE);

            // Links in the caption are drawn in the colorTint resource color.
            int captionLinkColor = itemView.getResources().getColor(R.color.colorTint);

            // The three listeners passed in are handed to linkify along with the color. The
            // boolean flags and the null argument are passed as they stand.
            CharSequence captionSpanned = SpannableUtil.linkify(
                    caption,
                    captionLinkColor,
                    false,
                    true,
                    true,
                    null,
                    usernameLookupListener,
                    hashtagClickListener,
                    mentionClickListener);

            captionText.setText(captionSpanned);
            // Needed so the spans in the caption receive touch events and their listeners fire.
            captionText.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            // Null, empty or whitespace-only captions hide the caption view entirely.
            captionText.setVisibility(View.GONE);
        }
    }

    public void setWowed(boolean wowed) {
        wowButton.setWowed(wowed);
    }

    public void setCountsPlaceHolder(
            Long wowsCount,
            Long commentsCount,
            Long postsCount) {

        // These three must run first, because the placeholder check below reads the visibility
        // they set.
        setWowsCount(wowsCount);
        setCommentsCount(commentsCount);
        setPostsCount(postsCount);

        // A count text is GONE exactly when its value came out as zero, so visibility stands in
        // for "no count".
        boolean isWowsNull = itemWowsText.getVisibility() != View.VISIBLE;
        boolean isCommentsNull = itemCommentsText.getVisibility() != View.VISIBLE;
        boolean isPostNull = itemPostsText.getVisibility() != View.VISIBLE;
        boolean noCounts = isWowsNull && isCommentsNull && isPostNull;

        // For example, counts null, 0 and null leave all three texts GONE, so the placeholder
        // shows. A wows count of 3 makes that text VISIBLE, so the placeholder is hidden.
        placeholderNoWows.setVisibility(noCounts ? View.VISIBLE : View.GONE);
    }

    public void setShowTagsButtonClickListener(View.OnClickListener onClick) {
        showTagsButton.setOnClickListener(onClick);

        // Null hides the tags button, while a real listener shows it. The wow, comment and share
        // setters below follow the same rule.
        int visibility = onClick == null ? View.GONE : View.VISIBLE;
        showTagsButton.setVisibility(visibility);
    }

    public void setWowButtonClickListener(View.OnClickListener onClick) {
        wowButton.setOnClickListener(onClick);

        int visibility = onClick == null ? View.GONE : View.VISIBLE;
        wowButton.setVisibility(visibility);
    }

    public void setCommentButtonClickListener(View.OnClickListener onClick) {
        commentsButton.setOnClickListener(onClick);

        int visibility = onClick == null ? View.GONE : View.VISIBLE;
        commentsButton.setVisibility(visibility);
    }

    public void setShareButtonClickListener(View.OnClickListener onClick) {
        shareButton.setOnClickListener(onClick);

        int visibility = onClick == null ? View.GONE : View.VISIBLE;
        shareButton.setVisibility(visibility);
    }

    public void setOnSnuppdateTagClickListener(SnuppdateViewLayout.OnClickSnuppdateTagListener listener) {
        snuppdateViewLayout.setOnClickSnuppdateTagListener(listener);
    }

    /**
     * The listener stays attached while the count is hidden. A GONE view gets no taps, so it fires
     * only once a non-zero count is shown.
     */
    public void setWowsCountClick(View.OnClickListener onClick) {
        itemWowsText.setOnClickListener(onClick);
    }

    public void setCommentsCountClick(View.OnClickListener onClick) {
        itemCommentsText.setOnClickListener(onClick);
    }

    public void setPostsCountClick(View.OnClickListener onClick) {
        itemPostsText.setOnClickListener(onClick);
    }

    public void setOnSnuppdateClickListener(View.OnClickListener onSnuppdateClick) {
        // Covers taps on the whole card that no child view consumes.
        itemView.setOnClickListener(onSnuppdateClick);
    }

    public void setOnSnuppdateViewClickListener(View.OnClickListener onSnuppdateViewClick) {
        snuppdateViewLayout.setOnClickListener(onSnuppdateViewClick);
    }

    /**
     * Lets a caller read the tags button visibility and restore it later through
     * setTagsButtonVisibility. Values are View.VISIBLE, INVISIBLE or GONE.
     */
    public int getTagsButtonVisibility() {
        return showTagsButton.getVisibility();
    }

    public void setTagsButtonVisibility(int visibility) {
        showTagsButton.setVisibility(visibility);
    }

    private void setWowsCount(Long wowsCount) {
        // Read through LongUtil with a 0L default. A zero result clears the text and hides it,
        // which setCountsPlaceHolder relies on.
        long wows = LongUtil.getValueOrDefault(wowsCount, 0L);

        if (wows == 0) {
            itemWowsText.setText("");
            itemWowsText.setVisibility(View.GONE);
        } else {
            // Non-zero counts are formatted with StringUtil.getWows using this card's resources.
            String wowsFormat = StringUtil.getWows(itemView.getResources(), wows);

            itemWowsText.setText(wowsFormat);
            itemWowsText.setVisibility(View.VISIBLE);
        }
    }

    private void setCommentsCount(Long commentsCount) {
        long comments = LongUtil.getValueOrDefault(commentsCount, 0L);

        if (comments == 0) {
            itemCommentsText.setText("");
            itemCommentsText.setVisibility(View.GONE);
        } else {
            // Same rule as wows: zero clears and hides the text, and non-zero is formatted and
            // shown.
            String commentsFormat = StringUtil.getComments(itemView.getResources(), comments);

            itemCommentsText.setText(commentsFormat);
            itemCommentsText.setVisibility(View.VISIBLE);
        }
    }

    private void setPostsCount(Long postsCount) {
        long shares = LongUtil.getValueOrDefault(postsCount, 0L);

        if (shares == 0) {
            itemPostsText.setText("");
            itemPostsText.setVisibility(View.GONE);
        } else {
            // The posts count is formatted through getShares, and the local is named shares.
            String sharesFormat = StringUtil.getShares(itemView.getResources(), shares);

            itemPostsText.setText(sharesFormat);
            itemPostsText.setVisibility(View.VISIBLE);
        }
    }
}

/*
 * Holds the views of the single-item feed card layout, bound by ButterKnife in the constructor,
 * and exposes setters that FeedSingleItemViewBinder calls during binding. Each count shows a
 * localized string, or is cleared and hidden when its value is null or zero. The "no wows"
 * placeholder appears only when all three counts are hidden, so it must be recomputed whenever a
 * count changes. For the wow, comment, share and manage buttons, passing a null listener hides the
 * control, so one call sets both the handler and the visibility.
 */
package com.valdato.snuppsdroid.presentation.feed.viewbinder;

import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.valdato.snuppsdroid.presentation.common.ButtonDescriptor;
import com.valdato.snuppsdroid.ui.TitledImageButton;
import com.valdato.snuppsdroid.util.LongUtil;
import com.valdato.snuppsdroid.util.SpannableUtil;
import com.valdato.snuppsdroid.util.StringUtil;
import com.valdato.snuppsdroid.widget.BaseSquareImageView;
import com.valdato.snuppsdroid.widget.CardHeaderView;
import com.valdato.snuppsdroid.widget.WowButton;

public class FeedSingleItemViewHolder extends RecyclerView.ViewHolder {
    public static final int DEFAULT_LAYOUT_RESOURCE = R.layout.news_item_single_layout;

    @BindView(R.id.item_image_view)
    BaseSquareImageView itemImageView;

    @BindView(R.id.wows_count_text)
    TextView itemWowsText;

    @BindView(R.id.comment_count_text)
    TextView itemCommentsText;

    @BindView(R.id.post_count_text)
    TextView itemPostsText;

    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.card_header_layout)
    CardHeaderView cardHeaderLayout;

    @BindView(R.id.wow_button)
    WowButton wowButton;

    @BindView(R.id.comments_button)
    IconButton commentsButton;

    @BindView(R.id.share_button)
    IconButton shareButton;

    @BindView(R.id.placeholder_no_wows)
    TextView placeholderNoWows;

    @BindView(R.id.bids_count_label)
    TextView bidsCountLabel;

    @BindView(R.id.shop_button)
    TitledImageButton shopButton;

    public FeedSingleItemViewHolder(final View itemView) {
        super(itemView);
        // Until this call every @BindView field is null, so no setter may run before construction
        // finishes.
        ButterKnife.bind(this, itemView);
    }

    public void setItemImageView(final BaseImageObject model) {
        itemImageView.setModel(model);
    }

    public void setWowed(final boolean wowed) {
        wowButton.setWowed(wowed);
    }

    public void setAvatar(AvatarImageObject imageObject) {
        cardHeaderLayout.setAvatar(imageObject);
    }

    public void setAvatarClickListener(View.OnClickListener onAvatarClickListener) {
        cardHeaderLayout.setAvatarClickListener(onAvatarClickListener);
    }

    public void setFeedTitle(SpannableStringBuilder title, long timeStamp) {
        cardHeaderLayout.setText(title);
        // The header text carries clickable spans, and without LinkMovementMethod the spans would
        // not receive taps.
        cardHeaderLayout.setLinkMovementMethod(LinkMovementMethod.getInstance());
    }

    public void setTitle(final String newsItemTitle, @NonNull final UsernameLookupListener usernameLookupListener,
                  @Nullable final HashtagClickListener hashTagClickListener,
                  @Nullable final MentionClickListener mentionClickListener) {
        // A null or whitespace-only caption hides the whole TextView, so no blank line is left on
        // the card.
        if (StringUtil.isNullOrWhitespace(newsItemTitle)) {
            title.setVisibility(View.GONE);
        } else {
            title.setVisibility(View.VISIBLE);
            // Hashtags and mentions are turned into spans in the tint colour, and taps go to the
            // given listeners.
            title.setText(SpannableUtil.linkify(newsItemTitle, itemView.getResources().getColor(R.color.colorTint), false, true,
                    true, null, usernameLookupListener, hashTagClickListener, mentionClickListener));
        }
    }

    public void setTitleClickListener(@NonNull final View.OnClickListener clickListener) {
        // The card action runs only when the caption has no selection, so a tap while text is
        // selected does not open the item.
        title.setOnClickListener(v -> {
            final int selectionStart = title.getSelectionStart();
            final int selectionEnd = title.getSelectionEnd();
            // -1 on both ends means no text is selected
            if (selectionStart == -1 && selectionEnd == -1) {
                clickListener.onClick(v);
            }
        });
    }

    public void setItemClickListener(@NonNull final View.OnClickListener clickListener) {
        itemView.setOnClickListener(clickListener);
    }

    public void setShopButtonDescriptor(@Nullable final ButtonDescriptor buttonDescriptor) {
        // A null descriptor or a disabled one hides the shop button; a button that is shown always
        // gets the sale tint and the descriptor's title.
        if (buttonDescriptor == null) {
            shopButton.setVisibility(View.GONE);
        } else {
            shopButton.setBackgroundTint(R.color.colorSale);
            shopButton.setTitle(buttonDescriptor.title);
            shopButton.setVisibility(buttonDescriptor.enabled ?
                    View.VISIBLE : View.GONE);
        }
    }

    public void setOnShopButtonClickListener(@Nullable final View.OnClickListener listener) {
        shopButton.setOnClickListener(listener);
    }

    /**
     * The three count setters must run first, because the placeholder is derived from the
     * visibilities they leave. With 0 wows, null comments and 0 posts all three are GONE and the
     * placeholder shows; with 3 wows it hides.
     */
    public void setCountsPlaceHolder(Long wowsCount, Long commentsCount, Long postsCount) {
        setWowsCount(wowsCount);
        setCommentsCount(commentsCount);
        setPostsCount(postsCount);

        final boolean countsAreEmpty = itemWowsText.getVisibility() != View.VISIBLE &&
                itemCommentsText.getVisibility() != View.VISIBLE &&
                itemPostsText.getVisibility() != View.VISIBLE;

        placeholderNoWows.setVisibility(countsAreEmpty ? View.VISIBLE : View.GONE);
    }

    public void setWowButtonClickListener(final View.OnClickListener clickListener) {
        wowButton.setOnClickListener(clickListener);
        // A null listener hides the wow button.
        wowButton.setVisibility(clickListener == null ? View.GONE : View.VISIBLE);
    }

    public void setCommentButtonClickListener(final View.OnClickListener clickListener) {
        commentsButton.setOnClickListener(clickListener);
        commentsButton.setVisibility(clickListener == null ? View.GONE : View.VISIBLE);
    }

    public void setShareButtonClickListener(final View.OnClickListener clickListener) {
        shareButton.setOnClickListener(clickListener);
        shareButton.setVisibility(clickListener == null ? View.GONE : View.VISIBLE);
    }

    public void setWowsCountClick(final View.OnClickListener clickListener) {
        itemWowsText.setOnClickListener(clickListener);
    }

    public void setCommentsCountClick(final View.OnClickListener clickListener) {
        itemCommentsText.setOnClickListener(clickListener);
    }

    public void setPostsCountClick(final View.OnClickListener clickListener) {
        itemPostsText.setOnClickListener(clickListener);
    }

    public void setWowsCount(Long wowsCount) {
        // A null count is treated as 0. Zero clears the text and sets GONE, which
        // setCountsPlaceHolder treats as an empty count.
        long wows = LongUtil.getValueOrDefault(wowsCount, 0L);
        if (wows == 0) {
            itemWowsText.setText("");
            itemWowsText.setVisibility(View.GONE);
            return;
        }
        // The number is formatted from resources into a wow string, such as a singular or plural
        // form.
        String wowsText = StringUtil.getWows(itemView.getResources(), wows);
        itemWowsText.setText(wowsText);
        itemWowsText.setVisibility(View.VISIBLE);
    }

    public void setManageButtonClickListener(final View.OnClickListener clickListener) {
        // The visibility is set first, and the listener, which may be null, is attached
        // afterwards.
        cardHeaderLayout.setManageButtonVisibility(clickListener == null ? View.GONE : View.VISIBLE);
        cardHeaderLayout.setOnManageButtonClickListener(clickListener);
    }

    private void setCommentsCount(Long commentsCount) {
        // Follows the same rule as setWowsCount: null or zero clears the text and hides it, and
        // any other value is formatted and shown.
        long comments = LongUtil.getValueOrDefault(commentsCount, 0L);

        if (comments == 0) {
            itemCommentsText.setText("");
            itemCommentsText.setVisibility(View.GONE);
            return;
        }

        String commentsText = StringUtil.getComments(itemView.getResources(), comments);

        itemCommentsText.setText(commentsText);
        itemCommentsText.setVisibility(View.VISIBLE);
    }

    private void setPostsCount(Long postsCount) {
        // The post count is shown with the shares string, so a value of 4 is shown as shares
        // rather than posts.
        long posts = LongUtil.getValueOrDefault(postsCount, 0L);

        if (posts == 0) {
            itemPostsText.setText("");
            itemPostsText.setVisibility(View.GONE);
            return;
        }

        String sharesText = StringUtil.getShares(itemView.getResources(), posts);

        itemPostsText.setText(sharesText);
        itemPostsText.setVisibility(View.VISIBLE);
    }
}

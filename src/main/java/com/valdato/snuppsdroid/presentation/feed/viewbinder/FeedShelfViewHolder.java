/*
 * Fills one shelf card in a feed list. The card has a header with avatar and manage button, a
 * linkified title, and one large cover image above a two-by-two grid of further item images with a
 * "+N" badge. Below those it shows counts of items and watchers, plus share and watch buttons.
 * Field views are looked up once in the constructor, and each setter then writes one part of the
 * card. The setters can be called again whenever the holder is reused for another shelf. The
 * share, watch and manage setters also hide their button when given a null listener.
 */
package com.valdato.snuppsdroid.presentation.feed.viewbinder;

import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.data.UsernameLookupListener;
import com.valdato.snuppsdroid.listener.HashtagClickListener;
import com.valdato.snuppsdroid.listener.MentionClickListener;
import com.valdato.snuppsdroid.model.AvatarImageObject;
import com.valdato.snuppsdroid.model.Item;
import com.valdato.snuppsdroid.model.Shelf;
import com.valdato.snuppsdroid.util.LongUtil;
import com.valdato.snuppsdroid.util.SpannableUtil;
import com.valdato.snuppsdroid.util.StringUtil;
import com.valdato.snuppsdroid.util.UiUtil;
import com.valdato.snuppsdroid.widget.CardHeaderView;
import com.valdato.snuppsdroid.widget.SuperImageView;
import com.valdato.snuppsdroid.widget.WatchButton;

import java.util.List;

public class FeedShelfViewHolder extends RecyclerView.ViewHolder {
    /**
     * Layout whose views carry every id bound below, so it is the one to inflate for the item view
     * handed to this holder.
     */
    public static final int DEFAULT_LAYOUT_RESOURCE = R.layout.news_shelf_layout;

    @BindView(R.id.card_header_layout)
    CardHeaderView cardHeaderLayout;
    @BindView(R.id.privacy_indicator)
    ImageView privacyIndicator;

    @BindView(R.id.title_shelf)
    TextView titleShelf;
    @BindView(R.id.subtitle_shelf)
    TextView subtitleShelf;

    @BindView(R.id.image_first)
    SuperImageView imageFirst;

    @BindView(R.id.image_TL)
    SuperImageView imageTL;
    @BindView(R.id.image_TR)
    SuperImageView imageTR;
    @BindView(R.id.image_BL)
    SuperImageView imageBL;
    @BindView(R.id.image_BR)
    SuperImageView imageBR;
    @BindView(R.id.title_more_indicator)
    TextView titleMoreIndicator;
    @BindView(R.id.container_item_more)
    FrameLayout containerItemMore;

    @BindView(R.id.items_count_text)
    TextView itemsCountText;
    @BindView(R.id.watching_count_text)
    TextView watchingCountText;
    @BindView(R.id.share_button_icon)
    ImageButton shareButtonIcon;
    @BindView(R.id.watch_button)
    WatchButton watchButton;

    /**
     * Holds the same four views as imageTL, imageTR, imageBL and imageBR, in that order;
     * setShelfImages fills them by position.
     */
    @BindViews({R.id.image_TL, R.id.image_TR, R.id.image_BL, R.id.image_BR})
    List<SuperImageView> fourItemViews;

    public FeedShelfViewHolder(View itemView) {
        super(itemView);
        // Assigns every bound field from itemView; all setters below rely on this having run
        // first.
        ButterKnife.bind(this,itemView);
    }

    public void setOnShelfClickListener(View.OnClickListener listener) {
        // The four grid images and the large image share one listener, while the title and count
        // texts get theirs from separate setters.
        for(View item : fourItemViews) {
            item.setOnClickListener(listener);
        }
        imageFirst.setOnClickListener(listener);
    }

    public void setShareButtonClickListener(View.OnClickListener listener) {
        shareButtonIcon.setOnClickListener(listener);
        // A null listener takes the share button out of the layout instead of leaving a button
        // that does nothing.
        shareButtonIcon.setVisibility(listener == null? View.GONE : View.VISIBLE);
    }

    public void setAvatarClickListener(View.OnClickListener listener) {
        cardHeaderLayout.setAvatarClickListener(listener);
    }

    public void setAvatar(final AvatarImageObject avatar) {
        cardHeaderLayout.setAvatar(avatar);
    }

    public void setPrivacy(final boolean isPublic) {
        // The negated flag goes to UiUtil.toVisibility, so the indicator is tied to the shelf not
        // being public.
        privacyIndicator.setVisibility(UiUtil.toVisibility(!isPublic));
    }

    public void setTitle(final String title,
                         final UsernameLookupListener usernameLookupListener,
                         final HashtagClickListener hashtagClickListener,
                         final MentionClickListener mentionClickListener) {
        // When StringUtil.isNullOrWhitespace accepts the title, the title view is hidden.
        if(StringUtil.isNullOrWhitespace(title)) {
            titleShelf.setVisibility(View.GONE);
        }
        else {
            final int accentColor = itemView.getResources().getColor(R.color.colorTint);
            boolean linkifyUseInappropriate = false;
            boolean linkifyUseHashtags = true;
            boolean linkifyUseMentionings = true;
            // Hashtag and mention linking are on and the inappropriate option is off; spans take
            // the tint colour and report to the given listeners.
            CharSequence linkify = SpannableUtil.linkify(
                    title, accentColor, linkifyUseInappropriate, linkifyUseHashtags, linkifyUseMentionings,
                    null, usernameLookupListener, hashtagClickListener, mentionClickListener);
            titleShelf.setText(linkify);
            titleShelf.setVisibility(View.VISIBLE);
        }
    }

    public void setTitleClickListener(View.OnClickListener listener) {
        titleShelf.setOnClickListener(view -> {
            TextView textView = (TextView)view;
            // Only forward the click when it did not land on a link span
            if (textView.getSelectionStart() == -1 && textView.getSelectionEnd() == -1) {
                listener.onClick(view);
            }
        });
    }

    public void setShelfImages(final Shelf shelf) {
        Item first = shelf.getFirstItem();
        // With no first item the large image is cleared, so a recycled holder shows no old cover.
        imageFirst.setModel(first != null ? first.getBaseImageObject() : null);

        // All four grid slots are cleared first, so a shelf with fewer than five items leaves
        // unused slots empty instead of keeping images from a recycled shelf.
        for(SuperImageView item : fourItemViews) {
            item.setModel(null);
        }

        // List positions 1 to 4 map to grid slots 0 to 3; for example 3 items fill only TL and TR,
        // and 7 items fill all four.
        for(int i = 1 ; i< Math.min(5,shelf.getItems().size()); i++) {
            SuperImageView imageView = fourItemViews.get(i-1);

            Item item = shelf.getItems().get(i);
            // A null entry leaves its already cleared slot empty and the loop moves on.
            if (item == null) {
                continue;
            }

            imageView.setModel(item.getBaseImageObject());
        }

        int itemCount = shelf.getItems().size();
        // The badge counts only items beyond the fifth: 7 items show "+2", while 5 or fewer hide
        // the container and skip the text update.
        containerItemMore.setVisibility(itemCount > 5 ? View.VISIBLE :View.GONE);
        if(containerItemMore.getVisibility() == View.VISIBLE) {
            titleMoreIndicator.setText(StringUtil.formatWithDefaultLocale(itemView.getContext(), "+%d", itemCount - 5));
        }
    }

    public void setItemCount(final int itemCount) {
        // A count of zero or below blanks and hides the text.
        if (itemCount > 0) {
            itemsCountText.setText(StringUtil.getItems(itemView.getResources(), itemCount));
            itemsCountText.setVisibility(View.VISIBLE);
        } else {
            itemsCountText.setText("");
            itemsCountText.setVisibility(View.GONE);
        }
    }

    public void setItemCountClickListener(View.OnClickListener listener) {
        itemsCountText.setOnClickListener(listener);
    }

    public void setWatchingCount(final Long watchingCount) {
        // A null count becomes 0 through LongUtil and then hides the text like a zero count.
        final long count = LongUtil.getValueOrDefault(watchingCount, 0L);
        if (count > 0) {
            watchingCountText.setText(StringUtil.getWatching(itemView.getResources(), count));
            watchingCountText.setVisibility(View.VISIBLE);
        } else {
            watchingCountText.setText("");
            watchingCountText.setVisibility(View.GONE);
        }
    }

    public void setWatchingCountClickListener(View.OnClickListener listener) {
        watchingCountText.setOnClickListener(listener);
    }

    public void setFeedTitle(final SpannableStringBuilder builder, final long timestamp) {
        cardHeaderLayout.setText(builder);
        // LinkMovementMethod lets clickable spans inside builder respond to taps in the header
        // text.
        cardHeaderLayout.setLinkMovementMethod(LinkMovementMethod.getInstance());
    }

    public void setOnWatchClickListener(View.OnClickListener listener) {
        watchButton.setVisibility(listener == null ? View.GONE : View.VISIBLE);
        watchButton.setOnClickListener(listener);
    }

    public void setWatched(final Boolean watched) {
        // A null value leaves the button's current watched state as it was.
        if (watched != null) {
            watchButton.setWatched(watched);
        }
    }

    public void setManageButtonClickListener(View.OnClickListener listener) {
        // As with share and watch, a null listener hides the manage button.
        cardHeaderLayout.setManageButtonVisibility(listener == null ? View.GONE : View.VISIBLE);
        cardHeaderLayout.setOnManageButtonClickListener(listener);
    }
}

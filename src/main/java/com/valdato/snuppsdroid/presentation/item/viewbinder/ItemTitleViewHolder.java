/*
 * Holds the views of the item title row and turns plain values into their visible state. Each
 * counter setter hides its view for null or zero and then recomputes the "no social counters"
 * placeholder, so the placeholder reflects whichever counters are visible after the last call.
 * Views are found by ButterKnife in the constructor, so every setter relies on that binding having
 * run. Because rows are recycled, each setter writes text, colour and visibility in both branches
 * rather than only the changed ones.
 */
package com.valdato.snuppsdroid.presentation.item.viewbinder;

import android.content.Context;
import android.content.res.Resources;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.data.UsernameLookupListener;
import com.valdato.snuppsdroid.listener.HashtagClickListener;
import com.valdato.snuppsdroid.listener.MentionClickListener;
import com.valdato.snuppsdroid.presentation.common.ButtonDescriptor;
import com.valdato.snuppsdroid.presentation.item.model.ItemHeaderShopButtonType;
import com.valdato.snuppsdroid.ui.TitledImageButton;
import com.valdato.snuppsdroid.util.SpannableUtil;
import com.valdato.snuppsdroid.util.StringUtil;

public final class ItemTitleViewHolder extends RecyclerView.ViewHolder {

    /**
     * Same layout the title binder reports from getLayoutRes.
     */
    @LayoutRes
    public static final int DEFAULT_LAYOUT_RESOURCE = R.layout.item_title_layout;

    @BindView(R.id.title)
    TextView titleTextView;
    @BindView(R.id.wows_count_text)
    TextView wowsTextView;
    @BindView(R.id.comment_count_text)
    TextView commentsTextView;
    @BindView(R.id.post_count_text)
    TextView postsTextView;
    @BindView(R.id.shop_button)
    TitledImageButton shopButton;
    @BindView(R.id.bids_count_label)
    TextView bidsCountTextView;
    /**
     * Shown only while the wows, comments and posts counters are all GONE.
     */
    @BindView(R.id.placeholder_no_wows)
    TextView noSocialCountersPlaceHolder;


    public ItemTitleViewHolder(View itemView) {
        super(itemView);
        // Fills every @BindView field; any setter called before this would hit null views.
        ButterKnife.bind(this, itemView);
    }

    public void setTitle(@Nullable CharSequence title, boolean isItemMine, @NonNull UsernameLookupListener usernameLookupListener, @NonNull HashtagClickListener hashTagClickListener, @NonNull MentionClickListener mentionClickListener) {

        final Context context = itemView.getContext();
        // A null or whitespace-only title is never linkified. The owner sees a placeholder string
        // in placeholder colour, and everyone else gets the view hidden.
        if (StringUtil.isNullOrWhitespace(title)) {
            if (isItemMine) {
                titleTextView.setText(R.string.item_untitled_title);
                titleTextView.setTextColor(ContextCompat.getColor(context, R.color.colorTitlePlaceholder));
                titleTextView.setVisibility(View.VISIBLE);
            } else {
                titleTextView.setVisibility(View.GONE);
                // Writes the empty title so a recycled view does not keep a previous item's text,
                // even though it is hidden.
                titleTextView.setText(title);
            }
        } else {
            // Builds clickable spans for the title, using the lookup and click listeners passed
            // in, so hashtags and mentions respond to taps.
            final SpannableString linkifiedTitle = SpannableUtil.linkify(
                    title.toString(),
                    itemView.getResources().getColor(R.color.colorTitle),
                    true,
                    true,
                    true,
                    null,
                    usernameLookupListener,
                    hashTagClickListener,
                    mentionClickListener);
            titleTextView.setText(linkifiedTitle);
            // Without LinkMovementMethod the TextView would draw the spans but not deliver taps to
            // them.
            titleTextView.setMovementMethod(LinkMovementMethod.getInstance());
            // Resets the colour, because the placeholder branch may have tinted this recycled
            // view.
            titleTextView.setTextColor(ContextCompat.getColor(context, R.color.colorTitle));
            titleTextView.setVisibility(View.VISIBLE);
        }
    }

    public void setWowsCount(@Nullable Long wowsCount) {
        // Both null and 0 hide the label. For example, 0 wows gives empty text and GONE, and 12
        // wows gives the formatted string and VISIBLE.
        if (wowsCount == null || wowsCount == 0L) {
            wowsTextView.setText("");
            wowsTextView.setVisibility(View.GONE);
        } else {
            wowsTextView.setText(StringUtil.getWows(itemView.getResources(), wowsCount));
            wowsTextView.setVisibility(View.VISIBLE);
        }
        // During a bind this runs once per counter setter; only the state after the last setter
        // matters.
        requestPlaceHolderLayout();
    }

    public void setCommentsCount(Long commentsCount) {
        if (commentsCount == null || commentsCount == 0L) {
            commentsTextView.setText("");
            commentsTextView.setVisibility(View.GONE);
        } else {
            commentsTextView.setText(StringUtil.getComments(itemView.getResources(), commentsCount));
            commentsTextView.setVisibility(View.VISIBLE);
        }
        requestPlaceHolderLayout();
    }

    public void setPostsCount(Long postsCount) {
        if (postsCount == null || postsCount == 0L) {
            postsTextView.setText("");
            postsTextView.setVisibility(View.GONE);
        } else {
            // The posts counter is shown with the shares string.
            postsTextView.setText(StringUtil.getShares(itemView.getResources(), postsCount));
            postsTextView.setVisibility(View.VISIBLE);
        }
        requestPlaceHolderLayout();
    }

    /**
     * Passing null removes the listener; the binder does this when it has no callback for that
     * counter.
     */
    public void setOnWowsTextClickListener(@Nullable View.OnClickListener listener) {
        wowsTextView.setOnClickListener(listener);
    }

    public void setOnCommentsCountClickListener(@Nullable View.OnClickListener listener) {
        commentsTextView.setOnClickListener(listener);
    }

    public void setOnPostsCountClickListener(@Nullable View.OnClickListener listener) {
        postsTextView.setOnClickListener(listener);
    }

    public void setOnShopButtonClickListener(@Nullable View.OnClickListener listener) {
        shopButton.setOnClickListener(listener);
    }

    /**
     * Chooses colours by descriptor type. SELLER_SOLD and BUYER_OFFERED look the same, and any
     * unlisted type falls back to the sale colours.
     */
    public void setShopButtonDescriptor(@Nullable ButtonDescriptor descriptor) {
        // Returns before the title and clickable state are touched, so a hidden button keeps its
        // old values.
        if (descriptor == null) {
            shopButton.setVisibility(View.GONE);
            return;
        }

        switch (descriptor.type) {
            case ItemHeaderShopButtonType.SELLER_SOLD: {
                shopButton.setBackgroundTint(R.color.colorAction);
                shopButton.setTitleColor(R.color.colorTitleSecondary);
            }
            break;
            case ItemHeaderShopButtonType.BUYER_OFFERED: {
                shopButton.setBackgroundTint(R.color.colorAction);
                shopButton.setTitleColor(R.color.colorTitleSecondary);
            }
            break;
            // The only type with a translucent background and an action-coloured title.
            case ItemHeaderShopButtonType.BUYER_SOLD: {
                shopButton.setBackgroundTint(R.color.colorActionTranslucent);
                shopButton.setTitleColor(R.color.colorAction);
            }
            break;
            case ItemHeaderShopButtonType.BUYER_OFFER_ACCEPTED: {
                shopButton.setBackgroundTint(R.color.colorTint);
                shopButton.setTitleColor(R.color.colorTitleSecondary);
            }
            break;
            default: {
                shopButton.setBackgroundTint(R.color.colorSale);
                shopButton.setTitleColor(R.color.colorTitleSecondary);
            }
        }
        shopButton.setTitle(descriptor.title);
        // Follows the descriptor's enabled flag; the binder only attaches a click listener when
        // the descriptor is enabled.
        shopButton.setClickable(descriptor.enabled);
        shopButton.setVisibility(View.VISIBLE);
    }

    public void setBidsCount(Integer count) {
        // Null and 0 hide the label; its old text is left in place because it is not shown.
        if (count == null || count == 0) {
            bidsCountTextView.setVisibility(View.GONE);
        } else {
            final Resources resources = itemView.getResources();
            // The count serves as both the plural quantity and the format argument. For example, 3
            // selects the plural form for three and inserts "3".
            bidsCountTextView.setText(
                    resources.getQuantityString(R.plurals.listing_auction_bid_count_title, count, count)
            );
            bidsCountTextView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * For example, wows 5 with comments and posts 0 leaves wows visible, so the placeholder is
     * GONE. With all three at 0 it becomes VISIBLE.
     */
    private void requestPlaceHolderLayout() {
        noSocialCountersPlaceHolder.setVisibility(
                wowsTextView.getVisibility() == View.GONE &&
                commentsTextView.getVisibility() == View.GONE &&
                postsTextView.getVisibility() == View.GONE
                ? View.VISIBLE : View.GONE);
    }
}

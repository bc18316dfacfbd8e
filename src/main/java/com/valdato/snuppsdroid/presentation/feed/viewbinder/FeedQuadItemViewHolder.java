/*
 * Holds the views of the four-image feed card and fills them. The header view gets the avatar, the
 * title text and click listeners. The 2×2 grid of image views and their price views gets either
 * items or the items shared in group posts. ButterKnife binds the fields in the constructor, and
 * each fill call first clears all four slots, then fills up to four from the list and shows a "+N"
 * badge for any extra entries.
 */
package com.valdato.snuppsdroid.presentation.feed.viewbinder;

import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.model.AvatarImageObject;
import com.valdato.snuppsdroid.model.GroupPost;
import com.valdato.snuppsdroid.model.Item;
import com.valdato.snuppsdroid.util.StringUtil;
import com.valdato.snuppsdroid.widget.BaseImageView;
import com.valdato.snuppsdroid.widget.CardHeaderView;
import com.valdato.snuppsdroid.widget.ShopPriceBeanView;
import com.valdato.snuppsdroid.widget.SuperImageView;

import java.util.List;

public class FeedQuadItemViewHolder extends RecyclerView.ViewHolder {

    /**
     * The same layout that the binder returns from getLayoutRes.
     */
    public static final int DEFAULT_LAYOUT_RESOURCE = R.layout.news_item_quad_layout;

    @BindView(R.id.card_header_layout)
    CardHeaderView cardHeaderLayout;

    /**
     * These single fields refer to the same views as the entries of fourShopPriceBeans.
     */
    @BindView(R.id.shop_price_layoutTL)
    ShopPriceBeanView shopPriceLayoutTL;
    @BindView(R.id.shop_price_layoutTR)
    ShopPriceBeanView shopPriceLayoutTR;
    @BindView(R.id.shop_price_layoutBL)
    ShopPriceBeanView shopPriceLayoutBL;
    @BindView(R.id.shop_price_layoutBR)
    ShopPriceBeanView shopPriceLayoutBR;

    @BindView(R.id.title_more_indicator)
    TextView titleMoreIndicator;

    @BindView(R.id.container_item_more)
    FrameLayout containerItemMore;

    /**
     * Index order is top-left, top-right, bottom-left, bottom-right, matching fourShopPriceBeans,
     * so index i in both lists is the same quadrant.
     */
    @BindViews({R.id.imageViewTL, R.id.imageViewTR, R.id.imageViewBL, R.id.imageViewBR})
    List<SuperImageView> fourItemViews;
    @BindViews({R.id.shop_price_layoutTL, R.id.shop_price_layoutTR, R.id.shop_price_layoutBL, R.id.shop_price_layoutBR})
    List<ShopPriceBeanView> fourShopPriceBeans;

    public FeedQuadItemViewHolder(View itemView) {
        super(itemView);
        // Fills every bound field from itemView; the fields are null before this call.
        ButterKnife.bind(this, itemView);
    }

    public void setAvatar(AvatarImageObject imageObject) {
        cardHeaderLayout.setAvatar(imageObject);
    }

    public void setAvatarClickListener(View.OnClickListener listener) {
        cardHeaderLayout.setAvatarClickListener(listener);
    }

    public void setFeedTitle(SpannableStringBuilder titleText, long timestamp) {
        cardHeaderLayout.setText(titleText);
        // LinkMovementMethod is needed so that the clickable spans in the header text receive
        // taps.
        cardHeaderLayout.setLinkMovementMethod(LinkMovementMethod.getInstance());
    }

    public void setOnHeaderClickListener(View.OnClickListener listener) {
        cardHeaderLayout.setOnClickListener(listener);
    }

    public void setImageClickListener(View.OnClickListener listener) {
        // One listener instance is shared by all four image views.
        for (BaseImageView imageView : fourItemViews)
            imageView.setOnClickListener(listener);
    }

    public void setItemImages(List<Item> itemList) {
        // Clearing first keeps a recycled holder from showing the previous event's images in slots
        // that the new list does not reach.
        clearOldImages();
        // Stops at the smaller of the number of views and the list size. An empty list skips the
        // loop.
        for (int i = 0; i < fourItemViews.size() && i < itemList.size(); i++) {

            Item item = itemList.get(i);
            // A null entry leaves the slot blank, and its price view stays cleared.
            if (item == null) {
                fourItemViews.get(i).setImageDrawable(null);
            }
            else {
                fourItemViews.get(i).setModel(item.getDefaultItemView().getView());
                fourShopPriceBeans.get(i).setModel(item);
            }
        }
        setMoreIndicatorVisibility(itemList.size());
    }

    public void setGroupPostImages(List<GroupPost> posts) {
        clearOldImages();
        for (int i = 0; i < fourItemViews.size() && i < posts.size(); i++) {

            GroupPost post = posts.get(i);
            // Only posts that share an Item get an image and a price; any other post leaves its
            // slot blank.
            if (post != null && post.getGroupShareableModel() != null && post.getGroupShareableModel() instanceof Item) {
                Item item = (Item) post.getGroupShareableModel();
                fourItemViews.get(i).setModel(item.getDefaultItemView().getView());
                fourShopPriceBeans.get(i).setModel(item);
            } else
                fourItemViews.get(i).setImageDrawable(null);
        }
        setMoreIndicatorVisibility(posts.size());
    }

    private void clearOldImages() {
        for (int i = 0; i < fourItemViews.size(); i++) {
            fourItemViews.get(i).setImageDrawable(null);
            fourItemViews.get(i).setModel(null);
            fourShopPriceBeans.get(i).setModel(null);
        }
    }

    private void setMoreIndicatorVisibility(int listSize) {
        // Example: 6 entries show the badge with "+2"; 4 or fewer hide it with GONE. Null entries
        // count toward the total too.
        containerItemMore.setVisibility(listSize > 4 ? View.VISIBLE : View.GONE);
        if (containerItemMore.getVisibility() == View.VISIBLE) {
            titleMoreIndicator.setText(StringUtil.formatWithDefaultLocale(itemView.getContext(), "+%d", listSize - 4));
        }
    }
}

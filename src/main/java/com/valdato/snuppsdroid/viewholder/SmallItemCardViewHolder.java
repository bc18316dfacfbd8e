package com.valdato.snuppsdroid.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.DimenRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.model.BaseImageObject;
import com.valdato.snuppsdroid.model.Item;
import com.valdato.snuppsdroid.presentation.common.CarouselUtil;
import com.valdato.snuppsdroid.util.DisplayUtil;
import com.valdato.snuppsdroid.util.StringUtil;
import com.valdato.snuppsdroid.widget.ShopPriceBeanView;
import com.valdato.snuppsdroid.widget.SuperImageView;

/**
 * Sub view for the smaller item card.
 */
public final class SmallItemCardViewHolder extends RecyclerView.ViewHolder {
    @LayoutRes
    public static final int DEFAULT_LAYOUT_RESOURCE = R.layout.small_item_card_layout;
    @BindView(R.id.card_view)
    CardView cardView;
    @BindView(R.id.layout_root)
    ConstraintLayout layoutRoot;
    @BindView(R.id.title)
    TextView titleTextView;
    @BindView(R.id.subtitle)
    TextView subtitleTextView;
    @BindView(R.id.image_view)
    SuperImageView imageView;
    @BindView(R.id.price_tag)
    ShopPriceBeanView priceTagView;

    public SmallItemCardViewHolder(@NonNull View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public final void setElevation(boolean isElevated) {
        Context context = itemView.getContext();
        // Only the non-elevated branch uses this bottom padding of 8dp.
        final int padding = DisplayUtil.dpToPx(context, 8);
        if (isElevated) {
            // The elevated style is handed to CarouselUtil, which gets the root, the inner layout
            // and the dp values it uses.
            CarouselUtil.elevateCarouselItem(
                    (ViewGroup) itemView, layoutRoot, 8, 12, 8,
                    18);
        } else {
            // Remove the background drawable so it will show the default solid background color.
            layoutRoot.setBackground(null);
            cardView.setCardBackgroundColor(
                    ContextCompat.getColor(context, R.color.colorBackgroundSecondary));
            layoutRoot.setPadding(0, 0, 0, padding);
        }
    }

    public final void setCornerRadius(float radius) {
        cardView.setRadius(radius);
    }

    public final void setWidth(@DimenRes int dimensionId) {
        // The cast assumes the holder sits directly in a RecyclerView; any other parent's params
        // would throw ClassCastException.
        RecyclerView.LayoutParams layoutParams =
                (RecyclerView.LayoutParams) itemView.getLayoutParams();
        // The dimension resource is turned into pixels here, so callers pass an id, not a pixel
        // count.
        layoutParams.width = itemView.getResources().getDimensionPixelSize(dimensionId);
        itemView.setLayoutParams(layoutParams);
    }

    /**
     * Sets the main item image to be displayed using the provided model.
     *
     * @param model A {@link BaseImageObject} which can provide a valid URL for the image.
     */
    public final void setItemImage(BaseImageObject model) {
        imageView.setModel(model);
    }

    /**
     * Sets the main text title for the item.
     */
    public final void setTitle(String title) {
        titleTextView.setText(title);
        // Keep the "space" regardless of text/empty string.
        titleTextView.setVisibility((StringUtil.isNullOrWhitespace(title))
                ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Sets the main subtitle for the item.
     * This subtitle is expected to be a one-line text (smaller size from the title).
     */
    public final void setSubtitle(@Nullable String subtitle) {
        subtitleTextView.setText(subtitle);
        // Keep the "space" regardless of text/empty string.
        subtitleTextView.setVisibility((StringUtil.isNullOrWhitespace(subtitle))
                ? View.INVISIBLE : View.VISIBLE);
    }

    public final void setPriceTag(Item item) {
        priceTagView.setModel(item);
    }

    /**
     * Sets the click action to perform when the item is tapped/clicked.
     * Sending 'null' will reset the click behavior.
     */
    public final void setOnClickListener(View.OnClickListener itemClicked) {
        itemView.setOnClickListener(itemClicked);
        // Clickable and focusable follow the listener, so a recycled card loses any old click
        // state when given null.
        if (itemClicked != null) {
            itemView.setClickable(true);
            itemView.setFocusable(true);
        } else {
            itemView.setClickable(false);
            itemView.setFocusable(false);
        }
    }

}

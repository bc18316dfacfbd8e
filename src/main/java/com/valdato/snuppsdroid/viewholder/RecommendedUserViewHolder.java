/*
 * Binds a recommended-user card: a title, an optional subtitle, an avatar, up to four top-item
 * thumbnails and a click listener, each set through its own setter. ButterKnife fills the view
 * fields in the constructor, so every setter can use them directly. The setters reset the state
 * they own on each call (subtitle visibility, thumbnail models, clickability), so a recycled
 * holder shows nothing left over from its previous row.
 */
package com.valdato.snuppsdroid.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.DimenRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.model.BaseImageObject;
import com.valdato.snuppsdroid.model.Item;
import com.valdato.snuppsdroid.presentation.common.CarouselUtil;
import com.valdato.snuppsdroid.util.DisplayUtil;
import com.valdato.snuppsdroid.util.StringUtil;
import com.valdato.snuppsdroid.widget.SuperImageView;

import java.util.List;

public class RecommendedUserViewHolder extends RecyclerView.ViewHolder {

    @LayoutRes
    public static final int DEFAULT_LAYOUT_RESOURCE = R.layout.small_user_card_layout;

    @BindView(R.id.layout_root)
    ConstraintLayout layoutRoot;
    @BindView(R.id.title)
    TextView titleTextView;
    @BindView(R.id.subtitle)
    TextView subtitleTextView;
    @BindView(R.id.user_avatar)
    SuperImageView imageView;

    @BindView(R.id.top_items_container)
    ConstraintLayout topItemsContainer;
    @BindViews({R.id.top_item_1, R.id.top_item_2, R.id.top_item_3, R.id.top_item_4})
    SuperImageView[] topItemsViews;

    public RecommendedUserViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void setElevation(boolean shouldBeElevated) {
        Context context = itemView.getContext();
        if (shouldBeElevated) {
            // Elevated mode is handed to CarouselUtil; flat mode instead drops the root background
            // and gives the root 16 dp of padding on each side, converted to pixels for the screen
            // density.
            CarouselUtil.elevateCarouselItem(itemView, layoutRoot, 8, 20);
        } else {
            int padding = DisplayUtil.dpToPx(context, 16);
            layoutRoot.setBackground(null);
            layoutRoot.setPadding(padding, padding, padding,padding);
        }
    }

    public void setAvatar(BaseImageObject baseImageObject) {
        imageView.setModel(baseImageObject);
    }

    public void setTitle(String title) {
        titleTextView.setText(title);
    }

    public void setSubtitle(@Nullable String subtitle) {
        subtitleTextView.setText(subtitle);
        if(StringUtil.isNotNullNotEmpty(subtitle)) {
            subtitleTextView.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the subtitle's space, so the surrounding views stay
            // in place; null and empty strings both hide it.
            subtitleTextView.setVisibility(View.INVISIBLE);
        }
    }

    public void setTopItems(@Nullable List<Item> topItems) {
        // A null list gets a count of -1, so the index check below fails for every slot and all
        // four slots show the placeholder.
        int topItemsCount = (topItems == null) ? -1 : topItems.size();
        for (int i = 0; i < topItemsViews.length; i++) {

            SuperImageView superImageView = topItemsViews[i];
            // Opacity is restored on each slot so a reused holder does not keep an alpha set on an
            // earlier bind.
            superImageView.setAlpha(1F);
            // Example: with two items, slots 0 and 1 load those items' default views and slots 2
            // and 3 get the placeholder; any item past the fourth is not shown.
            if (i < topItemsCount) {
                superImageView.setModel(topItems.get(i).getDefaultItemView().getView());
            }
            else {

                // null out the model so it doesn't reload an old item
                superImageView.setModel(null);

                superImageView.setDefaultImageResourceId(R.drawable.xsmall_rounded_corners_placeholder);
            }
        }
        topItemsContainer.setVisibility(View.VISIBLE);
    }

    public void setOnClickListener(@Nullable View.OnClickListener clickListener) {
        // The listener is set before the clickable state because assigning a listener makes an
        // Android view clickable; for a null listener, setClickable(false) must come after it.
        itemView.setOnClickListener(clickListener);
        boolean isClickable = clickListener != null;
        if (isClickable) {
            itemView.setClickable(true);
            itemView.setFocusable(true);
        }
        else {
            itemView.setClickable(false);
            itemView.setFocusable(false);
        }
    }

    /**
     * Similarly to the setWidth API in ShelfCardViewHolder, this resets the internal width of the ViewHolder.
     * @param widthReference The width of the viewholder.
     */
    public void setWidth(@DimenRes int widthReference) {
        // The cast requires RecyclerView layout params, so the holder must be laid out in a
        // RecyclerView; any other params type throws ClassCastException.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        layoutParams.width = itemView.getResources().getDimensionPixelSize(widthReference);
        itemView.setLayoutParams(layoutParams);
    }
}

/*
 * Shows a shelf as a card with a title, a privacy-dependent indicator and subtitle, and a
 * two-by-two grid of the shelf's first item images. newViewHolder wraps an inflated view, whose
 * layout getLayoutRes picks, in a holder whose fields ButterKnife fills. bindViewHolder then
 * copies the model onto those views. Subclasses decide only whether the card has a fixed width,
 * which switches between two layouts.
 */
package com.valdato.snuppsdroid.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.adapter.builder.ModelDataBinder;
import com.valdato.snuppsdroid.model.Item;
import com.valdato.snuppsdroid.model.Shelf;
import com.valdato.snuppsdroid.widget.BaseImageView;
import com.valdato.snuppsdroid.widget.SuperImageView;

import java.util.List;

public abstract class ShelfFoursquareViewBinder extends ModelDataBinder<Shelf, ShelfFoursquareViewBinder.ShelfFoursquareViewHolder> {

    public ShelfFoursquareViewBinder(Shelf model) {
        super(model);
    }

    @Override
    public ShelfFoursquareViewHolder newViewHolder(View view) {
        return new ShelfFoursquareViewHolder(view);
    }

    @Override
    public int getLayoutRes() {
        // A fixed-width card uses its own layout. Both layouts must provide the ids the holder
        // binds, except private_indicator, which may be missing.
        return isFixedWidth() ? R.layout.shelf_quad_carousel_fixed_width_168 : R.layout.shelves_carousel_shelf_layout;
    }

    public abstract boolean isFixedWidth();

    @Override
    public void bindViewHolder(ShelfFoursquareViewHolder holder) {
        // Title always comes from the shelf name, whatever the privacy state.
        holder.textViewTitle.setText(model.getName());
        // privateIndicator is optional in the binding and is null in a layout that lacks it, so it
        // is touched only when present.
        if (holder.privateIndicator != null) {
            holder.privateIndicator.setVisibility((this.model.getPrivacyPublic()) ? View.GONE : View.VISIBLE);
        }
        // Indicator and subtitle are mutually exclusive. A public shelf hides the indicator and
        // shows the subtitle, and a private shelf does the reverse.
        holder.textViewSubtitle.setVisibility((this.model.getPrivacyPublic()) ? View.VISIBLE : View.GONE);

        // Fixed at four because imageViews always has four entries. Items past the fourth are not
        // shown. For example, with two items, slots 0 and 1 get item images and slots 2 and 3 are
        // cleared.
        for (int i = 0; i < 4; i++) {
            if (i < this.model.getItems().size()) {
                Item item = this.model.getItems().get(i);
                holder.imageViews.get(i).setModel(item.getDefaultItemView().getView());
            } else {
                holder.imageViews.get(i).setModel(null);
                // The drawable is cleared as well as the model, so an empty slot shows no picture
                // from an earlier bind of this recycled holder.
                holder.imageViews.get(i).setImageDrawable(null);
            }
        }
    }

    /**
     * Static, so holders can be created without a binder instance. ButterKnife assigns its fields
     * at construction.
     */
    public static class ShelfFoursquareViewHolder extends RecyclerView.ViewHolder {
        @Nullable
        @BindView(R.id.private_indicator)
        public LinearLayout privateIndicator;
        @BindView(R.id.card_view)
        public CardView cardView;
        @BindView(R.id.imageViewTL)
        public SuperImageView imageViewTL;
        @BindView(R.id.imageViewTR)
        public SuperImageView imageViewTR;
        @BindView(R.id.imageViewBL)
        public SuperImageView imageViewBL;
        @BindView(R.id.imageViewBR)
        public SuperImageView imageViewBR;
        @BindView(R.id.textViewTitle)
        public TextView textViewTitle;
        @BindView(R.id.textView_subtitle)
        public TextView textViewSubtitle;
        @BindView(R.id.add_item_shelf)
        public FrameLayout addItemButton;
        @BindViews({R.id.imageViewTL, R.id.imageViewTR, R.id.imageViewBL, R.id.imageViewBR})
        public List<BaseImageView> imageViews;

        public ShelfFoursquareViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}

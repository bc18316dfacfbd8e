/*
 * Shows shelves as cards, each with a title, a watcher count and up to four item thumbnails.
 * reloadData creates one binder per shelf and replaces the single section. A click on the card or
 * on any filled thumbnail does the same thing: it records an OPEN interaction and calls the
 * delegate with the shelf's user id and shelf id. With no delegate set, a click does nothing, not
 * even tracking. The item view's context is cast to Activity, so the list must be shown within an
 * Activity context.
 */
package com.valdato.snuppsdroid.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.adapter.builder.ModelDataBinder;
import com.valdato.snuppsdroid.adapter.builder.ModelRecyclerViewAdapter;
import com.valdato.snuppsdroid.adapter.builder.Section;
import com.valdato.snuppsdroid.analytics.AnalyticsDescriptor;
import com.valdato.snuppsdroid.analytics.AnalyticsViewName;
import com.valdato.snuppsdroid.analytics.Base57Model;
import com.valdato.snuppsdroid.analytics.DeepAnalytics;
import com.valdato.snuppsdroid.analytics.InteractionType;
import com.valdato.snuppsdroid.listener.ShelvesCarouselItemClickListener;
import com.valdato.snuppsdroid.model.Item;
import com.valdato.snuppsdroid.model.Shelf;
import com.valdato.snuppsdroid.util.StringUtil;
import com.valdato.snuppsdroid.widget.BaseImageView;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ItemShelvesRecyclerAdapter extends ModelRecyclerViewAdapter<Shelf> {
    @Override
    public void reloadData() {
        List<ShelfFoursquareFixedWidthViewBinder> viewBinders = new ArrayList<>();
        for (Shelf shelf : getDataSource()) {
            ShelfFoursquareFixedWidthViewBinder viewBinder = new ShelfFoursquareFixedWidthViewBinder(shelf);
            viewBinders.add(viewBinder);
        }
        setSingleSection(new Section<ItemShelvesRecyclerAdapter.ShelfFoursquareFixedWidthViewBinder>(viewBinders));
        notifyDataSetChanged();
    }

    /**
     * May be null. It is read at click time, so setting it after binding still works.
     */
    private ShelvesCarouselItemClickListener delegate;

    public ShelvesCarouselItemClickListener getDelegate() {
        return delegate;
    }

    public void setDelegate(ShelvesCarouselItemClickListener delegate) {
        this.delegate = delegate;
    }


    final class ShelfFoursquareFixedWidthViewBinder extends ModelDataBinder<Shelf, ShelfFoursquareFixedWidthViewBinder.ShelfFoursquareFixedWidthViewHolder> implements AnalyticsDescriptor{

        private AnalyticsDescriptor parentDescriptor;

        public ShelfFoursquareFixedWidthViewBinder(Shelf model) {
            super(model);
        }

        @Override
        public final int getLayoutRes() {
            return R.layout.shelf_quad_carousel_fixed_width_168;
        }

        @Override
        public final ShelfFoursquareFixedWidthViewHolder newViewHolder(View view) {
            return new ShelfFoursquareFixedWidthViewHolder(view);
        }

        @Override
        public final void bindViewHolder(final ShelfFoursquareFixedWidthViewHolder viewHolder) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (delegate != null) {
                        DeepAnalytics.getInstance().trackInteraction(InteractionType.OPEN, ShelfFoursquareFixedWidthViewBinder.this);
                        // The cast throws ClassCastException if the item view's context is not an
                        // Activity.
                        delegate.onShelfClick(view, (Activity) viewHolder.itemView.getContext(), getModel().getUserId(), getModel().getShelfId());
                    }
                }
            });
            // The card colour and zero elevation are set on every bind, whatever the layout
            // defines.
            viewHolder.cardView.setCardBackgroundColor(viewHolder.itemView.getResources().getColor(R.color.colorNavigation));
            viewHolder.cardView.setCardElevation(0);

            viewHolder.titleText.setText(getModel().getName());
            // Stores the shelf on the item view under the tag_holder key, so other code holding
            // only the view can recover it.
            viewHolder.itemView.setTag(R.id.tag_holder, getModel());

            // Made visible on every bind. The watcher text is shown only for a positive count,
            // and with a null or zero count it is cleared.
            viewHolder.watchersText.setVisibility(View.VISIBLE);
            // The total count is a Long and may be null, hence the null check before comparing.
            final Long watchCount = getModel().getShelfWatchers().getTotalCount();
            if (watchCount != null && watchCount > 0) {
                viewHolder.watchersText.setText(StringUtil.getWatching(viewHolder.itemView.getResources(), watchCount));
            } else {
                viewHolder.watchersText.setText("");
            }

            // All four slots are cleared first so that a shelf with fewer items does not show
            // images left over from a recycled view. Thumbnail click listeners are cleared too.
            for (int i = 0; i < viewHolder.mViews.size(); i++) {
                viewHolder.mViews.get(i).setImageDrawable(null);
                viewHolder.mViews.get(i).setModel(null);
                viewHolder.mViews.get(i).setOnClickListener(null);
                viewHolder.mViews.get(i).setClickable(false);
            }

            List<Item> items = getModel().getItems();
            // Examples: a shelf with 2 items fills the top-left and top-right slots and leaves the
            // bottom two blank. A shelf with 7 items fills all 4 slots.
            int count = Math.min(getModel().getItems().size(), viewHolder.mViews.size());
            for (int i = 0; i < count; i++) {
                Item item = items.get(i);
                final BaseImageView imageView = viewHolder.mViews.get(i);
                imageView.setModel(item.getDefaultItemView().getView());
                // A thumbnail click opens the whole shelf, not the single item, with the same
                // arguments as a card click.
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (delegate != null) {
                            DeepAnalytics.getInstance().trackInteraction(InteractionType.OPEN, ShelfFoursquareFixedWidthViewBinder.this);
                            delegate.onShelfClick(view, (Activity) viewHolder.itemView.getContext(), getModel().getUserId(), getModel().getShelfId());
                        }
                    }
                });
            }
        }

        @Override
        public final int getViewItemId() {
            return -1;
        }

        @NotNull
        @Override
        public final AnalyticsViewName getDescriptorName() {
            return AnalyticsViewName.SHELF;
        }

        @Override
        public final long getDescriptorId() {
            return getViewId();
        }

        @Nullable
        @Override
        public final Base57Model getBase57Model() {
            return getModel();
        }

        @Nullable
        @Override
        public final AnalyticsDescriptor getParentDescriptor() {
            return this.parentDescriptor;
        }

        @Override
        public final void setParentDescriptor(@NotNull AnalyticsDescriptor parent) {
            parentDescriptor = parent;
        }

        @Nullable
        @Override
        public final AnalyticsDescriptor[] getSubDescriptors() {
            return null;
        }

        /**
         * ButterKnife.bind fills every field in the constructor. All lookups are required, so none
         * of them is null after construction.
         */
        public class ShelfFoursquareFixedWidthViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.textViewTitle) TextView titleText;
            @BindView(R.id.textView_subtitle) TextView watchersText;

            @BindView(R.id.card_view) CardView cardView;
            /**
             * The order of ids fixes the slot order: index 0 is top-left, then top-right,
             * bottom-left and bottom-right. The shelf's first item therefore goes top-left.
             */
            @BindViews({R.id.imageViewTL, R.id.imageViewTR, R.id.imageViewBL , R.id.imageViewBR}) List<BaseImageView> mViews;

            public ShelfFoursquareFixedWidthViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }
}

/*
 * Turns a list of Items into one section of item cells for a carousel, with an optional cap on how
 * many are shown. reloadData builds one ItemViewBinder per item and replaces the adapter's single
 * section. Each binder is an inner class, so it reads the adapter's itemSize, shelf and listener
 * each time it is used. itemSize picks the layout, the shelf names the transition and is passed to
 * the listener, and the listener receives clicks. Each click is first recorded with EventUtil and
 * DeepAnalytics and then forwarded to the listener, if one is set.
 */
package com.valdato.snuppsdroid.adapter;

import android.os.Build;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.adapter.builder.ModelDataBinder;
import com.valdato.snuppsdroid.adapter.builder.ModelRecyclerViewAdapter;
import com.valdato.snuppsdroid.adapter.builder.Section;
import com.valdato.snuppsdroid.analytics.AnalyticsDescriptor;
import com.valdato.snuppsdroid.analytics.AnalyticsViewName;
import com.valdato.snuppsdroid.analytics.Base57Model;
import com.valdato.snuppsdroid.analytics.DeepAnalytics;
import com.valdato.snuppsdroid.analytics.EventUtil;
import com.valdato.snuppsdroid.analytics.InteractionType;
import com.valdato.snuppsdroid.model.Item;
import com.valdato.snuppsdroid.model.Shelf;
import com.valdato.snuppsdroid.transitions.ImageLauncherAnimationStrategy;
import com.valdato.snuppsdroid.util.StringUtil;
import com.valdato.snuppsdroid.widget.BaseImageView;
import com.valdato.snuppsdroid.widget.ShopPriceBeanView;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class ItemCarouselRecyclerAdapter extends ModelRecyclerViewAdapter<Item> {
    public enum ItemSize {
        SMALL,
        MEDIUM_TITLE_WOWS,
        BIG
    }
    /**
     * With the default SMALL, getLayoutRes falls to its default branch and uses the 118 layout.
     */
    private ItemSize itemSize = ItemSize.SMALL;
    /**
     * A negative value means no cap. The no-argument constructor stores -1, so every item is
     * shown.
     */
    private final int maximumToShow;
    private Shelf shelf;

    public ItemCarouselRecyclerAdapter() {
        this.maximumToShow = -1;
    }
    /**
     * A value of 0 produces an empty section, and any negative value behaves like the no-argument
     * constructor.
     */
    public ItemCarouselRecyclerAdapter(int maxToShow) {
        this.maximumToShow = maxToShow;
    }

    @Override
    public void reloadData() {
        List<ItemViewBinder> viewBinders = new ArrayList<>();
        // Examples: a cap of 3 with 10 items gives a limit of 3. A cap of -1 with 10 items gives a
        // limit of 10. A cap of 5 with 2 items gives a limit of 5, and the loop bound min(5, 2)
        // stops after 2 items.
        int limit = (maximumToShow >= 0) ? maximumToShow : getDataSource().size();
        for (int i = 0; i < Math.min(limit, getDataSource().size()); i++) {
            Item item = getDataSource().get(i);
            ItemViewBinder viewBinder = new ItemViewBinder(item);
            viewBinders.add(viewBinder);
        }
        // The previous section is discarded entirely, and notifyDataSetChanged makes the list
        // rebind every row.
        setSingleSection(new Section<ItemViewBinder>(viewBinders));
        notifyDataSetChanged();
    }

    public ItemSize getItemSize() {
        return itemSize;
    }

    /**
     * Only stores the size and does not notify the adapter. Each binder reads it when its layout
     * is requested.
     */
    public void setItemSize(ItemSize itemSize) {
        this.itemSize = itemSize;
    }

    public Shelf getShelf() {
        return shelf;
    }

    /**
     * May be null. A null shelf gives a null shelf part in the transition name and is passed as
     * null to the click listener.
     */
    public void setShelf(Shelf shelf) {
        this.shelf = shelf;
    }

    public interface OnShelfItemClickListener {
        void onShelfItemClick(Shelf shelf, Item item, View view);
    }

    /**
     * When null, a click is still tracked but goes nowhere else.
     */
    private OnShelfItemClickListener mListener;

    public OnShelfItemClickListener getOnShelfItemClickListener() {
        return mListener;
    }

    public void setOnShelfItemClickListener(OnShelfItemClickListener listener) {
        this.mListener = listener;
    }

    final class ItemViewBinder extends ModelDataBinder<Item, ItemViewBinder.ItemViewHolder> implements AnalyticsDescriptor {
        private AnalyticsDescriptor parentDescriptor;

        public ItemViewBinder(Item model) {
            super(model);
        }

        @Override
        public final int getLayoutRes() {
            // SMALL and any other value not listed fall to the default branch.
            switch (itemSize) {
                case BIG:
                    return R.layout.shelf_item_fixed_width_196;
                case MEDIUM_TITLE_WOWS:
                    return R.layout.shelf_item_fixed_width_128;
                default:
                    return R.layout.shelf_item_fixed_width_118;
            }
        }

        @Override
        public final ItemViewHolder newViewHolder(View view) {
            return new ItemViewHolder(view);
        }

        @Override
        public final void bindViewHolder(final ItemViewHolder viewHolder) {
            // setTransitionName exists only from API 21. The name combines the item's string form
            // with the shelf's string form, or null when no shelf is set.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                viewHolder.image.setTransitionName(ImageLauncherAnimationStrategy.
                        createImageTransitionName(getModel().toString(), shelf == null? null : shelf.toString()));
            }
            // The optional views are null when the chosen layout does not contain them.
            if (viewHolder.shopPriceBeanView != null) {
                viewHolder.shopPriceBeanView.setModel(getModel());
            }
            viewHolder.image.setModel(getModel().getDefaultItemView().getView());

            if (viewHolder.titleText != null) {
                viewHolder.titleText.setText(getModel().getTitle());
            }

            // A null total count clears the text too, so a recycled view never shows the previous
            // item's wows.
            if (viewHolder.wowsText != null && getModel().getWows().getTotalCount() != null) {
                // A count of zero shows blank text instead of a formatted zero.
                if (getModel().getWows().getTotalCount() == 0L) {
                    viewHolder.wowsText.setText("");
                } else {
                    viewHolder.wowsText.setText(StringUtil.getWows(viewHolder.itemView.getResources(), getModel().getWows().getTotalCount()));
                }
            } else if (viewHolder.wowsText != null) {
                viewHolder.wowsText.setText("");
            }

            // The click listener is replaced on every bind, so a recycled view always reports the
            // item it currently shows.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EventUtil.trackEvent(viewHolder.itemView.getContext(), "Select Item on Shelf Carousel");
                    // The binder itself is passed as the analytics descriptor, giving ITEM, its
                    // view id and the item as the model.
                    DeepAnalytics.getInstance().trackInteraction(InteractionType.OPEN, ItemViewBinder.this);
                    if (mListener != null) {
                        // mListener and shelf are read at click time, so changes made after
                        // binding still take effect.
                        mListener.onShelfItemClick(shelf, getModel(), view);
                    }
                }
            });
        }

        @Override
        public final int getViewItemId() {
            return -1;
        }

        @NonNull
        @Override
        public final AnalyticsViewName getDescriptorName() {
            return AnalyticsViewName.ITEM;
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
            return parentDescriptor;
        }

        @Override
        public final void setParentDescriptor(@NotNull AnalyticsDescriptor parent) {
            parentDescriptor = parent;
        }

        @Nullable
        @Override
        public final AnalyticsDescriptor[] getSubDescriptors() {
            // Item cells report no child descriptors.
            return null;
        }

        final class ItemViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.item_title_text)
            @Nullable
            TextView titleText;
            @BindView(R.id.wows_count_text)
            @Nullable
            TextView wowsText;
            @BindView(R.id.item_image_view)
            BaseImageView image;
            @BindView(R.id.shop_price_layout)
            @Nullable
            ShopPriceBeanView shopPriceBeanView;

            public ItemViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }
}

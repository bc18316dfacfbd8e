/*
 * Binds an ItemsUnshelved model to a holder that shows at most five items plus the total count.
 * For analytics it describes the block as UNSHELVED_ITEMS, with one ITEM sub-descriptor per shown
 * item. The descriptor id is fixed by the caller at construction, while items can be appended
 * later through addItem. Clicks go through a handler that checks for a listener only when the tap
 * happens.
 */
package com.valdato.snuppsdroid.viewBinder;

import android.view.View;

import androidx.annotation.NonNull;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.adapter.builder.ModelDataBinder;
import com.valdato.snuppsdroid.analytics.AnalyticsDescriptor;
import com.valdato.snuppsdroid.analytics.AnalyticsDescriptorObject;
import com.valdato.snuppsdroid.analytics.AnalyticsViewName;
import com.valdato.snuppsdroid.analytics.Base57Model;
import com.valdato.snuppsdroid.model.Item;
import com.valdato.snuppsdroid.model.ItemsUnshelved;
import com.valdato.snuppsdroid.viewholder.UnshelvedItemsViewHolder;
import com.valdato.snuppsdroid.viewholder.ViewHolderClickListener;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class UnshelvedItemsViewBinder extends ModelDataBinder<ItemsUnshelved, UnshelvedItemsViewHolder> implements AnalyticsDescriptor {
    /**
     * Shared cap for the holder's item count and the number of analytics sub-descriptors, so both
     * cover the same leading items.
     */
    private static final int MAX_ITEMS_TO_SHOW = 5;
    private ViewHolderClickListener<UnshelvedItemsViewBinder> clickListener;
    private AnalyticsDescriptor parentDescriptor;
    private final long descriptorId;

    public UnshelvedItemsViewBinder(long descriptorId, ItemsUnshelved unshelved) {
        super(unshelved);
        this.descriptorId = descriptorId;
    }

    /**
     * Appends to the model itself; the holder shows the new item only at the next bind.
     */
    public void addItem(@NonNull Item item) {
        getModel().addItem(item);
    }

    @Override
    public UnshelvedItemsViewHolder newViewHolder(View itemView) {
        return new UnshelvedItemsViewHolder(itemView, MAX_ITEMS_TO_SHOW);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.unshelved_items_layout;
    }

    @Override
    public long getViewId() {
        // Every instance reports -1 as its view id, so the descriptor id passed to the constructor
        // is what identifies it for analytics.
        return -1;
    }

    public void setOnClickListener(ViewHolderClickListener<UnshelvedItemsViewBinder> listener) {
        clickListener = listener;
    }

    @Override
    public void bindViewHolder(UnshelvedItemsViewHolder holder) {
        ItemsUnshelved itemsUnshelved = getModel();
        holder.setItems(itemsUnshelved.getItems(), itemsUnshelved.getTotalCount());
        // The handler is always installed and reads clickListener on each tap, so a listener set
        // or cleared after binding still takes effect.
        holder.setOnClickListener(v -> onClickHandler(v));
    }

    @NotNull
    @Override
    public AnalyticsViewName getDescriptorName() {
        return AnalyticsViewName.UNSHELVED_ITEMS;
    }

    @Override
    public long getDescriptorId() {
        return descriptorId;
    }

    @Nullable
    @Override
    public AnalyticsDescriptor[] getSubDescriptors() {
        // With no items, null is returned instead of an empty array. For seven items only the
        // first five get descriptors, and for two items both do. Each descriptor id combines the
        // item's model id with the layout resource, and the layout resource is also passed as the
        // next argument.
        List<Item> items = getModel().getItems();
        if (items.size() == 0) {
            return null;
        }

        int subDescriptorSize = Math.min(MAX_ITEMS_TO_SHOW, items.size());
        AnalyticsDescriptor[] subDescriptors = new AnalyticsDescriptor[subDescriptorSize];
        for (int i = 0; i < subDescriptorSize; i++) {
            Item item = items.get(i);
            subDescriptors[i] = new AnalyticsDescriptorObject(
                    AnalyticsViewName.ITEM,
                    item.getModelId() + getLayoutRes(),
                    getLayoutRes(),
                    item);
        }
        return subDescriptors;
    }

    @Override
    public int getViewItemId() {
        return -1;
    }

    @Nullable
    @Override
    public Base57Model getBase57Model() {
        return null;
    }

    @Nullable
    @Override
    public AnalyticsDescriptor getParentDescriptor() {
        return parentDescriptor;
    }

    @Override
    public void setParentDescriptor(@NotNull AnalyticsDescriptor parentDescriptor) {
        this.parentDescriptor = parentDescriptor;
    }

    private void onClickHandler(View view) {
        if (clickListener != null) {
            clickListener.onClick(view, this);
        }
    }
}

/*
 * Builds one section of rows from the inherited data source: an optional "add item" row, then one
 * row per item. Taps go to a listener that is read at click time. setOnSearch only stores a flag,
 * so the caller has to call reloadData for the change to show.
 */
package com.valdato.snuppsdroid.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.adapter.builder.ModelDataBinder;
import com.valdato.snuppsdroid.adapter.builder.ModelRecyclerViewAdapter;
import com.valdato.snuppsdroid.adapter.builder.Section;
import com.valdato.snuppsdroid.adapter.builder.ViewDataBinder;
import com.valdato.snuppsdroid.model.Item;
import com.valdato.snuppsdroid.viewBinder.AddNewButtonViewDataBinder;
import com.valdato.snuppsdroid.widget.BaseImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Items the user can pick to list for sale, one row each. Outside a search an "add item" row
 * comes first, so a new item can be made for listing; search results show only matching items.
 */
public class ListItemAdapter extends ModelRecyclerViewAdapter<Item> {

    public interface OnBottomSheetClick {
        void onItemClick(Item item);

        void onAddItemClick();
    }

    /**
     * May be null; taps are ignored while it is unset.
     */
    private OnBottomSheetClick delegate;
    private boolean onSearch;

    public void setDelegate(OnBottomSheetClick delegate) {
        this.delegate = delegate;
    }

    /**
     * True while a search query is applied; takes effect on the next reload.
     */
    public void setOnSearch(boolean onSearch) {
        this.onSearch = onSearch;
    }

    @Override
    public void reloadData() {
        List<ViewDataBinder> dataBinders = new ArrayList<>();
        // Row positions depend on this flag. For example, 4 items give 5 rows with the add row at
        // position 0 when not searching, and 4 rows when searching.
        if (!onSearch) {
            AddNewButtonViewDataBinder addItem = new AddNewButtonViewDataBinder(AddNewButtonViewDataBinder.TYPE_ITEM);
            addItem.setOnClickListener((view, binder) -> {
                if (delegate != null) {
                    delegate.onAddItemClick();
                }
            });
            dataBinders.add(addItem);
        }
        // A null data source gives only the add row, or an empty section while searching.
        if (getDataSource() != null) {
            for (Item item : getDataSource()) {
                dataBinders.add(new ItemRowViewBinder(item));
            }
        }
        setSingleSection(new Section<>(dataBinders));
        notifyDataSetChanged();
    }

    final class ItemRowViewBinder extends ModelDataBinder<Item, ItemRowViewBinder.ItemRowViewHolder> {

        ItemRowViewBinder(@NonNull Item model) {
            super(model);
        }

        @Override
        public ItemRowViewHolder newViewHolder(View view) {
            return new ItemRowViewHolder(view);
        }

        @Override
        public void bindViewHolder(ItemRowViewHolder holder) {
            final Item item = getModel();
            // Holders are reused, so the listener is set on every bind and always reports the item
            // now shown.
            holder.itemView.setOnClickListener(v -> {
                if (delegate != null) {
                    delegate.onItemClick(item);
                }
            });
            holder.imageView.setModel(item.getBaseImageObject());
            // Items without a title are shown as "untitled".
            final String title = item.getTitle();
            // Both a null title and an empty title fall back to the untitled string.
            holder.textView.setText(title != null && !title.isEmpty()
                    ? title : holder.itemView.getContext().getString(R.string.item_untitled_title));
        }

        @Override
        public int getLayoutRes() {
            return R.layout.dialog_snuppdates_search_list_item;
        }

        final class ItemRowViewHolder extends RecyclerView.ViewHolder {
            final BaseImageView imageView;
            final TextView textView;

            ItemRowViewHolder(View itemView) {
                super(itemView);
                imageView = itemView.findViewById(R.id.item_image_view);
                textView = itemView.findViewById(R.id.item_text);
            }
        }
    }
}

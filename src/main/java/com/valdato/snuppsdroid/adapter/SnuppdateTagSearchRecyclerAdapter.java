/*
 * Shows a single-section list of ListIconItem rows for a tag search, as either items or people
 * depending on the TagSearchType fixed at construction. reloadData turns each item from the data
 * source into a binder. Each binder subclass picks the row layout, while the shared base binder
 * builds the holder and fills its image and title. Tapping a row passes its item to the listener
 * set through setListener, which is read at click time and so may be set or replaced after rows
 * are bound.
 */
package com.valdato.snuppsdroid.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.adapter.builder.ModelDataBinder;
import com.valdato.snuppsdroid.adapter.builder.ModelRecyclerViewAdapter;
import com.valdato.snuppsdroid.adapter.builder.Section;
import com.valdato.snuppsdroid.listener.SnuppdateSearchListener;
import com.valdato.snuppsdroid.widget.BaseImageView;
import com.valdato.snuppsdroid.widget.ListIconItem;

import java.util.ArrayList;
import java.util.List;

public class SnuppdateTagSearchRecyclerAdapter extends ModelRecyclerViewAdapter<ListIconItem> {

    /**
     * Set only in the constructor, with no setter, it decides which binder subclass reloadData
     * creates for every item.
     */
    private TagSearchType type;
    private SnuppdateSearchListener listener;

    public SnuppdateTagSearchRecyclerAdapter(TagSearchType type) {
        this.type = type;
    }

    @Override
    public void reloadData() {
        List<SnuppdateTagSearchViewBinder> binders = new ArrayList<>();
        for (ListIconItem listIconItem : getDataSource()) {
            // A null type makes this switch throw NullPointerException; each of the two constants
            // maps to exactly one binder, so each item gets one row.
            switch (type) {
                case SEARCH_ITEMS:
                    binders.add(new SnuppdateTagSearchItemViewBinder(listIconItem));
                    break;
                case SEARCH_PEOPLE:
                    binders.add(new SnuppdateTagSearchPeopleViewBinder(listIconItem));
                    break;
            }
        }
        // Replaces the whole section and then requests a full refresh rather than per-item
        // updates; an empty data source gives an empty binder list.
        setSingleSection(new Section<>(binders));
        notifyDataSetChanged();
    }

    public abstract class SnuppdateTagSearchViewBinder extends ModelDataBinder<ListIconItem, SnuppdateTagSearchViewBinder.SnuppdateTagSearchViewHolder> {

        public SnuppdateTagSearchViewBinder(@NonNull ListIconItem model) {
            super(model);
        }

        @Override
        public SnuppdateTagSearchViewHolder newViewHolder(View view) {
            return new SnuppdateTagSearchViewHolder(view);
        }

        @Override
        public void bindViewHolder(@NonNull SnuppdateTagSearchViewHolder holder) {

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The adapter's listener field is read on each click, so taps are ignored
                    // while it is null.
                    if (listener != null) {
                        listener.onListIconItemClick(model);
                    }
                }
            });

            String untitled = holder.itemView.getContext().getString(R.string.item_untitled_title);

            holder.imageView.setModel(model.getBaseImageObject());
            // A null or empty title falls back to the localized untitled string; a title of " " is
            // shown as is, since nothing trims it.
            holder.textView.setText(model.getTitle() != null && !model.getTitle().equals("") ? model.getTitle() : untitled);
        }

        final class SnuppdateTagSearchViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.item_image_view)
            BaseImageView imageView;

            @BindView(R.id.item_text)
            TextView textView;

            public SnuppdateTagSearchViewHolder(View itemView) {
                super(itemView);
                // Fills imageView and textView through the matching _ViewBinding class, so both
                // ids must exist in whichever layout the subclass returns.
                ButterKnife.bind(this, itemView);
            }

        }

    }

    /**
     * People rows differ from item rows only in the layout resource they inflate.
     */
    final class SnuppdateTagSearchPeopleViewBinder extends SnuppdateTagSearchViewBinder {

        public SnuppdateTagSearchPeopleViewBinder(@NonNull ListIconItem model) {
            super(model);
        }

        @Override
        public final int getLayoutRes() {
            return R.layout.dialog_snuppdates_search_list_user;
        }

    }

    final class SnuppdateTagSearchItemViewBinder extends SnuppdateTagSearchViewBinder {

        public SnuppdateTagSearchItemViewBinder(@NonNull ListIconItem model) {
            super(model);
        }

        @Override
        public final int getLayoutRes() {
            return R.layout.dialog_snuppdates_search_list_item;
        }

    }

    public enum TagSearchType {
        SEARCH_ITEMS,
        SEARCH_PEOPLE
    }

    public SnuppdateSearchListener getListener() {
        return listener;
    }

    public void setListener(SnuppdateSearchListener listener) {
        this.listener = listener;
    }

}

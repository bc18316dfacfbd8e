/*
 * Makes one item card per item in the data source, all in a single section. The card, wow and
 * comment taps go to the listener given at construction.
 */
package com.valdato.snuppsdroid.adapter;

import android.view.View;

import com.valdato.snuppsdroid.adapter.builder.ModelRecyclerViewAdapter;
import com.valdato.snuppsdroid.adapter.builder.Section;
import com.valdato.snuppsdroid.adapter.builder.ViewDataBinder;
import com.valdato.snuppsdroid.model.Item;
import com.valdato.snuppsdroid.viewBinder.ItemCardViewBinder;

import java.util.ArrayList;
import java.util.List;

/**
 * Item cards matching a search within the user's own items, with wow and comment buttons. The
 * cards omit the author, since every item is the user's.
 */
public class SearchItemsRecyclerAdapter extends ModelRecyclerViewAdapter<Item> {

    public interface EventListener {
        void onItemClicked(View v, ItemCardViewBinder viewBinder);

        void onItemWowButtonClicked(View v, ItemCardViewBinder viewBinder);

        void onItemCommentsButtonClicked(View v, ItemCardViewBinder viewBinder);
    }

    /**
     * Bound through method references in reloadData, so a null listener throws there once there is
     * at least one item.
     */
    private final EventListener listener;

    public SearchItemsRecyclerAdapter(EventListener listener) {
        this.listener = listener;
    }

    @Override
    public void reloadData() {
        List<ViewDataBinder> dataBinders = new ArrayList<>();
        // A null data source gives an empty section.
        if (getDataSource() != null) {
            for (Item item : getDataSource()) {
                ItemCardViewBinder binder = new ItemCardViewBinder(item, false, true);
                binder.setOnClickListener(listener::onItemClicked);
                binder.setOnWowButtonClickListener(listener::onItemWowButtonClicked);
                binder.setOnCommentsClickListener(listener::onItemCommentsButtonClicked);
                dataBinders.add(binder);
            }
        }
        setSingleSection(new Section<>(dataBinders));
        notifyDataSetChanged();
    }
}

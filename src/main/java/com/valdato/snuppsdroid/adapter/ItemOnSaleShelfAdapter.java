/*
 * Fills one section with item cards built from the sales items of every ItemsForSale model in the
 * data source. While loading, it shows a fixed set of placeholder rows instead. Each card forwards
 * its comment-button click and its card click to the EventListener supplied at construction.
 */
package com.valdato.snuppsdroid.adapter;

import android.view.View;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.adapter.builder.ModelRecyclerViewAdapter;
import com.valdato.snuppsdroid.adapter.builder.Section;
import com.valdato.snuppsdroid.model.ChangeModelList;
import com.valdato.snuppsdroid.model.Item;
import com.valdato.snuppsdroid.model.ItemsForSale;
import com.valdato.snuppsdroid.model.Model;
import com.valdato.snuppsdroid.viewBinder.ItemCardViewBinder;
import com.valdato.snuppsdroid.viewBinder.ShimmerViewBinder;

import java.util.ArrayList;
import java.util.List;

public class ItemOnSaleShelfAdapter extends ModelRecyclerViewAdapter<Model> {

    private final EventListener listener;

    public ItemOnSaleShelfAdapter(final EventListener listener) {
        this.listener = listener;
    }

    @Override
    public void reloadData() {
        List<ItemCardViewBinder> list = new ArrayList<>();
        for (Model model : getDataSource()) {
            // Models of any other type are skipped. A data source with no ItemsForSale produces an
            // empty section.
            if (model instanceof ItemsForSale) {
                list.addAll(createItemForSaleViewBinder(((ItemsForSale) model).getSalesItems()));
            }
        }
        setSingleSection(new Section<>(list));
        notifyDataSetChanged();
    }

    @Override
    public void onLoading() {
        List<ShimmerViewBinder> list = new ArrayList<>();
        // Always five shimmer placeholders, whatever the expected result count, and they replace
        // any cards currently shown.
        for (int i = 0; i < 5; i++) {
            list.add(new ShimmerViewBinder(R.layout.item_card_loading_layout));
        }
        setSingleSection(new Section<>(list));
        notifyDataSetChanged();
    }

    private List<ItemCardViewBinder> createItemForSaleViewBinder(ChangeModelList<Item> items) {
        List<ItemCardViewBinder> list = new ArrayList<>();
        for (Item item : items) {
            ItemCardViewBinder viewBinder =
                    new ItemCardViewBinder(item, false, true);
            // Both method references evaluate listener when the binder is built, so a null
            // listener throws NullPointerException here during reloadData.
            viewBinder.setOnCommentsClickListener(listener::onItemCommentButtonClicked);
            viewBinder.setOnClickListener(listener::onItemClicked);
            list.add(viewBinder);
        }
        return list;
    }

    public interface EventListener {

        void onItemCommentButtonClicked(View sharedElement, ItemCardViewBinder item);

        void onItemClicked(View sharedElement, ItemCardViewBinder item);
    }
}

/*
 * Turns the profile's mixed model list into a single section of cards: a snuppdates card, an
 * items-for-sale card, and one card for each public, non-empty shelf. reloadData walks
 * getDataSource in order and picks a builder by each model's runtime type. Every card's clicks go
 * to the one ProfileStuffEventListener given at construction. The isContentVisible flag, set
 * through setContentVisible, is only read by reloadData, so a change shows up only after the next
 * reload.
 */
package com.valdato.snuppsdroid.presentation.user.adapter;

import android.view.View;

import com.valdato.snuppsdroid.adapter.builder.ModelRecyclerViewAdapter;
import com.valdato.snuppsdroid.adapter.builder.Section;
import com.valdato.snuppsdroid.adapter.builder.ViewDataBinder;
import com.valdato.snuppsdroid.model.ItemsForSale;
import com.valdato.snuppsdroid.model.Model;
import com.valdato.snuppsdroid.model.Shelf;
import com.valdato.snuppsdroid.model.Shelves;
import com.valdato.snuppsdroid.model.Snuppdates;
import com.valdato.snuppsdroid.viewBinder.ItemsForSaleViewBinder;
import com.valdato.snuppsdroid.viewBinder.ShelfCardViewBinder;
import com.valdato.snuppsdroid.viewBinder.SnuppdatesCardViewBinder;

import java.util.ArrayList;
import java.util.List;

public class ProfileRecyclerAdapter extends ModelRecyclerViewAdapter<Model> {
    /**
     * The create methods read this field when they build card binders. Their method references
     * evaluate it at that moment, so a null listener fails during reloadData rather than on a
     * click.
     */
    private ProfileStuffEventListener listener;
    /**
     * Starts true. While it is false, reloadData publishes an empty section instead of cards.
     */
    private boolean isContentVisible = true;

    public ProfileRecyclerAdapter(ProfileStuffEventListener listener) {
        this.listener = listener;
    }

    public void setContentVisible(boolean visible) {
        this.isContentVisible = visible;
    }

    @Override
    public void reloadData() {
        // Shelf cards are appended at the end, while the snuppdates and sale cards are inserted at
        // the front. When each model appears once, the final order does not depend on where they
        // sit in the data source. For example, with [Shelves with two shown shelves A and B,
        // Snuppdates, ItemsForSale]: [A, B] becomes [Snuppdates, A, B], then [Snuppdates, Sale, A,
        // B].
        List<ViewDataBinder> dataBinders = new ArrayList<>();
        if (isContentVisible) {
            // Records whether a snuppdates card already sits at index 0, which decides the sale
            // card's insertion index.
            boolean snuppdatesAdded = false;
            for (Model dataSource : getDataSource()) {
                if (dataSource instanceof Shelves) {
                    dataBinders.addAll(createShelfViewBinder((Shelves) dataSource));
                } else if (dataSource instanceof ItemsForSale) {
                    ItemsForSale itemsForSale = (ItemsForSale) dataSource;
                    if (itemsForSale.getActiveItemsCount() > 0) {
                        // Items for sale go right after the snuppdates card, if there is one
                        dataBinders.add(snuppdatesAdded ? 1 : 0, createForSaleItemsViewBinder(itemsForSale));
                    }
                } else if (dataSource instanceof Snuppdates) {
                    Snuppdates snuppdates = (Snuppdates) dataSource;
                    // Needs both a positive public count and a non-empty list. Either one alone
                    // adds nothing and leaves snuppdatesAdded false.
                    if (snuppdates.getPublicCount() > 0 && snuppdates.getSnuppdates().size() > 0) {
                        dataBinders.add(0, createSnuppdatesViewBinder(snuppdates));
                        snuppdatesAdded = true;
                    }
                }
            }
        }
        // Runs even when content is hidden, so earlier cards are replaced by an empty section.
        // notifyDataSetChanged then redraws the whole list.
        setSingleSection(new Section<>(dataBinders));
        notifyDataSetChanged();
    }

    private List<ViewDataBinder> createShelfViewBinder(Shelves shelves) {
        List<ViewDataBinder> dataBinderList = new ArrayList<>();
        for (Shelf shelf : shelves.getShelves()) {
            // Private shelves and shelves without items get no card.
            if (!shelf.getPrivacyPublic() || shelf.getItems().isEmpty()) {
                continue;
            }
            ShelfCardViewBinder viewBinder = new ShelfCardViewBinder(shelf, !shelf.isMine(), true);
            viewBinder.setOnClickListener(listener::onShelfClicked);
            viewBinder.setOnWatchClickListener(listener::onShelfWatchClicked);
            dataBinderList.add(viewBinder);
        }
        return dataBinderList;
    }

    private ViewDataBinder createForSaleItemsViewBinder(ItemsForSale itemsForSale) {
        ItemsForSaleViewBinder viewBinder = new ItemsForSaleViewBinder(itemsForSale);
        viewBinder.setOnClickListener(listener::onItemsForSaleClicked);
        return viewBinder;
    }

    /**
     * Returns null when the list is empty even though the public count was positive, so
     * reloadData checks the list before calling it.
     */
    private ViewDataBinder createSnuppdatesViewBinder(Snuppdates snuppdates) {
        if (snuppdates.getSnuppdates().size() == 0) {
            return null;
        }

        SnuppdatesCardViewBinder viewBinder = new SnuppdatesCardViewBinder(snuppdates, true, !snuppdates
                .isMine());
        viewBinder.setOnClickListener(listener::onSnuppdatesClicked);
        return viewBinder;
    }

    public interface ProfileStuffEventListener {
        void onSnuppdatesClicked(View view, SnuppdatesCardViewBinder viewBinder);

        void onItemsForSaleClicked(View view, ItemsForSaleViewBinder viewBinder);

        void onShelfClicked(View view, ShelfCardViewBinder viewBinder);

        void onShelfWatchClicked(View view, ShelfCardViewBinder viewBinder);
    }
}

/*
 * Bottom sheet that lists the current user's items without an eBay shop listing and filters them
 * by title as the user types. setUp configures the inherited views, subscribes to the user's Items
 * model (refreshing it if stale), builds the unlisted list and hands it to the adapter. Text
 * changes go to setSearchExpr, which gives the adapter either a filtered copy or the full list.
 * onRefresh rebuilds the full list in place when Items changes, and item or add clicks are passed
 * on to the delegate.
 */
package com.valdato.snuppsdroid.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.adapter.ListItemAdapter;
import com.valdato.snuppsdroid.decorator.TableViewDecorator;
import com.valdato.snuppsdroid.fragment.Searchable;
import com.valdato.snuppsdroid.model.BaseChangeList;
import com.valdato.snuppsdroid.model.Item;
import com.valdato.snuppsdroid.model.Items;
import com.valdato.snuppsdroid.model.Model;
import com.valdato.snuppsdroid.model.RefreshListener;
import com.valdato.snuppsdroid.model.User;

import org.jetbrains.annotations.NotNull;

public class ListItemSearchView extends EbayListingSearchBottomSheetView implements ListItemAdapter.OnBottomSheetClick, Searchable, RefreshListener {

    private ListItemAdapter adapter;

    private ListingItemSearchDelegate delegate;

    @BindView(R.id.empty_state_title)
    TextView emptyStateTitle;

    @BindView(R.id.empty_state_message)
    TextView emptyStateMessage;

    private BaseRecyclerView.OnRecyclerEmptyListener emptyStateListener;
    /**
     * Shared Items model for the current user; this view registers as its refresh listener in
     * setUp.
     */
    private Items model;

    /**
     * The same instance is cleared and refilled on each rebuild, so the adapter keeps a valid
     * reference to it.
     */
    private BaseChangeList<Item> nonListingItems;

    /**
     * Receives the user's choice; clicks are dropped while no delegate is set.
     */
    public interface ListingItemSearchDelegate {
        public void onSelectItem(Item item);

        public void onAddItem();
    }

    public ListItemSearchView(Context context) {
        super(context);
    }
    @Override
    public int getContentLayout() {
        return R.layout.ebay_listing_search_with_title_bottom_sheet;
    }

    /**
     * Relies on the bound empty-state views and the inherited search views already being present.
     */
    @Override
    public void setUp() {

        emptyStateTitle.setText(R.string.search_empty_title);

        emptyStateMessage.setVisibility(GONE);
        titleView.setText(R.string.item_choose_to_list_title);
        // The clear icon stays hidden until there is text to clear.
        rightIconSearchBar.setVisibility(View.INVISIBLE);
        leftIconSearchBar.setImageResource(R.drawable.icon_toolbar_searchinput);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new TableViewDecorator(getContext()));
        adapter = new ListItemAdapter();
        adapter.setDelegate(this);
        // The Items model is fetched and subscribed to before the list is built from its current
        // contents, and a stale model is refreshed.
        model = Items.get(User.getMe().getUserId());
        model.addListener(this);
        if (model.isStale()) {
            model.refresh();
        }

        nonListingItems = new BaseChangeList<>();
        buildNonListingItems();
        adapter.setDataSource(nonListingItems);
        adapter.setOnSearch(false);
        recyclerView.setAdapter(adapter);
        searchEditText.requestFocus();
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the clear icon only for non-empty text.
                if (!s.toString().isEmpty()) {
                    ListItemSearchView.this.rightIconSearchBar.setVisibility(VISIBLE);
                } else {
                    ListItemSearchView.this.rightIconSearchBar.setVisibility(View.INVISIBLE);

                }
                ListItemSearchView.this.setSearchExpr(searchEditText.getText().toString());
            }
        });
    }

    @Override
    public void onLeftIconClick() {

    }

    @Override
    public void onRightIconClick() {
        // Clearing the text fires the watcher, which hides the icon and calls setSearchExpr with
        // "", restoring the full list.
        searchEditText.setText("");
    }

    /**
     * Starts empty, so an initial empty search is ignored as a repeat.
     */
    private String mLastSearchExpr = "";

    @Override
    public BaseRecyclerView.OnRecyclerEmptyListener getEmptyStateListener() {
        if (emptyStateListener == null) {
            emptyStateListener = new BaseRecyclerView.OnRecyclerEmptyListener() {
                @Override
                public boolean onEmptyDataCheck(int emptyDataViewResourceId) {
                    // Empty only when the adapter has a data set of size 0; a null adapter or data
                    // set counts as not empty.
                    emptyState = adapter != null && adapter.getDataSet() != null && adapter.getDataSet().size() == 0;
                    // Hides the previously recorded empty view before storing the new id, so only
                    // the current one can be shown.
                    final View emptyView = findViewById(ListItemSearchView.this.emptyDataViewResourceId);
                    if (emptyView != null) {
                        emptyView.setVisibility(View.GONE);
                    }
                    ListItemSearchView.this.emptyDataViewResourceId = emptyDataViewResourceId;
                    setEmptyDataViewVisibility();
                    return emptyState;
                }
            };
        }
        return emptyStateListener;
    }

    @Override
    public void setSearchExpr(@NotNull String searchString) {
        // Repeating the previous expression does nothing.
        if (searchString != null && !searchString.equals(mLastSearchExpr)) {
            mLastSearchExpr = searchString;
            // Whitespace-only text gives null and restores the full list. Otherwise matching is
            // case-insensitive containment, e.g. "lam" becomes "LAM" and matches "Table lamp". The
            // query itself is not trimmed, so " lam" needs a leading space in the title.
            String upperCaseQuery = searchString.trim().length() == 0 ? null : searchString.toUpperCase();
            BaseChangeList<Item> searchList = new BaseChangeList<>();
            for (Item item : nonListingItems) {
                // Items with a null or empty title never match a search.
                if (upperCaseQuery != null && item.getTitle() != null &&
                        item.getTitle().length() > 0 &&
                        (item.getTitle().toUpperCase().contains(upperCaseQuery))) {
                    searchList.add(item);
                }
            }
            if (upperCaseQuery != null) {
                adapter.setOnSearch(true);
                adapter.setDataSource(searchList);
            } else {
                adapter.setOnSearch(false);
                adapter.setDataSource(nonListingItems);
            }
        }
    }

    @Override
    public void onItemClick(Item item) {
        if (delegate != null) delegate.onSelectItem(item);
    }

    @Override
    public void onAddItemClick() {
        if (delegate != null) delegate.onAddItem();
    }

    public void setDelegate(ListingItemSearchDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onRefresh(Model model) {
        if (model instanceof Items) {
            buildNonListingItems();
            adapter.reloadData();
        }
    }

    private void buildNonListingItems() {
        nonListingItems.clear();
        for (Item item : model.getItems()) {
            // An item counts as unlisted only when it has no eBay shop listing.
            if (item.getEbayShopListing() == null) {
                nonListingItems.add(item);
            }
        }
    }
}

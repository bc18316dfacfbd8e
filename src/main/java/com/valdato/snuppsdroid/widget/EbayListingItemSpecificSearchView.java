/*
 * Shows a bottom sheet for picking a value of a single eBay item specific. The constructor keeps
 * only the recommendations that match the parent value, if one is given. The search text narrows
 * that list further by case-insensitive prefix, and the chosen value string is forwarded to the
 * delegate.
 */
package com.valdato.snuppsdroid.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.adapter.EbayItemSpecificSearchAdapter;
import com.valdato.snuppsdroid.data.shop.EBayItemSpecific;

import java.util.ArrayList;
import java.util.List;

public class EbayListingItemSpecificSearchView
        extends EbayListingSearchBottomSheetView
        implements EbayItemSpecificSearchAdapter.OnSelectedItemSpecificListener {

    private final EBayItemSpecific itemSpecific;
    private EbayItemSpecificSearchAdapter adapter;
    private EbayListingItemSpecificSearchDelegate delegate;
    /**
     * Fixed after construction. Each text filter builds a new list from it, so clearing the text
     * restores every kept recommendation.
     */
    private List<EBayItemSpecific.Recommendation> dataSource;

    public EbayListingItemSpecificSearchView(Context context, EBayItemSpecific itemSpecific, String parentValue) {
        super(context);
        this.itemSpecific = itemSpecific;
        this.dataSource = new ArrayList<>();
        for (EBayItemSpecific.Recommendation recommendation : itemSpecific.getRecommendations()) {
            // A null parentValue keeps every recommendation. Otherwise only those whose
            // matchesParentValue accepts it are kept.
            if (parentValue != null && !recommendation.matchesParentValue(parentValue)) {
                continue;
            }
            this.dataSource.add(recommendation);
        }
    }

    @Override
    public void setUp() {
        rightIconSearchBar.setVisibility(View.INVISIBLE);
        leftIconSearchBar.setImageResource(R.drawable.icon_toolbar_searchinput);
        searchEditText.setHint(itemSpecific.getName());

        titleView.setText(itemSpecific.getName());
        // The adapter gets the specific's name and its selected value, along with the full kept
        // list.
        adapter = new EbayItemSpecificSearchAdapter(itemSpecific.getName(), itemSpecific.getSelected());
        adapter.setListener(this);
        adapter.setDataSource(dataSource);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        if (searchEditText != null) {
            searchEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Prefix match ignoring case. For example, "bl" keeps "Blue" and "black" but
                    // not "Light blue". Lowercasing uses the default locale.
                    if (!editable.toString().isEmpty()) {
                        rightIconSearchBar.setVisibility(View.VISIBLE);
                        List<EBayItemSpecific.Recommendation> filteredData = new ArrayList<>();
                        for (EBayItemSpecific.Recommendation recommendation : dataSource) {
                            if (recommendation.getValue().toLowerCase().startsWith(editable.toString().toLowerCase())) {
                                filteredData.add(recommendation);
                            }
                        }
                        adapter.setFilter(editable.toString(), filteredData);
                    } else {
                        rightIconSearchBar.setVisibility(View.INVISIBLE);
                        // Empty text passes the unfiltered list and an empty filter string.
                        adapter.setFilter(editable.toString(), dataSource);

                    }
                }
            });
        }
    }

    @Override
    public int getContentLayout() {
        return R.layout.ebay_listing_search_with_title_bottom_sheet;
    }

    @Override
    public void onLeftIconClick() {
        // not implemented here
    }

    @Override
    public void onRightIconClick() {
        // This fires the watcher with empty text, which restores the full list and hides this
        // icon.
        searchEditText.setText("");
    }

    @Override
    public void onSelectedValue(String value) {
        if (delegate != null) {
            delegate.onItemSpecificSelected(value);
        }
    }

    @Override
    public BaseRecyclerView.OnRecyclerEmptyListener getEmptyStateListener() {
        // This view supplies no empty-state listener.
        return null;
    }

    public void setEbayListingItemSpecificSearchDelegate(EbayListingItemSpecificSearchDelegate delegate) {
        this.delegate = delegate;
    }

    public interface EbayListingItemSpecificSearchDelegate {
        void onItemSpecificSelected(String value);
    }
}

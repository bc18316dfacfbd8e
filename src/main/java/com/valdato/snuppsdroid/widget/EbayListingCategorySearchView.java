/*
 * Shows a bottom sheet for choosing an eBay category for a listing. When the search box is empty
 * it lists categories suggested from the listing title, and when it holds text it lists results
 * for that text. setUp wires the adapter and two EBayCategorySearchService instances, one for
 * suggestions and one for typed queries. Each service's completion callback refills its own list
 * and calls showCategories, which uses the current search text to decide which list the adapter
 * gets. A tapped category goes to the delegate, and an empty-state listener switches between the
 * recycler and an empty view.
 */
package com.valdato.snuppsdroid.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.adapter.EbayListingSearchCategoryAdapter;
import com.valdato.snuppsdroid.analytics.EventUtil;
import com.valdato.snuppsdroid.data.shop.EBayCategories;
import com.valdato.snuppsdroid.data.shop.EBayCategory;
import com.valdato.snuppsdroid.data.shop.EBayCategorySearchService;
import com.valdato.snuppsdroid.data.shop.EBayListing;
import com.valdato.snuppsdroid.decorator.TableViewDecorator;
import com.valdato.snuppsdroid.model.ModelObject;

import java.util.ArrayList;
import java.util.List;

public class EbayListingCategorySearchView
        extends EbayListingSearchBottomSheetView
        implements EbayListingSearchCategoryAdapter.OnCategorySelectedListener {
    private EbayListingSearchCategoryAdapter adapter;
    private EbayListingCategorySearchDelegate delegate;
    private EBayCategorySearchService suggestedService;
    private EBayCategorySearchService searchService;
    /**
     * Filled by the suggestion service callback. The same list object is cleared and refilled each
     * time, and that object is what the adapter receives when the search box is empty.
     */
    private List<EBayCategory> suggestedCategories = new ArrayList<>();
    private BaseRecyclerView.OnRecyclerEmptyListener emptyStateListener;
    /**
     * Set by the empty-state listener and read by setEmptyDataViewVisibility to choose between the
     * empty view and the recycler.
     */
    private boolean emptyState;
    /**
     * Id of the empty view reported by the last empty check, kept so the next check can hide that
     * view before switching to a new id.
     */
    private int emptyDataViewResourceId;
    /**
     * Filled by the search service callback and shown only while the search box holds text.
     */
    private List<EBayCategory> categoryResults = new ArrayList<>();
    private View emptyDataView = null;

    public EbayListingCategorySearchView(Context context) {
        super(context);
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
        // clearing the EditText
        searchEditText.setText("");
    }

    /**
     * Forwards the tapped category to the delegate, or drops it if no delegate is set.
     */
    @Override
    public void onCategorySelected(EBayCategory item) {
        if (delegate == null) {
            return;
        }
        delegate.onCategorySelected(item);
    }

    public EbayListingCategorySearchDelegate getDelegate() {
        return delegate;
    }

    public void setDelegate(EbayListingCategorySearchDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * Does nothing if searchEditText is null. It must run after searchService exists because the
     * watcher uses it, which is why setUp calls it last. Each call adds another watcher, so
     * calling it twice would launch two requests per edit.
     */
    public void setupSearchEditText() {
        if (searchEditText != null) {
            searchEditText.setHint(R.string.listing_search_all_categories_title);

            searchEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Every non-empty edit launches a new request, one per keystroke. Clearing the
                    // text hides the clear icon and shows the suggestions without a request.
                    if (!editable.toString().isEmpty()) {
                        rightIconSearchBar.setVisibility(View.VISIBLE);
                        searchService.setQuery(editable.toString());
                        ModelObject.restApiManager.launchAPIService(searchService);
                    } else {
                        rightIconSearchBar.setVisibility(View.INVISIBLE);
                        showCategories();
                    }
                }
            });
        }
    }

    /**
     * The order matters here. The adapter must exist before setupSuggestedCategories(null),
     * because showCategories uses it, and both services must exist before the watcher is added.
     */
    @Override
    public void setUp() {
        titleView.setText(R.string.title_select_category);

        rightIconSearchBar.setVisibility(View.INVISIBLE);
        leftIconSearchBar.setImageResource(R.drawable.icon_toolbar_searchinput);

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new TableViewDecorator(getContext()));

        adapter = new EbayListingSearchCategoryAdapter(getContext(), getListing().getCategory());
        adapter.setDelegate(this);
        recyclerView.setAdapter(adapter);

        searchEditText.requestFocus();

        suggestedService = new EBayCategorySearchService(getContext(), getListing().getCountryCode(), new EBayCategorySearchService.EBayCategorySearchCompleted() {
            @Override
            public void onCompletion(EBayCategories categories) {
                setupSuggestedCategories(categories);
            }
        });
        suggestedService.setForSuggested(true);

        searchService = new EBayCategorySearchService(getContext(), getListing().getCountryCode(), new EBayCategorySearchService.EBayCategorySearchCompleted() {
            @Override
            public void onCompletion(EBayCategories categories) {
                setupSearchResults(categories);
            }
        });
        searchService.setForSuggested(false);

        // Clears the suggestions and shows the empty list at once, so the sheet has content before
        // the suggestion request returns.
        setupSuggestedCategories(null);
        requestSuggestedCategories();

        setupSearchEditText();
    }

    @Override
    public BaseRecyclerView.OnRecyclerEmptyListener getEmptyStateListener() {
        // Created lazily and cached, so every caller gets the same listener instance.
        if (emptyStateListener == null) {
            emptyStateListener = new BaseRecyclerView.OnRecyclerEmptyListener() {
                @Override
                public boolean onEmptyDataCheck(int emptyResourceId) {
                    // True only when the adapter and its data set both exist and the data set has
                    // zero items. A null adapter or null data set counts as not empty.
                    emptyState = ((adapter != null) && (adapter.getDataSet() != null) && (adapter.getDataSet().size() == 0));
                    // Hides the view for the previously stored id before adopting the new one, so
                    // switching ids does not leave the old empty view showing.
                    View previousEmptyView = findViewById(emptyDataViewResourceId);
                    if (previousEmptyView != null) {
                        previousEmptyView.setVisibility(GONE);
                    }
                    emptyDataViewResourceId = emptyResourceId;
                    setEmptyDataViewVisibility();
                    return emptyState;
                }
            };
        }
        return emptyStateListener;
    }

    @Override
    protected View getEmptyDataView(int emptyDataViewResourceId) {

        // Looks the view up again when the cached one no longer matches the id. If no view has
        // that id, the cache becomes null and the caller skips the visibility change.
        if (emptyDataView == null || emptyDataView != findViewById(emptyDataViewResourceId)) {
            emptyDataView = findViewById(emptyDataViewResourceId);
        }

        return emptyDataView;
    }

    @Override
    protected void setEmptyDataViewVisibility() {
        View emptyDataView = getEmptyDataView(emptyDataViewResourceId);
        if (emptyDataView != null) {
            if (emptyState) {
                emptyDataView.setVisibility(VISIBLE);
                recyclerView.setVisibility(GONE);
            } else {
                emptyDataView.setVisibility(GONE);
                recyclerView.setVisibility(VISIBLE);
            }
            emptyDataView.invalidate();
        }
    }

    @Override
    protected void requestEmptyCheck() {
        // Points the recycler at R.id.empty_state before asking it to check its data.
        recyclerView.setEmptyDataViewResourceId(R.id.empty_state);
        recyclerView.checkEmptyData();
    }

    /**
     * No request is made if the listing, its title or the title text is missing. The suggestions
     * then stay as last set, which is empty after setUp.
     */
    private void requestSuggestedCategories() {
        EBayListing listing = getListing();

        if (listing == null) {
            return;
        }
        if (listing.getTitle() == null) {
            return;
        }

        if (listing.getTitle().isEmpty()) {
            return;
        }

        suggestedService.setQuery(listing.getTitle());

        ModelObject.restApiManager.launchAPIService(suggestedService);
    }

    private void setupSuggestedCategories(EBayCategories data) {
        suggestedCategories.clear();
        if (data != null) {
            suggestedCategories.addAll(data.getCategories());
        }

        showCategories();
    }

    /**
     * Each edit only launches a request, so until its callback arrives the adapter keeps its
     * previous list. For example, typing the first letter leaves the suggestions showing until the
     * search results come back. The screen is tracked on every call, which covers each callback
     * and each clear.
     */
    private void showCategories() {
        if (!searchEditText.getText().toString().isEmpty()) {
            adapter.setShowSuggestion(false);
            adapter.setDataSource(categoryResults);
        } else if (searchEditText.getText().toString().isEmpty()) {
            adapter.setShowSuggestion(true);
            adapter.setDataSource(suggestedCategories);
        }

        EventUtil.trackScreen(getContext(), "Ebay Categories Search");

        // Shows emptyStateLayout only when the list now in the adapter has zero items.
        emptyStateLayout.setVisibility((adapter.getItemCount() != 0) ? View.GONE : View.VISIBLE);
    }

    /**
     * A null response leaves the results empty. If the text was cleared before this callback runs,
     * the results are stored but showCategories shows the suggestions instead.
     */
    private void setupSearchResults(EBayCategories data) {
        categoryResults.clear();
        if (data != null) {
            categoryResults.addAll(data.getCategories());
        }

        showCategories();
    }

    /**
     * Receives the category the user tapped.
     */
    public interface EbayListingCategorySearchDelegate {
        void onClosePressed();

        void onCategorySelected(EBayCategory category);
    }
}

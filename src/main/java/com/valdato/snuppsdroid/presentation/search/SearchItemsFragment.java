/*
 * Shows item search results in a grid, either for a typed term or, when opened with a group id and
 * no term, as three carousels (latest, trending, and a default-location list) for that group.
 * Every search goes through the private performSearch, which stores the term and location, clears
 * the adapter and builds a fresh ModelContainer via createModel. setModel then refreshes the list
 * through fillView once the model is not stale. The floating filter button drives location
 * filtering: the first press fetches the last known location, later presses open a sheet to change
 * or clear it, and each chosen location is saved and starts a new search. Event bus registration
 * follows resume and pause.
 */
package com.valdato.snuppsdroid.presentation.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.valdato.snuppsdroid.Bus;
import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.adapter.builder.ResponsiveGridLayoutManager;
import com.valdato.snuppsdroid.analytics.AnalyticsDescriptorObject;
import com.valdato.snuppsdroid.analytics.AnalyticsViewName;
import com.valdato.snuppsdroid.analytics.EventUtil;
import com.valdato.snuppsdroid.decorator.SectionAwareInsetDecoration;
import com.valdato.snuppsdroid.event.SearchTabSecondClickEvent;
import com.valdato.snuppsdroid.fragment.BaseRecyclerFragment;
import com.valdato.snuppsdroid.infrastructure.preferences.SearchHistory;
import com.valdato.snuppsdroid.infrastructure.preferences.SearchHistoryProvider;
import com.valdato.snuppsdroid.model.BaseChangeList;
import com.valdato.snuppsdroid.model.ChangeModelList;
import com.valdato.snuppsdroid.model.Group;
import com.valdato.snuppsdroid.model.Item;
import com.valdato.snuppsdroid.model.Location;
import com.valdato.snuppsdroid.model.Model;
import com.valdato.snuppsdroid.model.ModelContainer;
import com.valdato.snuppsdroid.model.ModelObjectIds;
import com.valdato.snuppsdroid.model.SearchItems;
import com.valdato.snuppsdroid.model.SearchSortType;
import com.valdato.snuppsdroid.model.SearchStuffModel;
import com.valdato.snuppsdroid.model.User;
import com.valdato.snuppsdroid.presentation.common.FloatingActionButtonHelper;
import com.valdato.snuppsdroid.presentation.common.ResourceString;
import com.valdato.snuppsdroid.presentation.infrastructure.location.LocationManager;
import com.valdato.snuppsdroid.presentation.search.adapter.SearchRecyclerAdapter;
import com.valdato.snuppsdroid.resources.I18n;
import com.valdato.snuppsdroid.ui.ActivityLauncher;
import com.valdato.snuppsdroid.ui.Params;
import com.valdato.snuppsdroid.util.ButtonUtil;
import com.valdato.snuppsdroid.util.DisplayUtil;
import com.valdato.snuppsdroid.util.KeyboardUtil;
import com.valdato.snuppsdroid.util.LocationUtil;
import com.valdato.snuppsdroid.util.LogUtil;
import com.valdato.snuppsdroid.util.StringUtil;
import com.valdato.snuppsdroid.util.UiUtil;
import com.valdato.snuppsdroid.viewBinder.CarouselViewBinder;
import com.valdato.snuppsdroid.viewBinder.ItemCardViewBinder;
import com.valdato.snuppsdroid.viewBinder.RecommendedItemViewBinder;
import com.valdato.snuppsdroid.viewBinder.ViewAllViewBinder;
import com.valdato.snuppsdroid.viewholder.ViewHolderClickListener;
import com.valdato.snuppsdroid.widget.ActionSheetBuilder;
import com.valdato.snuppsdroid.widget.ActionSheetButtonType;
import com.valdato.snuppsdroid.widget.FloatingActionButton;
import com.valdato.snuppsdroid.widget.LocationPickerBottomSheetDialog;
import com.valdato.snuppsdroid.widget.WowButton;
import com.squareup.otto.Subscribe;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class SearchItemsFragment
        extends
        BaseRecyclerFragment<ModelContainer, SearchRecyclerAdapter<Item>>
        implements
        SearchableFragment {

    @BindView(R.id.filter_button)
    FloatingActionButton filterButton;

    @BindView(R.id.empty_state_container)
    ConstraintLayout emptyStateContainer;

    @BindView(R.id.search_empty_state_subtitle)
    TextView emptyStateSubtitleTextView;

    @BindView(R.id.search_empty_state_title)
    TextView emptyStateTitleTextView;

    /**
     * Location picked while no context was available; it is applied and cleared on the next
     * onResume.
     */
    @Nullable
    private Location newLocation;

    /**
     * Location filter of the current search. Null means no filter, and makes the next
     * filter-button press fetch a location instead of opening the action sheet.
     */
    @Nullable
    private Location currentLocation;

    /**
     * Read from the arguments; when non-null, every search is scoped to this group, and a blank
     * term yields carousels instead of a result list.
     */
    @Nullable
    private String groupId;

    private Unbinder unbinder;

    /**
     * Read in onViewCreated; a non-null type makes each onResume search for the preselected term.
     */
    private SearchType preSelectedType;
    private String preSelectedSearchTerm;

    /**
     * Assigned only by term searches in createModel; it is what gets registered for infinite
     * scroll.
     */
    private SearchItems searchItems;
    /**
     * Term of the last search, compared in the public performSearch to skip repeats; it is kept
     * when only the location changes.
     */
    private String searchTerm;

    private User currentUser;

    /**
     * Per-user history stored under the general_search key; each tapped result card is added to
     * it.
     */
    private SearchHistoryProvider historyProvider;

    @Nullable
    @Override
    public CharSequence getFragmentTitle() {
        return null;
    }

    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater,
                             final ViewGroup container,
                             final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.search_item_layout, container, false);
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Binds the annotated view fields and the filter click handler; the returned unbinder is
        // released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);

        final Context context = view.getContext();
        currentUser = User.getMe();
        historyProvider = new SearchHistoryProvider(context, currentUser, "general_search");

        final Bundle arguments = getArguments();
        if (arguments != null) {
            preSelectedType = (SearchType) arguments.getSerializable(SearchParams.PARAM_SEARCH_SELECTED_TYPE);
            preSelectedSearchTerm = arguments.getString(SearchParams.PARAM_SEARCH_TERM);
            groupId = arguments.getString(SearchParams.PARAM_GROUP_ID, null);
        }

        // A group search starts at once with no term, so createModel builds the three carousels.
        // Without a group, nothing loads until a term arrives.
        if (groupId != null) {
            searchTerm = null;
            setModel(createModel(context, null, groupId, null));
        }

        initializeView();
        enableAnalytics(view, groupId);
    }

    @Override
    public void performSearch(@Nullable final String searchTerm) {
        // Ignored until resumed, and when the term equals the last one, so repeated callbacks with
        // the same text do not reload. A new term keeps the current location filter.
        if (!isResumed() || StringUtil.equals(this.searchTerm, searchTerm)) {
            return;
        }

        performSearch(searchTerm, currentLocation);
    }

    @Override
    public void setModel(@Nullable final ModelContainer model) {
        super.setModel(model);
        // fillView runs only once the adapter exists, and a stale model is skipped; a null model
        // still refreshes, which empties the list.
        if (adapter != null && (model == null || !model.isStale())) {
            fillView();
        }
    }

    @Override
    public ResourceString getSearchBarHintTextResource() {
        return ResourceString.of(R.string.items_search_input_hint);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the view fields and click listener set by ButterKnife.bind in onViewCreated.
        unbinder.unbind();
    }

    @OnClick(R.id.filter_button)
    public void onFilterButtonClicked(@NonNull final View view) {
        KeyboardUtil.hideKeyboard(getActivity());

        // With no location filter yet, the button fetches the last known location. Once one is
        // set, it opens the change/clear sheet instead.
        if (currentLocation == null) {
            requestCurrentLocation(view.getContext());
            EventUtil.trackEvent(getContext(), "Selected Search Items For Sale");
        } else {
            showFilterOptionsActionSheet();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Subscribed only while resumed, matching the unregister in onPause.
        Bus.register(this);

        // A location chosen while there was no context is applied here, then dropped so it is not
        // reapplied on a later resume.
        if (newLocation != null) {
            onCurrentLocationChanged(getContext(), newLocation);
            newLocation = null;
        }
        // Because the public performSearch returns early on an unchanged term, resuming again with
        // the same preselected term does not search twice.
        if (preSelectedType != null) {
            performSearch(preSelectedSearchTerm);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Bus.unregister(this);
    }

    @Subscribe
    public void onSecondTabClick(final SearchTabSecondClickEvent event) {
        if (event == null || !isResumed()) {
            return;
        }

        // Scrolls to the top only when the tapped tab's search type maps to this fragment's class.
        if (event.getSearchType().getSearchFragment().equals(this.getClass())) {
            UiUtil.recyclerViewScrollToTop(recyclerView);
        }
    }

    @Override
    public int recyclerViewId() {
        return R.id.search_results_recycler_view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        final Bundle extras = data.getExtras();
        if (extras == null) {
            return;
        }

        // Without a context, the picked location is kept in newLocation
        // and applied on the next resume.
        if (requestCode == LocationPickerBottomSheetDialog.REQUEST_LOCATION_PICKER) {
            final Context context = getContext();
            final Location location = LocationUtil.fromBundle(extras);
            if (context == null) {
                newLocation = location;
            } else {
                // Applies at once: saves the location, restyles the button and reruns the search
                // with the current term.
                onCurrentLocationChanged(context, location);
                newLocation = null;
            }
        }
    }

    @Override
    public void registerModelForInfiniteScroll(final Model model) {
        // The argument is ignored, and the searchItems field, set only by term searches, is
        // registered instead.
        super.registerModelForInfiniteScroll(searchItems);
    }

    @Override
    protected SearchRecyclerAdapter<Item> makeAdapter(@NonNull final Context context) {
        // Plain items get card binders and search models get carousels, through the two creator
        // methods below; item_card_loading_layout is passed as the loading layout.
        return new SearchRecyclerAdapter<>(R.layout.item_card_loading_layout,
                this::itemViewBinderCreator,
                this::carouselCreator);
    }

    @Override
    public BaseChangeList dataSource() {
        final ModelContainer model = getModel();
        if (model != null) {
            return model.toDataSource();
        }
        return null;
    }

    @Override
    public void fillView() {
        super.fillView();
        final ModelContainer model = getModel();
        // A null model becomes an empty list, so the adapter is always given a data source.
        final ChangeModelList dataSource = model != null
                ? model.toDataSource()
                : new ChangeModelList<>();

        adapter.setDataSource(dataSource);
        // More than one entry in the data source hides the filter button; zero or one entry shows
        // it.
        if (dataSource.size() > 1) {
            filterButton.hide();
        } else {
            filterButton.show();
        }
    }

    @Override
    public RecyclerView.ItemDecoration getSpaceDecoration() {
        // The same 9dp spacing is passed for both insets, and element widths are set to be
        // adjusted for them.
        final int spaceBetweenCards = DisplayUtil.dpToPx(getContext(), 9);
        final SectionAwareInsetDecoration decoration = new SectionAwareInsetDecoration(spaceBetweenCards, spaceBetweenCards);
        decoration.setAdjustElementWidth(true);
        return decoration;
    }

    @NonNull
    @Override
    public RecyclerView.LayoutManager makeLayoutManager(@NonNull final Context context) {
        return new ResponsiveGridLayoutManager(recyclerView);
    }

    @Override
    public void setEmptyDataViewVisibility() {
        super.setEmptyDataViewVisibility();

        // Empty-state views are updated only while resumed, and stay hidden while loading.
        if (!isResumed()) {
            return;
        }

        if (isLoading()) {
            emptyStateContainer.setVisibility(View.GONE);
            return;
        }

        final I18n i18n = getI18n();
        // The view type decides the texts. A group carousel model shows the group subtitle, and a
        // plain search shows the term in its subtitle.
        switch (getViewType()) {
            case GROUP_SUGGESTED_RESULT:
                emptyStateSubtitleTextView.setText(i18n.groupDiscoverItemsEmptySubtitle());
                emptyStateTitleTextView.setText(i18n.itemsEmptyTitle());
                // Shown only when Utils.isModelEmpty reports the group model as empty.
                emptyStateContainer.setVisibility(UiUtil.toVisibility(Utils.isModelEmpty(getModel())));
                break;
            case SEARCH_RESULT:
                emptyStateSubtitleTextView.setText(i18n.searchEmptySubtitle(searchTerm));
                emptyStateTitleTextView.setText(i18n.searchEmptyTitle());
                // A blank term hides the empty state; with a term, the container's visibility is
                // not changed here.
                if (StringUtil.isNullOrWhitespace(searchTerm)) {
                    emptyStateContainer.setVisibility(View.GONE);
                }
                break;
        }
    }

    private void initializeView() {
        final I18n i18n = getI18n();
        // The group subtitle is set before any model arrives. Removing the item animator makes
        // data-source swaps redraw without animation.
        emptyStateSubtitleTextView.setText(i18n.groupDiscoverItemsEmptySubtitle());
        recyclerView.setItemAnimator(null);
    }

    @CheckResult
    private ModelContainer createModel(@NonNull final Context context,
                                       @Nullable final String searchTerm,
                                       @Nullable final String groupId,
                                       @Nullable final Location location) {
        // Three outcomes: a group with a blank term gives carousels, any non-blank term gives one
        // result list, and a blank term outside a group gives null, which empties the list.
        // Example: groupId set with term "  " gives three lists; term "shoes" gives a single
        // SearchItems.
        if (groupId != null && StringUtil.isNullOrWhitespace(searchTerm)) {
            // We're searching within the context of a group and have not specified a term so let's show some carousels.
            final SearchItems latest = SearchItems.get(searchTerm, groupId, SearchSortType.LATEST);
            final SearchItems trending = SearchItems.get(searchTerm, groupId, SearchSortType.TRENDING);
            // The third carousel always uses the default location, not the location argument.
            final SearchItems items = SearchItems.get(searchTerm, null, null, groupId, SearchSortType.NONE, null, LocationUtil.getDefaultLocation(context));
            return new ModelContainer(latest, trending, items);
        }

        if (!StringUtil.isNullOrWhitespace(searchTerm)) {
            // Stored in the field for infinite scroll. A null location means an unfiltered search.
            searchItems = SearchItems.get(searchTerm, null, null, groupId, SearchSortType.NONE, null, location);
            return new ModelContainer(searchItems);
        }

        return null;
    }

    @NonNull
    private SearchResultViewType getViewType() {
        final ModelContainer model = getModel();
        // No group, no model, or a one-entry model counts as a plain search result; only a
        // multi-entry group container counts as suggested group content.
        if (groupId == null || model == null || model.size() == 1) {
            return SearchResultViewType.SEARCH_RESULT;
        }
        return SearchResultViewType.GROUP_SUGGESTED_RESULT;
    }

    private void enableAnalytics(@NonNull final View view, @Nullable final String groupId) {
        final AnalyticsDescriptorObject descriptor = new AnalyticsDescriptorObject(AnalyticsViewName.SEARCH_ITEMS_RESULT,
                ModelObjectIds.getNewId(),
                recyclerViewId(),
                null);
        // Inside a group, the descriptor gets a GROUP_SEARCH parent keyed by the group's model id
        // and this view's id.
        if (groupId != null) {
            final Group group = Group.get(groupId);
            final AnalyticsDescriptorObject parentDescriptor = new AnalyticsDescriptorObject(AnalyticsViewName.GROUP_SEARCH,
                    group.getModelId(),
                    view.getId(),
                    group);
            descriptor.setParentDescriptor(parentDescriptor);
        }
        enableAnalytics(descriptor);
    }

    private void showFilterOptionsActionSheet() {
        // Offers a change-location button, a destructive clear button and a cancel button.
        ActionSheetBuilder.create(getContext())
                .addButton(R.drawable.icon_actionsheet_general_location, R.string.location_change_title, this::onChangeLocationButtonClicked)
                .addButton(ActionSheetButtonType.BUTTON_TYPE_DESTRUCTIVE,
                        R.drawable.icon_actionsheet_general_discard,
                        R.string.search_filter_clear_action,
                        this::onClearFilterButtonClicked)
                .showNegativeButton()
                .show();
    }

    private void onClearFilterButtonClicked() {
        // The reset runs in the hide callback and only if still resumed. It restores the plain
        // button style and searches the same term with no location, so the next press fetches a
        // location again.
        filterButton.hide(() -> {
            if (!isResumed()) {
                return;
            }
            changeFilterButtonAppearance(FloatingActionButtonHelper.ButtonStyle.FOR_SALE, null);
            performSearch(searchTerm, null);
            EventUtil.trackEvent(getContext(), "Selected Search Items For Sale Clear Filter");
        });
    }

    private void onChangeLocationButtonClicked() {
        if (isResumed() && currentLocation != null) {
            // The picker opens only when resumed and a location exists; its result is handled in
            // onActivityResult.
            LocationPickerBottomSheetDialog.show(this, currentLocation, 200000);
        }
        // Tracked even when the picker is not opened.
        EventUtil.trackEvent(getContext(), "Selected Search Items For Sale Change Location");
    }

    private void performSearch(@Nullable final String searchTerm, @Nullable Location location) {
        final Context context = getContext();
        // Without a context nothing changes, including the stored term and location.
        if (context == null) {
            return;
        }

        this.searchTerm = searchTerm;
        currentLocation = location;
        // The adapter is cleared before the new model is set, so old results are dropped even when
        // createModel returns null.
        adapter.setDataSource(new ChangeModelList<>());
        setModel(createModel(context, searchTerm, groupId, currentLocation));
    }

    private void onItemClicked(@NonNull final View view, @NonNull final ItemCardViewBinder viewBinder) {
        // The tapped item is added to search history before the item screen opens with the current
        // term, group and location. The final false differs from the comments button, which passes
        // true.
        saveToRecentSearch(viewBinder.getModel());
        ActivityLauncher.launchItemContainerSearch(view.getContext(), viewBinder.getModel(), searchTerm, null, groupId, currentLocation, false);
    }

    private void onGroupSearchItemClicked(@NonNull final View view,
                                          @NonNull final RecommendedItemViewBinder viewBinder) {
        // A TRENDING carousel maps to the trending data type; LATEST and any other sort map to the
        // recent type.
        final Params.ItemDataType dataType = viewBinder.getSearchSortType() == SearchSortType.TRENDING
                ? Params.ItemDataType.ITEM_DATA_TYPE_TRENDING_GROUP_SEARCH
                : Params.ItemDataType.ITEM_DATA_TYPE_RECENT_GROUP_SEARCH;

        ActivityLauncher.launchItemContainerGroupSearch(view.getContext(),
                viewBinder.getModel(),
                groupId,
                searchTerm,
                dataType);
    }

    private void saveToRecentSearch(final Item item) {
        final SearchHistory searchHistory = SearchHistory.create(item);
        historyProvider.add(searchHistory);
    }

    private void onItemWowButtonClicked(@NonNull final View view, @NonNull final ItemCardViewBinder viewBinder) {
        ButtonUtil.handleWowItemButtonClick((WowButton) view, viewBinder.getModel());
        // Rebinds the whole list after the wow toggle.
        adapter.notifyDataSetChanged();
    }

    private void onItemCommentsButtonClicked(@NonNull final View view, @NonNull final ItemCardViewBinder viewBinder) {
        // Same launch as a card click, but passes true and adds no history entry.
        ActivityLauncher.launchItemContainerSearch(view.getContext(), viewBinder.getModel(), searchTerm, null, groupId, currentLocation, true);
    }

    @NonNull
    private ItemCardViewBinder itemViewBinderCreator(@NonNull Item item) {
        final ItemCardViewBinder viewBinder = new ItemCardViewBinder(item, true, true);

        viewBinder.setOnClickListener(this::onItemClicked);
        viewBinder.setOnWowButtonClickListener(this::onItemWowButtonClicked);
        viewBinder.setOnCommentsClickListener(this::onItemCommentsButtonClicked);

        return viewBinder;
    }

    @NonNull
    private CarouselViewBinder<Item, RecommendedItemViewBinder> carouselCreator(@NonNull final SearchStuffModel<Item> searchToCarouselViewBinder) {
        // Treats every carousel model as a SearchItems, the only kind createModel builds.
        final SearchItems searchItems = (SearchItems) searchToCarouselViewBinder;
        final SearchSortType searchSortType = searchItems.getSortType();

        final CarouselViewBinder<Item, RecommendedItemViewBinder> viewBinder = new CarouselViewBinder<>(
                recyclerViewId() + searchItems.getModelId(),
                searchItems.getItems(),
                searchItems.getTotalCount(),
                AnalyticsViewName.NONE,
                model -> {
                    // Each cell carries its carousel's sort type, so onGroupSearchItemClicked can
                    // pick trending or recent.
                    final RecommendedItemViewBinder binder = new RecommendedItemViewBinder(model, searchSortType);
                    binder.setOnClickListener(this::onGroupSearchItemClicked);
                    return binder;
                });
        // The sort type picks both the analytics name and the View All target: TRENDING, LATEST,
        // or otherwise the for-sale list.
        if (searchSortType == SearchSortType.TRENDING) {
            viewBinder.setAnalyticsViewName(AnalyticsViewName.GROUP_TRENDING_ITEMS);
            viewBinder.setOnViewAllButtonClickListener((ViewHolderClickListener<ViewAllViewBinder>) this::onTrendingViewAllButtonClicked);
        } else if (searchSortType == SearchSortType.LATEST) {
            viewBinder.setAnalyticsViewName(AnalyticsViewName.GROUP_RECENT_ITEMS);
            viewBinder.setOnViewAllButtonClickListener((ViewHolderClickListener<ViewAllViewBinder>) this::onRecentViewAllButtonClicked);
        } else {
            viewBinder.setAnalyticsViewName(AnalyticsViewName.GROUP_FOR_SALE_ITEMS);
            viewBinder.setOnViewAllButtonClickListener((ViewHolderClickListener<ViewAllViewBinder>) this::onSalesViewAllButtonClicked);
        }
        return viewBinder;
    }

    private void onSalesViewAllButtonClicked(@NonNull final View view,
                                             @NonNull final ViewAllViewBinder viewBinder) {
        // All three View All handlers open the group item list with the current term and differ
        // only in list type.
        ActivityLauncher.launchItemsListSearchGroup(view.getContext(),
                groupId,
                searchTerm,
                Params.ItemListType.ITEM_LIST_TYPE_SALES_GROUP_SEARCH);
    }

    private void onRecentViewAllButtonClicked(@NonNull final View view,
                                              @NonNull final ViewAllViewBinder viewBinder) {
        ActivityLauncher.launchItemsListSearchGroup(view.getContext(),
                groupId,
                searchTerm,
                Params.ItemListType.ITEM_LIST_TYPE_RECENT_GROUP_SEARCH);
    }

    private void onTrendingViewAllButtonClicked(@NonNull final View view,
                                                @NonNull final ViewAllViewBinder viewBinder) {
        ActivityLauncher.launchItemsListSearchGroup(view.getContext(),
                groupId,
                searchTerm,
                Params.ItemListType.ITEM_LIST_TYPE_TRENDING_GROUP_SEARCH);
    }

    private void requestCurrentLocation(@NonNull final Context context) {
        // The fetch starts in the hide callback and only if still resumed. Results are observed on
        // the main thread, and the subscription is handed to composeDisposable.
        filterButton.hide(() -> {
            if (!isResumed()) {
                return;
            }
            composeDisposable(LocationManager.getLastKnownLocation(context,
                    currentUser,
                    "SEARCH_BUYING_LOCATION")
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            location -> onCurrentLocationChanged(context, location),
                            e -> onRequestCurrentLocationFailed(context, e)
                    ));
        });
    }

    private void onCurrentLocationChanged(@NonNull final Context context, @Nullable final Location location) {
        Location currentLocation = location;
        // A null location, including after a failed fetch, falls back to the default location from
        // the resources, so the search always gets a location.
        if (location == null) {
            currentLocation = LocationUtil.getDefaultLocation(context.getResources());
        }
        // Saved under the same key that requestCurrentLocation reads.
        LocationManager.saveLastKnownLocation(context, currentUser,
                "SEARCH_BUYING_LOCATION",
                currentLocation);

        changeFilterButtonAppearance(FloatingActionButtonHelper.ButtonStyle.FOR_SALE_ACTIVE, currentLocation);
        // performSearch stores this as currentLocation, so the next button press opens the action
        // sheet.
        performSearch(searchTerm, currentLocation);
    }

    private void changeFilterButtonAppearance(final FloatingActionButtonHelper.ButtonStyle style,
                                              @Nullable final Location location) {
        // The subtitle shows the location's display name; null is passed when the filter is
        // cleared.
        filterButton.setSubtitleText(LocationUtil.getDisplayName(location));
        FloatingActionButtonHelper.setStyle(filterButton, style);
        filterButton.show();
    }

    private void onRequestCurrentLocationFailed(@NonNull final Context context,
                                                @NonNull final Throwable e) {
        // A failure logs and shows a toast, then continues with the default location.
        LogUtil.error("Unable to get last known location.", e);
        showErrorToast(R.string.error_default_message);
        onCurrentLocationChanged(context, null);
    }

}

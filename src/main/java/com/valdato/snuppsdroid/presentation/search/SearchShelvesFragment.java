/*
 * Shows shelf search results in a recycler list, or, when the arguments carry a group id and no
 * term is typed, that group's latest and trending shelves as carousels. onViewCreated binds the
 * views, reads the group id and may build the first model. performSearch swaps in a new model when
 * the term changes, and setModel pushes a model that is not stale into the adapter. The adapter
 * gets factories for single shelf cards and for carousels, whose click handlers save search
 * history, track analytics and open shelf screens. Bus events are handled only between onResume
 * and onPause.
 */
package com.valdato.snuppsdroid.presentation.search;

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
import butterknife.Unbinder;

import com.valdato.snuppsdroid.Bus;
import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.activity.BaseActivity;
import com.valdato.snuppsdroid.adapter.builder.ResponsiveGridLayoutManager;
import com.valdato.snuppsdroid.analytics.AnalyticsDescriptorObject;
import com.valdato.snuppsdroid.analytics.AnalyticsViewName;
import com.valdato.snuppsdroid.analytics.DeepAnalytics;
import com.valdato.snuppsdroid.analytics.InteractionType;
import com.valdato.snuppsdroid.decorator.SectionAwareInsetDecoration;
import com.valdato.snuppsdroid.event.SearchTabSecondClickEvent;
import com.valdato.snuppsdroid.fragment.BaseRecyclerFragment;
import com.valdato.snuppsdroid.infrastructure.preferences.SearchHistory;
import com.valdato.snuppsdroid.infrastructure.preferences.SearchHistoryProvider;
import com.valdato.snuppsdroid.model.BaseChangeList;
import com.valdato.snuppsdroid.model.ChangeModelList;
import com.valdato.snuppsdroid.model.Group;
import com.valdato.snuppsdroid.model.Model;
import com.valdato.snuppsdroid.model.ModelContainer;
import com.valdato.snuppsdroid.model.ModelObjectIds;
import com.valdato.snuppsdroid.model.SearchShelves;
import com.valdato.snuppsdroid.model.SearchSortType;
import com.valdato.snuppsdroid.model.SearchStuffModel;
import com.valdato.snuppsdroid.model.Shelf;
import com.valdato.snuppsdroid.model.User;
import com.valdato.snuppsdroid.presentation.common.ResourceString;
import com.valdato.snuppsdroid.presentation.search.adapter.SearchRecyclerAdapter;
import com.valdato.snuppsdroid.resources.I18n;
import com.valdato.snuppsdroid.ui.ActivityLauncher;
import com.valdato.snuppsdroid.ui.Params;
import com.valdato.snuppsdroid.util.ButtonUtil;
import com.valdato.snuppsdroid.util.DisplayUtil;
import com.valdato.snuppsdroid.util.StringUtil;
import com.valdato.snuppsdroid.util.UiUtil;
import com.valdato.snuppsdroid.viewBinder.CarouselViewBinder;
import com.valdato.snuppsdroid.viewBinder.RecommendedShelfViewBinder;
import com.valdato.snuppsdroid.viewBinder.ShelfCardViewBinder;
import com.valdato.snuppsdroid.viewBinder.ViewAllViewBinder;
import com.valdato.snuppsdroid.widget.WatchButton;
import com.squareup.otto.Subscribe;

/**
 * A fragment showing shelf search results, or a group's recent and trending shelves
 */

public class SearchShelvesFragment extends BaseRecyclerFragment<ModelContainer, SearchRecyclerAdapter<Shelf>> implements SearchableFragment {

    /**
     * Assigned by the ButterKnife binding in onViewCreated and set back to null in onDestroyView,
     * so they are null outside that span.
     */
    @BindView(R.id.empty_state_container)
    ConstraintLayout  emptyStateContainer;
    @BindView(R.id.search_empty_state_subtitle)
    TextView emptyStateSubtitleTextView;
    @BindView(R.id.search_empty_state_title)
    TextView emptyStateTitleTextView;

    /**
     * Read from the arguments; null means a plain search with no group scope. It stays the same
     * across searches.
     */
    private String groupId;

    private SearchHistoryProvider historyProvider;
    /**
     * Last term accepted by performSearch. It is compared against to skip repeat searches and is
     * passed on to every shelf screen launched from here.
     */
    private String searchTerm;

    /**
     * Assigned only by the plain-search branch of createModel; registerModelForInfiniteScroll uses
     * it instead of its argument.
     */
    private SearchShelves searchResult;
    private Unbinder unbinder;

    @Override
    public CharSequence getFragmentTitle() {
        return null;
    }

    /**
     * All intent extras become the arguments, which is where onViewCreated looks for the group id.
     */
    public static SearchShelvesFragment newInstance(final Intent data) {
        final SearchShelvesFragment fragment = new SearchShelvesFragment();
        fragment.setArguments(data.getExtras());
        return fragment;
    }

    @Override
    public int recyclerViewId() {
        return R.id.search_results_recycler_view;
    }

    @Override
    public View onCreateView(final @NonNull LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.search_layout, container, false);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Context context = view.getContext();
        unbinder = ButterKnife.bind(this, view);
        // Search history for the current user under the "general_search" key; saveToRecentSearch
        // adds to it.
        historyProvider = new SearchHistoryProvider(context, User.getMe(), "general_search");
        Bundle extras = getArguments();
        if (extras != null) {
            groupId = extras.getString(SearchParams.PARAM_GROUP_ID, null);
        }
        // With a group, the recent and trending shelves load at once. Without one, the list stays
        // empty until performSearch is called.
        if(groupId != null) {
            searchTerm = null;
            setModel(createModel(null, groupId));
        }
        // Must run after ButterKnife.bind, because initializeView uses the bound text view.
        initializeView();
        enableAnalytics(view, groupId);
    }

    @Override
    public void performSearch(@Nullable String searchText) {
        // A repeated term, or a call while not resumed, is ignored. In the second case searchTerm
        // is left unchanged, so the same term can still be searched later.
        if (StringUtil.equals(searchTerm, searchText) || !isResumed()) {
            return;
        }
        searchTerm = searchText;
        // Empties the shown list first so old results are not left visible while the new model
        // loads.
        adapter.setDataSource(new ChangeModelList<>());
        // A blank term with no group gives a null model, which fillView shows as an empty list.
        setModel(createModel(searchText, groupId));
    }

    @Override
    public void setModel(ModelContainer model) {
        super.setModel(model);
        // adapter is null until makeAdapter has run. A stale model is not drawn, but a null model
        // still refreshes the view to empty.
        if (adapter != null && (model == null || !model.isStale())) {
            fillView();
        }
    }

    @Override
    public ResourceString getSearchBarHintTextResource() {
        return ResourceString.of(R.string.search_valdato_input_hint);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields; the binding throws if unbind is called a second time.
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering here and unregistering in onPause limits bus events to the resumed state.
        Bus.register(this);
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
        // Scrolls only when the event's search type maps to this fragment's class, so second
        // clicks on other search tabs are ignored.
        if (event.getSearchType().getSearchFragment().equals(this.getClass())) {
            UiUtil.recyclerViewScrollToTop(recyclerView);
        }
    }

    @Override
    public void registerModelForInfiniteScroll(Model model) {
        // The passed model is ignored. Infinite scroll follows searchResult, which only plain
        // searches assign.
        super.registerModelForInfiniteScroll(searchResult);
    }

    @Override
    protected SearchRecyclerAdapter<Shelf> makeAdapter(Context context) {
        // The loading layout is used for placeholder rows. Single shelves become cards, and group
        // sub-models become carousels.
        return new SearchRecyclerAdapter<>(R.layout.shelf_card_loading_layout, this::shelfViewBinderCreator, this::carouselCreator);
    }

    @Override
    public BaseChangeList dataSource() {
        ModelContainer model = getModel();
        return model != null ? model.toDataSource() : null;
    }

    @Override
    public void fillView() {
        super.fillView();
        ModelContainer model = getModel();
        // A null model gives an empty list, so the adapter never receives a null data source.
        ChangeModelList dataSource = model == null ? new ChangeModelList() : model.toDataSource();
        adapter.setDataSource(dataSource);
    }

    @Override
    public RecyclerView.ItemDecoration getSpaceDecoration() {
        // A 16 dp gap converted to pixels for the current display.
        int spacing = DisplayUtil.dpToPx(getContext(), 16);
        return new SectionAwareInsetDecoration(0, spacing, spacing);
    }

    @Override
    public RecyclerView.LayoutManager makeLayoutManager(Context context) {
        return new ResponsiveGridLayoutManager(recyclerView);
    }

    @Override
    public void setEmptyDataViewVisibility() {
        super.setEmptyDataViewVisibility();
        // The empty-state views are touched only while resumed.
        if (!isResumed()) {
            return;
        }

        // While a load is running the empty state stays hidden, so it does not show before results
        // arrive.
        if (isLoading()) {
            emptyStateContainer.setVisibility(View.GONE);
            return;
        }

        I18n i18n = getI18n();
        switch (getViewType()) {
            case GROUP_SUGGESTED_RESULT:
                emptyStateSubtitleTextView.setText(i18n.groupDiscoverShelvesEmptySubtitle());
                emptyStateTitleTextView.setText(i18n.shelvesEmptyTitle());

                // In group mode the container is visible only when the model has no data.
                emptyStateContainer.setVisibility(UiUtil.toVisibility(Utils.isModelEmpty(getModel())));
                break;
            case SEARCH_RESULT:
                emptyStateSubtitleTextView.setText(i18n.searchEmptySubtitle(searchTerm));
                emptyStateTitleTextView.setText(i18n.searchEmptyTitle());

                // In search mode the container is hidden for a blank term. Otherwise its
                // visibility is left as it was.
                if (StringUtil.isNullOrWhitespace(searchTerm)) {
                    emptyStateContainer.setVisibility(View.GONE);
                }
                break;
        }

    }

    /**
     * Sets the group empty subtitle up front. Removing the item animator makes data-source swaps
     * redraw without change animations.
     */
    private void initializeView() {
        emptyStateSubtitleTextView.setText(getI18n().groupDiscoverShelvesEmptySubtitle());
        recyclerView.setItemAnimator(null);
    }

    private @NonNull SearchResultViewType getViewType() {
        ModelContainer model = getModel();
        // Example: with a group and a typed term, createModel builds a one-model container, so the
        // result is SEARCH_RESULT. With a group and a blank term it builds two models, giving
        // GROUP_SUGGESTED_RESULT.
        if (groupId == null || model == null || model.size() == 1) {
            return SearchResultViewType.SEARCH_RESULT;
        }
        return SearchResultViewType.GROUP_SUGGESTED_RESULT;
    }

    /**
     * Each call makes a descriptor with a fresh id. Inside a group it is parented to a
     * group-search descriptor built from that group.
     */
    private void enableAnalytics(@NonNull View view, @Nullable String groupId) {
        final AnalyticsDescriptorObject descriptor = new AnalyticsDescriptorObject(AnalyticsViewName.SEARCH_SHELVES_RESULT, ModelObjectIds.getNewId(), recyclerViewId(), null);
        if (groupId != null) {
            final Group group = Group.get(groupId);
            AnalyticsDescriptorObject parentDescriptor = new AnalyticsDescriptorObject(AnalyticsViewName.GROUP_SEARCH, group.getModelId(), view.getId(), group);
            descriptor.setParentDescriptor(parentDescriptor);
        }
        enableAnalytics(descriptor);
    }

    @CheckResult
    private ModelContainer createModel(@Nullable String searchTerm, @Nullable String groupId) {
        // A group with a blank term gets two sub-models, sorted LATEST and TRENDING. searchResult
        // is not assigned on this path.
        if (groupId != null && StringUtil.isNullOrWhitespace(searchTerm)) {
            SearchShelves recent = SearchShelves.get(searchTerm, groupId, SearchSortType.LATEST);
            SearchShelves trending = SearchShelves.get(searchTerm, groupId, SearchSortType.TRENDING);
            return new ModelContainer(recent, trending);
        }

        // A blank term with no group has nothing to load.
        if (StringUtil.isNullOrWhitespace(searchTerm)) {
            return null;
        }

        searchResult = SearchShelves.get(searchTerm, groupId, SearchSortType.NONE);
        return new ModelContainer(searchResult);
    }

    /**
     * Records the shelf in search history, tracks an OPEN interaction, then opens the shelf with
     * the current term and group.
     */
    private void onShelfClicked(View view, ShelfCardViewBinder binder) {
        saveToRecentSearch(binder.getModel());
        DeepAnalytics.getInstance().trackInteraction(InteractionType.OPEN, binder);
        ActivityLauncher.launchShelfContainerSearch(view.getContext(), binder.getModel(), searchTerm, null, groupId);
    }

    private void onShelfWatchButtonClicked(View view, ShelfCardViewBinder binder) {
        // The host activity must be a BaseActivity and the clicked view a WatchButton, or these
        // casts throw ClassCastException.
        ButtonUtil.handleWatchShelfButtonClick((BaseActivity) getActivity(), (WatchButton) view, binder.getModel(), false);
    }

    /**
     * The card's subtitle is the shelf owner's display name.
     */
    private @NonNull ShelfCardViewBinder shelfViewBinderCreator(Shelf shelf) {
        ShelfCardViewBinder shelfCardViewBinder = new ShelfCardViewBinder(shelf, true, false);
        shelfCardViewBinder.setOnClickListener(this::onShelfClicked);
        shelfCardViewBinder.setOnWatchClickListener(this::onShelfWatchButtonClicked);
        shelfCardViewBinder.setSubtitle(shelf.getUser().getDisplayName());

        return shelfCardViewBinder;
    }

    private CarouselViewBinder<Shelf, RecommendedShelfViewBinder> carouselCreator(SearchStuffModel<Shelf> model) {
        // The cast assumes the adapter passes only SearchShelves models; any other type throws
        // ClassCastException.
        SearchShelves searchModel = (SearchShelves) model;
        final SearchSortType sortType = searchModel.getSortType();
        // The carousel id is built from the recycler id and the model id. sortType is captured so
        // that each shelf binder reports which carousel it came from.
        CarouselViewBinder<Shelf, RecommendedShelfViewBinder> carouselViewBinder = new CarouselViewBinder<>(recyclerViewId() + searchModel.getModelId(), searchModel.getShelves(), searchModel.getTotalCount(), AnalyticsViewName.NONE,
                shelf -> {
                    RecommendedShelfViewBinder viewBinder = new RecommendedShelfViewBinder(shelf, sortType);
                    viewBinder.setClickListener(this::onGroupSearchShelfClicked);
                    return viewBinder;
                });

        // TRENDING picks the trending analytics name and view-all target. Any other sort type,
        // such as LATEST, is treated as recent.
        if (sortType == SearchSortType.TRENDING) {
            carouselViewBinder.setAnalyticsViewName(AnalyticsViewName.GROUP_TRENDING_SHELVES);
            carouselViewBinder.setOnViewAllButtonClickListener(this::onTrendingViewAllButtonClicked);
        } else {
            carouselViewBinder.setAnalyticsViewName(AnalyticsViewName.GROUP_RECENT_SHELVES);
            carouselViewBinder.setOnViewAllButtonClickListener(this::onRecentViewAllButtonClicked);
        }
        return carouselViewBinder;
    }

    private void onGroupSearchShelfClicked(View view, RecommendedShelfViewBinder binder) {
        Params.ShelfDataType dataType;
        // The shelf screen's data type follows the sort type of the carousel that was clicked.
        if (binder.getSearchSortType() == SearchSortType.TRENDING) {
            dataType = Params.ShelfDataType.SHELF_DATA_TYPE_TRENDING_GROUP_SEARCH;
        } else {
            dataType = Params.ShelfDataType.SHELF_DATA_TYPE_RECENT_GROUP_SEARCH;
        }
        ActivityLauncher.launchShelfContainerGroupSearch(view.getContext(), binder.getModel(), groupId, searchTerm, dataType);
    }

    private void onRecentViewAllButtonClicked(View view, ViewAllViewBinder binder) {
        ActivityLauncher.launchShelfListSearchGroup(view.getContext(), groupId, searchTerm, Params.ShelfListType.SHELF_LIST_TYPE_RECENT_GROUP_SEARCH);
    }

    private void onTrendingViewAllButtonClicked(View view, ViewAllViewBinder binder) {
        ActivityLauncher.launchShelfListSearchGroup(view.getContext(), groupId, searchTerm, Params.ShelfListType.SHELF_LIST_TYPE_TRENDING_GROUP_SEARCH);
    }

    /**
     * Builds a history entry from the clicked shelf and stores it through the provider set up in
     * onViewCreated.
     */
    private void saveToRecentSearch(Shelf model) {
        SearchHistory searchHistory = SearchHistory.create(model);
        historyProvider.add(searchHistory);
    }

}

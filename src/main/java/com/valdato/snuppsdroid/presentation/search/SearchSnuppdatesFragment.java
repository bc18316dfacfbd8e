/*
 * Shows Snuppdate search results in a recycler list, either as one result list for a typed term
 * or, when opened with a group id and no term, as two group carousels sorted by latest and by
 * trending. Arguments are read in onViewCreated, and a group id starts loading at once. A term
 * that arrives through performSearch goes to createModel, and the resulting ModelContainer goes to
 * setModel, which refills the adapter through fillView unless the model is stale. The adapter
 * builds card binders for single results and carousel binders for group sections, and their click
 * handlers open other screens with the current searchTerm and groupId. Bus events are received
 * only between onResume and onPause.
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
import com.valdato.snuppsdroid.analytics.AnalyticsDescriptorObject;
import com.valdato.snuppsdroid.analytics.AnalyticsViewName;
import com.valdato.snuppsdroid.decorator.SectionAwareInsetDecoration;
import com.valdato.snuppsdroid.event.SearchTabSecondClickEvent;
import com.valdato.snuppsdroid.fragment.BaseRecyclerFragment;
import com.valdato.snuppsdroid.infrastructure.preferences.SearchHistory;
import com.valdato.snuppsdroid.infrastructure.preferences.SearchHistoryProvider;
import com.valdato.snuppsdroid.model.BaseChangeList;
import com.valdato.snuppsdroid.model.ChangeModelList;
import com.valdato.snuppsdroid.model.Group;
import com.valdato.snuppsdroid.model.Item;
import com.valdato.snuppsdroid.model.Model;
import com.valdato.snuppsdroid.model.ModelContainer;
import com.valdato.snuppsdroid.model.ModelObjectIds;
import com.valdato.snuppsdroid.model.SearchSnuppdates;
import com.valdato.snuppsdroid.model.SearchSortType;
import com.valdato.snuppsdroid.model.SearchStuffModel;
import com.valdato.snuppsdroid.model.Snuppdate;
import com.valdato.snuppsdroid.model.SnuppdateTag;
import com.valdato.snuppsdroid.model.User;
import com.valdato.snuppsdroid.presentation.common.ResourceString;
import com.valdato.snuppsdroid.presentation.search.adapter.SearchRecyclerAdapter;
import com.valdato.snuppsdroid.resources.I18n;
import com.valdato.snuppsdroid.share.ShareManager;
import com.valdato.snuppsdroid.ui.ActivityLauncher;
import com.valdato.snuppsdroid.ui.Params;
import com.valdato.snuppsdroid.util.ButtonUtil;
import com.valdato.snuppsdroid.util.DisplayUtil;
import com.valdato.snuppsdroid.util.StringUtil;
import com.valdato.snuppsdroid.util.UiUtil;
import com.valdato.snuppsdroid.viewBinder.CarouselViewBinder;
import com.valdato.snuppsdroid.viewBinder.RecommendedSnuppdateViewBinder;
import com.valdato.snuppsdroid.viewBinder.SnuppdateCardViewBinder;
import com.valdato.snuppsdroid.viewBinder.ViewAllViewBinder;
import com.valdato.snuppsdroid.viewholder.ViewHolderClickListener;
import com.valdato.snuppsdroid.widget.SnuppdateBubble;
import com.valdato.snuppsdroid.widget.WowButton;
import com.squareup.otto.Subscribe;

/**
 * A class providing a Snuppdate search.
 */
@SuppressWarnings({ "checkstyle:ClassFanOutComplexity", "checkstyle:ClassDataAbstractionCoupling" })
public class SearchSnuppdatesFragment extends BaseRecyclerFragment<ModelContainer, SearchRecyclerAdapter<Snuppdate>> implements SearchableFragment {
    // Holds the model from the latest non-blank term search; the group carousel models never set
    // it, and it is what registerModelForInfiniteScroll registers.
    private SearchSnuppdates searchResult;
    // Search history for the current user under the "general_search" key; only a click on a whole
    // result card adds to it.
    private SearchHistoryProvider historyProvider;
    // The term currently applied; performSearch compares against it to skip repeats, and it is
    // passed to every screen launched from here and to the empty-state subtitle.
    private String searchTerm;
    private Unbinder unbinder;
    // A non-null value scopes the search to a group, and it changes the model createModel builds,
    // the view type and the analytics parent.
    private String groupId;
    // Only checked for null; when set, each onResume replays preSelectedSearchTerm through
    // performSearch.
    private SearchType preSelectedType;
    private String preSelectedSearchTerm;

    // Bound in onViewCreated and set to null again by the unbinder in onDestroyView, so these
    // views are usable only in between.
    @BindView(R.id.empty_state_container)
    ConstraintLayout emptyStateContainer;

    @BindView(R.id.search_empty_state_subtitle)
    TextView emptyStateSubtitleTextView;

    @BindView(R.id.search_empty_state_title)
    TextView emptyStateTitleTextView;

    // Copies the intent's extras as arguments; if the intent has no extras, the arguments are null
    // and onViewCreated skips reading them.
    @NonNull
    public static SearchSnuppdatesFragment newInstance(@NonNull final Intent intent) {
        final SearchSnuppdatesFragment fragment = new SearchSnuppdatesFragment();
        fragment.setArguments(intent.getExtras());
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.search_layout, container, false);
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final Context context = view.getContext();
        this.unbinder = ButterKnife.bind(this, view);
        // Must be created before any result card can be clicked, because saveToRecentSearch uses
        // it without a null check.
        this.historyProvider = new SearchHistoryProvider(context, User.getMe(), "general_search");

        final Bundle params = this.getArguments();
        if (params != null) {
            this.preSelectedType = (SearchType) params.getSerializable(SearchParams.PARAM_SEARCH_SELECTED_TYPE);
            this.preSelectedSearchTerm = params.getString(SearchParams.PARAM_SEARCH_TERM);
            this.groupId = params.getString(SearchParams.PARAM_GROUP_ID, null);
        }

        // In group mode the two-carousel model loads straight away with a null term; without a
        // group nothing loads until performSearch gets a non-blank term.
        if (this.groupId != null) {
            this.searchTerm = null;
            this.setModel(this.createModel(null, this.groupId));
        }
        this.initializeView();
        // Runs after initializeView, and passes the group id so a group search gets a parent
        // analytics descriptor.
        this.enableAnalytics(view, this.groupId);
    }

    @Override
    public void performSearch(@Nullable final String searchTerm) {
        // Returns early for the term already applied and while not resumed, so a term sent during
        // a pause is dropped rather than queued.
        if (StringUtil.equals(this.searchTerm, searchTerm) || !this.isResumed()) {
            return;
        }

        this.searchTerm = searchTerm;
        // Clears the list before the new model is set so the old results do not stay visible while
        // the new ones load.
        this.adapter.setDataSource(new ChangeModelList<>());
        // For a blank term outside a group, createModel returns null, and setModel then shows an
        // empty list.
        this.setModel(this.createModel(searchTerm, this.groupId));
    }

    @Override
    public void setModel(final ModelContainer model) {
        super.setModel(model);
        // A null model still reaches fillView, which shows an empty list, while a stale model
        // leaves the current list in place; the adapter check covers calls made before the adapter
        // exists.
        if (this.adapter != null && (model == null || !model.isStale())) {
            this.fillView();
        }
    }

    @Override
    public ResourceString getSearchBarHintTextResource() {
        return ResourceString.of(R.string.search_valdato_input_hint);
    }

    @Override
    public CharSequence getFragmentTitle() {
        // There's no title needed.
        return null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.unbinder.unbind();
    }

    @Override
    public int recyclerViewId() {
        return R.id.search_results_recycler_view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered only while resumed, so onSecondTabClick cannot run while the fragment is in
        // the background.
        Bus.register(this);

        // Runs on every resume, but performSearch ignores the call while the term is unchanged; if
        // another term was searched in between, resuming switches back to the preselected term.
        if (this.preSelectedType != null) {
            this.performSearch(this.preSelectedSearchTerm);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Bus.unregister(this);
    }

    @Subscribe
    public void onSecondTabClick(final SearchTabSecondClickEvent event) {
        if (event == null || !this.isResumed()) {
            return;
        }
        // Compares fragment classes, so a second tap on either the SNUPPDATES or the
        // GROUP_SNUPPDATES tab scrolls this list to the top.
        if (event.getSearchType().getSearchFragment().equals(this.getClass())) {
            UiUtil.recyclerViewScrollToTop(this.recyclerView);
        }
    }

    @Override
    public void registerModelForInfiniteScroll(final Model modelToPoll) {
        // Ignores its argument and always registers searchResult, which is null in group carousel
        // mode until a term search has run.
        super.registerModelForInfiniteScroll(this.searchResult);
    }

    @Override
    protected SearchRecyclerAdapter<Snuppdate> makeAdapter(final Context context) {
        // The method references let the adapter build a card binder per single result and a
        // carousel binder per group section.
        return new SearchRecyclerAdapter<>(R.layout.snuppdate_card_loading_layout, 2, this::snuppdateViewBinderCreator, this::carouselCreator);
    }

    @Nullable
    @Override
    public BaseChangeList dataSource() {
        final ModelContainer model = this.getModel();
        return model != null ? model.toDataSource() : null;
    }

    @Override
    public void fillView() {
        super.fillView();
        final ModelContainer model = this.getModel();
        // With no model, an empty list is shown instead of passing null to the adapter.
        final ChangeModelList dataSource = model != null ? model.toDataSource() : new ChangeModelList<>();

        this.adapter.setDataSource(dataSource);
    }

    @Override
    public RecyclerView.ItemDecoration getSpaceDecoration() {
        // Converts 9 dp to pixels for the device and uses that one value for all three insets.
        final int internalSpace = DisplayUtil.dpToPx(this.getContext(), 9);
        return new SectionAwareInsetDecoration(internalSpace, internalSpace, internalSpace);
    }

    @Override
    public void setEmptyDataViewVisibility() {
        super.setEmptyDataViewVisibility();

        // The base class's handling above still runs when not resumed; only the empty-state views
        // below are skipped.
        if (!this.isResumed()) {
            return;
        }

        // The empty state is hidden while loading so it does not flash before results arrive.
        if (this.isLoading()) {
            this.emptyStateContainer.setVisibility(View.GONE);
        } else {
            final I18n i18n = this.getI18n();
            switch (this.getViewType()) {
                case GROUP_SUGGESTED_RESULT:
                    this.emptyStateSubtitleTextView.setText(i18n.groupDiscoverSnuppdatesEmptySubtitle());
                    this.emptyStateTitleTextView.setText(i18n.snuppdatesEmptyTitle());
                    // In group view the empty state is shown only when the model has no content,
                    // and hidden otherwise.
                    final boolean isModelEmpty = Utils.isModelEmpty(this.getModel());
                    final int visibility = UiUtil.toVisibility(isModelEmpty);
                    this.emptyStateContainer.setVisibility(visibility);
                    break;
                case SEARCH_RESULT:
                    this.emptyStateSubtitleTextView.setText(i18n.searchEmptySubtitle(this.searchTerm));
                    this.emptyStateTitleTextView.setText(i18n.searchEmptyTitle());
                    // In term-search view the container is only ever hidden here, for a blank
                    // term; for any other term its visibility is left as it was.
                    final boolean isSearchTermNullOrWhitespace = StringUtil.isNullOrWhitespace(this.searchTerm);
                    if (isSearchTermNullOrWhitespace) {
                        this.emptyStateContainer.setVisibility(View.GONE);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private void initializeView() {
        // Starts with the group subtitle; setEmptyDataViewVisibility replaces it with the search
        // subtitle in term-search view.
        this.emptyStateSubtitleTextView.setText(this.getI18n().groupDiscoverSnuppdatesEmptySubtitle());
        // Removing the item animator stops change animations when a whole new data source is set.
        this.recyclerView.setItemAnimator(null);
    }

    @NonNull
    private SearchResultViewType getViewType() {
        final ModelContainer model = this.getModel();
        // Example: groupId set and a container of size 2 (the two carousels) gives
        // GROUP_SUGGESTED_RESULT; groupId set with a term search (size 1), or a null model, gives
        // SEARCH_RESULT.
        return this.groupId != null && (model != null && model.size() != 1)
                ? SearchResultViewType.GROUP_SUGGESTED_RESULT
                : SearchResultViewType.SEARCH_RESULT;
    }

    @CheckResult
    @Nullable
    private ModelContainer createModel(@Nullable final String searchTerm, @Nullable final String groupId) {
        // A group with a blank term builds two models in order, LATEST then TRENDING, and leaves
        // searchResult untouched.
        if (groupId != null && StringUtil.isNullOrWhitespace(searchTerm)) {
            final SearchSnuppdates recentGroupSnuppdates = SearchSnuppdates.get(
                    searchTerm,
                    groupId,
                    SearchSortType.LATEST);
            final SearchSnuppdates trendingGroupSnuppdates = SearchSnuppdates.get(
                    searchTerm,
                    groupId,
                    SearchSortType.TRENDING);
            return new ModelContainer(recentGroupSnuppdates, trendingGroupSnuppdates);
        } else {
            final boolean isNullOrWhiteSpace = StringUtil.isNullOrWhitespace(searchTerm);
            if (!isNullOrWhiteSpace) {
                // groupId may still be non-null here, which gives a term search limited to the
                // group with no sort order.
                this.searchResult = SearchSnuppdates.get(searchTerm, groupId, SearchSortType.NONE);
                return new ModelContainer(this.searchResult);
            } else {
                return null;
            }
        }
    }

    private void enableAnalytics(@NonNull final View view, @Nullable final String groupId) {
        final AnalyticsDescriptorObject analyticsDescriptorObject = new AnalyticsDescriptorObject(
                AnalyticsViewName.SEARCH_SNUPPDATES_RESULT,
                ModelObjectIds.getNewId(),
                this.recyclerViewId(),
                null);

        // Group searches get a parent descriptor built from the group so their analytics are
        // nested under the group search view.
        if (groupId != null) {
            final Group group = Group.get(groupId);
            final AnalyticsDescriptorObject parentDescriptorObject = new AnalyticsDescriptorObject(
                    AnalyticsViewName.GROUP_SEARCH,
                    group.getModelId(),
                    view.getId(),
                    group);

            analyticsDescriptorObject.setParentDescriptor(parentDescriptorObject);
        }

        this.enableAnalytics(analyticsDescriptorObject);
    }

    private void onSnuppdateClicked(final View view, final SnuppdateCardViewBinder binder) {
        // Only this full-card click saves to history; the comment button opens the same screen
        // without saving.
        this.saveToRecentSearch(binder.getModel());
        ActivityLauncher.launchSnuppdateContainerSearch(view.getContext(), binder.getModel(), this.searchTerm, null, this.groupId, false);
    }

    private void onSnuppdateWowButtonClicked(final View view, final SnuppdateCardViewBinder binder) {
        ButtonUtil.handleWowSnuppdateButtonClick((WowButton) view, binder.getModel());
    }

    private void onSnuppdateShareButtonClicked(final View view, final SnuppdateCardViewBinder binder) {
        ShareManager.share(view.getContext(), this, binder.getModel());
    }

    private void onSnuppdateCommentButtonClicked(final View view, final SnuppdateCardViewBinder binder) {
        // Same launch as a card click, except that the last flag is true.
        ActivityLauncher.launchSnuppdateContainerSearch(view.getContext(), binder.getModel(), this.searchTerm, null, this.groupId, true);
    }

    private void onSnuppdateTagClicked(final SnuppdateBubble bubble, final SnuppdateTag tag) {
        // Only an Item or a User behind the bubble opens a screen; a tag on any other model type
        // does nothing.
        final Model model = bubble.getModel();

        if (model instanceof Item) {
            ActivityLauncher.launchItemContainerSingle(this.getActivity(), (Item) model, false);
        } else if (model instanceof User) {
            ActivityLauncher.launchProfile(this.getActivity(), (User) model);
        }
    }

    private void onUserClicked(final View view, final SnuppdateCardViewBinder binder) {
        ActivityLauncher.launchProfile(this.getContext(), binder.getModel().getUser());
    }

    @NonNull
    private SnuppdateCardViewBinder snuppdateViewBinderCreator(final Snuppdate model) {
        // Each card gets its own binder with all six click handlers attached, and the handlers
        // read that binder's model when called.
        final SnuppdateCardViewBinder snuppdateCardViewBinder = new SnuppdateCardViewBinder(model);
        snuppdateCardViewBinder.setOnClickListener(this::onSnuppdateClicked);
        snuppdateCardViewBinder.setOnWowButtonClickListener(this::onSnuppdateWowButtonClicked);
        snuppdateCardViewBinder.setOnCommentButtonClickListener(this::onSnuppdateCommentButtonClicked);
        snuppdateCardViewBinder.setOnShareClickListener(this::onSnuppdateShareButtonClicked);
        snuppdateCardViewBinder.setOnSnuppdateTagClickListener(this::onSnuppdateTagClicked);
        snuppdateCardViewBinder.setOnUserClickListener(this::onUserClicked);

        return snuppdateCardViewBinder;
    }

    private CarouselViewBinder<Snuppdate, RecommendedSnuppdateViewBinder> carouselCreator(final SearchStuffModel<Snuppdate> carouselData) {
        // The cast relies on createModel putting only SearchSnuppdates into the container.
        final SearchSnuppdates castedSearchSnuppdates = (SearchSnuppdates) carouselData;
        final SearchSortType sortType = castedSearchSnuppdates.getSortType();

        final CarouselViewBinder<Snuppdate, RecommendedSnuppdateViewBinder> carouselViewBinder = new CarouselViewBinder<>(
                this.recyclerViewId() + castedSearchSnuppdates.getModelId(),
                castedSearchSnuppdates.getSnuppdates(),
                castedSearchSnuppdates.getTotalCount(),
                AnalyticsViewName.NONE,
                snuppdate -> {
                    final RecommendedSnuppdateViewBinder binder = new RecommendedSnuppdateViewBinder(snuppdate, sortType);

                    binder.setOnClickListener(this::onGroupSearchSnuppdateClicked);
                    return binder;
                });

        // Only TRENDING gets the trending analytics name and view-all target; LATEST and every
        // other sort fall into the recent branch.
        if (sortType == SearchSortType.TRENDING) {
            carouselViewBinder.setAnalyticsViewName(AnalyticsViewName.GROUP_TRENDING_SNUPPDATES);
            carouselViewBinder.setOnViewAllButtonClickListener((ViewHolderClickListener<ViewAllViewBinder>) this::onTrendingViewAllButtonClicked);
        } else {
            carouselViewBinder.setAnalyticsViewName(AnalyticsViewName.GROUP_RECENT_SNUPPDATES);
            carouselViewBinder.setOnViewAllButtonClickListener((ViewHolderClickListener<ViewAllViewBinder>) this::onRecentViewAllButtonClicked);
        }

        return carouselViewBinder;
    }

    private void onGroupSearchSnuppdateClicked(final View view, final RecommendedSnuppdateViewBinder binder) {
        final Params.SnuppdateDataType snuppdateDataType;

        // The binder carries its carousel's sort type, so the opened screen knows which group list
        // the snuppdate came from.
        if (binder.getSortType() == SearchSortType.TRENDING) {
            snuppdateDataType = Params.SnuppdateDataType.SNUPPDATE_DATA_TYPE_TRENDING_GROUP_SEARCH;
        } else {
            snuppdateDataType = Params.SnuppdateDataType.SNUPPDATE_DATA_TYPE_RECENT_GROUP_SEARCH;
        }

        ActivityLauncher.launchSnuppdateContainerGroupSearch(view.getContext(), binder.getModel(), this.groupId, this.searchTerm, snuppdateDataType);
    }

    private void onRecentViewAllButtonClicked(final View view, final ViewAllViewBinder binder) {
        // Opens the full recent list for the group, using the current searchTerm, which is null in
        // group carousel mode.
        ActivityLauncher.launchSnuppdateListSearchGroup(view.getContext(), this.groupId, this.searchTerm, Params.SnuppdateListType.SNUPPDATE_LIST_TYPE_RECENT_GROUP_SEARCH);
    }

    private void onTrendingViewAllButtonClicked(final View view, final ViewAllViewBinder binder) {
        ActivityLauncher.launchSnuppdateListSearchGroup(view.getContext(), this.groupId, this.searchTerm, Params.SnuppdateListType.SNUPPDATE_LIST_TYPE_TRENDING_GROUP_SEARCH);
    }

    private void saveToRecentSearch(@NonNull final Snuppdate snuppdate) {
        // Builds a history entry from the snuppdate and adds it to the provider created in
        // onViewCreated.
        this.historyProvider.add(SearchHistory.create(snuppdate));
    }

    private void setEmptySubtitleText(@Nullable final String searchTerm) {
        // Formats the string resource with the term, unlike setEmptyDataViewVisibility, which
        // takes its subtitle text from I18n.
        this.emptyStateSubtitleTextView.setText(this.getString(R.string.search_empty_subtitle, searchTerm));
    }
}

/*
 * Shows group search results in a recycler list, and when the search term is blank shows the
 * groups the user opened from earlier results instead. performSearch is the entry point: it
 * ignores a repeated term or any call while the fragment is not resumed, clears the list, then
 * either loads the stored history or sets a SearchGroups model whose groups fillView hands to the
 * adapter. Tapping a result records it in the history provider, tracks the interaction and opens
 * the group. Tapping join asks UserGroups to change membership and redraws the list when the
 * request ends. The event-bus subscription lasts only from onResume to onPause, so tab re-click
 * events are handled only while resumed.
 */
package com.valdato.snuppsdroid.presentation.search;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
import com.valdato.snuppsdroid.analytics.DeepAnalytics;
import com.valdato.snuppsdroid.analytics.InteractionType;
import com.valdato.snuppsdroid.data.RestListener;
import com.valdato.snuppsdroid.data.UpdateRecord;
import com.valdato.snuppsdroid.decorator.SectionAwareInsetDecoration;
import com.valdato.snuppsdroid.event.SearchTabSecondClickEvent;
import com.valdato.snuppsdroid.fragment.BaseRecyclerFragment;
import com.valdato.snuppsdroid.infrastructure.preferences.SearchHistory;
import com.valdato.snuppsdroid.infrastructure.preferences.SearchHistoryProvider;
import com.valdato.snuppsdroid.model.BaseChangeList;
import com.valdato.snuppsdroid.model.ChangeModelList;
import com.valdato.snuppsdroid.model.Group;
import com.valdato.snuppsdroid.model.GroupCollection;
import com.valdato.snuppsdroid.model.GroupMember;
import com.valdato.snuppsdroid.model.ModelObjectIds;
import com.valdato.snuppsdroid.model.SearchGroups;
import com.valdato.snuppsdroid.model.User;
import com.valdato.snuppsdroid.model.UserGroups;
import com.valdato.snuppsdroid.presentation.common.ResourceString;
import com.valdato.snuppsdroid.presentation.search.adapter.SearchGenericRecyclerAdapter;
import com.valdato.snuppsdroid.ui.ActivityLauncher;
import com.valdato.snuppsdroid.util.DisplayUtil;
import com.valdato.snuppsdroid.util.StringUtil;
import com.valdato.snuppsdroid.util.UiUtil;
import com.valdato.snuppsdroid.viewBinder.GroupResultCardViewBinder;
import com.squareup.otto.Subscribe;

import java.lang.ref.WeakReference;

/**
 * This class is responsible for loading and displaying group search results
 */
public final class SearchGroupsFragment extends BaseRecyclerFragment<SearchGroups, SearchGenericRecyclerAdapter<Group>>
        implements SearchableFragment {

    /**
     * Bound in onViewCreated and nulled by unbind in onDestroyView, so it is only usable while the
     * view exists.
     */
    @BindView(R.id.empty_state_container)
    ConstraintLayout emptyStateContainer;

    /**
     * Its text is reset from the term on each accepted search, so the empty state refers to the
     * latest query.
     */
    @BindView(R.id.search_empty_state_subtitle)
    TextView emptyStateSubtitleTextView;
    /**
     * {@link Unbinder} responsible for release fields bounded by {@link ButterKnife} library on destroy.
     */
    private Unbinder unbinder;

    /**
     * Current search term.
     */
    @Nullable
    private String searchTerm;

    /**
     * A collection of methods dealing with the search history
     */
    private SearchHistoryProvider historyProvider;

    /**
     * true if should display recent searches, false otherwise
     */
    private boolean showRecentSearches;

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.search_layout, container, false);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The returned unbinder is kept so onDestroyView can null the bound fields again.
        unbinder = ButterKnife.bind(this, view);

        UiUtil.disableRecyclerViewChangeAnimation(recyclerView);

        enableAnalytics(new AnalyticsDescriptorObject(AnalyticsViewName.SEARCH_GROUPS_RESULT, ModelObjectIds.getNewId(), recyclerViewId(), null));

        // This is the history key for the groups-only tab. A different key is used inside the
        // global search, so the two histories are stored separately.
        String searchHistoryName = "groups_search";

        Bundle bundle = getArguments();

        // The serialized search type is compared by reference with SearchType.ALL. A missing
        // bundle or any other value falls into the groups-only branch, which shows recent
        // searches.
        if (bundle != null && bundle.getSerializable(SearchParams.PARAM_SEARCH_TYPE) == SearchType.ALL) {
            // show global search results, don't display recent searches
            searchHistoryName = "general_search";
            showRecentSearches = false;
        } else {
            showRecentSearches = true;
            // Padding is cleared only in groups-only mode. In global mode the recycler keeps the
            // padding it already has.
            recyclerView.setPadding(0, 0, 0, 0);
        }

        // History is keyed by the current user and the chosen name. It must exist before
        // loadRecentSearches runs below.
        historyProvider = new SearchHistoryProvider(view.getContext(), User.getMe(), searchHistoryName);

        // In groups-only mode this fills the list with history at startup. In global mode it
        // returns without touching the adapter.
        loadRecentSearches();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after the base teardown. A second unbind would throw, so this must happen once per
        // created view.
        unbinder.unbind();
    }

    @Override
    public CharSequence getFragmentTitle() {
        return null;
    }

    @Override
    public void performSearch(@Nullable final String searchTerm) {

        // Repeating the current term does nothing, so the list is not cleared and reloaded. Calls
        // made while not resumed are dropped without storing the term, so the same term sent later
        // is still processed.
        if (StringUtil.equals(this.searchTerm, searchTerm) || !isResumed()) {
            return;
        }

        this.searchTerm = searchTerm;

        // The subtitle is updated before any results arrive. getString formats the term into the
        // string resource, and a null term is passed as is.
        setEmptySubtitleText(searchTerm);

        // clear the adapter, remove any old results
        adapter.setDataSource(new BaseChangeList<>());

        // Null, empty or whitespace-only terms show history instead of querying. For example, a
        // term of "  " restores the recent groups list.
        if (StringUtil.isNullOrWhitespace(searchTerm)) {
            // change search term is empty, load recent searches
            loadRecentSearches();

        } else {
            // set the search
            final SearchGroups model = SearchGroups.get(searchTerm);
            // setModel fills the list here only if the model is not stale. Otherwise the list
            // stays cleared at this point.
            setModel(model);
        }
    }

    @Override
    public void setModel(SearchGroups model) {
        super.setModel(model);
        // A null model still calls fillView, which then shows an empty list. The adapter check
        // covers calls made while no adapter exists yet.
        if (adapter != null && (model == null || !model.isStale())) {
            fillView();
        }
    }

    @Override
    public ResourceString getSearchBarHintTextResource() {
        return ResourceString.of(R.string.groups_search_input_hint);
    }

    @Override
    public int recyclerViewId() {
        return R.id.search_results_recycler_view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering here and unregistering in onPause pairs the calls, so bus events reach this
        // fragment only while it is resumed.
        Bus.register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        Bus.unregister(this);
    }

    /**
     * This method responds to events triggered after click on already selected search type tab.
     * If received user clicked second time on already selected search type.
     *
     * @param event {@link SearchTabSecondClickEvent} containing information about search type for which was invoked for a second time.
     */
    @Subscribe
    public void onSecondTabClick(@Nullable final SearchTabSecondClickEvent event) {
        if (event == null || !isResumed()) {
            return;
        }

        // Only a re-click on the tab whose search type maps to this fragment class scrolls to the
        // top. Events for other tabs are ignored.
        if (event.getSearchType().getSearchFragment().equals(this.getClass())) {
            UiUtil.recyclerViewScrollToTop(recyclerView);
        }
    }

    @NonNull
    @Override
    protected SearchGenericRecyclerAdapter<Group> makeAdapter(Context context) {
        int loadingLayoutRes = R.layout.group_result_card_loading_layout;
        // Each group gets its own view binder through groupViewBinderCreator, which wires the
        // click and join listeners back to this fragment.
        return new SearchGenericRecyclerAdapter<>(loadingLayoutRes, this::groupViewBinderCreator);
    }

    @Override
    public void fillView() {
        super.fillView();

        GroupCollection model = getModel();
        // A null model gives an empty list, so stale rows are not left on screen.
        ChangeModelList<Group> groups = model != null ? model.getGroups() : new ChangeModelList<>();
        adapter.setDataSource(groups);
    }

    @Nullable
    @Override
    public BaseChangeList dataSource() {
        // Unlike fillView, this returns null rather than an empty list when no model is set.
        GroupCollection m = getModel();
        if (m == null) {
            return null;
        }
        return m.getGroups();
    }

    @NonNull
    @Override
    public RecyclerView.ItemDecoration getSpaceDecoration() {
        // Converts 8 dp to pixels for the current display, for example 24 px at density 3. The
        // same value is used for all three insets.
        int spaceBetweenItems = DisplayUtil.dpToPx(getContext(), 8);
        return new SectionAwareInsetDecoration(spaceBetweenItems, spaceBetweenItems, spaceBetweenItems);
    }

    @Override
    public void setEmptyDataViewVisibility() {
        super.setEmptyDataViewVisibility();
        // While the term is blank, the recent searches are the content. The empty-state view is
        // therefore hidden even when the history is empty, but only while the fragment is resumed.
        if (this.isResumed() && StringUtil.isNullOrWhitespace(searchTerm)) {
            emptyStateContainer.setVisibility(View.GONE);
        }
    }

    private void onSearchResultClicked(View view, final GroupResultCardViewBinder viewBinder) {
        // The group is saved to history before it opens, so it is listed among recent searches
        // afterwards.
        saveToRecentSearch(viewBinder.getModel());
        DeepAnalytics.getInstance().trackInteraction(InteractionType.OPEN, viewBinder);
        ActivityLauncher.launchGroup(view.getContext(), viewBinder.getModel());
    }

    /**
     * This methods saves a search result to search history
     *
     * @param foundGroup the group to be saves
     */
    private void saveToRecentSearch(Group foundGroup) {
        historyProvider.add(SearchHistory.create(foundGroup));
    }

    private void onSearchResultJoinButtonClicked(View itemView, GroupResultCardViewBinder viewBinder) {
        String userId = User.getMe().getUserId();
        Group group = viewBinder.getModel();
        // This is the membership record of the current user in the tapped group. It is passed
        // along with the group to the user's group list.
        GroupMember member = GroupMember.get(userId, group.getGroupId());

        // The handler holds only weak references, so a pending request does not keep the list,
        // adapter or row alive.
        UserGroups.get(userId).onChangeMemberState(member, group, new JoinGroupStateChangeHandler(recyclerView, adapter, itemView));
    }

    @NonNull
    private GroupResultCardViewBinder groupViewBinderCreator(Group group) {
        GroupResultCardViewBinder viewBinder = new GroupResultCardViewBinder(group);
        viewBinder.setOnClickListener(SearchGroupsFragment.this::onSearchResultClicked);
        viewBinder.setOnJoinButtonClickListener(SearchGroupsFragment.this::onSearchResultJoinButtonClicked);
        return viewBinder;
    }

    /**
     * Retrieves and displays recent searches
     */
    private void loadRecentSearches() {
        // Returns without doing anything in global mode or while there is no adapter. In those
        // cases, a blank term in performSearch leaves the list cleared.
        if (!showRecentSearches || adapter == null) {
            return;
        }

        ChangeModelList<Group> recentGroups = new ChangeModelList<>();

        for (SearchHistory recentSearch : historyProvider.getAll()) {
            // Each history entry is cast to Group. Entries whose toModel returns null are skipped,
            // so the list gets no empty rows.
            Group model = (Group) recentSearch.toModel();
            if (model != null) {
                recentGroups.add(model);
            }
        }

        adapter.setDataSource(recentGroups);
    }

    private void setEmptySubtitleText(@Nullable String input) {
        emptyStateSubtitleTextView.setText(getString(R.string.search_empty_subtitle, input));
    }

    /**
     * Redraws the list when a join request ends, whether it succeeded or failed, so the join
     * button reflects the outcome either way.
     */
    final class JoinGroupStateChangeHandler implements RestListener {
        private final WeakReference<RecyclerView> recyclerReference;
        private final WeakReference<RecyclerView.Adapter> adapterReference;
        private final WeakReference<View> itemViewReference;

        JoinGroupStateChangeHandler(RecyclerView recycler, RecyclerView.Adapter adapter, View itemView) {
            this.recyclerReference = new WeakReference<>(recycler);
            this.adapterReference = new WeakReference<>(adapter);
            this.itemViewReference = new WeakReference<>(itemView);
        }

        @Override
        public void onSuccess(UpdateRecord record) {
            notifyItemChanged();
        }

        @Override
        public void onFailure(UpdateRecord record) {
            notifyItemChanged();
        }

        private void notifyItemChanged() {
            RecyclerView recycler = recyclerReference.get();
            RecyclerView.Adapter adapter = adapterReference.get();
            View itemView = itemViewReference.get();

            // If the list, its adapter or the tapped row has been collected, the screen is gone
            // and there is nothing to redraw.
            if (recycler == null || adapter == null || itemView == null) {
                return;
            }

            // The item view may have been recycled for another row or detached by now, so every
            // bound row is redrawn, and the joined group's card shows its current state wherever it is.
            adapter.notifyDataSetChanged();
        }
    }
}

/*
 * Search screen that shows results for the text typed in the toolbar field, or a list of recent
 * searches while the query is blank. Each text change runs doSearch. It trims the text, skips
 * repeats and, for global searches, loads a Search model whose results feed the
 * SearchRecyclerAdapter. onEmptyDataCheck switches between the recent searches view and the result
 * list based on lastSearchQuery. Taps on results and on view-all headers arrive through the
 * adapter delegate and open the matching screen with the current query. The recent searches view
 * can refill the field, or be cleared after a confirmation dialog.
 */
package com.valdato.snuppsdroid.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.adapter.SearchRecyclerAdapter;
import com.valdato.snuppsdroid.analytics.AnalyticsDescriptorObject;
import com.valdato.snuppsdroid.analytics.AnalyticsViewName;
import com.valdato.snuppsdroid.model.BaseChangeList;
import com.valdato.snuppsdroid.model.ChangeModelList;
import com.valdato.snuppsdroid.model.Group;
import com.valdato.snuppsdroid.model.Item;
import com.valdato.snuppsdroid.model.Model;
import com.valdato.snuppsdroid.model.ModelObjectIds;
import com.valdato.snuppsdroid.model.SampleSearch;
import com.valdato.snuppsdroid.model.Search;
import com.valdato.snuppsdroid.model.Shelf;
import com.valdato.snuppsdroid.model.Snuppdate;
import com.valdato.snuppsdroid.model.User;
import com.valdato.snuppsdroid.ui.ActivityLauncher;
import com.valdato.snuppsdroid.ui.Params;
import com.valdato.snuppsdroid.util.KeyboardUtil;
import com.valdato.snuppsdroid.widget.RecentSearchesView;

public class SearchFragment extends BaseRecyclerFragment<SampleSearch, SearchRecyclerAdapter>
        implements SearchRecyclerAdapter.SearchRecyclerAdapterDelegate,
        RecentSearchesView.RecentSearchesViewDelegate {

    /**
     * The intent extras become the arguments read in onActivityCreated: the initial query and the
     * ordinal of the search type.
     */
    public static SearchFragment newInstance(Intent intent) {
        SearchFragment fragment = new SearchFragment();
        fragment.setArguments(intent.getExtras());
        return fragment;
    }

    @Override
    protected int recyclerViewId() {
        return R.id.search_recycler_view;
    }

    /**
     * Bound by ButterKnife in onViewCreated and set back to null by unbind in onDestroyView, so
     * these fields are usable only while the view exists.
     */
    @BindView(R.id.recent_searches_view) RecentSearchesView recentSearchesView;
    @BindView(R.id.left_icon_search_bar) ImageView leftIconSearchBar;
    @BindView(R.id.right_icon_search_bar) ImageView rightIconSearchBar;
    @BindView(R.id.toolbar_search) EditText searchEditText;

    /**
     * Only SEARCH_TYPE_GLOBAL creates a Search model in doSearch and enables the view-all links.
     */
    private Params.SearchType type;

    /**
     * Trimmed text of the last search run, null until the first one. It drives the repeat check in
     * doSearch and the blank-query branch in onEmptyDataCheck. It is also the query handed to
     * every screen opened from a result.
     */
    private String lastSearchQuery;

    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.search_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding happens here because onActivityCreated, which runs after onViewCreated, already
        // uses the bound views.
        unbinder = ButterKnife.bind(this, view);
        // Each new view gets a fresh analytics id from ModelObjectIds.
        enableAnalytics(new AnalyticsDescriptorObject(AnalyticsViewName.SEARCH,
                ModelObjectIds.getNewId(), recyclerViewId(), null));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields and detaches the icon click listeners, so nothing holds the
        // destroyed views.
        unbinder.unbind();
    }

    //region Lifecycle

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);

        String initialQuery = null;
        Bundle args = getArguments();

        if (args != null){
            initialQuery = args.getString("PARAM_SEARCH_QUERY");
            // getInt returns 0 when the key is absent, so a missing type selects the first
            // SearchType constant. An ordinal past the end throws ArrayIndexOutOfBoundsException.
            this.type = Params.SearchType.values()[args.getInt("PARAM_DATA_TYPE")];
        }

        // The text listeners are attached before setText below, so a non-empty initial query
        // immediately runs doSearch through afterTextChanged.
        setupSearchEditText();
        recentSearchesView.setDelegate(this);
        recentSearchesView.setSearchType(this.type);

        DividerItemDecoration dividerItemDecoration =
                new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        dividerItemDecoration.
                setDrawable(getContext().getResources().getDrawable(R.drawable.divider_horizontal));
        recyclerView.addItemDecoration(dividerItemDecoration);


        searchEditText.setText(initialQuery);
        // With no initial query the field gets focus and the keyboard is opened, so the user can
        // type straight away.
        if (initialQuery == null || initialQuery.isEmpty()){
            searchEditText.requestFocus();
            KeyboardUtil.showKeyboard(getActivity(), searchEditText);
        }
    }

    //endregion

    //region SearchRecyclerAdapterDelegate implementation

    @Override
    public void onGroup(Group group) {
        ActivityLauncher.launchGroup(getActivity(), group);
    }

    @Override
    public void onUser(User user) {
        ActivityLauncher.launchProfile(getActivity(), user);
    }

    @Override
    public void onShelf(Shelf shelf) {
        // Result screens receive lastSearchQuery, the trimmed text of the current search.
        ActivityLauncher.launchShelfContainerSearch(getActivity(), shelf, lastSearchQuery, null, null);
    }

    @Override
    public void onItem(Item item) {
        ActivityLauncher.launchItemContainerSearch(getActivity(), item, lastSearchQuery, null, false);
    }

    @Override
    public void onSnuppdate(Snuppdate snuppdate) {
        ActivityLauncher.launchSnuppdateContainerSearch(getActivity(), snuppdate, lastSearchQuery, null);
    }

    @Override
    public void onViewAll(SearchRecyclerAdapter.HeaderViewType type) {

        // Only global searches open a full list for a section; for any other type a view-all tap
        // does nothing.
        switch (type){

            case GROUPS:
                if (this.type == Params.SearchType.SEARCH_TYPE_GLOBAL){
                    ActivityLauncher.launchGroupListSearch(getActivity(), this.lastSearchQuery);
                }
                break;
            case USERS:
                if (this.type == Params.SearchType.SEARCH_TYPE_GLOBAL){
                    ActivityLauncher.launchUserListSearch(getActivity(), this.lastSearchQuery);
                }
                break;
            case SHELVES:
                if (this.type == Params.SearchType.SEARCH_TYPE_GLOBAL){
                    ActivityLauncher.launchShelfListSearch(getActivity(), this.lastSearchQuery);
                }
                break;
            case ITEMS:
                if (this.type == Params.SearchType.SEARCH_TYPE_GLOBAL){
                    ActivityLauncher.launchItemsListSearch(getActivity(), this.lastSearchQuery);
                }
                break;
            case SNUPPDATES:
                if (this.type == Params.SearchType.SEARCH_TYPE_GLOBAL){
                    ActivityLauncher.launchSnuppdateListSearch(getActivity(), this.lastSearchQuery);
                }
                break;
        }
    }

    //endregion

    //region RecentSearchesViewDelegate implementation

    @Override
    public void onClearRecentSearches() {

        final MaterialDialog.Builder dialogBuilder = new MaterialDialog.Builder(getContext());
        dialogBuilder.content(R.string.search_recent_clear_action)
                .cancelable(true)
                .positiveText(R.string.action_clear)
                .negativeText(R.string.action_cancel);
            // The list is cleared only on the positive button; cancelling or dismissing the dialog
            // leaves it intact.
            dialogBuilder.onPositive(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    recentSearchesView.clearRecentSearches();
                }
            });

        dialogBuilder.show();
    }

    @Override
    public void onSearch(String query) {
        // Setting the text fires afterTextChanged, which runs the search; this path does not call
        // saveRecentSearch.
        searchEditText.setText(query);
    }

    //endregion

    //region Helpers

    @Override
    public boolean onEmptyDataCheck(int dataCount) {

        // The visibility switch needs the fragment resumed and both views present; otherwise only
        // the base check runs.
        if (isResumed() && this.recentSearchesView != null && this.recyclerView != null) {
            // A blank query such as three spaces shows recent searches instead of results. The
            // method then returns false without calling the base check.
            if (lastSearchQuery == null || lastSearchQuery.trim().isEmpty()) {

                this.recentSearchesView.loadRecentSearches();
                this.recentSearchesView.setVisibility(View.VISIBLE);
                this.recyclerView.setVisibility(View.GONE);

                // Hide empty data view or it will cover the recent searches
                emptyState = false;
                setEmptyDataViewVisibility();
                return false;
            } else {
                // For a real query the list is shown, and the base check decides whether the empty
                // view appears.
                this.recentSearchesView.setVisibility(View.GONE);
                this.recyclerView.setVisibility(View.VISIBLE);
            }
        }

        return super.onEmptyDataCheck(dataCount);
    }

    //endregion

    //region BaseRecyclerFragment abstract methods override

    @Override
    protected CharSequence getFragmentTitle() {
        return null;
    }

    @Override
    protected RecyclerView.ItemDecoration getSpaceDecoration() {
        return null;
    }

    @Override
    protected SearchRecyclerAdapter makeAdapter(Context context) {
        SearchRecyclerAdapter adapter = new SearchRecyclerAdapter();
        adapter.setDelegate(this);
        return adapter;
    }

    @Override
    protected void registerModelForInfiniteScroll(Model model) {
        // Do nothing
    }

    @Override
    protected BaseChangeList dataSource() {
        // Before the first global search there is no model, so an empty list is returned.
        return model == null ? new BaseChangeList() : model.getAllResults();
    }
    //endregion

    //region Search bar handling

    @OnClick(R.id.left_icon_search_bar)
    public void onLeftButtonClick(){
        getActivity().finish();
    }

    @OnClick(R.id.right_icon_search_bar)
    public void onRightButtonClick(){
        // Clearing the text triggers doSearch with an empty query, which hides this button and
        // empties the result list.
        this.searchEditText.setText("");
    }

    /**
     * The text is saved as typed, before trimming. doSearch usually returns early here, because
     * afterTextChanged has already searched the same text. The keyboard is still hidden, and
     * returning true consumes the editor action.
     */
    private boolean onQueryTextSubmit(String query) {
        this.recentSearchesView.saveRecentSearch(query);
        KeyboardUtil.hideKeyboard(getActivity());
        doSearch(query);
        return true;
    }

    private void setupSearchEditText() {
        this.searchEditText.setHint(R.string.search_valdato_input_hint);

        this.searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textV, int actionId, KeyEvent event) {
                // Any editor action, whatever its action id, submits the current text.
                return onQueryTextSubmit(textV.getText() == null ? "" : textV.getText().toString());
            }
        });

        this.searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs after every edit, so results follow the text as the user types.
                doSearch(editable == null ? "" : editable.toString());
            }
        });
    }

    private void doSearch(String query){

        // Until the adapter exists, edits are ignored and lastSearchQuery is not updated.
        if (this.adapter == null) return;
        // Normalize query
        String normalizedQuery = query == null ? "" : query.trim();

        // Return in case it is the same search performed before
        if (normalizedQuery.equalsIgnoreCase(this.lastSearchQuery) && this.lastSearchQuery != null)
            return;

        // Reached only for a new query. Because the repeat check ignores case, changing "shoes" to
        // "Shoes" does not search again.
        this.lastSearchQuery = normalizedQuery;
        this.rightIconSearchBar.setVisibility(normalizedQuery.isEmpty() ? View.GONE : View.VISIBLE);

        // Old results are cleared first, so a blank query leaves an empty list.
        this.adapter.setDataSource(new ChangeModelList());

        if (!normalizedQuery.isEmpty()) {
            // Only global searches replace the model; for other types the model already set
            // supplies the results.
            if (type == Params.SearchType.SEARCH_TYPE_GLOBAL) {
                setModel(Search.get(normalizedQuery));
            }

            this.adapter.setDataSource(this.model.getAllResults());
        }
    }

    //endregion
}

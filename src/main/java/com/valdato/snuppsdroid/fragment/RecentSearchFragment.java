/*
 * Shows the signed-in user's recent searches for one history key and lets the user pick or clear
 * them. onViewCreated reads PARAM_SEARCH_HISTORY_KEY and opens a SearchHistoryProvider for that
 * key. It then builds a ModelContainer from the stored non-query histories and sets it as the
 * model. fillView hands the full history list to the adapter, and picks and clears are published
 * on the ReactiveBus RECENT_SEARCH_CHANNEL. When a model fails, histories whose model got a 404 or
 * 401 are deleted from the provider and the container is rebuilt from the rest.
 */
package com.valdato.snuppsdroid.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.valdato.collection.IterableUtil;
import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.adapter.RecentSearchesRecyclerAdapterNew;
import com.valdato.snuppsdroid.data.RestResponse;
import com.valdato.snuppsdroid.decorator.SectionAwareInsetDecoration;
import com.valdato.snuppsdroid.event.RecentSearchEvent;
import com.valdato.snuppsdroid.infrastructure.Contracts;
import com.valdato.snuppsdroid.infrastructure.ReactiveBus;
import com.valdato.snuppsdroid.infrastructure.preferences.SearchHistory;
import com.valdato.snuppsdroid.infrastructure.preferences.SearchHistoryProvider;
import com.valdato.snuppsdroid.infrastructure.preferences.SearchHistoryType;
import com.valdato.snuppsdroid.model.BaseChangeList;
import com.valdato.snuppsdroid.model.Model;
import com.valdato.snuppsdroid.model.ModelContainer;
import com.valdato.snuppsdroid.model.Profile;
import com.valdato.snuppsdroid.model.RefreshError;
import com.valdato.snuppsdroid.model.User;
import com.valdato.snuppsdroid.presentation.search.SearchParams;
import com.valdato.snuppsdroid.util.DisplayUtil;
import com.valdato.snuppsdroid.util.KeyboardUtil;
import com.valdato.snuppsdroid.viewBinder.SearchQueryViewBinder;
import com.valdato.snuppsdroid.viewBinder.SectionViewBinder;
import com.valdato.snuppsdroid.widget.ActionSheet;
import com.valdato.snuppsdroid.widget.ActionSheetBuilder;
import com.valdato.snuppsdroid.widget.ActionSheetButtonType;
import com.valdato.snuppsdroid.widget.BaseRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class RecentSearchFragment extends BaseRecyclerFragment<ModelContainer, RecentSearchesRecyclerAdapterNew> implements RecentSearchesRecyclerAdapterNew.RecentSearchesViewDelegate {
    @BindView(R.id.search_results_recycler_view)
    BaseRecyclerView recyclerView;
    @BindView(R.id.empty_state_container)
    ConstraintLayout emptyStateContainer;
    /**
     * Created in onViewCreated; every later method that reads or changes histories depends on it.
     */
    private SearchHistoryProvider historyProvider;
    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.search_layout, container, false);
        // Binding here, rather than in onViewCreated, sets the fields before super.onViewCreated
        // runs.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final String searchHistoryKey;
        final Bundle bundle = getArguments();

        // Missing arguments are treated the same as a missing key.
        if (bundle != null) {
            searchHistoryKey = bundle.getString(SearchParams.PARAM_SEARCH_HISTORY_KEY);
        } else {
            searchHistoryKey = null;
        }

        final String key;
        if (searchHistoryKey != null) {
            key = searchHistoryKey;
        } else {
            // Contracts.throwOnDebug is called for a missing key; if it returns, the history falls
            // back to the key "default".
            Contracts.throwOnDebug(IllegalStateException.class, "Fragment argument PARAM_SEARCH_HISTORY_KEY is required.");
            key = "default";
        }

        this.historyProvider = new SearchHistoryProvider(view.getContext(), User.getMe(), key);
        // createModel skips query histories, so only histories that map to models enter the
        // container.
        this.setModel(createModel(historyProvider.getAll()));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onClearRecentSearches(View view, SectionViewBinder sectionViewBinder) {
        KeyboardUtil.hideKeyboard(view.getContext());
        // The sheet is built fresh each time; its destructive button clears the provider and
        // publishes a null event.
        final ActionSheet clearRecentDialog = getClearRecentDialog();
        clearRecentDialog.show();
    }

    @Override
    public void onSearchHistorySelected(View view, SearchQueryViewBinder vb) {
        // The fragment only publishes the chosen history; acting on the pick is left to
        // subscribers of the channel.
        ReactiveBus.getInstance().publish(SearchParams.RECENT_SEARCH_CHANNEL,
                new RecentSearchEvent(vb.getModel()));
    }

    @Override
    public void onFailure(Model model, @Nullable RestResponse response) {
        super.onFailure(model, response);

        final ModelContainer container = this.getModel();
        /// Remove search histories whose models failed with 404 or 401.
        if (!container.hasErrors()) {
            return;
        }

        // The rebuilt container leaves out the failed models, and removeFailedHistories has
        // already deleted their histories from the provider.
        this.setModel(createModel(removeFailedHistories(container.getErrors())));
        if (!getModel().isStale()) {
            this.fillView();
        }
    }

    @Override
    protected void handleRefreshErrors(@Nullable RestResponse response) {
        // A 401 skips the base error handling; histories that failed with it are removed in
        // onFailure.
        if (response != null && response.getStatusCodeValue() == 401) {
            return;
        }

        super.handleRefreshErrors(response);
    }

    @Override
    protected int recyclerViewId() {
        return R.id.search_results_recycler_view;
    }

    @Override
    protected BaseChangeList dataSource() {
        // No change list backs the adapter; fillView sets its data directly.
        return null;
    }

    @Override
    protected RecentSearchesRecyclerAdapterNew makeAdapter(Context context) {
        return new RecentSearchesRecyclerAdapterNew(this);
    }

    @Override
    protected RecyclerView.ItemDecoration getSpaceDecoration() {
        // 16 dp is used for all three insets, for example 48 px on a screen with a density factor
        // of 3.
        final int defaultSpace = DisplayUtil.dpToPx(getContext(), 16);
        return new SectionAwareInsetDecoration(defaultSpace, defaultSpace, defaultSpace);
    }

    @Override
    protected CharSequence getFragmentTitle() {
        // This fragment has no title.
        return null;
    }

    @Override
    protected void fillView() {
        super.fillView();

        // The adapter gets every history, queries included, while the model holds only the
        // non-query ones.
        this.adapter.setDataSource(historyProvider.getAll());
    }

    private List<SearchHistory> removeFailedHistories(List<RefreshError> errors) {
        final List<SearchHistory> originalHistories = this.historyProvider.getAll();
        final List<SearchHistory> filteredHistories = new ArrayList<>();

        for (final SearchHistory history : originalHistories) {
            // A history is dropped only when some error has status 404 or 401 and its model equals
            // that history; other status codes keep it.
            if (IterableUtil.any(errors, e -> (e.getError().getStatusCode() == 404 || e.getError().getStatusCode() == 401) && history.equals(e.getModel()))) {
                // Removing deletes the history from the provider's store, not just from the
                // returned list.
                this.historyProvider.remove(history);
                continue;
            }
            filteredHistories.add(history);
        }
        return filteredHistories;
    }

    private ActionSheet getClearRecentDialog() {
        return ActionSheetBuilder.create(getContext())
                .addButton(ActionSheetButtonType.BUTTON_TYPE_DESTRUCTIVE,
                        R.drawable.icon_actionsheet_discard,
                        R.string.search_recent_clear_action,
                        () -> {
                            this.historyProvider.clear();
                            // A null query tells subscribers that the history was cleared.
                            ReactiveBus.getInstance().publish(SearchParams.RECENT_SEARCH_CHANNEL, new RecentSearchEvent(null));
                        })
                .showNegativeButton();
    }

    private ModelContainer createModel(List<SearchHistory> histories) {
        final ModelContainer container = new ModelContainer();
        for (SearchHistory it : histories) {
            // Plain text queries have no model to put in the container.
            if (it.getType() == SearchHistoryType.QUERY) {
                continue;
            }

            final Model model = it.toModel();
            // Histories that yield no model are left out.
            if (model != null) {
                container.add(model);
                if (model instanceof User) {
                    // Each user also brings its Profile into the container, so one user history
                    // adds two models.
                    container.add(Profile.get(((User) model).getUserId()));
                }
            }
        }
        return container;
    }
}

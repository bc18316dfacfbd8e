/*
 * Keeps a list of search terms that the owner changes directly through getDataSource before
 * calling reloadData. reloadData builds a header whose button clears the history, then the terms
 * in reverse order. Header and row taps go to the listener, which is read at click time.
 */
package com.valdato.snuppsdroid.adapter;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.adapter.builder.BaseRecyclerViewAdapter;
import com.valdato.snuppsdroid.adapter.builder.Section;
import com.valdato.snuppsdroid.adapter.builder.ViewDataBinder;
import com.valdato.snuppsdroid.infrastructure.preferences.SearchHistory;
import com.valdato.snuppsdroid.model.ModelObjectIds;
import com.valdato.snuppsdroid.viewBinder.SearchQueryViewBinder;
import com.valdato.snuppsdroid.viewBinder.SectionViewBinder;
import com.valdato.snuppsdroid.viewholder.SectionViewHolder;
import com.valdato.snuppsdroid.widget.RecentSearchesView;

import java.util.ArrayList;
import java.util.List;

/**
 * Recent search terms of RecentSearchesView: a "Recent" header with a clear button, then one row
 * per term. The owner fills getDataSource() and calls reloadData().
 */
public class RecentSearchesRecyclerAdapter extends BaseRecyclerViewAdapter {

    /**
     * Never replaced, so the list returned by getDataSource stays the one this adapter reads.
     */
    private final List<String> dataSource = new ArrayList<>();
    private RecentSearchesView.RecentSearchesViewDelegate delegate;

    public List<String> getDataSource() {
        return dataSource;
    }

    public RecentSearchesView.RecentSearchesViewDelegate getDelegate() {
        return delegate;
    }

    public void setDelegate(RecentSearchesView.RecentSearchesViewDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public void reloadData() {
        // With no terms the list is fully empty, header included.
        if (dataSource.isEmpty()) {
            setDataSet(new ArrayList<>());
            notifyDataSetChanged();
            return;
        }

        final SectionViewBinder header = new SectionViewBinder(SectionViewHolder.DEFAULT_LAYOUT_RESOURCE,
                R.string.title_recent, true, SectionViewBinder.DEFAULT_PADDING);
        header.setSectionButtonIcon(R.drawable.icon_actionsheet_discard);
        header.setOnSectionButtonClickListener((view, binder) -> {
            if (delegate != null) {
                delegate.onClearRecentSearches();
            }
        });

        final List<ViewDataBinder> rows = new ArrayList<>();
        // Newest searches are added last, so they are listed first.
        for (int i = dataSource.size() - 1; i >= 0; i--) {
            final SearchQueryViewBinder binder =
                    new SearchQueryViewBinder(SearchHistory.create(dataSource.get(i)), ModelObjectIds.getNewId());
            binder.setOnSearchHistoryClickListener((view, viewBinder) -> {
                if (delegate != null) {
                    // The search term is read back from the row's model.
                    delegate.onSearch(viewBinder.getModel().getSearchTerm());
                }
            });
            rows.add(binder);
        }
        setSingleSection(new Section<>(header, rows));
        notifyDataSetChanged();
    }
}

/*
 * setDataSource stores a list of saved searches and rebuilds the section straight away. Clicks are
 * forwarded by method references bound to the listener given at construction.
 */
package com.valdato.snuppsdroid.adapter;

import android.view.View;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.adapter.builder.BaseRecyclerViewAdapter;
import com.valdato.snuppsdroid.adapter.builder.Section;
import com.valdato.snuppsdroid.adapter.builder.ViewDataBinder;
import com.valdato.snuppsdroid.infrastructure.preferences.SearchHistory;
import com.valdato.snuppsdroid.model.ModelObjectIds;
import com.valdato.snuppsdroid.viewBinder.SearchQueryViewBinder;
import com.valdato.snuppsdroid.viewBinder.SectionViewBinder;
import com.valdato.snuppsdroid.viewholder.SectionViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Recent searches as one section: a "Recent" header whose button clears the history, then one row
 * per saved search, newest first as given. With no history the list is empty.
 */
public class RecentSearchesRecyclerAdapterNew extends BaseRecyclerViewAdapter {

    public interface RecentSearchesViewDelegate {
        void onClearRecentSearches(View view, SectionViewBinder sectionViewBinder);

        void onSearchHistorySelected(View view, SearchQueryViewBinder viewBinder);
    }

    /**
     * Method references such as delegate::onClearRecentSearches are evaluated in reloadData, so a
     * null listener throws there as soon as there is any history.
     */
    private final RecentSearchesViewDelegate delegate;
    private List<SearchHistory> dataSource = new ArrayList<>();

    public RecentSearchesRecyclerAdapterNew(RecentSearchesViewDelegate delegate) {
        this.delegate = delegate;
    }

    public List<SearchHistory> getDataSource() {
        return dataSource;
    }

    public void setDataSource(List<SearchHistory> dataSource) {
        // The given list is kept, not copied, so the caller's later changes show on the next
        // reloadData; null becomes an empty list.
        this.dataSource = dataSource != null ? dataSource : new ArrayList<>();
        reloadData();
    }

    @Override
    public void reloadData() {
        // An empty history shows nothing, not even the header.
        if (dataSource.isEmpty()) {
            setDataSet(new ArrayList<>());
            notifyDataSetChanged();
            return;
        }

        final SectionViewBinder header = new SectionViewBinder(SectionViewHolder.DEFAULT_LAYOUT_RESOURCE,
                R.string.title_recent, true, SectionViewBinder.DEFAULT_PADDING);
        header.setSectionButtonIcon(R.drawable.icon_actionsheet_discard);
        header.setOnSectionButtonClickListener(delegate::onClearRecentSearches);

        final List<ViewDataBinder> rows = new ArrayList<>();
        // Rows keep the list's own order; nothing is reversed here.
        for (SearchHistory history : dataSource) {
            // A new id is made for every row on each reload.
            final SearchQueryViewBinder binder = new SearchQueryViewBinder(history, ModelObjectIds.getNewId());
            binder.setOnSearchHistoryClickListener(delegate::onSearchHistorySelected);
            rows.add(binder);
        }
        setSingleSection(new Section<>(header, rows));
        notifyDataSetChanged();
    }
}

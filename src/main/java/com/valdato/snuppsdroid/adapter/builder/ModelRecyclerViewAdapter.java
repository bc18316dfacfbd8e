/*
 * Keeps an adapter in step with one observable change list: it registers as that list's listener
 * and reloads whenever the list reports a change, unless a loading flag is set. setDataSource
 * moves the listener from the old list to the new one, so only the current list drives reloads.
 * While loading is true, reloads are held back. Clearing the flag reloads once.
 */
package com.valdato.snuppsdroid.adapter.builder;

import com.valdato.snuppsdroid.model.BaseChangeList;
import com.valdato.snuppsdroid.model.Change;
import com.valdato.snuppsdroid.model.ChangedListListener;
import com.valdato.snuppsdroid.model.Model;

import java.util.List;

public abstract class ModelRecyclerViewAdapter<E extends Model> extends BaseRecyclerViewAdapter
        implements ChangedListListener {

    private BaseChangeList<E> dataSource;
    private boolean isLoading;

    protected ModelRecyclerViewAdapter() {
        setHasStableIds(true);
    }

    public BaseChangeList<E> getDataSource() {
        return dataSource;
    }

    public void setDataSource(final BaseChangeList<E> dataSource) {
        // Detach from the old list first so its later changes no longer trigger reloads here.
        if (this.dataSource != null) this.dataSource.removeListener(ModelRecyclerViewAdapter.this);

        this.dataSource = dataSource;

        if (this.dataSource != null) {
            this.dataSource.addListener(ModelRecyclerViewAdapter.this);

            // Passing null only clears the source; no reload happens.
            if (!isLoading()) reloadData();
        }
    }

    @Override
    public void onChangedList(final BaseChangeList changeList, final List<Change> deltaList) {
        // The identity check ignores notifications from any other list, and deltaList is unused,
        // so every change reloads the whole data set.
        if (changeList == dataSource && !isLoading()) reloadData();
    }

    public boolean isLoading() {
        return isLoading;
    }

    public void setLoading(final boolean isLoading) {
        this.isLoading = isLoading;
        if (this.isLoading) {
            // onLoading fires only when there is nothing to show yet; with existing rows the old
            // content stays visible. Clearing the flag reloads once to pick up changes skipped
            // while loading.
            if (this.dataSource == null || this.dataSource.isEmpty()) onLoading();
        } else if (this.dataSource != null) reloadData();
    }

    @SuppressWarnings("WeakerAccess")
    protected void onLoading() {
        // nothing by default to be overridden.
    }
}

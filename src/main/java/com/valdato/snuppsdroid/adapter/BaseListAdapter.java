/*
 * ArrayAdapter that mirrors a subscribable change list: setDataSource moves the listener
 * registration from the old list to the new one and copies it at once. Each change reported by the
 * followed list copies it again into dataSet and notifies the views. addAll writes into the source
 * list, not into the ArrayAdapter's own storage.
 */
package com.valdato.snuppsdroid.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.valdato.snuppsdroid.model.BaseChangeList;
import com.valdato.snuppsdroid.model.Change;
import com.valdato.snuppsdroid.model.ChangedListListener;
import com.valdato.snuppsdroid.model.Subscribable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public abstract class BaseListAdapter<E extends Subscribable> extends ArrayAdapter<E> implements ChangedListListener {
    protected final Context context;
    private BaseChangeList<E> dataSource;
    private BaseChangeList<E> dataSet = new BaseChangeList<>();

    protected BaseListAdapter(Context context, int resource) {
        super(context, resource);

        this.context = context;
    }

    @Override
    public void onChangedList(BaseChangeList changedList, List<Change> changes) {
        // The identity check ignores events from any list this adapter no longer follows.
        if (changedList == this.dataSource) {
            this.changeData();
        }
    }

    @Override
    public void addAll(Collection<? extends E> collection) {
        // Merge without duplicates, keeping the existing order first
        Set<E> uniqueElements = new LinkedHashSet<>();
        // Example: source [a, b] merged with [b, c] gives [a, b, c]. The data source must be set
        // before this is called.
        uniqueElements.addAll(this.dataSource);
        uniqueElements.addAll(collection);

        List<E> elements = new ArrayList<>(uniqueElements);

        // The list is refilled in place, so the same object keeps its listeners, including this
        // adapter.
        this.dataSource.clear();
        this.dataSource.addAll(elements);
    }

    public BaseChangeList<E> getDataSource() {
        return dataSource;
    }

    public void setDataSource(BaseChangeList<E> dataSource) {
        if (this.dataSource != null) {
            this.dataSource.removeListener(this);
        }

        this.dataSource = dataSource;

        if (this.dataSource != null) {
            this.dataSource.addListener(this);
            this.changeData();
        }
    }

    public BaseChangeList<E> getDataSet() {
        return dataSet;
    }

    public void changeData() {
        // dataSet is refilled rather than replaced, so callers holding the object from getDataSet
        // see the new contents.
        dataSet.clear();
        dataSet.addAll(this.dataSource);
        this.notifyDataSetChanged();
    }
}

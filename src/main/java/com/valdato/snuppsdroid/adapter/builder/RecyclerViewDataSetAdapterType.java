/*
 * Exposes the list an adapter draws its rows from, typed as any List.
 */
package com.valdato.snuppsdroid.adapter.builder;

import java.util.List;

@SuppressWarnings("rawtypes")
public interface RecyclerViewDataSetAdapterType<E extends List> {

    E getDataSet();
}

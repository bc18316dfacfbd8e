/*
 * Describes one row: its model, an id, the layout resource, and how to create and fill a view
 * holder of type VH for that layout.
 */
package com.valdato.snuppsdroid.adapter.builder;

import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

public interface ViewDataBinder<E, VH extends RecyclerView.ViewHolder> {

    E getModel();

    long getViewId();

    VH newViewHolder(final View view);

    void bindViewHolder(final VH viewHolder);

    @LayoutRes
    int getLayoutRes();
}

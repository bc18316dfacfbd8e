/*
 * Base for binders without a model or stable id: getModel returns null and getViewId returns
 * RecyclerView.NO_ID, so subclasses supply only holder creation, binding and layout.
 */
package com.valdato.snuppsdroid.adapter.builder;

import androidx.recyclerview.widget.RecyclerView;

public abstract class SimpleDataBinder <VH extends RecyclerView.ViewHolder> implements ViewDataBinder<Object, VH> {

    @Override
    public Object getModel() {
        return null;
    }

    @Override
    public long getViewId() {
        return RecyclerView.NO_ID;
    }
}

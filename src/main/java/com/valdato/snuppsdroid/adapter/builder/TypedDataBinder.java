/*
 * Base binder holding one model fixed at construction, readable through getModel or the public
 * final field; its view id is RecyclerView.NO_ID unless overridden.
 */
package com.valdato.snuppsdroid.adapter.builder;

import androidx.recyclerview.widget.RecyclerView;

public abstract class TypedDataBinder<E, VH extends RecyclerView.ViewHolder> implements ViewDataBinder<E, VH> {

    public final E model;

    public TypedDataBinder(E model) {
        this.model = model;
    }

    @Override
    public E getModel() {
        return model;
    }

    @Override
    public long getViewId() {
        return RecyclerView.NO_ID;
    }
}

/*
 * Gives each model-backed binder a row id equal to its layout resource id plus its model id, for
 * example 1000 + 42 = 1042.
 */
package com.valdato.snuppsdroid.adapter.builder;

import androidx.recyclerview.widget.RecyclerView;

import com.valdato.snuppsdroid.model.Model;

public abstract class ModelDataBinder<E extends Model, VH extends RecyclerView.ViewHolder> extends TypedDataBinder<E, VH> {
    public ModelDataBinder(E model) {
        super(model);
    }

    @Override
    public long getViewId() {
        if (getModel() != null) {
            return getLayoutRes() + getModel().getModelId();
        }
        // Without a model, the id comes from TypedDataBinder.
        return super.getViewId();
    }
}

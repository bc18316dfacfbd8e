/*
 * Binds a LocationViewModel to a location-picker row. bindViewHolder pushes the model's location
 * into the holder and wraps the optional click listener so that it receives this binder. The view
 * id is the layout resource id, so every instance reports the same id.
 */
package com.valdato.snuppsdroid.presentation.explore.viewbinder;

import android.view.View;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.adapter.builder.TypedDataBinder;
import com.valdato.snuppsdroid.presentation.explore.viewmodel.LocationViewModel;
import com.valdato.snuppsdroid.viewholder.ViewHolderClickListener;

public final class LocationPickerViewBinder extends TypedDataBinder<LocationViewModel, LocationPickerViewHolder> {
    private ViewHolderClickListener<LocationPickerViewBinder> clickListener;

    public LocationPickerViewBinder(LocationViewModel locationViewModel) {
        super(locationViewModel);
    }

    @Override
    public LocationPickerViewHolder newViewHolder(final View view) {
        return new LocationPickerViewHolder(view);
    }

    /**
     * Returns the layout id, so all LocationPickerViewBinder instances share one view id.
     */
    @Override
    public long getViewId() {
        return getLayoutRes();
    }

    @Override
    public void bindViewHolder(final LocationPickerViewHolder holder) {
        holder.setLocation(getModel().getLocation());
        // With no listener, null is passed and the picker gets no click handler. The listener is
        // read at bind time, so a listener set later takes effect only on the next bind.
        holder.setOnClickListener(clickListener == null ? null : v -> {
            clickListener.onClick(v, this);
        });
    }

    /**
     * Call before the row is bound. Passing null removes the click handler at the next bind.
     */
    public void setOnClickListener(ViewHolderClickListener<LocationPickerViewBinder> clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.location_picker_selector_layout;
    }
}

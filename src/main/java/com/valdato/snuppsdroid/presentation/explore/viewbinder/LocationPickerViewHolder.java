/*
 * Holds the location-picker row view. ButterKnife fills the LocationPicker field in the
 * constructor, and the two setters forward the location and the click listener to that widget.
 */
package com.valdato.snuppsdroid.presentation.explore.viewbinder;

import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.model.Location;
import com.valdato.snuppsdroid.widget.LocationPicker;

final class LocationPickerViewHolder extends RecyclerView.ViewHolder {
    @LayoutRes
    public static final int DEFAULT_LAYOUT_RESOURCE = R.layout.location_picker_selector_layout;

    /**
     * Assigned by ButterKnife.bind from R.id.location_picker_selector. It must not be private so
     * the binding class can write it.
     */
    @BindView(R.id.location_picker_selector) LocationPicker locationPicker;

    public LocationPickerViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    /**
     * A null location is passed straight to the picker, which decides how to show it.
     */
    public void setLocation(@Nullable Location location) {
        locationPicker.setLocation(location);
    }

    public void setOnClickListener(@Nullable View.OnClickListener onClickListener) {
        locationPicker.setOnClickListener(onClickListener);
    }
}

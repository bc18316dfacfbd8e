/*
 * Wires the holder's locationPicker field to its view and clears it again. The constructor looks
 * up the required view by id and type, and unbind nulls the field.
 */
package com.valdato.snuppsdroid.presentation.explore.viewbinder;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.widget.LocationPicker;

public final class LocationPickerViewHolder_ViewBinding implements Unbinder {
    private LocationPickerViewHolder target;

    @UiThread
    public LocationPickerViewHolder_ViewBinding(LocationPickerViewHolder target, View source) {
        this.target = target;

        // Fails if the layout has no view with this id or the view is not a LocationPicker.
        target.locationPicker = Utils.findRequiredViewAsType(source, R.id.location_picker_selector, "field 'locationPicker'", LocationPicker.class);
    }

    @Override
    public void unbind() {
        LocationPickerViewHolder target = this.target;
        // Only one unbind is allowed. The target is cleared first, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.locationPicker = null;
    }
}

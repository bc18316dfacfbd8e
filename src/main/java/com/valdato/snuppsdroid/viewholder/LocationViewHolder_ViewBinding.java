/*
 * Looks up the three views LocationViewHolder needs in the item view and assigns them to its
 * package-private fields, throwing if any is missing or of the wrong type. unbind clears them
 * again.
 */
package com.valdato.snuppsdroid.viewholder;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.maps.MapView;
import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.ui.TitledImageButton;

public class LocationViewHolder_ViewBinding implements Unbinder {
    private LocationViewHolder target;

    @UiThread
    public LocationViewHolder_ViewBinding(LocationViewHolder target, View source) {
        this.target = target;

        target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
        target.mapContainer = Utils.findRequiredViewAsType(source, R.id.map_container, "field 'mapContainer'", CardView.class);
        target.titleAddress = Utils.findRequiredViewAsType(source, R.id.title_address, "field 'titleAddress'", TitledImageButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LocationViewHolder target = this.target;
        // A second unbind fails instead of doing nothing silently, because the target reference is
        // dropped on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mapView = null;
        target.mapContainer = null;
        target.titleAddress = null;
    }
}

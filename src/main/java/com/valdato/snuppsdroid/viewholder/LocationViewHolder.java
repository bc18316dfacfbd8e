/*
 * Shows a location preview card: a Google map framed around a circle, plus an address button. The
 * map is requested asynchronously at construction, and the location may be set before or after the
 * map arrives. The location is kept as the map view's tag so the private setLocation() can run
 * from either side, and it acts only once both exist. Map taps reach a stored listener through a
 * map click handler that is attached when the camera moves.
 */
package com.valdato.snuppsdroid.viewholder;

import android.view.View;
import android.view.View.OnClickListener;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.maps.android.SphericalUtil;
import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.model.Location;
import com.valdato.snuppsdroid.ui.TitledImageButton;
import com.valdato.snuppsdroid.util.DisplayUtil;

public class LocationViewHolder extends RecyclerView.ViewHolder implements OnMapReadyCallback {
    public static final int DEFAULT_LAYOUT_RESOURCE = R.layout.layout_location_preview;

    @BindView(R.id.mapView)
    MapView mapView;
    @BindView(R.id.map_container)
    CardView mapContainer;
    @BindView(R.id.title_address)
    TitledImageButton titleAddress;
    private GoogleMap googleMap;
    private OnClickListener mapClickListener;

    public LocationViewHolder(final View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        // MapView needs onCreate before getMapAsync, and passing null restores no saved state.
        this.mapView.onCreate(null);
        this.mapView.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        MapsInitializer.initialize(itemView.getContext());
        this.googleMap = googleMap;
        this.googleMap.getUiSettings().setMapToolbarEnabled(false);
        // Applies any location that was set before the map was ready.
        setLocation();
    }

    public GoogleMap getMap() {
        return googleMap;
    }

    public void setLocation(Location location) {
        mapView.setTag(location);
        setLocation();
    }

    public void setOnAddressClickListener(OnClickListener onAddressClickListener) {
        titleAddress.setOnClickListener(onAddressClickListener);
    }

    public void setMapClickListener(OnClickListener mapClickListener) {
        this.mapClickListener = mapClickListener;
    }

    public void setAddress(String address) {
        titleAddress.setTitle(address);
    }

    private void setLocation() {
        Location location = (Location) mapView.getTag();
        // A null or NaN radius leaves both the camera and the map click handler untouched.
        if (googleMap != null && location != null) {
            Double radius = location.getRadius();
            if (radius != null && !radius.isNaN()) {
                LatLng center = new LatLng(location.getLatitude(), location.getLongitude());
                LatLngBounds.Builder latLngBuilder = new LatLngBounds.Builder();
                // The bounds span the points radius metres due north (heading 0) and due south
                // (heading 180), so a radius of 500 frames a 1 km north-south strip, plus 12dp of
                // padding on each side.
                LatLng center_N = SphericalUtil.computeOffset(center, radius, 0.0d);
                LatLng center_S = SphericalUtil.computeOffset(center, radius, 180.0d);
                latLngBuilder.include(center_N);
                latLngBuilder.include(center_S);
                LatLngBounds latLngBounds = latLngBuilder.build();
                int bounds_padding = (int) DisplayUtil.dpToPxRaw(itemView.getContext(), 12);
                googleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds, bounds_padding));
                // The field is read at tap time, so a listener set later through
                // setMapClickListener still applies.
                googleMap.setOnMapClickListener(latLng -> this.mapClickListener.onClick(this.mapView));
                googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
            }
        }
    }
}

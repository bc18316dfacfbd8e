/*
 * Binds a Location to a preview holder that shows the place and its display address, and routes
 * clicks on the address and on the map to one callback.
 */
package com.valdato.snuppsdroid.viewBinder;

import android.view.View;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.adapter.builder.TypedDataBinder;
import com.valdato.snuppsdroid.model.Location;
import com.valdato.snuppsdroid.util.LocationUtil;
import com.valdato.snuppsdroid.viewholder.LocationViewHolder;
import com.valdato.snuppsdroid.viewholder.ViewHolderClickListener;

public class LocationViewBinder extends TypedDataBinder<Location, LocationViewHolder> {

  private ViewHolderClickListener<LocationViewBinder> clickListener;

  public LocationViewBinder(Location model) {
    super(model);
  }

  @Override
  public LocationViewHolder newViewHolder(View view) {
    return new LocationViewHolder(view);
  }

  @Override
  public void bindViewHolder(LocationViewHolder holder) {
    Location model = getModel();
    // With a null model the method returns before touching the holder, so no location, address or
    // listeners are set.
    if (model == null) return;
    holder.setLocation(model);
    holder.setAddress(LocationUtil.getDisplayName(model));
    // Both targets share onClickHandler, which looks up the listener when clicked, so the listener
    // may be set after binding.
    holder.setOnAddressClickListener(this::onClickHandler);
    holder.setMapClickListener(this::onClickHandler);
  }

  @Override
  public int getLayoutRes() {
    return R.layout.layout_location_preview;
  }

  public void setClickListener(ViewHolderClickListener<LocationViewBinder> clickListener) {
    this.clickListener = clickListener;
  }

  private void onClickHandler(View view) {
    if (clickListener != null) clickListener.onClick(view, this);
  }

}

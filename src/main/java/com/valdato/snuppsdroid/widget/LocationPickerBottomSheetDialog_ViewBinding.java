/*
 * Connects the picker dialog to its layout. The constructor finds each view by id, stores it in
 * the matching field of the dialog, and attaches debouncing click listeners that call
 * onMyLocation, onDone and onCancel. unbind nulls those fields and removes the listeners; it may
 * be called only once.
 */
package com.valdato.snuppsdroid.widget;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.gms.maps.MapView;
import com.valdato.snuppsdroid.R;

public class LocationPickerBottomSheetDialog_ViewBinding implements Unbinder {
  private LocationPickerBottomSheetDialog target;

  /**
   * These views are kept only so that unbind can remove their click listeners.
   */
  private View actionMyLocationView;
  private View doneView;
  private View cancelView;

  @UiThread
  public LocationPickerBottomSheetDialog_ViewBinding(LocationPickerBottomSheetDialog target,
      View source) {
    this.target = target;

    // Each lookup is required: a missing id or the wrong view type fails, and the message names
    // the field.
    target.addressText = Utils.findRequiredViewAsType(source, R.id.title_address, "field 'addressText'", TextView.class);
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
    target.overLay = Utils.findRequiredViewAsType(source, R.id.overlay_range_radius, "field 'overLay'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.action_my_location, "field 'actionMyLocating' and method 'onMyLocation'");
    target.actionMyLocating = Utils.castView(view, R.id.action_my_location, "field 'actionMyLocating'", ImageButton.class);
    actionMyLocationView = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks, so a double tap does not call
    // the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMyLocation();
      }
    });
    target.permissionNagger = Utils.findRequiredViewAsType(source, R.id.permission_nagger, "field 'permissionNagger'", Nagger.class);
    view = Utils.findRequiredView(source, R.id.action_done, "field 'doneButton' and method 'onDone'");
    target.doneButton = Utils.castView(view, R.id.action_done, "field 'doneButton'", Button.class);
    doneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDone();
      }
    });
    view = Utils.findRequiredView(source, R.id.action_cancel, "field 'cancelButton' and method 'onCancel'");
    target.cancelButton = Utils.castView(view, R.id.action_cancel, "field 'cancelButton'", Button.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LocationPickerBottomSheetDialog target = this.target;
    // target is cleared first, so a second unbind throws instead of touching views that were
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addressText = null;
    target.mapView = null;
    target.overLay = null;
    target.actionMyLocating = null;
    target.permissionNagger = null;
    target.doneButton = null;
    target.cancelButton = null;

    // Removing the listeners stops the views from keeping the dialog reachable through this
    // binding.
    actionMyLocationView.setOnClickListener(null);
    actionMyLocationView = null;
    doneView.setOnClickListener(null);
    doneView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}

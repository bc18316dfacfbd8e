/*
 * Connects the fields of ShelfFragment to views in its layout and routes clicks on the add-item
 * button to onAddItemButtonClicked. The constructor looks the views up in the given source view.
 * unbind nulls the fields and detaches the click listener, and it can run only once because the
 * target is cleared first.
 */
package com.valdato.snuppsdroid.presentation.shelf;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.widget.DragDropShelvesView;

public class ShelfFragment_ViewBinding implements Unbinder {
  private ShelfFragment target;

  private View addItemView;

  @UiThread
  public ShelfFragment_ViewBinding(final ShelfFragment target, View source) {
    this.target = target;

    // Plain findViewById, so the overlay is optional and the field is null when the layout lacks
    // it.
    target.overlayView = source.findViewById(R.id.overlay_view);
    target.dragDropView = Utils.findRequiredViewAsType(source, R.id.drag_drop_view, "field 'dragDropView'", DragDropShelvesView.class);
    View view;
    // One lookup serves both the field and the click handler; the view is kept in addItemView so
    // unbind can remove the listener.
    view = Utils.findRequiredView(source, R.id.add_item, "field 'addItemButton' and method 'onAddItemButtonClicked'");
    target.addItemButton = Utils.castView(view, R.id.add_item, "field 'addItemButton'", FloatingActionButton.class);
    addItemView = view;
    // The debouncing listener drops rapid repeated clicks before they reach the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onAddItemButtonClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShelfFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.overlayView = null;
    target.dragDropView = null;
    target.addItemButton = null;

    addItemView.setOnClickListener(null);
    addItemView = null;
  }
}

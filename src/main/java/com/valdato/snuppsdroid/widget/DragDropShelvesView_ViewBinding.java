/*
 * Finds the list, the remove button and the drop area by id in a source view and assigns them to
 * the target's package-visible fields. unbind clears them and can succeed only once.
 */
package com.valdato.snuppsdroid.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdato.snuppsdroid.R;

public class DragDropShelvesView_ViewBinding implements Unbinder {
  private DragDropShelvesView target;

  @UiThread
  public DragDropShelvesView_ViewBinding(DragDropShelvesView target) {
    // The target's own hierarchy is used as the source.
    this(target, target);
  }

  @UiThread
  public DragDropShelvesView_ViewBinding(DragDropShelvesView target, View source) {
    this.target = target;

    // Each lookup is by id and checked against the expected type; the quoted field name labels the
    // failure.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", BaseRecyclerView.class);
    target.removeButton = Utils.findRequiredViewAsType(source, R.id.remove_button, "field 'removeButton'", ImageButton.class);
    target.dragDropArea = Utils.findRequiredViewAsType(source, R.id.drag_drop_area, "field 'dragDropArea'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DragDropShelvesView target = this.target;
    // A second unbind throws, because the target is nulled on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.removeButton = null;
    target.dragDropArea = null;
  }
}

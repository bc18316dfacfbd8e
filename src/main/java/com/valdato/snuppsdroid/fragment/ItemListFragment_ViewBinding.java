/*
 * Binds an ItemListFragment's overlay view and drag-drop shelves view from an inflated root, and
 * clears both fields on unbind. The constructor fills the fields, and unbind nulls them along with
 * its own target reference.
 */
package com.valdato.snuppsdroid.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.widget.DragDropShelvesView;

public class ItemListFragment_ViewBinding implements Unbinder {
    private ItemListFragment target;

    @UiThread
    public ItemListFragment_ViewBinding(ItemListFragment target, View source) {
        this.target = target;

        target.overlayView = source.findViewById(R.id.overlay_view);
        // This view is optional, so dragDropView is left null when the layout has no
        // drag_drop_view, and no exception is thrown.
        target.dragDropView = Utils.findOptionalViewAsType(source, R.id.drag_drop_view, "field 'dragDropView'", DragDropShelvesView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ItemListFragment target = this.target;
        // Because the target is nulled just below, a second unbind call always fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.overlayView = null;
        target.dragDropView = null;
    }
}

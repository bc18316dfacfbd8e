/*
 * Binds GalleryFragment's done button and recycler view from the inflated layout and routes done
 * clicks to onClickDone; unbind clears those fields and the click listener, and a second unbind
 * throws IllegalStateException.
 */
package com.valdato.snuppsdroid.gallery;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdato.snuppsdroid.R;

public class GalleryFragment_ViewBinding implements Unbinder {
    private GalleryFragment target;

    /**
     * Kept so unbind can remove the click listener from the same view.
     */
    private View view7f08002d;

    @UiThread
    public GalleryFragment_ViewBinding(final GalleryFragment target, View source) {
        this.target = target;

        View view;
        // The description string names the field and method in the error raised when the view is
        // missing.
        view = Utils.findRequiredView(source, R.id.action_done, "field 'doneButton' and method 'onClickDone'");
        target.doneButton = view;
        view7f08002d = view;
        // Debounced, so a click that comes right after another is ignored.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickDone();
            }
        });
        target.gridView = Utils.findRequiredViewAsType(source, R.id.gallery_recycler, "field 'gridView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GalleryFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.doneButton = null;
        target.gridView = null;

        // Removing the listener drops the view's reference back to the fragment.
        view7f08002d.setOnClickListener(null);
        view7f08002d = null;
    }
}

/*
 * Looks up the four views of a gallery grid cell from its item view and stores them in the
 * GalleryViewHolder fields; unbind sets those fields back to null, and calling it twice throws
 * IllegalStateException.
 */
package com.valdato.snuppsdroid.gallery;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.widget.BaseSquareImageView;

public class GalleryGridImageAdapter$GalleryViewHolder_ViewBinding implements Unbinder {
    private GalleryGridImageAdapter.GalleryViewHolder target;

    @UiThread
    public GalleryGridImageAdapter$GalleryViewHolder_ViewBinding(GalleryGridImageAdapter.GalleryViewHolder target, View source) {
        this.target = target;

        // Each lookup is required, so an item layout lacking any of these ids fails at bind time
        // with the quoted field named in the error.
        target.galleryImage = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'galleryImage'", BaseSquareImageView.class);
        target.deselectContainer = Utils.findRequiredView(source, R.id.deselect_container, "field 'deselectContainer'");
        target.disabledLayout = Utils.findRequiredView(source, R.id.disable_layout, "field 'disabledLayout'");
        target.positionNumberTextView = Utils.findRequiredViewAsType(source, R.id.positionNumber, "field 'positionNumberTextView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GalleryGridImageAdapter.GalleryViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a repeated unbind fail the null check above.
        this.target = null;

        target.galleryImage = null;
        target.deselectContainer = null;
        target.disabledLayout = null;
        target.positionNumberTextView = null;
    }
}

/*
 * Binds and clears the TouchImageView field of an ItemImagePreviewPageFragment. The constructor
 * looks the view up by id under source and throws if it is missing or of another class. unbind
 * nulls the field and throws if it is called twice.
 */
package com.valdato.snuppsdroid.presentation.previewer;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdato.snuppsdroid.widget.TouchImageView;

public class ItemImagePreviewPageFragment_ViewBinding implements Unbinder {
    private ItemImagePreviewPageFragment target;

    @UiThread
    public ItemImagePreviewPageFragment_ViewBinding(ItemImagePreviewPageFragment target, View source) {
        this.target = target;

        // The view id is given here as a numeric literal instead of an R constant.
        target.imageView = Utils.findRequiredViewAsType(source, 2131231321, "field 'imageView'", TouchImageView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ItemImagePreviewPageFragment target = this.target;
        // A second unbind lands here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageView = null;
    }
}

/*
 * Binds the SwipeBackLayout field of an ImagePreviewerActivity and clears it again. The
 * one-argument constructor searches the window's decor view, so the content view must already be
 * set. unbind nulls the field; the CallSuper mark asks subclasses that override it to call this
 * version.
 */
package com.valdato.snuppsdroid.presentation.previewer;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.liuguangqiang.swipeback.SwipeBackLayout;
import com.valdato.snuppsdroid.R;

public class ImagePreviewerActivity_ViewBinding implements Unbinder {
    private ImagePreviewerActivity target;

    @UiThread
    public ImagePreviewerActivity_ViewBinding(ImagePreviewerActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ImagePreviewerActivity_ViewBinding(ImagePreviewerActivity target, View source) {
        this.target = target;

        // Throws IllegalStateException if the id is absent or the view is not a SwipeBackLayout.
        target.swipebackLayout = Utils.findRequiredViewAsType(source, R.id.swipeback_layout, "field 'swipebackLayout'", SwipeBackLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ImagePreviewerActivity target = this.target;
        // A second unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.swipebackLayout = null;
    }
}

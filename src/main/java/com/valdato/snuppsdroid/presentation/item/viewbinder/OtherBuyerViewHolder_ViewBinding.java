/*
 * Fills and clears the three view fields of an OtherBuyerViewHolder. The constructor finds the
 * image, the text and the selector background by id under source, and throws if one is missing or
 * of the wrong class. unbind nulls them and may run only once.
 */
package com.valdato.snuppsdroid.presentation.item.viewbinder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.widget.SuperImageView;

public final class OtherBuyerViewHolder_ViewBinding implements Unbinder {
    private OtherBuyerViewHolder target;

    @UiThread
    public OtherBuyerViewHolder_ViewBinding(OtherBuyerViewHolder target, View source) {
        this.target = target;

        target.imageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'imageView'", SuperImageView.class);
        target.textView = Utils.findRequiredViewAsType(source, R.id.text, "field 'textView'", TextView.class);
        // The selector only has its visibility changed, so it stays a plain View.
        target.backgroundSelector = Utils.findRequiredView(source, R.id.selector_bg, "field 'backgroundSelector'");
    }

    @Override
    public final void unbind() {
        OtherBuyerViewHolder target = this.target;
        // Guards against a repeated unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageView = null;
        target.textView = null;
        target.backgroundSelector = null;
    }
}

/*
 * Links a SnuppdateImageViewHolder's two view fields to views in a source layout and clears them
 * again in unbind. A lookup throws when an id is missing or points to a view of another class.
 * unbind throws IllegalStateException if the bindings were already cleared.
 */
package com.valdato.snuppsdroid.presentation.snuppdate.viewbinder;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.widget.BaseImageView;
import com.valdato.snuppsdroid.widget.SnuppdateImageHolder;

public class SnuppdateImageViewHolder_ViewBinding implements Unbinder {
    private SnuppdateImageViewHolder target;

    @UiThread
    public SnuppdateImageViewHolder_ViewBinding(SnuppdateImageViewHolder target, View source) {
        this.target = target;

        target.privacyView = Utils.findRequiredViewAsType(source, R.id.privacy_image_view, "field 'privacyView'", BaseImageView.class);
        target.mSnuppdateImageContent = Utils.findRequiredViewAsType(source, R.id.snuppdate_image_content, "field 'mSnuppdateImageContent'", SnuppdateImageHolder.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SnuppdateImageViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target before the fields lets the check above catch any later call.
        this.target = null;

        target.privacyView = null;
        target.mSnuppdateImageContent = null;
    }
}

/*
 * Connects a CreateGroupPostViewHolder's shareIcons field to the view with id layout_share_action,
 * and clears it again on unbind.
 */
package com.valdato.snuppsdroid.presentation.group.viewbinder;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdato.snuppsdroid.R;

public class CreateGroupPostViewHolder_ViewBinding implements Unbinder {
    private CreateGroupPostViewHolder target;

    @UiThread
    public CreateGroupPostViewHolder_ViewBinding(CreateGroupPostViewHolder target, View source) {
        this.target = target;

        // The lookup fails if the layout has no view with that id.
        target.shareIcons = Utils.findRequiredView(source, R.id.layout_share_action, "field 'shareIcons'");
    }

    @Override
    @CallSuper
    public void unbind() {
        CreateGroupPostViewHolder target = this.target;
        // A second unbind throws, since the target is dropped on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.shareIcons = null;
    }
}

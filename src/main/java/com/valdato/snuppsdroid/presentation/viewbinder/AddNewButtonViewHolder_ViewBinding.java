/*
 * Connects AddNewButtonViewHolder's titleText field to the TextView with id title_text and clears
 * it again on unbind. The constructor fails at once if that view is missing or has another type.
 */
package com.valdato.snuppsdroid.presentation.viewbinder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdato.snuppsdroid.R;

public class AddNewButtonViewHolder_ViewBinding implements Unbinder {
    private AddNewButtonViewHolder target;

    @UiThread
    public AddNewButtonViewHolder_ViewBinding(AddNewButtonViewHolder target, View source) {
        this.target = target;

        target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AddNewButtonViewHolder target = this.target;
        // Nulling target first makes a second unbind throw instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleText = null;
    }
}

/*
 * Wires the four nagger widget fields of a `NaggerViewHolder` to their views by id, and clears
 * them again on `unbind`, which may run only once per binding.
 */
package com.valdato.snuppsdroid.presentation.common.viewbinder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.ui.TitledImageButton;

public final class NaggerViewHolder_ViewBinding implements Unbinder {
    private NaggerViewHolder target;

    @UiThread
    public NaggerViewHolder_ViewBinding(NaggerViewHolder target, View source) {
        this.target = target;

        // Throws if a view id is missing or has the wrong type; the quoted field name appears in
        // that error.
        target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleTextView'", TextView.class);
        target.descriptionTextView = Utils.findRequiredViewAsType(source, R.id.description, "field 'descriptionTextView'", TextView.class);
        target.dismissButton = Utils.findRequiredViewAsType(source, R.id.dismiss_button, "field 'dismissButton'", TitledImageButton.class);
        target.confirmButton = Utils.findRequiredViewAsType(source, R.id.confirm_button, "field 'confirmButton'", TitledImageButton.class);
    }

    @Override
    public void unbind() {
        NaggerViewHolder target = this.target;
        // A second `unbind` call fails instead of silently clearing the fields again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is dropped before its fields are nulled, so any later call sees the binding
        // as cleared.
        this.target = null;

        target.titleTextView = null;
        target.descriptionTextView = null;
        target.dismissButton = null;
        target.confirmButton = null;
    }
}

/*
 * Binds the delete-shelf footer's button into its view holder from the inflated row and releases
 * it again. The constructor fills the holder field from the row view. unbind nulls that field and
 * the stored target, so a second unbind throws instead of passing silently.
 */
package com.valdato.snuppsdroid.adapter;

import android.view.View;
import android.widget.Button;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdato.snuppsdroid.R;

public final class SelectItemsAdapter$DeleteShelfViewBinder$DeleteShelfViewHolder_ViewBinding
implements Unbinder {
    private SelectItemsAdapter.DeleteShelfViewBinder.DeleteShelfViewHolder target;

    @UiThread
    public SelectItemsAdapter$DeleteShelfViewBinder$DeleteShelfViewHolder_ViewBinding(SelectItemsAdapter.DeleteShelfViewBinder.DeleteShelfViewHolder deleteShelfViewHolder, View view) {
        this.target = deleteShelfViewHolder;
        // The description string names the holder field in the error ButterKnife raises when the
        // row has no view with this id or the view is not a Button.
        deleteShelfViewHolder.deletButton = Utils.findRequiredViewAsType(view, R.id.delete_shelf, "field 'deletButton'", Button.class);
    }

    @Override
    public final void unbind() {
        SelectItemsAdapter.DeleteShelfViewBinder.DeleteShelfViewHolder deleteShelfViewHolder = this.target;
        if (deleteShelfViewHolder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        deleteShelfViewHolder.deletButton = null;
    }
}

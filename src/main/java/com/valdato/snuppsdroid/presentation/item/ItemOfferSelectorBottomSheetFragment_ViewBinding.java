/*
 * Connects ItemOfferSelectorBottomSheetFragment to its inflated layout. The constructor finds the
 * sold button, the recycler view and the cancel button under root, stores the first two in the
 * fragment's fields, and gives both buttons debouncing click listeners that call the fragment's
 * click handlers. unbind reverses all of this.
 */
package com.valdato.snuppsdroid.presentation.item;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.ui.TitledImageButton;

public final class ItemOfferSelectorBottomSheetFragment_ViewBinding implements Unbinder {
    private ItemOfferSelectorBottomSheetFragment target;

    private View soldButtonView;
    private View cancelButtonView;

    @UiThread
    public ItemOfferSelectorBottomSheetFragment_ViewBinding(final ItemOfferSelectorBottomSheetFragment target, View root) {
        this.target = target;
        View view;
        // findRequiredView throws with this description if the id is absent under root, so the
        // layout must contain all three ids.
        view = Utils.findRequiredView(root, R.id.sold_button, "field 'soldButton' and method 'onMarkAsSoldButtonClicked'");
        target.soldButton = Utils.castView(view, R.id.sold_button, "field 'soldButton'", TitledImageButton.class);
        soldButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onMarkAsSoldButtonClicked();
            }
        });
        target.recyclerView = Utils.findRequiredViewAsType(root, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(root, R.id.cancel_button, "method 'onCancelButtonClicked'");
        cancelButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onCancelButtonClicked();
            }
        });
    }

    @Override
    public final void unbind() {
        ItemOfferSelectorBottomSheetFragment target = this.target;
        // A second unbind finds target already null and throws, so unbind may run only once per
        // binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.soldButton = null;
        target.recyclerView = null;

        // Click listeners are removed so the buttons no longer hold references back to the
        // fragment.
        soldButtonView.setOnClickListener(null);
        soldButtonView = null;
        cancelButtonView.setOnClickListener(null);
        cancelButtonView = null;
    }
}

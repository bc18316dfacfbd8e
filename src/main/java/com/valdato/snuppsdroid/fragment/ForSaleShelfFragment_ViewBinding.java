/*
 * Connects ForSaleShelfFragment's view fields to views in the inflated layout and sends list-item
 * button taps to onListItemButtonClicked through a debouncing click listener. unbind undoes this
 * exactly once: it nulls the fragment's view fields and detaches the listener, and a second call
 * throws.
 */
package com.valdato.snuppsdroid.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.widget.FloatingActionButton;
import com.valdato.snuppsdroid.widget.SuperImageView;

public class ForSaleShelfFragment_ViewBinding implements Unbinder {
    private ForSaleShelfFragment target;

    /**
     * Holds the list-item button so unbind can detach its click listener after the fragment's
     * field has been nulled.
     */
    private View view7f08029d;

    @UiThread
    public ForSaleShelfFragment_ViewBinding(final ForSaleShelfFragment target, View source) {
        this.target = target;

        // Each required lookup fails with an exception naming the field if the id is missing from
        // the layout or the view has the wrong type.
        target.userAvatarImageView = Utils.findRequiredViewAsType(source, R.id.user_avatar, "field 'userAvatarImageView'", SuperImageView.class);
        target.createdByTitleTextView = Utils.findRequiredViewAsType(source, R.id.created_by, "field 'createdByTitleTextView'", TextView.class);
        target.itemCountTextView = Utils.findRequiredViewAsType(source, R.id.item_count_text, "field 'itemCountTextView'", TextView.class);

        View view;

        view = Utils.findRequiredView(source, R.id.list_item_button, "field 'listItemButton' and method 'onListItemButtonClicked'");
        target.listItemButton = Utils.castView(view, R.id.list_item_button, "field 'listItemButton'", FloatingActionButton.class);
        view7f08029d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onListItemButtonClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ForSaleShelfFragment target = this.target;

        // A null target means unbind already ran. The second call throws instead of touching the
        // cleared fields.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        target.userAvatarImageView = null;
        target.createdByTitleTextView = null;
        target.itemCountTextView = null;
        target.listItemButton = null;

        // The listener is removed so the detached view no longer refers to the fragment.
        view7f08029d.setOnClickListener(null);
        view7f08029d = null;
    }
}

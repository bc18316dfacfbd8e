/*
 * Binds the two empty-state TextViews of a ListItemSearchView in addition to the views that the
 * parent binding sets up, and unbind clears them before clearing the parent's.
 */
package com.valdato.snuppsdroid.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.valdato.snuppsdroid.R;

public class ListItemSearchView_ViewBinding extends EbayListingSearchBottomSheetView_ViewBinding
{
    private ListItemSearchView target;

    @UiThread
    public ListItemSearchView_ViewBinding(ListItemSearchView target)
    {
        // Uses the view itself as the root for finding its child views.
        this(target, target);
    }

    @UiThread
    public ListItemSearchView_ViewBinding(ListItemSearchView target, View source)
    {
        super(target, source);
        this.target = target;

        // Butterknife throws if the id is missing or the view is not a TextView, and the quoted
        // field name appears in that message.
        target.emptyStateTitle = Utils.findRequiredViewAsType(source, R.id.empty_state_title, "field 'emptyStateTitle'", TextView.class);
        target.emptyStateMessage = Utils.findRequiredViewAsType(source, R.id.empty_state_message, "field 'emptyStateMessage'", TextView.class);
    }

    @Override
    public void unbind()
    {
        ListItemSearchView target = this.target;
        // A second unbind throws instead of clearing the bindings again.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.emptyStateTitle = null;
        target.emptyStateMessage = null;

        super.unbind();
    }

}

/*
 * Connects the item title holder to its layout. The constructor looks up each required child view
 * by id, checks its type and stores it in the holder's package-private field. unbind clears those
 * fields and may be called only once.
 */
package com.valdato.snuppsdroid.presentation.item.viewbinder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.ui.TitledImageButton;

public final class ItemTitleViewHolder_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; a null value marks the bindings as cleared.
     */
    private ItemTitleViewHolder target;

    @UiThread
    public ItemTitleViewHolder_ViewBinding(ItemTitleViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type; the
        // quoted field name appears in that error.
        target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleTextView'", TextView.class);
        target.wowsTextView = Utils.findRequiredViewAsType(source, R.id.wows_count_text, "field 'wowsTextView'", TextView.class);
        target.commentsTextView = Utils.findRequiredViewAsType(source, R.id.comment_count_text, "field 'commentsTextView'", TextView.class);
        target.postsTextView = Utils.findRequiredViewAsType(source, R.id.post_count_text, "field 'postsTextView'", TextView.class);
        target.shopButton = Utils.findRequiredViewAsType(source, R.id.shop_button, "field 'shopButton'", TitledImageButton.class);
        target.bidsCountTextView = Utils.findRequiredViewAsType(source, R.id.bids_count_label, "field 'bidsCountTextView'", TextView.class);
        target.noSocialCountersPlaceHolder = Utils.findRequiredViewAsType(source, R.id.placeholder_no_wows, "field 'noSocialCountersPlaceHolder'", TextView.class);
    }

    @Override
    public void unbind() {
        ItemTitleViewHolder target = this.target;
        // A second unbind throws rather than silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before its fields, so the instance already reads as cleared while
        // the fields are nulled.
        this.target = null;

        target.titleTextView = null;
        target.wowsTextView = null;
        target.commentsTextView = null;
        target.postsTextView = null;
        target.shopButton = null;
        target.bidsCountTextView = null;
        target.noSocialCountersPlaceHolder = null;
    }
}

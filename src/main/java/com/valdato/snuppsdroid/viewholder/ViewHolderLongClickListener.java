/*
 * Callback for a long click, given the view and its item's data binder, that returns a boolean.
 */
package com.valdato.snuppsdroid.viewholder;

import android.view.View;

import com.valdato.snuppsdroid.adapter.builder.ViewDataBinder;

public interface ViewHolderLongClickListener<VB extends ViewDataBinder> {
    // OnLongClick(view, itemModel)
    boolean onLongClick(View view, VB itemModel);
}

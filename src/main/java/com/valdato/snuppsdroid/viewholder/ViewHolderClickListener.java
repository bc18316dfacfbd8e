/*
 * Callback for a click on a view, given that view and its item's data binder.
 */
package com.valdato.snuppsdroid.viewholder;

import android.view.View;

import com.valdato.snuppsdroid.adapter.builder.ViewDataBinder;

public interface ViewHolderClickListener<VB extends ViewDataBinder> {
    void onClick(View view, VB itemModel);
}

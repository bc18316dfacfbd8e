/*
 * Long-click callback given the view and its BaseImageView, returning a boolean.
 */
package com.valdato.snuppsdroid.listener;

import android.view.View;

import com.valdato.snuppsdroid.widget.BaseImageView;

public abstract interface ItemImageLongClickListener {
    public abstract boolean onItemImageLongClicked(View view, BaseImageView image);
}

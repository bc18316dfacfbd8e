/*
 * Long-click callback passing a Context and the pressed BaseImageView; it returns nothing.
 */
package com.valdato.snuppsdroid.listener;

import android.content.Context;

import com.valdato.snuppsdroid.widget.BaseImageView;

public abstract interface OnImageLongClickListener {
    void onImageLongClick(Context context, BaseImageView image);
}

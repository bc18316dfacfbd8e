/*
 * Clickable text span for a hashtag that passes its stored tag to the listener on each click,
 * drawn with the base span's colour and no underline.
 */
package com.valdato.snuppsdroid.ui;

import android.view.View;

import com.valdato.snuppsdroid.listener.HashtagClickListener;

public class HashtagSpan extends BaseClickableSpan {

    private HashtagClickListener listener;
    private String tag;

    public HashtagSpan(String tag, HashtagClickListener listener) {
        this.tag = tag;
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        if (listener != null) {
            listener.onHashtagClick(tag);
        }
    }
}

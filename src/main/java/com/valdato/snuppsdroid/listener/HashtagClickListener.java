/*
 * Single callback that receives the text of a clicked hashtag.
 */
package com.valdato.snuppsdroid.listener;

public abstract interface HashtagClickListener {
    public abstract void onHashtagClick(String hashtag);
}

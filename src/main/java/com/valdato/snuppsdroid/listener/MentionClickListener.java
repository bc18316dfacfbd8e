/*
 * Single callback that receives the text of a clicked mention.
 */
package com.valdato.snuppsdroid.listener;

public abstract interface MentionClickListener {
    public abstract void onMentionClick(String mention);
}

/*
 * Click callback for a user tag, passing the SnuppdateUserTag and the clicked View.
 */
package com.valdato.snuppsdroid.listener;

import android.view.View;

import com.valdato.snuppsdroid.model.SnuppdateUserTag;

public abstract interface UserTagCarouselClickListener {
    public abstract void onUserTagClick(SnuppdateUserTag userTag, View view);
}

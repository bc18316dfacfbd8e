/*
 * Click callback for an item tag, passing the SnuppdateItemTag and the clicked View.
 */
package com.valdato.snuppsdroid.listener;

import android.view.View;

import com.valdato.snuppsdroid.model.SnuppdateItemTag;

public abstract interface ItemTagCarouselClickListener {
    public abstract void onItemTagClick(SnuppdateItemTag itemTag, View view);
}

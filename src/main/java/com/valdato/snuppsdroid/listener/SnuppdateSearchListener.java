/*
 * Single click callback that receives the chosen ListIconItem entry.
 */
package com.valdato.snuppsdroid.listener;

import com.valdato.snuppsdroid.widget.ListIconItem;

public abstract interface SnuppdateSearchListener {

    public abstract void onListIconItemClick(ListIconItem item);
}

/*
 * Operations on an item's listing, each taking a Context and the item: manage, relist, end, and
 * unlink. Ending also takes a CancelledListener.
 */
package com.valdato.snuppsdroid.data.shop;

import android.content.Context;

import com.valdato.snuppsdroid.listener.CancelledListener;
import com.valdato.snuppsdroid.model.Item;

public interface ListingSession {

    public void manage(Context activity, Item item);

    public void relistItem(Context activity, Item item);

    public void endListing(Context activity, Item item, CancelledListener cancelledListener);

    public void unlinkItem(Context activity, Item item);
}

/*
 * RecyclerView adapter whose reloadData() builds no rows, plus an item binder variant that gives
 * ItemViewBinder no click listener.
 */
package com.valdato.snuppsdroid.adapter;

import android.view.View;

import com.valdato.snuppsdroid.adapter.builder.BaseRecyclerViewAdapter;
import com.valdato.snuppsdroid.model.Item;
import com.valdato.snuppsdroid.viewholder.ItemViewBinder;

public class EbayListingSubmittedItemsAdapter extends BaseRecyclerViewAdapter {

    /**
     * Leaves the sections unchanged, because no binders are created here.
     */
    @Override
    public void reloadData() {

    }

    public class EbayListingSubmittedItemViewBinder extends ItemViewBinder {

        public EbayListingSubmittedItemViewBinder(Item model) {
            super(model);
        }

        /**
         * Returning null gives the item row no click listener from this binder.
         */
        @Override
        public View.OnClickListener onClickListener() {
            return null;
        }
    }

}

package com.valdato.snuppsdroid.listener;

import android.app.Activity;
import android.view.View;

public abstract interface ShelvesCarouselItemClickListener {
    /**
     * Passes the view, activity, and the clicked shelf's id and name.
     */
    public abstract void onShelfClick(View view, Activity activity, String itemId, String itemName);
}

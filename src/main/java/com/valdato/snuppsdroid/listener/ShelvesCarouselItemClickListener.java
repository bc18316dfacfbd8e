package com.valdato.snuppsdroid.listener;

import android.app.Activity;
import android.view.View;

public abstract interface ShelvesCarouselItemClickListener {
    /**
     * Passes the view, activity, the shelf owner's user id and the clicked shelf's id.
     */
    public abstract void onShelfClick(View view, Activity activity, String userId, String shelfId);
}

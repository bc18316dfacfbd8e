/*
 * Supplies a listing's local item id and saved shipping info Bundle, and accepts new shipping info
 * and a readiness flag.
 */
package com.valdato.snuppsdroid.listener;

import android.os.Bundle;

public abstract interface EbayListingDelegate {
    public abstract void onReadyForProceed(boolean ready);

    public abstract int getLocalItemId();

    public abstract Bundle getSavedShippingInfo();

    public abstract void onSaveShippingInfo(Bundle shippingInfo);
}

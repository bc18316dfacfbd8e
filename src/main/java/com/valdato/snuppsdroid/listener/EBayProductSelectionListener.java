/*
 * Tells the caller which EBayProduct the user selected.
 */
package com.valdato.snuppsdroid.listener;

import com.valdato.snuppsdroid.data.shop.EBayProduct;

public abstract interface EBayProductSelectionListener {
    void eBayProductSelected(EBayProduct product);
}

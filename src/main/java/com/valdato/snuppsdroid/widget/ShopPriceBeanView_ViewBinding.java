/*
 * Binds and clears the shopPriceTextView field of a ShopPriceBeanView in ButterKnife's binding
 * style.
 */
package com.valdato.snuppsdroid.widget;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.ui.TitledImageButton;

public class ShopPriceBeanView_ViewBinding implements Unbinder {
  private ShopPriceBeanView target;

  @UiThread
  public ShopPriceBeanView_ViewBinding(ShopPriceBeanView target) {
    // The target view itself is the source searched for the bound view.
    this(target, target);
  }

  @UiThread
  public ShopPriceBeanView_ViewBinding(ShopPriceBeanView target, View source) {
    this.target = target;

    // Fails at once if the source has no R.id.shop_price view or that view is not a
    // TitledImageButton.
    target.shopPriceTextView = Utils.findRequiredViewAsType(source, R.id.shop_price, "field 'shopPriceTextView'", TitledImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopPriceBeanView target = this.target;
    // A second unbind throws, since the first one clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shopPriceTextView = null;
  }
}

/*
 * Looks up each required child view of an ItemOptionalsView by id and stores it in the matching
 * field, failing if a view is missing or of the wrong type; unbind sets those fields back to null.
 */
package com.valdato.snuppsdroid.widget;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdato.snuppsdroid.R;

public class ItemOptionalsView_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null after it, which is how a second unbind is detected and rejected.
   */
  private ItemOptionalsView target;

  @UiThread
  public ItemOptionalsView_ViewBinding(ItemOptionalsView target) {
    // The one-argument form searches for the views inside the target itself.
    this(target, target);
  }

  @UiThread
  public ItemOptionalsView_ViewBinding(ItemOptionalsView target, View source) {
    this.target = target;

    target.mAuthor = Utils.findRequiredViewAsType(source, R.id.author, "field 'mAuthor'", EditText.class);
    target.mYearMade = Utils.findRequiredViewAsType(source, R.id.year_made, "field 'mYearMade'", EditText.class);
    target.mWarrantyNumber = Utils.findRequiredViewAsType(source, R.id.warranty_number, "field 'mWarrantyNumber'", EditText.class);
    target.mWarrantyDate = Utils.findRequiredViewAsType(source, R.id.warranty_date, "field 'mWarrantyDate'", EditText.class);
    target.mPurchaseDate = Utils.findRequiredViewAsType(source, R.id.purchase_date, "field 'mPurchaseDate'", EditText.class);
    // Both price fields must be PrefixEditText instances, not plain EditText.
    target.mPurchasePrice = Utils.findRequiredViewAsType(source, R.id.purchase_price, "field 'mPurchasePrice'", PrefixEditText.class);
    target.mCurrentValue = Utils.findRequiredViewAsType(source, R.id.current_value, "field 'mCurrentValue'", PrefixEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ItemOptionalsView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAuthor = null;
    target.mYearMade = null;
    target.mWarrantyNumber = null;
    target.mWarrantyDate = null;
    target.mPurchaseDate = null;
    target.mPurchasePrice = null;
    target.mCurrentValue = null;
  }
}

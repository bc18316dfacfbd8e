/*
 * Implements ButterKnife's Unbinder for EbayListingConditionView, assigning its recyclerView field
 * from the source view and clearing it again on unbind.
 */
package com.valdato.snuppsdroid.widget;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdato.snuppsdroid.R;

public class EbayListingConditionView_ViewBinding implements Unbinder {
  private EbayListingConditionView target;

  @UiThread
  public EbayListingConditionView_ViewBinding(EbayListingConditionView target) {
    this(target, target);
  }

  @UiThread
  public EbayListingConditionView_ViewBinding(EbayListingConditionView target, View source) {
    this.target = target;

    // Throws if recycler_view is missing from the layout or is not a BaseRecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", BaseRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EbayListingConditionView target = this.target;
    // A second unbind throws because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}

/*
 * Finds the recycler view by id in a source view and assigns it to the target's field. unbind
 * clears it and can succeed only once.
 */
package com.valdato.snuppsdroid.widget;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdato.snuppsdroid.R;

public class EbayConnectSelectCountryView_ViewBinding implements Unbinder {
  private EbayConnectSelectCountryView target;

  @UiThread
  public EbayConnectSelectCountryView_ViewBinding(EbayConnectSelectCountryView target) {
    // The target's own hierarchy is used as the source.
    this(target, target);
  }

  @UiThread
  public EbayConnectSelectCountryView_ViewBinding(EbayConnectSelectCountryView target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", BaseRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EbayConnectSelectCountryView target = this.target;
    // A second unbind throws, because the target is nulled on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}

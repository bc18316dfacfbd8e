/*
 * Binds the offer list fragment's empty-state title and subtitle text views under a root view and
 * nulls them on unbind.
 */
package com.valdato.snuppsdroid.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdato.snuppsdroid.R;

public class OfferListFragment_ViewBinding implements Unbinder {
  private OfferListFragment target;

  @UiThread
  public OfferListFragment_ViewBinding(OfferListFragment target, View source) {
    this.target = target;

    target.emptyStateTitle = Utils.findRequiredViewAsType(source, R.id.empty_state_title, "field 'emptyStateTitle'", TextView.class);
    target.emptyStateSubtitle = Utils.findRequiredViewAsType(source, R.id.empty_state_subtitle, "field 'emptyStateSubtitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OfferListFragment target = this.target;
    // Clearing target first makes a second unbind throw instead of repeating the clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyStateTitle = null;
    target.emptyStateSubtitle = null;
  }
}

/*
 * Connects an AcceptingOfferNaggerViewHolder's nagger field to the view with id nagger, and clears
 * the field again on unbind.
 */
package com.valdato.snuppsdroid.viewholder;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.widget.Nagger;

public class AcceptingOfferNaggerViewHolder_ViewBinding implements Unbinder {
  private AcceptingOfferNaggerViewHolder target;

  @UiThread
  public AcceptingOfferNaggerViewHolder_ViewBinding(AcceptingOfferNaggerViewHolder target,
      View source) {
    this.target = target;

    // This is a required lookup, so a missing view, or one that is not a Nagger, makes the
    // constructor throw.
    target.nagger = Utils.findRequiredViewAsType(source, R.id.nagger, "field 'nagger'", Nagger.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AcceptingOfferNaggerViewHolder target = this.target;
    // A second unbind throws, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nagger = null;
  }
}

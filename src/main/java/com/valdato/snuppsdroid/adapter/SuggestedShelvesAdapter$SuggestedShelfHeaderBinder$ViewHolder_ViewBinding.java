/*
 * Looks up the section header TextView in the suggested-shelves header row and assigns it to the
 * holder, and clears that reference on unbind.
 */
package com.valdato.snuppsdroid.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdato.snuppsdroid.R;

public class SuggestedShelvesAdapter$SuggestedShelfHeaderBinder$ViewHolder_ViewBinding implements Unbinder {
  private SuggestedShelvesAdapter.SuggestedShelfHeaderBinder.ViewHolder target;

  @UiThread
  public SuggestedShelvesAdapter$SuggestedShelfHeaderBinder$ViewHolder_ViewBinding(SuggestedShelvesAdapter.SuggestedShelfHeaderBinder.ViewHolder target,
      View source) {
    this.target = target;

    target.header = Utils.findRequiredViewAsType(source, R.id.section_header, "field 'header'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SuggestedShelvesAdapter.SuggestedShelfHeaderBinder.ViewHolder target = this.target;
    // A second unbind throws because the first one set target to null; overrides must call this
    // version, as CallSuper requires.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.header = null;
  }
}

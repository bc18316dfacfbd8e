/*
 * Fills the four bar fields of a BarsViewHolder from a source view and clears them on unbind.
 * Every lookup is optional, so one binder serves layouts that have only some of the bars.
 */
package com.valdato.snuppsdroid.viewholder;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.widget.ValdatoToolbar;

public class BarsViewHolder_ViewBinding implements Unbinder {
  private BarsViewHolder target;

  @UiThread
  public BarsViewHolder_ViewBinding(BarsViewHolder target, View source) {
    this.target = target;

    // An optional lookup leaves the field null when the id is absent, but still checks the type of
    // any view it finds.
    target.coordinatorLayout = Utils.findOptionalViewAsType(source, R.id.coordinator_layout, "field 'coordinatorLayout'", CoordinatorLayout.class);
    target.appBarLayout = Utils.findOptionalViewAsType(source, R.id.appbar, "field 'appBarLayout'", AppBarLayout.class);
    target.collapsingToolbarLayout = Utils.findOptionalViewAsType(source, R.id.collapsing_toolbar, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.toolbar = Utils.findOptionalViewAsType(source, R.id.toolbar, "field 'toolbar'", ValdatoToolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BarsViewHolder target = this.target;
    // Unbind runs only once; the target reference is dropped before its fields are nulled, so a
    // repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.coordinatorLayout = null;
    target.appBarLayout = null;
    target.collapsingToolbarLayout = null;
    target.toolbar = null;
  }
}

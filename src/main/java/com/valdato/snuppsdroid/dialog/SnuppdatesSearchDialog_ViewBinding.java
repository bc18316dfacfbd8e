/*
 * Wires SnuppdatesSearchDialog's tab layout, view pager and search field to the inflated view,
 * leaving the base dialog's fields to the parent binding. SnuppdatesSearchDialog's onCreateView
 * triggers this through ButterKnife.bind. All three lookups are required, so each id must exist in
 * the layout. unbind throws if the bindings were already cleared, and nulls the three fields
 * before the parent unbinds its own.
 */
package com.valdato.snuppsdroid.dialog;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.valdato.snuppsdroid.R;

public class SnuppdatesSearchDialog_ViewBinding extends ValdatoDialog_ViewBinding {
  private SnuppdatesSearchDialog target;

  @UiThread
  public SnuppdatesSearchDialog_ViewBinding(SnuppdatesSearchDialog target, View source) {
    super(target, source);

    this.target = target;

    target.tabs = Utils.findRequiredViewAsType(source, R.id.sliding_tabs, "field 'tabs'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.search, "field 'mEditText'", EditText.class);
  }

  @Override
  public void unbind() {
    SnuppdatesSearchDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabs = null;
    target.viewPager = null;
    target.mEditText = null;

    super.unbind();
  }
}

/*
 * Connects a GeneralSearchFragment to its view pager and tab layout. The constructor finds both by
 * id in the source view and assigns them to the fragment's fields. unbind() sets them to null so
 * the fragment holds no views afterwards.
 */
package com.valdato.snuppsdroid.presentation.search;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.valdato.snuppsdroid.R;

public class GeneralSearchFragment_ViewBinding implements Unbinder {
  private GeneralSearchFragment target;

  @UiThread
  public GeneralSearchFragment_ViewBinding(GeneralSearchFragment target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.search_tab, "field 'tabLayout'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GeneralSearchFragment target = this.target;
    // Only one unbind() is allowed per binding, and a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.tabLayout = null;
  }
}

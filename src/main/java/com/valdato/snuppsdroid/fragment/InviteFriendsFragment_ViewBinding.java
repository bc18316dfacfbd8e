/*
 * Binds the invite screen's views: the constructor finds the app bar, pager and tab strip in the
 * given root and stores them in the fragment's fields, and unbind nulls those fields and the
 * target.
 */
package com.valdato.snuppsdroid.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.valdato.snuppsdroid.R;

public class InviteFriendsFragment_ViewBinding implements Unbinder {
  private InviteFriendsFragment target;

  @UiThread
  public InviteFriendsFragment_ViewBinding(InviteFriendsFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent from the layout, and its error names the
    // field from the quoted text.
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.slidingTabs = Utils.findRequiredViewAsType(source, R.id.sliding_tabs, "field 'slidingTabs'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteFriendsFragment target = this.target;
    // A second unbind is an error, since the first has already dropped the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appbar = null;
    target.viewpager = null;
    target.slidingTabs = null;
  }
}

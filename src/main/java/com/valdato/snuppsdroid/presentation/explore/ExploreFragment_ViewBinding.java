/*
 * Wires an ExploreFragment's view fields to the views inside a given root view, and later clears
 * them. The constructor looks up each view by id, and Utils fails if a view is missing or has the
 * wrong type. It also attaches a debounced click listener to the avatar. unbind reverses this and
 * works only once, since a second call throws.
 */
package com.valdato.snuppsdroid.presentation.explore;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.widget.RoundImageView;
import com.valdato.snuppsdroid.widget.SearchBarLayout;

public class ExploreFragment_ViewBinding implements Unbinder {
  private ExploreFragment target;

  /**
   * Keeps the avatar view so unbind can still detach its click listener after the fragment's
   * userAvatar field has been nulled.
   */
  private View view7f080509;

  @UiThread
  public ExploreFragment_ViewBinding(final ExploreFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.user_avatar, "field 'userAvatar' and method 'onUserAvatarClicked'");
    target.userAvatar = Utils.castView(view, R.id.user_avatar, "field 'userAvatar'", RoundImageView.class);
    view7f080509 = view;
    // The debouncing listener suppresses rapid repeated taps and forwards each accepted click to
    // onUserAvatarClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUserAvatarClicked();
      }
    });
    target.searchBar = Utils.findRequiredViewAsType(source, R.id.search_bar, "field 'searchBar'", SearchBarLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.explore_tab, "field 'tabLayout'", TabLayout.class);
    target.headerContainer = Utils.findRequiredViewAsType(source, R.id.header_container, "field 'headerContainer'", AppBarLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExploreFragment target = this.target;
    // Reading target into a local and nulling the field before clearing anything makes a repeated
    // unbind fail fast instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userAvatar = null;
    target.searchBar = null;
    target.viewPager = null;
    target.tabLayout = null;
    target.headerContainer = null;

    // Removing the listener drops the anonymous class's reference to the fragment, so the avatar
    // view no longer calls back into it.
    view7f080509.setOnClickListener(null);
    view7f080509 = null;
  }
}

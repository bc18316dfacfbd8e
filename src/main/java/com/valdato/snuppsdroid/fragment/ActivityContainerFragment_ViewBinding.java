/*
 * Binds the fragment's five view fields by id, fails fast when a required view is missing or has
 * the wrong type, and routes avatar clicks to onUserAvatarClick. unbind nulls those fields and
 * detaches the click listener.
 */
package com.valdato.snuppsdroid.fragment;

import android.view.View;
import android.widget.TextView;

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

public class ActivityContainerFragment_ViewBinding implements Unbinder {
  private ActivityContainerFragment target;

  /**
   * Keeps the avatar view so unbind can remove its click listener.
   */
  private View viewbfe;

  @UiThread
  public ActivityContainerFragment_ViewBinding(final ActivityContainerFragment target,
      View source) {
    this.target = target;

    View view;
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.sliding_tabs, "field 'tabLayout'", TabLayout.class);
    target.titleToolbar = Utils.findRequiredViewAsType(source, R.id.title_toolbar, "field 'titleToolbar'", TextView.class);
    view = Utils.findRequiredView(source, R.id.user_avatar, "field 'userAvatar' and method 'onUserAvatarClick'");
    target.userAvatar = Utils.castView(view, R.id.user_avatar, "field 'userAvatar'", RoundImageView.class);
    viewbfe = view;
    // A debouncing listener drops rapid repeat taps before calling the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUserAvatarClick();
      }
    });
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appBarLayout'", AppBarLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityContainerFragment target = this.target;
    // Unbinding a second time throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.tabLayout = null;
    target.titleToolbar = null;
    target.userAvatar = null;
    target.appBarLayout = null;

    viewbfe.setOnClickListener(null);
    viewbfe = null;
  }
}

/*
 * Binds the wows fragment's swipe-to-refresh layout from the given root into its field, and unbind
 * nulls that field and the target so the old view tree is not held.
 */
package com.valdato.snuppsdroid.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdato.snuppsdroid.R;

public class ProfileWowsFragment_ViewBinding implements Unbinder {
  private ProfileWowsFragment target;

  @UiThread
  public ProfileWowsFragment_ViewBinding(ProfileWowsFragment target, View source) {
    this.target = target;

    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileWowsFragment target = this.target;
    // Unbinding twice throws, as the first call already nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
  }
}

/*
 * Wires InviteFacebookFriendsFragment's two buttons to its click methods: the connect action to
 * onFacebookConnect and the empty-state button to onFbInvite. No fields are assigned here; the
 * clicked views are kept only so unbind can detach their listeners before the base binding is
 * cleared.
 */
package com.valdato.snuppsdroid.fragment;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdato.snuppsdroid.R;

public class InviteFacebookFriendsFragment_ViewBinding extends BaseInviteFriendsFragment_ViewBinding {
  private InviteFacebookFriendsFragment target;

  private View actionSocialConnectView;
  private View emptyStateButtonView;

  @UiThread
  public InviteFacebookFriendsFragment_ViewBinding(final InviteFacebookFriendsFragment target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // The view is required but only used for its click listener, as the message names a method,
    // not a field.
    view = Utils.findRequiredView(source, R.id.action_social_connect, "method 'onFacebookConnect'");
    actionSocialConnectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFacebookConnect();
      }
    });
    view = Utils.findRequiredView(source, R.id.empty_state_button, "method 'onFbInvite'");
    emptyStateButtonView = view;
    // The debounced listener keeps a rapid double tap from starting two invite-link requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFbInvite();
      }
    });
  }

  @Override
  public void unbind() {
    InviteFacebookFriendsFragment t = this.target;
    // A second unbind throws instead of detaching listeners from views that are already null.
    if (t == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    actionSocialConnectView.setOnClickListener(null);
    actionSocialConnectView = null;
    emptyStateButtonView.setOnClickListener(null);
    emptyStateButtonView = null;

    super.unbind();
  }
}

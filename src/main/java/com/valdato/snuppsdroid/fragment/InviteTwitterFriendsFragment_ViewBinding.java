/*
 * Adds the Twitter page's connect-button binding on top of the base invite bindings. A click on
 * action_social_connect calls onConnectTwitter through ButterKnife's debouncing listener, which
 * ignores rapid repeat taps. Unbinding clears this listener and then the base bindings.
 */
package com.valdato.snuppsdroid.fragment;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdato.snuppsdroid.R;

public class InviteTwitterFriendsFragment_ViewBinding extends BaseInviteFriendsFragment_ViewBinding {
  private InviteTwitterFriendsFragment target;

  private View actionSocialConnectView;

  @UiThread
  public InviteTwitterFriendsFragment_ViewBinding(final InviteTwitterFriendsFragment target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.action_social_connect, "method 'onConnectTwitter'");
    actionSocialConnectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConnectTwitter();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws, because target is cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Detaching the listener keeps the button from holding a reference to the fragment.
    actionSocialConnectView.setOnClickListener(null);
    actionSocialConnectView = null;

    super.unbind();
  }
}

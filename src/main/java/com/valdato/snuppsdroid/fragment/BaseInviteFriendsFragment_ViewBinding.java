/*
 * Binds BaseInviteFriendsFragment's eight view fields to views in the inflated layout and clears
 * them again on unbind. Each view is required: ButterKnife's findRequiredViewAsType throws if the
 * id is missing or has the wrong type, so the layout must contain all eight.
 */
package com.valdato.snuppsdroid.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.ui.TitledImageButton;

public class BaseInviteFriendsFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind() so that a second unbind can be detected.
   */
  private BaseInviteFriendsFragment target;

  @UiThread
  public BaseInviteFriendsFragment_ViewBinding(BaseInviteFriendsFragment target, View source) {
    this.target = target;

    // The description string names the field in the exception ButterKnife raises when the view is
    // missing or has another type.
    target.titleConnect = Utils.findRequiredViewAsType(source, R.id.title_social_connect, "field 'titleConnect'", TextView.class);
    target.subtitleConnect = Utils.findRequiredViewAsType(source, R.id.subtitle_social_connect, "field 'subtitleConnect'", TextView.class);
    target.actionSocialConnect = Utils.findRequiredViewAsType(source, R.id.action_social_connect, "field 'actionSocialConnect'", TitledImageButton.class);
    target.connectContainer = Utils.findRequiredViewAsType(source, R.id.permission_container, "field 'connectContainer'", LinearLayout.class);
    target.emptyStateTitle = Utils.findRequiredViewAsType(source, R.id.empty_state_title, "field 'emptyStateTitle'", TextView.class);
    target.emptyStateMessage = Utils.findRequiredViewAsType(source, R.id.empty_state_message, "field 'emptyStateMessage'", TextView.class);
    target.emptyStateButton = Utils.findRequiredViewAsType(source, R.id.empty_state_button, "field 'emptyStateButton'", TitledImageButton.class);
    target.emptyStateContainer = Utils.findRequiredViewAsType(source, R.id.empty_state, "field 'emptyStateContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseInviteFriendsFragment target = this.target;
    // A second unbind() throws instead of running silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field leaves the fragment holding no views after its view is destroyed.
    target.titleConnect = null;
    target.subtitleConnect = null;
    target.actionSocialConnect = null;
    target.connectContainer = null;
    target.emptyStateTitle = null;
    target.emptyStateMessage = null;
    target.emptyStateButton = null;
    target.emptyStateContainer = null;
  }
}

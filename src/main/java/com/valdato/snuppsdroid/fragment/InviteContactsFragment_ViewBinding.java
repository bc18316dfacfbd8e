/*
 * Binds InviteContactsFragment's view fields from the inflated layout and wires its two connect
 * buttons to onConnectContact. The base binding runs first, then each field is looked up as a
 * required view of the expected type. unbind reverses this: it clears the fragment fields and
 * click listeners, then lets the base class clear its own.
 */
package com.valdato.snuppsdroid.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.ui.TitledImageButton;

public class InviteContactsFragment_ViewBinding extends BaseInviteFriendsFragment_ViewBinding {
  /**
   * Non-null between construction and unbind; unbind uses null as the marker that bindings are
   * already gone.
   */
  private InviteContactsFragment target;

  /**
   * Both clickable views are kept here so their listeners can be detached in unbind.
   */
  private View actionSocialConnectView;
  private View emptyStateButtonView;

  @UiThread
  public InviteContactsFragment_ViewBinding(final InviteContactsFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, so a layout
    // change surfaces at bind time.
    target.titleConnect = Utils.findRequiredViewAsType(source, R.id.title_social_connect, "field 'titleConnect'", TextView.class);
    target.subtitleConnect = Utils.findRequiredViewAsType(source, R.id.subtitle_social_connect, "field 'subtitleConnect'", TextView.class);
    view = Utils.findRequiredView(source, R.id.action_social_connect, "field 'actionSocialConnect' and method 'onConnectContact'");
    target.actionSocialConnect = Utils.castView(view, R.id.action_social_connect, "field 'actionSocialConnect'", TitledImageButton.class);
    actionSocialConnectView = view;
    // The debouncing listener drops clicks that follow too closely, so a double tap does not send
    // two permission requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConnectContact();
      }
    });
    target.permissionContainer = Utils.findRequiredViewAsType(source, R.id.permission_container, "field 'permissionContainer'", LinearLayout.class);
    target.emptyStateTitle = Utils.findRequiredViewAsType(source, R.id.empty_state_title, "field 'emptyStateTitle'", TextView.class);
    target.emptyStateMessage = Utils.findRequiredViewAsType(source, R.id.empty_state_message, "field 'emptyStateMessage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.empty_state_button, "field 'emptyStateButton' and method 'onConnectContact'");
    target.emptyStateButton = Utils.castView(view, R.id.empty_state_button, "field 'emptyStateButton'", TitledImageButton.class);
    emptyStateButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConnectContact();
      }
    });
    target.emptyStateContainer = Utils.findRequiredViewAsType(source, R.id.empty_state, "field 'emptyStateContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    InviteContactsFragment t = this.target;
    // A second unbind call fails loudly instead of nulling fields twice.
    if (t == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    t.titleConnect = null;
    t.subtitleConnect = null;
    t.actionSocialConnect = null;
    t.permissionContainer = null;
    t.emptyStateTitle = null;
    t.emptyStateMessage = null;
    t.emptyStateButton = null;
    t.emptyStateContainer = null;

    // Detaching the listeners drops the anonymous classes' reference to the fragment held by the
    // views.
    actionSocialConnectView.setOnClickListener(null);
    actionSocialConnectView = null;
    emptyStateButtonView.setOnClickListener(null);
    emptyStateButtonView = null;

    // The base binding is cleared last, after this subclass's own fields.
    super.unbind();
  }
}

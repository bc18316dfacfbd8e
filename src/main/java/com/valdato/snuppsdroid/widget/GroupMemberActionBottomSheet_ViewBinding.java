/*
 * Wires GroupMemberActionBottomSheet's annotated fields and click handlers. It finds each view by
 * id in the source view, casts it and assigns it to the target's field. For the six clickable
 * views it installs a debouncing listener that calls the matching handler method. References to
 * those clickable views are kept so unbind can detach the listeners, and unbind can run only once.
 */
package com.valdato.snuppsdroid.widget;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.ui.TitledImageButton;

public class GroupMemberActionBottomSheet_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which uses it as its already-unbound marker.
   */
  private GroupMemberActionBottomSheet target;

  /**
   * Kept only so unbind can remove the click listener. The other clickable-view fields serve the
   * same purpose.
   */
  private View userCardAvatarView;

  private View actionViewProfileView;

  private View actionCancelView;

  private View actionMakeAdminView;

  private View actionRemovePrivilegesView;

  private View actionRemoveFromGroupView;

  @UiThread
  public GroupMemberActionBottomSheet_ViewBinding(GroupMemberActionBottomSheet target) {
    // Uses the target itself as the root in which views are searched.
    this(target, target);
  }

  @UiThread
  public GroupMemberActionBottomSheet_ViewBinding(final GroupMemberActionBottomSheet target,
      View source) {
    this.target = target;

    View view;
    // Throws if the id is missing. The description names the field and method for the error
    // message.
    view = Utils.findRequiredView(source, R.id.user_card_avatar, "field 'userCardAvatar' and method 'onUserClicked'");
    target.userCardAvatar = Utils.castView(view, R.id.user_card_avatar, "field 'userCardAvatar'", RoundImageView.class);
    userCardAvatarView = view;
    // The debouncing listener filters rapid repeat clicks before calling the handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onUserClicked(clicked);
      }
    });
    // Name, subtitle and follow button get no listener here, so no view reference is kept for
    // them.
    target.userCardName = Utils.findRequiredViewAsType(source, R.id.user_card_name, "field 'userCardName'", TextView.class);
    target.userCardSubtitle = Utils.findRequiredViewAsType(source, R.id.user_card_stats, "field 'userCardSubtitle'", TextView.class);
    target.userCardFollowButton = Utils.findRequiredViewAsType(source, R.id.user_card_follow_button, "field 'userCardFollowButton'", FollowButton.class);
    view = Utils.findRequiredView(source, R.id.action_view_profile, "field 'actionViewProfile' and method 'onUserClicked'");
    target.actionViewProfile = Utils.castView(view, R.id.action_view_profile, "field 'actionViewProfile'", TitledImageButton.class);
    actionViewProfileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onUserClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.action_cancel, "field 'actionCancel' and method 'onCancel'");
    target.actionCancel = Utils.castView(view, R.id.action_cancel, "field 'actionCancel'", Button.class);
    actionCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onCancel(clicked);
      }
    });
    // Make-admin and remove-privileges both route to onAdminAlternation, which ignores the clicked
    // view.
    view = Utils.findRequiredView(source, R.id.action_make_admin, "field 'actionMakeAdmin' and method 'onAdminAlternation'");
    target.actionMakeAdmin = Utils.castView(view, R.id.action_make_admin, "field 'actionMakeAdmin'", TitledImageButton.class);
    actionMakeAdminView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onAdminAlternation();
      }
    });
    view = Utils.findRequiredView(source, R.id.action_remove_privileges, "field 'actionRemovePrivileges' and method 'onAdminAlternation'");
    target.actionRemovePrivileges = Utils.castView(view, R.id.action_remove_privileges, "field 'actionRemovePrivileges'", TitledImageButton.class);
    actionRemovePrivilegesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onAdminAlternation();
      }
    });
    view = Utils.findRequiredView(source, R.id.action_remove_from_group, "field 'actionRemoveFromGroup' and method 'onRemoveGroup'");
    target.actionRemoveFromGroup = Utils.castView(view, R.id.action_remove_from_group, "field 'actionRemoveFromGroup'", TitledImageButton.class);
    actionRemoveFromGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onRemoveGroup();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupMemberActionBottomSheet target = this.target;
    // A second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding counts as released from this point on.
    this.target = null;

    target.userCardAvatar = null;
    target.userCardName = null;
    target.userCardSubtitle = null;
    target.userCardFollowButton = null;
    target.actionViewProfile = null;
    target.actionCancel = null;
    target.actionMakeAdmin = null;
    target.actionRemovePrivileges = null;
    target.actionRemoveFromGroup = null;

    // Detaching the listeners stops the views from keeping the target reachable through the
    // anonymous listener classes.
    userCardAvatarView.setOnClickListener(null);
    userCardAvatarView = null;
    actionViewProfileView.setOnClickListener(null);
    actionViewProfileView = null;
    actionCancelView.setOnClickListener(null);
    actionCancelView = null;
    actionMakeAdminView.setOnClickListener(null);
    actionMakeAdminView = null;
    actionRemovePrivilegesView.setOnClickListener(null);
    actionRemovePrivilegesView = null;
    actionRemoveFromGroupView.setOnClickListener(null);
    actionRemoveFromGroupView = null;
  }
}

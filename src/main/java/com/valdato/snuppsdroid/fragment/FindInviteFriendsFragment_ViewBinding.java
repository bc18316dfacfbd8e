/*
 * Implements ButterKnife's Unbinder for FindInviteFriendsFragment, connecting its view fields and
 * click methods to the inflated layout. The constructor finds each view by id, fails if it is
 * missing or of the wrong type, and stores it on the target. It keeps the clickable views so
 * unbind can remove their listeners. Clicks go through DebouncingOnClickListener to onCloseSearch,
 * onActionClear or onButtonClick. unbind sets every field and listener to null and can run only
 * once.
 */
package com.valdato.snuppsdroid.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.ui.TitledImageButton;
import com.valdato.snuppsdroid.widget.BaseRecyclerView;

public class FindInviteFriendsFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; null means the bindings are already released.
   */
  private FindInviteFriendsFragment target;

  /**
   * The views that get listeners are kept so unbind can remove those listeners.
   */
  private View actionBackView;

  private View actionClearView;

  private View actionInviteEmailView;

  private View actionInviteMessageView;

  private View actionShareProfileView;

  private View viewAllView;

  @UiThread
  public FindInviteFriendsFragment_ViewBinding(final FindInviteFriendsFragment target,
      View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", BaseRecyclerView.class);
    target.toolbarSearch = Utils.findRequiredViewAsType(source, R.id.toolbar_search, "field 'toolbarSearch'", EditText.class);
    View view;
    // The view is fetched untyped first, so the same view can be cast into the field and also
    // receive the click listener.
    view = Utils.findRequiredView(source, R.id.left_icon_search_bar, "field 'actionBack' and method 'onCloseSearch'");
    target.actionBack = Utils.castView(view, R.id.left_icon_search_bar, "field 'actionBack'", ImageView.class);
    actionBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseSearch();
      }
    });
    view = Utils.findRequiredView(source, R.id.right_icon_search_bar, "field 'actionClear' and method 'onActionClear'");
    target.actionClear = Utils.castView(view, R.id.right_icon_search_bar, "field 'actionClear'", ImageView.class);
    actionClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onActionClear();
      }
    });
    view = Utils.findRequiredView(source, R.id.action_invite_email, "field 'actionInviteEmail' and method 'onButtonClick'");
    target.actionInviteEmail = Utils.castView(view, R.id.action_invite_email, "field 'actionInviteEmail'", TitledImageButton.class);
    actionInviteEmailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onButtonClick receives the clicked view and switches on its id, so four buttons share
        // this method.
        target.onButtonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.action_invite_message, "field 'actionInviteMessage' and method 'onButtonClick'");
    target.actionInviteMessage = Utils.castView(view, R.id.action_invite_message, "field 'actionInviteMessage'", TitledImageButton.class);
    actionInviteMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.action_share_profile, "field 'actionShareProfile' and method 'onButtonClick'");
    target.actionShareProfile = Utils.castView(view, R.id.action_share_profile, "field 'actionShareProfile'", TitledImageButton.class);
    actionShareProfileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick(p0);
      }
    });
    target.searchRecyclerView = Utils.findRequiredViewAsType(source, R.id.search_recycler_view, "field 'searchRecyclerView'", BaseRecyclerView.class);
    target.associationContainer = Utils.findRequiredViewAsType(source, R.id.association_container, "field 'associationContainer'", LinearLayout.class);
    target.searchEmptyView = Utils.findRequiredView(source, R.id.empty_state, "field 'searchEmptyView'");
    target.subheaderName = Utils.findRequiredViewAsType(source, R.id.subheader_name, "field 'subheaderName'", TextView.class);
    target.sectionLayout = Utils.findRequiredView(source, R.id.section_layout, "field 'sectionLayout'");
    target.emptyStateMessageTextView = Utils.findRequiredViewAsType(source, R.id.empty_state_message, "field 'emptyStateMessageTextView'", TextView.class);
    // action_viewall has no field, only a click handler.
    view = Utils.findRequiredView(source, R.id.action_viewall, "method 'onButtonClick'");
    viewAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FindInviteFriendsFragment target = this.target;
    // A second call throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.toolbarSearch = null;
    target.actionBack = null;
    target.actionClear = null;
    target.actionInviteEmail = null;
    target.actionInviteMessage = null;
    target.actionShareProfile = null;
    target.searchRecyclerView = null;
    target.associationContainer = null;
    target.searchEmptyView = null;
    target.subheaderName = null;
    target.sectionLayout = null;
    target.emptyStateMessageTextView = null;

    // Removing each listener stops the views from referring to the fragment after unbinding.
    actionBackView.setOnClickListener(null);
    actionBackView = null;
    actionClearView.setOnClickListener(null);
    actionClearView = null;
    actionInviteEmailView.setOnClickListener(null);
    actionInviteEmailView = null;
    actionInviteMessageView.setOnClickListener(null);
    actionInviteMessageView = null;
    actionShareProfileView.setOnClickListener(null);
    actionShareProfileView = null;
    viewAllView.setOnClickListener(null);
    viewAllView = null;
  }
}

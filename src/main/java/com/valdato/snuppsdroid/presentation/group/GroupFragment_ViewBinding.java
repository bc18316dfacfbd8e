/*
 * Connects a GroupFragment to the views of its inflated layout: the constructor looks up each
 * required view by id, stores it in the matching fragment field, and attaches debounced click
 * listeners. These listeners forward taps on the member count, join button, settings button and
 * discover button to fragment methods. The four clicked views are also kept here so that unbind
 * can detach their listeners. Construction is marked for the UI thread, and unbind may run only
 * once; after it, the fragment fields and the stored views are all null.
 */
package com.valdato.snuppsdroid.presentation.group;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.widget.BaseImageView;
import com.valdato.snuppsdroid.widget.BaseRecyclerView;
import com.valdato.snuppsdroid.widget.ExpandableTextView;
import com.valdato.snuppsdroid.widget.FloatingActionButton;
import com.valdato.snuppsdroid.widget.JoinButton;
import com.valdato.snuppsdroid.widget.ValdatoToolbar;

public class GroupFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the bindings as already
   * released.
   */
  private GroupFragment target;

  /**
   * Raw view kept only so unbind can remove the click listener installed on it; the other three
   * View fields below serve the same purpose.
   */
  private View groupMembersView;

  private View joinButtonView;

  private View actionGroupSettingsView;

  private View discoverButtonView;

  @UiThread
  public GroupFragment_ViewBinding(final GroupFragment target, View source) {
    this.target = target;

    // A missing view or one of another type makes this call throw, and the quoted text names the
    // field in that error.
    target.groupTitle = Utils.findRequiredViewAsType(source, R.id.group_title, "field 'groupTitle'", TextView.class);
    View view;
    // Clickable views are found and cast in two steps because the same view is both stored in the
    // fragment field and given a listener, and the error text names both the field and the handler
    // method.
    view = Utils.findRequiredView(source, R.id.group_members, "field 'groupMembers' and method 'onGroupMemberCountClick'");
    target.groupMembers = Utils.castView(view, R.id.group_members, "field 'groupMembers'", TextView.class);
    groupMembersView = view;
    // Wrapping the handler in a debouncing listener keeps a rapid double tap from invoking it
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGroupMemberCountClick();
      }
    });
    target.trendingUserReyclerView = Utils.findRequiredViewAsType(source, R.id.trending_users_view, "field 'trendingUserReyclerView'", BaseRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.join_button, "field 'joinButton' and method 'onJoinClick'");
    target.joinButton = Utils.castView(view, R.id.join_button, "field 'joinButton'", JoinButton.class);
    joinButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onJoinClick();
      }
    });
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appBarLayout'", AppBarLayout.class);
    target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    view = Utils.findRequiredView(source, R.id.action_group_settings, "field 'actionGroupSettings' and method 'onActionGroupSettings'");
    target.actionGroupSettings = Utils.castView(view, R.id.action_group_settings, "field 'actionGroupSettings'", ImageButton.class);
    actionGroupSettingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike the member-count and join handlers, the settings and discover handlers receive
        // the tapped view as their argument.
        target.onActionGroupSettings(p0);
      }
    });
    target.groupDescription = Utils.findRequiredViewAsType(source, R.id.group_description, "field 'groupDescription'", ExpandableTextView.class);
    target.groupCoverView = Utils.findRequiredViewAsType(source, R.id.group_cover, "field 'groupCoverView'", BaseImageView.class);
    target.coverPlaceHolder = Utils.findRequiredViewAsType(source, R.id.cover_place_holder, "field 'coverPlaceHolder'", ImageView.class);
    target.emptyTitle = Utils.findRequiredViewAsType(source, R.id.empty_title, "field 'emptyTitle'", TextView.class);
    target.emptyMessage = Utils.findRequiredViewAsType(source, R.id.empty_message, "field 'emptyMessage'", TextView.class);
    target.groupHeaderComponents = Utils.findRequiredViewAsType(source, R.id.group_header_components, "field 'groupHeaderComponents'", LinearLayout.class);
    target.toolbarActionButton = Utils.findRequiredViewAsType(source, R.id.toolbar_action_button, "field 'toolbarActionButton'", ImageButton.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", LinearLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", ValdatoToolbar.class);
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinator_layout, "field 'coordinatorLayout'", CoordinatorLayout.class);
    target.groupPrivateIndicator = Utils.findRequiredViewAsType(source, R.id.group_private_indicator, "field 'groupPrivateIndicator'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.discover_button, "field 'discoverButton' and method 'onDiscoverButtonClicked'");
    target.discoverButton = Utils.castView(view, R.id.discover_button, "field 'discoverButton'", FloatingActionButton.class);
    discoverButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDiscoverButtonClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local and the field nulled before any cleanup, so a second unbind
    // call fails at the check below instead of touching the fragment again.
    GroupFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every bound field lets the old view hierarchy be released once the fragment's view
    // is destroyed, even while the fragment object itself is still held.
    target.groupTitle = null;
    target.groupMembers = null;
    target.trendingUserReyclerView = null;
    target.joinButton = null;
    target.appBarLayout = null;
    target.collapsingToolbarLayout = null;
    target.actionGroupSettings = null;
    target.groupDescription = null;
    target.groupCoverView = null;
    target.coverPlaceHolder = null;
    target.emptyTitle = null;
    target.emptyMessage = null;
    target.groupHeaderComponents = null;
    target.toolbarActionButton = null;
    target.content = null;
    target.toolbar = null;
    target.coordinatorLayout = null;
    target.groupPrivateIndicator = null;
    target.discoverButton = null;

    // Listeners are removed before the stored views are dropped, so none of the four views keeps a
    // reference back to the fragment through its anonymous listener.
    groupMembersView.setOnClickListener(null);
    groupMembersView = null;
    joinButtonView.setOnClickListener(null);
    joinButtonView = null;
    actionGroupSettingsView.setOnClickListener(null);
    actionGroupSettingsView = null;
    discoverButtonView.setOnClickListener(null);
    discoverButtonView = null;
  }
}

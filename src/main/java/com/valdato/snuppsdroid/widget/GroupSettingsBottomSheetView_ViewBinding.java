/*
 * Wires GroupSettingsBottomSheetView's twelve bound fields to views in its layout and sends their
 * clicks and switch changes to its handler methods. For each id the constructor finds the view,
 * casts it into the target's field, keeps its own reference to it and attaches a listener. Clicks
 * go through debouncing listeners, and the two switches use checked-change listeners that pass on
 * the new state. unbind clears the target's fields, then removes every listener using the kept
 * references, and can succeed only once.
 */
package com.valdato.snuppsdroid.widget;

import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.ui.TitledImageButton;

public class GroupSettingsBottomSheetView_ViewBinding implements Unbinder {
  /**
   * The view being bound; null after unbind, which is how a second unbind is detected.
   */
  private GroupSettingsBottomSheetView target;

  /**
   * These twelve references exist only so unbind can remove each listener after the target's
   * fields are cleared.
   */
  private View hintNewPostNotificationView;

  private View actionNewPostNotificationView;

  private View newPostNotificationSwitchView;

  private View containerNewPostView;

  private View actionShowPostInNewsView;

  private View showPostInNewsSwitchView;

  private View containerShowPostInNewsView;

  private View actionEditGroupView;

  private View actionShareGroupView;

  private View actionReportGroupView;

  private View actionLeaveGroupView;

  private View actionCancelView;

  @UiThread
  public GroupSettingsBottomSheetView_ViewBinding(GroupSettingsBottomSheetView target) {
    // The sheet inflates its layout into itself, so it is both the target and the root for the
    // lookups.
    this(target, target);
  }

  @UiThread
  public GroupSettingsBottomSheetView_ViewBinding(final GroupSettingsBottomSheetView target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent. The message names both the field and the
    // handler method that needed it.
    view = Utils.findRequiredView(source, R.id.hint_new_post_notification, "field 'hintNewPostNotification' and method 'onNewPostNotificationHintClicked'");
    // castView fails with the same naming if the view is not a CardView.
    target.hintNewPostNotification = Utils.castView(view, R.id.hint_new_post_notification, "field 'hintNewPostNotification'", CardView.class);
    hintNewPostNotificationView = view;
    // DebouncingOnClickListener drops clicks arriving in quick succession and calls doClick for
    // the rest.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNewPostNotificationHintClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.action_new_post_notification, "field 'actionNewPostNotification' and method 'onNewPostNotification'");
    target.actionNewPostNotification = Utils.castView(view, R.id.action_new_post_notification, "field 'actionNewPostNotification'", TitledImageButton.class);
    actionNewPostNotificationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The no-argument handler toggles the switch, so a row tap ends up in the boolean handler
        // as well.
        target.onNewPostNotification();
      }
    });
    // The switch takes a checked-change listener, not a click listener, so programmatic setChecked
    // calls reach the handler too.
    view = Utils.findRequiredView(source, R.id.new_post_notification_switch, "field 'newPostNotificationSwitch' and method 'onNewPostNotification'");
    target.newPostNotificationSwitch = Utils.castView(view, R.id.new_post_notification_switch, "field 'newPostNotificationSwitch'", SwitchCompat.class);
    newPostNotificationSwitchView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // p1 is the switch's new checked state, passed to the boolean overload.
        target.onNewPostNotification(p1);
      }
    });
    // Container and action row share the same handler, so a tap on either toggles the switch.
    view = Utils.findRequiredView(source, R.id.container_action_new_post, "field 'containerNewPost' and method 'onNewPostNotification'");
    target.containerNewPost = Utils.castView(view, R.id.container_action_new_post, "field 'containerNewPost'", ConstraintLayout.class);
    containerNewPostView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNewPostNotification();
      }
    });
    // Same pattern as the new-post row: the action, switch and container for showing posts in
    // news.
    view = Utils.findRequiredView(source, R.id.action_show_post_in_news, "field 'actionShowPostInNews' and method 'onShowPostInNews'");
    target.actionShowPostInNews = Utils.castView(view, R.id.action_show_post_in_news, "field 'actionShowPostInNews'", TitledImageButton.class);
    actionShowPostInNewsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShowPostInNews();
      }
    });
    view = Utils.findRequiredView(source, R.id.show_post_in_news_switch, "field 'showPostInNewsSwitch' and method 'onShowPostInNews'");
    target.showPostInNewsSwitch = Utils.castView(view, R.id.show_post_in_news_switch, "field 'showPostInNewsSwitch'", SwitchCompat.class);
    showPostInNewsSwitchView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // Forwards the new state of the show-posts switch.
        target.onShowPostInNews(p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.container_show_post_in_news, "field 'containerShowPostInNews' and method 'onShowPostInNews'");
    target.containerShowPostInNews = Utils.castView(view, R.id.container_show_post_in_news, "field 'containerShowPostInNews'", ConstraintLayout.class);
    containerShowPostInNewsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShowPostInNews();
      }
    });
    // The remaining five actions each map one view to one no-argument handler.
    view = Utils.findRequiredView(source, R.id.action_edit_group, "field 'actionEditGroup' and method 'onEditGroup'");
    target.actionEditGroup = Utils.castView(view, R.id.action_edit_group, "field 'actionEditGroup'", TitledImageButton.class);
    actionEditGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditGroup();
      }
    });
    view = Utils.findRequiredView(source, R.id.action_share_group, "field 'actionShareGroup' and method 'onShareGroup'");
    target.actionShareGroup = Utils.castView(view, R.id.action_share_group, "field 'actionShareGroup'", TitledImageButton.class);
    actionShareGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareGroup();
      }
    });
    view = Utils.findRequiredView(source, R.id.action_report_group, "field 'actionReportGroup' and method 'onReportGroup'");
    target.actionReportGroup = Utils.castView(view, R.id.action_report_group, "field 'actionReportGroup'", TitledImageButton.class);
    actionReportGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReportGroup();
      }
    });
    view = Utils.findRequiredView(source, R.id.action_leave_group, "field 'actionLeaveGroup' and method 'onLeaveGroup'");
    target.actionLeaveGroup = Utils.castView(view, R.id.action_leave_group, "field 'actionLeaveGroup'", TitledImageButton.class);
    actionLeaveGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLeaveGroup();
      }
    });
    // The cancel button is a plain Button, unlike the TitledImageButton actions.
    view = Utils.findRequiredView(source, R.id.action_cancel, "field 'actionCancel' and method 'onCancel'");
    target.actionCancel = Utils.castView(view, R.id.action_cancel, "field 'actionCancel'", Button.class);
    actionCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupSettingsBottomSheetView target = this.target;
    // A second unbind throws instead of clearing already-cleared state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields leaves the views' listeners in place, so the kept references are needed
    // below.
    target.hintNewPostNotification = null;
    target.actionNewPostNotification = null;
    target.newPostNotificationSwitch = null;
    target.containerNewPost = null;
    target.actionShowPostInNews = null;
    target.showPostInNewsSwitch = null;
    target.containerShowPostInNews = null;
    target.actionEditGroup = null;
    target.actionShareGroup = null;
    target.actionReportGroup = null;
    target.actionLeaveGroup = null;
    target.actionCancel = null;

    // Removing each listener keeps the views from calling back into the sheet after unbind.
    hintNewPostNotificationView.setOnClickListener(null);
    hintNewPostNotificationView = null;
    actionNewPostNotificationView.setOnClickListener(null);
    actionNewPostNotificationView = null;
    ((CompoundButton) newPostNotificationSwitchView).setOnCheckedChangeListener(null);
    // Switch references are cleared with their checked-change listener, not a click listener.
    newPostNotificationSwitchView = null;
    containerNewPostView.setOnClickListener(null);
    containerNewPostView = null;
    actionShowPostInNewsView.setOnClickListener(null);
    actionShowPostInNewsView = null;
    ((CompoundButton) showPostInNewsSwitchView).setOnCheckedChangeListener(null);
    showPostInNewsSwitchView = null;
    containerShowPostInNewsView.setOnClickListener(null);
    containerShowPostInNewsView = null;
    actionEditGroupView.setOnClickListener(null);
    actionEditGroupView = null;
    actionShareGroupView.setOnClickListener(null);
    actionShareGroupView = null;
    actionReportGroupView.setOnClickListener(null);
    actionReportGroupView = null;
    actionLeaveGroupView.setOnClickListener(null);
    actionLeaveGroupView = null;
    actionCancelView.setOnClickListener(null);
    // After this line the binding refers to neither the sheet nor any of its views.
    actionCancelView = null;
  }
}

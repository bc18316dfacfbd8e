/*
 * Connects CreateGroupActivity's annotated fields and click handlers to its views. The constructor
 * looks up each view by id under the source view, stores it in the target's fields, and attaches
 * debounced click listeners that call onNavigation, onClose or onInvite. unbind reverses this by
 * clearing the fields and listeners, and may run only once.
 */
package com.valdato.snuppsdroid.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.valdato.snuppsdroid.R;

public class CreateGroupActivity_ViewBinding implements Unbinder {
  private CreateGroupActivity target;

  /**
   * The clickable views are kept so unbind can detach their listeners after the target's fields
   * are cleared.
   */
  private View actionNextView;
  private View actionCloseView;
  private View actionBackView;
  private View actionInviteView;

  @UiThread
  public CreateGroupActivity_ViewBinding(CreateGroupActivity target) {
    // Without an explicit root, views are looked up under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateGroupActivity_ViewBinding(final CreateGroupActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups fail at bind time when the id is missing from the layout or the view has
    // another type.
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.action_next, "field 'actionNext' and method 'onNavigation'");
    target.actionNext = Utils.castView(view, R.id.action_next, "field 'actionNext'", Button.class);
    actionNextView = view;
    // The click is debounced before it reaches the activity handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Next and back both call onNavigation, which switches on the clicked view's id.
        target.onNavigation(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.action_close, "field 'actionClose' and method 'onClose'");
    target.actionClose = Utils.castView(view, R.id.action_close, "field 'actionClose'", ImageButton.class);
    actionCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.action_back, "field 'actionBack' and method 'onNavigation'");
    target.actionBack = Utils.castView(view, R.id.action_back, "field 'actionBack'", ImageButton.class);
    actionBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNavigation(p0);
      }
    });
    target.activityTitle = Utils.findRequiredViewAsType(source, R.id.activity_title, "field 'activityTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.action_invite, "field 'actionInvite' and method 'onInvite'");
    target.actionInvite = Utils.castView(view, R.id.action_invite, "field 'actionInvite'", Button.class);
    actionInviteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInvite();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateGroupActivity target = this.target;
    // A cleared target marks an earlier unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appbar = null;
    target.container = null;
    target.actionNext = null;
    target.actionClose = null;
    target.actionBack = null;
    target.activityTitle = null;
    target.actionInvite = null;

    // Removing the listeners stops the views from holding the activity through their click
    // callbacks.
    actionNextView.setOnClickListener(null);
    actionNextView = null;
    actionCloseView.setOnClickListener(null);
    actionCloseView = null;
    actionBackView.setOnClickListener(null);
    actionBackView = null;
    actionInviteView.setOnClickListener(null);
    actionInviteView = null;
  }
}

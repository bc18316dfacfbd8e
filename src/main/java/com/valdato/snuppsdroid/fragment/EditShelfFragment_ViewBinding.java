/*
 * Connects three bottom-bar buttons (move, add and delete) to one handler, onBottomBarButtonClick,
 * through debounced click listeners. Each one passes the clicked view, so the handler can tell
 * which button was pressed. The same three views are also gathered into the fragment's
 * bottomButtons list. unbind clears the list and removes the listeners, and it may run only once.
 */
package com.valdato.snuppsdroid.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdato.snuppsdroid.R;

public class EditShelfFragment_ViewBinding implements Unbinder {
  private EditShelfFragment target;

  private View view7f0802e3;

  private View view7f08007b;

  private View view7f080140;

  @UiThread
  public EditShelfFragment_ViewBinding(EditShelfFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.move_item_shelf, "method 'onBottomBarButtonClick'");
    view7f0802e3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view itself is passed on. This is the only thing the shared handler can use
        // to tell move, add and delete apart.
        target.onBottomBarButtonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_item_shelf, "method 'onBottomBarButtonClick'");
    view7f08007b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBottomBarButtonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete_item_shelf, "method 'onBottomBarButtonClick'");
    view7f080140 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBottomBarButtonClick(p0);
      }
    });
    // Each button is looked up again by id for the list. listFilteringNull drops nulls, but
    // findRequiredView throws instead of returning null, so all three views end up in the list in
    // the order move, add, delete.
    target.bottomButtons = Utils.listFilteringNull(
        Utils.findRequiredView(source, R.id.move_item_shelf, "field 'bottomButtons'"), 
        Utils.findRequiredView(source, R.id.add_item_shelf, "field 'bottomButtons'"), 
        Utils.findRequiredView(source, R.id.delete_item_shelf, "field 'bottomButtons'"));
  }

  @Override
  @CallSuper
  public void unbind() {
    EditShelfFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // bottomButtons is the only target field here. The three button views are held only through
    // the list and the fields below.
    target.bottomButtons = null;

    view7f0802e3.setOnClickListener(null);
    view7f0802e3 = null;
    view7f08007b.setOnClickListener(null);
    view7f08007b = null;
    view7f080140.setOnClickListener(null);
    view7f080140 = null;
  }
}

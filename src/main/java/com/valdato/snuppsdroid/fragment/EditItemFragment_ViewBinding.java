/*
 * Connects EditItemFragment's three view fields to views found under the given root. Clicks on the
 * done view are routed to onClickDone through a debouncing listener. unbind clears the fields and
 * that click listener, and throws IllegalStateException if called twice.
 */
package com.valdato.snuppsdroid.fragment;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdato.snuppsdroid.R;

public class EditItemFragment_ViewBinding implements Unbinder {
  private EditItemFragment target;

  /**
   * Kept so unbind can detach the click listener from the same view it was set on.
   */
  private View view7f08002d;

  @UiThread
  public EditItemFragment_ViewBinding(final EditItemFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.action_done, "field 'doneButton' and method 'onClickDone'");
    target.doneButton = view;
    view7f08002d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDone();
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.overlayView = Utils.findRequiredView(source, R.id.overlay_view, "field 'overlayView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    EditItemFragment target = this.target;
    // The target is nulled first, so a second unbind call fails here rather than touching cleared
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.doneButton = null;
    target.progressBar = null;
    target.overlayView = null;

    view7f08002d.setOnClickListener(null);
    view7f08002d = null;
  }
}

/*
 * Connects the number picker view's title, cancel button and done button to fields of the target,
 * and routes the two buttons' clicks to the target's handlers. The constructor looks each view up
 * by id in the source view. unbind later clears those fields and the click listeners, and it may
 * run only once per binding.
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

public class EbayListingNumberPickerView_ViewBinding implements Unbinder {
  private EbayListingNumberPickerView target;

  private View actionCancelView;

  private View actionDoneView;

  @UiThread
  public EbayListingNumberPickerView_ViewBinding(EbayListingNumberPickerView target) {
    // The view itself serves as the root for the id lookups.
    this(target, target);
  }

  @UiThread
  public EbayListingNumberPickerView_ViewBinding(final EbayListingNumberPickerView target,
      View source) {
    this.target = target;

    View view;
    target.pickerTitle = Utils.findRequiredViewAsType(source, R.id.title_picker, "field 'pickerTitle'", TextView.class);
    // The button is looked up as a plain View first, so one reference can be cast into the field,
    // kept for unbind and given the listener. A missing id fails with an exception that names the
    // field and the method.
    view = Utils.findRequiredView(source, R.id.action_cancel, "field 'actionCancel' and method 'onCancelClick'");
    target.actionCancel = Utils.castView(view, R.id.action_cancel, "field 'actionCancel'", Button.class);
    actionCancelView = view;
    // The debouncing listener ignores further clicks until the main thread has finished handling
    // the current one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onCancelClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.action_done, "field 'actionDone' and method 'onDoneClick'");
    target.actionDone = Utils.castView(view, R.id.action_done, "field 'actionDone'", Button.class);
    actionDoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onDoneClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EbayListingNumberPickerView target = this.target;
    // Clearing target first makes a second unbind throw instead of touching views that were
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pickerTitle = null;
    target.actionCancel = null;
    target.actionDone = null;

    // Removing the listeners drops the anonymous classes' references to the target, so the buttons
    // no longer keep it reachable.
    actionCancelView.setOnClickListener(null);
    actionCancelView = null;
    actionDoneView.setOnClickListener(null);
    actionDoneView = null;
  }
}

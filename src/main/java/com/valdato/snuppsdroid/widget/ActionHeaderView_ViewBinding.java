/*
 * Wires an ActionHeaderView's titleTextView and actionButton fields to children found by id in a
 * source view, and routes button clicks to onButtonClick. unbind clears the fields and the
 * listener, and may run only once.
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

public class ActionHeaderView_ViewBinding implements Unbinder {
  private ActionHeaderView target;

  private View view2131230751;

  @UiThread
  public ActionHeaderView_ViewBinding(ActionHeaderView target) {
    // Searches the header itself for its children.
    this(target, target);
  }

  @UiThread
  public ActionHeaderView_ViewBinding(final ActionHeaderView target, View source) {
    this.target = target;

    View view;
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title_text_view, "field 'titleTextView'", TextView.class);
    // Required lookups throw if the id is absent, using the description to name the field.
    view = Utils.findRequiredView(source, R.id.action_button, "field 'actionButton' and method 'onButtonClick'");
    target.actionButton = Utils.castView(view, R.id.action_button, "field 'actionButton'", Button.class);
    view2131230751 = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so rapid taps reach
    // onButtonClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ActionHeaderView target = this.target;
    // target is nulled below, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTextView = null;
    target.actionButton = null;

    view2131230751.setOnClickListener(null);
    view2131230751 = null;
  }
}

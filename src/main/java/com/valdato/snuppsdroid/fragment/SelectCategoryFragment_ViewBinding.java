/*
 * Binds SelectCategoryFragment's optional done button and its onDone click, then releases them in
 * unbind. The view is looked up with findViewById, so a layout without action_done leaves
 * doneButton null and attaches no listener. unbind clears the field and, when a view was bound,
 * its listener; calling it a second time throws IllegalStateException.
 */
package com.valdato.snuppsdroid.fragment;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdato.snuppsdroid.R;

public class SelectCategoryFragment_ViewBinding implements Unbinder {
  private SelectCategoryFragment target;

  private View view7f08002d;

  @UiThread
  public SelectCategoryFragment_ViewBinding(final SelectCategoryFragment target, View source) {
    this.target = target;

    View view;
    view = source.findViewById(R.id.action_done);
    // castView passes a missing view through as null instead of failing.
    target.doneButton = Utils.castView(view, R.id.action_done, "field 'doneButton'", Button.class);
    if (view != null) {
      view7f08002d = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onDone();
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectCategoryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.doneButton = null;

    if (view7f08002d != null) {
      view7f08002d.setOnClickListener(null);
      view7f08002d = null;
    }
  }
}

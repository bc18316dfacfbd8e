/*
 * Attaches a DateHeaderViewHolder to the date text view in its header layout, and fails when that
 * view is missing or is not a TextView. unbind clears the field and the stored target, so a second
 * call throws IllegalStateException instead of passing silently.
 */
package com.valdato.snuppsdroid.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdato.snuppsdroid.R;

public class ActivityRecyclerAdapter$DateHeaderViewBinder$DateHeaderViewHolder_ViewBinding implements Unbinder {
  private ActivityRecyclerAdapter.DateHeaderViewBinder.DateHeaderViewHolder target;

  @UiThread
  public ActivityRecyclerAdapter$DateHeaderViewBinder$DateHeaderViewHolder_ViewBinding(
      ActivityRecyclerAdapter.DateHeaderViewBinder.DateHeaderViewHolder target, View source) {
    this.target = target;

    target.dateText = Utils.findRequiredViewAsType(source, R.id.date_text, "field 'dateText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityRecyclerAdapter.DateHeaderViewBinder.DateHeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dateText = null;
  }
}

/*
 * Binds ItemEditorActivity's sliding rating bar container by id under a root view and clears it on
 * unbind. The lookup throws if the id is missing or is not a SlidingRatingBarContainer.
 */
package com.valdato.snuppsdroid.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.widget.SlidingRatingBarContainer;

public class ItemEditorActivity_ViewBinding implements Unbinder {
  private ItemEditorActivity target;

  @UiThread
  public ItemEditorActivity_ViewBinding(ItemEditorActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ItemEditorActivity_ViewBinding(ItemEditorActivity target, View source) {
    this.target = target;

    target.slidingRatingBarContainer = Utils.findRequiredViewAsType(source, R.id.sliding_rating_bar_container, "field 'slidingRatingBarContainer'", SlidingRatingBarContainer.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ItemEditorActivity target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.slidingRatingBarContainer = null;
  }
}

/*
 * Binds and unbinds the container's slidingRatingBar field for ButterKnife. Binding looks up the
 * bar by its id in the source view and stores it in the target; unbind clears the field and the
 * stored target, so a second unbind throws.
 */
package com.valdato.snuppsdroid.widget;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdato.snuppsdroid.R;

public class SlidingRatingBarContainer_ViewBinding implements Unbinder {
  private SlidingRatingBarContainer target;

  @UiThread
  public SlidingRatingBarContainer_ViewBinding(SlidingRatingBarContainer target) {
    // Uses the container itself as the view in which the bar is looked up.
    this(target, target);
  }

  @UiThread
  public SlidingRatingBarContainer_ViewBinding(SlidingRatingBarContainer target, View source) {
    this.target = target;

    // ButterKnife throws if the view is missing or has another type; the field description string
    // is used in that error message.
    target.slidingRatingBar = Utils.findRequiredViewAsType(source, R.id.sliding_rating_bar, "field 'slidingRatingBar'", SlidingRatingBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SlidingRatingBarContainer target = this.target;
    // A null target means unbind already ran, so calling it twice fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.slidingRatingBar = null;
  }
}

/*
 * Sets the fragment's three empty-state view fields from the inflated layout, and clears them
 * again on unbind.
 */
package com.valdato.snuppsdroid.presentation.search;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.valdato.snuppsdroid.R;

public class SearchShelvesFragment_ViewBinding implements Unbinder {
  private SearchShelvesFragment target;

  @UiThread
  public SearchShelvesFragment_ViewBinding(SearchShelvesFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when an id is missing from the layout or the view has another
    // type, so the layout must contain all three ids.
    target.emptyStateContainer = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.empty_state_container, "field 'emptyStateContainer'", ConstraintLayout.class);
    target.emptyStateSubtitleTextView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.search_empty_state_subtitle, "field 'emptyStateSubtitleTextView'", TextView.class);
    target.emptyStateTitleTextView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.search_empty_state_title, "field 'emptyStateTitleTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchShelvesFragment target = this.target;
    // Unbinding works only once, because target is set to null right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyStateContainer = null;
    target.emptyStateSubtitleTextView = null;
    target.emptyStateTitleTextView = null;
  }
}

/*
 * Assigns the fragment's two empty-state fields to the views with matching ids under the given
 * root view, and nulls them again on unbind. findRequiredViewAsType fails if a view is absent or
 * has the wrong type. Unbinding drops the target first, so a second unbind throws instead of
 * passing silently.
 */
package com.valdato.snuppsdroid.presentation.search;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdato.snuppsdroid.R;

public final class SearchGroupsFragment_ViewBinding implements Unbinder {
  private SearchGroupsFragment target;

  @UiThread
  public SearchGroupsFragment_ViewBinding(SearchGroupsFragment target, View source) {
    this.target = target;

    // Both lookups run in the constructor, so the fields are set as soon as the fragment binds its
    // view.
    target.emptyStateContainer = Utils.findRequiredViewAsType(source, R.id.empty_state_container, "field 'emptyStateContainer'", ConstraintLayout.class);
    target.emptyStateSubtitleTextView = Utils.findRequiredViewAsType(source, R.id.search_empty_state_subtitle, "field 'emptyStateSubtitleTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    SearchGroupsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyStateContainer = null;
    target.emptyStateSubtitleTextView = null;
  }
}

/*
 * Looks up the three empty-state views of SearchUsersFragment by id and assigns them to its
 * fields, and clears them again on unbind. The lookup fails when a view is absent or has the wrong
 * type.
 */
package com.valdato.snuppsdroid.presentation.search;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.valdato.snuppsdroid.R;

public class SearchUsersFragment_ViewBinding implements Unbinder {
  private SearchUsersFragment target;

  @UiThread
  public SearchUsersFragment_ViewBinding(SearchUsersFragment target, View source) {
    this.target = target;

    target.emptyStateContainer = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.empty_state_container, "field 'emptyStateContainer'", ConstraintLayout.class);
    target.emptyStateSubtitleTextView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.search_empty_state_subtitle, "field 'emptyStateSubtitleTextView'", TextView.class);
    target.emptyStateTitleTextView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.search_empty_state_title, "field 'emptyStateTitleTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchUsersFragment target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyStateContainer = null;
    target.emptyStateSubtitleTextView = null;
    target.emptyStateTitleTextView = null;
  }
}

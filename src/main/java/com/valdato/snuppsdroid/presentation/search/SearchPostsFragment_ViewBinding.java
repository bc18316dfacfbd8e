/*
 * Connects the fragment's three empty-state fields to views in the inflated layout and clears them
 * again. The constructor stores the fragment as its target and looks up each id with
 * findRequiredViewAsType, which requires a view of the given type to exist. unbind sets the target
 * and the fields to null, so a second call throws.
 */
package com.valdato.snuppsdroid.presentation.search;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.valdato.snuppsdroid.R;

public class SearchPostsFragment_ViewBinding implements Unbinder
{

  private SearchPostsFragment target;

  @UiThread
  public SearchPostsFragment_ViewBinding(final SearchPostsFragment searchPostsFragment, final View source)
  {
    this.target = searchPostsFragment;

    // The quoted field name is used to describe the error when the view is missing or has the
    // wrong type.
    searchPostsFragment.emptyStateContainer =
        butterknife.internal.Utils.findRequiredViewAsType(source, R.id.empty_state_container, "field 'emptyStateContainer'", ConstraintLayout.class);
    searchPostsFragment.emptyStateSubtitleTextView =
        butterknife.internal.Utils.findRequiredViewAsType(source, R.id.search_empty_state_subtitle, "field 'emptyStateSubtitleTextView'", TextView.class);
    searchPostsFragment.emptyStateTitleTextView =
        butterknife.internal.Utils.findRequiredViewAsType(source, R.id.search_empty_state_title, "field 'emptyStateTitleTextView'", TextView.class);
  }

  /**
   * <p>This method does not support rebinding {@link Unbinder#unbind()} once unbound. Once calling this method, any further
   * operations on the view may result in an error.
   */
  @Override
  @CallSuper
  public void unbind()
  {
    final SearchPostsFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing the target first makes any later unbind fail at once with IllegalStateException.
    this.target = null;

    target.emptyStateContainer = null;
    target.emptyStateSubtitleTextView = null;
    target.emptyStateTitleTextView = null;
  }

}

/*
 * Wires the items search fragment to its layout. The constructor finds the empty_state view by id
 * as a TextView and stores it in the fragment's field. unbind clears that field and the target
 * reference, so a second call throws.
 */
package com.valdato.snuppsdroid.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdato.snuppsdroid.R;

public class SnuppdateSearchItemsRecyclerFragment_ViewBinding implements Unbinder
{
  private SnuppdateSearchItemsRecyclerFragment target;

  @UiThread
  public SnuppdateSearchItemsRecyclerFragment_ViewBinding(SnuppdateSearchItemsRecyclerFragment target,
        View source)
  {
    this.target = target;

    // Bind all annotated views here.
    target.emptyStateTextView = Utils.findRequiredViewAsType(source, R.id.empty_state, "field 'emptyStateTextView'",
          TextView.class);
  }

  @Override
  @CallSuper
  public void unbind()
  {
    SnuppdateSearchItemsRecyclerFragment target = this.target;
    // Nulling target right after this check makes unbind a one-time call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clear all bound views.
    target.emptyStateTextView = null;
  }
}

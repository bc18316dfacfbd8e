/*
 * Wires the users search fragment to its layout. The constructor finds the empty_state view by id
 * as a TextView and stores it in the fragment. unbind clears that field and the target reference,
 * so a second call throws an IllegalStateException.
 */
package com.valdato.snuppsdroid.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdato.snuppsdroid.R;

public class SnuppdateSearchUsersRecyclerFragment_ViewBinding implements Unbinder
{
  private SnuppdateSearchUsersRecyclerFragment target;

  @UiThread
  public SnuppdateSearchUsersRecyclerFragment_ViewBinding(SnuppdateSearchUsersRecyclerFragment target,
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
    SnuppdateSearchUsersRecyclerFragment target = this.target;
    // A null target means unbind already ran; target is nulled right below, so this check fires on
    // any repeat call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clear all bound views.
    target.emptyStateTextView = null;
  }
}

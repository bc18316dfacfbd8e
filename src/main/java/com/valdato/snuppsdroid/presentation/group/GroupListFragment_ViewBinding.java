/*
 * Connects a GroupListFragment to the two empty-state text views of its layout, looking each up by
 * id and throwing if one is missing or of another type, and clears both fields on unbind.
 */
package com.valdato.snuppsdroid.presentation.group;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdato.snuppsdroid.R;

public class GroupListFragment_ViewBinding implements Unbinder {
  private GroupListFragment target;

  @UiThread
  public GroupListFragment_ViewBinding(GroupListFragment target, View source) {
    this.target = target;

    target.emptyStateSubtitleTextView = Utils.findRequiredViewAsType(source, R.id.empty_groups_list_message, "field 'emptyStateSubtitleTextView'", TextView.class);
    target.emptyStateTitleTextView = Utils.findRequiredViewAsType(source, R.id.empty_groups_list_title, "field 'emptyStateTitleTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupListFragment target = this.target;
    // A second unbind finds the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyStateSubtitleTextView = null;
    target.emptyStateTitleTextView = null;
  }
}

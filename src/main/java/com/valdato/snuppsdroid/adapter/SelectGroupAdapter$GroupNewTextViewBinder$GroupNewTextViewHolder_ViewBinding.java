/*
 * Connects the new-group text holder's groupText field to the EditText with id group_text inside
 * the row, and unbind clears that reference so the holder no longer points at the view.
 */
package com.valdato.snuppsdroid.adapter;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdato.snuppsdroid.R;

public class SelectGroupAdapter$GroupNewTextViewBinder$GroupNewTextViewHolder_ViewBinding implements Unbinder {
  private SelectGroupAdapter.GroupNewTextViewBinder.GroupNewTextViewHolder target;

  @UiThread
  public SelectGroupAdapter$GroupNewTextViewBinder$GroupNewTextViewHolder_ViewBinding(SelectGroupAdapter.GroupNewTextViewBinder.GroupNewTextViewHolder target,
      View source) {
    this.target = target;

    // The lookup fails if the row layout lacks group_text or the view is not an EditText, so the
    // layout and this field must change together.
    target.groupText = Utils.findRequiredViewAsType(source, R.id.group_text, "field 'groupText'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectGroupAdapter.GroupNewTextViewBinder.GroupNewTextViewHolder target = this.target;
    // Unbind works only once: the target is nulled first, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.groupText = null;
  }
}

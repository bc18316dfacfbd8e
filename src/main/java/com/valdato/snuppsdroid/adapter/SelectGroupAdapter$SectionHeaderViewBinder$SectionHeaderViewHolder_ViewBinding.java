/*
 * Connects a section header holder's title TextView and right-side Button to the section_header
 * and section_header_right_button views of the header row. Unbind clears both fields and may be
 * called only once.
 */
package com.valdato.snuppsdroid.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdato.snuppsdroid.R;

public class SelectGroupAdapter$SectionHeaderViewBinder$SectionHeaderViewHolder_ViewBinding implements Unbinder {
  private SelectGroupAdapter.SectionHeaderViewBinder.SectionHeaderViewHolder target;

  @UiThread
  public SelectGroupAdapter$SectionHeaderViewBinder$SectionHeaderViewHolder_ViewBinding(SelectGroupAdapter.SectionHeaderViewBinder.SectionHeaderViewHolder target,
      View source) {
    this.target = target;

    // Either lookup fails if the header layout lacks the id or the view has a different type.
    target.sectionHeader = Utils.findRequiredViewAsType(source, R.id.section_header, "field 'sectionHeader'", TextView.class);
    target.sectionHeaderRightButton = Utils.findRequiredViewAsType(source, R.id.section_header_right_button, "field 'sectionHeaderRightButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectGroupAdapter.SectionHeaderViewBinder.SectionHeaderViewHolder target = this.target;
    // The target is nulled on the first unbind, so a repeat call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sectionHeader = null;
    target.sectionHeaderRightButton = null;
  }
}

/*
 * Binds a section header holder's title TextView by looking up a required child of the row view,
 * and clears that field again on unbind.
 */
package com.valdato.snuppsdroid.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdato.snuppsdroid.R;

public class SupertitleSectionHeaderViewBinder$SectionHeaderViewHolder_ViewBinding implements Unbinder {
  private SupertitleSectionHeaderViewBinder.SectionHeaderViewHolder target;

  @UiThread
  public SupertitleSectionHeaderViewBinder$SectionHeaderViewHolder_ViewBinding(SupertitleSectionHeaderViewBinder.SectionHeaderViewHolder target,
      View source) {
    this.target = target;

    // Stores the row's TextView in the holder; a missing view or a view of another type makes the
    // lookup throw.
    target.sectionHeader = Utils.findRequiredViewAsType(source, R.id.interest_header_title, "field 'sectionHeader'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SupertitleSectionHeaderViewBinder.SectionHeaderViewHolder target = this.target;
    // Unbinding works once per binding; a second call finds the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sectionHeader = null;
  }
}

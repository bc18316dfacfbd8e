/*
 * Attaches a SectionHeaderViewHolder to its header layout. It fills the subheader text view, which
 * must exist, and the view-all button, which may be absent. unbind clears both fields and throws
 * IllegalStateException if it is called a second time.
 */
package com.valdato.snuppsdroid.viewholder;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdato.snuppsdroid.R;

public class ItemSnuppdateSectionHeaderViewBinder$SectionHeaderViewHolder_ViewBinding implements Unbinder {
  private ItemSnuppdateSectionHeaderViewBinder.SectionHeaderViewHolder target;

  @UiThread
  public ItemSnuppdateSectionHeaderViewBinder$SectionHeaderViewHolder_ViewBinding(ItemSnuppdateSectionHeaderViewBinder.SectionHeaderViewHolder target,
      View source) {
    this.target = target;

    target.subheader = Utils.findRequiredViewAsType(source, R.id.subheader_name, "field 'subheader'", TextView.class);
    // Optional lookup: a header layout without action_viewall leaves viewAll null instead of
    // throwing.
    target.viewAll = Utils.findOptionalViewAsType(source, R.id.action_viewall, "field 'viewAll'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ItemSnuppdateSectionHeaderViewBinder.SectionHeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.subheader = null;
    target.viewAll = null;
  }
}

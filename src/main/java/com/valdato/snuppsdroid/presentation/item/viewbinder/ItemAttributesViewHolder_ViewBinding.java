/*
 * Looks up each of the six views that ItemAttributesViewHolder needs in the source view and
 * assigns them to its fields. The lookup names the field when a required view is missing or has
 * the wrong type. unbind clears the same fields and can be called only once.
 */
package com.valdato.snuppsdroid.presentation.item.viewbinder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.widget.Expander;

public final class ItemAttributesViewHolder_ViewBinding implements Unbinder {
  private ItemAttributesViewHolder target;

  @UiThread
  public ItemAttributesViewHolder_ViewBinding(ItemAttributesViewHolder target, View source) {
    this.target = target;

    target.descriptionTextView = Utils.findRequiredViewAsType(source, R.id.description, "field 'descriptionTextView'", TextView.class);
    target.publicHeaderTextView = Utils.findRequiredViewAsType(source, R.id.public_header, "field 'publicHeaderTextView'", TextView.class);
    target.expander = Utils.findRequiredViewAsType(source, R.id.expander, "field 'expander'", Expander.class);
    target.attributesPanel = Utils.findRequiredViewAsType(source, R.id.attribs, "field 'attributesPanel'", ViewGroup.class);
    target.topSeparatorView = Utils.findRequiredView(source, R.id.top_separator, "field 'topSeparatorView'");
    target.bottomSeparatorView = Utils.findRequiredView(source, R.id.bottom_separator, "field 'bottomSeparatorView'");
  }

  @Override
  public void unbind() {
    ItemAttributesViewHolder target = this.target;
    // A second unbind finds the target already cleared and throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.descriptionTextView = null;
    target.publicHeaderTextView = null;
    target.expander = null;
    target.attributesPanel = null;
    target.topSeparatorView = null;
    target.bottomSeparatorView = null;
  }
}

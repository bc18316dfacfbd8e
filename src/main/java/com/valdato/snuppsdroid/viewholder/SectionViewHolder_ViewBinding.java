/*
 * Fills SectionViewHolder's fields from the given root view and sets them back to null on unbind;
 * calling unbind a second time throws IllegalStateException.
 */
package com.valdato.snuppsdroid.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.ui.TitledImageButton;

public final class SectionViewHolder_ViewBinding implements Unbinder {
  private SectionViewHolder target;

  @UiThread
  public SectionViewHolder_ViewBinding(SectionViewHolder target, View source) {
    this.target = target;

    target.layoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'layoutRoot'", ViewGroup.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleTextView'", TextView.class);
    // Unlike the root and the title, the section button is looked up as optional: if the layout
    // has no such id, the field stays null instead of throwing, and the holder's null checks
    // handle that case.
    target.sectionButton = Utils.findOptionalViewAsType(source, R.id.section_button, "field 'sectionButton'", TitledImageButton.class);
  }

  @Override
  public final void unbind() {
    SectionViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutRoot = null;
    target.titleTextView = null;
    target.sectionButton = null;
  }
}

/*
 * Wires the tag-search view holder's image and text fields to their views in the row, and clears
 * both fields on unbind so the holder drops those references.
 */
package com.valdato.snuppsdroid.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.widget.BaseImageView;

public final class SnuppdateTagSearchRecyclerAdapter$SnuppdateTagSearchViewBinder$SnuppdateTagSearchViewHolder_ViewBinding implements Unbinder {
  private SnuppdateTagSearchRecyclerAdapter.SnuppdateTagSearchViewBinder.SnuppdateTagSearchViewHolder target;

  @UiThread
  public SnuppdateTagSearchRecyclerAdapter$SnuppdateTagSearchViewBinder$SnuppdateTagSearchViewHolder_ViewBinding(SnuppdateTagSearchRecyclerAdapter.SnuppdateTagSearchViewBinder.SnuppdateTagSearchViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing from the row or the view has another
    // type, and names the quoted field in that error.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.item_image_view, "field 'imageView'", BaseImageView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.item_text, "field 'textView'", TextView.class);
  }

  @Override
  public final void unbind() {
    SnuppdateTagSearchRecyclerAdapter.SnuppdateTagSearchViewBinder.SnuppdateTagSearchViewHolder target = this.target;
    // Unbinding works once: the first call nulls target, so a second call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.textView = null;
  }
}

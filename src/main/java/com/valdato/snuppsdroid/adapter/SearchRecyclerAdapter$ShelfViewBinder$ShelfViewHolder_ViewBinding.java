/*
 * Looks up the shelf row's four corner image views and its title and subtitle inside the row view,
 * storing all six on the holder. unbind sets the same six fields and the stored holder to null.
 * Binding is done once in the constructor, and unbinding is allowed only once per instance.
 */
package com.valdato.snuppsdroid.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.widget.BaseImageView;

public class SearchRecyclerAdapter$ShelfViewBinder$ShelfViewHolder_ViewBinding implements Unbinder {
  private SearchRecyclerAdapter.ShelfViewBinder.ShelfViewHolder target;

  @UiThread
  public SearchRecyclerAdapter$ShelfViewBinder$ShelfViewHolder_ViewBinding(
      SearchRecyclerAdapter.ShelfViewBinder.ShelfViewHolder target, View source) {
    this.target = target;

    // All four corner ids must exist in the shelf layout as BaseImageView. A missing one throws,
    // naming its field.
    target.imageViewTL = Utils.findRequiredViewAsType(source, R.id.imageViewTL, "field 'imageViewTL'", BaseImageView.class);
    target.imageViewTR = Utils.findRequiredViewAsType(source, R.id.imageViewTR, "field 'imageViewTR'", BaseImageView.class);
    target.imageViewBL = Utils.findRequiredViewAsType(source, R.id.imageViewBL, "field 'imageViewBL'", BaseImageView.class);
    target.imageViewBR = Utils.findRequiredViewAsType(source, R.id.imageViewBR, "field 'imageViewBR'", BaseImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.subtitle = Utils.findRequiredViewAsType(source, R.id.subtitle, "field 'subtitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchRecyclerAdapter.ShelfViewBinder.ShelfViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated unbind throws at the check above instead
    // of running again.
    this.target = null;

    target.imageViewTL = null;
    target.imageViewTR = null;
    target.imageViewBL = null;
    target.imageViewBR = null;
    target.title = null;
    target.subtitle = null;
  }
}

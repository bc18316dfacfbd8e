/*
 * Connects SelectGroupBottomView's view fields to views found inside a source view, and clears
 * them again on unbind. Every lookup is required, so a missing id or a view of the wrong type
 * throws an error that names the quoted field. The one-argument constructor uses the target itself
 * as the source.
 */
package com.valdato.snuppsdroid.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdato.snuppsdroid.R;

public class SelectGroupBottomView_ViewBinding implements Unbinder {

  private SelectGroupBottomView target;

  @UiThread
  public SelectGroupBottomView_ViewBinding(SelectGroupBottomView target) {
    this(target, target);
  }

  @UiThread
  public SelectGroupBottomView_ViewBinding(SelectGroupBottomView target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", BaseRecyclerView.class);
    target.itemImageView = Utils.findRequiredViewAsType(source, R.id.item_image_view, "field 'itemImageView'", SuperImageView.class);
    target.itemTitle = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'itemTitle'", TextView.class);
    target.subTitle = Utils.findRequiredViewAsType(source, R.id.item_subtitle, "field 'subTitle'", TextView.class);
    target.shelfQuadView = Utils.findRequiredView(source, R.id.shelf_quad_view, "field 'shelfQuadView'");
    target.emptyView = Utils.findRequiredView(source, R.id.empty_state_layout, "field 'emptyView'");
    // Collects the four corner image views in top-left, top-right, bottom-left, bottom-right
    // order, dropping any nulls.
    target.fourItemViews = Utils.listFilteringNull(Utils.findRequiredViewAsType(source, R.id.imageViewTL, "field 'fourItemViews'", SuperImageView.class), Utils.findRequiredViewAsType(source, R.id.imageViewTR, "field 'fourItemViews'", SuperImageView.class), Utils.findRequiredViewAsType(source, R.id.imageViewBL, "field 'fourItemViews'", SuperImageView.class), Utils.findRequiredViewAsType(source, R.id.imageViewBR, "field 'fourItemViews'", SuperImageView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectGroupBottomView target = this.target;
    // Unbinding is allowed once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind call hit the check above.
    this.target = null;

    target.recyclerView = null;
    target.itemImageView = null;
    target.itemTitle = null;
    target.subTitle = null;
    target.shelfQuadView = null;
    target.emptyView = null;
    target.fourItemViews = null;
  }
}

/*
 * Wires a shelf row's holder to its inflated layout. The constructor fills the container, title,
 * privacy indicator, image area and a four-image list from the row view, and unbind nulls every
 * one of those fields. All lookups go through ButterKnife's required-view helpers, so a missing id
 * stops binding at construction rather than later during bindViewHolder.
 */
package com.valdato.snuppsdroid.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.widget.SuperImageView;

public class DragDropSelectShelfAdapter$ShelfBinder$ViewHolder_ViewBinding implements Unbinder {
  private DragDropSelectShelfAdapter.ShelfBinder.ViewHolder target;

  @UiThread
  public DragDropSelectShelfAdapter$ShelfBinder$ViewHolder_ViewBinding(
      DragDropSelectShelfAdapter.ShelfBinder.ViewHolder target, View source) {
    this.target = target;

    target.container = Utils.findRequiredView(source, R.id.container, "field 'container'");
    target.shelfTitleText = Utils.findRequiredViewAsType(source, R.id.title, "field 'shelfTitleText'", TextView.class);
    target.privacyIndicator = Utils.findRequiredView(source, R.id.privacy_indicator, "field 'privacyIndicator'");
    target.imagesContainer = Utils.findRequiredView(source, R.id.images_container, "field 'imagesContainer'");
    // The images are listed as TL, TR, BL, BR. The shelf binder's slot index 0 to 3 follows this
    // order, so the first item shows top-left and the fourth bottom-right.
    target.imageViews = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.image_TL, "field 'imageViews'", SuperImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.image_TR, "field 'imageViews'", SuperImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.image_BL, "field 'imageViews'", SuperImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.image_BR, "field 'imageViews'", SuperImageView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    DragDropSelectShelfAdapter.ShelfBinder.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is detached before its fields are cleared, so a second unbind throws instead of
    // clearing twice.
    this.target = null;

    target.container = null;
    target.shelfTitleText = null;
    target.privacyIndicator = null;
    target.imagesContainer = null;
    target.imageViews = null;
  }
}

/*
 * Finds the views of a ShelfViewHolder inside a root view, assigns them to the holder, and clears
 * them on unbind. Every lookup is required, so construction fails on a missing id or a wrong view
 * class. The four images are collected into an ordered list for index-based filling. Unbinding
 * twice throws.
 */
package com.valdato.snuppsdroid.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.widget.BaseImageView;

public class ShelfViewBinder$ShelfViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. It is nulled by unbind so a second call can be detected.
   */
  private ShelfViewBinder.ShelfViewHolder target;

  @UiThread
  public ShelfViewBinder$ShelfViewHolder_ViewBinding(ShelfViewBinder.ShelfViewHolder target, View source) {
    this.target = target;

    // findRequiredView checks only that the id exists, not its class, because the field is a plain
    // View.
    target.container = Utils.findRequiredView(source, R.id.container, "field 'container'");
    target.shelfTitleText = Utils.findRequiredViewAsType(source, R.id.title, "field 'shelfTitleText'", TextView.class);
    target.privacyIndicator = Utils.findRequiredView(source, R.id.privacy_indicator, "field 'privacyIndicator'");
    target.imagesContainer = Utils.findRequiredView(source, R.id.images_container, "field 'imagesContainer'");
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.check_box, "field 'checkBox'", AppCompatCheckBox.class);
    // Required lookups never yield null, so the list always holds four images in top-left,
    // top-right, bottom-left, bottom-right order.
    target.imageViews = Utils.<BaseImageView>listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.image_TL, "field 'imageViews'", BaseImageView.class),
        Utils.findRequiredViewAsType(source, R.id.image_TR, "field 'imageViews'", BaseImageView.class),
        Utils.findRequiredViewAsType(source, R.id.image_BL, "field 'imageViews'", BaseImageView.class),
        Utils.findRequiredViewAsType(source, R.id.image_BR, "field 'imageViews'", BaseImageView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    ShelfViewBinder.ShelfViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.shelfTitleText = null;
    target.privacyIndicator = null;
    target.imagesContainer = null;
    target.checkBox = null;
    target.imageViews = null;
  }
}

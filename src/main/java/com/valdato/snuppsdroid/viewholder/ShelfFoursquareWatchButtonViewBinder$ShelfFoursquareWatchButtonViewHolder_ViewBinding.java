/*
 * Finds the views of a ShelfFoursquareWatchButtonViewHolder inside a root view, assigns them to
 * the holder's fields, and clears them on unbind. Every lookup is required, so construction fails
 * if the layout lacks any id or holds a view of the wrong class. The four corner images are also
 * collected into an ordered list, which the binder iterates by index. A binding can be unbound
 * only once.
 */
package com.valdato.snuppsdroid.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.widget.BaseImageView;
import com.valdato.snuppsdroid.widget.WatchButton;

public class ShelfFoursquareWatchButtonViewBinder$ShelfFoursquareWatchButtonViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. unbind nulls it, so a repeated unbind throws.
   */
  private ShelfFoursquareWatchButtonViewBinder.ShelfFoursquareWatchButtonViewHolder target;

  @UiThread
  public ShelfFoursquareWatchButtonViewBinder$ShelfFoursquareWatchButtonViewHolder_ViewBinding(
      ShelfFoursquareWatchButtonViewBinder.ShelfFoursquareWatchButtonViewHolder target, View source) {
    this.target = target;

    target.cardView = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'cardView'", CardView.class);
    target.imageViewTL = Utils.findRequiredViewAsType(source, R.id.imageViewTL, "field 'imageViewTL'", BaseImageView.class);
    target.imageViewTR = Utils.findRequiredViewAsType(source, R.id.imageViewTR, "field 'imageViewTR'", BaseImageView.class);
    target.imageViewBL = Utils.findRequiredViewAsType(source, R.id.imageViewBL, "field 'imageViewBL'", BaseImageView.class);
    target.imageViewBR = Utils.findRequiredViewAsType(source, R.id.imageViewBR, "field 'imageViewBR'", BaseImageView.class);
    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.textViewTitle, "field 'textViewTitle'", TextView.class);
    // The field called textViewSubtitle is bound to the textViewOwner id. The binder writes the
    // subtitle text into that owner view.
    target.textViewSubtitle = Utils.findRequiredViewAsType(source, R.id.textViewOwner, "field 'textViewSubtitle'", TextView.class);
    // Required, so this layout must contain a WatchButton. The binder shows, hides and wires it on
    // every bind.
    target.watchButton = Utils.findRequiredViewAsType(source, R.id.watch_button, "field 'watchButton'", WatchButton.class);
    // Same four ids as the single fields, so the list holds those very views in top-left,
    // top-right, bottom-left, bottom-right order, always four entries.
    target.imageViews = Utils.<BaseImageView>listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.imageViewTL, "field 'imageViews'", BaseImageView.class),
        Utils.findRequiredViewAsType(source, R.id.imageViewTR, "field 'imageViews'", BaseImageView.class),
        Utils.findRequiredViewAsType(source, R.id.imageViewBL, "field 'imageViews'", BaseImageView.class),
        Utils.findRequiredViewAsType(source, R.id.imageViewBR, "field 'imageViews'", BaseImageView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    ShelfFoursquareWatchButtonViewBinder.ShelfFoursquareWatchButtonViewHolder target = this.target;
    // A second unbind is a call-order error and is reported rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardView = null;
    target.imageViewTL = null;
    target.imageViewTR = null;
    target.imageViewBL = null;
    target.imageViewBR = null;
    target.textViewTitle = null;
    target.textViewSubtitle = null;
    target.watchButton = null;
    target.imageViews = null;
  }
}

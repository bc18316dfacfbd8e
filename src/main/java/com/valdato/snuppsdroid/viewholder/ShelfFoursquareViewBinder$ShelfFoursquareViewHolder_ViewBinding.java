/*
 * Finds the views of a ShelfFoursquareViewHolder inside a root view, assigns them to the holder,
 * and clears them again on unbind. All lookups are required except the private indicator, which is
 * optional so that layouts without it still bind. The four corner images are stored twice: once as
 * single fields and once as an ordered list that ShelfFoursquareViewBinder indexes by position.
 * unbind may run only once per binding.
 */
package com.valdato.snuppsdroid.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.widget.BaseImageView;
import com.valdato.snuppsdroid.widget.SuperImageView;

public class ShelfFoursquareViewBinder$ShelfFoursquareViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. It becomes null after unbind, and a second unbind then throws.
   */
  private ShelfFoursquareViewBinder.ShelfFoursquareViewHolder target;

  @UiThread
  public ShelfFoursquareViewBinder$ShelfFoursquareViewHolder_ViewBinding(ShelfFoursquareViewBinder.ShelfFoursquareViewHolder target,
      View source) {
    this.target = target;

    target.cardView = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'cardView'", CardView.class);
    target.imageViewTL = Utils.findRequiredViewAsType(source, R.id.imageViewTL, "field 'imageViewTL'", SuperImageView.class);
    target.imageViewTR = Utils.findRequiredViewAsType(source, R.id.imageViewTR, "field 'imageViewTR'", SuperImageView.class);
    target.imageViewBL = Utils.findRequiredViewAsType(source, R.id.imageViewBL, "field 'imageViewBL'", SuperImageView.class);
    target.imageViewBR = Utils.findRequiredViewAsType(source, R.id.imageViewBR, "field 'imageViewBR'", SuperImageView.class);
    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.textViewTitle, "field 'textViewTitle'", TextView.class);
    // findOptionalViewAsType yields null instead of throwing when the layout has no
    // private_indicator. This is why bindViewHolder checks the field for null before using it.
    target.privateIndicator = Utils.findOptionalViewAsType(source, R.id.private_indicator, "field 'privateIndicator'", LinearLayout.class);
    target.textViewSubtitle = Utils.findRequiredViewAsType(source, R.id.textView_subtitle, "field 'textViewSubtitle'", TextView.class);
    target.addItemButton = Utils.findRequiredViewAsType(source, R.id.add_item_shelf, "field 'addItemButton'", FrameLayout.class);
    // The same four ids bound earlier are looked up again as BaseImageView. The list entries are
    // therefore the same view objects as imageViewTL, imageViewTR, imageViewBL and imageViewBR,
    // always four of them in that order.
    target.imageViews = Utils.<BaseImageView>listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.imageViewTL, "field 'imageViews'", BaseImageView.class),
        Utils.findRequiredViewAsType(source, R.id.imageViewTR, "field 'imageViews'", BaseImageView.class),
        Utils.findRequiredViewAsType(source, R.id.imageViewBL, "field 'imageViews'", BaseImageView.class),
        Utils.findRequiredViewAsType(source, R.id.imageViewBR, "field 'imageViews'", BaseImageView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    ShelfFoursquareViewBinder.ShelfFoursquareViewHolder target = this.target;
    // Reusing a cleared binding is a call-order error, so it is reported at once rather than
    // silently nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardView = null;
    target.imageViewTL = null;
    target.imageViewTR = null;
    target.imageViewBL = null;
    target.imageViewBR = null;
    target.textViewTitle = null;
    target.privateIndicator = null;
    target.textViewSubtitle = null;
    target.addItemButton = null;
    target.imageViews = null;
  }
}

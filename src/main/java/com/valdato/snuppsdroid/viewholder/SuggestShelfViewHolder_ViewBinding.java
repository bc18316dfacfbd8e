/*
 * Binds a SuggestShelfViewHolder to its layout: the constructor looks up twelve single views by id
 * and assigns them to the holder, then looks up the four corner images again to build the ordered
 * imageViews list. unbind nulls all of these, once only. Every lookup is required, so construction
 * fails with an IllegalStateException naming the field when an id is missing or the view is of
 * another class.
 */
package com.valdato.snuppsdroid.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.ui.TitledImageButton;
import com.valdato.snuppsdroid.widget.SuperImageView;

public class SuggestShelfViewHolder_ViewBinding implements Unbinder {

  /**
   * The holder being bound; it becomes null after unbind.
   */
  private SuggestShelfViewHolder target;

  @UiThread
  public SuggestShelfViewHolder_ViewBinding(SuggestShelfViewHolder target, View source) {
    this.target = target;

    // The corner images are reachable one by one through these fields, as well as through the
    // imageViews list built below.
    target.imageTL = Utils.findRequiredViewAsType(source, R.id.image_TL, "field 'imageTL'", SuperImageView.class);
    target.imageTR = Utils.findRequiredViewAsType(source, R.id.image_TR, "field 'imageTR'", SuperImageView.class);
    target.imageBL = Utils.findRequiredViewAsType(source, R.id.image_BL, "field 'imageBL'", SuperImageView.class);
    target.imageBR = Utils.findRequiredViewAsType(source, R.id.image_BR, "field 'imageBR'", SuperImageView.class);
    target.imagesContainer = Utils.findRequiredViewAsType(source, R.id.images_container, "field 'imagesContainer'", LinearLayout.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleTextView'", TextView.class);
    target.privateIndicator = Utils.findRequiredViewAsType(source, R.id.privacy_indicator, "field 'privateIndicator'", TitledImageButton.class);
    target.itemsCount = Utils.findRequiredViewAsType(source, R.id.items_count, "field 'itemsCount'", TextView.class);
    target.watchingCount = Utils.findRequiredViewAsType(source, R.id.watching_count, "field 'watchingCount'", TextView.class);
    target.shelfStats = Utils.findRequiredViewAsType(source, R.id.shelf_stats, "field 'shelfStats'", LinearLayout.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.check_box, "field 'checkBox'", AppCompatCheckBox.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
    // The list order TL, TR, BL, BR, not the field order above, sets the grid slots that
    // SuggestShelfViewHolder fills by index. All four lookups are required, so nothing is filtered
    // out and the list has four elements.
    target.imageViews = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.image_TL, "field 'imageViews'", SuperImageView.class),
        Utils.findRequiredViewAsType(source, R.id.image_TR, "field 'imageViews'", SuperImageView.class),
        Utils.findRequiredViewAsType(source, R.id.image_BL, "field 'imageViews'", SuperImageView.class),
        Utils.findRequiredViewAsType(source, R.id.image_BR, "field 'imageViews'", SuperImageView.class));
  }

  /**
   * Subclasses that override unbind must call this version so the fields are still cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    SuggestShelfViewHolder target = this.target;
    // Calling unbind twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The corner fields and the imageViews list are cleared separately, because both hold
    // references to the same views.
    target.imageTL = null;
    target.imageTR = null;
    target.imageBL = null;
    target.imageBR = null;
    target.imagesContainer = null;
    target.titleTextView = null;
    target.privateIndicator = null;
    target.itemsCount = null;
    target.watchingCount = null;
    target.shelfStats = null;
    target.checkBox = null;
    target.container = null;
    // Setters such as setItems read imageViews, so they must not run on the holder after this
    // point.
    target.imageViews = null;
  }
}

/*
 * ButterKnife view binding for the item image thumbnail holder. The constructor looks up the card,
 * image, privacy icon and add icon in the row view. unbind() clears them once.
 */
package com.valdato.snuppsdroid.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.widget.BaseImageView;

public class EditItemViewsAdapter$ItemViewViewHolder_ViewBinding implements Unbinder {
  private EditItemViewsAdapter.ItemViewViewHolder target;

  @UiThread
  public EditItemViewsAdapter$ItemViewViewHolder_ViewBinding(EditItemViewsAdapter.ItemViewViewHolder target,
      View source) {
    // Kept so unbind() can null out the same four fields it filled here.
    this.target = target;

    // Each lookup throws if the id is missing from the inflated layout, so
    // layout_item_additional_image must contain all four views.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'imageView'", BaseImageView.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'cardView'", CardView.class);
    target.privacyIcon = Utils.findRequiredViewAsType(source, R.id.icon_privacy, "field 'privacyIcon'", BaseImageView.class);
    target.addAdditional = Utils.findRequiredViewAsType(source, R.id.icon_add_additional, "field 'addAdditional'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditItemViewsAdapter.ItemViewViewHolder target = this.target;
    // A second unbind() fails fast, since target becomes null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.cardView = null;
    target.privacyIcon = null;
    target.addAdditional = null;
  }
}

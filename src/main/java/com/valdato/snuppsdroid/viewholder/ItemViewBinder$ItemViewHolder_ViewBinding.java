/*
 * Attaches an ItemViewBinder.ItemViewHolder to a shelf item layout. The content view, image,
 * title, author text and shop price view are required, and the constructor throws if any of them
 * is missing. The card, bottom container, divider, wows and comments buttons and the three value
 * views are optional and stay null when the layout lacks them. unbind nulls all thirteen fields
 * and throws on a repeat call.
 */
package com.valdato.snuppsdroid.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.widget.BaseSquareImageView;
import com.valdato.snuppsdroid.widget.ShopPriceBeanView;
import com.valdato.snuppsdroid.widget.WowButton;

public class ItemViewBinder$ItemViewHolder_ViewBinding implements Unbinder {
  private ItemViewBinder.ItemViewHolder target;

  @UiThread
  public ItemViewBinder$ItemViewHolder_ViewBinding(ItemViewBinder.ItemViewHolder target,
      View source) {
    this.target = target;

    // Optional lookups return null when the id is absent. Code that reads cardView, mWows,
    // mComments and the other optional fields sees null for layouts without them.
    target.cardView = Utils.findOptionalViewAsType(source, R.id.shelf_item_card_view, "field 'cardView'", CardView.class);
    target.contentView = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'contentView'", ViewGroup.class);
    target.mImage = Utils.findRequiredViewAsType(source, R.id.item_image_view, "field 'mImage'", BaseSquareImageView.class);
    target.mBottomContainer = Utils.findOptionalViewAsType(source, R.id.bottom_button_container, "field 'mBottomContainer'", LinearLayout.class);
    // A plain findViewById with no type check or error message, so a missing divider simply leaves
    // the field null.
    target.horizontalDivider = source.findViewById(R.id.horizontal_divider);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.item_title_text, "field 'mTitle'", TextView.class);
    target.mAuthorText = Utils.findRequiredViewAsType(source, R.id.item_author_text, "field 'mAuthorText'", TextView.class);
    target.mWows = Utils.findOptionalViewAsType(source, R.id.wows_button, "field 'mWows'", WowButton.class);
    target.mComments = Utils.findOptionalViewAsType(source, R.id.comments_button, "field 'mComments'", Button.class);
    target.shopPriceAndTimeLeftBeanView = Utils.findRequiredViewAsType(source, R.id.shop_price_layout, "field 'shopPriceAndTimeLeftBeanView'", ShopPriceBeanView.class);
    target.valuePaid = Utils.findOptionalViewAsType(source, R.id.title_paid, "field 'valuePaid'", TextView.class);
    target.valueEstimated = Utils.findOptionalViewAsType(source, R.id.title_estimated, "field 'valueEstimated'", TextView.class);
    target.itemValueLayout = Utils.findOptionalViewAsType(source, R.id.item_value_layout, "field 'itemValueLayout'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ItemViewBinder.ItemViewHolder target = this.target;
    // The holder reference is cleared before the fields, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardView = null;
    target.contentView = null;
    target.mImage = null;
    target.mBottomContainer = null;
    target.horizontalDivider = null;
    target.mTitle = null;
    target.mAuthorText = null;
    target.mWows = null;
    target.mComments = null;
    target.shopPriceAndTimeLeftBeanView = null;
    target.valuePaid = null;
    target.valueEstimated = null;
    target.itemValueLayout = null;
  }
}

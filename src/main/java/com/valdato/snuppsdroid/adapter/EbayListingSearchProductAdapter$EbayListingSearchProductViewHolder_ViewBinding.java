/*
 * ButterKnife view binding for the eBay search result row holder. The constructor looks up the
 * image, name and category views in the inflated row and stores them on the holder. unbind()
 * clears those fields once.
 */
package com.valdato.snuppsdroid.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.widget.BaseSquareImageView;

public class EbayListingSearchProductAdapter$EbayListingSearchProductViewHolder_ViewBinding implements Unbinder {
  private EbayListingSearchProductAdapter.EbayListingSearchProductViewHolder target;

  @UiThread
  public EbayListingSearchProductAdapter$EbayListingSearchProductViewHolder_ViewBinding(EbayListingSearchProductAdapter.EbayListingSearchProductViewHolder target,
      View source) {
    // The holder is kept so unbind() can later null out the same fields it filled here.
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws if the id is absent from the row layout, so all
    // three ids must exist in every layout this holder binds.
    target.productImageView = Utils.findRequiredViewAsType(source, R.id.product_image, "field 'productImageView'", BaseSquareImageView.class);
    target.productNameView = Utils.findRequiredViewAsType(source, R.id.product_name, "field 'productNameView'", TextView.class);
    target.productCategoryView = Utils.findRequiredViewAsType(source, R.id.product_category, "field 'productCategoryView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EbayListingSearchProductAdapter.EbayListingSearchProductViewHolder target = this.target;
    // A second unbind() fails fast, because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.productImageView = null;
    target.productNameView = null;
    target.productCategoryView = null;
  }
}

/*
 * Connects EbayListingItemDetailsFragment to its layout on top of the base editor's bindings. The
 * super constructor binds the inherited views first. Then the category button and product title
 * are looked up by id, stored on the fragment and wired through debouncing click listeners to
 * onCategoryClick and onTitleClick. unbind undoes this and then calls the base unbind.
 */
package com.valdato.snuppsdroid.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.widget.TitleButton;

public class EbayListingItemDetailsFragment_ViewBinding extends BaseItemEditorFragment_ViewBinding {
  private EbayListingItemDetailsFragment target;

  /**
   * This view and productTitleView are kept so that unbind can remove their click listeners.
   */
  private View categoryButtonView;

  private View productTitleView;

  @UiThread
  public EbayListingItemDetailsFragment_ViewBinding(
      final EbayListingItemDetailsFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.category_button, "field 'categoryButton' and method 'onCategoryClick'");
    target.categoryButton = Utils.castView(view, R.id.category_button, "field 'categoryButton'", TitleButton.class);
    categoryButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCategoryClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.product_title, "field 'productTitle' and method 'onTitleClick'");
    target.productTitle = Utils.castView(view, R.id.product_title, "field 'productTitle'", TextView.class);
    productTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTitleClick();
      }
    });
  }

  @Override
  public void unbind() {
    EbayListingItemDetailsFragment target = this.target;
    // target is nulled first, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.categoryButton = null;
    target.productTitle = null;

    categoryButtonView.setOnClickListener(null);
    categoryButtonView = null;
    productTitleView.setOnClickListener(null);
    productTitleView = null;

    // The base bindings are released last, after this class has cleared its own fields and
    // listeners.
    super.unbind();
  }
}

/*
 * Connects the shipping fragment's layout to its view fields, then releases them. The constructor
 * looks up each required view by id in the given root view and stores it, cast to the expected
 * type, in the fragment's package-visible fields. unbind() later sets every one of those fields
 * back to null. It may run only once per binding.
 */
package com.valdato.snuppsdroid.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.widget.BaseRecyclerView;
import com.valdato.snuppsdroid.widget.SellShippingSlider;
import com.valdato.snuppsdroid.widget.TitleButton;

public class EbayListingItemShippingFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment whose fields this binding filled. unbind() sets it to null, which also
   * marks the binding as cleared.
   */
  private EbayListingItemShippingFragment target;

  @UiThread
  public EbayListingItemShippingFragment_ViewBinding(EbayListingItemShippingFragment target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is not in the root view or the view has a different class, and
    // the quoted text names the field in that error. A layout that drops or retypes one of these
    // ids therefore fails here, at bind time, rather than leaving a null field.
    target.packageSize = Utils.findRequiredViewAsType(source, R.id.package_size, "field 'packageSize'", LinearLayout.class);
    target.sellShippingSlider = Utils.findRequiredViewAsType(source, R.id.sell_shipping_slider, "field 'sellShippingSlider'", SellShippingSlider.class);
    target.packageDimensions = Utils.findRequiredViewAsType(source, R.id.package_dimensions, "field 'packageDimensions'", TextView.class);
    target.packageExamples = Utils.findRequiredViewAsType(source, R.id.package_examples, "field 'packageExamples'", TextView.class);
    target.packageDimensionsLayout = Utils.findRequiredViewAsType(source, R.id.package_dimensions_layout, "field 'packageDimensionsLayout'", LinearLayout.class);
    // The ids of these two buttons do not follow their field names
    // (package_dimension_other_size_button for packageDimensionsOtherSize,
    // package_dimension_other_weight_button for packageWeightOther), so renaming an id means
    // changing it here too.
    target.packageDimensionsOtherSize = Utils.findRequiredViewAsType(source, R.id.package_dimension_other_size_button, "field 'packageDimensionsOtherSize'", TitleButton.class);
    target.packageWeightOther = Utils.findRequiredViewAsType(source, R.id.package_dimension_other_weight_button, "field 'packageWeightOther'", TitleButton.class);
    target.packageDimensionsOtherLayout = Utils.findRequiredViewAsType(source, R.id.package_dimensions_other_layout, "field 'packageDimensionsOtherLayout'", LinearLayout.class);
    target.packageSize2 = Utils.findRequiredViewAsType(source, R.id.package_size2, "field 'packageSize2'", LinearLayout.class);
    target.shippingLayout = Utils.findRequiredViewAsType(source, R.id.shipping_layout, "field 'shippingLayout'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", BaseRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local and this.target is cleared before the fields are reset. A
    // second unbind() call then finds null and throws instead of silently doing nothing.
    EbayListingItemShippingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the fragment's references to the old view hierarchy.
    // Fragment code that runs after unbinding sees null in these fields.
    target.packageSize = null;
    target.sellShippingSlider = null;
    target.packageDimensions = null;
    target.packageExamples = null;
    target.packageDimensionsLayout = null;
    target.packageDimensionsOtherSize = null;
    target.packageWeightOther = null;
    target.packageDimensionsOtherLayout = null;
    target.packageSize2 = null;
    target.shippingLayout = null;
    target.recyclerView = null;
  }
}

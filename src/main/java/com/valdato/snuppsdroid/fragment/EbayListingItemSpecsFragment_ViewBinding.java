/*
 * Binds the item-specs fragment's views: the constructor finds the recycler, title and image views
 * in the given root and stores them in the fragment's fields, and unbind nulls those fields and
 * the target so the fragment no longer holds the old view tree.
 */
package com.valdato.snuppsdroid.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.widget.SuperImageView;

public class EbayListingItemSpecsFragment_ViewBinding implements Unbinder {
  private EbayListingItemSpecsFragment target;

  @UiThread
  public EbayListingItemSpecsFragment_ViewBinding(EbayListingItemSpecsFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", SuperImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EbayListingItemSpecsFragment target = this.target;
    // A second unbind throws, since the first call has already set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.title = null;
    target.imageView = null;
  }
}

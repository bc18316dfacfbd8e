/*
 * Connects the views of one four-image shelf card to the fields of its holder, and clears them
 * later. Every lookup is required and throws if the view is missing or has the wrong type. The
 * four image ids are collected in the order top-left, top-right, bottom-left, bottom-right, so
 * mViews holds four entries in that order. unbind nulls the fields and may run only once.
 */
package com.valdato.snuppsdroid.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.widget.BaseImageView;

public class ItemShelvesRecyclerAdapter$ShelfFoursquareFixedWidthViewBinder$ShelfFoursquareFixedWidthViewHolder_ViewBinding
  implements Unbinder {
  private ItemShelvesRecyclerAdapter.ShelfFoursquareFixedWidthViewBinder.ShelfFoursquareFixedWidthViewHolder target;

  @UiThread
  public ItemShelvesRecyclerAdapter$ShelfFoursquareFixedWidthViewBinder$ShelfFoursquareFixedWidthViewHolder_ViewBinding(ItemShelvesRecyclerAdapter.ShelfFoursquareFixedWidthViewBinder.ShelfFoursquareFixedWidthViewHolder target,
      View source) {
    this.target = target;

    target.titleText = Utils.findRequiredViewAsType(source, R.id.textViewTitle, "field 'titleText'", TextView.class);
    target.watchersText = Utils.findRequiredViewAsType(source, R.id.textView_subtitle, "field 'watchersText'", TextView.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'cardView'", CardView.class);
    // listFilteringNull drops null entries, but required lookups never return null, so the list
    // keeps all four views.
    target.mViews = Utils.listFilteringNull(Utils.findRequiredViewAsType(source, R.id.imageViewTL, "field 'mViews'", BaseImageView.class),Utils.findRequiredViewAsType(source, R.id.imageViewTR, "field 'mViews'", BaseImageView.class),Utils.findRequiredViewAsType(source, R.id.imageViewBL, "field 'mViews'", BaseImageView.class),Utils.findRequiredViewAsType(source, R.id.imageViewBR, "field 'mViews'", BaseImageView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    ItemShelvesRecyclerAdapter.ShelfFoursquareFixedWidthViewBinder.ShelfFoursquareFixedWidthViewHolder target = this.target;
    // A repeated unbind on the same instance fails here, because the first call already nulled
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleText = null;
    target.watchersText = null;
    target.cardView = null;
    target.mViews = null;
  }
}

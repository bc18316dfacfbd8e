/*
 * Binds the base search sheet's title, search bar icons, search field, empty-state view and list
 * to the target's fields. Taps on the left and right icons go to onLeftIconClick and
 * onRightIconClick. Subclass bindings call this constructor first and this unbind last. unbind
 * clears every bound field and both click listeners, and it may run only once per binding.
 */
package com.valdato.snuppsdroid.widget;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdato.snuppsdroid.R;

public class EbayListingSearchBottomSheetView_ViewBinding implements Unbinder {
  private EbayListingSearchBottomSheetView target;

  private View leftIconSearchBarView;

  private View rightIconSearchBarView;

  @UiThread
  public EbayListingSearchBottomSheetView_ViewBinding(EbayListingSearchBottomSheetView target) {
    // The view itself is the root for the lookups.
    this(target, target);
  }

  @UiThread
  public EbayListingSearchBottomSheetView_ViewBinding(final EbayListingSearchBottomSheetView target,
      View source) {
    this.target = target;

    View view;
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TextView.class);
    // Each lookup fails with an exception naming the field if the inflated layout lacks the id, so
    // every subclass layout must contain all six ids.
    view = Utils.findRequiredView(source, R.id.left_icon_search_bar, "field 'leftIconSearchBar' and method 'onLeftIconClick'");
    target.leftIconSearchBar = Utils.castView(view, R.id.left_icon_search_bar, "field 'leftIconSearchBar'", ImageView.class);
    leftIconSearchBarView = view;
    // Debounced, so a further tap is ignored until the main thread has finished handling the
    // current one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onLeftIconClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.right_icon_search_bar, "field 'rightIconSearchBar' and method 'onRightIconClick'");
    target.rightIconSearchBar = Utils.castView(view, R.id.right_icon_search_bar, "field 'rightIconSearchBar'", ImageView.class);
    rightIconSearchBarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onRightIconClick();
      }
    });
    target.searchEditText = Utils.findRequiredViewAsType(source, R.id.toolbar_search, "field 'searchEditText'", EditText.class);
    // Kept as a plain View, so the empty state can be any view type.
    target.emptyStateLayout = Utils.findRequiredView(source, R.id.empty_state, "field 'emptyStateLayout'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", BaseRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EbayListingSearchBottomSheetView target = this.target;
    // Nulling target before the clearing makes a repeated unbind throw instead of touching
    // released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.leftIconSearchBar = null;
    target.rightIconSearchBar = null;
    target.searchEditText = null;
    target.emptyStateLayout = null;
    target.recyclerView = null;

    // Detaching the listeners removes the references the icons hold to the target.
    leftIconSearchBarView.setOnClickListener(null);
    leftIconSearchBarView = null;
    rightIconSearchBarView.setOnClickListener(null);
    rightIconSearchBarView = null;
  }
}

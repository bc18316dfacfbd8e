/*
 * Base bottom sheet with a title, a search bar with left and right icons, an empty-state view and
 * a list. Its constructor inflates the subclass's layout into itself and binds the views. A
 * subclass then supplies setUp, the two icon click handlers and the empty-state listener. The
 * class also switches between the empty view and the list, and it reads the current eBay listing
 * from the shop session.
 */
package com.valdato.snuppsdroid.widget;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.data.shop.EBayListing;
import com.valdato.snuppsdroid.data.shop.ShopPersistence;

public abstract class EbayListingSearchBottomSheetView extends LinearLayout {

  /**
   * Called from the base constructor before subclass fields are initialized, so implementations
   * must return a layout that does not depend on those fields.
   */
  @LayoutRes
  abstract public int getContentLayout();

  @BindView(R.id.title)
  protected TextView titleView;

  @BindView(R.id.left_icon_search_bar)
  protected ImageView leftIconSearchBar;

  @BindView(R.id.right_icon_search_bar)
  protected ImageView rightIconSearchBar;

  @BindView(R.id.toolbar_search)
  protected EditText searchEditText;

  @BindView(R.id.empty_state)
  protected View emptyStateLayout;

  @BindView(R.id.recycler_view)
  protected BaseRecyclerView recyclerView;

  /* Abstract */
  abstract public void setUp();

  @OnClick(R.id.left_icon_search_bar)
  abstract public void onLeftIconClick();

  @OnClick(R.id.right_icon_search_bar)
  abstract public void onRightIconClick();

  abstract public BaseRecyclerView.OnRecyclerEmptyListener getEmptyStateListener();

  protected boolean emptyState;

  public EbayListingSearchBottomSheetView(Context context) {
    super(context);
    // Inflation must come before bind, because binding finds the views by id inside this layout; a
    // layout that lacks a bound id makes binding fail.
    inflate(context, this.getContentLayout(), this);
    ButterKnife.bind(this);
  }

  protected int emptyDataViewResourceId;
  protected View emptyDataView = null;

  protected View getEmptyDataView(int id) {
    // The cached view is checked against a fresh lookup each time, so a replaced view is picked
    // up.
    if (emptyDataView == null || emptyDataView != this.findViewById(id)) {
      emptyDataView = this.findViewById(id);
    }
    return emptyDataView;
  }

  protected void setEmptyDataViewVisibility() {
    View emptyDataView = getEmptyDataView(emptyDataViewResourceId);
    // When the id matches no view, neither view's visibility changes.
    if (emptyDataView != null) {
      if (emptyState) {
        emptyDataView.setVisibility(VISIBLE);
        this.recyclerView.setVisibility(GONE);
      } else {
        emptyDataView.setVisibility(GONE);
        this.recyclerView.setVisibility(VISIBLE);
      }
      emptyDataView.invalidate();
    }
  }

  protected void requestEmptyCheck() {
    this.recyclerView.setEmptyDataViewResourceId(R.id.empty_state);
    this.recyclerView.checkEmptyData();
  }

  protected EBayListing getListing() {
    // Looked up on every call rather than cached, so it returns whichever listing the session
    // holds at that moment.
    return ShopPersistence.getInstance(this.getContext()).geteBayListingSession(getContext()).getCurrentEbayListing();
  }
}

/*
 * Connects SearchShelfFragment's bound fields and its click and focus handlers to views in the
 * inflated layout, and detaches them again. The constructor looks up each view by resource id and
 * stores it in the fragment's field. It also keeps each view that carries a listener in a private
 * field, so unbind can remove that listener later. Click handlers go through
 * DebouncingOnClickListener, which drops rapid repeat clicks. unbind works once: it clears target,
 * the fragment's fields and each listener, and a second call throws.
 */
package com.valdato.snuppsdroid.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdato.snuppsdroid.R;

public class SearchShelfFragment_ViewBinding implements Unbinder {
  private SearchShelfFragment target;

  private View view7f080083;

  private View view7f0804d0;

  private View view7f080395;

  private View view7f08028a;

  @UiThread
  public SearchShelfFragment_ViewBinding(final SearchShelfFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws with the field name in the message when the id is absent, so
    // each view bound in this constructor must exist in the layout.
    target.mEmptyStateLayout = Utils.findRequiredViewAsType(source, R.id.emptyStateLayout, "field 'mEmptyStateLayout'", FrameLayout.class);
    target.itemsCount = Utils.findRequiredViewAsType(source, R.id.items_count, "field 'itemsCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.all_item_layout, "field 'allItemLayout' and method 'onAllItemClick'");
    target.allItemLayout = Utils.castView(view, R.id.all_item_layout, "field 'allItemLayout'", RelativeLayout.class);
    view7f080083 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAllItemClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_search, "field 'mSearchEditText' and method 'onFocusChanged'");
    target.mSearchEditText = Utils.castView(view, R.id.toolbar_search, "field 'mSearchEditText'", EditText.class);
    view7f0804d0 = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onFocusChanged(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_icon_search_bar, "field 'searchBarClearImage' and method 'onRightButtonClick'");
    target.searchBarClearImage = Utils.castView(view, R.id.right_icon_search_bar, "field 'searchBarClearImage'", ImageView.class);
    view7f080395 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRightButtonClick();
      }
    });
    // The left icon has no field; only its click is wired, to pop the back stack.
    view = Utils.findRequiredView(source, R.id.left_icon_search_bar, "method 'onLeftButtonClick'");
    view7f08028a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLeftButtonClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchShelfFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEmptyStateLayout = null;
    target.itemsCount = null;
    target.allItemLayout = null;
    target.mSearchEditText = null;
    target.searchBarClearImage = null;

    // The views are read from these private fields, because the fragment's own fields were nulled
    // just above.
    view7f080083.setOnClickListener(null);
    view7f080083 = null;
    view7f0804d0.setOnFocusChangeListener(null);
    view7f0804d0 = null;
    view7f080395.setOnClickListener(null);
    view7f080395 = null;
    view7f08028a.setOnClickListener(null);
    view7f08028a = null;
  }
}

/*
 * Binds SearchFragment's views. The constructor looks up four required views in the given root,
 * casts them into the fragment's fields, and attaches debounced click listeners to the two icons.
 * Those listeners call onLeftButtonClick and onRightButtonClick. unbind reverses this by nulling
 * the fragment's fields and detaching both listeners. A second call to unbind throws
 * IllegalStateException.
 */
package com.valdato.snuppsdroid.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.widget.RecentSearchesView;

public class SearchFragment_ViewBinding implements Unbinder {
  private SearchFragment target;

  /**
   * Keeps the left icon view so unbind can remove its click listener.
   */
  private View view2131231370;

  /**
   * Keeps the right icon view for the same reason.
   */
  private View view2131231637;

  @UiThread
  public SearchFragment_ViewBinding(final SearchFragment target, View source) {
    this.target = target;

    View view;
    // The required-view lookups throw if the id is missing from the layout, and the quoted field
    // description appears in the error message.
    target.recentSearchesView = Utils.findRequiredViewAsType(source, R.id.recent_searches_view, "field 'recentSearchesView'", RecentSearchesView.class);
    view = Utils.findRequiredView(source, R.id.left_icon_search_bar, "field 'leftIconSearchBar' and method 'onLeftButtonClick'");
    target.leftIconSearchBar = Utils.castView(view, R.id.left_icon_search_bar, "field 'leftIconSearchBar'", ImageView.class);
    view2131231370 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLeftButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.right_icon_search_bar, "field 'rightIconSearchBar' and method 'onRightButtonClick'");
    target.rightIconSearchBar = Utils.castView(view, R.id.right_icon_search_bar, "field 'rightIconSearchBar'", ImageView.class);
    view2131231637 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRightButtonClick();
      }
    });
    target.searchEditText = Utils.findRequiredViewAsType(source, R.id.toolbar_search, "field 'searchEditText'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail the check above instead of touching the
    // fragment again.
    this.target = null;

    target.recentSearchesView = null;
    target.leftIconSearchBar = null;
    target.rightIconSearchBar = null;
    target.searchEditText = null;

    view2131231370.setOnClickListener(null);
    view2131231370 = null;
    view2131231637.setOnClickListener(null);
    view2131231637 = null;
  }
}

/*
 * Connects the views of a SearchNewPostBottomSheet layout to the target's fields and wires two
 * callbacks: edits to the search EditText go to target.afterTextChanged, and debounced clicks on
 * the right search-bar icon go to target.onClearInput. The constructor must finish before the
 * target reads those fields. unbind reverses all of it, nulling the fields and detaching both
 * listeners, and may run only once per binding.
 */
package com.valdato.snuppsdroid.presentation.search;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.widget.BaseRecyclerView;

public class SearchNewPostBottomSheet_ViewBinding implements Unbinder {
  /**
   * Kept until unbind runs; a null value means the bindings have already been cleared.
   */
  private SearchNewPostBottomSheet target;

  private View view7f0804d0;

  /**
   * Kept so that unbind can remove this exact watcher instance from the EditText.
   */
  private TextWatcher view7f0804d0TextWatcher;

  private View view7f080395;

  @UiThread
  public SearchNewPostBottomSheet_ViewBinding(final SearchNewPostBottomSheet target, View source) {
    this.target = target;

    View view;
    // The findRequiredView helpers throw when the id is absent from source, naming the quoted
    // field in the message.
    target.leftIconSearchBar = Utils.findRequiredViewAsType(source, R.id.left_icon_search_bar, "field 'leftIconSearchBar'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_search, "field 'toolbarSearch' and method 'afterTextChanged'");
    target.toolbarSearch = Utils.castView(view, R.id.toolbar_search, "field 'toolbarSearch'", EditText.class);
    view7f0804d0 = view;
    // Only afterTextChanged forwards to the target; the other two callbacks are deliberately
    // empty.
    view7f0804d0TextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
        target.afterTextChanged(editable);
      }
    };
    ((TextView) view).addTextChangedListener(view7f0804d0TextWatcher);
    view = Utils.findRequiredView(source, R.id.right_icon_search_bar, "field 'rightIconSearchBar' and method 'onClearInput'");
    target.rightIconSearchBar = Utils.castView(view, R.id.right_icon_search_bar, "field 'rightIconSearchBar'", ImageView.class);
    view7f080395 = view;
    // The debouncing listener ignores rapid repeat clicks, so one tap triggers onClearInput once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClearInput();
      }
    });
    target.radioButtons = Utils.findRequiredViewAsType(source, R.id.radio_buttons, "field 'radioButtons'", RadioGroup.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", BaseRecyclerView.class);
    target.emptyView = Utils.findRequiredView(source, R.id.emptyStateLayout, "field 'emptyView'");
    target.emptyStateMessageTextView = Utils.findRequiredViewAsType(source, R.id.empty_state_message, "field 'emptyStateMessageTextView'", TextView.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", ViewGroup.class);
    target.headerLayout = Utils.findRequiredViewAsType(source, R.id.header, "field 'headerLayout'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchNewPostBottomSheet target = this.target;
    // A second unbind call fails loudly instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point the target must not touch these views, since each field is null.
    target.leftIconSearchBar = null;
    target.toolbarSearch = null;
    target.rightIconSearchBar = null;
    target.radioButtons = null;
    target.recyclerView = null;
    target.emptyView = null;
    target.emptyStateMessageTextView = null;
    target.rootLayout = null;
    target.headerLayout = null;

    ((TextView) view7f0804d0).removeTextChangedListener(view7f0804d0TextWatcher);
    view7f0804d0TextWatcher = null;
    view7f0804d0 = null;
    // Detaching the anonymous listener drops its captured reference to the target.
    view7f080395.setOnClickListener(null);
    view7f080395 = null;
  }
}

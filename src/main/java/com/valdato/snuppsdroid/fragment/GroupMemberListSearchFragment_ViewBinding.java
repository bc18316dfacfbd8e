/*
 * Connects GroupMemberListSearchFragment to its layout. The constructor finds each required view
 * by id, stores it in the fragment's field, and attaches listeners. Edits to the search field are
 * forwarded to onSearchTermChanged, and taps on the back and clear icons go to onBackClick and
 * onClearClick. The views that carry listeners are kept here so that unbind can detach exactly
 * those listeners and null every field it set.
 */
package com.valdato.snuppsdroid.fragment;

import android.text.Editable;
import android.text.TextWatcher;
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

public class GroupMemberListSearchFragment_ViewBinding implements Unbinder {
  /**
   * Also serves as the bound flag: unbind sets it to null, and a null value makes any later unbind
   * fail.
   */
  private GroupMemberListSearchFragment target;

  private View toolbarSearchView;

  /**
   * The same watcher instance is kept because removeTextChangedListener needs the exact object
   * that was added.
   */
  private TextWatcher toolbarSearchTextWatcher;

  private View leftIconSearchBarView;

  private View rightIconSearchBarView;

  @UiThread
  public GroupMemberListSearchFragment_ViewBinding(final GroupMemberListSearchFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout; the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.toolbar_search, "field 'toolbarSearch' and method 'onSearchTermChanged'");
    target.toolbarSearch = Utils.castView(view, R.id.toolbar_search, "field 'toolbarSearch'", EditText.class);
    toolbarSearchView = view;
    // Only afterTextChanged forwards anything, matching the AFTER_TEXT_CHANGED callback, and it
    // passes the field's whole current Editable.
    toolbarSearchTextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.onSearchTermChanged(p0);
      }
    };
    ((TextView) view).addTextChangedListener(toolbarSearchTextWatcher);
    view = Utils.findRequiredView(source, R.id.left_icon_search_bar, "field 'leftIconSearchBar' and method 'onBackClick'");
    target.leftIconSearchBar = Utils.castView(view, R.id.left_icon_search_bar, "field 'leftIconSearchBar'", ImageView.class);
    leftIconSearchBarView = view;
    // The debouncing listener ignores clicks that follow each other very quickly, so a double tap
    // does not call onBackClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.right_icon_search_bar, "field 'rightIconSearchBar' and method 'onClearClick'");
    target.rightIconSearchBar = Utils.castView(view, R.id.right_icon_search_bar, "field 'rightIconSearchBar'", ImageView.class);
    rightIconSearchBarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClearClick();
      }
    });
    // This view has no listener, so unlike the others no reference to it is kept for unbind.
    target.emptyStateMessageTextView = Utils.findRequiredViewAsType(source, R.id.empty_search_message, "field 'emptyStateMessageTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupMemberListSearchFragment target = this.target;
    // Throws on a second call; target is cleared first so the guard sees the new state on any
    // later call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's fields are set to null so the fragment keeps no views after its view is
    // destroyed.
    target.toolbarSearch = null;
    target.leftIconSearchBar = null;
    target.rightIconSearchBar = null;
    target.emptyStateMessageTextView = null;

    ((TextView) toolbarSearchView).removeTextChangedListener(toolbarSearchTextWatcher);
    // With the watcher removed from the field on the line above, both references are dropped so
    // this binding keeps no views alive.
    toolbarSearchTextWatcher = null;
    toolbarSearchView = null;
    // Click listeners are removed so the detached icons no longer call into the fragment.
    leftIconSearchBarView.setOnClickListener(null);
    leftIconSearchBarView = null;
    rightIconSearchBarView.setOnClickListener(null);
    rightIconSearchBarView = null;
  }
}

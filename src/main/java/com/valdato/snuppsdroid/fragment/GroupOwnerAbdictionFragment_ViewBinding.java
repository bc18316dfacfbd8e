/*
 * Connects GroupOwnerAbdictionFragment to its layout. The constructor finds each required view by
 * id and assigns the fragment's fields. Edits to the search field are forwarded to onSeachChanged,
 * and taps go to onClearSearch and onDone. References to the views that carry listeners are kept
 * so unbind can detach those listeners after clearing the fragment's fields.
 */
package com.valdato.snuppsdroid.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdato.snuppsdroid.R;

public class GroupOwnerAbdictionFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind and used as the guard against a second unbind.
   */
  private GroupOwnerAbdictionFragment target;

  private View toolbarSearchView;

  /**
   * Kept because removing the watcher needs the same instance that was added.
   */
  private TextWatcher toolbarSearchTextWatcher;

  private View rightIconSearchBarView;

  private View actionDoneView;

  @UiThread
  public GroupOwnerAbdictionFragment_ViewBinding(final GroupOwnerAbdictionFragment target,
      View source) {
    this.target = target;

    View view;
    // The left icon is bound with no listener, so no view reference is kept for it.
    target.leftIconSearchBar = Utils.findRequiredViewAsType(source, R.id.left_icon_search_bar, "field 'leftIconSearchBar'", ImageView.class);
    // Throws when the id is missing from the layout; the description names both the field and the
    // bound method.
    view = Utils.findRequiredView(source, R.id.toolbar_search, "field 'toolbarSearch' and method 'onSeachChanged'");
    target.toolbarSearch = Utils.castView(view, R.id.toolbar_search, "field 'toolbarSearch'", EditText.class);
    toolbarSearchView = view;
    // Only afterTextChanged forwards, passing the full current text as an Editable to
    // onSeachChanged.
    toolbarSearchTextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.onSeachChanged(p0);
      }
    };
    ((TextView) view).addTextChangedListener(toolbarSearchTextWatcher);
    view = Utils.findRequiredView(source, R.id.right_icon_search_bar, "field 'rightIconSearchBar' and method 'onClearSearch'");
    target.rightIconSearchBar = Utils.castView(view, R.id.right_icon_search_bar, "field 'rightIconSearchBar'", ImageView.class);
    rightIconSearchBarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClearSearch();
      }
    });
    view = Utils.findRequiredView(source, R.id.action_done, "field 'actionDone' and method 'onDone'");
    target.actionDone = Utils.castView(view, R.id.action_done, "field 'actionDone'", Button.class);
    actionDoneView = view;
    // The debouncing listener drops taps that come in quick succession, so one burst of taps calls
    // onDone only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDone();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupOwnerAbdictionFragment target = this.target;
    // A second unbind throws; target is cleared right after the check so the next call fails.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All four fragment fields become null, so the fragment keeps no views after its view is
    // destroyed.
    target.leftIconSearchBar = null;
    target.toolbarSearch = null;
    target.rightIconSearchBar = null;
    target.actionDone = null;

    ((TextView) toolbarSearchView).removeTextChangedListener(toolbarSearchTextWatcher);
    // The watcher was removed from the field just above; now both references are dropped.
    toolbarSearchTextWatcher = null;
    toolbarSearchView = null;
    // Click listeners are removed so stale views can no longer call onClearSearch or onDone.
    rightIconSearchBarView.setOnClickListener(null);
    rightIconSearchBarView = null;
    actionDoneView.setOnClickListener(null);
    actionDoneView = null;
  }
}

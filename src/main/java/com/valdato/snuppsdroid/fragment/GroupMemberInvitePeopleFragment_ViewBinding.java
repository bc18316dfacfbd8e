/*
 * Connects GroupMemberInvitePeopleFragment's annotated fields and handlers to the views in its
 * layout, and detaches them again. The constructor finds each required view and stores it on the
 * fragment. It sends afterTextChanged of the search field to onSeachChanged, and debounced clicks
 * on the clear icon and the share card to onClearSearch and onShareGroup. unbind nulls the fields,
 * removes all three listeners, and may run only once per binding.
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
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdato.snuppsdroid.R;

public class GroupMemberInvitePeopleFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which marks the binding as cleared.
   */
  private GroupMemberInvitePeopleFragment target;

  /**
   * These views are kept so unbind can detach the same listener objects from the exact views it
   * wired.
   */
  private View toolbarSearchView;
  private TextWatcher toolbarSearchTextWatcher;
  private View rightIconSearchBarView;
  private View actionShareGroupView;

  @UiThread
  public GroupMemberInvitePeopleFragment_ViewBinding(final GroupMemberInvitePeopleFragment target,
      View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong type fails with an exception whose message names the
    // field.
    target.leftIconSearchBar = Utils.findRequiredViewAsType(source, R.id.left_icon_search_bar, "field 'leftIconSearchBar'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_search, "field 'toolbarSearch' and method 'onSeachChanged'");
    target.toolbarSearch = Utils.castView(view, R.id.toolbar_search, "field 'toolbarSearch'", EditText.class);
    toolbarSearchView = view;
    toolbarSearchTextWatcher = new TextWatcher() {
      // Only afterTextChanged forwards to the fragment, which matches the AFTER_TEXT_CHANGED
      // callback the fragment declares.
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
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
    // The debouncing listener drops further clicks until it re-enables itself, so a quick double
    // tap clears the field once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClearSearch();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_share_group, "field 'actionShareGroup' and method 'onShareGroup'");
    target.actionShareGroup = Utils.castView(view, R.id.button_share_group, "field 'actionShareGroup'", CardView.class);
    actionShareGroupView = view;
    // Debounced in the same way, so a double tap on the share card starts sharing once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareGroup();
      }
    });
    target.emptyStateTextView = Utils.findRequiredViewAsType(source, R.id.empty_state, "field 'emptyStateTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupMemberInvitePeopleFragment target = this.target;
    // A second call fails here rather than acting on views that are already detached.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftIconSearchBar = null;
    target.toolbarSearch = null;
    target.rightIconSearchBar = null;
    target.actionShareGroup = null;
    target.emptyStateTextView = null;

    ((TextView) toolbarSearchView).removeTextChangedListener(toolbarSearchTextWatcher);
    toolbarSearchTextWatcher = null;
    toolbarSearchView = null;
    rightIconSearchBarView.setOnClickListener(null);
    rightIconSearchBarView = null;
    // Drops the share listener so a tap on the detached card can no longer reach onShareGroup.
    actionShareGroupView.setOnClickListener(null);
    actionShareGroupView = null;
  }
}

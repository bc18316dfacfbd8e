/*
 * Connects GroupInvitePeopleFragment's annotated fields and handlers to the views in its layout,
 * and detaches them again. The constructor finds each required view by id and stores it on the
 * fragment. It also forwards afterTextChanged of the search field to onSeachChanged, and sends a
 * debounced click on the clear icon to onClearSearch. unbind nulls those fields and removes both
 * listeners, and may run only once per binding.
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

public class GroupInvitePeopleFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which marks the binding as cleared.
   */
  private GroupInvitePeopleFragment target;

  /**
   * The exact views and watcher are kept so unbind can detach the same listener objects it
   * attached.
   */
  private View toolbarSearchView;
  private TextWatcher toolbarSearchTextWatcher;
  private View rightIconSearchBarView;

  @UiThread
  public GroupInvitePeopleFragment_ViewBinding(final GroupInvitePeopleFragment target,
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
    target.inviteErrorLayout = Utils.findRequiredViewAsType(source, R.id.invite_error_layout, "field 'inviteErrorLayout'", CardView.class);
    target.emptyStateSubtitleTextView = Utils.findRequiredViewAsType(source, R.id.empty_state, "field 'emptyStateSubtitleTextView'", TextView.class);
    target.emptyStateTitleTextView = Utils.findRequiredViewAsType(source, R.id.empty_users_list_title, "field 'emptyStateTitleTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupInvitePeopleFragment target = this.target;
    // A second call fails here rather than acting on views that are already detached.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftIconSearchBar = null;
    target.toolbarSearch = null;
    target.rightIconSearchBar = null;
    target.inviteErrorLayout = null;
    target.emptyStateSubtitleTextView = null;
    target.emptyStateTitleTextView = null;

    ((TextView) toolbarSearchView).removeTextChangedListener(toolbarSearchTextWatcher);
    toolbarSearchTextWatcher = null;
    toolbarSearchView = null;
    // Drops the click listener so a tap on the detached icon can no longer reach the fragment.
    rightIconSearchBarView.setOnClickListener(null);
    rightIconSearchBarView = null;
  }
}

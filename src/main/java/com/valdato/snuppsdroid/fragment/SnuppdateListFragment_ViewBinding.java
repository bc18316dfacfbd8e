/*
 * Connects a SnuppdateListFragment's view fields to views found by id in a source view, and sends
 * add-button clicks to onAddSnuppdateButtonClicked. Each lookup throws when its id is missing or
 * the view has the wrong type. unbind nulls those fields, removes the click listener, and may run
 * only once.
 */
package com.valdato.snuppsdroid.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.widget.SuperImageView;

public class SnuppdateListFragment_ViewBinding implements Unbinder {
  private SnuppdateListFragment target;

  /**
   * Kept so that unbind can still remove the click listener after the fragment's field is cleared.
   */
  private View addSnuppdateView;

  @UiThread
  public SnuppdateListFragment_ViewBinding(final SnuppdateListFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.add_selector, "field 'addSnuppdateButton' and method 'onAddSnuppdateButtonClicked'");
    target.addSnuppdateButton = Utils.castView(view, R.id.add_selector, "field 'addSnuppdateButton'", FloatingActionButton.class);
    addSnuppdateView = view;
    // Clicks pass through a DebouncingOnClickListener before they reach the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onAddSnuppdateButtonClicked(clickedView);
      }
    });
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'titleTextView'", TextView.class);
    target.subtitleTextView = Utils.findRequiredViewAsType(source, R.id.toolbar_subtitle, "field 'subtitleTextView'", TextView.class);
    target.userAvatarImageView = Utils.findRequiredViewAsType(source, R.id.user_avatar, "field 'userAvatarImageView'", SuperImageView.class);
    target.emptyStateTitle = Utils.findRequiredViewAsType(source, R.id.empty_state_title, "field 'emptyStateTitle'", TextView.class);
    target.emptyStateMessage = Utils.findRequiredViewAsType(source, R.id.empty_state_message, "field 'emptyStateMessage'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SnuppdateListFragment target = this.target;
    // The first unbind clears target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addSnuppdateButton = null;
    target.titleTextView = null;
    target.subtitleTextView = null;
    target.userAvatarImageView = null;
    target.emptyStateTitle = null;
    target.emptyStateMessage = null;

    // Removing the listener stops the button from calling back into the fragment after unbinding.
    addSnuppdateView.setOnClickListener(null);
    addSnuppdateView = null;
  }
}

/*
 * ButterKnife binding for the toolbar. The constructor looks up each view by id under source,
 * stores it on the toolbar and attaches the action-button click handler, and unbind reverses that
 * once.
 */
package com.valdato.snuppsdroid.widget;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdato.snuppsdroid.R;

/**
 * Binding for ValdatoToolbar; every view is optional, so missing ids leave the fields null instead
 * of throwing.
 */
public class ValdatoToolbar_ViewBinding implements Unbinder {
  private ValdatoToolbar target;

  private View actionButtonView;

  @UiThread
  public ValdatoToolbar_ViewBinding(ValdatoToolbar target) {
    // Searches the toolbar's own view hierarchy.
    this(target, target);
  }

  @UiThread
  public ValdatoToolbar_ViewBinding(final ValdatoToolbar target, View source) {
    this.target = target;

    View actionButton;
    actionButton = source.findViewById(R.id.toolbar_action_button);
    target.mImageButton = actionButton;
    if (actionButton != null) {
      // Kept so unbind can remove the click listener.
      actionButtonView = actionButton;
      // ButterKnife's debouncing listener drops clicks that arrive in quick succession after one
      // is handled.
      actionButton.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onActionButtonClick(clickedView);
        }
      });
    }
    // Null when the id is absent; the description string names the field in the error raised for a
    // view of the wrong type.
    target.mSearchEditText = Utils.findOptionalViewAsType(source, R.id.toolbar_search_text, "field 'mSearchEditText'", EditText.class);
    target.mContent = source.findViewById(R.id.content);
  }

  @Override
  @CallSuper
  public void unbind() {
    ValdatoToolbar target = this.target;
    // A second unbind throws rather than clearing twice.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mImageButton = null;
    target.mSearchEditText = null;
    target.mContent = null;

    if (actionButtonView != null) {
      actionButtonView.setOnClickListener(null);
      actionButtonView = null;
    }
  }
}

/*
 * Binds a ValdatoDialog to its template views and routes clicks on the platform button ids to the
 * dialog's positive, neutral and negative handlers. unbind detaches all of this again. The
 * constructor runs from ButterKnife.bind in onCreateView.
 */
package com.valdato.snuppsdroid.dialog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdato.snuppsdroid.R;

public class ValdatoDialog_ViewBinding implements Unbinder {
  private ValdatoDialog target;

  private View positiveButtonView;

  private View neutralButtonView;

  private View negativeButtonView;

  @UiThread
  public ValdatoDialog_ViewBinding(final ValdatoDialog target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findOptionalViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mContentContainer = Utils.findOptionalViewAsType(source, R.id.content, "field 'mContentContainer'", ViewGroup.class);
    // A plain lookup with no type check, because the field is a plain View.
    target.mButtonsContainer = source.findViewById(R.id.button_container);
    view = source.findViewById(android.R.id.button1);
    // Listeners attach only to buttons that exist under source; the stored reference lets unbind
    // detach exactly those.
    if (view != null) {
      positiveButtonView = view;
      // Clicks go through ButterKnife's debouncing listener before reaching the dialog's handler.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onPositiveButtonClick(v);
        }
      });
    }
    view = source.findViewById(android.R.id.button2);
    if (view != null) {
      neutralButtonView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onNeutralButtonClick(v);
        }
      });
    }
    view = source.findViewById(android.R.id.button3);
    if (view != null) {
      negativeButtonView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onNegativeButtonClick(v);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    ValdatoDialog target = this.target;
    // After the first unbind, target is null, so each binding can be unbound only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mContentContainer = null;
    target.mButtonsContainer = null;

    // Clearing the listeners stops the retained button views from calling back into a dialog that
    // is no longer bound.
    if (positiveButtonView != null) {
      positiveButtonView.setOnClickListener(null);
      positiveButtonView = null;
    }
    if (neutralButtonView != null) {
      neutralButtonView.setOnClickListener(null);
      neutralButtonView = null;
    }
    if (negativeButtonView != null) {
      negativeButtonView.setOnClickListener(null);
      negativeButtonView = null;
    }
  }
}

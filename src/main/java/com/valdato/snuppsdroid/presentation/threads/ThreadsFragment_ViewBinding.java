/*
 * Binds ThreadsFragment's new-message button from its layout and forwards the button's debounced
 * clicks to onNewMessageButtonClicked. unbind nulls the field and detaches the listener, and it
 * throws if called a second time.
 */
package com.valdato.snuppsdroid.presentation.threads;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.widget.FloatingActionButton;

public class ThreadsFragment_ViewBinding implements Unbinder {
  private ThreadsFragment target;

  private View view7f0802fc;

  @UiThread
  public ThreadsFragment_ViewBinding(final ThreadsFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks this id, and castView throws if the view is not a
    // FloatingActionButton.
    view = Utils.findRequiredView(source, R.id.new_message_button, "field 'newMessageButton' and method 'onNewMessageButtonClicked'");
    target.newMessageButton = Utils.castView(view, R.id.new_message_button, "field 'newMessageButton'", FloatingActionButton.class);
    view7f0802fc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNewMessageButtonClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ThreadsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.newMessageButton = null;

    // Detaching the listener drops the reference to the fragment that the listener holds through
    // target.
    view7f0802fc.setOnClickListener(null);
    view7f0802fc = null;
  }
}

/*
 * Binds EBayMessageFragment's web view and routes clicks on its cancel and confirm buttons to
 * onCancelButton and onConfirmButton through debouncing listeners. The two button views are kept
 * so unbind can remove their listeners. unbind also clears the web view field and throws if it is
 * called a second time.
 */
package com.valdato.snuppsdroid.fragment;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdato.snuppsdroid.R;

public class EBayMessageFragment_ViewBinding implements Unbinder {
  private EBayMessageFragment target;

  private View view7f0800d1;

  private View view7f080107;

  @UiThread
  public EBayMessageFragment_ViewBinding(final EBayMessageFragment target, View source) {
    this.target = target;

    View view;
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
    // The cancel button is looked up only for its listener and is not stored in any fragment
    // field.
    view = Utils.findRequiredView(source, R.id.cancel_button, "method 'onCancelButton'");
    view7f0800d1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm_button, "method 'onConfirmButton'");
    view7f080107 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirmButton();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EBayMessageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;

    view7f0800d1.setOnClickListener(null);
    view7f0800d1 = null;
    view7f080107.setOnClickListener(null);
    view7f080107 = null;
  }
}

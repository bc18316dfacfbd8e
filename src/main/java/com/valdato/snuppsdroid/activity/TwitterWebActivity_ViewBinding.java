/*
 * Binds the activity's web view from the inflated layout into its webView field, and on unbind
 * clears that field so the activity no longer holds the view.
 */
package com.valdato.snuppsdroid.activity;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdato.snuppsdroid.R;

public class TwitterWebActivity_ViewBinding implements Unbinder {
  private TwitterWebActivity target;

  @UiThread
  public TwitterWebActivity_ViewBinding(TwitterWebActivity target) {
    // With no source given, the window's decor view is searched, so the activity's content view
    // has to be set before this binding is made.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TwitterWebActivity_ViewBinding(TwitterWebActivity target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TwitterWebActivity target = this.target;
    // unbind works once: the first call nulls target, and any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
  }
}

/*
 * Connects an AccountSettingViewHolder to the views inside its row layout, and later releases
 * them. The constructor finds the title and edittext views in the source view and stores them on
 * the holder; it fails if either is missing or is not a TextView. unbind clears both fields and
 * the stored target, so a second call throws IllegalStateException.
 */
package com.valdato.snuppsdroid.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdato.snuppsdroid.R;

public class AccountConnectAdapter$AccountSettingViewBinder$AccountSettingViewHolder_ViewBinding implements Unbinder {
  private AccountConnectAdapter.AccountSettingViewBinder.AccountSettingViewHolder target;

  @UiThread
  public AccountConnectAdapter$AccountSettingViewBinder$AccountSettingViewHolder_ViewBinding(AccountConnectAdapter.AccountSettingViewBinder.AccountSettingViewHolder target,
      View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.edittext = Utils.findRequiredViewAsType(source, R.id.edittext, "field 'edittext'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountConnectAdapter.AccountSettingViewBinder.AccountSettingViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.edittext = null;
  }
}

/*
 * ButterKnife binding that finds the recycler view and unlink button in the given root view,
 * stores them on the fragment, and routes debounced clicks on the button to onAccountUnlink.
 * unbind reverses each step and may run only once.
 */
package com.valdato.snuppsdroid.fragment;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.widget.BaseRecyclerView;

public class AccountConnectFragment_ViewBinding implements Unbinder {
  private AccountConnectFragment target;

  private View actionUnlinkView;

  @UiThread
  public AccountConnectFragment_ViewBinding(final AccountConnectFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", BaseRecyclerView.class);
    // Keeps the raw view so unbind can detach its listener after the fragment field is cleared.
    view = Utils.findRequiredView(source, R.id.action_unlink, "field 'actionUnlink' and method 'onAccountUnlink'");
    target.actionUnlink = Utils.castView(view, R.id.action_unlink, "field 'actionUnlink'", Button.class);
    actionUnlinkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onAccountUnlink();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountConnectFragment target = this.target;
    // A second unbind finds target null and throws, so callers must unbind exactly once per
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.actionUnlink = null;

    actionUnlinkView.setOnClickListener(null);
    actionUnlinkView = null;
  }
}

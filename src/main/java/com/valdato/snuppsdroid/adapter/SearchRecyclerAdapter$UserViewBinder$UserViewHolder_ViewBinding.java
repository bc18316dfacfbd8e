/*
 * Finds the user row's avatar, title and subtitle inside the row view and stores them on the
 * holder, then clears them on unbind. The constructor does all binding at once, and a second
 * unbind call throws because the stored holder is already null.
 */
package com.valdato.snuppsdroid.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.widget.RoundImageView;

public class SearchRecyclerAdapter$UserViewBinder$UserViewHolder_ViewBinding implements Unbinder {
  private SearchRecyclerAdapter.UserViewBinder.UserViewHolder target;

  @UiThread
  public SearchRecyclerAdapter$UserViewBinder$UserViewHolder_ViewBinding(
      SearchRecyclerAdapter.UserViewBinder.UserViewHolder target, View source) {
    this.target = target;

    // The avatar must be a RoundImageView rather than any image view, or the lookup throws, naming
    // userImage.
    target.userImage = Utils.findRequiredViewAsType(source, R.id.user_image, "field 'userImage'", RoundImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.subtitle = Utils.findRequiredViewAsType(source, R.id.subtitle, "field 'subtitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchRecyclerAdapter.UserViewBinder.UserViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userImage = null;
    target.title = null;
    target.subtitle = null;
  }
}

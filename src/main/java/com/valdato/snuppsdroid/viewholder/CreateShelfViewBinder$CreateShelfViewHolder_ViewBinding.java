/*
 * Finds the create-shelf row's container and title views in the row's root view and stores them in
 * the holder, then nulls them on unbind. A second unbind throws, because the stored target is
 * cleared on the first.
 */
package com.valdato.snuppsdroid.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdato.snuppsdroid.R;

public class CreateShelfViewBinder$CreateShelfViewHolder_ViewBinding implements Unbinder {
  private CreateShelfViewBinder.CreateShelfViewHolder target;

  @UiThread
  public CreateShelfViewBinder$CreateShelfViewHolder_ViewBinding(CreateShelfViewBinder.CreateShelfViewHolder target,
      View source) {
    this.target = target;

    // The container is looked up untyped, since the holder field is a plain View. It still throws
    // if the id is absent.
    target.container = Utils.findRequiredView(source, R.id.container, "field 'container'");
    target.shelfTitleText = Utils.findRequiredViewAsType(source, R.id.title, "field 'shelfTitleText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateShelfViewBinder.CreateShelfViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.shelfTitleText = null;
  }
}

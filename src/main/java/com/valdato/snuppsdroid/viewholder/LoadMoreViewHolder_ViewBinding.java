/*
 * Fills the expander field of LoadMoreViewHolder from the row view, throwing if the expander id is
 * missing. unbind clears the field again and can run only once; a second call throws
 * IllegalStateException.
 */
package com.valdato.snuppsdroid.viewholder;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.widget.Expander;

public final class LoadMoreViewHolder_ViewBinding implements Unbinder {
  private LoadMoreViewHolder target;

  @UiThread
  public LoadMoreViewHolder_ViewBinding(LoadMoreViewHolder target, View source) {
    this.target = target;

    target.expander = Utils.findRequiredViewAsType(source, R.id.expander, "field 'expander'", Expander.class);
  }

  @Override
  public final void unbind() {
    LoadMoreViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.expander = null;
  }
}

/*
 * Finds the entity row's image view and its title and subtitle text views inside the row view and
 * stores them on the holder. unbind later sets those fields and the stored holder back to null.
 * All binding happens in the constructor, and each instance can be unbound only once.
 */
package com.valdato.snuppsdroid.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.widget.BaseImageView;

public class SearchRecyclerAdapter$EntityViewBinder$EntityViewHolder_ViewBinding implements Unbinder {
  private SearchRecyclerAdapter.EntityViewBinder.EntityViewHolder target;

  @UiThread
  public SearchRecyclerAdapter$EntityViewBinder$EntityViewHolder_ViewBinding(SearchRecyclerAdapter.EntityViewBinder.EntityViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws, with this field description in the message, if the id is missing from
    // the row or the view found has a different type.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'imageView'", BaseImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.subtitle = Utils.findRequiredViewAsType(source, R.id.subtitle, "field 'subtitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchRecyclerAdapter.EntityViewBinder.EntityViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.title = null;
    target.subtitle = null;
  }
}

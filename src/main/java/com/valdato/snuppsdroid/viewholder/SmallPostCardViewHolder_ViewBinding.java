/*
 * Connects a SmallPostCardViewHolder to its five bound views by id and type, and unbind later
 * nulls them and drops the target. The class is not final and unbind is marked CallSuper, so a
 * subclass that binds more views must call through to clear these fields.
 */
package com.valdato.snuppsdroid.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.widget.SuperImageView;

public class SmallPostCardViewHolder_ViewBinding implements Unbinder {
  private SmallPostCardViewHolder target;

  @UiThread
  public SmallPostCardViewHolder_ViewBinding(SmallPostCardViewHolder target, View source) {
    this.target = target;

    // Every lookup is required, so the layout needs all five ids with matching view types or
    // binding throws.
    target.layoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'layoutRoot'", ViewGroup.class);
    target.itemImageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'itemImageView'", SuperImageView.class);
    target.shelfImageContainer = Utils.findRequiredViewAsType(source, R.id.shelf_image_container, "field 'shelfImageContainer'", ViewGroup.class);
    target.contentTextView = Utils.findRequiredViewAsType(source, R.id.content, "field 'contentTextView'", TextView.class);
    target.subtitleTextView = Utils.findRequiredViewAsType(source, R.id.subtitle, "field 'subtitleTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SmallPostCardViewHolder target = this.target;
    // A second unbind throws instead of silently doing nothing, because the target is cleared on
    // the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutRoot = null;
    target.itemImageView = null;
    target.shelfImageContainer = null;
    target.contentTextView = null;
    target.subtitleTextView = null;
  }
}

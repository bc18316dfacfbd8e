/*
 * Connects a ShareItemViewHolder to its row layout. The constructor finds the image and text views
 * by id, stores them on the holder, and fails if either view is missing or has the wrong type.
 * unbind clears them again.
 */
package com.valdato.snuppsdroid.share;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdato.snuppsdroid.R;

public class ShareAdapter$ShareItemViewHolder_ViewBinding implements Unbinder {
  private ShareAdapter.ShareItemViewHolder target;

  @UiThread
  public ShareAdapter$ShareItemViewHolder_ViewBinding(ShareAdapter.ShareItemViewHolder target,
      View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'imageView'", ImageView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.text_view, "field 'textView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareAdapter.ShareItemViewHolder target = this.target;
    // The first unbind nulls target, so a second call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.textView = null;
  }
}

/*
 * Assigns each of the seven annotated view fields of ThreadHeaderViewHolder from the inflated
 * header view and clears them again on unbind. Every view is required, so a layout missing any of
 * these ids makes binding fail at once, before any setter can run.
 */
package com.valdato.snuppsdroid.presentation.threads.viewbinder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.widget.SuperImageView;

public final class ThreadHeaderViewHolder_ViewBinding implements Unbinder {
  private ThreadHeaderViewHolder target;

  @UiThread
  public ThreadHeaderViewHolder_ViewBinding(ThreadHeaderViewHolder target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException, naming the field, when its id is absent or the
    // view is not of the expected type.
    target.headerImageView = Utils.findRequiredViewAsType(source, R.id.thread_header_image_view, "field 'headerImageView'", SuperImageView.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleTextView'", TextView.class);
    target.userTextView = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userTextView'", TextView.class);
    target.subtitleTextView = Utils.findRequiredViewAsType(source, R.id.offered_amount, "field 'subtitleTextView'", TextView.class);
    target.tipsHeaderTextView = Utils.findRequiredViewAsType(source, R.id.tips_header, "field 'tipsHeaderTextView'", TextView.class);
    target.tipsContainer = Utils.findRequiredViewAsType(source, R.id.tips_container, "field 'tipsContainer'", ViewGroup.class);
    target.tipsContents = Utils.findRequiredViewAsType(source, R.id.tips_contents, "field 'tipsContents'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ThreadHeaderViewHolder target = this.target;
    // The target is nulled before the fields, so only the first unbind succeeds and any later call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerImageView = null;
    target.titleTextView = null;
    target.userTextView = null;
    target.subtitleTextView = null;
    target.tipsHeaderTextView = null;
    target.tipsContainer = null;
    target.tipsContents = null;
  }
}

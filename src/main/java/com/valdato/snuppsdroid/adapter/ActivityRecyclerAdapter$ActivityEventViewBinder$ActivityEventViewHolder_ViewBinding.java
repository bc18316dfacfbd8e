/*
 * Attaches an ActivityEventViewHolder to the views in its row layout and detaches them again. The
 * avatar, event text and time views must be present with the expected types, or construction
 * fails. The image strip and image preview are looked up as optional, so a layout without them
 * leaves those fields null. unbind nulls all five fields and throws if it is called a second time.
 */
package com.valdato.snuppsdroid.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.widget.BaseImageView;

public class ActivityRecyclerAdapter$ActivityEventViewBinder$ActivityEventViewHolder_ViewBinding implements Unbinder {
  private ActivityRecyclerAdapter.ActivityEventViewBinder.ActivityEventViewHolder target;

  @UiThread
  public ActivityRecyclerAdapter$ActivityEventViewBinder$ActivityEventViewHolder_ViewBinding(
      ActivityRecyclerAdapter.ActivityEventViewBinder.ActivityEventViewHolder target, View source) {
    this.target = target;

    target.userImage = Utils.findRequiredViewAsType(source, R.id.user_image, "field 'userImage'", BaseImageView.class);
    target.userEvent = Utils.findRequiredViewAsType(source, R.id.activity_text, "field 'userEvent'", TextView.class);
    target.timeAgo = Utils.findRequiredViewAsType(source, R.id.time_text, "field 'timeAgo'", TextView.class);
    target.imageStrip = Utils.findOptionalViewAsType(source, R.id.image_strip, "field 'imageStrip'", LinearLayout.class);
    target.imagePreview = Utils.findOptionalViewAsType(source, R.id.image_preview, "field 'imagePreview'", BaseImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityRecyclerAdapter.ActivityEventViewBinder.ActivityEventViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userImage = null;
    target.userEvent = null;
    target.timeAgo = null;
    target.imageStrip = null;
    target.imagePreview = null;
  }
}

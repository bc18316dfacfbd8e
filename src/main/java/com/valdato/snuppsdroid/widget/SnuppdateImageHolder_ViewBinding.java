/*
 * Fills the three annotated view fields of a SnuppdateImageHolder by looking up their ids under a
 * source view, and sets them back to null on unbind.
 */
package com.valdato.snuppsdroid.widget;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdato.snuppsdroid.R;

public class SnuppdateImageHolder_ViewBinding implements Unbinder {
  private SnuppdateImageHolder target;

  @UiThread
  public SnuppdateImageHolder_ViewBinding(SnuppdateImageHolder target) {
    // Uses the holder itself as the root that the views are searched under.
    this(target, target);
  }

  @UiThread
  public SnuppdateImageHolder_ViewBinding(SnuppdateImageHolder target, View source) {
    this.target = target;

    // Butter Knife's findRequiredViewAsType throws, naming the field, if the id is missing or the
    // view has a different type.
    target.snuppdateImageView = Utils.findRequiredViewAsType(source, R.id.snuppdate_image_view, "field 'snuppdateImageView'", BaseSquareImageView.class);
    target.snuppdateViewLayout = Utils.findRequiredViewAsType(source, R.id.snuppdate_view_layout, "field 'snuppdateViewLayout'", SnuppdateViewLayout.class);
    target.showTagsButton = Utils.findRequiredViewAsType(source, R.id.show_tags_button, "field 'showTagsButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SnuppdateImageHolder target = this.target;
    // A second unbind throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.snuppdateImageView = null;
    target.snuppdateViewLayout = null;
    target.showTagsButton = null;
  }
}

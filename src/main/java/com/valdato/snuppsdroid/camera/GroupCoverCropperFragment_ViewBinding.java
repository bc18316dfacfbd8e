/*
 * Binds the four views of the group cover cropper layout to its fragment and sends clicks on close
 * and done to onCloseClick and onConfirmClick. Each lookup throws if the id is missing or the view
 * has the wrong type. The two clickable views are kept in private fields so unbind can remove
 * their listeners. unbind first nulls target, so a second call throws IllegalStateException; it
 * then clears the four fragment fields and detaches both listeners, whose anonymous classes
 * capture the fragment.
 */
package com.valdato.snuppsdroid.camera;

import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.ui.TitledImageButton;
import com.valdato.snuppsdroid.widget.TouchImageView;

public class GroupCoverCropperFragment_ViewBinding implements Unbinder {
  private GroupCoverCropperFragment target;

  private View actionCloseClickable;
  private View actionDoneClickable;

  @UiThread
  public GroupCoverCropperFragment_ViewBinding(final GroupCoverCropperFragment target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.action_close, "field 'actionClose' and method 'onCloseClick'");
    target.actionClose = Utils.castView(view, R.id.action_close, "field 'actionClose'", ImageButton.class);
    actionCloseClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onCloseClick();
      }
    });
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'imageView'", TouchImageView.class);
    target.cropperMask = Utils.findRequiredView(source, R.id.cropper_mask, "field 'cropperMask'");
    view = Utils.findRequiredView(source, R.id.action_done, "field 'actionDone' and method 'onConfirmClick'");
    target.actionDone = Utils.castView(view, R.id.action_done, "field 'actionDone'", TitledImageButton.class);
    actionDoneClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onConfirmClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupCoverCropperFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionClose = null;
    target.imageView = null;
    target.cropperMask = null;
    target.actionDone = null;

    actionCloseClickable.setOnClickListener(null);
    actionCloseClickable = null;
    actionDoneClickable.setOnClickListener(null);
    actionDoneClickable = null;
  }
}

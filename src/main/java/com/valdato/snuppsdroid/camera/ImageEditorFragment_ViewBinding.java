/*
 * Binds the editor fragment's views by id and routes clicks on close, done and rotate to its
 * handler methods, then undoes all of this in unbind. The constructor fails at once, through the
 * Utils helpers, if a required view is missing or has the wrong type. unbind nulls the fragment's
 * fields and the click listeners, and throws if it is called a second time.
 */
package com.valdato.snuppsdroid.camera;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.ui.TitledImageButton;
import com.valdato.snuppsdroid.widget.TouchImageView;

public class ImageEditorFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second call to unbind is detected.
   */
  private ImageEditorFragment target;

  /**
   * These views are kept only so that unbind can detach their click listeners.
   */
  private View actionCloseView;
  private View actionDoneView;
  private View actionRotateView;

  @UiThread
  public ImageEditorFragment_ViewBinding(final ImageEditorFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.action_close, "field 'actionClose' and method 'onCloseClick'");
    target.actionClose = Utils.castView(view, R.id.action_close, "field 'actionClose'", ImageButton.class);
    actionCloseView = view;
    // A debouncing listener, so rapid repeated taps are collapsed instead of each one calling the
    // handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.action_done, "field 'actionDone' and method 'onConfirmClick'");
    target.actionDone = Utils.castView(view, R.id.action_done, "field 'actionDone'", Button.class);
    actionDoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onConfirmClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.action_rotate, "field 'actionRotate' and method 'onRotateImage'");
    target.actionRotate = Utils.castView(view, R.id.action_rotate, "field 'actionRotate'", TitledImageButton.class);
    actionRotateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRotateImage();
      }
    });
    // The image view is bound as a field only and gets no click handler.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'imageView'", TouchImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageEditorFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionClose = null;
    target.actionDone = null;
    target.actionRotate = null;
    // Nulling these fields is what the fragment's callbacks rely on to see that the view has been
    // destroyed.
    target.imageView = null;

    actionCloseView.setOnClickListener(null);
    actionCloseView = null;
    actionDoneView.setOnClickListener(null);
    actionDoneView = null;
    actionRotateView.setOnClickListener(null);
    actionRotateView = null;
  }
}

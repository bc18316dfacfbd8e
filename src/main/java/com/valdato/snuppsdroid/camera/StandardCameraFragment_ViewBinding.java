/*
 * Binds the fragment's rotate control to onRotateClick on top of the base camera bindings, and
 * detaches it again in unbind.
 */
package com.valdato.snuppsdroid.camera;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdato.snuppsdroid.R;

public class StandardCameraFragment_ViewBinding extends BaseCameraFragment_ViewBinding {
  private StandardCameraFragment target;

  private View rotateView;

  @UiThread
  public StandardCameraFragment_ViewBinding(final StandardCameraFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The rotate view is required, so a layout without action_rotate fails here. The debouncing
    // listener drops rapid repeated taps.
    view = Utils.findRequiredView(source, R.id.action_rotate, "method 'onRotateClick'");
    rotateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRotateClick();
      }
    });
  }

  @Override
  public void unbind() {
    StandardCameraFragment target = this.target;
    // Clearing target first makes any later unbind throw; the base bindings are released after the
    // rotate listener.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    rotateView.setOnClickListener(null);
    rotateView = null;

    super.unbind();
  }
}

/*
 * Wires a MultiCaptureFragment's views and click handlers on top of the base camera bindings, then
 * undoes them in unbind. The constructor looks up the images list, help text and next button by
 * id, failing if any is absent, and attaches debouncing listeners to the next and rotate views.
 * unbind clears those fields and listeners, then lets the base class clear its own.
 */
package com.valdato.snuppsdroid.camera;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdato.snuppsdroid.R;

public class MultiCaptureFragment_ViewBinding extends BaseCameraFragment_ViewBinding {
  private MultiCaptureFragment target;

  private View nextView;

  private View rotateView;

  @UiThread
  public MultiCaptureFragment_ViewBinding(final MultiCaptureFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.imagesRecyclerView = Utils.findRequiredViewAsType(source, R.id.images, "field 'imagesRecyclerView'", RecyclerView.class);
    target.helpTitle = Utils.findRequiredViewAsType(source, R.id.help, "field 'helpTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.next, "field 'nextButton' and method 'onNextClick'");
    target.nextButton = Utils.castView(view, R.id.next, "field 'nextButton'", ImageButton.class);
    // The clicked views are kept in fields so unbind can detach their listeners; the rotate view
    // has no target field to reach it through.
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextClick(p0);
      }
    });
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
    MultiCaptureFragment target = this.target;
    // Clearing target before anything else makes a second unbind throw, so each binding is
    // released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imagesRecyclerView = null;
    target.helpTitle = null;
    target.nextButton = null;

    nextView.setOnClickListener(null);
    nextView = null;
    rotateView.setOnClickListener(null);
    rotateView = null;

    // The base bindings are released last, after this subclass's own fields and listeners.
    super.unbind();
  }
}

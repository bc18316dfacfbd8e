/*
 * Binds the gallery activity's drawer, permission cover, permission text and permission button. It
 * also connects clicks on the permission button and the close action to the activity's handlers.
 * Each clickable view is kept in its own field so unbind can remove its listener. unbind nulls the
 * four bound fields and throws if called a second time.
 */
package com.valdato.snuppsdroid.gallery;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdato.snuppsdroid.R;

public class GalleryActivity_ViewBinding implements Unbinder {
  private GalleryActivity target;

  private View permissionRequestView;

  private View closeView;

  @UiThread
  public GalleryActivity_ViewBinding(GalleryActivity target) {
    // This form searches the whole window decor view, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GalleryActivity_ViewBinding(final GalleryActivity target, View source) {
    this.target = target;

    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
    target.permissionText = Utils.findRequiredViewAsType(source, R.id.permission_text, "field 'permissionText'", TextView.class);
    View view;
    // One lookup serves both the button field and its click method, which is why the failure
    // message names both.
    view = Utils.findRequiredView(source, R.id.permission_request_button, "field 'permissionRequestButton' and method 'onRequestPermissionClick'");
    target.permissionRequestButton = Utils.castView(view, R.id.permission_request_button, "field 'permissionRequestButton'", Button.class);
    permissionRequestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRequestPermissionClick();
      }
    });
    target.permissionContainer = Utils.findRequiredViewAsType(source, R.id.permission_cover, "field 'permissionContainer'", LinearLayout.class);
    // The close action is bound only for its click; no activity field receives this view.
    view = Utils.findRequiredView(source, R.id.action_close, "method 'onClose'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClose();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GalleryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDrawerLayout = null;
    target.permissionText = null;
    target.permissionRequestButton = null;
    target.permissionContainer = null;

    // Detaching the listeners drops the references the anonymous listeners hold to the activity.
    permissionRequestView.setOnClickListener(null);
    permissionRequestView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}

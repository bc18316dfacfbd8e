/*
 * Binds views in an inflated layout to the fields of a BaseCameraFragment and routes clicks on
 * seven of them to the fragment's handler methods, then undoes all of it in unbind. The
 * constructor looks up each id in source, casts where the field needs a specific type, and writes
 * the result into the target's field. For each clickable view it also keeps the view in a private
 * field, so unbind can still reach it after the target's fields are nulled. Binding must happen
 * before the fragment uses any of these fields, and unbind may be called only once per binding.
 */
package com.valdato.snuppsdroid.camera;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageSwitcher;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.ui.TitledImageButton;
import com.valdato.snuppsdroid.widget.TouchImageView;

public class BaseCameraFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; null marks the bindings as cleared, which is how unbind
   * detects a second call.
   */
  private BaseCameraFragment target;

  /**
   * These seven views are kept here only so unbind can remove the click listeners set on them.
   */
  private View flipCameraClickable;
  private View flashClickable;
  private View closeClickable;
  private View selectAssetClickable;
  private View permissionRequestClickable;
  private View confirmClickable;
  private View deleteClickable;

  /**
   * The error strings passed to each lookup name the field and method, so a missing or mistyped
   * view fails with a message pointing at the binding that broke. Lookups run in order, so a
   * failure partway leaves the earlier target fields already assigned.
   */
  @UiThread
  public BaseCameraFragment_ViewBinding(final BaseCameraFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when R.id.flip_camera is absent from source; castView then checks
    // that the same view is an ImageButton before it is stored.
    view = Utils.findRequiredView(source, R.id.flip_camera, "field 'flipCameraSwitcher' and method 'onFlipCamera'");
    target.flipCameraSwitcher = Utils.castView(view, R.id.flip_camera, "field 'flipCameraSwitcher'", ImageButton.class);
    flipCameraClickable = view;
    // DebouncingOnClickListener is used so that rapid repeat taps do not each reach the fragment's
    // handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onFlipCamera(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.flash, "field 'flashSwitcher' and method 'onFlashClick'");
    target.flashSwitcher = Utils.castView(view, R.id.flash, "field 'flashSwitcher'", ImageSwitcher.class);
    flashClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onFlashClick(p0);
      }
    });
    // captureButton gets no listener here, so its clicks are not routed by this binding.
    target.captureButton = Utils.findRequiredViewAsType(source, R.id.take_picture_button, "field 'captureButton'", ImageButton.class);
    view = Utils.findRequiredView(source, R.id.close_x, "field 'closeButton' and method 'onClickClose'");
    // closeButton is stored as a plain View, so no cast is needed before assigning it.
    target.closeButton = view;
    closeClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // onClickClose takes no arguments, so the clicked view p0 is dropped;
        // onRequestPermissionClick below does the same.
        target.onClickClose();
      }
    });
    target.bottomContainer = Utils.findRequiredView(source, R.id.container, "field 'bottomContainer'");
    view = Utils.findRequiredView(source, R.id.select_external_image, "field 'selectAssetView' and method 'onSelectExternalImageClick'");
    target.selectAssetView = view;
    selectAssetClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSelectExternalImageClick(p0);
      }
    });
    target.permissionContainer = Utils.findRequiredView(source, R.id.permission_container, "field 'permissionContainer'");
    target.permissionInfoText = Utils.findRequiredViewAsType(source, R.id.permission_text, "field 'permissionInfoText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.permission_request_button, "field 'permissionRequestButton' and method 'onRequestPermissionClick'");
    target.permissionRequestButton = Utils.castView(view, R.id.permission_request_button, "field 'permissionRequestButton'", Button.class);
    permissionRequestClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onRequestPermissionClick();
      }
    });
    target.cameraActionsContainer = Utils.findRequiredViewAsType(source, R.id.camera_actions_container, "field 'cameraActionsContainer'", ViewGroup.class);
    target.cameraControlsContainer = Utils.findRequiredViewAsType(source, R.id.camera_controls_container, "field 'cameraControlsContainer'", ViewGroup.class);
    target.cropperLayout = Utils.findRequiredView(source, R.id.cropper_layout, "field 'cropperLayout'");
    target.cropperImageView = Utils.findRequiredViewAsType(source, R.id.cropper_image, "field 'cropperImageView'", TouchImageView.class);
    target.rotateButton = Utils.findRequiredViewAsType(source, R.id.action_rotate, "field 'rotateButton'", TitledImageButton.class);
    view = Utils.findRequiredView(source, R.id.confirm, "field 'confirmButton' and method 'onConfirmClick'");
    target.confirmButton = Utils.castView(view, R.id.confirm, "field 'confirmButton'", ImageButton.class);
    confirmClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onConfirmClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete, "field 'deleteButton' and method 'onDeleteClick'");
    target.deleteButton = Utils.castView(view, R.id.delete, "field 'deleteButton'", ImageButton.class);
    deleteClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onDeleteClick(p0);
      }
    });
    target.viewport = Utils.findRequiredView(source, R.id.camera_viewport, "field 'viewport'");
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseCameraFragment target = this.target;
    // Throws on a second call, because the first call has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are, so a repeated call fails at the guard above and
    // does not touch the fragment again.
    this.target = null;

    target.flipCameraSwitcher = null;
    target.flashSwitcher = null;
    target.captureButton = null;
    target.closeButton = null;
    target.bottomContainer = null;
    target.selectAssetView = null;
    target.permissionContainer = null;
    target.permissionInfoText = null;
    target.permissionRequestButton = null;
    target.cameraActionsContainer = null;
    target.cameraControlsContainer = null;
    target.cropperLayout = null;
    target.cropperImageView = null;
    target.rotateButton = null;
    target.confirmButton = null;
    target.deleteButton = null;
    target.viewport = null;

    // The anonymous listeners capture the final target parameter, so a view that outlives this
    // binding would keep the fragment reachable until its listener is removed.
    flipCameraClickable.setOnClickListener(null);
    flipCameraClickable = null;
    flashClickable.setOnClickListener(null);
    flashClickable = null;
    closeClickable.setOnClickListener(null);
    closeClickable = null;
    selectAssetClickable.setOnClickListener(null);
    selectAssetClickable = null;
    permissionRequestClickable.setOnClickListener(null);
    permissionRequestClickable = null;
    confirmClickable.setOnClickListener(null);
    confirmClickable = null;
    deleteClickable.setOnClickListener(null);
    deleteClickable = null;
  }
}

package com.valdato.snuppsdroid.camera;

import com.commonsware.cwac.camera.CameraHost;
import com.commonsware.cwac.camera.CameraView;
import com.commonsware.cwac.camera.SimpleCameraHost;
import com.valdato.snuppsdroid.fragment.BaseFragment;

/**
 * This Fragment contains the functionality for getting images from
 * a device's camera.
 *
 */
public abstract class BaseCameraPreviewFragment extends BaseFragment {

  /**
   * Stays null until a subclass creates it; the lifecycle methods below skip all camera work while
   * it is null.
   */
  protected CameraView cameraView = null;
  private CameraHost host = null;

  @Override
  public void onResume() {
    super.onResume();
    resumeCamera();
  }

  @Override
  public void onPause() {
    // The camera is paused before super.onPause() so it is released before the fragment finishes
    // pausing.
    pauseCamera();
    super.onPause();
  }

  /**
   * Built lazily on first use, so the activity must be attached by the time this is first called.
   */
  public CameraHost getCameraHost() {
    if (host == null) {
      host = new SimpleCameraHost(getActivity());
    }
    return (host);
  }

  public void setCameraHost(CameraHost host) {
    this.host = host;
  }

  // *****
  // The methods below map between the Fragment API and the CameraView
  // API for a CameraFragment.
  // *****

  public void takePicture(boolean needBitmap, boolean needByteArray) {
    // These pass-throughs assume cameraView is set and throw if it is still null.
    cameraView.takePicture(needBitmap, needByteArray);
  }

  public boolean isInPreview() {
    return cameraView.isInPreview();
  }

  public String getFlashMode() {
    return cameraView.getFlashMode();
  }

  public void setFlashMode(String mode) {
    cameraView.setFlashMode(mode);
  }


  // ----- Methods for managing the lifecycle of the CameraFragment

  protected void resumeCamera() {
    if (cameraView == null) {
      return;
    }
    cameraView.onResume();
    // Autofocus runs only if the preview is already running after resume.
    if (isInPreview()) {
      cameraView.autoFocus();
    }
  }

  protected void pauseCamera() {
    if (cameraView == null) {
      return;
    }
    cameraView.onPause();
  }

  /** {@inheritDoc} */
  @Override
  public CharSequence getFragmentTitle() {
    return null;
  }
}

/*
 * Single-image camera screen: it captures or picks one picture, shows it in the cropper, and on
 * next either uploads it as the avatar or opens the add-snuppdate screen. Captured and picked
 * images are saved by the capture manager under captureSessionId. Its events, received through the
 * Otto @Subscribe method, drive the cropper, error toasts and UI state. Arguments are the
 * launching intent's extras, and the capture type is read from them as an ordinal each time it is
 * needed.
 */
package com.valdato.snuppsdroid.camera;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.afollestad.materialdialogs.MaterialDialog;
import com.commonsware.cwac.camera.PictureTransaction;
import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.data.AvatarManager;
import com.valdato.snuppsdroid.data.Listeners;
import com.valdato.snuppsdroid.data.media.CaptureManager;
import com.valdato.snuppsdroid.dialog.ProgressDialogLauncher;
import com.valdato.snuppsdroid.event.CaptureManagerEvent;
import com.valdato.snuppsdroid.ui.ActivityLauncher;
import com.squareup.otto.Subscribe;

import java.util.List;
import java.util.UUID;

public class StandardCameraFragment extends BaseCameraFragment {

  private Unbinder unbinder;

  /**
   * The fragment is retained across configuration changes. The intent extras become its arguments,
   * so the gallery flag and capture type stay available.
   */
  public static StandardCameraFragment newInstance(boolean useFFC, Intent callingIntent) {
    final StandardCameraFragment fragment = new StandardCameraFragment();
    fragment.setRetainInstance(true);
    fragment.setArguments(callingIntent.getExtras());
    fragment.setUseFFC(useFFC);

    return fragment;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_camera, container, false);
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    unbinder = ButterKnife.bind(this, view);

    final int displayHeight = getDisplayHeight();
    final int displayWidth = getDisplayWidth();
    // Screens taller than 4:3 give the height left after a width-sized square to the bottom
    // controls. For 1920 by 1080, 1.78 exceeds 1.33, so the container gets 840 pixels.
    if (displayHeight / (float) displayWidth > 4 / 3f) {
      int size = displayHeight - displayWidth;
      final ViewGroup.LayoutParams layoutParams = bottomContainer.getLayoutParams();
      layoutParams.height = size;
    }

    final Bundle args = getArguments();
    if (args != null) {
      // A gallery-first launch skips the camera. Cancelling that pick finishes the activity in
      // onActivityResult.
      if (args.getBoolean("PARAM_OPEN_GALLERY")) {
        onSelectExternalImageClick(null);
      }
    }
  }

  @OnClick(R.id.action_rotate)
  public void onRotateClick() {
    // Each tap adds 90 degrees to the view, as the helper does for the saved image.
    cropperImageView.setRotation(cropperImageView.getRotation() + 90);
    imageEditorHelper.setImageRotation(90);
  }

  @Subscribe
  public void onCaptureManagerEvent(CaptureManagerEvent event) {
    // ADDED shows the new image in the cropper. DELETED drops the old session and starts a new
    // random id, so later images go to a fresh session.
    switch (event.getState()) {
      case ADDED:
        activateCropper(event.getImageIdentifier());
        break;
      case DISALLOWED:
      case FAILED:
        showError();
        break;
      case DELETED:
        final CaptureManager captureManager = getCaptureManager();
        if (captureManager != null) {
          captureManager.deleteSession(captureSessionId);
        }

        captureSessionId = UUID.randomUUID().toString();
        break;
      default:
    }

    // The UI is adjusted after every event, including the states ignored above.
    adjustUI(false, false);
  }

  @Override
  public void onImageCaptured(byte[] data, PictureTransaction pictureTransaction) {
    super.onImageCaptured(data, pictureTransaction);

    getCaptureManager().saveCapturedImage(captureSessionId, getCameraHeightOffsetFromViewport(), data, pictureTransaction);
  }

  @Override
  public void onDispatchTakePicture() {
    super.onDispatchTakePicture();

    // Disabling the buttons here keeps a second tap from acting while this picture is being taken.
    setButtonsEnabled(false);
  }

  @Override
  protected void onAssetsSelected(List<Uri> assets) {
    // Not supported
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    if (resultCode == Activity.RESULT_CANCELED) {
      // Only gallery-first launches close on cancel; a cancelled result on a camera launch leaves
      // the screen open.
      if (getArguments().getBoolean("PARAM_OPEN_GALLERY")) {
        getActivity().finish();
      }
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();

    // Releases the ButterKnife bindings made in onViewCreated; a second unbind on the same binding
    // throws.
    unbinder.unbind();
  }

  @Override
  protected Long getMaxGalleryPickerCountAllowed() {
    // Limits the gallery picker to a single image.
    return 1L;
  }

  @Override
  protected void onAssetSelected(Uri asset) {
    getCaptureManager().saveAsset(captureSessionId, asset);
  }

  @Override
  protected void doNext() {
    // AVATAR uploads the cropped image before finishing. SNUPPDATE hands the session id to the
    // add-snuppdate screen, and the activity turns that screen's OK result into its own.
    switch (getCaptureType()) {
      case AVATAR:
        updateAvatar();
        break;
      case SNUPPDATE:
        ActivityLauncher.launchAddSnuppdate(getActivity(), captureSessionId, "");
        break;
      default:
        break;
    }
  }

  private SingleCaptureType getCaptureType() {
    // Reads the same ordinal extra as the activity; 0 maps to AVATAR and 1 to SNUPPDATE.
    return SingleCaptureType.values()[getArguments().getInt("PARAM_SINGLE_CAPTURE_TYPE")];
  }

  private void showError() {
    showErrorToast(R.string.error_default_message);
  }

  private void updateAvatar() {
    final MaterialDialog dialog = ProgressDialogLauncher.show(getActivity());
    // On success the activity finishes with the session id as its result. On failure the progress
    // dialog is closed and an error toast is shown, leaving the user on this screen.
    AvatarManager.updateAvatar(getActivity(), cropperImageId, new Listeners.CompletionListener() {
      @Override
      public void onCompletion(boolean success) {
        ProgressDialogLauncher.dismiss(dialog);
        if (success) {
          final Intent intent = new Intent();
          intent.putExtra("PARAM_CAPTURE_SESSION_ID", captureSessionId);
          getActivity().setResult(Activity.RESULT_OK, intent);
          getActivity().finish();
        } else {
          showError();
        }
      }
    });
  }
}

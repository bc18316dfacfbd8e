/*
 * Shows one stored image inside a 2:1 frame, lets the user position it, and returns a cropped copy
 * to the calling activity. Parameters arrive as the start intent's extras: onCreateView reads the
 * session id and image id, and onViewCreated binds the views. onResume then resolves which image
 * to use, falling back to the session's first image, and asks CaptureManager for its raw bitmap.
 * The load callback shows the image, sizes the container and mask, and after 300 ms resets the
 * image and its base rect. Done rewrites the image cropped to that rect as a new image and
 * finishes with its id; close finishes with RESULT_CANCELED.
 */
package com.valdato.snuppsdroid.camera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.afollestad.materialdialogs.MaterialDialog;
import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.ValdatoApplication;
import com.valdato.snuppsdroid.data.Listeners;
import com.valdato.snuppsdroid.data.db.ImageRecord;
import com.valdato.snuppsdroid.data.media.CaptureManager;
import com.valdato.snuppsdroid.dialog.ProgressDialogLauncher;
import com.valdato.snuppsdroid.ui.ImageEditorHelper;
import com.valdato.snuppsdroid.ui.TitledImageButton;
import com.valdato.snuppsdroid.widget.TouchImageView;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 *
 * A {@link Fragment} that lets the user crop a group cover image.
 *
 */
public class GroupCoverCropperFragment extends ScaleCropFragment {

  /**
   * The intent's extras bundle becomes the arguments as is; if getExtras returns null the fragment
   * has no arguments, and both ids stay null.
   */
  public static GroupCoverCropperFragment newInstance(Intent startIntent) {
    GroupCoverCropperFragment fragment = new GroupCoverCropperFragment();
    Bundle args = startIntent.getExtras();
    fragment.setArguments(args);
    return fragment;
  }

  // **** Fields ****

  @BindView(R.id.image) TouchImageView imageView;
  /**
   * The mask is resized in updateLayout to exactly the container's size.
   */
  @BindView(R.id.cropper_mask) View cropperMask;
  @BindView(R.id.action_close) ImageButton actionClose;
  @BindView(R.id.action_done) TitledImageButton actionDone;

  /**
   * Read only when no usable imageId is given, to pick that session's first image.
   */
  private String sessionId;
  /**
   * A boxed Long: it is null when there are no arguments and -1 when the arguments lack
   * PARAM_IMAGE_ID. Both cases mean "use the session's first image". Once resolved it stays set,
   * so later resumes reload the same image.
   */
  private Long imageId;
  /**
   * Set by the load callback and cleared on confirm; the delayed reset and onConfirmClick both
   * depend on it.
   */
  private ImageEditorHelper imageEditorHelper;
  Unbinder unbinder;

  // **** Fragment Lifecycle ****
  @Override
  @Nullable
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

    Bundle extras = getArguments();
    if (extras != null) {
      sessionId = extras.getString("PARAM_CAPTURE_SESSION_ID");
      // getLong returns the -1 default when the key is absent.
      imageId = extras.getLong("PARAM_IMAGE_ID", -1);
    }

    return inflater.inflate(R.layout.group_cover_image_editor_fragment, container, false);
  }

  @Override
  public void onViewCreated(View fragmentView, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(fragmentView, savedInstanceState);

    // The returned unbinder is kept so onDestroyView can release the bound views.
    unbinder = ButterKnife.bind(this, fragmentView);

    // Don't show loaded image until we can fix the ratio.
    imageView.setVisibility(View.GONE);
  }

  @Override
  public void onResume() {
    super.onResume();


    imageView.reset();
    // Done stays disabled until the asynchronous load below succeeds, so confirm cannot run
    // without a loaded image.
    setButtonsEnabled(false);

    // If invoked with the session Id, and not the image id, then
    // use the first session image at position 0.
    if (imageId == null || imageId == -1) {
      List<ImageRecord> sessionImageRecords = getCaptureManager().getImageRecordsForSession(sessionId);
      if (sessionImageRecords.isEmpty()) {
        // With no images in the session, the screen stays blank and done stays disabled.
        return;
      }
      imageId = sessionImageRecords.get(0).localImageId;
    }

    // Load image
    getCaptureManager().retrieveRawImage(imageId, new CaptureManager.OnCaptureManagerRawRequestListener() {

      @Override
      public void onRawImageProcessed(ImageRecord imageRecord) {

        // The callback can arrive after unbind has nulled imageView or after the fragment paused;
        // either way the result is ignored.
        if (imageView == null || !isResumed()) {
          // Lost context while processing this; exit.
          return;
        }

        imageView.setImageBitmap(imageRecord.bitmap);
        imageView.setVisibility(View.VISIBLE);

        imageEditorHelper = new ImageEditorHelper(imageRecord, imageView, false);

        // Layout the image container
        updateLayout();

        // Re-set image position
        Handler updateHandler = new Handler();
        // The delayed reset checks the state again because, within the 300 ms, the fragment may
        // pause or a confirm may have nulled imageEditorHelper.
        updateHandler.postDelayed(new Runnable() {
          @Override
          public void run() {
            // Reset to base image, ignoring saved state.
            if (isResumed() && imageEditorHelper != null) {
              imageView.reset();
              imageEditorHelper.setBaseRect();
            }
          }
        }, 300);

        setButtonsEnabled(true);
      }

      @Override
      public void onRawImageProcessFailed(Long imageId) {
        // On failure the buttons stay disabled, and the fragment leaves the back stack after the
        // toast.
        showErrorToast(R.string.error_default_message);
        popBackStack();
      }
    });

  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    unbinder.unbind();
  }

  @OnClick(R.id.action_done)
  public void onConfirmClick() {

    // Safe to use here only because done is enabled after the load callback has created the
    // helper.
    Rect rect = imageEditorHelper.getBaseRect();

    // Nulling the helper and disabling the button stop a second confirm, and they also turn the
    // pending delayed reset into a no-op.
    imageEditorHelper = null;
    setButtonsEnabled(false);

    final MaterialDialog progressDialog = ProgressDialogLauncher.show(getActivity(), R.string.title_loading);

    getCaptureManager().rewriteAsNewImage(imageId, rect, false, new Listeners.ReplaceImageListener() {
      @Override public void onCompletion(Long newImageId) {
        ProgressDialogLauncher.dismiss(progressDialog);
        // Return the new clipped image.
        Intent resultIntent = new Intent();
        resultIntent.putExtra("PARAM_IMAGE_ID", newImageId);
        // If the fragment has detached by completion, the dialog is still dismissed but no result
        // is delivered.
        Activity activity = getActivity();
        if (activity != null) {
          activity.setResult(Activity.RESULT_OK, resultIntent);
          activity.finish();
        }
      }
    });
    
  }

  @OnClick(R.id.action_close)
  public void onCloseClick() {
    Intent resultIntent = new Intent();
    Activity activity = getActivity();
    if (activity != null) {
      activity.setResult(Activity.RESULT_CANCELED, resultIntent);
      activity.finish();
    }
  }

  @Override
  protected void updateLayout() {
    // Called from the load callback; the resumed check skips resizing when the fragment is no
    // longer in the foreground.
    if (!isResumed()) {
      return;
    }

    // Layout container width to be as large a possible.
    View imageContainer = getImageContainerView();
    // For example, a 1080 px wide screen with 64 px of double padding gives a width of 1016 and a
    // height of 508. Integer division keeps the frame at 2:1, rounding an odd width down.
    int imageWidth = getResources().getDisplayMetrics().widthPixels - getResources().getDimensionPixelSize(R.dimen.screen_padding_double);
    int imageHeight = imageWidth / 2;
    imageContainer.setMinimumHeight(imageHeight);
    imageContainer.setMinimumWidth(imageWidth);
    imageContainer.getLayoutParams().height = imageHeight;
    imageContainer.getLayoutParams().width = imageWidth;
    imageContainer.requestLayout();

    // The mask gets the same size, so it frames the crop region exactly.
    cropperMask.getLayoutParams().height = imageHeight;
    cropperMask.getLayoutParams().width = imageWidth;
    cropperMask.requestLayout();
  }

  @NotNull
  @Override
  protected View getImageContainerView() {
    // The image view itself serves as the container that updateLayout resizes.
    return imageView;
  }

  private void setButtonsEnabled(boolean enabled) {
    actionDone.setEnabled(enabled);
  }

  private CaptureManager getCaptureManager() {
    // Requires an attached activity; getActivity returning null would fail here.
    return ((ValdatoApplication) getActivity().getApplicationContext()).getCaptureManager();
  }

  /** {@inheritDoc} */
  @Override
  public CharSequence getFragmentTitle() {
    return null;
  }

}

/*
 * Runs a camera capture screen that subclasses extend: it asks for camera and storage access
 * through the hosting BaseActivity, builds a CWAC CameraView in the camera container, and drives
 * flash, camera flipping, capture state, gallery picks and a cropper for a stored image. The inner
 * CameraHost fills flashParams when a preview is available, and adjustFlashUI turns flashIndex
 * into a mode. saveImage sends captured bytes to onImageCaptured on the UI thread. activateCropper
 * loads a raw image from the CaptureManager into the TouchImageView, and doConfirm sends the crop
 * back before calling the subclass's doNext. The capturing flag is shared by capture dispatch, the
 * host and the autofocus listener, and captureSessionId lives until finish deletes its session.
 */
package com.valdato.snuppsdroid.camera;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Rect;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.afollestad.materialdialogs.MaterialDialog;
import com.commonsware.cwac.camera.CameraView;
import com.commonsware.cwac.camera.PictureTransaction;
import com.commonsware.cwac.camera.SimpleCameraHost;
import com.valdato.snuppsdroid.Bus;
import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.ValdatoApplication;
import com.valdato.snuppsdroid.activity.BaseActivity;
import com.valdato.snuppsdroid.analytics.EventUtil;
import com.valdato.snuppsdroid.data.db.ImageRecord;
import com.valdato.snuppsdroid.data.media.CaptureManager;
import com.valdato.snuppsdroid.dialog.ProgressDialogLauncher;
import com.valdato.snuppsdroid.model.LocalViewImageObject;
import com.valdato.snuppsdroid.permission.ActivityPermissionsCallbacks;
import com.valdato.snuppsdroid.ui.ActivityLauncher;
import com.valdato.snuppsdroid.ui.ImageEditorHelper;
import com.valdato.snuppsdroid.ui.Params;
import com.valdato.snuppsdroid.ui.TitledImageButton;
import com.valdato.snuppsdroid.util.FileUtil;
import com.valdato.snuppsdroid.util.LogUtil;
import com.valdato.snuppsdroid.util.StringUtil;
import com.valdato.snuppsdroid.widget.ActionSheetBuilder;
import com.valdato.snuppsdroid.widget.ActionSheetButtonType;
import com.valdato.snuppsdroid.widget.TouchImageView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Base fragment handling camera capture, gallery selection and cropping of the captured image.
 */
public abstract class BaseCameraFragment extends BaseCameraPreviewFragment {

    private static final int PERMISSION_REQ = 0xe9;
    /**
     * Request code for the storage-only request started from the gallery button, separate from the
     * request made through BaseActivity.
     */
    private static final int PERMISSION_REQ_OPEN_GALLERY = 0xea;

    /**
     * Saved-state key for flashIndex; onViewCreated reads it only when the session id key is also
     * present.
     */
    private static final String PARAM_FLASH_MODE_INDEX = "PARAM_FLASH_MODE_INDEX";

    /**
     * Stored in the fragment arguments rather than the saved-state bundle, so useFFC and setUseFFC
     * need getArguments to be non-null.
     */
    private static final String KEY_USE_FFC = "KEY_FFC";

    /**
     * Order matters: index 1 is read alone as the storage permission by the gallery check.
     */
    String[] perms = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * A new random UUID on a fresh start, restored from saved state otherwise; finish sets it to
     * null after deleting the session, and onBackPressed then returns true at once.
     */
    protected String captureSessionId;

    /**
     * Mode name to icon resource, in insertion order auto, on, off, so flashIndex is a position in
     * this map; flashIndex is -1 until a preview reports at least one mode.
     */
    private Map<String, Integer> flashParams = new LinkedHashMap<>();

    // Data members concerning our flash switcher
    private int flashIndex;
    /**
     * True from onDispatchTakePicture until onImageCaptured, autofocus completion or a camera
     * failure; while true, previewAvailable keeps the flash list and back press does not finish.
     */
    private boolean capturing;

    /**
     * Id of the stored image shown in the cropper, set by activateCropper and used by confirm,
     * delete and the cache clear.
     */
    protected Long cropperImageId;

    /**
     * Looked up lazily by openNextCamera and cleared in onDestroyView, so a recreated view gets
     * its own container instead of the detached one.
     */
    ViewGroup cameraContainer;

    @BindView(R.id.permission_container)
    View permissionContainer;
    @BindView(R.id.permission_text)
    TextView permissionInfoText;
    @BindView(R.id.permission_request_button)
    Button permissionRequestButton;

    @BindView(R.id.container)
    View bottomContainer;
    @BindView(R.id.camera_controls_container)
    ViewGroup cameraControlsContainer;
    @BindView(R.id.camera_actions_container)
    ViewGroup cameraActionsContainer;
    @BindView(R.id.camera_viewport)
    View viewport;

    @BindView(R.id.cropper_image)
    TouchImageView cropperImageView;
    @BindView(R.id.cropper_layout)
    View cropperLayout;
    @BindView(R.id.select_external_image)
    View selectAssetView;

    @BindView(R.id.close_x)
    View closeButton;
    @BindView(R.id.flash)
    ImageSwitcher flashSwitcher;
    @BindView(R.id.flip_camera)
    ImageButton flipCameraSwitcher;
    @BindView(R.id.take_picture_button)
    ImageButton captureButton;
    @BindView(R.id.confirm)
    ImageButton confirmButton;
    @BindView(R.id.delete)
    ImageButton deleteButton;
    @BindView(R.id.action_rotate)
    TitledImageButton rotateButton;

    @Override
    public CharSequence getFragmentTitle() {
        return null;
    }

    /**
     * Set by ButterKnife.bind in onViewCreated and released in onDestroyView.
     */
    private Unbinder unbinder;

    /**
     * Built only when the raw image loads in activateCropper; doConfirm reads it and then sets it
     * to null.
     */
    protected ImageEditorHelper imageEditorHelper;

    /**
     * Views are bound before requestPermissions because its callbacks touch permissionContainer
     * and the camera controls. Session id and flash index are restored only when the saved bundle
     * has the session key; otherwise flashIndex becomes -1 so the first available preview sets it
     * to 0.
     */
    @Override
    public void onViewCreated(final View rootView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);

        unbinder = ButterKnife.bind(this, rootView);

        requestPermissions();

        if (savedInstanceState != null && savedInstanceState.containsKey("PARAM_CAPTURE_SESSION_ID")) {
            captureSessionId = savedInstanceState.getString("PARAM_CAPTURE_SESSION_ID");
            flashIndex = savedInstanceState.getInt(PARAM_FLASH_MODE_INDEX);
        } else {
            captureSessionId = UUID.randomUUID().toString();
            flashIndex = -1;
        }

        EventUtil.markScreenAsSensitive(R.id.camera, R.id.camera_viewport);
    }

    /**
     * Retry button shown inside the permission container after a denial.
     */
    @OnClick(R.id.permission_request_button)
    public void onRequestPermissionClick() {
        requestPermissions();
    }

    /**
     * The Bus subscription only exists between onResume and onPause, so events are delivered only
     * while the fragment is resumed.
     */
    @Override
    public void onPause() {
        super.onPause();

        Bus.unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        Bus.register(this);
    }

    /**
     * Writes both values under the keys onViewCreated checks; the session key is what gates
     * restoring the flash index too.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Save our sessionId
        if (outState != null) {
            outState.putString("PARAM_CAPTURE_SESSION_ID", captureSessionId);
            outState.putInt(PARAM_FLASH_MODE_INDEX, flashIndex);
        }
    }

    /**
     * Capture is wired here with autofocus off and capture on, and the flip button is hidden when
     * the device reports one camera or none.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        View rootView = getView();
        if (null == rootView) {
            return;
        }

        rootView.findViewById(R.id.take_picture_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePicture(false, true);
            }
        });

        // We shouldn't display the FFC button on a single cam device
        flipCameraSwitcher.setVisibility(getCameraCount() > 1 ? View.VISIBLE : View.GONE);
    }

    /**
     * Dropping cameraContainer makes the next openNextCamera look it up again in the new view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        unbinder.unbind();
        cameraContainer = null;
    }

    /**
     * Returns true only once the session has ended. Otherwise an open cropper is closed, or the
     * activity finishes if no capture is running; while capturing with no cropper, nothing
     * happens. Every case except the ended session returns false.
     */
    @Override
    public boolean onBackPressed() {

        if (null == captureSessionId) {
            return true;
        }

        if (cropperActive()) {
            deactivateCropper();
        } else {
            if (!capturing) {
                finish();
                return false;
            }
        }

        return false;
    }

    /**
     * Cycles forward through the map positions, for example with three modes index 2 becomes (2 +
     * 1) % 3 = 0; ignored while the index is -1 or no modes are known.
     */
    @OnClick(R.id.flash)
    public void onFlashClick(View v) {
        if (flashIndex != -1 && flashParams.size() > 0) {
            flashIndex = (flashIndex + 1) % (flashParams.size());
            adjustFlashUI();
        }
    }

    /**
     * The flag is flipped in the arguments before the view check, so the choice is kept even
     * without a view; openNextCamera then builds a new host that reads it.
     */
    @OnClick(R.id.flip_camera)
    public void onFlipCamera(View v) {
        setUseFFC(!useFFC());

        if (null == getView()) {
            return;
        }

        openNextCamera();
    }

    @OnClick(R.id.close_x)
    public void onClickClose() {
        finish();
    }

    /**
     * Shared by the permission callbacks and the cropper to lock or unlock flash, flip and capture
     * together.
     */
    protected void setCameraControlsEnable(boolean enable) {
        flashSwitcher.setEnabled(enable);
        flipCameraSwitcher.setEnabled(enable);
        captureButton.setEnabled(enable);
    }

    /**
     * On API 23 and later a denied storage permission triggers a storage-only request instead of
     * opening the gallery.
     */
    @OnClick(R.id.select_external_image)
    public void onSelectExternalImageClick(View v) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (getActivity().checkSelfPermission(perms[1])
                    == PackageManager.PERMISSION_DENIED) {
                // Storage permission is needed before the gallery can be opened
                requestPermissions(new String[]{perms[1]}, PERMISSION_REQ_OPEN_GALLERY);
            } else {
                // we have our needed permissions
                launchGalleryChooser();
            }
        } else {
            // api < 23 means permissions are granted at the time of install
            launchGalleryChooser();
        }
    }

    /**
     * Capture stays disabled while the picker is open; addGalleryImage and
     * addMultipleGalleryImages re-enable it when an OK result arrives.
     */
    protected void launchGalleryChooser() {
        captureButton.setEnabled(false);
        ActivityLauncher.launchGalleryActivity(this, getActivity(), getMaxGalleryPickerCountAllowed());
    }

    /**
     * Passed as is to the gallery launcher; subclasses can override it to return a limit.
     */
    protected Long getMaxGalleryPickerCountAllowed() {
        return null;
    }

    /**
     * Only an OK gallery result is handled: a single URI in getData goes to addGalleryImage,
     * otherwise the path list extra is read for a multi-select.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Params.REQUEST_GALLERY_COMPLETE == requestCode && Activity.RESULT_OK == resultCode) {
            if (null != data && null != data.getData()) {
                addGalleryImage(data.getData());
            } else {
                multipleGalleryImages(data);
            }
        }
    }

    /**
     * Converts each path under KEY_GALLERY_SELECTIONS to a file URI in list order; if the extra is
     * missing it returns without calling the subclass and capture stays disabled.
     */
    @TargetApi(18)
    private void multipleGalleryImages(Intent data) {
        List<Uri> uris = new ArrayList<>();
        ArrayList<String> files = data.getStringArrayListExtra("KEY_GALLERY_SELECTIONS");
        if (null == files) {
            return;
        }
        for (String filePath : files) {
            uris.add(FileUtil.getFileUri(filePath));
        }
        addMultipleGalleryImages(uris);
    }

    /**
     * Subclass hook for a single picked image, called after capture is re-enabled.
     */
    protected abstract void onAssetSelected(Uri uri);

    /**
     * Subclass hook for a multi-select, receiving the URIs in selection order.
     */
    protected abstract void onAssetsSelected(List<Uri> multipleUris);

    private void addGalleryImage(Uri uri) {
        captureButton.setEnabled(true);
        onAssetSelected(uri);
    }

    private void addMultipleGalleryImages(List<Uri> uris) {
        captureButton.setEnabled(true);
        onAssetsSelected(uris);
    }

    /**
     * This method deals with picture capture
     *
     * @param shouldAutofocus whether to autofocus before capturing
     * @param captureIt       whether or not to snap the image
     */
    @Override
    public void takePicture(boolean shouldAutofocus, final boolean captureIt) {
        super.takePicture(shouldAutofocus, captureIt);
        // Raises the capturing flag after the superclass has started the capture.
        onDispatchTakePicture();
    }

    @OnClick(R.id.confirm)
    public void onConfirmClick(View v) {
        doConfirm();
    }

    @OnClick(R.id.delete)
    public void onDeleteClick(View v) {
        doDelete();
    }

    /**
     * Works only when the host is a BaseActivity and asks for camera and storage together. A
     * denial shows the permission container and locks the controls; full approval hides it,
     * unlocks them and opens the camera; returning from settings asks again.
     */
    protected final void requestPermissions() {
        if (getActivity() instanceof BaseActivity) {
            final BaseActivity activity = (BaseActivity) getActivity();
            activity.requestPermissions(new ActivityPermissionsCallbacks() {
                @Override
                public String permissionGetNeverAskAgainRationale(List<String> deniedPermissions) {
                    if (null == activity) {
                        return null;
                    }
                    return activity.getString(R.string.camera_permission_subtitle);
                }

                @Override
                public void permissionBackFromSettings() {
                    BaseCameraFragment.this.requestPermissions();
                }

                @Override
                public void onPermissionsDenied(int requestCode, List<String> deniedPermissions) {
                    permissionContainer.setVisibility(View.VISIBLE);
                    setCameraControlsEnable(false);
                }

                @Override
                public void onPermissionsAllGranted() {
                    permissionContainer.setVisibility(View.GONE);
                    setCameraControlsEnable(true);
                    openNextCamera();
                }

                @Override
                public void onPermissionsGranted(int requestCode, List<String> grantedPermissions) {
                }

                @Override
                public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                                       @NonNull int[] grantResults) {
                }

                @Override
                public boolean permissionShouldShowNeverAskAgainRationale() {
                    return true;
                }
            }, perms);
        }
    }

    /**
     * Called by doConfirm once the recrop finishes.
     */
    protected abstract void doNext();

    /**
     * The Camera host
     */
    class CameraHost extends SimpleCameraHost {

        public CameraHost(Context ctxt) {

            super(ctxt);
        }

        /**
         * Rebuilds the flash list from the modes the device supports, but only while no capture is
         * running. The first time, with flashIndex at -1, it selects position 0; a restored index
         * is kept and clamped later by adjustFlashUI. A device reporting only off yields one
         * entry, and the switcher is then hidden.
         */
        @Override
        public void previewAvailable(Camera.Parameters cameraParameters) {
            super.previewAvailable(cameraParameters);

            if (!capturing) {
                flashParams.clear();

                List<String> modes = cameraParameters.getSupportedFlashModes();
                if (null != modes) {
                    if (modes.contains(Camera.Parameters.FLASH_MODE_AUTO)) {
                        flashParams.put(Camera.Parameters.FLASH_MODE_AUTO, R.drawable.icon_capture_flashauto);
                    }

                    if (modes.contains(Camera.Parameters.FLASH_MODE_ON)) {
                        flashParams.put(Camera.Parameters.FLASH_MODE_ON, R.drawable.icon_capture_flashon);
                    }
                    if (modes.contains(Camera.Parameters.FLASH_MODE_OFF)) {
                        flashParams.put(Camera.Parameters.FLASH_MODE_OFF, R.drawable.icon_capture_flashoff);
                    }

                    if (flashParams.size() > 0 && flashIndex == -1) { //if index undefined (first time into camera), set it
                        flashIndex = 0;
                    }
                }

                adjustFlashUI();
            }
        }

        /**
         * A lost preview disables capture until adjustUI or autofocus completion enables it again.
         */
        @Override
        public void previewUnavailable() {
            super.previewUnavailable();
            captureButton.setEnabled(false);
        }

        /**
         * Each new host reads the arguments flag, which is why flipping replaces the host.
         */
        @Override
        public boolean useFrontFacingCamera() {
            return useFFC();
        }

        /**
         * Null data and a detached fragment are ignored; otherwise the bytes go to onImageCaptured
         * on the UI thread, where views can be changed.
         */
        @Override
        public void saveImage(byte[] bytes, final PictureTransaction xact,
                              final Camera.Parameters cameraParameters) {

            if (bytes == null) {
                return;
            }

            Activity activity = getActivity();
            if (null == activity) {
                return;
            }
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    onImageCaptured(bytes, xact);
                }
            });
        }

        /**
         * Clears capturing so back press can finish and the next preview can refresh the flash
         * list.
         */
        @Override
        public void onCameraFail(FailureReason reason) {
            super.onCameraFail(reason);

            showErrorToast(R.string.error_default_message);

            capturing = false;
        }

        @Override
        public RecordingHint getRecordingHint() {
            return RecordingHint.STILL_ONLY;
        }

        @Override
        public boolean mirrorFFC() {
            return true;
        }
    }

    /**
     * Focusing disables capture; completion enables it again and ends the capture state.
     */
    CameraView.AutoFocusListener autoFocusListener = new CameraView.AutoFocusListener() {
        @Override
        public void OnStarted() {
            adjustUI(false, true);
        }

        @Override
        public void OnCompleted(boolean b, Camera camera) {
            adjustUI(false, false);

            //this indicates a capture is finished
            capturing = false;
        }
    };

    private int getCameraCount() {
        return Camera.getNumberOfCameras();
    }

    /**
     * Viewport top as a fraction of the camera view height, for example 200 / 1600 = 0.125; before
     * layout the height is 0 and the float division gives Infinity or NaN.
     */
    protected float getCameraHeightOffsetFromViewport() {
        return viewport.getY() * 1.0f / cameraView.getHeight();
    }

    /**
     * Capture is enabled only when neither a transition nor focusing is running; the reveal
     * animation runs only for a transition on API 21 and later.
     */
    protected void adjustUI(boolean transition, boolean focusing) {

        captureButton.setEnabled(!transition && !focusing);

        if (transition && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            doAnimation();
        }
    }

    /**
     * Subclasses extend this; the base ends the capture state and plays the transition, which
     * leaves capture disabled until resumeCamera or autofocus completion.
     */
    protected void onImageCaptured(final byte[] bytes, final PictureTransaction xact) {
        capturing = false;

        adjustUI(true, false);
    }

    protected void onDispatchTakePicture() {
        capturing = true;
    }

    /**
     * The switcher is shown only when at least two modes exist, so with one mode the flash mode is
     * never set here. An out-of-range index goes back to 0, for example a restored 2 on a device
     * with auto and off. The mode and icon change only when the chosen name differs from the
     * current mode, so repeated calls do not animate.
     */
    private void adjustFlashUI() {
        boolean enable = flashParams.size() > 1;
        flashSwitcher.setEnabled(enable);

        flashSwitcher.setVisibility(enable ? View.VISIBLE : View.GONE);

        if (enable && flashIndex != -1) {
            if (flashIndex >= flashParams.size()) {
                flashIndex = 0;
            }
            // Converts the position to a name by the map's insertion order.
            String flashName = (String) flashParams.keySet().toArray()[flashIndex];

            if (!flashName.equals(getFlashMode())) {
                setFlashMode(flashName);
                ((ImageView) (flashSwitcher.getNextView())).setImageResource(flashParams.get(flashName));
                flashSwitcher.showNext();
            }
        }
    }

    protected boolean useFFC() {
        return getArguments().getBoolean(KEY_USE_FFC);
    }

    protected void setUseFFC(boolean value) {
        getArguments().putBoolean(KEY_USE_FFC, value);
    }

    /**
     * Shrinks a circle centred at (width/2, width/2) from the larger side down to 0, then grows it
     * from radius 15 to the full width over 400 ms; a 1080-wide container is centred at (540,
     * 540). Needs cameraContainer, so openNextCamera must have run.
     */
    @TargetApi(21)
    protected void doAnimation() {
        int cx = cameraContainer.getWidth() / 2;
        int finalRadius = cameraContainer.getWidth();
        final Animator revealIn = ViewAnimationUtils.createCircularReveal(cameraContainer, cx, cx, 15, finalRadius);
        revealIn.setInterpolator(new AccelerateDecelerateInterpolator());
        revealIn.setDuration(400);

        int cy = Math.max(cameraContainer.getWidth(), cameraContainer.getHeight());

        final Animator revealOut = ViewAnimationUtils.createCircularReveal(cameraContainer, cx, cx,
                cy, 0); //from covering all the screen, to covering only no pixels

        cameraContainer.setVisibility(View.VISIBLE);

        revealOut.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                cameraContainer.setVisibility(View.INVISIBLE);
                cameraContainer.setVisibility(View.VISIBLE);

                revealIn.start();
            }
        });

        revealOut.start();
    }

    /**
     * Capture is enabled again once the superclass has resumed the preview.
     */
    @Override
    protected void resumeCamera() {
        super.resumeCamera();

        adjustUI(false, false);
    }

    /**
     * Needs a view. Any previous CameraView is detached first and a new host and CameraView are
     * built each time, so the front or back choice is read fresh. The camera resumes here only if
     * the fragment is already resumed, and the autofocus listener is attached last.
     */
    protected void openNextCamera() {
        View rootView = getView();
        if (null == rootView) {
            return;
        }

        // The container is looked up once per view; later calls remove the old camera view from its parent
        // first, so only one CameraView is attached at a time.
        if (null == cameraContainer) {
            cameraContainer = (ViewGroup) rootView.findViewById(R.id.camera);
        } else {
            if (null != cameraView && null != cameraView.getParent()) {
                ((ViewGroup) cameraView.getParent()).removeView(cameraView);
            }
        }

        // The host must exist before the CameraView is given it through getCameraHost.
        setCameraHost(new CameraHost(getActivity()));
        cameraView = new CameraView(getActivity());
        cameraView.setHost(getCameraHost());
        cameraContainer.addView(cameraView);

        if (isResumed()) {
            resumeCamera();
        }

        cameraView.setAutoFocusListener(autoFocusListener);
    }

    /**
     * Starts an async delete of the cropped image and leaves without waiting for it.
     */
    private void onConfirmDeleteImageButtonClicked() {
        getCaptureManager().deleteImageAsync(cropperImageId);
        popBackStack();
    }

    /**
     * Position of a mode in insertion order, or -1 for a null, blank or unknown name; with auto,
     * on and off, "off" gives 2.
     */
    private int getFlashIndex(@Nullable String flashMode) {
        if (StringUtil.isNullOrWhitespace(flashMode)) {
            return -1;
        }

        int index = 0;
        for (String flashName : flashParams.keySet()) {
            if (flashName.equals(flashMode)) {
                return index;
            }
            index++;
        }

        return -1;
    }

    /**
     * Needs an attached activity whose application is a ValdatoApplication.
     */
    protected CaptureManager getCaptureManager() {
        return ((ValdatoApplication) getActivity().getApplicationContext()).getCaptureManager();
    }

    /**
     * The cropper counts as open exactly when its layout is visible; back press relies on this.
     */
    protected boolean cropperActive() {
        return cropperLayout.getVisibility() == View.VISIBLE;
    }

    /**
     * The layout is shown at once with confirm, delete, rotate, camera controls and close locked.
     * When the raw image arrives, results are dropped if the view is gone or the fragment is not
     * resumed. A null record only logs, leaving the buttons locked. Success sets rotation and
     * bitmap, builds the editor helper, sizes the view and unlocks the buttons; failure shows an
     * error and pops the back stack.
     */
    protected void activateCropper(Long cropperId) {
        this.cropperImageId = cropperId;
        cropperImageView.reset();
        cropperImageView.setVisibility(View.GONE);
        setButtonsEnabled(false);

        getCaptureManager().retrieveRawImage(cropperId, new CaptureManager.OnCaptureManagerRawRequestListener() {
            @Override
            public void onRawImageProcessed(ImageRecord record) {

                if (null == cropperImageView || !isResumed()) {
                    return;
                }

                if (null == record) {
                    LogUtil.warn("Something went wrong with image");
                    return;
                }

                cropperImageView.setInitialRotation(record.imageRotation);
                cropperImageView.setImageBitmap(record.bitmap);
                cropperImageView.setVisibility(View.VISIBLE);
                imageEditorHelper = new ImageEditorHelper(record, cropperImageView);
                updateLayout();
                setButtonsEnabled(true);
            }

            @Override
            public void onRawImageProcessFailed(Long saveBucketId) {
                showErrorToast(R.string.error_default_message);
                popBackStack();
            }
        });

        cropperLayout.setVisibility(View.VISIBLE);
        setCameraControlsEnable(false);
        cameraActionsContainer.setVisibility(View.GONE);
        closeButton.setEnabled(false);
    }

    /**
     * Restores the camera controls and close button but keeps cropperImageId and
     * imageEditorHelper.
     */
    protected void deactivateCropper() {
        cropperLayout.setVisibility(View.GONE);
        setCameraControlsEnable(true);
        cameraActionsContainer.setVisibility(View.VISIBLE);
        closeButton.setEnabled(true);
    }

    protected void setButtonsEnabled(boolean enable) {
        confirmButton.setEnabled(enable);
        deleteButton.setEnabled(enable);
        rotateButton.setEnabled(enable);
    }

    /**
     * Takes the crop rectangle and rotation, then clears the helper and locks the buttons before
     * the async recrop. The callback ignores its result, closes the progress dialog, clears cached
     * versions of the image and then calls doNext.
     */
    protected void doConfirm() {
        Rect baseRect = imageEditorHelper.getBaseRect();
        int rotation = imageEditorHelper.getImageRotation();
        imageEditorHelper = null;
        setButtonsEnabled(false);

        // Apply the edited crop and rotation to the stored image
        final MaterialDialog dialog = ProgressDialogLauncher.show(getActivity(), R.string.title_loading);
        final BaseCameraFragment fragment = this;
        getCaptureManager().recropImage(cropperImageId, baseRect, rotation, result -> {
            ProgressDialogLauncher.dismiss(dialog);

            // Kill any cache of pre-cropped images
            LocalViewImageObject.getNew(fragment.cropperImageId).clearImageCache();

            fragment.doNext();
        });
    }

    /**
     * Nothing is deleted until the destructive action in the sheet is chosen; the negative button
     * just closes the sheet.
     */
    protected void doDelete() {
        Context context = getContext();
        if (null == context) {
            return;
        }

        final BaseCameraFragment fragment = this;

        ActionSheetBuilder.create(context)
                .addButton(ActionSheetButtonType.BUTTON_TYPE_DESTRUCTIVE, R.drawable.icon_actionsheet_general_delete,
                        R.string.image_delete_action, () -> fragment.onConfirmDeleteImageButtonClicked())
                .showNegativeButton()
                .show();
    }

    /**
     * Runs only while resumed and makes the cropper a square as wide as the screen, so a 1080 x
     * 1920 display gives 1080 x 1080.
     */
    protected void updateLayout() {
        if (!isResumed()) {
            return;
        }
        Resources resources = getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;

        int deviceFooterHeight = resources.getDimensionPixelSize(R.dimen.button_min_height_default);

        cropperImageView.setMinimumHeight(width);
        cropperImageView.setMinimumWidth(width);
        cropperImageView.getLayoutParams().height = width;
        cropperImageView.requestLayout();
    }

    /**
     * Deletes the capture session and sets its id to null before finishing the activity, so a
     * later back press returns true at once.
     */
    protected void finish() {
        CaptureManager cm = getCaptureManager();
        if (null != cm) {
            cm.deleteSession(captureSessionId);
            captureSessionId = null;
        }

        getActivity().finish();
    }
}

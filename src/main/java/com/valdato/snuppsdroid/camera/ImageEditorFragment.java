/*
 * Shows one stored capture for cropping and rotating. On confirm it writes the edited result as a
 * new image, puts that image into the local item in place of the old one, and saves the item. Each
 * resume reloads the raw image through the capture manager. The done and rotate buttons stay
 * disabled until the bitmap is in the view and an ImageEditorHelper wraps it. The helper holds the
 * crop rectangle and the rotation that confirm reads. Once the item is saved, confirm finishes the
 * hosting activity with the rotation as its result.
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
import android.widget.Button;
import android.widget.ImageButton;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.afollestad.materialdialogs.MaterialDialog;
import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.ValdatoApplication;
import com.valdato.snuppsdroid.data.ItemEditorManager;
import com.valdato.snuppsdroid.data.db.ImageRecord;
import com.valdato.snuppsdroid.data.media.CaptureManager;
import com.valdato.snuppsdroid.dialog.ProgressDialogLauncher;
import com.valdato.snuppsdroid.model.LocalItem;
import com.valdato.snuppsdroid.ui.ImageEditorHelper;
import com.valdato.snuppsdroid.ui.TitledImageButton;
import com.valdato.snuppsdroid.util.LogUtil;
import com.valdato.snuppsdroid.widget.TouchImageView;

import org.json.JSONObject;
import org.jetbrains.annotations.NotNull;

public class ImageEditorFragment extends ScaleCropFragment {
    @BindView(R.id.image)
    TouchImageView imageView;

    @BindView(R.id.action_done)
    Button actionDone;

    @BindView(R.id.action_rotate)
    TitledImageButton actionRotate;

    @BindView(R.id.action_close)
    ImageButton actionClose;

    private Unbinder unbinder;

    /**
     * Null until the raw image arrives in onResume, and set back to null as soon as confirm
     * starts.
     */
    ImageEditorHelper imageEditorHelper;

    /**
     * Copies the launching intent's extras as the arguments, so PARAM_IMAGE_ID and
     * PARAM_LOCAL_ITEM_ID are later read from getArguments().
     */
    public static ImageEditorFragment newInstance(Intent intent) {
        ImageEditorFragment fragment = new ImageEditorFragment();
        fragment.setArguments(intent.getExtras());

        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.camera_image_editor_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        unbinder = ButterKnife.bind(this, view);

        // Kept hidden until onResume has placed the loaded bitmap in it.
        imageView.setVisibility(View.GONE);
    }

    /**
     * Returns null only when there are no arguments at all; when arguments exist but lack the key,
     * Bundle.getInt yields 0 rather than null.
     */
    public Integer getLocalItemId() {
        Bundle arguments = getArguments();

        if (arguments != null)
            return arguments.getInt("PARAM_LOCAL_ITEM_ID");

        return null;
    }

    @Override
    public void onResume() {
        super.onResume();

        imageView.reset();

        // Rotate and confirm both use imageEditorHelper, which does not exist yet at this point.
        setButtonsEnabled(false);

        getCaptureManager().retrieveRawImage(getImageId(), new CaptureManager.OnCaptureManagerRawRequestListener() {
            @Override
            public void onRawImageProcessed(ImageRecord imageRecord) {
                // The result can arrive after the views were unbound (imageView is then null) or
                // after the fragment paused; in either case it is dropped.
                if (imageView == null || !isResumed())
                    return;

                imageView.setImageBitmap(imageRecord.bitmap);
                // Shows the image at the rotation stored with its record.
                imageView.setRotation(imageRecord.imageRotation);
                imageView.setVisibility(View.VISIBLE);

                imageEditorHelper = new ImageEditorHelper(imageRecord, imageView);

                updateLayout();

                // The base crop rectangle is taken 300 ms later rather than at once; the check is
                // repeated because the fragment may pause, or confirm may clear the helper, within
                // that delay.
                new Handler().postDelayed(() -> {
                    if (isResumed() && imageEditorHelper != null) {
                        imageEditorHelper.setBaseRect();
                    }

                }, 300);

                setButtonsEnabled(true);
            }

            @Override
            public void onRawImageProcessFailed(Long imageId) {
                // On a failed load the user gets an error toast and the editor is popped off the
                // back stack.
                showErrorToast(R.string.error_default_message);
                popBackStack();
            }
        });
    }

    @OnClick(R.id.action_done)
    public void onConfirmClick() {

        // Both values are read before the helper is cleared, so they survive into the asynchronous
        // callbacks below.
        Rect rect = imageEditorHelper.getBaseRect();
        final int imageRotation = imageEditorHelper.getImageRotation();
        // Clearing the helper also makes a pending delayed setBaseRect do nothing.
        imageEditorHelper = null;

        setButtonsEnabled(false);

        final MaterialDialog progressBar = ProgressDialogLauncher.show(getActivity(), R.string.title_loading);

        // Captured so the nested save listener can reach this fragment's activity and resumed
        // state.
        final ImageEditorFragment thisFragment = this;

        getCaptureManager()
                .rewriteAsNewImage(getImageId(), rect, imageRotation, (Long newImageId) -> {
                    ProgressDialogLauncher.dismiss(progressBar);

                    if (getLocalItemId() != null) {
                        LocalItem localItem = getItemEditManager().getLocalItemFromId(getLocalItemId());

                        // A false result from replaceLocalItemView is only logged, and the save
                        // still goes ahead.
                        if (!localItem.replaceLocalItemView(getImageId(), newImageId))
                            LogUtil.error("Unable to replace image id " + getImageId() + " with " + newImageId);

                        // Saves with both flags false and no extra data; on completion the
                        // rotation is returned to the caller as PARAM_IMAGE_ROTATION with
                        // RESULT_OK.
                        getItemEditManager()
                                .saveItem(localItem,
                                        false,
                                        false,
                                        null,
                                        new ItemEditorManager.CompletionListener() {
                                            @Override
                                            public void onCompletion() {
                                                // The activity may already be gone by the time the
                                                // save completes, so it is looked up and checked
                                                // here.
                                                Activity activity = thisFragment.getActivity();

                                                if (activity != null) {
                                                    Intent intent = new Intent();
                                                    intent.putExtra("PARAM_IMAGE_ROTATION", imageRotation);
                                                    activity.setResult(Activity.RESULT_OK, intent);
                                                    activity.finish();
                                                }
                                            }

                                            @Override
                                            public void onError(@Nullable JSONObject responseObject) {
                                                if (thisFragment.isResumed()) {
                                                    ProgressDialogLauncher.dismiss(progressBar);
                                                }

                                                showErrorToast(R.string.error_default_message);
                                            }
                                        });
                    }
                });
    }

    @OnClick(R.id.action_rotate)
    public void onRotateImage() {
        // Each tap turns the view and the saved image by another 90 degrees, so the two agree.
        // This throws if tapped before the image loads; the disabled buttons prevent that.
        imageView.setRotation(imageView.getRotation() + 90);
        imageEditorHelper.setImageRotation(90);
    }

    @OnClick(R.id.action_close)
    public void onCloseClick() {
        // Cancels with an empty result intent and writes no image.
        Intent intent = new Intent();
        Activity activity = getActivity();

        if (activity != null) {
            activity.setResult(Activity.RESULT_CANCELED, intent);
            activity.finish();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views, which is what lets the imageView null check in the load callback
        // detect a destroyed view.
        unbinder.unbind();
    }

    @NotNull
    @Override
    protected View getImageContainerView() {
        // Hands the base class the touch image view as the container view.
        return imageView;
    }

    @Override
    public CharSequence getFragmentTitle() {
        return null;
    }

    private ItemEditorManager getItemEditManager() {
        return ItemEditorManager.getInstance(getActivity());
    }

    private CaptureManager getCaptureManager() {
        // Casts the application context to ValdatoApplication, so this call needs an attached
        // activity.
        return ((ValdatoApplication) getActivity().getApplicationContext()).getCaptureManager();
    }

    private Long getImageId() {
        // Needs the arguments set by newInstance; Bundle.getLong yields 0 when the key is absent.
        return getArguments().getLong("PARAM_IMAGE_ID");
    }

    /**
     * Only done and rotate are toggled; the close button is left as it is.
     */
    final void setButtonsEnabled(boolean enabled) {
        actionDone.setEnabled(enabled);
        actionRotate.setEnabled(enabled);
    }
}

/*
 * Drives multi-photo capture: each shot or picked gallery asset is saved into the current capture
 * session through the capture manager. The thumbnail strip follows the session through the
 * @Subscribe handler for CaptureManagerEvent. When the view is created, the thumbnail size is
 * worked out from the screen shape; once the activity exists, the adapter is built from the image
 * ids already stored for the session. Tapping a thumbnail toggles the cropper for that image, and
 * the next button hands the session to MultiCaptureActivity. adjustUI keeps the buttons and help
 * text in line with the photo count and the optional PARAM_MAX_PHOTO_COUNT limit.
 */
package com.valdato.snuppsdroid.camera;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.commonsware.cwac.camera.PictureTransaction;
import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.decorator.PaddingDecorator;
import com.valdato.snuppsdroid.event.CaptureManagerEvent;
import com.valdato.snuppsdroid.widget.ActionSheetBuilder;
import com.squareup.otto.Subscribe;

import java.util.List;

public class MultiCaptureFragment extends BaseCameraFragment implements MultiCaptureAdapter.OnPictureClickListener {
    @BindView(R.id.images)
    RecyclerView imagesRecyclerView;

    @BindView(R.id.help)
    TextView helpTitle;

    @BindView(R.id.next)
    ImageButton nextButton;

    private MultiCaptureAdapter imagesAdapter;
    private Unbinder unbinder;
    /**
     * Zero until onViewCreated sets it; it must be set before onActivityCreated creates the
     * adapter with it.
     */
    private int thumbSize = 0;

    public static MultiCaptureFragment newInstance(Intent intent) {
        MultiCaptureFragment fragment = new MultiCaptureFragment();
        fragment.setArguments(intent.getExtras());
        // A retained instance keeps its fields, including the adapter, across configuration
        // changes.
        fragment.setRetainInstance(true);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_multi_capture, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        unbinder = ButterKnife.bind(this, view);

        nextButton.setVisibility(View.VISIBLE);

        // determine if camera preview overlaps the picture thumb list
        int height = getDisplayHeight();
        int width = getDisplayWidth();

        // The screen aspect is height over width; for example, 1920 by 1080 gives about 1.78,
        // which is above 4/3 (about 1.33), so the overlap branch runs.
        float r = (float) height / (float) width;
        float sr = (float) 4 / (float) 3;

        // Without overlap the thumbnails keep their default size.
        thumbSize = getResources().getDimensionPixelSize(R.dimen.take_picture_photo_view_size);
        if (r > sr) {
            // overlap!
            view.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            int controlsHeight = cameraControlsContainer.getMeasuredHeight();
            int actionsHeight = cameraActionsContainer.getMeasuredHeight();
            // The height left below a square preview as wide as the screen; for example, 1920 -
            // 1080 = 840 px.
            int cameraHeight = height - width;

            // subtract how much vertical space is occupied by other buttons
            // thumbSize will be used when the adapter is created
            thumbSize = Math.max(
                    cameraHeight - actionsHeight - controlsHeight - 2 * getResources().getDimensionPixelSize(R.dimen.screen_padding_half),
                    getResources().getDimensionPixelSize(R.dimen.take_picture_photo_view_size));

            // adjust the height of the top portion of bottom container to match the camera height
            bottomContainer.getLayoutParams().height = cameraHeight;

            // the thumbnails now have variable width, so shift the help title past them
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) helpTitle.getLayoutParams();

            // Moves the help text right by one thumbnail width so that it starts past the first
            // cell.
            params.setMarginStart(thumbSize);
            helpTitle.setLayoutParams(params);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        LinearLayoutManager layoutManager =
                new LinearLayoutManager(getActivity(),
                        LinearLayoutManager.HORIZONTAL, false);

        imagesRecyclerView.setLayoutManager(layoutManager);

        // Starting from the ids already stored for the session means earlier shots show again when
        // the screen is re-entered.
        List<Long> data = this.getCaptureManager().getImageIdsForSession(captureSessionId);

        imagesAdapter = new MultiCaptureAdapter(getActivity(), thumbSize, data, this);
        imagesRecyclerView.setAdapter(imagesAdapter);

        RecyclerView.ItemDecoration itemDecoration = createDecorator(getResources());
        imagesRecyclerView.addItemDecoration(itemDecoration);
        imagesRecyclerView.setHasFixedSize(true);

        imagesAdapter.setClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebinds every cell on resume, so changes made to images while the fragment was paused
        // are picked up.
        imagesAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        unbinder.unbind();
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void onCaptureManagerEvent(CaptureManagerEvent event) {
        Long identifier = event.getImageIdentifier();
        // ADDED appends the id and scrolls to the new last cell, REPLACED rebinds it, and DELETED
        // removes it; FAILED and DISALLOWED only show an error toast.
        switch (event.getState()) {
            case ADDED:
                imagesAdapter.addItem(identifier);
                imagesRecyclerView.scrollToPosition(imagesAdapter.getItemCount() - 1);
                break;
            case REPLACED:
                imagesAdapter.reloadItem(identifier);
                break;
            case DELETED:
                imagesAdapter.removeItem(identifier);
                break;
            case FAILED:
            case DISALLOWED:
                showErrorToast(R.string.error_default_message);
                break;
        }

        // The controls are refreshed after every event, since each one may change the count.
        adjustUI(false, false);
    }

    @Override
    public void onImageClick(View v, int position, Long identifier) {
        // Tapping the image already open in the cropper closes the cropper; tapping any other
        // image opens the cropper on that image.
        if (cropperActive() && cropperImageId.equals(identifier)) {
            deactivateCropper();
        } else {
            activateCropper(identifier);
        }
    }

    @OnClick(R.id.next)
    public void onNextClick(View view) {
        MultiCaptureActivity activity = (MultiCaptureActivity) getActivity();

        // Only while attached; the activity then either builds a new item or returns the session
        // to its caller.
        if (activity != null) {
            activity.startNextActivity(captureSessionId);
        }
    }

    @OnClick(R.id.action_rotate)
    public void onRotateClick() {
        // Each tap turns the view by another 90 degrees, as the helper turns the saved image.
        cropperImageView.setRotation(cropperImageView.getRotation() + 90);
        imageEditorHelper.setImageRotation(90);
    }

    @Override
    public void onImageCaptured(byte[] rawImageData, PictureTransaction xact) {
        super.onImageCaptured(rawImageData, xact);

        // Saving happens only once the adapter exists, which is after onActivityCreated.
        if (imagesAdapter != null) {
            getCaptureManager().saveCapturedImage(
                    captureSessionId,
                    getCameraHeightOffsetFromViewport(),
                    rawImageData,
                    xact);
        }
    }

    @Override
    protected void onAssetSelected(final Uri uri) {
        getCaptureManager().saveAsset(captureSessionId, uri);
    }

    @Override
    protected void onAssetsSelected(List<Uri> uris) {
        // Limits the batch to the free slots; for example, a maximum of 10 with 7 stored and 5
        // picked gives 3, so only the first three URIs are saved.
        long total = getMaxPhotoCount();
        long assetsCount = uris.size();

        if (imagesAdapter.getItemCount() + assetsCount > total)
            assetsCount = getMaxPhotoCount() - imagesAdapter.getItemCount();

        for (int i = 0; i < assetsCount; i++) {
            Uri uri = uris.get(i);
            onAssetSelected(uri);
        }
    }

    @Override
    protected void activateCropper(Long identifier) {
        super.activateCropper(identifier);
        helpTitle.setVisibility(View.GONE);
    }

    @Override
    protected void deactivateCropper() {
        super.deactivateCropper();
        helpTitle.setVisibility(View.VISIBLE);
    }

    @Override
    protected Long getMaxGalleryPickerCountAllowed() {
        // Tells the picker how many more images may be chosen; with no limit this is
        // Long.MAX_VALUE minus the count.
        return getMaxPhotoCount() - imagesAdapter.getItemCount();
    }

    @Override
    protected void adjustUI(boolean transition, boolean focusing) {
        super.adjustUI(transition, focusing);

        MultiCaptureActivity activity = (MultiCaptureActivity) getActivity();
        if (activity == null)
            return;

        int count = this.imagesAdapter.getItemCount();

        // Next needs at least one photo and no running transition.
        nextButton.setEnabled(!transition && count > 0);

        Long maxCount = getMaxPhotoCount();

        helpTitle.setText(getString(R.string.item_add_more_items_message));
        // The help line is shown only when exactly one photo is stored.
        helpTitle.setVisibility((count == 1) ? View.VISIBLE : View.GONE);
        // Capturing stops at the maximum count, during the transition and while focusing.
        captureButton.setEnabled(count < maxCount && !transition && !focusing);

        // Picking assets from the gallery follows the same count limit as capturing.
        selectAssetView.setEnabled(!transition && count < maxCount);
    }

    @Override
    protected void doNext() {
        // Leaves this screen by popping the back stack.
        popBackStack();
    }

    @Override
    protected void finish() {

        // don't prompt if there is no data
        if (this.imagesAdapter.getItemCount() == 0) {
            super.finish();
            return;
        }

        Context context = this.getContext();

        // Without a context no sheet can be built, so the finish is skipped.
        if (context == null)
            return;

        // prompt for delete
        ActionSheetBuilder
                .Defaults
                .discardActionSheet(context, () -> {
                    // The qualified super call skips this override, which would otherwise show the
                    // discard sheet again.
                    MultiCaptureFragment.super.finish();
                })
                .show();
    }

    private RecyclerView.ItemDecoration createDecorator(Resources resources) {
        // Passes quarter padding as the cell spacing and half padding as the screen padding to
        // PaddingDecorator.
        int cellPadding = resources.getDimensionPixelSize(R.dimen.screen_padding_quarter);
        int screenPadding = resources.getDimensionPixelSize(R.dimen.screen_padding_half);

        return new PaddingDecorator(cellPadding, screenPadding);
    }

    private long getMaxPhotoCount() {
        // Without PARAM_MAX_PHOTO_COUNT the limit is Long.MAX_VALUE, which in practice means no
        // limit.
        return getArguments().getLong("PARAM_MAX_PHOTO_COUNT", Long.MAX_VALUE);
    }
}

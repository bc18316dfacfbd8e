// Stand-in for CWAC-Camera's com.commonsware.cwac.camera.CameraView (not served by any registry):
// drives android.hardware.Camera for its host. onResume opens the host's camera and starts the
// preview on a SurfaceView child; takePicture hands the host a JPEG. Where the camera returns no
// bytes (Robolectric's camera does so), the JPEG is made by compressing a plain Bitmap of the
// picture size.
package com.commonsware.cwac.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.view.WindowManager;

import java.io.ByteArrayOutputStream;

public class CameraView extends ViewGroup {

    public interface AutoFocusListener {
        void OnStarted();

        void OnCompleted(boolean success, Camera camera);
    }

    private final SurfaceView preview;
    private CameraHost host;
    private AutoFocusListener autoFocusListener;
    private Camera camera;
    private boolean inPreview;
    private int displayOrientation;

    public CameraView(Context context) {
        super(context);
        preview = new SurfaceView(context);
        addView(preview);
    }

    public void setHost(CameraHost host) {
        this.host = host;
    }

    public void setAutoFocusListener(AutoFocusListener listener) {
        this.autoFocusListener = listener;
    }

    /** Opens the host's camera and starts the preview; does nothing while a camera is open. */
    public void onResume() {
        if (camera != null) {
            return;
        }
        int cameraId = host.getCameraId();
        if (cameraId < 0) {
            host.onCameraFail(CameraHost.FailureReason.NO_CAMERAS_REPORTED);
            return;
        }
        try {
            camera = Camera.open(cameraId);
            displayOrientation = displayOrientation(cameraId);
            camera.setDisplayOrientation(displayOrientation);
            Camera.Parameters parameters = camera.getParameters();
            parameters.setRecordingHint(host.getRecordingHint() != CameraHost.RecordingHint.STILL_ONLY);
            camera.setParameters(parameters);
            camera.setPreviewDisplay(preview.getHolder());
            startPreview();
        } catch (Exception e) {
            Log.e("CWAC-Camera", "Could not open camera " + cameraId, e);
            releaseCamera();
            host.onCameraFail(CameraHost.FailureReason.UNKNOWN);
        }
    }

    /** Stops the preview and releases the camera. */
    public void onPause() {
        if (camera == null) {
            return;
        }
        boolean wasInPreview = inPreview;
        releaseCamera();
        if (wasInPreview) {
            host.previewUnavailable();
        }
    }

    public boolean isInPreview() {
        return inPreview;
    }

    public String getFlashMode() {
        return camera != null ? camera.getParameters().getFlashMode() : null;
    }

    public void setFlashMode(String mode) {
        if (camera != null) {
            Camera.Parameters parameters = camera.getParameters();
            parameters.setFlashMode(mode);
            camera.setParameters(parameters);
        }
    }

    /** Tells the listener focusing started and, when the camera reports back, how it ended. */
    public void autoFocus() {
        if (!inPreview) {
            return;
        }
        if (autoFocusListener != null) {
            autoFocusListener.OnStarted();
        }
        camera.autoFocus(new Camera.AutoFocusCallback() {
            @Override
            public void onAutoFocus(boolean success, Camera camera) {
                if (autoFocusListener != null) {
                    autoFocusListener.OnCompleted(success, camera);
                }
            }
        });
    }

    /**
     * Takes a picture soon after, on the main thread, and hands the JPEG to the host's saveImage,
     * then restarts the preview. No bitmap is made, whatever needBitmap says; without
     * needByteArray the host gets no picture.
     */
    public void takePicture(boolean needBitmap, final boolean needByteArray) {
        if (!inPreview) {
            throw new IllegalStateException("Preview mode must have started before you can take a picture");
        }
        final PictureTransaction xact = new PictureTransaction(host);
        xact.displayOrientation = displayOrientation;
        xact.mirrorFFC = host.mirrorFFC();
        inPreview = false;
        post(new Runnable() {
            @Override
            public void run() {
                if (camera == null) {
                    return;
                }
                camera.takePicture(null, null, new Camera.PictureCallback() {
                    @Override
                    public void onPictureTaken(byte[] data, Camera pictureCamera) {
                        Camera.Parameters parameters = pictureCamera.getParameters();
                        if (needByteArray) {
                            byte[] jpeg = data != null && data.length > 0 ? data : plainJpeg(parameters.getPictureSize());
                            host.saveImage(jpeg, xact, parameters);
                        }
                        if (camera == pictureCamera) {
                            startPreview();
                        }
                    }
                });
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(width, height);
        preview.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        preview.layout(0, 0, r - l, b - t);
    }

    private void startPreview() {
        camera.startPreview();
        inPreview = true;
        host.previewAvailable(camera.getParameters());
    }

    private void releaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        inPreview = false;
    }

    /** The rotation that shows the camera's picture upright on the current display. */
    private int displayOrientation(int cameraId) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int rotation = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getRotation();
        int degrees = rotation == Surface.ROTATION_90 ? 90 : rotation == Surface.ROTATION_180 ? 180
                : rotation == Surface.ROTATION_270 ? 270 : 0;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            return (360 - (info.orientation + degrees) % 360) % 360;
        }
        return (info.orientation - degrees + 360) % 360;
    }

    private static byte[] plainJpeg(Camera.Size size) {
        Bitmap bitmap = Bitmap.createBitmap(size.width, size.height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.DKGRAY);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        bitmap.recycle();
        return out.toByteArray();
    }
}

// Stand-in for CWAC-Camera's com.commonsware.cwac.camera.SimpleCameraHost (not served by any
// registry): the default host that subclasses override.
package com.commonsware.cwac.camera;

import android.content.Context;
import android.hardware.Camera;
import android.util.Log;

public class SimpleCameraHost implements CameraHost {

    private int cameraId = -1;
    private DeviceProfile profile;

    /**
     * The context is ignored here, whereas the library's host keeps it for saving pictures.
     */
    public SimpleCameraHost(Context context) {
    }

    /** The first camera facing the way useFrontFacingCamera asks, else camera 0; -1 if none. */
    @Override
    public int getCameraId() {
        if (cameraId == -1) {
            int count = Camera.getNumberOfCameras();
            if (count > 0) {
                cameraId = 0;
                int wanted = useFrontFacingCamera() ? Camera.CameraInfo.CAMERA_FACING_FRONT
                        : Camera.CameraInfo.CAMERA_FACING_BACK;
                Camera.CameraInfo info = new Camera.CameraInfo();
                for (int i = 0; i < count; i++) {
                    Camera.getCameraInfo(i, info);
                    if (info.facing == wanted) {
                        cameraId = i;
                        break;
                    }
                }
            }
        }
        return cameraId;
    }

    /**
     * Always a quirk-free profile, whereas the library picks one that matches the device model.
     */
    @Override
    public DeviceProfile getDeviceProfile() {
        if (profile == null) {
            profile = new DeviceProfile();
        }
        return profile;
    }

    @Override
    public boolean useFrontFacingCamera() {
        return false;
    }

    @Override
    public boolean mirrorFFC() {
        return false;
    }

    @Override
    public RecordingHint getRecordingHint() {
        return RecordingHint.ANY;
    }

    @Override
    public void previewAvailable(Camera.Parameters parameters) {
    }

    @Override
    public void previewUnavailable() {
    }

    /** Drops the picture; hosts that keep pictures override this. */
    @Override
    public void saveImage(byte[] bytes, PictureTransaction xact, Camera.Parameters parameters) {
    }

    @Override
    public void onCameraFail(FailureReason reason) {
        Log.e("CWAC-Camera", "Camera access failed: " + reason);
    }
}

// Stand-in for CWAC-Camera's com.commonsware.cwac.camera.CameraHost (the project used a modified
// CWAC-Camera that no registry serves); members as the project and the stand-in CameraView use them.
package com.commonsware.cwac.camera;

import android.hardware.Camera;

public interface CameraHost {

    enum FailureReason {
        NO_CAMERAS_REPORTED, UNKNOWN
    }

    enum RecordingHint {
        STILL_ONLY, ANY
    }

    /** The id of the camera to open, or -1 if the device has none. */
    int getCameraId();

    DeviceProfile getDeviceProfile();

    boolean useFrontFacingCamera();

    boolean mirrorFFC();

    RecordingHint getRecordingHint();

    /** The preview runs; the parameters are the camera's current ones. */
    void previewAvailable(Camera.Parameters parameters);

    void previewUnavailable();

    /** A picture was taken; the bytes are a JPEG. */
    void saveImage(byte[] bytes, PictureTransaction xact, Camera.Parameters parameters);

    void onCameraFail(FailureReason reason);
}

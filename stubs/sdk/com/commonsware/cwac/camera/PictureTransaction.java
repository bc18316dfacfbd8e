// Stand-in for CWAC-Camera's com.commonsware.cwac.camera.PictureTransaction (not served by any
// registry): what a picture was taken with.
package com.commonsware.cwac.camera;

public class PictureTransaction {

    public CameraHost host;
    public int displayOrientation;
    boolean mirrorFFC;

    public PictureTransaction(CameraHost host) {
        this.host = host;
    }

    /** True if a front-camera picture should be mirrored. */
    public boolean mirrorFFC() {
        return mirrorFFC;
    }
}

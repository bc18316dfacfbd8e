// Stand-in for CWAC-Camera's com.commonsware.cwac.camera.DeviceProfile (not served by any
// registry): the profile of a device with no camera quirks.
package com.commonsware.cwac.camera;

public class DeviceProfile {

    DeviceProfile() {
    }

    /** True on devices whose front camera flips portrait pictures. */
    public boolean portraitFFCFlipped() {
        return false;
    }

    /** True on devices whose pictures follow the device's orientation rather than EXIF. */
    public boolean useDeviceOrientation() {
        return false;
    }
}

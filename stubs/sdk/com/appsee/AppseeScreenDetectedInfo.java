// Stand-in for the Appsee SDK's com.appsee.AppseeScreenDetectedInfo (not served by any registry).
package com.appsee;

public class AppseeScreenDetectedInfo {

    private String screenName;

    /** Null tells the SDK to ignore the detected screen. */
    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }
}

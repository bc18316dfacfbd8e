/*
 * Lets an Activity give EventUtil.trackScreen its screen name; returning null skips tracking.
 */
package com.valdato.snuppsdroid.analytics;

public interface ScreenEventTrackable {
    String getScreenName();
}

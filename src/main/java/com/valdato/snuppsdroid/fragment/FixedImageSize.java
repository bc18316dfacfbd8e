/*
 * Declares a setter for an initial fixed image width and height.
 */
package com.valdato.snuppsdroid.fragment;

public interface FixedImageSize {
    public void setInitialFixedImageSize(Integer width, Integer height);
}

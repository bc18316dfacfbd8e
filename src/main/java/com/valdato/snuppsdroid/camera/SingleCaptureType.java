/*
 * Single-capture kinds; their ordinal is what PARAM_SINGLE_CAPTURE_TYPE stores, so order matters.
 */
package com.valdato.snuppsdroid.camera;

public enum SingleCaptureType {
  AVATAR,
  SNUPPDATE
}

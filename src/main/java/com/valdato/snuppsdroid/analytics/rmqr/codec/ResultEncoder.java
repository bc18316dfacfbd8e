/*
 * Encodes result transactions either one at a time or as a whole transmission; both methods may
 * return null.
 */
package com.valdato.snuppsdroid.analytics.rmqr.codec;

import androidx.annotation.Nullable;

import com.valdato.snuppsdroid.analytics.rmqr.model.ResultTransaction;

import java.io.IOException;

public interface ResultEncoder {
  @Nullable
  String encodeTransaction(ResultTransaction transaction) throws IOException;

  @Nullable
  String encodeTransmission(ResultTransaction... transaction);
}

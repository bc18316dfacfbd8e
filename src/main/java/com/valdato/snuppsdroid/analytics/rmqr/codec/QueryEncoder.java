/*
 * Encodes one or more query transactions into a single transmission string.
 */
package com.valdato.snuppsdroid.analytics.rmqr.codec;

import com.valdato.snuppsdroid.analytics.rmqr.model.QueryTransaction;

import java.io.IOException;

public interface QueryEncoder {
  String encodeTransmission(QueryTransaction... transaction) throws IOException;
}

/*
 * Parses a transmission of query transactions from a pushback reader, signalling bad input with
 * ParseException.
 */
package com.valdato.snuppsdroid.analytics.rmqr.codec;

import com.valdato.snuppsdroid.analytics.rmqr.model.QueryTransaction;

import java.io.PushbackReader;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface QueryDecoder {

  @NotNull
  List<QueryTransaction> readTransmission(PushbackReader reader) throws ParseException;
}

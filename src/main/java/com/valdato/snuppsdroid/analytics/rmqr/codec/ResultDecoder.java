/*
 * Parses a transmission of result transactions from a pushback reader, signalling bad input with
 * ParseException.
 */
package com.valdato.snuppsdroid.analytics.rmqr.codec;

import com.valdato.snuppsdroid.analytics.rmqr.model.ResultTransaction;

import java.io.PushbackReader;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface ResultDecoder {

  @NotNull
  List<ResultTransaction> readTransmission(PushbackReader reader) throws ParseException;
}

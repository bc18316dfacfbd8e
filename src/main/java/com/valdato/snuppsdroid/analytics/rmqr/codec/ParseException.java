package com.valdato.snuppsdroid.analytics.rmqr.codec;

/**
 * Thrown when an RMQR transmission does not follow the format.
 */
public class ParseException extends Exception {

  public ParseException(String message) {
    super(message);
  }

  public ParseException(String message, Throwable cause) {
    super(message, cause);
  }
}

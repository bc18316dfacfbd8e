package com.valdato.snuppsdroid.analytics.rmqr.codec;

/**
 * Control characters used to frame the encoding; values are written as single chars through
 * Writer.write(int).
 */
public final class Delimiters {

  /**
   * Transmission suffix character
   */
  public static final int EOT = 4;

  /**
   * Transaction suffix character
   */
  public static final int ETX = 3;

  /**
   * Relation delimiter field separator
   */
  public static final int FS = 28;

  /**
   * Relation Specifier, Result Heading or body delimiter within a relation
   */
  public static final int GS = 29;

  /**
   * Tuple Delimiter Character
   */
  public static final int RS = 30;

  /**
   * Tuple Item Delimiter Character
   */
  public static final int US = 31;

  /**
   * Transaction prefix character
   */
  public static final int STX = 2;

  /**
   * The heading separator is a double quote, not a control character.
   */
  public static final String HEADING_SEPARATOR = "\"";

  private Delimiters() {}
}

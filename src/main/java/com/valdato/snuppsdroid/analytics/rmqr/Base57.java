package com.valdato.snuppsdroid.analytics.rmqr;

import org.jetbrains.annotations.NotNull;

/**
 * Base-57 text form of numbers, as used for ids in RMQR. The alphabet is the digits and letters
 * without the look-alikes 0, 1, I, O and l, in ASCII order, so "2" is 0 and "z" is 56. The most
 * significant digit comes first; negative numbers get a leading '-'.
 */
public final class Base57 {

  private static final String ALPHABET = "23456789ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnopqrstuvwxyz";
  private static final int BASE = ALPHABET.length();

  private Base57() {
  }

  @NotNull
  public static String encode(long number) {
    if (number == 0) {
      return String.valueOf(ALPHABET.charAt(0));
    }
    StringBuilder digits = new StringBuilder();
    // Working on the negative value lets Long.MIN_VALUE be encoded too.
    long rest = number > 0 ? -number : number;
    while (rest != 0) {
      digits.append(ALPHABET.charAt((int) -(rest % BASE)));
      rest /= BASE;
    }
    if (number < 0) {
      digits.append('-');
    }
    return digits.reverse().toString();
  }

  /**
   * @throws IllegalArgumentException when text is empty or has a character outside the alphabet.
   */
  public static long decode(@NotNull String text) {
    boolean negative = text.startsWith("-");
    int start = negative ? 1 : 0;
    if (text.length() <= start) {
      throw new IllegalArgumentException("Empty Base57 number.");
    }
    long number = 0;
    for (int i = start; i < text.length(); i++) {
      int digit = ALPHABET.indexOf(text.charAt(i));
      if (digit < 0) {
        throw new IllegalArgumentException("Invalid Base57 character '" + text.charAt(i) + "' in " + text);
      }
      number = number * BASE + digit;
    }
    return negative ? -number : number;
  }
}

@file:JvmName("StringUtil")

package com.valdato

import java.math.BigDecimal
import java.text.DecimalFormat
import java.text.ParseException

/**
 * Returns the given string (or string to be instantiated), or returns an empty string instead if the
 * CharSequence is null.
 */
fun String.Companion.emptyIfNull(text: String?) = getValueOrDefault(text, "")

/**
 * Returns the CharSequence, or if null, the defaultText instead.
 */
fun CharSequence?.getValueOrDefault(defaultText: CharSequence) =
  String.getValueOrDefault(this, defaultText)

/**
 * Returns true if the CharSequence is null, or if it only contains whitespace.
 */
fun CharSequence?.isNullOrWhitespace() = this?.isWhitespace() ?: true

/**
 * Returns true if the CharSequence only contains whitespace.
 */
fun CharSequence.isWhitespace(): Boolean {
  (0 until this.length).forEach { position ->
    if (!Character.isWhitespace(this[position])) {
      // One non-whitespace character decides the result, so the scan stops there.
      return false
    }
  }

  // An empty sequence has nothing to check, so it counts as whitespace.
  return true
}

/**
 * @param value1 Left hand string being compared
 * @param value2 Right hand string being compared
 * @return True if the strings are equal even if it ignores case.
 */
fun String.Companion.equals(value1: CharSequence?, value2: CharSequence?) =
  String.equals(value1, value2, false)

/**
 * @param value1 Left hand string being compared
 * @param value2 Right hand string being compared
 * @param ignoreCase indicates whether to compare at case to determine equality
 * @return True if the strings are equal even if it ignores case or not, depending on ignoreCase
 */
fun String.Companion.equals(value1: CharSequence?, value2: CharSequence?, ignoreCase: Boolean): Boolean {
  // A null on either side is never equal, even when both sides are null.
  return if (value1 == null || value2 == null) {
    false
  } else {
    // Sequences of different lengths can never match, so characters are only compared when the
    // lengths agree.
    if (value1.length != value2.length) {
      false

    } else {
      (0 until value1.length).forEach { position ->
        if (!String.equals(value1[position], value2[position], ignoreCase)) {
          // This returns from the enclosing equals, not just from the lambda, at the first
          // mismatch.
          return@equals false
        }
      }
      true
    }
  }
}

/**
 * @param c1 Left hand char being compared
 * @param c2 Right hand char being compared
 * @param ignoreCase indicates whether to compare at case to determine equality
 * @return True if the strings are equal even if it ignores case or not, depending on ignoreCase
 */
fun String.Companion.equals(c1: Char, c2: Char, ignoreCase: Boolean): Boolean {
  return if (ignoreCase) {
    Character.toLowerCase(c1) == Character.toLowerCase(c2)

  } else {
    c1 == c2
  }
}

/**
 * @param value1 Left hand string being compared
 * @param value2 Right hand string being compared
 * @return True if the strings are equal even if it ignores case.
 */
fun equals(value1: CharSequence?, value2: CharSequence?) =
  String.equals(value1, value2)

/**
 * @param value1 Left hand string being compared
 * @param value2 Right hand string being compared
 * @param ignoreCase indicates whether to compare at case to determine equality
 * @return True if the strings are equal even if it ignores case or not, depending on ignoreCase
 */
fun equals(value1: CharSequence?, value2: CharSequence?, ignoreCase: Boolean) =
  String.equals(value1, value2, ignoreCase)

/**
 * @param c1 Left hand char being compared
 * @param c2 Right hand char being compared
 * @param ignoreCase indicates whether to compare at case to determine equality
 * @return True if the strings are equal even if it ignores case or not, depending on ignoreCase
 */
fun equals(c1: Char, c2: Char, ignoreCase: Boolean) = String.equals(c1, c2, ignoreCase)

/**
 * @return The BigDecimal retrieved from parsing the String. If parsing fails, the [BigDecimal.ZERO]
 * is returned.
 */
@JvmOverloads
fun String.toBigDecimal(format: DecimalFormat = DecimalFormat().apply { setParseBigDecimal(true) }): BigDecimal =
  try {
    // In an English locale the default format parses "1,234.5" to 1234.5, and any text after a
    // valid number is ignored.
    format.parse(this) as BigDecimal
  } catch (exception: ParseException) {
    // Unparseable input yields zero, so callers cannot tell a failure from a real 0.
    BigDecimal.ZERO
  }

/**
 * Returns the empty string: ""
 */
val String.Companion.empty
  get() = ""

/**
 * Keeps the caller's type T, so passing a String in gives a String back.
 */
fun <T : CharSequence> String.Companion.getValueOrDefault(text: T?, defaultText: T): T =
  if (text == null) defaultText else text

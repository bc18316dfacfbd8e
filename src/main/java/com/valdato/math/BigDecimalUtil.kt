@file:JvmName("BigDecimalUtil")

package com.valdato.math

import java.math.BigDecimal

/**
 * @return BigDecimal from a string, if parsing is successful. If blank or failed, then null is
 * returned.
 */
fun String?.tryToBigDecimal(): BigDecimal? = if (this.isNullOrBlank()) {
  null

} else {
  // Any exception from the constructor, such as NumberFormatException, yields null instead of
  // propagating.
  try {
    BigDecimal(this)
  } catch (exception: Exception) {
    null
  }
}

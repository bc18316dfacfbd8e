package com.valdato

/**
 * When checking flag values while using Enums, use this check for a bitwise check.
 *
 * @param flag The value to compare the original enum value to.
 * @return True if this value is either a match, or a superset of the given enum value.
 */
fun Int?.hasFlag(flag: Int): Boolean {
  if (this == null) {
    return false
  }
  // Example: 0b0110 has flag 0b0100 but not 0b1100, and a flag of 0 always matches.
  return (this and flag) == flag
}

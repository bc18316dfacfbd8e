/*
 * Cuts text from the last dot on; a name without a dot is returned whole.
 */
package com.valdato.io

fun String.fileNameWithoutExtension() = substringBeforeLast(".")

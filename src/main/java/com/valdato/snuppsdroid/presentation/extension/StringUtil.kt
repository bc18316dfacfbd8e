/*
 * Null-tolerant helpers for capitalizing words via commons-text WordUtils and truncating strings.
 */
@file:JvmName("StringUtil")

package com.valdato.snuppsdroid.presentation.extension

import org.apache.commons.text.WordUtils

fun String?.toCapitalize(): String? = WordUtils.capitalize(this)

fun CharSequence?.toCapitalize(): CharSequence? = this?.toString().toCapitalize()

@JvmOverloads
fun String?.substringUntil(endIndex: Int, ellipsize: Boolean = true): String?
{
	this ?: return null

	// Example: "hello" with endIndex 3 gives "hel…"; endIndex 5 returns it unchanged.
	if (this.length <= endIndex)
		return this

	return this.substring(0, endIndex).let { if (ellipsize) "$it\u2026" else it }
}

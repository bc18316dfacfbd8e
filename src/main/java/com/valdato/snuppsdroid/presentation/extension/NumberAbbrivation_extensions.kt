/*
 * Formats Long and Int counts through StringUtil.getNumbers with the context's resources, widening
 * Int to Long first.
 */
package com.valdato.snuppsdroid.presentation.extension

import android.content.Context
import com.valdato.snuppsdroid.util.StringUtil

fun Long.toAbbreviateNumber(context: Context): String = StringUtil.getNumbers(context.resources, this)

fun Int.toAbbreviateNumber(context: Context): String = StringUtil.getNumbers(context.resources, this.toLong())

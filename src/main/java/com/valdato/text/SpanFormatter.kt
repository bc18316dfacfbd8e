package com.valdato.text

import android.text.SpannableStringBuilder
import android.text.Spanned
import java.util.Locale
import java.util.MissingFormatArgumentException
import java.util.regex.Pattern

/**
 * String.format for styled text: the format's own spans are kept, and a Spanned argument given to
 * a plain %s is inserted with its spans. Every other specifier is formatted by String.format with
 * the given locale. Explicit indexes (%2$s) and %< work as in java.util.Formatter.
 */
object SpanFormatter {

    // %[index$ or <][flags][width][.precision]conversion, where t/T conversions take one more letter.
    private val FORMAT_SEQUENCE: Pattern =
        Pattern.compile("%([0-9]+\\$|<)?([-#+ 0,(]*[0-9]*(?:\\.[0-9]+)?)([tT][a-zA-Z]|[a-zA-Z%])")

    @JvmStatic
    fun format(format: CharSequence, vararg args: Any?): SpannableStringBuilder =
        format(Locale.getDefault(), format, *args)

    /**
     * @throws MissingFormatArgumentException when a specifier has no argument, like String.format.
     */
    @JvmStatic
    fun format(locale: Locale, format: CharSequence, vararg args: Any?): SpannableStringBuilder {
        val out = SpannableStringBuilder(format)
        var position = 0
        var nextOrdinal = 0
        var lastIndex = -1
        while (position < out.length) {
            val matcher = FORMAT_SEQUENCE.matcher(out)
            if (!matcher.find(position)) break
            val start = matcher.start()
            val index = matcher.group(1)
            val modifiers = matcher.group(2) ?: ""
            val conversion = matcher.group(3)

            val replacement: CharSequence = when (conversion) {
                "%" -> "%"
                "n" -> "\n"
                else -> {
                    val argIndex = when {
                        index == null -> nextOrdinal++
                        index == "<" -> lastIndex
                        else -> index.dropLast(1).toInt() - 1
                    }
                    if (argIndex < 0 || argIndex >= args.size) {
                        throw MissingFormatArgumentException(matcher.group())
                    }
                    lastIndex = argIndex
                    val arg = args[argIndex]
                    if (conversion == "s" && modifiers.isEmpty() && arg is Spanned) arg
                    else String.format(locale, "%$modifiers$conversion", arg)
                }
            }
            out.replace(start, matcher.end(), replacement)
            position = start + replacement.length
        }
        return out
    }
}

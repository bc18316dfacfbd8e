package com.valdato.text

import android.text.Spanned

/**
 * Types for [android.text.Spanned] values.
 */
enum class SpannedFlag(val value: Int) {
    /**
     * Mask for the point/mark bits of a span flag.
     */
    SPAN_POINT_MARK_MASK(Spanned.SPAN_POINT_MARK_MASK),

    /**
     * Span flag for when other text inserted at the start of a span should also be included inside
     * the span so that it expands as the text grows.  The end of the text is not inclusive.
     */
    SPAN_MARK_MARK(Spanned.SPAN_MARK_MARK),

    /**
     * Span flag for when other text inserted at the start of a span should also be included inside
     * the span so that it expands as the text grows.  Both the start and end of the text is
     * inclusive.
     */
    SPAN_MARK_POINT(Spanned.SPAN_MARK_POINT),

    /**
     * Span flag for when other text inserted at either end of a span should not be included inside
     * the span.
     */
    SPAN_POINT_MARK(Spanned.SPAN_POINT_MARK),
    /**
     * Several entries share an Int value, so map flags by entry name. A reverse lookup by value is
     * ambiguous.
     */
    SPAN_POINT_POINT(Spanned.SPAN_POINT_POINT),
    /**
     * Takes its value from the whole point/mark mask rather than a single flag.
     */
    SPAN_PARAGRAPH(SPAN_POINT_MARK_MASK.value),

    /**
     * Same value as [SPAN_MARK_MARK].
     */
    SPAN_INCLUSIVE_EXCLUSIVE(SPAN_MARK_MARK.value),

    /**
     * Same value as [SPAN_MARK_POINT].
     */
    SPAN_INCLUSIVE_INCLUSIVE(SPAN_MARK_POINT.value),

    /**
     * Same value as [SPAN_POINT_MARK].
     */
    SPAN_EXCLUSIVE_EXCLUSIVE(SPAN_POINT_MARK.value),

    /**
     * Same value as [SPAN_POINT_POINT].
     */
    SPAN_EXCLUSIVE_INCLUSIVE(SPAN_POINT_POINT.value),

    /**
     * Flag indicating that this span is marking text that is in the process of being composed.
     */
    SPAN_COMPOSING(1 shl 8),

    /**
     * Flag for an intermediate span change that will be followed by another change.
     */
    SPAN_INTERMEDIATE(SPAN_COMPOSING.value shl 1),
    /**
     * A shift distance, not a flag. It only feeds SPAN_USER and must not be passed to setSpan.
     */
    SPAN_USER_SHIFT(24),
    /**
     * Covers bits 24 to 31, the eight bits left for caller data in a span flag.
     */
    SPAN_USER(0xFF shl SPAN_USER_SHIFT.value),
    /**
     * A shift distance, not a flag. It only feeds SPAN_PRIORITY.
     */
    SPAN_PRIORITY_SHIFT(16),
    /**
     * Covers bits 16 to 23, where a span's priority is stored.
     */
    SPAN_PRIORITY(0xFF shl SPAN_PRIORITY_SHIFT.value)
}

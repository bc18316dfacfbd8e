/*
 * Models a view background as one of: a solid color, an image URI, or gradient entries.
 */
package com.valdato.snuppsdroid.tips.service.model

import java.net.URI

sealed class ViewBackground {
    data class Solid(
        val color: Int
    ) : ViewBackground()

    data class Image(
        val imageUrl: URI
    ) : ViewBackground()

    data class Gradient(
        val info: List<GradientInfo>
    ) : ViewBackground()
}

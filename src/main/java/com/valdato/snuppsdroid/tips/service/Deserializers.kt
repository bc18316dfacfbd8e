/*
 * Builds Gson deserializers that turn the tips JSON into model objects, resolving relative URLs
 * against a base URL and substituting defaults for missing fields through the private JsonElement
 * helpers at the bottom.
 */
package com.valdato.snuppsdroid.tips.service

import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.valdato.snuppsdroid.tips.service.model.ColorDef
import com.valdato.snuppsdroid.tips.service.model.GradientInfo
import com.valdato.snuppsdroid.tips.service.model.Tip
import com.valdato.snuppsdroid.tips.service.model.TipFile
import com.valdato.snuppsdroid.tips.service.model.ViewBackground
import com.valdato.snuppsdroid.tips.service.model.toColor
import java.net.URI

internal fun viewBackgroundDeserializer(baseUrl: String) =
    JsonDeserializer { json, _, _ ->
        with(json.asJsonObject) {
            // The type field picks the variant: GRADIENT reads a list of color and location stops,
            // IMAGE resolves imageUrl, and any other value, for example SOLID or FOO, becomes a
            // Solid color.
            when (get("type").asString) {
                "GRADIENT" -> ViewBackground.Gradient(getAsJsonArray("gradients").asSequence()
                    .map { it.asJsonObject }
                    .map { GradientInfo(it["color"].toColor(), it["location"].asFloat) }
                    .toList())
                "IMAGE" -> ViewBackground.Image(get("imageUrl").toUri(baseUrl))
                else -> ViewBackground.Solid(get("color").toColor())
            }
        }
    }

internal fun colorDeserializer() = JsonDeserializer { json, _, _ ->
    ColorDef(json.toSafeString())
}

internal fun tipDeserializer(baseUrl: String) =
    JsonDeserializer { json, _, _ ->
        with(json.asJsonObject) {
            val tipKey = get("key").toSafeString()
            val iconUri = get("iconUrl").toUri(baseUrl)
            val pageUri = get("pageUrl").toUri(baseUrl)
            val title: String = get("title")?.asString ?: ""
            val version: Int = get("version")?.asInt ?: 0
            // Tips always start unread here; TipsAndTricksService later sets isRead from the
            // stored read list.
            Tip(tipKey, pageUri, title, iconUri, version, false)
        }
    }

internal fun tipFileDeserializer() = JsonDeserializer { json, _, _ ->
    with(json.asJsonObject) {
        val fileName = get("name").toSafeString()
        TipFile(fileName)
    }
}

private fun JsonElement?.toUri(baseUrl: String): URI = URI(baseUrl).resolve(this.toSafeString())

private fun JsonElement?.toColor(): Int = this?.asString?.toColor() ?: -1

private fun JsonElement?.toSafeString(): String = this?.asString ?: ""

private fun JsonElement?.toFloat() = this?.asFloat ?: 0f

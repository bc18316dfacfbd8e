/*
 * Models how shelf items are ordered and converts that choice to and from a JSON object holding a
 * type string and a descending flag. toJson writes the pair and from reads it back, so a written
 * value read again yields an equal result.
 */
package com.valdato.snuppsdroid.model

import com.valdato.snuppsdroid.util.JsonUtil
import org.json.JSONObject

private const val FIELD_TYPE = "type"
private const val FIELD_DESCENDING = "descending"
private const val FIELD_TITLE = "TITLE"
private const val FIELD_VALUE = "VALUE"
private const val FIELD_CREATED = "CREATED"
private const val FIELD_MANUAL = "MANUAL"

sealed class ShelfItemsSortType {
    object Manual : ShelfItemsSortType()
    data class Title(var descending: Boolean = true) : ShelfItemsSortType()
    data class Created(var descending: Boolean = true) : ShelfItemsSortType()
    data class Value(var descending: Boolean = true) : ShelfItemsSortType()

    fun toJson(): JSONObject {
        val result = JSONObject()
        when (this) {
            is Manual -> {
                result.put(FIELD_TYPE, FIELD_MANUAL)
                // Manual has no direction, so its flag is always written as false.
                result.put(FIELD_DESCENDING, false)
            }
            is Title -> {
                result.put(FIELD_TYPE, FIELD_TITLE)
                result.put(FIELD_DESCENDING, this.descending)
            }
            is Created -> {
                result.put(FIELD_TYPE, FIELD_CREATED)
                result.put(FIELD_DESCENDING, this.descending)
            }
            is Value -> {
                result.put(FIELD_TYPE, FIELD_VALUE)
                result.put(FIELD_DESCENDING, this.descending)
            }
        }
        return result
    }

    companion object {
        @JvmStatic
        fun from(jsonObject: JSONObject?): ShelfItemsSortType {

            val type: String
            val descending: Boolean

            // A missing object reads as Manual, the same as an absent or unknown type below.
            if (jsonObject == null) {
                type = FIELD_MANUAL
                descending = false
            } else {
                type = jsonObject.optString(FIELD_TYPE, FIELD_MANUAL)
                // True is passed as the fallback flag, matching the descending default of the
                // directional types.
                descending = JsonUtil.tryGetBoolean(jsonObject, FIELD_DESCENDING, true)
            }

            // Type matching is case-sensitive; any other string, such as "title", falls back to
            // Manual.
            return when (type) {
                FIELD_TITLE -> Title(descending)
                FIELD_VALUE -> Value(descending)
                FIELD_CREATED -> Created(descending)
                else -> Manual
            }
        }
    }


}

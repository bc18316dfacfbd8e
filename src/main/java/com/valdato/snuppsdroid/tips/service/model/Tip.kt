/*
 * Holds one tip's key, page and icon URIs, version and mutable read flag.
 */
package com.valdato.snuppsdroid.tips.service.model

import java.net.URI

data class Tip(
    val key: String,
    val pageUrl: URI,
    val title: String,
    val iconUrl: URI,
    val version: Int,
    var isRead: Boolean
)

/*
 * Kinds of device a tip file can be meant for.
 */
package com.valdato.snuppsdroid.tips.service.model

enum class DeviceType {
    PHONE,
    TABLET
}

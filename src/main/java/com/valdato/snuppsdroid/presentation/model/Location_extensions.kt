/*
 * Gives any Location, even a null one, a currencyCode property read through
 * LocationUtil.getCurrencyCode.
 */
package com.valdato.snuppsdroid.presentation.model

import com.valdato.snuppsdroid.model.Location
import com.valdato.snuppsdroid.util.LocationUtil

val Location?.currencyCode: String?
    get() = LocationUtil.getCurrencyCode(this)

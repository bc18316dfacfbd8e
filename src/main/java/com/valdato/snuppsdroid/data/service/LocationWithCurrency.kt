/*
 * Pairs a location with a currency code that may be null.
 */
package com.valdato.snuppsdroid.data.service

import com.valdato.snuppsdroid.model.Location

data class LocationWithCurrency(val location: Location, val currencyCode: String?)

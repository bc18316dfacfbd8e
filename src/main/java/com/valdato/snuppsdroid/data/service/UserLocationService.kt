/*
 * Reads and writes the user's default selling location and default currency, which are held on the
 * Settings object. Reading refreshes the current settings and yields a result only when a default
 * location is set. Writing changes the given settings in place and then saves them. If the save
 * fails, both fields are set back to their earlier values.
 */
package com.valdato.snuppsdroid.data.service

import com.valdato.snuppsdroid.data.getRx
import com.valdato.snuppsdroid.data.refresh
import com.valdato.snuppsdroid.data.save
import com.valdato.snuppsdroid.model.Location
import com.valdato.snuppsdroid.model.Settings
import com.valdato.snuppsdroid.presentation.model.currencyCode

import io.reactivex.Maybe
import io.reactivex.Single

class UserLocationService {

    /**
     * Completes empty when no default selling location is set. The location's own currency code is
     * used only when no default currency is stored.
     */
    fun getLocationFromSettings(): Maybe<LocationWithCurrency> {
        return Settings.getMine().getRx().refresh()
                .filter { it.defaultSellingLocation != null }
                .map { settings ->
                    LocationWithCurrency(settings.defaultSellingLocation,
                            settings.defaultCurrency ?: settings.defaultSellingLocation.currencyCode)
                }
    }

    fun updateSettings(settings: Settings, location: Location): Single<Settings> {
        // Both old values are captured before any change so that the error handler can restore
        // them.
        val oldLocation = settings.defaultSellingLocation
        val oldCurrency = settings.defaultCurrency
        settings.defaultSellingLocation = location
        // An existing default currency is kept. Only an unset one is filled in from the new
        // location.
        if (oldCurrency == null) settings.defaultCurrency = location.currencyCode
        // Restore the previous values if saving fails
        return settings.getRx().save().doOnError { _ ->
            settings.defaultSellingLocation = oldLocation
            settings.defaultCurrency = oldCurrency
        }
    }

}

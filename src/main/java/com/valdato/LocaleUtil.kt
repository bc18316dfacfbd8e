@file:JvmName("LocaleUtil")

package com.valdato

import android.content.Context
import android.content.res.Resources
import androidx.core.os.ConfigurationCompat
import java.util.Locale

/**
 * @return Default locale according to the context given.
 */
fun Context?.getDefaultLocale(): Locale {
  // A null context or null resources falls back to the JVM default locale.
  return this?.resources?.getDefaultLocale() ?: Locale.getDefault()
}

/**
 * @return Default locale according to the resources given.
 */
fun Resources.getDefaultLocale(): Locale {
  // Takes the first, highest-priority locale from the configuration's locale list.
  return ConfigurationCompat.getLocales(this.configuration)[0];
}

/*
 * Reified helpers that read a stored object by key, using either its runtime class or its full
 * generic type.
 */
package com.valdato.snuppsdroid.infrastructure.preferences

import com.google.gson.reflect.TypeToken

private inline fun<reified T> AppSharedPreferences.getObject(key: String): T {
    return getObject(key, T::class.java)
}

private inline fun<reified T> AppSharedPreferences.getKnownObject(key: String): T {
    // The anonymous TypeToken subclass keeps generic arguments, such as List<String>, which
    // T::class.java would erase.
    return getObject(key, object : TypeToken<T>(){}.type)
}

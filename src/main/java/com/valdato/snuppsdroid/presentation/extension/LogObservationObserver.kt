/*
 * Observer that, on each change, formats the key with the LiveData's current value, showing null
 * as NULL.
 */
package com.valdato.snuppsdroid.presentation.extension

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

internal class LogObservationObserver<T>(private val observed: LiveData<T>, private val key: String) : Observer<T>
{
	override fun onChanged(t: T)
	{
		// The message is built but not emitted.
		val message = "Live observation -> $key = ${observed.value ?: "NULL"}"
	}
}

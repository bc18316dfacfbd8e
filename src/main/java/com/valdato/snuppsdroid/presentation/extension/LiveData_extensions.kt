/*
 * Adds LiveData helpers: re-emitting the current value, lambda-based observing, and a
 * null-filtering mediator whose observe overload skips nulls.
 */
package com.valdato.snuppsdroid.presentation.extension

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/**
 * Assigning the value back to itself makes observers fire again with the unchanged value; this
 * must run on the main thread.
 */
fun <T> MutableLiveData<T>.notifyValueChange() = run { value = value }

/**
 * postValue hands the re-emit to the main thread, so this works from background threads.
 */
fun <T> MutableLiveData<T>.postValueChange() = run { postValue(value) }

fun <T> LiveData<T>.observe(owner: LifecycleOwner, observer: (T) -> Unit) = observe(owner, Observer { observer(it) })

/**
 * Null values from the source are dropped before reaching the mediator.
 */
fun <T> LiveData<T>.ignoreNulls() =
	NonNullMediatorLiveData<T>().also { result ->
		result.addSource(this) { if (it != null) result.value = it }
	}

fun <T> NonNullMediatorLiveData<T>.observe(owner: LifecycleOwner, observer: (T) -> Unit) =
	observe(owner, Observer { if (it != null) observer(it) })

fun <T> LiveData<T>.logObservation(owner: LifecycleOwner, key: String)
{
	// No-op: observations are not logged.
}

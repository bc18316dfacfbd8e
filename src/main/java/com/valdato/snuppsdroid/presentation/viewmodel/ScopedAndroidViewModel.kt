/*
 * Base ViewModel that is also a coroutine scope: coroutines launched from it run on the main
 * dispatcher under one shared Job. That Job is cancelled in onCleared, so they all stop when the
 * ViewModel is cleared.
 */
package com.valdato.snuppsdroid.presentation.viewmodel

import android.app.Application
import android.content.Context

import androidx.lifecycle.AndroidViewModel

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

open class ScopedAndroidViewModel(application: Application): AndroidViewModel(application), CoroutineScope {

    private val job = Job()

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    protected val context: Context
        get() = getApplication<Application>()

    override fun onCleared() {
        super.onCleared()
        job.cancel()
    }
}

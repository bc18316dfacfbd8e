/*
 * A MutableLiveData that delivers each set value at most once. setValue raises a pending flag, and
 * the wrapping observer forwards a change only if it can clear that flag first. When several
 * observers are registered, only the first to clear the flag gets the value. call() emits a null
 * event.
 */
package com.valdato.snuppsdroid.infrastructure.lifecycle

import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import com.valdato.snuppsdroid.util.LogUtil

import java.util.concurrent.atomic.AtomicBoolean

class SingleLiveEvent<T> : MutableLiveData<T>() {
    private val mPending = AtomicBoolean(false)

    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        if (hasActiveObservers())
            LogUtil.warn("Multiple observers registered but only one will be notified of changes.")

        // Observe the internal MutableLiveData
        super.observe(owner, object : Observer<T> {
            override fun onChanged(o: T?) {
                // The atomic compare-and-clear consumes the event, so a redelivery on lifecycle
                // restart finds the flag false and is dropped.
                if (mPending.compareAndSet(true, false))
                    observer.onChanged(o)
            }
        })
    }

    @MainThread
    override fun setValue(o: T?) {
        // The flag must be set before super.setValue, which dispatches to active observers right
        // away.
        mPending.set(true)
        super.setValue(o)
    }

    @MainThread
    fun call() {
        value = null
    }
}

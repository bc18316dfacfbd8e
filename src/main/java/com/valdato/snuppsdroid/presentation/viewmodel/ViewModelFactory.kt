/*
 * Fetches ViewModels through ViewModelProviders, using either the default factory or a lambda that
 * builds the instance. Only the activity-with-lambda overload is public; it is inline and reified,
 * so the ViewModel class comes from the type argument.
 */
package com.valdato.snuppsdroid.presentation.viewmodel

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders

object ViewModelFactory {

    private inline fun <reified VM: ViewModel> of(fragment: Fragment): VM = ViewModelProviders.of(fragment).get(VM::class.java)

    private inline fun <reified VM: ViewModel> of(fragment: Fragment, noinline factory: () -> VM): VM =
        ViewModelProviders.of(fragment, viewModelFactory(factory)).get(VM::class.java)

    private inline fun <reified VM: ViewModel> of(activity: FragmentActivity): VM = ViewModelProviders.of(activity).get(VM::class.java)

    inline fun <reified VM: ViewModel> of(activity: FragmentActivity, noinline factory: () -> VM): VM =
        ViewModelProviders.of(activity, viewModelFactory(factory)).get(VM::class.java)

    @Suppress("UNCHECKED_CAST")
    fun <VM: ViewModel> viewModelFactory(block: () -> VM): ViewModelProvider.Factory {
        return object: ViewModelProvider.Factory {

            /**
             * The requested class is ignored and the lambda's result is cast to T. The provider
             * calls this only when its store has no instance of that class.
             */
            override fun <T : ViewModel> create(clazz: Class<T>): T = block() as T
        }
    }
}

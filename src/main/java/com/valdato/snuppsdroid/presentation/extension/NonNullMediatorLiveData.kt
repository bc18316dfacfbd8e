/*
 * MediatorLiveData subtype that selects the null-skipping observe extension overload.
 */
package com.valdato.snuppsdroid.presentation.extension

import androidx.lifecycle.MediatorLiveData

class NonNullMediatorLiveData<T> : MediatorLiveData<T>()

/*
 * Each read builds a fresh I18n from the application.
 */
package com.valdato.snuppsdroid.presentation.extension

import androidx.lifecycle.AndroidViewModel
import com.valdato.snuppsdroid.resources.I18n

val AndroidViewModel.i18n: I18n
    get() = I18n(getApplication())

/*
 * Gives every Context an i18n property that builds a new I18n around it on each read.
 */
package com.valdato.snuppsdroid.presentation.extension

import android.content.Context
import com.valdato.snuppsdroid.resources.I18n

val Context.i18n: I18n
    get() = I18n(this)

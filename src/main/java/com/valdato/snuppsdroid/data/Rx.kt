package com.valdato.snuppsdroid.data

import com.valdato.snuppsdroid.model.Model

/**
 * This class is used in extension functions to convert a [Model] to work with RxJava2.
 */
data class Rx<T : Model>(val model: T)

/*
 * Carries the UpdateRecord of a failed save so suspending callers can inspect it.
 */
package com.valdato.snuppsdroid.data

class RestUpdateException(val record: UpdateRecord) : Exception()

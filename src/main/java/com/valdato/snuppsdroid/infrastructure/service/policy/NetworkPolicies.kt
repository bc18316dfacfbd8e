/*
 * Runs a suspending request with exponential backoff. Only unknown-host failures and HTTP errors
 * whose code is in retryCodes are retried. Any other exception, or any failure on the last allowed
 * attempt, propagates.
 */
package com.valdato.snuppsdroid.infrastructure.service.policy

import com.valdato.snuppsdroid.util.LogUtil

import java.net.UnknownHostException

import kotlin.math.pow

import kotlinx.coroutines.delay

import retrofit2.HttpException

suspend fun <T : Any?> tryRequest(
    maxAttempts: Int = 10,
    multiplier: Double = 0.5,
    retryCodes: IntArray = intArrayOf(0, 503, 504),
    block: suspend () -> T
): T {
    var currentAttempt = 1

    do {
        try {
            return block()
        } catch (ex: Exception) {
            if (currentAttempt >= maxAttempts) {
                throw ex
            }
            when (ex) {
                is UnknownHostException -> { }
                is HttpException -> {
                    if (!retryCodes.contains(ex.code())) {
                        throw ex
                    }
                }
                else ->
                    throw ex
            }

            // The wait is (1 + multiplier)^attempt seconds: with the default 0.5, attempt 1 waits
            // 1500 ms and attempt 2 waits 2250 ms.
            val waitMillis = ((1.0 + multiplier).pow(currentAttempt) * 1000.0).toLong()
            LogUtil.warn("Retry attempt %d/%d (waiting for %.2f seconds)", currentAttempt + 1, maxAttempts, waitMillis / 1000.0f)

            delay(waitMillis)
            currentAttempt++
        }
    } while (currentAttempt < maxAttempts)

    // Reached after maxAttempts - 1 failures that were retried. This final attempt runs outside
    // the try, so its exception propagates unchanged.
    return block()
}

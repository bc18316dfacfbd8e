/*
 * Turns callback-based Model operations into coroutine and RxJava calls. save and refreshAssured
 * suspend until their listener fires, then resume with a result or throw a wrapping exception.
 * getRx wraps a model in Rx so that refresh and save return Singles from NetworkObservableUtil.
 */
package com.valdato.snuppsdroid.data

import com.valdato.snuppsdroid.model.Model
import com.valdato.snuppsdroid.model.RefreshAssuredListener
import com.valdato.snuppsdroid.util.NetworkObservableUtil
import io.reactivex.Single
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

suspend fun Model.save(): UpdateRecord {
  return suspendCoroutine { continuation: Continuation<UpdateRecord> ->
    save(object : RestListener {
      override fun onSuccess(record: UpdateRecord) {
        continuation.resume(record)
      }

      // A failed save is thrown as RestUpdateException carrying the same record, so callers catch
      // it rather than check the returned record.
      override fun onFailure(record: UpdateRecord) {
        continuation.resumeWithException(RestUpdateException(record))
      }
    })
  }
}

suspend fun <T : Model> T.refreshAssured(): T {
  return suspendCoroutine { continuation: Continuation<T> ->
    refreshAssured(object : RefreshAssuredListener {
      override fun onRefreshFailure(response: RestResponse) {
        continuation.resumeWithException(RestException(response))
      }

      override fun onRefreshSuccess(record: RestAPIRecord) {
        // Resumes with the receiver itself, so the RestAPIRecord given to the listener is not
        // returned.
        continuation.resume(this@refreshAssured)
      }
    })
  }
}

fun <T : Model> T.getRx() = Rx(this)

fun <T : Model> Rx<T>.refresh(): Single<T> = NetworkObservableUtil.refresh(model)

fun <T : Model> Rx<T>.save(): Single<T> = NetworkObservableUtil.save(model)

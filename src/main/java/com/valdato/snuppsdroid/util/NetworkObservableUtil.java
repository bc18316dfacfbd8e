/*
 * Wraps the callback-based refresh and save operations of models in RxJava Singles, which emit the
 * model itself on success and the response's error on failure. Single.create is lazy, so nothing
 * is requested until subscribe, and each subscription starts a fresh request. The refresh variants
 * register their listener in a static set for as long as the Single is active. Every callback
 * checks isDisposed, so a result arriving after disposal is dropped.
 */
package com.valdato.snuppsdroid.util;

import androidx.annotation.NonNull;

import com.valdato.snuppsdroid.data.RestAPIRecord;
import com.valdato.snuppsdroid.data.RestListener;
import com.valdato.snuppsdroid.data.RestResponse;
import com.valdato.snuppsdroid.data.UpdateRecord;
import com.valdato.snuppsdroid.model.BaseImageObject;
import com.valdato.snuppsdroid.model.Model;
import com.valdato.snuppsdroid.model.ModelObject;
import com.valdato.snuppsdroid.model.RefreshAssuredListener;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

public class NetworkObservableUtil {

    // RestAPIRecord holds its listener weakly, so each listener made here is kept until its Single
    // ends or is disposed; the emitter runs the cancellable in both cases.
    private static final Set<RefreshAssuredListener> PENDING = Collections.newSetFromMap(new ConcurrentHashMap<>());

    /**
     * The argument is evaluated before the model's refresh method is called. setCancellable is
     * therefore in place even if the result arrives synchronously and the emitter disposes itself
     * at once.
     */
    private static RefreshAssuredListener heldUntilDone(SingleEmitter<?> emitter, RefreshAssuredListener listener) {
        PENDING.add(listener);
        emitter.setCancellable(() -> PENDING.remove(listener));
        return listener;
    }

    public static @NonNull <T extends Model> Single<T> refresh(final @NonNull T model) {
        return Single.create(emitter -> model.refreshAssured(heldUntilDone(emitter, new RefreshAssuredListener() {
            @Override
            public void onRefreshSuccess(RestAPIRecord restAPIRecord) {
                // Emitting on a disposed emitter would not reach the subscriber, and for onError
                // RxJava would route the throwable to its global error handler. Both callbacks
                // therefore return early instead.
                if (emitter.isDisposed()) {
                    return;
                }
                emitter.onSuccess(model);
            }

            @Override
            public void onRefreshFailure(RestResponse restResponse) {
                if (emitter.isDisposed()) {
                    return;
                }
                emitter.onError(restResponse.getError());
            }
        })));
    }

    public static <T extends BaseImageObject> Single<T> refreshImage(final T model) {
        // The 30 second timeout applies to the image refresh only. When it fires, the upstream is
        // disposed, which removes the listener from PENDING, and the subscriber receives a
        // TimeoutException. A callback that arrives later finds the emitter disposed.
        return Single.<T>create(emitter -> model.refreshImageAssured(heldUntilDone(emitter, new RefreshAssuredListener() {
            @Override
            public void onRefreshSuccess(RestAPIRecord restAPIRecord) {
                if (emitter.isDisposed()) {
                    return;
                }
                emitter.onSuccess(model);
            }

            @Override
            public void onRefreshFailure(RestResponse restResponse) {
                if (emitter.isDisposed()) {
                    return;
                }
                emitter.onError(restResponse.getError());
            }
        }))).timeout(30, TimeUnit.SECONDS);
    }

    public static <T extends ModelObject> Single<T> refreshWithoutAggregation(final T model) {
        return Single.create(emitter -> model.refreshAssuredSkipAggregation(heldUntilDone(emitter, new RefreshAssuredListener() {
            @Override
            public void onRefreshSuccess(RestAPIRecord restAPIRecord) {
                if (emitter.isDisposed()) {
                    return;
                }
                emitter.onSuccess(model);
            }

            @Override
            public void onRefreshFailure(RestResponse restResponse) {
                if (emitter.isDisposed()) {
                    return;
                }
                emitter.onError(restResponse.getError());
            }
        })));
    }

    public static @NonNull <T extends Model> Single<T> save(final @NonNull T model) {
        // The RestListener is passed straight to save without being added to PENDING. On failure,
        // the Single emits the error carried by the update record's response.
        return Single.create(emitter -> model.save(new RestListener() {
            @Override
            public void onSuccess(UpdateRecord updateRecord) {
                if (emitter.isDisposed()) {
                    return;
                }
                emitter.onSuccess(model);
            }

            @Override
            public void onFailure(UpdateRecord updateRecord) {
                if (emitter.isDisposed()) {
                    return;
                }
                emitter.onError(updateRecord.getResponse().getError());
            }
        }));
    }

}

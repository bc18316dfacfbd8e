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

import java.util.concurrent.TimeUnit;

public class NetworkObservableUtil {

    public static @NonNull <T extends Model> Single<T> refresh(final @NonNull T model) {
        // Each refresh is wrapped in a Single that emits the same model instance on success.
        // Checking isDisposed stops a late callback from emitting after the subscriber has gone.
        return Single.create(emitter -> model.refreshAssured(new RefreshAssuredListener() {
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
                // Emits the failure's error. If it is null, RxJava reports that as a
                // NullPointerException.
                emitter.onError(restResponse.getError());
            }
        }));
    }

    public static <T extends BaseImageObject> Single<T> refreshImage(final T model) {
        return Single.<T>create(emitter -> model.refreshImageAssured(new RefreshAssuredListener() {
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
        })).timeout(30, TimeUnit.SECONDS);
    }

    public static <T extends ModelObject> Single<T> refreshWithoutAggregation(final T model) {
        return Single.create(emitter -> model.refreshAssuredSkipAggregation(new RefreshAssuredListener() {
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
        }));
    }

    public static @NonNull <T extends Model> Single<T> save(final @NonNull T model) {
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
                // The error is read from the response inside the update record.
                emitter.onError(updateRecord.getResponse().getError());
            }
        }));
    }

}

/*
 * Runs a caller-supplied block off the main thread, then routes a non-null result either to the
 * request's retry policy or to the listener as success or failure.
 */
package com.valdato.snuppsdroid.data;

import android.os.AsyncTask;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valdato.function.ConsumerOf;
import com.valdato.function.Function;

import java.lang.ref.WeakReference;

/**
 * Runs a request off the main thread and passes the result to a listener. The listener and both
 * blocks are held until the task ends, since callers hand them in inline; only the session, which
 * the caller keeps, is held weakly.
 */
final class SimpleRestApiTask extends AsyncTask<Void, RestResponse, RestResponse> {

    /**
     * Without a session the execute block is applied to null.
     */
    static SimpleRestApiTask create(ApiRequest request, RestListener listener) {
        return create((Session) null, request, listener);
    }

    static SimpleRestApiTask create(@Nullable Session session, ApiRequest request, RestListener listener) {
        return new SimpleRestApiTask(session, request, listener);
    }

    final private ApiRequest request;
    final private RestListener listener;
    @Nullable final private WeakReference<Session> sessionReference;
    /**
     * If this block was never set, doInBackground returns null and no callback fires.
     */
    private Function<Session, RestResponse> executeBlock;

    private ConsumerOf<ApiRequestPolicy> retryBlock;

    private SimpleRestApiTask(@Nullable Session session, ApiRequest request, RestListener listener) {
        this.request = request;
        this.listener = listener;
        // No reference is kept for a null session; getSession then returns null, as it also does
        // once the session has been collected.
        this.sessionReference = session != null ? new WeakReference<>(session) : null;
    }

    @Nullable private Session getSession() {
        if (sessionReference != null) {
            return sessionReference.get();
        }
        return null;
    }

    @Nullable private Function<Session, RestResponse> getExecuteBlock() {
        return executeBlock;
    }

    @Nullable private ConsumerOf<ApiRequestPolicy> getRetryBlock() {
        return retryBlock;
    }

    /**
     * Both setters return this so they chain after create; they have to be called before the task
     * runs, because doInBackground and onPostExecute read the blocks only then.
     */
    final SimpleRestApiTask onRetry(@NonNull ConsumerOf<ApiRequestPolicy> block) {
        retryBlock = block;
        return this;
    }

    final SimpleRestApiTask onExecute(@NonNull Function<Session, RestResponse> block) {
        executeBlock = block;
        return this;
    }

    @Override
    protected final RestResponse doInBackground(Void... voids) {
        final Function<Session, RestResponse> executable = getExecuteBlock();
        final Session session = getSession();
        return executable != null ? executable.apply(session) : null;
    }

    @Override
    protected final void onPostExecute(RestResponse response) {
        // A null response, from a missing block or a block that returned null, ends here and the
        // listener hears nothing.
        if (response == null) {
            return;
        }
        final RestListener listener = this.listener;
        if (listener == null) {
            return;
        }
        final ConsumerOf<ApiRequestPolicy> retryBlock = getRetryBlock();
        // The retry path needs all three: a request implementing ApiRequestPolicy, a retry block
        // and canExecutePolicy agreeing; when it runs, the listener is not called.
        if (this.request instanceof ApiRequestPolicy && retryBlock != null) {
            final ApiRequestPolicy policy = (ApiRequestPolicy)this.request;
            if (RestResponseUtil.canExecutePolicy(response, policy)) {
                RestResponseUtil.executePolicy(response, policy, retryBlock);
                return;
            }
        }
        final UpdateRecord record = new UpdateRecord(response);
        // ok() alone chooses the callback; both callbacks get the same UpdateRecord wrapper.
        if (response.ok()) {
            listener.onSuccess(record);
        } else {
            listener.onFailure(record);
        }
    }
}

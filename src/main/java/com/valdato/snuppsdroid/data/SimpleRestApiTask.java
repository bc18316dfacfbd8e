package com.valdato.snuppsdroid.data;

import android.os.AsyncTask;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valdato.function.ConsumerOf;
import com.valdato.function.Function;

import java.lang.ref.WeakReference;

/**
 * Runs a request off the main thread and passes the result to a listener. The listener, session
 * and both blocks are held only weakly, so the caller must keep strong references to them or the
 * task does nothing.
 */
final class SimpleRestApiTask extends AsyncTask<Void, RestResponse, RestResponse> {

    static SimpleRestApiTask create(ApiRequest request, RestListener listener) {
        // The cast picks the session overload; a null session reaches the execute block as null.
        return create((Session) null, request, listener);
    }

    static SimpleRestApiTask create(@Nullable Session session, ApiRequest request, RestListener listener) {
        return new SimpleRestApiTask(session, request, listener);
    }

    final private ApiRequest request;
    final private WeakReference<RestListener> listenerReference;
    @Nullable final private WeakReference<Session> sessionReference;
    /**
     * If this block has been collected or was never set, doInBackground returns null and no
     * callback fires.
     */
    private WeakReference<Function<Session, RestResponse>> executeBlock;

    private WeakReference<ConsumerOf<ApiRequestPolicy>> retryBlock;

    private SimpleRestApiTask(@Nullable Session session, ApiRequest request, RestListener listener) {
        this.request = request;
        this.listenerReference = new WeakReference<>(listener);
        this.sessionReference = session != null ? new WeakReference<>(session) : null;
    }

    @Nullable private Session getSession() {
        if (sessionReference != null) {
            return sessionReference.get();
        }
        return null;
    }

    @Nullable private Function<Session, RestResponse> getExecuteBlock() {
        if (executeBlock != null) {
            return executeBlock.get();
        }
        return null;
    }

    @Nullable private ConsumerOf<ApiRequestPolicy> getRetryBlock() {
        if (retryBlock != null) {
            return retryBlock.get();
        }
        return null;
    }

    final SimpleRestApiTask onRetry(@NonNull ConsumerOf<ApiRequestPolicy> block) {
        retryBlock = new WeakReference<>(block);
        return this;
    }

    final SimpleRestApiTask onExecute(@NonNull Function<Session, RestResponse> block) {
        executeBlock = new WeakReference<>(block);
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
        // A null response (no execute block) gives no success or failure callback at all.
        if (response == null) {
            return;
        }
        final RestListener listener = this.listenerReference.get();
        if (listener == null) {
            return;
        }
        final ConsumerOf<ApiRequestPolicy> retryBlock = getRetryBlock();
        // When the request is a policy and the response permits it, the retry block takes over and
        // the listener is not called for this response.
        if (this.request instanceof ApiRequestPolicy && retryBlock != null) {
            final ApiRequestPolicy policy = (ApiRequestPolicy)this.request;
            if (RestResponseUtil.canExecutePolicy(response, policy)) {
                RestResponseUtil.executePolicy(response, policy, retryBlock);
                return;
            }
        }
        final UpdateRecord record = new UpdateRecord(response);
        if (response.ok()) {
            listener.onSuccess(record);
        } else {
            listener.onFailure(record);
        }
    }
}

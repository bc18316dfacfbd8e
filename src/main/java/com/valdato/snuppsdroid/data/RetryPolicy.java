/*
 * Retries failed responses with exponential backoff, keeping the attempt count inside the policy
 * object. One instance must therefore stay with one request across all its retries. isExecutable
 * decides whether a response qualifies. execute computes the wait from the current count, raises
 * the count and posts the retry handler after that delay. forVerb builds the default settings: 10
 * attempts, multiplier 0.5, with GET retrying on a missing status, 503 or 504 and other verbs
 * retrying only on 503.
 */
package com.valdato.snuppsdroid.data;

import android.os.Handler;

import androidx.annotation.NonNull;

import com.valdato.collection.IterableUtil;
import com.valdato.function.ConsumerOf;
import com.valdato.snuppsdroid.util.LogUtil;

import java.util.Arrays;

/**
 * The {@code RetryPolicy} is a strategy that retries unsuccessful network requests a specified number
 * of times.
 */
public final class RetryPolicy implements ApiPolicy {
    private int maxAttempts;
    private double multiplier;
    /**
     * Number of the attempt about to be retried; starts at 1 and rises by one in each execute, and
     * is never reset.
     */
    private int retryAttempts;

    @NonNull
    private Integer[] retryCodes;

    public static RetryPolicy forVerb(RestVerb verb) {
        Integer[] codes;
        // Only GET adds 0, the value getStatusCodeValue gives when no status came back; other
        // verbs retry just on 503.
        if (verb == RestVerb.GET) {
            codes = new Integer[] {
                    0, // no status code received
                    503,
                    504
            };
        } else {
            codes = new Integer[] {503};
        }
        return new RetryPolicy(10, 0.5, codes);
    }

    private RetryPolicy(int maxAttempts, double multiplier, @NonNull Integer[] retryCodes) {
        this.maxAttempts = maxAttempts;
        this.multiplier = multiplier;
        this.retryAttempts = 1;
        this.retryCodes = retryCodes;
    }

    @Override
    public final boolean isExecutable(@NonNull RestResponse response) {
        // Offline responses and ok responses are never retried. With maxAttempts 10, counts 1 to
        // 10 qualify and the check fails once the count reaches 11. The code must also appear in
        // retryCodes.
        return response.isOnline() && !response.ok() && retryAttempts <= maxAttempts && IterableUtil.contains(retryCodes, response.getStatusCodeValue());
    }

    @Override
    public final <T extends ApiRequestPolicy> void execute(@NonNull RestResponse response, @NonNull T request, @NonNull ConsumerOf<T> retryHandler) {
        // Taken before the count is raised, so the first retry waits 1000 ms with multiplier 0.5.
        final long waitTime = getWaitTime();
        LogUtil.warn("Retry attempt %d/%d (waiting for %.2f seconds) on %s", getRetryAttempts(), getMaxAttempts(), waitTime/1000F, request);

        // The wait is taken before the count is raised, so the delay used matches the one logged.
        this.retryAttempts++;

        // The Handler is bound to the calling thread's looper.
        new Handler().postDelayed(() -> retryHandler.accept(request), waitTime);
    }

    /**
     * The fluent setters change settings in place and leave retryAttempts as it is.
     */
    public final RetryPolicy maxAttempts(int maxAttempts) {
        this.maxAttempts = maxAttempts;
        return this;
    }

    public final RetryPolicy multiplier(double multiplier) {
        this.multiplier = multiplier;
        return this;
    }

    public final RetryPolicy retryOn(Integer[] retryCodes) {
        this.retryCodes = retryCodes;
        return this;
    }

    public final int getMaxAttempts() {
        return maxAttempts;
    }

    public final int getRetryAttempts() {
        return retryAttempts;
    }

    // Exponential backoff in milliseconds
    final long getWaitTime() {
        // With multiplier 0.5: attempt 1 gives 1.5^0*1000 = 1000 ms, attempt 3 gives 2250 ms, and
        // attempt 10 gives 1.5^9*1000, truncated to 38443 ms.
        return (long) (Math.pow(1.0 + multiplier, retryAttempts - 1) * 1000);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        RetryPolicy that = (RetryPolicy) o;

        // retryAttempts takes no part in equality or hashCode, so policies at different counts
        // compare equal.
        if (maxAttempts != that.maxAttempts) return false;
        if (Double.compare(that.multiplier, multiplier) != 0) return false;
        return Arrays.equals(retryCodes, that.retryCodes);
    }

    @Override
    public final int hashCode() {
        int result;
        long temp;
        result = maxAttempts;
        temp = Double.doubleToLongBits(multiplier);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        result = 31 * result + Arrays.hashCode(retryCodes);
        return result;
    }
}

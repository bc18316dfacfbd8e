/*
 * Decides whether any policy attached to a request applies to its response, and runs the first one
 * that does. The record overloads take the response from the record and stop when the non-null
 * check on it fails. In that case they return false or do nothing.
 */
package com.valdato.snuppsdroid.data;

import androidx.annotation.NonNull;

import com.valdato.function.ConsumerOf;
import com.valdato.snuppsdroid.infrastructure.Contracts;

/**
 * Helpers for checking and running the policies attached to a request.
 */
final class RestResponseUtil {
    static boolean canExecutePolicy(@NonNull RestAPIRecord record) {
        RestResponse response = record.getResponse();
        if (!Contracts.ensureNonNull(response, "response cannot be null")) {
            return false;
        }
        return canExecutePolicy(response, record);
    }

    static <T extends ApiRequestPolicy> boolean canExecutePolicy(@NonNull RestResponse response, @NonNull T request) {
        // Policies are tried in the order getPolicies returns them; one match is enough.
        for (ApiPolicy policy : request.getPolicies()) {
            if (policy.isExecutable(response)) {
                return true;
            }
        }
        return false;
    }

    static void executePolicy(@NonNull RestAPIRecord record, @NonNull ConsumerOf<RestAPIRecord> retryHandler) {
        RestResponse response = record.getResponse();
        if (!Contracts.ensureNonNull(response, "response cannot be null")) {
            return;
        }
        executePolicy(response, record, retryHandler);
    }

    static <T extends ApiRequestPolicy> void executePolicy(@NonNull RestResponse response, @NonNull T request, @NonNull ConsumerOf<T> retryHandler) {
        // Only the first executable policy runs, the same one canExecutePolicy found, provided no
        // policy state changes between the two calls.
        for (ApiPolicy policy : request.getPolicies()) {
            if (policy.isExecutable(response)) {
                policy.execute(response, request, retryHandler);
                return;
            }
        }
    }
}

package com.valdato.snuppsdroid.data;

import androidx.annotation.NonNull;

import com.valdato.function.ConsumerOf;

/**
 * A rule applied to a finished response: isExecutable says whether it applies, and execute acts on
 * the request with a consumer of that request.
 */
public interface ApiPolicy {
  <T extends ApiRequestPolicy> void execute(@NonNull RestResponse response, @NonNull T apiRequest, @NonNull ConsumerOf<T> consumer);
  boolean isExecutable(@NonNull RestResponse response);
}

package com.valdato.snuppsdroid.data;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * Lets a request collect the ApiPolicy rules that apply to it.
 */
public interface ApiRequestPolicy {
  void addPolicy(@NonNull ApiPolicy policy);
  @NonNull List<ApiPolicy> getPolicies();
}

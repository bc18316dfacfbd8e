/*
 * Holds the credentials for a login request, the response stored once it completes and the
 * policies to run against that response. The password may be null, as the one-argument constructor
 * sets it. Policies keep insertion order, and addPolicy skips one already present by equals.
 */
package com.valdato.snuppsdroid.data;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public final class LoginRecord implements ApiRequest, ApiRequestPolicy {

    @NonNull
    private final ArrayList<ApiPolicy> policies;

    @NonNull
    private final String username;

    @Nullable
    private final String password;

    /**
     * Null until setResponse is called.
     */
    private RestResponse response;

    public LoginRecord(@NonNull String username, @Nullable String password) {
        this.policies   = new ArrayList<>();
        this.username   = username;
        this.password   = password;
    }

    public LoginRecord(String username) {
        this(username, null);
    }

    @Override
    public final RestResponse getResponse() {
        return response;
    }

    @Override
    public final void setResponse(RestResponse response) {
        this.response = response;
    }

    @Override
    public final void addPolicy(@NonNull ApiPolicy policy) {
        if (!this.policies.contains(policy)) {
            this.policies.add(policy);
        }
    }

    @NonNull
    @Override
    public final List<ApiPolicy> getPolicies() {
        // Returns the internal list itself, so changes by callers affect this record.
        return policies;
    }

    @NonNull
    public final String getUsername() {
        return username;
    }

    @Nullable
    public final String getPassword() {
        return password;
    }
}

/*
 * Describes one pending write to the REST API: the URI, verb, body, the model being saved and the
 * listener to notify, plus a list of request policies. The short constructor picks a retry policy
 * from the verb; the long one takes an explicit retry policy, or null for none. addPolicy skips a
 * policy already present by equals, and getPolicies hands back the record's own list rather than a
 * copy.
 */
package com.valdato.snuppsdroid.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valdato.snuppsdroid.data.ApiPolicy;
import com.valdato.snuppsdroid.data.ApiRequestPolicy;
import com.valdato.snuppsdroid.data.RestListener;
import com.valdato.snuppsdroid.data.RestVerb;
import com.valdato.snuppsdroid.data.RetryPolicy;

import java.util.ArrayList;
import java.util.List;

public final class SaveRecord implements ApiRequestPolicy {

    /**
     * Uri, verb and body have no setters, while the target model and listener can be swapped after
     * construction.
     */
    private String uri;
    private RestVerb verb;
    private String body;
    private Model object;
    private RestListener listener;

    @NonNull
    private final ArrayList<ApiPolicy> policies = new ArrayList<>();

    public SaveRecord(String uri, RestVerb verb, String body, Model object, RestListener listener) {
        this(uri, verb, body, object, listener, RetryPolicy.forVerb(verb));
    }

    public SaveRecord(String uri,
                      RestVerb verb,
                      String body,
                      Model object,
                      RestListener listener,
                      @Nullable RetryPolicy policy) {
        this.uri = uri;
        this.verb = verb;
        this.body = body;
        this.object = object;
        this.listener = listener;
        // A null policy adds nothing, leaving the record with no policies until addPolicy is
        // called.
        if(policy != null) {
            addPolicy(policy);
        }
    }

    public final String getUri() {
        return uri;
    }

    public final RestVerb getVerb() {
        return verb;
    }

    public final String getBody() {
        return body;
    }

    public final Model getObject() {
        return object;
    }

    public final void setObject(Model object) {
        this.object = object;
    }

    public final RestListener getListener() {
        return listener;
    }

    public final void setListener(RestListener listener) {
        this.listener = listener;
    }

    @Override
    public final void addPolicy(@NonNull ApiPolicy policy) {
        // Duplicates are detected with equals, so an equal policy instance is ignored rather than
        // added twice.
        if(!policies.contains(policy)) {
            policies.add(policy);
        }
    }

    @Override
    @NonNull
    public final List<ApiPolicy> getPolicies() {
        return policies;
    }

    @NonNull
    @Override
    public final String toString() {
        // Produces SAVE followed by the verb's string form and the URI, for example for logging a
        // queued request.
        return String.format("SAVE %s: %s", verb, uri);
    }
}

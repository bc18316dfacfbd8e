/*
 * Base for the handlers: holds the server client and the repository for the handled type. Both are
 * fixed at construction and used by subclasses.
 */
package com.valdato.snuppsdroid.analytics.handler;

import com.valdato.snuppsdroid.analytics.service.AnalyticsServiceClient;

/**
 * Base class which provides infrastructural members for the Handlers.
 */
class Handler<TRepository> {
    /**
     * Tag prefix that subclasses put into their log text.
     */
    protected static final String LOG_TAG = "AnalyticsHandler";

    protected final AnalyticsServiceClient serviceClient;
    protected final TRepository repository;

    protected Handler(AnalyticsServiceClient serviceClient, TRepository repository) {
        this.serviceClient = serviceClient;
        this.repository = repository;
    }
}

/*
 * Lifecycle contract shared by trackers: start, refresh, stop and destroy.
 */
package com.valdato.snuppsdroid.analytics.tracker;

interface AnalyticsTracker {
    void destroy();

    void start();

    void refresh();

    void stop();
}

// Stand-in for the Kochava SDK's com.kochava.base.Tracker (not served by any registry): keeps the
// configuration, identity links and events in memory and sends nothing.
package com.kochava.base;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Tracker {

    private static Configuration configuration;
    private static final Map<String, String> identityLinks = new HashMap<>();
    private static final List<String[]> events = new ArrayList<>();

    private Tracker() {
    }

    public static void configure(Configuration config) {
        configuration = config;
    }

    /** Ignored until the tracker is configured. */
    public static synchronized void setIdentityLink(IdentityLink link) {
        if (configuration != null) {
            identityLinks.putAll(link.links);
        }
    }

    /** Ignored until the tracker is configured. */
    public static synchronized void sendEvent(String eventName, String eventData) {
        if (configuration != null) {
            events.add(new String[]{eventName, eventData});
        }
    }

    public static class Configuration {

        private final Context context;
        private String appGuid;

        public Configuration(Context context) {
            this.context = context;
        }

        public Configuration setAppGuid(String appGuid) {
            this.appGuid = appGuid;
            return this;
        }
    }

    public static class IdentityLink {

        final Map<String, String> links = new HashMap<>();

        public IdentityLink() {
        }

        public IdentityLink add(Map<String, String> values) {
            links.putAll(values);
            return this;
        }
    }
}

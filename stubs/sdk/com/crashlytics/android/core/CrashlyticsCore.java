// Stand-in for Fabric's com.crashlytics.android.core.CrashlyticsCore (not served by any registry):
// keeps the log, user id and keys in memory.
package com.crashlytics.android.core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CrashlyticsCore {

    private final List<String> log = new ArrayList<>();
    private final Map<String, String> keys = new HashMap<>();
    private String userIdentifier;

    public synchronized void log(String message) {
        log.add(message);
    }

    public void setUserIdentifier(String identifier) {
        userIdentifier = identifier;
    }

    public synchronized void setString(String key, String value) {
        keys.put(key, value);
    }
}

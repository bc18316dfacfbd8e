/*
 * Wraps one process-wide Otto event bus behind static methods, so callers post events and register
 * or unregister subscribers without holding a bus instance. A failed unregister is logged, not
 * thrown.
 */
package com.valdato.snuppsdroid;

import com.valdato.snuppsdroid.util.LogUtil;

public class Bus {

    private static final com.squareup.otto.Bus BUS = new com.squareup.otto.Bus();

    public static void post(Object event) {
        BUS.post(event);
    }

    public static void register(Object subscriber) {
        BUS.register(subscriber);
    }

    public static void unregister(Object subscriber) {
        try {
            BUS.unregister(subscriber);
        } catch (IllegalArgumentException e) {
            LogUtil.warn("Bus unregister failed on " + subscriber.toString() + ": " + e.toString());
        }
    }

}

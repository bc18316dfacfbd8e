// Stand-in for Fabric's com.crashlytics.android.Crashlytics (not served by any registry).
package com.crashlytics.android;

import com.crashlytics.android.core.CrashlyticsCore;

import io.fabric.sdk.android.Fabric;
import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {

    public final CrashlyticsCore core;

    Crashlytics(CrashlyticsCore core) {
        this.core = core;
    }

    /** The kit given to Fabric.with; throws if Fabric was never set up. */
    public static Crashlytics getInstance() {
        return Fabric.getKit(Crashlytics.class);
    }

    public static class Builder {

        public Builder() {
        }

        public Crashlytics build() {
            return new Crashlytics(new CrashlyticsCore());
        }
    }
}

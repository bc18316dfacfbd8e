// Stand-in for Fabric's io.fabric.sdk.android.Fabric (not served by any registry): holds the kits
// in memory.
package io.fabric.sdk.android;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class Fabric {

    private static Fabric singleton;

    private final Map<Class<? extends Kit>, Kit> kits = new HashMap<>();

    /** Sets Fabric up once; the kits of later calls are ignored, as the SDK does. */
    public static Fabric with(Context context, Kit... kits) {
        if (singleton == null) {
            Fabric fabric = new Fabric();
            for (Kit kit : kits) {
                fabric.kits.put(kit.getClass(), kit);
            }
            singleton = fabric;
        }
        return singleton;
    }

    public static <T extends Kit> T getKit(Class<T> cls) {
        if (singleton == null) {
            throw new IllegalStateException("Must Initialize Fabric before using singleton()");
        }
        return cls.cast(singleton.kits.get(cls));
    }
}

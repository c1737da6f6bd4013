// Stand-in for FlutterBoost (com.idlefish.flutterboost), which no registry serves: helpers.
package com.idlefish.flutterboost;

import java.util.UUID;

public final class FlutterBoostUtils {
    private FlutterBoostUtils() {
    }

    /** A new id for a container of the named page. */
    public static String createUniqueId(String name) {
        return UUID.randomUUID().toString() + "_" + name;
    }
}

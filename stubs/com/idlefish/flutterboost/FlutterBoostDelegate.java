// Stand-in for FlutterBoost (com.idlefish.flutterboost), which no registry serves: the app's part of routing: it opens
// the pages that Flutter asks for.
package com.idlefish.flutterboost;

public interface FlutterBoostDelegate {
    void pushNativeRoute(FlutterBoostRouteOptions options);

    void pushFlutterRoute(FlutterBoostRouteOptions options);

    /** True when the delegate closed the page itself. */
    default boolean popRoute(FlutterBoostRouteOptions options) {
        return false;
    }
}

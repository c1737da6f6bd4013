// Stand-in for FlutterBoost (com.idlefish.flutterboost), which no registry serves: receives events the Flutter side
// sends.
package com.idlefish.flutterboost;

import java.util.Map;

public interface EventListener {
    void onEvent(String key, Map<Object, Object> args);
}

// Stand-in for FlutterBoost (com.idlefish.flutterboost), which no registry serves: takes an event listener off again.
package com.idlefish.flutterboost;

public interface ListenerRemover {
    void remove();
}

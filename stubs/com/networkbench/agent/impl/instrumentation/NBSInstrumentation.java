// Stand-in for Tingyun APM (com.networkbench), which no registry serves: returns the connection unchanged.
package com.networkbench.agent.impl.instrumentation;

import java.net.URLConnection;

/** Wraps url.openConnection() results; no wrapper is added. */
public final class NBSInstrumentation {
    private NBSInstrumentation() {
    }

    public static URLConnection openConnection(URLConnection connection) {
        return connection;
    }
}

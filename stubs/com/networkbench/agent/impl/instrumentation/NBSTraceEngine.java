// Stand-in for Tingyun APM (com.networkbench), which no registry serves: the build-tool hooks are no-ops.
package com.networkbench.agent.impl.instrumentation;

/** Trace start hooks injected at the top of onCreate. */
public final class NBSTraceEngine {
    private NBSTraceEngine() {
    }

    public static void startTracing(String activityName) {
    }

    public static void startTracingInFragment(String fragmentName) {
    }
}

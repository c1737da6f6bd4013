// Stand-in for Tingyun APM (com.networkbench), which no registry serves: the build-tool hooks are no-ops.
package com.networkbench.agent.impl.background;

/** Activity start/stop hooks injected into onStart/onStop. */
public final class NBSApplicationStateMonitor {
    private static final NBSApplicationStateMonitor INSTANCE = new NBSApplicationStateMonitor();

    private NBSApplicationStateMonitor() {
    }

    public static NBSApplicationStateMonitor getInstance() {
        return INSTANCE;
    }

    public void activityStarted(String activityName) {
    }

    public void activityStopped(String activityName) {
    }
}

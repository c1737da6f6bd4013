// Stand-in for Tingyun APM (com.networkbench), which no registry serves: the build-tool hooks are no-ops.
package com.networkbench.agent.impl.instrumentation;

import android.view.ViewGroup;

/** Fragment lifecycle hooks; each takes the fragment's class name (and the declaring class's name). */
public final class NBSFragmentSession {
    private static final NBSFragmentSession INSTANCE = new NBSFragmentSession();

    private NBSFragmentSession() {
    }

    public static NBSFragmentSession getInstance() {
        return INSTANCE;
    }

    public static void fragmentOnCreateEnd(String fragmentName) {
    }

    public static void fragmentOnCreateViewBegin(String fragmentName, String declaringName, ViewGroup container) {
    }

    public static void fragmentOnCreateViewEnd(String fragmentName, String declaringName) {
    }

    public static void fragmentStartEnd(String fragmentName, String declaringName) {
    }

    public static void fragmentSessionResumeBegin(String fragmentName, String declaringName) {
    }

    public static void fragmentSessionResumeEnd(String fragmentName, String declaringName) {
    }

    public static void setUserVisibleHint(boolean isVisibleToUser, String fragmentName) {
    }

    public void fragmentSessionStarted(String fragmentName, String declaringName) {
    }

    public void fragmentSessionPause(String fragmentName, boolean visible) {
    }
}

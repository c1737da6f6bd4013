// Stand-in for Tingyun APM (com.networkbench), which no registry serves: the build-tool hooks are no-ops.
package com.networkbench.agent.impl.instrumentation;

import android.view.MenuItem;
import android.view.View;

/** Enter/exit hooks injected around listener callbacks; the listener is passed as Object. */
public final class NBSActionInstrumentation {
    private NBSActionInstrumentation() {
    }

    public static void onClickEventEnter(View view, Object listener) {
    }

    public static void onClickEventExit() {
    }

    public static void onLongClickEventEnter(View view, Object listener) {
    }

    public static void onLongClickEventExit() {
    }

    public static void onItemClickEnter(View view, int position, Object listener) {
    }

    public static void onItemClickExit() {
    }

    public static void onPageSelectedEnter(int position, Object listener) {
    }

    public static void onPageSelectedExit() {
    }

    public static void onOptionsItemSelectedEnter(MenuItem item, Object owner) {
    }

    public static void onOptionsItemSelectedExit() {
    }

    public static void onKeyDownAction(int keyCode, String activityName) {
    }
}

// Stand-in for Tingyun APM (com.networkbench), which no registry serves: passes straight through to org.json.
package com.networkbench.agent.impl.instrumentation;

import org.json.JSONArray;

/** Replaces jsonArray.toString() calls. */
public final class NBSJSONArrayInstrumentation {
    private NBSJSONArrayInstrumentation() {
    }

    public static String toString(JSONArray array) {
        return array.toString();
    }
}

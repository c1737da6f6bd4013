// Stand-in for Tingyun APM (com.networkbench), which no registry serves: passes straight through to org.json.
package com.networkbench.agent.impl.instrumentation;

import org.json.JSONObject;

/** Replaces jsonObject.toString() calls. */
public final class NBSJSONObjectInstrumentation {
    private NBSJSONObjectInstrumentation() {
    }

    public static String toString(JSONObject object) {
        return object.toString();
    }
}

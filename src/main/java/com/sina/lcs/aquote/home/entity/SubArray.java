/*
 * Wraps one subscription string and serializes itself to JSON through Gson via the NBS
 * instrumentation wrapper.
 */
package com.sina.lcs.aquote.home.entity;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class SubArray implements Jsonable {
    /**
     * Public field whose name Gson uses as the JSON key, so the key is SubAry.
     */
    public String SubAry;

    public String getSubAry() {
        return SubAry;
    }

    public void setSubAry(String subAry) {
        SubAry = subAry;
    }

    @Override
    public String toJson() {
        return NBSGsonInstrumentation.toJson(new Gson(), this);
    }
}

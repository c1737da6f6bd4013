/*
 * Serializes a subscription request whose SubAry object holds separate code lists for the cn, hk
 * and us markets. toJson runs Gson over the whole object through the NBS instrumentation wrapper,
 * so the nested lists come out as JSON arrays.
 */
package com.sina.lcs.aquote.home.entity;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

/**
 * 新的订阅结构
 */
@NBSInstrumented
public class SubArrayNew implements Jsonable {

    /**
     * Gson takes the key SubAry from this field name; with default Gson settings a null value is
     * left out of the output.
     */
    private SubAryBean SubAry;

    /**
     * Each list is written under its own field name; a list left unset is omitted.
     */
    public static class SubAryBean{
        private List<String> cn;
        private List<String> hk;
        private List<String> us;

        public List<String> getCn() {
            return cn;
        }

        public List<String> getHk() {
            return hk;
        }

        public List<String> getUs() {
            return us;
        }

        public void setCn(List<String> cn) {
            this.cn = cn;
        }

        public void setHk(List<String> hk) {
            this.hk = hk;
        }

        public void setUs(List<String> us) {
            this.us = us;
        }
    }

    public SubAryBean getSubAry() {
        return SubAry;
    }

    public void setSubAry(SubAryBean subAry) {
        SubAry = subAry;
    }

    @Override
    public String toJson() {
        // A new Gson with default settings is built on every call.
        return NBSGsonInstrumentation.toJson(new Gson(), this);
    }
}

/*
 * Carries one router call, naming a provider, an action, two optional string values and a data
 * map, built through the nested Builder whose fields the request copies once at construction.
 */
package com.sina.licaishi.lcs_router;

import java.util.HashMap;

public class RouterRequest {
    private String provider;
    private String action;
    private String value1;
    private String value2;
    private HashMap<String, Object> data;
    public RouterRequest(Builder b) {
        provider = b.provider;
        action = b.action;
        // The map reference is stored as given, so later changes the caller makes to that map are
        // seen through getData.
        data = b.data;
        value1 = b.value1;
        value2 = b.value2;
    }
    public String getAction() {
        return action;
    }

    public HashMap<String, Object> getData() {
        return data;
    }

    public String getProvider() {
        return provider;
    }
    public String getValue1() {
        return value1;
    }
    public String getValue2() {
        return value2;
    }

    public static class Builder {
        private String provider;
        private String action;
        private String value1;
        private String value2;
        private HashMap<String, Object> data;
        /**
         * The no-argument constructor leaves provider and action null, since the builder has no
         * setters for them; any value never set reads back as null.
         */
        public Builder() {}
        public Builder(String provider, String action) {
            this.provider = provider;
            this.action = action;
        }

        public Builder data(HashMap<String, Object> data) {
            this.data = data;
            return this;
        }

        public Builder value1(String value) {
            this.value1 = value;
            return this;
        }
        public Builder value2(String value) {
            this.value2 = value;
            return this;
        }

        public RouterRequest build() {
            return new RouterRequest(this);
        }
    }



}

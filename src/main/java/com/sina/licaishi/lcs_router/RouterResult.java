/*
 * Wraps a key-to-value result map produced through the nested Build class; getValue without a key
 * reads the entry that putValue stored under DEFAULT_VALUE_KEY.
 */
package com.sina.licaishi.lcs_router;

import java.util.HashMap;
import java.util.Map;

public class RouterResult {

    public final static String DEFAULT_VALUE_KEY = "default_value_key";

    private Map<String, Object> resultMap;

    public Map<String, Object> getResultMap() {
        return resultMap;
    }

    public Object getValue() {
        if (resultMap != null) {
            return resultMap.get(DEFAULT_VALUE_KEY);
        }
        return null;
    }

    public Object getValue(String key) {
        if (resultMap != null) {
            return resultMap.get(key);
        }
        return null;
    }

    private RouterResult(Build b) {
        resultMap = b.resultMap;
    }

    public static class Build {
        private Map<String, Object> resultMap = new HashMap<String, Object>();

        public Build putValue(Object value) {
            // Stores under the shared default key, so a second putValue overwrites the first.
            resultMap.put(DEFAULT_VALUE_KEY, value);
            return this;
        }

        public Build put(String key, Object value) {
            resultMap.put(key, value);
            return this;
        }

        /**
         * Replaces the whole map rather than merging: put("a", 1).setParams(m) leaves only m's
         * entries, and later puts write into m itself; a null argument is ignored.
         */
        public Build setParams(HashMap<String, Object> resultMap) {
            if (resultMap != null) {
                this.resultMap = resultMap;
            }
            return this;
        }

        public RouterResult build() {
            return new RouterResult(this);
        }
    }
}

/*
 * Stand-in for the ByteDance mini-app host SDK (com.tt): data passed between the mini-app process and the
 * host (a map of values).
 */
package com.tt.miniapphost.process.data;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class CrossProcessDataEntity {
    private final Map<String, Object> values;

    private CrossProcessDataEntity(Map<String, Object> values) {
        this.values = values;
    }

    public String getString(String key) {
        Object value = values.get(key);
        return value == null ? null : String.valueOf(value);
    }

    public boolean getBoolean(String key) {
        Object value = values.get(key);
        return value instanceof Boolean ? (Boolean) value : Boolean.parseBoolean(String.valueOf(value));
    }

    public JSONObject getJSONObject(String key) {
        Object value = values.get(key);
        return value instanceof JSONObject ? (JSONObject) value : null;
    }

    public static class Builder {
        private final Map<String, Object> values = new HashMap<>();

        public static Builder create() {
            return new Builder();
        }

        public Builder put(String key, Object value) {
            values.put(key, value);
            return this;
        }

        public CrossProcessDataEntity build() {
            return new CrossProcessDataEntity(new HashMap<>(values));
        }
    }
}

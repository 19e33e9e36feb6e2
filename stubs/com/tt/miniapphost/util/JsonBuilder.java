/*
 * Stand-in for the ByteDance mini-app host SDK (com.tt): builds a JSONObject.
 */
package com.tt.miniapphost.util;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonBuilder {
    private final JSONObject json = new JSONObject();

    public JsonBuilder put(String key, Object value) throws JSONException {
        json.put(key, value);
        return this;
    }

    public JSONObject build() {
        return json;
    }
}

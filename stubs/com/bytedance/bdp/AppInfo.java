/*
 * Stand-in for the ByteDance mini-app platform (BDP) SDK: the description of a running mini app
 * (its id and name), as the platform hands it to host services.
 */
package com.bytedance.bdp;

import org.json.JSONException;
import org.json.JSONObject;

public class AppInfo {
    private final String appId;
    private final String appName;

    public AppInfo(String appId, String appName) {
        this.appId = appId;
        this.appName = appName;
    }

    public JSONObject toJSON() {
        JSONObject json = new JSONObject();
        try {
            json.put("appId", appId);
            json.put("appName", appName);
        } catch (JSONException ignored) {
        }
        return json;
    }
}

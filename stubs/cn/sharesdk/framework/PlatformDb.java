/*
 * Stand-in for ShareSDK's stored authorization (cn.sharesdk.framework.PlatformDb): a plain map;
 * nothing is ever stored since sign-ins answer cancelled (see Platform).
 */
package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.Map;

/**
 * The signed-in user's id, token and profile on a platform.
 */
public class PlatformDb {

    private final Map<String, String> values = new HashMap<>();

    public String get(String key) {
        return values.get(key);
    }

    public String getUserId() {
        return values.get("userID");
    }

    public String getToken() {
        return values.get("token");
    }

    public String getUserName() {
        return values.get("nickname");
    }

    public String getUserIcon() {
        return values.get("icon");
    }

    /** "m", "f" or null. */
    public String getUserGender() {
        return values.get("gender");
    }

    void clear() {
        values.clear();
    }

    /** The stored authorization as text (JSON), to keep it across sessions. */
    public String exportData() {
        return new org.json.JSONObject(values).toString();
    }

    /** Restores what exportData gave. */
    public void importData(String data) {
        values.clear();
        try {
            org.json.JSONObject json = new org.json.JSONObject(data);
            for (java.util.Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                values.put(key, json.optString(key));
            }
        } catch (org.json.JSONException ignored) {
            // not an export of this class: nothing is restored
        }
    }
}

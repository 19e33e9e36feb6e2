package com.ixvirio.app.widget.remindButton;

import com.dorrotro.common.tools.SPTools;
import com.ixvirio.app.model.RedHintsInfo;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The red dots of the logged-in user, read from the user settings "red_hints" ({"route": true})
 * the server configuration writes. Released at logout and when the couple unbinds.
 */
public class RedHintManager {
    private static RedHintManager instance;
    private final Map<String, RedHintsInfo> hints = new HashMap<>();

    private RedHintManager() {
        String json = SPTools.getUserSP().getString("red_hints", "");
        if (StringUtils.isEmpty(json)) {
            return;
        }
        try {
            JSONObject object = new JSONObject(json);
            java.util.Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                hints.put(key, new RedHintsInfo(object.optBoolean(key)));
            }
        } catch (JSONException e) {
            LogUtil.e("red hints {}", e.getMessage());
        }
    }

    public static synchronized RedHintManager getInstance() {
        if (instance == null) {
            instance = new RedHintManager();
        }
        return instance;
    }

    public static synchronized void release() {
        instance = null;
    }

    /**
     * The red dot of the entry with this route, null when there is none.
     */
    public RedHintsInfo getHeadRedHintsInfo(String key) {
        return hints.get(key);
    }
}

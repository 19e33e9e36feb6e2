package com.peldavio.app.api;

import com.peldavio.app.repository.api.DsjApi;
import com.dorrotro.common.constant.DsjSpAppConstant;
import com.dorrotro.common.executor.net.DefaultSubscriber;
import com.dorrotro.common.tools.SPTools;
import com.dorrotro.common.tools.TimeTools;
import com.dorrotro.lib.log.LogUtil;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches the configuration list (/dmixer/v1/conf/get) once it is due and keeps each changed
 * value in the app preferences under its own key (see DsjSpAppConstant).
 */
public final class DsjConfigCenter {

    private DsjConfigCenter() {
    }

    /**
     * Does nothing before the stored next-update time.
     */
    public static void obtainConfig() {
        long nextUpdateTs = SPTools.getAppSP().getLong(DsjSpAppConstant.NEXT_UPDATE_TS, 0);
        if (TimeTools.getAdjustCurrentSeconds() < nextUpdateTs) {
            return;
        }
        new DsjApi().get_V1_Conf_Get().subscribe(new DefaultSubscriber<String>() {
            @Override
            public void onNext(String data) {
                super.onNext(data);
                saveConfig(data);
            }
        });
    }

    /**
     * data is {"digest", "next_update_ts", "changed": {key: value}}; booleans are stored as
     * booleans, everything else as text.
     */
    static void saveConfig(String data) {
        try {
            JSONObject config = new JSONObject(data);
            JSONObject changed = config.optJSONObject(DsjSpAppConstant.CHANGE);
            if (changed != null) {
                Iterator<String> keys = changed.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    Object value = changed.get(key);
                    if (value instanceof Boolean) {
                        SPTools.getAppSP().put(key, (Boolean) value);
                    } else {
                        SPTools.getAppSP().put(key, String.valueOf(value));
                    }
                }
            }
            SPTools.getAppSP().put(DsjSpAppConstant.DIGEST, config.optString(DsjSpAppConstant.DIGEST));
            SPTools.getAppSP().put(DsjSpAppConstant.NEXT_UPDATE_TS, config.optLong(DsjSpAppConstant.NEXT_UPDATE_TS));
        } catch (JSONException e) {
            LogUtil.e(e, "");
        }
    }
}

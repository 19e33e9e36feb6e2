// Stand-in for the Mintegral ad SDK (com.mintegral.msdk): SDK init; keeps nothing.
package com.mintegral.msdk;

import android.app.Application;

import java.util.HashMap;
import java.util.Map;

public class MIntegralSDK {

    public Map<String, String> getMTGConfigurationMap(String appId, String appKey) {
        Map<String, String> map = new HashMap<>();
        map.put("appId", appId);
        map.put("appKey", appKey);
        return map;
    }

    public void init(Map<String, String> configuration, Application application) {
    }
}

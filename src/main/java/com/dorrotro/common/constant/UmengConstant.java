package com.dorrotro.common.constant;

import java.util.HashMap;
import java.util.Map;

/**
 * Parameters of the Umeng ad events (com.ixvirio.ads.sdk.*).
 */
public class UmengConstant {

    public static final String KEY_PLATFORM = "platform";
    public static final String KEY_POS_ID = "pos_id";
    public static final String KEY_SCENE = "scene";

    /**
     * @param platform 201 iFlytek, 202 CSJ, 203 GDT, 204 Meishu, 205 MobAd
     * @param posId    the ad slot id of the platform
     * @param scene    where the ad shows ("100" splash, "400" forum, "1800" college ...)
     */
    public static Map<String, String> reportParams(int platform, String posId, String scene) {
        Map<String, String> params = new HashMap<>(3);
        params.put(KEY_PLATFORM, String.valueOf(platform));
        params.put(KEY_POS_ID, posId == null ? "" : posId);
        params.put(KEY_SCENE, scene == null ? "" : scene);
        return params;
    }
}

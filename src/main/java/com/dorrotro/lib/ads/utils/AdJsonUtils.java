/*
 * Builds the json strings passed to the rewarded video callbacks, using org.json. Each builder
 * catches JSONException, logs it, and still returns the text of whatever keys were put before the
 * failure.
 */
package com.dorrotro.lib.ads.utils;

import com.dorrotro.lib.log.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告结果 json：{"platform", "adid", "code", "msg"}，状态结果另含 "success", "load_time", "load_status", "obj_status"
 */
public final class AdJsonUtils {

    private AdJsonUtils() {
    }

    /**
     * Same shape as an error, with code 0 and msg "success". For example, platform "p" and adid
     * "a" give {"platform":"p","adid":"a","code":0,"msg":"success"}.
     */
    public static String successResultJson(String platform, String adid) {
        return errorResultJson(platform, adid, 0, "success");
    }

    public static String errorResultJson(String platform, String adid, int code, String msg) {
        JSONObject json = new JSONObject();
        try {
            // org.json removes a key that is put with a null value, so a null platform or adid
            // simply leaves that key out.
            json.put("platform", platform);
            json.put("adid", adid);
            json.put("code", code);
            json.put("msg", msg);
        } catch (JSONException e) {
            LogUtil.e(e.getMessage());
        }
        return json.toString();
    }

    /**
     * @param loadTime   加载完成时间（秒）
     * @param loadStatus 1 失败 2 加载中 3 已加载 4 展示中 5 已结束
     * @param objStatus  1 广告对象存在 2 不存在
     */
    public static String resultJsonStr(String platform, String adid, boolean success, long loadTime, int loadStatus, int objStatus) {
        JSONObject json = new JSONObject();
        try {
            json.put("platform", platform);
            json.put("adid", adid);
            json.put("success", success);
            json.put("load_time", loadTime);
            json.put("load_status", loadStatus);
            json.put("obj_status", objStatus);
        } catch (JSONException e) {
            LogUtil.e(e.getMessage());
        }
        return json.toString();
    }

    /**
     * 当前时间（秒）
     */
    public static long resultLoadTime() {
        // Integer division truncates, so 1,999 ms since the epoch gives 1 second.
        return System.currentTimeMillis() / 1000;
    }

    /**
     * 键值对交替传入，生成 json 字符串
     */
    public static String strFromJsonStr(String... keyValues) {
        JSONObject json = new JSONObject();
        try {
            // Stepping by two while i + 1 < length drops a trailing key that has no value: ("a",
            // "1", "b") gives {"a":"1"}. A repeated key keeps its last value, every value is
            // stored as a string, and a null value leaves its key out.
            for (int i = 0; i + 1 < keyValues.length; i += 2) {
                // A null key makes put throw, which ends the loop; the pairs put before it remain
                // in the result.
                json.put(keyValues[i], keyValues[i + 1]);
            }
        } catch (JSONException e) {
            LogUtil.e(e.getMessage());
        }
        return json.toString();
    }
}
